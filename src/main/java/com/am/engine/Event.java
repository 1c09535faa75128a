package com.am.engine;

/**
 * Engine event.
 */
public interface Event {
    
}
