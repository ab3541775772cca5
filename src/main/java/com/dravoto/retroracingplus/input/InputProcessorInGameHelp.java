package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.dravoto.retroracingplus.screens.InGameHelpScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Touch handling for the help slides: each touch shows the next slide.
 */
public class InputProcessorInGameHelp implements InputProcessor {

    private InGameHelpScreen inGameHelpScreen;
    private MainGame mainGame;

    public InputProcessorInGameHelp(InGameHelpScreen inGameHelpScreen, MainGame mainGame){

        this.inGameHelpScreen = inGameHelpScreen;
        this.mainGame = mainGame;
    }

    public boolean keyDown(int keyCode){return false;}
    public boolean keyUp(int keyCode) {return false;}
    public boolean keyTyped(char c) {return false;}
    public boolean touchDragged(int screenX, int screenY, int pointer){return false;}
    public boolean mouseMoved(int screenX, int screenY) {return false;}
    public boolean scrolled(float amountX, float amountY) {return false;}
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {return false;}
    public boolean touchDown(int screenX, int screenY, int pointer, int button) {return false;}

    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        inGameHelpScreen.nextSlide();
        if(mainGame.vibration) {
            Gdx.input.vibrate(100);
        }
        return false;
    }
}
