/*
 * Inserts three greetings, each through a new MessageHiDao as separate greeters would, then reads
 * them back through another DAO. The test checks that one anchor's rows are kept apart from
 * another's and come back in insert order.
 */
package com.ixrator.date.utils.db;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MessageHiDaoTest {

    /** The greeters store each anchor's greeting through a DAO of their own; every one lands in the same table. */
    @Test
    public void greetingsFromEachGreeterAreStoredPerAnchor() {
        Context context = RuntimeEnvironment.getApplication();
        // Gives two rows for anchor 93772898 and one for 1200. The 1200 row must be filtered out
        // by the query.
        for (String[] greeting : new String[][]{{"93772898", "你好"}, {"93772898", "在吗"}, {"1200", "hi"}}) {
            MessageHiBean bean = new MessageHiBean();
            bean.setZhubo_id(greeting[0]);
            bean.setContent(greeting[1]);
            new MessageHiDao(context).insert(bean);
        }
        MessageHiDao dao = new MessageHiDao(context);
        try (Cursor cursor = dao.getReadableDatabase().query(MessageHiDao.TABLE,
                new String[]{"content"}, "zhubo_id = ?", new String[]{"93772898"}, null, null, "_id")) {
            assertEquals(2, cursor.getCount());
            cursor.moveToLast();
            // "在吗" was the second insert for this anchor, so it must be the last row.
            assertEquals("在吗", cursor.getString(0));
        } finally {
            dao.close();
        }
    }
}
