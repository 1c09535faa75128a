/*
 * Shows the end-of-game screen with the score and the stored best score. initResources plays the
 * win sound if a SoundManager is active and lays out the replay button. When isAsha() is false it
 * also adds a return-to-menu button, then creates the ScrollText and appends the background.
 * refreshResources fills the text through initText, so it must follow initResources; paint draws
 * the buttons and background before the text.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.activity.tools.HelperRMS;
import com.am.activity.tools.SystemProperties;
import com.am.arcanoid.Mediator;
import com.am.arcanoid.Res;
import com.am.engine.Engine;
import com.valtato.util.ImageManager;
import com.valtato.util.ScrollText;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

import mobi.valtato.util.sound.SoundManager;

/**
 * Меню, появляющееся при окончании игры.
 *
 */
public class WinMenu extends Menu implements Resettable {

    boolean alreadyPainted;
    private ScrollText scrollText;

    public void initResources() {


        SoundManager soundManager = SoundManager.getActive();
        // With no active SoundManager the sound is skipped instead of failing.
        if(soundManager != null)
            soundManager.play("/snd/win.mp3");

        // button "restart"
        Image image = ImageManager.getImage("/img/btn/b_replay.png");
        NewButton replay = NewButton.createButtonWithImage(this, image);
        addButton(replay);
        registerEvent(replay, Engine.EVENT_RESTART);

        // button "to menu"
        if(!SystemProperties.isAsha()) {
            image = ImageManager.getImage("/img/btn/b_menu.png");
            NewButton back = NewButton.createButtonWithImage( this, image);
            back.setPosition(getActivityWidth() - back.getWidth(), getActivityHeight() - back.getHeight());
            addButton(back);
            registerEvent(back, Engine.EVENT_MAIN_MENU);

            replay.setPosition(0, getActivityHeight() - replay.getHeight());
        }
        else{
            // Without the menu button, replay is centred at the bottom instead of taking the left
            // corner.
            replay.setPosition((getActivityWidth() - replay.getWidth())/2, getActivityHeight() - replay.getHeight());
        }
        scrollText = new ScrollText(Res.FONT_INFO,
                20, getActivityHeight()/4, getActivityWidth() - 40, getActivityHeight() * 2/3);

        // background
        append(new Sprite(ImageManager.getImage("/img/menu.jpg")));
    }

    public void refreshResources() {
        alreadyPainted = false;
        initText();
    }

    public void setTextColor( int color ) {
        scrollText.setScrollColor( color );
        scrollText.setTextColor( color );
    }

    public void paint(Graphics g, int menuX, int menuY) {
        // draw buttons and background
        super.paint(g, menuX, menuY);

        // draw text scroll
        scrollText.paint( g );
        alreadyPainted = true;
    }

    public void initText() {
        StringBuffer buffer = new StringBuffer();

            buffer.append(Res.TEXT_YOUR_SCORE).append(": ").append(Mediator.score);

        int prevScore = HelperRMS.readFromRMS(1);
        // The score is stored as the new best when it beats the value in record 1, or when that
        // value is zero or below; for example, a stored 0 and a score of 0 still count as a new
        // high score and write 0.
        if (prevScore < Mediator.score || prevScore <= 0){
            buffer.append("\n").append(Res.TEXT_NEW_HIGH_SCORE);
            HelperRMS.writeToRMS(Mediator.score, 1);
        }
        else{
            // Otherwise the previous best from record 1 is shown and left unchanged.
            buffer.append("\n").append(Res.TEXT_MAX_SCORE).append(" ").append(prevScore);//hi-score
        }

        scrollText.setText(buffer.toString());
    }

}
