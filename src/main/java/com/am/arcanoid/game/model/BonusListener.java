/*
 * Callbacks for a bonus moving, being caught or falling out.
 */
package com.am.arcanoid.game.model;

public interface BonusListener {
  void bonusMoved(float x, float y);

  void bonusConsumed();

  void bonusDestroyed();
}
