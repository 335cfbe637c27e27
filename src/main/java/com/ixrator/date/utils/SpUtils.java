/*
 * Wraps one private SharedPreferences file for reading and writing strings, ints and booleans by
 * key. Every call looks the file up again through the context; Android caches it per name, so all
 * methods share the same data. Writes use apply, which updates the in-memory values at once and
 * saves to disk in the background, so a read right after a put already sees the new value. The get
 * and put overloads only choose the typed method from the type of the default or value.
 */
package com.ixrator.date.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 本地配置存储, 所有读写都在同一个 SharedPreferences 文件里
 */
public class SpUtils {

    private static final String FILE_NAME = "config";

    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String defValue) {
        return sp(context).getString(key, defValue);
    }

    public static int getInt(Context context, String key, int defValue) {
        // A key stored with another type, such as a string read here, throws ClassCastException
        // instead of returning the default.
        return sp(context).getInt(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return sp(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        sp(context).edit().putString(key, value).apply();
    }

    public static void putInt(Context context, String key, int value) {
        sp(context).edit().putInt(key, value).apply();
    }

    public static void putBoolean(Context context, String key, boolean value) {
        sp(context).edit().putBoolean(key, value).apply();
    }

    public static String get(Context context, String key, String defValue) {
        return getString(context, key, defValue);
    }

    public static int get(Context context, String key, int defValue) {
        return getInt(context, key, defValue);
    }

    public static boolean get(Context context, String key, boolean defValue) {
        return getBoolean(context, key, defValue);
    }

    public static void put(Context context, String key, String value) {
        putString(context, key, value);
    }

    public static void put(Context context, String key, int value) {
        putInt(context, key, value);
    }

    public static void put(Context context, String key, boolean value) {
        putBoolean(context, key, value);
    }
}
