/*
 * Returns from the game over screen to the menu on a right swipe and ignores vertical and left
 * swipes.
 */
package com.dravoto.retroracingplus.input;

import com.dravoto.retroracingplus.screens.GameOverScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipes on the game over screen: a swipe right returns to the menu.
 */
public class InputProcessorOver extends InputProcessorSwipe {

    private GameOverScreen gameOverScreen;

    public InputProcessorOver(GameOverScreen gameOverScreen, MainGame mainGame){

        super(mainGame);
        this.gameOverScreen = gameOverScreen;
    }

    /**
     * Left empty, so up and down swipes are still detected by the base class but change nothing
     * and do not vibrate.
     */
    protected void swipedVertically(boolean down) {
    }

    protected void swipedHorizontally(boolean right) {
        if (right) {
            gameOverScreen.showMenu();
            vibrate();
        }
    }
}
