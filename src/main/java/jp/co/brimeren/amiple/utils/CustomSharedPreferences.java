package jp.co.brimeren.amiple.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's key-value settings. init must run once, with the application context, before any other
 * call. A key keeps the type it was written with, and is read back with the getter of that type.
 */
public class CustomSharedPreferences {

    private static final String PREFERENCES_NAME = "amiple_preferences";

    private static SharedPreferences mPreferences;

    public static void init(Context context) {
        mPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns "" when the key is not set.
     */
    public static String getPreferences(String key) {
        return mPreferences.getString(key, "");
    }

    public static String getPreferences(String key, String defValue) {
        return mPreferences.getString(key, defValue);
    }

    public static boolean getPreferences(String key, boolean defValue) {
        return mPreferences.getBoolean(key, defValue);
    }

    public static int getPreferences(String key, int defValue) {
        return mPreferences.getInt(key, defValue);
    }

    public static long getLongPreferences(String key, long defValue) {
        return mPreferences.getLong(key, defValue);
    }

    public static void setPreferences(String key, String value) {
        mPreferences.edit().putString(key, value).apply();
    }

    public static void setPreferences(String key, boolean value) {
        mPreferences.edit().putBoolean(key, value).apply();
    }

    public static void setPreferences(String key, int value) {
        mPreferences.edit().putInt(key, value).apply();
    }

    public static void setPreferences(String key, long value) {
        mPreferences.edit().putLong(key, value).apply();
    }

    public static void removePreferences(String key) {
        mPreferences.edit().remove(key).apply();
    }
}
