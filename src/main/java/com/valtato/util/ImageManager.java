/*
 * Cache keyed by resource path: the first call for a path creates the image and stores it, and
 * later calls return that same Image. The method is synchronized so each get, create and put
 * sequence runs for one thread at a time.
 */
package com.valtato.util;

import java.io.IOException;
import java.util.Hashtable;

import javax.microedition.lcdui.Image;

/**
 * Loads each image resource once and keeps it.
 */
public class ImageManager {

    private static final Hashtable images = new Hashtable();

    private ImageManager() {
    }

    /**
     * A missing or unreadable resource throws IllegalArgumentException.
     */
    public static synchronized Image getImage(String path) {
        Image image = (Image) images.get(path);
        if (image == null) {
            try {
                image = Image.createImage(path);
            } catch (IOException e) {
                throw new IllegalArgumentException("Could not load image " + path + ": " + e.getMessage());
            }
            // Only successful loads are stored, so a failed path is tried again on the next call.
            images.put(path, image);
        }
        return image;
    }
}
