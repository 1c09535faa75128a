/*
 * A full-screen game canvas that repaints the current screen and an optional overlay on a Timer at
 * a fixed rate, and routes pointer input and named events. Pointer events go to the overlay first
 * and reach the screen only when the overlay does not consume them. Events from the back command,
 * from show and hide notifications or from callers go to every registered handler in registration
 * order, and a handler may swap the current screen. start begins painting, stop pauses it, and
 * close ends the timer for good, after which start throws.
 */
package com.am.engine;

import com.am.component.Component;

import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import com.nokia.mid.ui.DeviceControl;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

public abstract class Engine extends GameCanvas implements CommandListener {
    
    /**
     * Computed once at class load by probing for the DeviceControl class, so frames call it only
     * where it exists.
     */
    public static final boolean CAN_USE_DEVICE_CONTROL = canUseDeviceControl();
    
    /**
     * Handlers match events with ==, so these shared instances are what identify each event.
     */
    public static final Event EVENT_HIDE = new SimpleEvent("Hide");
    public static final Event EVENT_SHOW = new SimpleEvent("Show");
    public static final Event EVENT_BACK = new SimpleEvent("Back");
    public static final Event EVENT_MAIN_MENU = new SimpleEvent("Main Menu");
    public static final Event EVENT_EXIT = new SimpleEvent("Exit");
    public static final Event EVENT_HELP = new SimpleEvent("Help");
    public static final Event EVENT_ABOUT = new SimpleEvent("About");
    public static final Event EVENT_LEVEL_SELECTION = new SimpleEvent("Level Selection");
    public static final Event EVENT_NEXT_LEVEL = new SimpleEvent("Next Level");
    public static final Event EVENT_NEW_GAME = new SimpleEvent("New Game");
    public static final Event EVENT_PAUSE = new SimpleEvent("Pause");
    public static final Event EVENT_RESUME = new SimpleEvent("Resume");
    public static final Event EVENT_RESTART = new SimpleEvent("Restart");
    public static final Event EVENT_LOSS = new SimpleEvent("Loss");
    public static final Event EVENT_WIN = new SimpleEvent("Win");
    public static final Event EVENT_ERROR = new SimpleEvent("Error");
    public static final Event EVENT_MUTE = new SimpleEvent("Mute");
    
    /**
     * Default frame rate; start turns it into a period of 1000 / 15 = 66 ms between frames.
     */
    public static final int DEFAULT_FPS = 15;
    
    private Component overlay;
    /**
     * volatile because the Timer thread reads it in paint while another thread may swap screens.
     */
    private volatile EngineScreen current;
    private Timer timer;
    private int fps = DEFAULT_FPS;
    private TimerTask task;
    /**
     * Registered handlers in call order; duplicates are kept and each entry runs once per event.
     */
    private final Vector handlers = new Vector();
    private final Command backCommand = new Command("Back", Command.BACK, 0);
    
    public Engine() {
        this(new Timer());
    }

    /**
     * super(true) asks GameCanvas to suppress key events for game-action keys; a null timer is
     * rejected at once because start and close depend on it.
     */
    public Engine(Timer timer) {
        super(true);
        if (timer == null) {
            throw new NullPointerException();
        }
        this.timer = timer;
        setFullScreenMode(true);
        addCommand(backCommand);
        setCommandListener(this);
    }

    /**
     * fps is read only when start schedules the task, so a change takes effect after the next stop
     * and start. Timer.schedule needs a positive period, so any value above 1000 gives 1000 / fps
     * = 0 and would make start throw.
     */
    public final void setFPS(int fps) {
        if (fps <= 0) {
            throw new IllegalArgumentException();
        }
        this.fps = fps;
    }

    /**
     * The screen is bound to this engine before the painting thread can see it; null clears the
     * screen and paint then draws only the overlay.
     */
    public void setCurrent(EngineScreen screen) {
        if (screen != null) {
            screen.setEngine(this);
        }
        current = screen;
    }
    
    public void setOverlay(Component overlay) {        
        this.overlay = overlay;
    }

    public EngineScreen getCurrent() {
        return current;
    }
        
    /**
     * Each field is read once into a local so a concurrent swap cannot turn it null between the
     * check and the call; the overlay is drawn second so it lies on top.
     */
    public void paint(Graphics g) {
        EngineScreen current = this.current;
        if (current != null) {
            current.paint(g);
        }
        Component overlay = this.overlay;
        if (overlay != null) {
            overlay.paint(g);
        }
    }

    /**
     * Synchronized so two callers cannot schedule two tasks; a call while running does nothing,
     * and a call after close throws IllegalStateException.
     */
    public synchronized void start() {
        if (timer == null) {
            throw new IllegalStateException();
        }
        if (task != null) {
            return;
        }
        task = new TimerTask() {
            public void run() {
                try {
                    // Draws into the off-screen buffer of GameCanvas, which flushGraphics then
                    // copies to the display. A runtime exception is logged and rethrown, and this
                    // ends the Timer's thread and every task on it.
                    Engine.this.paint(getGraphics());
                } catch (RuntimeException t) {
                    t.printStackTrace();
                    throw t;
                }
                Engine.this.flushGraphics();
                // Light level 100 is sent again on every frame wherever the class exists.
                if (CAN_USE_DEVICE_CONTROL) {
                    DeviceControl.setLights(0, 100);
                }
            }
        };
        // The first frame runs at once, then one every 1000 / fps ms, e.g. 66 ms at 15 fps.
        timer.schedule(task, 0, 1000 / fps);
        
    }
    
    public abstract String getEmail();
    
