package jp.co.brimeren.amiple;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = Boolean.parseBoolean(null);
    public static final String APPLICATION_ID = "jp.co.brimeren.amiple";
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "real";
    public static final int VERSION_CODE = 32;
    public static final String VERSION_NAME = "2.1.0";
    public static final boolean IS_SHOW_DEBUG = false;
}
