/*
 * Static holder sharing the menu sound manager and final score between screens.
 */
package com.am.arcanoid;

import mobi.valtato.util.sound.SoundManager;

public class Mediator {

    private Mediator() {
    }
    static SoundManager soundManager;
    public static int score;
}
