/*
 * Builds the game's start screen: play, help, about and sound buttons, plus an exit button when
 * isAsha() is false. Each button is tied to an Engine event through registerEvent, so releasing it
 * reaches the engine. All positions are computed from the activity size in initResources, and then
 * the logo and the background sprite are appended. paint and refreshResources add nothing to what
 * Menu already does.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.activity.tools.SystemProperties;
import com.am.engine.Engine;
import com.valtato.util.ImageManager;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Главное (стартовое) меню игры.
 *
 */
public class MainMenu extends Menu implements Resettable{
    public void initResources() {
        Image image = ImageManager.getImage("/img/btn/b_play.png");
        NewButton newGame = NewButton.createButtonWithImage(this, image);
        newGame.setPosition((getActivityWidth() - newGame.getWidth())/2, getActivityHeight() - newGame.getHeight());
        addButton(newGame);
        registerEvent(newGame, Engine.EVENT_NEW_GAME);

        image = ImageManager.getImage("/img/btn/b_help.png");
        NewButton help = NewButton.createButtonWithImage(this, image);
        help.setPosition(0, getActivityHeight() - help.getHeight());
        addButton(help);
        registerEvent(help, Engine.EVENT_HELP);


        image = ImageManager.getImage("/img/btn/b_info.png");
        NewButton about = NewButton.createButtonWithImage(this, image);
        // The about button sits 50 pixels above the help button's row in the bottom-left corner.
        about.setPosition(0, getActivityHeight() - 50 - about.getHeight());
        addButton(about);
        registerEvent(about, Engine.EVENT_ABOUT);

        SoundButton mute = new SoundButton(this);
        addButton(mute);
        registerEvent(mute, Engine.EVENT_MUTE);

        // With isAsha() true the sound button takes the bottom-right corner; otherwise it moves 50
        // pixels up so the close button can take that corner.
        if(SystemProperties.isAsha()){
            mute.setPosition(getActivityWidth() - mute.getWidth(), getActivityHeight() - mute.getHeight());
        }else {
            mute.setPosition(getActivityWidth() - mute.getWidth(), getActivityHeight() - 50 - mute.getHeight());
            image = ImageManager.getImage("/img/btn/b_close.png");
            NewButton close = new NewButton(this, image, image.getWidth(), image.getHeight());
            close.setPosition(getActivityWidth() - close.getWidth(), getActivityHeight() - close.getHeight());
            addButton(close);
            registerEvent(close, Engine.EVENT_EXIT);
        }

        image = ImageManager.getImage("/img/logo.png");
        Sprite logo = new Sprite(image);
        // The logo is centred horizontally at the top: for a 240-wide activity and a 200-wide
        // logo, x is 20.
        logo.setPosition((getActivityWidth()-logo.getWidth())/2, 0);
        append(logo);

        image = ImageManager.getImage("/img/menu.jpg");
        Sprite background = new Sprite(image);
        append(background);
    }

    public void paint(Graphics g, int menuX, int menuY) {
        super.paint(g, menuX, menuY);
    }

    public void refreshResources() {
    }
}
