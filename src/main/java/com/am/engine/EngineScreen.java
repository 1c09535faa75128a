/*
 * A component that its engine binds to itself before showing it.
 */
package com.am.engine;

import com.am.component.Component;

/**
 * Ingame screen.
 */
public interface EngineScreen extends Component {

    void setEngine(Engine engine);

}
