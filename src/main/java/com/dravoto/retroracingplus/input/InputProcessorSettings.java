/*
 * Edits the two boolean settings held in MainGame with horizontal swipes and saves each change at
 * once through uploadSettingsData. The marker moves over three entries, and the third entry only
 * leads back to the menu.
 */
package com.dravoto.retroracingplus.input;

import com.dravoto.retroracingplus.screens.SettingsScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipes on the settings: down and up move the marker; left turns the marked setting on, right
 * turns it off, and right on entry 3 returns to the menu.
 */
public class InputProcessorSettings extends InputProcessorSwipe {

    private SettingsScreen settingsScreen;

    public InputProcessorSettings(SettingsScreen settingsScreen, MainGame mainGame){

        super(mainGame);
        this.settingsScreen = settingsScreen;
    }

    protected void swipedVertically(boolean down) {
        settingsScreen.selectedPart = step(settingsScreen.selectedPart, down, 3);
    }

    protected void swipedHorizontally(boolean right) {
        switch (settingsScreen.selectedPart) {
            case 1:
                // Left gives true and right gives false, so a second swipe in the same direction
                // writes the same value and saves it again.
                mainGame.control = !right;
                mainGame.uploadSettingsData();
                break;
            case 2:
                mainGame.vibration = !right;
                mainGame.uploadSettingsData();
                break;
            case 3:
                // A left swipe on the back entry returns before vibrate, so it gives no vibration.
                if (!right) return;
                settingsScreen.showMenu();
                break;
        }
        vibrate();
    }
}
