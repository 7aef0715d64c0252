package com.lanvavan.magicjigsaw;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
    public static final boolean DEBUG = java.lang.Boolean.parseBoolean("false");
    public static final String APPLICATION_ID = "com.lanvavan.magicjigsaw";
    public static final String BUILD_TYPE = "release";
    public static final String VERSION_NAME = "1.0.11";
    public static final int VERSION_CODE = 13;
}
