package com.am.resad;

/**
 * Stand-in for the ad service, which is not served anywhere: it only keeps whether ads are on.
 */
public class Ad {

    private static final Ad instance = new Ad();
    private boolean enabled = true;

    public static Ad getInstance() {
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
