package com.am.resad;

import com.am.component.SimpleComponent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.midlet.MIDlet;

/**
 * Stand-in for the ad banner, which is not served anywhere: a plain grey strip, 40 high, on the
 * side the banner is aligned to. It takes no pointer events.
 */
public class AdOverlay extends SimpleComponent {

    private static final int BANNER_HEIGHT = 40;
    private final int screenWidth;
    private final int screenHeight;
    private String vAlign = "top";

    public AdOverlay(MIDlet midlet, int screenWidth, int screenHeight, boolean visible) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setVisible(visible);
    }

    public void setAngle(int angle) {
    }

    public void setAlign(String hAlign, String vAlign) {
        this.vAlign = vAlign;
    }

    /**
     * Places the strip for the alignment.
     */
    public void reset() {
        setSize(screenWidth, BANNER_HEIGHT);
        setPosition(0, vAlign.equals("bottom") ? screenHeight - BANNER_HEIGHT : 0);
    }

    public void paint(Graphics g) {
        if (isVisible()) {
            g.setColor(0x808080);
            g.fillRect(getX(), getY(), getWidth(), getHeight());
        }
    }
}