    /**
     * Clearing task lets a later start schedule a fresh one, since a cancelled TimerTask cannot be
     * scheduled again.
     */
    public void stop() {
        TimerTask task = this.task;
        if (task != null) {
            task.cancel();
            this.task = null;
        }
    }
    
    /**
     * Once timer is null, start throws and any further close does nothing.
     */
    public void close() {
        if (timer != null) {
            stop();
            timer.cancel();
            timer = null;
        }
    }
    
    public final void addHandler(EventHandler handler) {
        handlers.addElement(handler);
    }
    
    /**
     * Only the first matching entry is removed.
     */
    public final void removeHandler(EventHandler handler) {
        handlers.removeElement(handler);
    }
    
    public void addLazyHandler(Event event, Class screenClass) {
        addHandler(new LazyHandler(event, screenClass));
    }
    
    public void addTranslationHandler(Event from, Event to) {
        addHandler(new TranslationHandler(from, to));
    }

    public void addLifetimeHandler(Event create, Event get, Event dispose, Class screenClass) {
        addHandler(new LifetimeHandler(create, get, dispose, screenClass));
    }
    
    public void addRunnableHandler(Event trigger, Runnable action) {
        addHandler(new RunnableHandler(trigger, action));
    }
    
    /**
     * Handlers are copied into a snapshot first, so a handler can add or remove handlers during
     * dispatch without disturbing this pass; the change applies from the next event. An Exception
     * from any handler stops the remaining handlers for this event and is logged, not thrown, so
     * callers such as commandAction never see it. The lock is reentrant, so a handler may raise a
     * nested event on the same thread.
     */
    public synchronized void handleEvent(Event event) {
        try {
            Vector handlers = new Vector(this.handlers.size());
            for (int i = 0; i < this.handlers.size(); ++i) {
                EventHandler handler = (EventHandler) this.handlers.elementAt(i);
                handlers.addElement(handler);
            }
            for (int i = 0, n = handlers.size(); i < n; ++i) {
                EventHandler handler = (EventHandler) handlers.elementAt(i);
                handler.handleEvent(this, event);
            }
        } catch (Exception e) {
            System.err.println("Exception while handling event " + event.toString() + ":");
            e.printStackTrace();
        }
    }
    
    /**
     * The overlay gets the event first, and the screen sees it only on a false return; drag and
     * release below follow the same pattern.
     */
    protected void pointerPressed(int x, int y) {
        Component overlay = this.overlay;
        if (overlay != null && overlay.pointerPressed(x, y)) {
            return;
        }
        EngineScreen current = this.current;
        if (current != null) {
            current.pointerPressed(x, y);
        }
    }
    
    protected void pointerDragged(int x, int y) {
        Component overlay = this.overlay;
        if (overlay != null && overlay.pointerDragged(x, y)) {
            return;
        }
        EngineScreen current = this.current;
        if (current != null) {
            current.pointerDragged(x, y);
        }
    }
    
    protected void pointerReleased(int x, int y) {
        Component overlay = this.overlay;
        if (overlay != null && overlay.pointerReleased(x, y)) {
            return;
        }
        EngineScreen current = this.current;
        if (current != null) {
            current.pointerReleased(x, y);
        }
    }

    /**
     * Only the back command added in the constructor is mapped, and it becomes EVENT_BACK.
     */
    public final void commandAction(Command c, Displayable d) {
        if (c == backCommand) {
            handleEvent(Engine.EVENT_BACK);
        }
    }

    public final void hideNotify() {
        handleEvent(Engine.EVENT_HIDE);
    }

    public final void showNotify() {
        handleEvent(Engine.EVENT_SHOW);
    }

    /**
     * Needs a public no-argument constructor; failures are logged and rethrown as
     * IllegalArgumentException. Going through setCurrent lets a subclass override decide where the
     * new screen lands.
     */
    public void setCurrentNewInstance(Class clazz) {
        try {
            EngineScreen instance = (EngineScreen) clazz.newInstance();
            setCurrent(instance);
        } catch (InstantiationException ie) {
            ie.printStackTrace();
            throw new IllegalArgumentException("Could not instantiate " + clazz.getName() + ": InstantiationException");
        } catch (IllegalAccessException iae) {
            iae.printStackTrace();
            throw new IllegalArgumentException("Could not instantiate " + clazz.getName() + ": IllegalAccessException");
        }
    }
    
    /**
     * Full canvas size, fixed for all subclasses; the content methods below may report a smaller
     * area.
     */
    public final int getWidth() {
        return super.getWidth();
    }

    public final int getHeight() {        
        return super.getHeight();
    }
    
    /**
     * The area screens should lay out in; here it is the whole canvas, with its origin at 0, 0.
     */
    public int getContentWidth() {        
        return super.getWidth();
    }

    public int getContentHeight() {        
        return super.getHeight();
    }
    
    public int getContentX() {
        return 0;
    }
    
    public int getContentY() {
        return 0;
    }

    /**
     * Catching Throwable means a missing class yields false even when it surfaces as an Error
     * rather than ClassNotFoundException.
     */
    private static boolean canUseDeviceControl() {
        try {
            Class.forName("com.nokia.mid.ui.DeviceControl");
            return true;
        } catch (Throwable t) {
            return false;
        }
    }
    
    /**
     * Lets an event be fired from anything that takes a Runnable, e.g. SpriteButton.setAction.
     */
    public Runnable getEventRunnable(final Event event) {
        return new Runnable() {
            public void run() {
                handleEvent(event);
            }
        };
    }

    public Timer getTimer() {
        return timer;
    }
    
}
