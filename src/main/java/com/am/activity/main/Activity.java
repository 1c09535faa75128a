package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.am.component.Container;
import com.valtato.util.ScrollText;

import javax.microedition.lcdui.game.LayerManager;

/**
 * A screen of layers with buttons and scrolling text fields. Layers appended first are painted on
 * top, so buttons are appended as they are added and the background is appended last. A button
 * reports its events to its listener, which is an activity.
 */
public abstract class Activity extends LayerManager {

    protected int activityWidth;
    protected int activityHeight;
    private final Container pointerHandlers = new Container();

    public int getActivityWidth() {
        return activityWidth;
    }

    public int getActivityHeight() {
        return activityHeight;
    }

    public void addButton(NewButton button) {
        pointerHandlers.addPointerHandler(button);
        append(button);
    }

    public void addTextField(ScrollText textField) {
        pointerHandlers.addPointerHandler(textField);
    }

    /**
     * The events go to the buttons and text fields, the last added first. Returns true when one
     * of them took the event.
     */
    public boolean pointerPressed(int x, int y) {
        return pointerHandlers.pointerPressed(x, y);
    }

    public boolean pointerReleased(int x, int y) {
        return pointerHandlers.pointerReleased(x, y);
    }

    public boolean pointerDragged(int x, int y) {
        return pointerHandlers.pointerDragged(x, y);
    }

    public abstract void initResources();

    public abstract void refreshResources();

    public abstract void returnState(int requestCode, int resultCode);

    public abstract void buttonIsPressed(int id);

    public abstract void buttonIsReleased(int id);

    public abstract void buttonIsDragged(int id, int x, int y);
}
