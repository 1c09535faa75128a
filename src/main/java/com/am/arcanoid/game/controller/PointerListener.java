/*
 * Receives pointer press, release and drag events at x, y.
 */
package com.am.arcanoid.game.controller;

interface PointerListener {
  void pointerPressed(int x, int y);

  void pointerReleased(int x, int y);

  void pointerDragged(int x, int y);
}
