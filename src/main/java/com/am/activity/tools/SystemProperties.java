package com.am.activity.tools;

/**
 * Facts about the phone.
 */
public class SystemProperties {

    private SystemProperties() {
    }

    /**
     * Whether the phone is a Nokia Asha, whose platform name says so.
     */
    public static boolean isAsha() {
        final String platform = System.getProperty("microedition.platform");
        return platform != null && platform.indexOf("Asha") >= 0;
    }
}
