package com.am.engine.activity;

import com.am.activity.main.Activity;
import com.am.engine.Engine;
import com.am.engine.EngineScreen;

import javax.microedition.lcdui.Graphics;

/**
 * An activity shown by the engine. It takes the engine's content size and is initialised the first
 * time it gets the engine; it is refreshed every time.
 */
public abstract class EngineActivity extends Activity implements EngineScreen {

    private Engine engine;

    public Engine getEngine() {
        return engine;
    }

    public void setEngine(Engine engine) {
        final boolean first = this.engine == null;
        this.engine = engine;
        activityWidth = engine.getContentWidth();
        activityHeight = engine.getContentHeight();
        if (first) {
            initResources();
        }
        refreshResources();
    }

    public void paint(Graphics g) {
        paint(g, 0, 0);
    }

    public int getX() {
        return 0;
    }

    public int getY() {
        return 0;
    }

    public int getWidth() {
        return activityWidth;
    }

    public int getHeight() {
        return activityHeight;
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
