package com.vk.id.onetap.common;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final String CI_BUILD_TYPE = "";
    public static final Integer CI_BUILD_NUMBER = 30;
    public static final boolean DEBUG = false;
    public static final String LIBRARY_PACKAGE_NAME = "com.vk.id.onetap.common";
    public static final String VKID_VERSION_NAME = "2.0.1";
    public static final Long VKID_BUILD_TIME = 1721117258496L;
}
