/*
 * Lays out the pause screen: a sound toggle in the top-right corner and resume and restart
 * buttons. When isAsha() is false it also adds a return-to-menu button, and each button is
 * registered with its Engine event. Button positions depend on which layout applies, and then the
 * logo and background are appended as in the main menu. refreshResources does nothing.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.activity.tools.SystemProperties;
import com.am.engine.Engine;
import com.valtato.util.ImageManager;

import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

public class PauseMenu extends Menu implements Resettable {

    boolean alreadyPainted;

    public void initResources() {
        NewButton mute = new SoundButton(this);
        addButton(mute);
        // Because this is a SoundButton, its on/off image follows the shared sound state wherever
        // that state is changed.
        mute.setPosition(getActivityWidth() - mute.getWidth(), 0);
        registerEvent(mute, Engine.EVENT_MUTE);

        Image image;
        image = ImageManager.getImage("/img/btn/b_back2.png");
        NewButton resume = NewButton.createButtonWithImage(this, image);
        addButton(resume);
        registerEvent(resume, Engine.EVENT_RESUME);

        image = ImageManager.getImage("/img/btn/b_replay.png");
        NewButton restart = NewButton.createButtonWithImage(this, image);
        addButton(restart);
        registerEvent(restart, Engine.EVENT_RESTART);

        // With isAsha() true only two bottom buttons exist, so resume and restart take the two
        // corners; otherwise restart is centred and the menu button takes the bottom-right corner.
        if(SystemProperties.isAsha()){
            resume.setPosition(0, getActivityHeight() - resume.getHeight());
            restart.setPosition(getActivityWidth() - restart.getWidth(), getActivityHeight() - restart.getHeight());
        } else {
            image = ImageManager.getImage("/img/btn/b_menu.png");
            NewButton toMenu = NewButton.createButtonWithImage(this, image);
            toMenu.setPosition(getActivityWidth() - toMenu.getWidth(), getActivityHeight() - toMenu.getHeight());
            addButton(toMenu);
            registerEvent(toMenu, Engine.EVENT_MAIN_MENU);

            restart.setPosition((getActivityWidth() - restart.getWidth())/2, getActivityHeight() - restart.getHeight());
            resume.setPosition(0, getActivityHeight() - resume.getHeight());

        }

        image = ImageManager.getImage("/img/logo.png");
        Sprite logo = new Sprite(image);
        logo.setPosition((getActivityWidth()-logo.getWidth())/2, 0);
        append(logo);

        image = ImageManager.getImage("/img/menu.jpg");
        Sprite background = new Sprite(image);
        append(background);
    }

    public void refreshResources() {
    }


}
