package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.dravoto.retroracingplus.screens.SettingsScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipe handling for the settings: down and up move the marker, left and right set the marked option.
 */
public class InputProcessorSettings implements InputProcessor {

    private SettingsScreen settingsScreen;
    private MainGame mainGame;

    private int lastTouchX;
    private int lastTouchY;

    public InputProcessorSettings(SettingsScreen settingsScreen, MainGame mainGame){

        this.settingsScreen = settingsScreen;
        this.mainGame = mainGame;
    }

    public boolean keyDown(int keyCode){return false;}
    public boolean keyUp(int keyCode) {return false;}
    public boolean keyTyped(char c) {return false;}
    public boolean touchDragged(int screenX, int screenY, int pointer){return false;}
    public boolean mouseMoved(int screenX, int screenY) {return false;}
    public boolean scrolled(float amountX, float amountY) {return false;}
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {return false;}

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        // The touch start is kept so touchUp can measure swipe distance and direction.
        lastTouchX = screenX;
        lastTouchY = screenY;

        return false;
    }
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // A swipe needs at least one cell of travel on either axis.
        if ((Math.abs(lastTouchX - screenX) >= Gdx.graphics.getWidth() / 15) || (Math.abs(lastTouchY - screenY) >= Gdx.graphics.getHeight() / 20)) {
            // Touch y grows downward: down and up move selectedPart one step within 1..3.
            if (Math.abs(lastTouchX - screenX) < Math.abs(lastTouchY - screenY)) {
                if (screenY - lastTouchY > 0) {
                    if(settingsScreen.selectedPart != 3) {
                        settingsScreen.selectedPart += 1;
                    }
                } else {
                    if(settingsScreen.selectedPart != 1) {
                        settingsScreen.selectedPart -= 1;
                    }
                }
                vibrate();
            } else {
                // Left turns the marked setting on, right turns it off; entry 3 leaves on right.
                boolean right = screenX - lastTouchX > 0;
                switch (settingsScreen.selectedPart) {
                    case 1: mainGame.control = !right; break;
                    case 2: mainGame.vibration = !right; break;
                    case 3:
                        if (right) {
                            settingsScreen.showMenu();
                        }
                        break;
                }
                if (settingsScreen.selectedPart != 3) {
                    mainGame.uploadSettingsData();
                }
                vibrate();
            }
        }
        return false;
    }

    private void vibrate() {
        if(mainGame.vibration) {
            Gdx.input.vibrate(100);
        }
    }
}
