/*
 * Serves as the engine's single screen and lays out the real game screen beside an ad banner
 * overlay, or over the whole display when ads are off. Painting and pointer input go first to the
 * overlay on top, then to the content shifted by the reserved offset. A blocker listener switches
 * the layout to full screen after a purchase and passes blocker changes on as engine events. Empty
 * placeholders stand in for missing content or overlay, so neither is ever null.
 */
package com.am.engine;

import com.am.blockapplib.utils.Settings;
import com.am.blockapplib.main.BlockerListener;
import com.am.blockapplib.main.BlockerView;
import com.am.component.Component;
import com.am.resad.Ad;
import com.am.resad.AdOverlay;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

class FreeContainer implements EngineScreen {

    /**
     * Pixels taken from the content area on the banner's side.
     */
    private static final int BANNER_HEIGHT = 40;
    private EngineScreen content;
    private Component adOverlay;
    private int contentX = 0;
    private int contentY = 0;
    /**
     * Size of the area left for content after any banner space; FreeEngine reports it as the
     * engine's content size.
     */
    private int contentWidth;
    private int contentHeight;
    private final Engine engine;
    private final int screenHeight;
    private final int screenWidth;

    public FreeContainer(MIDlet midlet, BlockerView blocker, FreeEngine engine, int screenWidth, int screenHeight) {
        this(midlet, blocker, engine, screenWidth, screenHeight, 0, "center", "top");
    }

    /**
     * initOverlay runs first because it sets the content area and the overlay that paint and
     * pointer handling need; the placeholder content keeps calls from hitting null until
     * setContent.
     */
    public FreeContainer(MIDlet midlet, BlockerView blocker, FreeEngine engine, int screenWidth, int screenHeight, int angle, String bannerHAlign, String bannerVAlign) {        
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        initOverlay(midlet, blocker, engine, screenWidth, screenHeight, angle, bannerHAlign, bannerVAlign);        
        content = new SimpleScreen();
        this.engine = engine;
    }

    public void paint(Graphics g) {
        // The origin is shifted so content draws in its own coordinates, then shifted back so the
        // overlay draws in screen coordinates.
        g.translate(contentX, contentY);
        content.paint(g);
        g.translate(-contentX, -contentY);
        adOverlay.paint(g);
    }

    public boolean pointerPressed(int x, int y) {
        // The overlay sees raw screen coordinates, and the content gets the event in its own
        // coordinates only when the overlay does not consume it; e.g. a press at (100, 60) with
        // contentY 40 reaches the content as (100, 20).
        return adOverlay.pointerPressed(x, y) || content.pointerPressed(x - contentX, y - contentY);
    }

    public boolean pointerReleased(int x, int y) {
        return adOverlay.pointerReleased(x, y) || content.pointerReleased(x - contentX, y - contentY);
    }

    public boolean pointerDragged(int x, int y) {
        return adOverlay.pointerDragged(x, y) || content.pointerDragged(x - contentX, y - contentY);
    }

    public int getContentWidth() {
        return contentWidth;
    }

    public int getContentHeight() {
        return contentHeight;
    }

    /**
     * null restores the empty placeholder; a real screen is bound to the engine before it is
     * installed, which sizes a SimpleEngineScreen to the content area.
     */
    public void setContent(EngineScreen content) {
        if (content == null) {
            this.content = new SimpleScreen();
        } else {
            content.setEngine(engine);
            this.content = content;
        }
    }

    /**
     * The placeholder is hidden, so callers get null exactly when no real screen is set.
     */
    public EngineScreen getContent() {
        EngineScreen result = content;
        if (result instanceof SimpleScreen) {
            return null;
        } else {
            return result;
        }
    }

    /**
     * The call is only forwarded; the engine field keeps the value given at construction.
     */
    public void setEngine(Engine engine) {
        content.setEngine(engine);
    }

    int getContentX() {
        return contentX;
    }

    int getContentY() {
        return contentY;
    }

    private void initOverlay(MIDlet midlet, BlockerView blocker, FreeEngine engine, int screenWidth, int screenHeight, int angle, String bannerHAlign, String bannerVAlign) {
        // The listener is attached whether or not ads show. Ads show only when the blocker setting
        // is "TRUE", the ad settings resource exists and nothing has been purchased, the same test
        // FreeEngine.isPaid uses.
        blocker.setBlockerListener(createBlockerListener(screenWidth, screenHeight, engine));
        boolean showAd = Settings.getString("BLOCKER_ENABLED").equals("TRUE") 
                && FreeEngine.exists("/ads/settings.txt")
                && !blocker.isPurchased();
        System.out.println("Showing ad: " + showAd);
        if (!showAd) {
            initOverlayPaid();
        } else {
            initAdOverlay(midlet, screenWidth, screenHeight, angle, bannerHAlign, bannerVAlign);
        }
    }

