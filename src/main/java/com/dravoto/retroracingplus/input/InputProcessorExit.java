/*
 * Maps swipes on the exit screen onto its marker and its two actions, using the touch tracking and
 * thresholds of InputProcessorSwipe.
 */
package com.dravoto.retroracingplus.input;

import com.dravoto.retroracingplus.screens.ExitScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipes on the exit screen: down and up move the marker, right returns to the menu or closes
 * the game.
 */
public class InputProcessorExit extends InputProcessorSwipe {

    private ExitScreen exitScreen;

    public InputProcessorExit(ExitScreen exitScreen, MainGame mainGame){

        super(mainGame);
        this.exitScreen = exitScreen;
    }

    protected void swipedVertically(boolean down) {
        // The marker runs from 1 to 2, and step clamps rather than wraps, so a down swipe on 2
        // stays on 2.
        exitScreen.selectedPart = step(exitScreen.selectedPart, down, 2);
    }

    protected void swipedHorizontally(boolean right) {
        if (right) {
            switch (exitScreen.selectedPart) {
                case 1: exitScreen.showMenu(); break;
                case 2: exitScreen.exit(); break;
            }
            // Vibrates on every right swipe, even when the marker holds a value the switch does
            // not match.
            vibrate();
        }
    }
}
