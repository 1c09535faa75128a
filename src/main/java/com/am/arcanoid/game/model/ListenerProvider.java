/*
 * Factory for the listeners attached to each new model object.
 */
package com.am.arcanoid.game.model;

public interface ListenerProvider {
  BrickListener newBrickListener();
  BallListener newBallListener();
  TrampolineListener newTrampolineListener();
  BonusListener newBonusListener(BonusType type);
}
