package com.am.arcanoid.menu;

import com.am.arcanoid.Res;

/**
 * Меню при нажатии кнопки "help". Содержит текстовое поле со справкой.
 */
public class HelpMenu extends InfoMenu {
    /**
     * Shows Res.TEXT_HELP in the scrolling text field built by InfoMenu.
     */
    public HelpMenu() {
        super(Res.TEXT_HELP);
    }
}
