/*
 * Callback that gets every event an engine dispatches, together with that engine.
 */
package com.am.engine;

/**
 * Event handler.
 */
public interface EventHandler {

    void handleEvent(Engine engine, Event event);

}
