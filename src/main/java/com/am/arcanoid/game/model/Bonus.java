/*
 * A falling bonus of one type: a rect that moves down by BONUS_SPEED per update. Its moves, its
 * catch and its loss are each reported to its listener, which must be set before setPosition.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;
import com.am.arcanoid.game.model.geom.Rect;

class Bonus {

  private Rect rect;
  private BonusListener listener;
  private BonusType type;

  public Bonus(final BonusType type) {
    this.type = type;
    this.rect = new Rect(GameConsts.BONUS_WIDTH, GameConsts.BONUS_HEIGHT);
    this.rect.vy = GameConsts.BONUS_SPEED;
  }

  public void setPosition(final float x, final float y) {
    rect.setPosition(x, y);
    listener.bonusMoved(x, y);
  }

  Rect getRect() {
    return rect;
  }

  public void setListener(final BonusListener listener) {
    this.listener = listener;
  }

  public void destroy() {
    listener.bonusDestroyed();
  }

  public void consume() {
    listener.bonusConsumed();
  }
}