    private BlockerListener createBlockerListener(final int screenWidth, final int screenHeight, final FreeEngine engine) {
        return new BlockerListener() {

            // Switches to the full-screen layout in place: ads off, offsets reset, area back to
            // screen size and the overlay replaced by the placeholder, and only then
            // EVENT_PURCHASE tells the handlers.
            public void onAppUnlock() {
                Ad.getInstance().setEnabled(false);
                contentX = contentY = 0;
                contentWidth = screenWidth;
                contentHeight = screenHeight;
                adOverlay = new SimpleScreen();
                engine.handleEvent(FreeEngine.EVENT_PURCHASE);
            }

            public void onBlockerShow() {                
                engine.handleEvent(FreeEngine.EVENT_SHOW_BLOCKER);
            }

            public void onBlockerHide() {
                engine.handleEvent(FreeEngine.EVENT_HIDE_BLOCKER);
            }
        };
    }

    private void initAdOverlay(MIDlet midlet, int screenWidth, int screenHeight, int angle, String bannerHAlign, String bannerVAlign) {
        AdOverlay ao = new AdOverlay(midlet, screenWidth, screenHeight, true);
        ao.setAngle(angle);
        ao.setAlign(bannerHAlign, bannerVAlign);
        this.contentX = 0;
        this.contentY = 0;
        this.contentWidth = screenWidth;
        this.contentHeight = screenHeight;
        // Reserve room for the banner on the side it is aligned to
        if (angle == 0 || angle == 180) {
            // With angle 0 on a 240 by 320 screen, "top" gives contentY 40 and contentHeight 280,
            // while "bottom" keeps contentY 0 and also gives 280; any other alignment, or a
            // landscape screen, reserves nothing.
            if (screenWidth < screenHeight) {
                if (bannerVAlign.equals("top")) {
                    contentY = BANNER_HEIGHT;
                    contentHeight -= BANNER_HEIGHT;
                } else if (bannerVAlign.equals("bottom")) {
                    contentHeight -= BANNER_HEIGHT;
                }
            }
        } else {
            // Any other angle reserves width, and only on a landscape screen; e.g. 320 by 240 with
            // "left" gives contentX 40 and contentWidth 280.
            if (screenWidth > screenHeight) {
                if (bannerHAlign.equals("left")) {
                    contentX = BANNER_HEIGHT;
                    contentWidth -= BANNER_HEIGHT;
                } else if (bannerHAlign.equals("right")) {
                    contentWidth -= BANNER_HEIGHT;
                }
            }
        }

        // reset runs once angle and alignment are applied, and the overlay is stored last.
        ao.reset();
        this.adOverlay = ao;
    }

    /**
     * The container always covers the full screen from the origin.
     */
    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public int getWidth() {
        return screenWidth;
    }

    public int getHeight() {
        return screenHeight;
    }

    public void setPosition(int x, int y) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * contentX and contentY keep their initial 0, so the content fills the whole screen.
     */
    private void initOverlayPaid() {
        adOverlay = new SimpleScreen();
        contentWidth = screenWidth;
        contentHeight = screenHeight;
    }

    public void setVisible(boolean visible) {
        throw new UnsupportedOperationException();
    }

    public boolean isVisible() {
        return true;
    }

    /**
     * Placeholder that draws nothing, consumes no pointer event, has zero size and ignores its
     * engine; it serves as empty content and as the overlay when no ad shows.
     */
    private class SimpleScreen implements EngineScreen {

        public void paint(Graphics g) {
        }

        public boolean pointerPressed(int x, int y) {
            return false;
        }

        public boolean pointerReleased(int x, int y) {
            return false;
        }

        public boolean pointerDragged(int x, int y) {
            return false;
        }

        public void setEngine(Engine engine) {
        }

        public int getX() {
            return 0;
        }

        public int getY() {
            return 0;
        }

        public int getWidth() {
            return 0;
        }

        public int getHeight() {
            return 0;
        }

        public void setPosition(int x, int y) {
            throw new UnsupportedOperationException("Not supported yet.");
        }

        public void setVisible(boolean visible) {
            throw new UnsupportedOperationException();
        }

        public boolean isVisible() {
            return true;
        }
    }
}
