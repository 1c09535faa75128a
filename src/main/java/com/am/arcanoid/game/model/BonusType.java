/*
 * Fixed set of three bonus kinds, compared by identity, each with a name and a sprite frame. COIN
 * picks a random frame on every call, from COIN_BONUS_TYPES consecutive frames starting at 2.
 */
package com.am.arcanoid.game.model;

import com.am.arcanoid.game.GameConsts;

import java.util.Random;

public class BonusType {
  public static final BonusType SHRINK = new BonusType("Shrink", 0);
  public static final BonusType LIFE = new BonusType("Life", 1);
  public static final BonusType COIN = new CoinBonusType();

  private final String name;
  private final int frame;

  private BonusType(final String name, final int frame) {
    this.name = name;
    this.frame = frame;
  }

  public String toString() {
    return name;
  }

  public int getFrameNumber() {
    return frame;
  }

  private static final class CoinBonusType extends BonusType {

    private Random rand = new Random();

    public CoinBonusType() {
      super("Coin", 2);
    }

    public int getFrameNumber() {
      // For example, a COIN_BONUS_TYPES of 3 gives frame 2, 3 or 4.
      return super.getFrameNumber() + rand.nextInt(GameConsts.COIN_BONUS_TYPES);
    }

  }

}
