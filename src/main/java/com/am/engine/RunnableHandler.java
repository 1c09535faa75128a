/*
 * Whenever the exact trigger event arrives, the action runs on the dispatching thread inside
 * Engine's lock.
 */
package com.am.engine;

public class RunnableHandler implements EventHandler {

    private final Event trigger;
    private final Runnable action;

    public RunnableHandler(Event trigger, Runnable action) {
        this.trigger = trigger;
        this.action = action;
    }

    public void handleEvent(Engine engine, Event event) {
        if (event == trigger) {
            action.run();
        }
    }
}
