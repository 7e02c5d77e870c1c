package jp.co.brimeren.amiple.utils;

import android.content.Context;

import java.io.File;

/**
 * Folders of the app's own storage.
 */
public class AppUtils {

    /**
     * The app's files folder; created when missing if createIfMissing is set.
     */
    public static File getAppDataDir(Context context, boolean createIfMissing) {
        return prepare(context.getFilesDir(), createIfMissing);
    }

    /**
     * The app's cache folder; created when missing if createIfMissing is set.
     */
    public static File getAppDataDirCache(Context context, boolean createIfMissing) {
        return prepare(context.getCacheDir(), createIfMissing);
    }

    private static File prepare(File dir, boolean createIfMissing) {
        if (createIfMissing && !dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
