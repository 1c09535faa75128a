/*
 * Each time its event arrives, matched by identity, the current screen is replaced with a fresh
 * instance of the screen class. A class that does not implement EngineScreen is refused up front,
 * and a failed instantiation becomes an IllegalStateException, which Engine.handleEvent logs.
 */
package com.am.engine;

public class LazyHandler implements EventHandler {

    Event event;
    Class clazz;

    public LazyHandler(Event event, Class screenClass) {
        this.event = event;
        this.clazz = screenClass;
        if (!EngineScreen.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("screenClass does not implement EngineScreen");
        }
    }

    public void handleEvent(Engine engine, Event event) {
        if (event == this.event) {
            try {
                EngineScreen screen = (EngineScreen) clazz.newInstance();
                engine.setCurrent(screen);
            } catch (InstantiationException ie) {
                ie.printStackTrace();
                throw new IllegalStateException("Could not instantiate " + clazz.getName() + ": InstantiationException");
            } catch (IllegalAccessException iae) {
                iae.printStackTrace();
                throw new IllegalStateException("Could not instantiate " + clazz.getName() + ": IllegalAccessException");
            }
        }
    }
}
