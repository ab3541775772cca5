/*
 * Returns from the records screen to the menu on a right swipe and ignores every other direction.
 */
package com.dravoto.retroracingplus.input;

import com.dravoto.retroracingplus.screens.RecordsScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipes on the records screen: a swipe right returns to the menu.
 */
public class InputProcessorRecord extends InputProcessorSwipe {

    private RecordsScreen recordsScreen;

    public InputProcessorRecord(RecordsScreen recordsScreen, MainGame mainGame){

        super(mainGame);
        this.recordsScreen = recordsScreen;
    }

    /**
     * Left empty, so vertical swipes are detected but change nothing and do not vibrate.
     */
    protected void swipedVertically(boolean down) {
    }

    protected void swipedHorizontally(boolean right) {
        if (right) {
            recordsScreen.showMenu();
            vibrate();
        }
    }
}
