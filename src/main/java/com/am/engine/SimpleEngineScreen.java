/*
 * Base screen that sizes itself to the engine's content area and calls init once, on its first
 * binding.
 */
package com.am.engine;

import com.am.component.Container;

public abstract class SimpleEngineScreen extends Container implements EngineScreen {

    private Engine engine;
    private boolean initialized;

    public void setEngine(Engine engine) {
        // Later bindings are ignored, so a reused screen keeps its first engine and size.
        if (!initialized) {
            initialized = true;
            this.engine = engine;
            setSize(engine.getContentWidth(), engine.getContentHeight());
            init();
        }
    }
    
    protected abstract void init();

    public Engine getEngine() {
        return engine;
    }
}
