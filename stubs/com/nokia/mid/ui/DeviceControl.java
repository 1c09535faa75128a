package com.nokia.mid.ui;

/**
 * Stand-in for the Nokia UI API's device control, which no registry serves: the emulated phone has
 * no backlight to set.
 */
public class DeviceControl {

    public static void setLights(int num, int level) {
    }
}
