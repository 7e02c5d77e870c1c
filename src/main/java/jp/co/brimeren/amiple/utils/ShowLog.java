/*
 * Each helper passes its message to android.util.Log unchanged, except the memory one, which
 * appends the process's heap usage in kilobytes.
 */
package jp.co.brimeren.amiple.utils;

import android.util.Log;

import jp.co.brimeren.amiple.BuildConfig;

/**
 * Log wrappers. Debug, info and memory logs are written only when BuildConfig.IS_SHOW_DEBUG is set;
 * warnings and errors always.
 */
public class ShowLog {

    public static void showLogDebug(String tag, String msg) {
        // String.valueOf turns a null message into the text "null", because Log rejects a null
        // message.
        if (BuildConfig.IS_SHOW_DEBUG) Log.d(tag, String.valueOf(msg));
    }

    public static void showLogInfo(String tag, String msg) {
        if (BuildConfig.IS_SHOW_DEBUG) Log.i(tag, String.valueOf(msg));
    }

    public static void showLogWarn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void showLogError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void showLogMemory(String tag, String msg) {
        if (BuildConfig.IS_SHOW_DEBUG) {
            Runtime runtime = Runtime.getRuntime();
            // Used heap is allocated minus free, cut to whole kilobytes: a total of 8192 KB with
            // 3072 KB free logs 5120KB.
            long usedKb = (runtime.totalMemory() - runtime.freeMemory()) / 1024;
            Log.d(tag, msg + " used " + usedKb + "KB / max " + runtime.maxMemory() / 1024 + "KB");
        }
    }
}
