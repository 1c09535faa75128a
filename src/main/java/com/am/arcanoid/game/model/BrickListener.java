package com.am.arcanoid.game.model;

public interface BrickListener {
  void brickMoved(float x, float y);

  void brickDestroyed();
}
