package com.am.activity.main;

import com.am.activity.components.NewButton;
import com.valtato.util.ScrollText;

import java.util.Vector;

import javax.microedition.lcdui.game.LayerManager;

/**
 * A screen of layers with buttons and scrolling text fields. Layers appended first are painted on
 * top, so buttons are appended as they are added and the background is appended last. A button
 * reports its events to its listener, which is an activity.
 */
public abstract class Activity extends LayerManager {

    protected int activityWidth;
    protected int activityHeight;
    private final Vector buttons = new Vector();
    private final Vector textFields = new Vector();

    public int getActivityWidth() {
        return activityWidth;
    }

    public int getActivityHeight() {
        return activityHeight;
    }

    public void addButton(NewButton button) {
        buttons.addElement(button);
        append(button);
    }

    public void addTextField(ScrollText textField) {
        textFields.addElement(textField);
    }

    /**
     * The events go to the buttons, the last added first, and then to the text fields. Returns
     * true when one of them took the event.
     */
    public boolean pointerPressed(int x, int y) {
        for (int i = buttons.size() - 1; i >= 0; i--) {
            if (((NewButton) buttons.elementAt(i)).pointerPressed(x, y)) {
                return true;
            }
        }
        for (int i = textFields.size() - 1; i >= 0; i--) {
            if (((ScrollText) textFields.elementAt(i)).pointerPressed(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean pointerReleased(int x, int y) {
        for (int i = buttons.size() - 1; i >= 0; i--) {
            if (((NewButton) buttons.elementAt(i)).pointerReleased(x, y)) {
                return true;
            }
        }
        for (int i = textFields.size() - 1; i >= 0; i--) {
            if (((ScrollText) textFields.elementAt(i)).pointerReleased(x, y)) {
                return true;
            }
        }
        return false;
    }

    public boolean pointerDragged(int x, int y) {
        for (int i = buttons.size() - 1; i >= 0; i--) {
            if (((NewButton) buttons.elementAt(i)).pointerDragged(x, y)) {
                return true;
            }
        }
        for (int i = textFields.size() - 1; i >= 0; i--) {
            if (((ScrollText) textFields.elementAt(i)).pointerDragged(x, y)) {
                return true;
            }
        }
        return false;
    }

    public abstract void initResources();

    public abstract void refreshResources();

    public abstract void returnState(int requestCode, int resultCode);

    public abstract void buttonIsPressed(int id);

    public abstract void buttonIsReleased(int id);

    public abstract void buttonIsDragged(int id, int x, int y);
}
