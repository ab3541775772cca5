package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.dravoto.retroracingplus.screens.MenuScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipe handling for the menu: down and up move the marker, right opens the marked entry.
 */
public class InputProcessorMenu implements InputProcessor {

    private MenuScreen menuScreen;
    private MainGame mainGame;

    private int lastTouchX;
    private int lastTouchY;

    public InputProcessorMenu(MenuScreen menuScreen, MainGame mainGame){

        this.menuScreen = menuScreen;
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
            // Touch y grows downward: down and up move selectedPart one step within 1..5.
            if (Math.abs(lastTouchX - screenX) < Math.abs(lastTouchY - screenY)) {
                if (screenY - lastTouchY > 0) {
                    if(menuScreen.selectedPart != 5) {
                        menuScreen.selectedPart += 1;
                    }
                } else {
                    if(menuScreen.selectedPart != 1) {
                        menuScreen.selectedPart -= 1;
                    }
                }
                vibrate();
            } else if (screenX - lastTouchX > 0) {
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
        return false;
    }

    private void vibrate() {
        if(mainGame.vibration) {
            Gdx.input.vibrate(100);
        }
    }
}
