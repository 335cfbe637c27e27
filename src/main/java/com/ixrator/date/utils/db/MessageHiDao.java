package com.ixrator.date.utils.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Stores the greeting messages that anchors send, in the message_hi table of message_hi.db.
 */
public class MessageHiDao extends SQLiteOpenHelper {

    public static final String TABLE = "message_hi";

    public MessageHiDao(Context context) {
        // Raising the version runs onUpgrade, which leaves the table as it is.
        super(context, "message_hi.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // _id auto-increments, so rows are never merged: the same greeting inserted twice is
        // stored twice.
        db.execSQL("CREATE TABLE " + TABLE + " (_id INTEGER PRIMARY KEY AUTOINCREMENT, zhubo_id TEXT, content TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public void insert(MessageHiBean bean) {
        ContentValues values = new ContentValues();
        values.put("zhubo_id", bean.getZhubo_id());
        values.put("content", bean.getContent());
        getWritableDatabase().insert(TABLE, null, values);
        // each greeting makes a DAO of its own, so none keeps its connection open
        close();
    }
}
