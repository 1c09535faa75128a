/*
 * Keeps one screen instance across events: create builds and shows a new one, get shows the kept
 * one again, and dispose only forgets it without changing the current screen. The new instance is
 * read back with getCurrent right after creation, and a get before any create throws, which
 * Engine.handleEvent logs.
 */
package com.am.engine;

public class LifetimeHandler implements EventHandler {

    private final Event create;
    private final Event get;
    private final Event dispose;
    private final Class clazz;
    private EngineScreen instance;

    public LifetimeHandler(Event create, Event get, Event dispose, Class clazz) {
        if (!EngineScreen.class.isAssignableFrom(clazz)) {
            throw new IllegalArgumentException("Clazz should inplement EngineScreen");
        }
        this.create = create;
        this.get = get;
        this.dispose = dispose;
        this.clazz = clazz;
    }

    public void handleEvent(Engine engine, Event event) {
        // The roles are checked in this order, so an event given for two roles acts only as the
        // first.
        if (event == create) {
            engine.setCurrentNewInstance(clazz);
            this.instance = engine.getCurrent();
        } else if (event == get) {
            EngineScreen instance = this.instance;
            if (instance == null) {
                throw new IllegalStateException("Handling get event before create event");
            }
            engine.setCurrent(instance);
        } else if (event == dispose) {
            this.instance = null;
        }
    }
}
