package com.am.arcanoid.menu;

/**
 * Маркер интерфейс.
 *
 */
public interface Resettable {
}
