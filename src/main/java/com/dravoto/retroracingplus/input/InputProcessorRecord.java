package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.dravoto.retroracingplus.screens.RecordsScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipe handling for the records screen: a swipe right returns to the menu.
 */
public class InputProcessorRecord implements InputProcessor {

    private RecordsScreen recordsScreen;
    private MainGame mainGame;

    private int lastTouchX;
    private int lastTouchY;

    public InputProcessorRecord(RecordsScreen recordsScreen, MainGame mainGame){

        this.recordsScreen = recordsScreen;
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
            if (Math.abs(lastTouchX - screenX) >= Math.abs(lastTouchY - screenY) && screenX - lastTouchX > 0) {
                recordsScreen.showMenu();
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
