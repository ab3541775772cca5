/*
 * Shows the next help slide each time a touch is released, with no swipe test, and vibrates for
 * 100 ms when vibration is on in MainGame.
 */
package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.dravoto.retroracingplus.screens.InGameHelpScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Touches on the help slides: each touch shows the next slide.
 */
public class InputProcessorInGameHelp extends InputAdapter {

    private InGameHelpScreen inGameHelpScreen;
    private MainGame mainGame;

    public InputProcessorInGameHelp(InGameHelpScreen inGameHelpScreen, MainGame mainGame){

        this.inGameHelpScreen = inGameHelpScreen;
        this.mainGame = mainGame;
    }

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Any release counts, including the end of a swipe, and returning false leaves the event
        // unconsumed.
        inGameHelpScreen.nextSlide();
        if(mainGame.vibration) {
            Gdx.input.vibrate(100);
        }
        return false;
    }
}
