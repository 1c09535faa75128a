/*
 * Tests the engine's event handlers, pointer routing and frame timer, with each Screen writing to
 * one shared static log that is cleared before every test. The first test chains translation,
 * lazy, lifetime and runnable handlers and checks which screen is current after each event. The
 * second test checks that the overlay sees a press before the current screen. The third runs the
 * phone's own engine timer and checks the paint order, then that stopping halts painting and
 * closing blocks a restart. The phone is started once before any test runs.
 */
package com.am.engine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.am.arcanoid.Phone;
import com.am.component.SimpleComponent;

import javax.microedition.lcdui.Graphics;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The engine: event handlers, pointer routing and the frame timer.
 */
public class EngineTest {

    /**
     * Static so that screens the engine builds from Screen.class, with no arguments, can still
     * record into the log the test reads.
     */
    static final StringBuffer log = new StringBuffer();

    /** A screen that logs what reaches it; the overlay takes presses above y 10. */
    public static class Screen extends SimpleComponent implements EngineScreen {
        final String name;

        /**
         * The engine uses this no-argument constructor when a handler creates a Screen from its
         * class.
         */
        public Screen() {
            this("screen");
        }

        Screen(String name) {
            this.name = name;
        }

        public void setEngine(Engine engine) {
        }

        public void paint(Graphics g) {
            log.append(name + " painted;");
        }

        public boolean pointerPressed(int x, int y) {
            log.append(name + " pressed;");
            // Returning true means the press was taken: y 5 stops at the overlay, while y 50 is
            // declined and passed on to the current screen.
            return y < 10;
        }
    }

    /**
     * JUnit makes a new test object per test, so each test starts with a fresh engine and no
     * handlers.
     */
    private final Engine engine = new Engine() {
        public String getEmail() {
            return "";
        }
    };

    @BeforeClass
    public static void phone() throws Exception {
        Phone.start();
    }

    @Before
    public void clearLog() {
        log.setLength(0);
    }

    @Test
    public void handlersTranslateCreateKeepAndRunOnTheirEvents() {
        final Event a = new SimpleEvent("a");
        final Event b = new SimpleEvent("b");
        final Event dispose = new SimpleEvent("dispose");
        engine.addTranslationHandler(a, b);
        engine.addLazyHandler(b, Screen.class);
        engine.addLifetimeHandler(Engine.EVENT_NEW_GAME, Engine.EVENT_RESUME, dispose, Screen.class);
        engine.addRunnableHandler(b, new Runnable() {
            public void run() {
                log.append("b;");
            }
        });

        // Event a translates to b, so the lazy handler makes a Screen and the runnable handler
        // logs, and nothing else writes to the log.
        engine.handleEvent(a);
        final EngineScreen first = engine.getCurrent();
        assertTrue(first instanceof Screen);
        assertEquals("b;", log.toString());
        engine.handleEvent(b);
        // A lazy handler builds a new screen on every b rather than reusing the first one.
        assertNotSame(first, engine.getCurrent());

        engine.handleEvent(Engine.EVENT_NEW_GAME);
        final EngineScreen game = engine.getCurrent();
        engine.handleEvent(a);
        // The lifetime handler keeps the screen made on NEW_GAME, so RESUME after switching away
        // brings back that same instance.
        engine.handleEvent(Engine.EVENT_RESUME);
        assertSame(game, engine.getCurrent());
        engine.handleEvent(dispose);
        engine.handleEvent(a);
        // Resume after dispose fails inside the dispatch, which logs it and goes on.
        engine.handleEvent(Engine.EVENT_RESUME);
        // After dispose the kept screen is dropped and the failed resume changes nothing, so the
        // screen made by a stays current.
        assertNotSame(game, engine.getCurrent());
        try {
            // String is not an EngineScreen, so registering it must be rejected.
            engine.addLazyHandler(a, String.class);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void theOverlayGetsPointerEventsFirst() {
        engine.setCurrent(new Screen());
        engine.setOverlay(new Screen("overlay"));
        engine.pointerPressed(0, 5);
        // Expected log: y 5 reaches only the overlay; y 50 reaches the overlay, then the screen.
        engine.pointerPressed(0, 50);
        assertEquals("overlay pressed;overlay pressed;screen pressed;", log.toString());
    }

    @Test
    public void theFrameTimerPaintsTheScreenThenTheOverlayUntilStopped() throws Exception {
        final Engine engine = Phone.engine;
        engine.setCurrent(new Screen());
        engine.setOverlay(new Screen("overlay"));
        engine.start();
        // Start is called twice, and the checks below still expect screen-then-overlay pairs.
        engine.start();
        // Polls for up to 150 × 20 ms = 3 s. A pair of paints is 15 + 16 = 31 characters, so 64
        // characters guarantee the two pairs checked below are complete.
        for (int i = 0; i < 150 && log.length() < 64; i++) {
            Thread.sleep(20);
        }
        engine.stop();
        final String painted = log.toString();
        assertTrue(painted, painted.startsWith("screen painted;overlay painted;screen painted;overlay painted;"));
        // If the timer were still running, another frame would have changed the log within 200 ms.
        Thread.sleep(200);
        assertEquals(painted, log.toString());

        // Close drops the timer, and from then on start throws IllegalStateException instead of
        // making a new one.
        engine.close();
        assertNull(engine.getTimer());
        try {
            engine.start();
            fail();
        } catch (IllegalStateException expected) {
        }
    }
}
