/*
 * Base for the game's menus: buttons are mapped by ID to Engine events. Releasing a button
 * forwards its event to the engine, while presses and drags are ignored.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.engine.Event;
import com.am.engine.activity.EngineActivity;

import java.util.Hashtable;

public abstract class Menu extends EngineActivity{

    private final Hashtable eventsById = new Hashtable();

    public void refreshResources() {
    }

    public void buttonIsPressed(int id) {
        // do nothing
    }

    public void buttonIsReleased(int id) {
        // IDs never passed to registerEvent give null and are ignored; registering the same ID
        // again replaces its event.
        Event event = (Event)eventsById.get(new Integer(id));
        if (null != event) {
            getEngine().handleEvent(event);
        }
    }

    public void buttonIsDragged(int id, int newX, int newY) {
        // do nothing
    }

    public void returnState(int requestCode, int resultCode) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public void registerEvent(NewButton button, Event event) {
        eventsById.put(new Integer(button.getID()), event);
    }
}
