package com.am.arcanoid;

import com.am.engine.FreeEngine;

import java.lang.reflect.Field;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * The MIDlet started in a headless emulator on a 240x320 touch screen with an in-memory record
 * store, once per test JVM. The engine's frame timer is stopped, so tests paint frames themselves.
 */
public final class Phone {

    /** The content lies below the 40 pixel ad strip. */
    public static final int TOP = 40;
    public static Midlet midlet;
    public static FreeEngine engine;
    private static Image screen;

    private Phone() {
    }

    public static synchronized void start() throws Exception {
        if (midlet != null) {
            return;
        }
        Headless.main(new String[] {"--rms", "memory", "--resizableDevice", "240", "320",
            "--appclassloader", "system", "--propertiesjad", "src/main/resources/arcanoid.jad",
            "com.am.arcanoid.Midlet"});
        midlet = (Midlet) MIDletBridge.getCurrentMIDlet();
        for (int i = 0; i < 100 && !(Display.getDisplay(midlet).getCurrent() instanceof FreeEngine); i++) {
            Thread.sleep(50);
        }
        engine = (FreeEngine) Display.getDisplay(midlet).getCurrent();
        sync();
        engine.stop();
        screen = Image.createImage(240, 320);
    }

    /** Waits until the events posted so far have been handled. */
    public static void sync() throws InterruptedException {
        final Object done = new Object();
        synchronized (done) {
            Display.getDisplay(midlet).callSerially(new Runnable() {
                public void run() {
                    synchronized (done) {
                        done.notify();
                    }
                }
            });
            done.wait(5000);
        }
    }

    private static DisplayAccess display() {
        return MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
    }

    /** A tap at screen coordinates. */
    public static void tap(int x, int y) throws InterruptedException {
        display().pointerPressed(x, y);
        display().pointerReleased(x, y);
        sync();
    }

    /** A drag from (x, y) by dx, in steps of 5 pixels, then the release. */
    public static void drag(int x, int y, int dx, int dy) throws InterruptedException {
        display().pointerPressed(x, y);
        final int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 5;
        for (int i = 1; i <= steps; i++) {
            display().pointerDragged(x + dx * i / steps, y + dy * i / steps);
        }
        display().pointerReleased(x + dx, y + dy);
        sync();
    }

    /** Paints n frames as the frame timer does. */
    public static void frames(int n) {
        for (int i = 0; i < n; i++) {
            engine.paint(screen.getGraphics());
        }
    }

    /** The colour painted at a screen point. */
    public static int pixel(int x, int y) {
        frames(1);
        final int[] rgb = new int[1];
        screen.getRGB(rgb, 0, 1, x, y, 1, 1);
        return rgb[0] & 0xFFFFFF;
    }

    public static Object current() {
        return engine.getCurrent();
    }

    public static Object get(Object object, String name) throws Exception {
        return field(object, name).get(object);
    }

    public static Field field(Object object, String name) throws Exception {
        Class c = object.getClass();
        while (true) {
            try {
                final Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                c = c.getSuperclass();
                if (c == null) {
                    throw e;
                }
            }
        }
    }
}
