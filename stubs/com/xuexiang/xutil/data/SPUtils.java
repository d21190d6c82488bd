// Stand-in for XUtil's SPUtils (com.github.xuexiangjys:XUtil, not served here): only the members this app calls.
package com.xuexiang.xutil.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.xuexiang.xutil.XUtil;

/** Static SharedPreferences helpers on the context given to XUtil.init; objects are stored as Gson JSON. */
public final class SPUtils {

    private static final Gson GSON = new Gson();

    private SPUtils() {
    }

    public static SharedPreferences getSharedPreferences(String spName) {
        return XUtil.getContext().getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    @SuppressWarnings("deprecation")
    public static SharedPreferences getDefaultSharedPreferences() {
        return PreferenceManager.getDefaultSharedPreferences(XUtil.getContext());
    }

    public static boolean putBoolean(SharedPreferences sp, String key, boolean value) {
        return sp.edit().putBoolean(key, value).commit();
    }

    public static boolean putLong(SharedPreferences sp, String key, long value) {
        return sp.edit().putLong(key, value).commit();
    }

    public static boolean putString(SharedPreferences sp, String key, String value) {
        return sp.edit().putString(key, value).commit();
    }

    /** Stores the object as its Gson JSON string. */
    public static boolean putObject(SharedPreferences sp, String key, Object value) {
        return putString(sp, key, value == null ? null : GSON.toJson(value));
    }

    public static boolean getBoolean(SharedPreferences sp, String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public static long getLong(SharedPreferences sp, String key, long defValue) {
        return sp.getLong(key, defValue);
    }

    /** The object stored with putObject, or null when absent or unreadable as clazz. */
    public static <T> T getObject(SharedPreferences sp, String key, Class<T> clazz) {
        String json = sp.getString(key, null);
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    public static boolean clear(SharedPreferences sp) {
        return sp.edit().clear().commit();
    }
}
