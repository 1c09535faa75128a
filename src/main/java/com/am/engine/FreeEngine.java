/*
 * An Engine whose single real screen is a FreeContainer, so screens set or read through it land
 * inside the container beside any ad banner. Content size and origin come from the container, and
 * the purchase state decides whether the blocker may be shown.
 */
package com.am.engine;

import com.am.blockapplib.utils.Settings;
import com.am.blockapplib.main.BlockerView;

import java.util.Timer;

import javax.microedition.midlet.MIDlet;

public class FreeEngine extends Engine {

    /**
     * These flags are fixed at class load, while isPaid below checks again on each call because
     * the purchase state can change.
     */
    public static final boolean HAS_BANNER = exists("/ads/settings.txt");    
    public static final boolean HAS_INAPP = exists("/inapp.txt");
    public static final boolean HAS_BLOCKER = Settings.getString("BLOCKER_ENABLED").equals("TRUE");
    
    public static final Event EVENT_SHOW_BLOCKER = new SimpleEvent("Blocker show");
    public static final Event EVENT_HIDE_BLOCKER = new SimpleEvent("Blocker hide");
    public static final Event EVENT_PURCHASE = new SimpleEvent("Purchase");
    
    private FreeContainer container;
    private String email;
    private BlockerView blocker;
    
    public FreeEngine(MIDlet midlet, BlockerView blocker, Timer timer, int angle, String bannerHAlign, String bannerVAlign) {
        super(timer);
        init(midlet, blocker, angle, bannerHAlign, bannerVAlign);
    }

    public FreeEngine(MIDlet midlet, BlockerView blocker, Timer timer) {
        this(midlet, blocker, timer, 0, "center", "top");
    }

    /**
     * Defaults are a new Timer, angle 0, and a banner centred horizontally at the top.
     */
    public FreeEngine(MIDlet midlet, BlockerView blocker) {
        this(midlet, blocker, 0, "center", "top");
    }

    public FreeEngine(MIDlet midlet, BlockerView blocker, int angle, String bannerHAlign, String bannerVAlign) {
        this(midlet, blocker, new Timer(), angle, bannerHAlign, bannerVAlign);
    }

    /**
     * Screens go into the container, while the Engine's own current screen stays the container.
     */
    public void setCurrent(EngineScreen screen) {
        container.setContent(screen);
    }

    public EngineScreen getCurrent() {
        return container.getContent();
    }

    public int getContentWidth() {
        return container.getContentWidth();
    }

    public int getContentHeight() {
        return container.getContentHeight();
    }
    
    public int getContentX() {
        return container.getContentX();
    }
    
    public int getContentY() {
        return container.getContentY();
    }

    /**
     * The container is built from the full canvas size and installed with super.setCurrent to
     * bypass the override above; email falls back to "" so getEmail never returns null.
     */
    private void init(MIDlet midlet, BlockerView blocker, int angle, String bannerHAlign, String bannerVAlign) {
        this.blocker = blocker;
        email = Settings.getString("EMAIL");
        if (email == null) {
            email = "";
        }
        container = new FreeContainer(midlet, blocker, this, super.getWidth(), super.getHeight(), angle, bannerHAlign, bannerVAlign);
        super.setCurrent(container);
    }

    /**
     * The leading "/" makes the path absolute from the resource root.
     */
    static boolean exists(final String filename) {
        return FreeContainer.class.getResourceAsStream(filename) != null;
    }

    public String getEmail() {
        return email;
    }
    
    /**
     * True when the blocker is disabled, the ad settings resource is absent or the blocker reports
     * a purchase.
     */
    public boolean isPaid() {
        boolean showAd = Settings.getString("BLOCKER_ENABLED").equals("TRUE") 
                && FreeEngine.exists("/ads/settings.txt")
                && !blocker.isPurchased();
        return !showAd;
    }
    
    public void showBlocker() {
        if (!isPaid()) {
            blocker.showBlocker();
        }
    }
    
    BlockerView getBlocker() {
        return blocker;
    }
    
}
