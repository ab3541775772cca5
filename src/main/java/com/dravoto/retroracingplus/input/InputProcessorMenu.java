/*
 * Turns swipes on the menu into marker moves over five entries and opens the entry the marker
 * holds, using the shared swipe detection.
 */
package com.dravoto.retroracingplus.input;

import com.dravoto.retroracingplus.screens.MenuScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipes on the menu: down and up move the marker, right opens the marked entry.
 */
public class InputProcessorMenu extends InputProcessorSwipe {

    private MenuScreen menuScreen;

    public InputProcessorMenu(MenuScreen menuScreen, MainGame mainGame){

        super(mainGame);
        this.menuScreen = menuScreen;
    }

    protected void swipedVertically(boolean down) {
        // Clamped to 1..5, so up on 1 stays on 1 and down on 5 stays on 5.
        menuScreen.selectedPart = step(menuScreen.selectedPart, down, 5);
    }

    protected void swipedHorizontally(boolean right) {
        if (right) {
            // The cases fix the entry order: 1 game, 2 scores, 3 settings, 4 help, 5 exit. A left
            // swipe does nothing.
            switch (menuScreen.selectedPart) {
                case 1: menuScreen.showGame(); break;
                case 2: menuScreen.showScores(); break;
                case 3: menuScreen.showSettings(); break;
                case 4: menuScreen.showInGameHelp(); break;
                case 5: menuScreen.showExit(); break;
            }
            vibrate();
        }
    }
}
