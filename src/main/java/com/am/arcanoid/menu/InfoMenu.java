/*
 * Shows a fixed block of text in a scrolling field over a full-screen background image.
 * initResources builds the ScrollText to fill the activity minus the margins and adds it as a text
 * field. When isAsha() is false it also adds a return-to-main-menu button, and it then appends the
 * background sprite. paint draws the inherited buttons and background first, then the text. The
 * setters act on the ScrollText, so they only work after initResources has run.
 */
package com.am.arcanoid.menu;

import com.am.activity.components.NewButton;
import com.am.activity.tools.SystemProperties;
import com.am.arcanoid.Res;
import com.am.engine.Engine;
import com.valtato.util.ImageManager;
import com.valtato.util.ScrollText;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Меню с прокручиваемым текстовым полем на фоне.
 */
public class InfoMenu extends Menu implements Resettable {

    public static final int TOP_MARGIN = 5;
    /**
     * The larger bottom margin used when isAsha() is false keeps the text above the menu button
     * placed in the bottom-right corner.
     */
    public static final int BOTTOM_MARGIN = SystemProperties.isAsha() ? 5 : 45;
    public static final int RIGHT_MARGIN = 5;
    public static final int LEFT_MARGIN = 5;

    private ScrollText scrollText;

    private final String text;

    public InfoMenu(String text) {
        this.text = text;
    }

    public void initResources() {
        Font font = Res.FONT_INFO;

        // For a 240x320 activity with the larger bottom margin, the field is 230 wide and 270
        // tall.
        scrollText = new ScrollText(font,
                getActivityWidth() - LEFT_MARGIN - RIGHT_MARGIN,
                getActivityHeight() - TOP_MARGIN - BOTTOM_MARGIN,
                text);
        scrollText.setPosition(LEFT_MARGIN, TOP_MARGIN);
        addTextField(scrollText);
        setTextColor(Res.COLOR_TEXT);

        if(!SystemProperties.isAsha()){
            Image image = ImageManager.getImage("/img/btn/b_menu.png");
            NewButton toMenu = NewButton.createButtonWithImage(this, image);
            toMenu.setPosition(getActivityWidth() - toMenu.getWidth(), getActivityHeight() - toMenu.getHeight());
            addButton(toMenu);
            registerEvent(toMenu, Engine.EVENT_MAIN_MENU);
        }

        Image image = ImageManager.getImage("/img/back.jpg");
        append(new Sprite(image));
    }

    public void setTextColor( int color ) {
        scrollText.setScrollColor( color );
        scrollText.setTextColor( color );
    }

    public void setScrollTextPosition( int x, int y ) {
        scrollText.setPosition( x, y );
    }

    public void setScrollTextWidth( int width,
                                    int height ) {
        scrollText.setSize( width, height );
    }

    public void paint( Graphics g, int menuX, int menuY) {
        // draw buttons and background
        super.paint( g, menuX, menuY);

        // draw text scroll
        scrollText.setPosition( scrollText.getX() + menuX, scrollText.getY() + menuY );
        scrollText.paint( g );
        scrollText.setPosition( scrollText.getX() - menuX, scrollText.getY() - menuY );
    }
}
