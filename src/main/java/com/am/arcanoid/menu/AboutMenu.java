package com.am.arcanoid.menu;

import com.am.arcanoid.Res;

/**
 * Меню при нажатии кнопки "about". Содержит текстовое поле с информацией о программе.
 *
 */
public class AboutMenu extends InfoMenu {

    /**
     * Shows Res.TEXT_ABOUT in the scrolling text field built by InfoMenu.
     */
    public AboutMenu() {
        super(Res.TEXT_ABOUT);
    }
}
