/*
 * Turns touch gestures into game actions; key, mouse and scroll events are ignored. touchDown only
 * stores where a touch began, and touchUp compares the release point with it to tell taps from
 * swipes. In play it shifts the player between lanes, by tapping a screen half or by swiping
 * sideways depending on mainGame.control, and a downward swipe pauses. While not playing, vertical
 * swipes move selectedPart and a right swipe opens the selected entry. Every handler returns
 * false, so no event is marked as consumed.
 */
package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputProcessor;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

public class InputProcessorGame implements InputProcessor {

    private GameScreen gameScreen;
    private MainGame mainGame;

    private int lastTouchX;
    private int lastTouchY;

    public InputProcessorGame(GameScreen gameScreen, MainGame mainGame){

        this.gameScreen = gameScreen;
        this.mainGame = mainGame;
    }

    public boolean keyDown(int keyCode){return false;}
    public boolean keyUp(int keyCode) {return false;}
    public boolean keyTyped(char c) {return false;}
    public boolean touchDragged(int screenX, int screenY, int pointer){

        return false;
    }
    public boolean mouseMoved(int screenX, int screenY) {return false;}
    public boolean scrolled(float amountX, float amountY) {return false;}
    public boolean touchCancelled(int screenX, int screenY, int pointer, int button) {return false;}

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        lastTouchX = screenX;
        lastTouchY = screenY;

        return false;
    }
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // Nothing reacts to a release while afterPauseCounter is nonzero.
        if(gameScreen.afterPauseCounter == 0) {

            // Tap steering runs on every release, even one that ends a swipe; it needs tap mode,
            // the game running, no autopilot and switcher at 0 or 1.
            if (!mainGame.control && gameScreen.gamePlaying && gameScreen.pilotBuff == 0
                    && (gameScreen.switcher == 0 || gameScreen.switcher == 1)) {
                // Each move is four fifteenths of the width, the lane spacing; with width 1500 the
                // step is 400, so x 600 becomes 200 on a left tap, and at 200 the test 200 > 300
                // blocks further left moves, while the nine-column bound blocks right moves from
                // 1000.
                if (screenX < Gdx.graphics.getWidth() / 2D) {
                    if (gameScreen.player.x > (double) Gdx.graphics.getWidth() / 15 * 3) {
                        gameScreen.player.x -= Gdx.graphics.getWidth() / 15D * 4D;
                    }
                } else {
                    if (gameScreen.player.x < Gdx.graphics.getWidth() / 15D * 9D) {
                        gameScreen.player.x += Gdx.graphics.getWidth() / 15D * 4D;
                    }
                }
            }

            // A swipe needs at least a fifteenth of the width sideways or a twentieth of the
            // height vertically, using integer division; a 1080 by 1920 screen gives 72 or 96
            // pixels.
            if ((Math.abs(lastTouchX - screenX) >= Gdx.graphics.getWidth() / 15) || (Math.abs(lastTouchY - screenY) >= Gdx.graphics.getHeight() / 20)) {
                // Vertical swipe
                if (Math.abs(lastTouchX - screenX) < Math.abs(lastTouchY - screenY)) {
                    if (gameScreen.gamePlaying) {
                        // Touch y grows downward in screen coordinates, so a positive difference
                        // is a downward swipe.
                        if (screenY - lastTouchY > 0) {
                            gameScreen.pauseGame();
                        }
                    } else {
                        if (screenY - lastTouchY > 0) {
                            // Down raises selectedPart and up lowers it, stopping at 2 and 1; the
                            // vibration still fires when the selection cannot move.
                            if(gameScreen.selectedPart != 2) {
                                gameScreen.selectedPart += 1;
                            }
                            if(mainGame.vibration) {
                                Gdx.input.vibrate(100);
                            }
                        } else {
                            if(gameScreen.selectedPart != 1) {
                                gameScreen.selectedPart -= 1;
                            }
                            if(mainGame.vibration) {
                                Gdx.input.vibrate(100);
                            }
                        }
                    }
                    //Хоризонтал вайп
                } else {
                    if (gameScreen.gamePlaying) {
                        // Swipe steering replaces tap steering when mainGame.control is true,
                        // under the same autopilot and switcher conditions and within the same
                        // lane bounds.
                        if(mainGame.control && gameScreen.pilotBuff == 0
                                && (gameScreen.switcher == 0 || gameScreen.switcher == 1)) {
                            if (screenX - lastTouchX > 0) {
                                if (gameScreen.player.x < Gdx.graphics.getWidth() / 15D * 9D) {
                                    gameScreen.player.x += Gdx.graphics.getWidth() / 15D * 4D;
                                }
                            } else {
                                if (gameScreen.player.x > Gdx.graphics.getWidth() / 15D * 3D) {
                                    gameScreen.player.x -= Gdx.graphics.getWidth() / 15D * 4D;
                                }
                            }
                        }
                    } else {
                        // Only a rightward swipe confirms: entry 1 shows the game, entry 2 the
                        // menu, and entry 3 does nothing.
                        if (screenX - lastTouchX > 0) {
                            switch (gameScreen.selectedPart) {
                                case 1:
                                    gameScreen.showGame();
                                    if(mainGame.vibration) {
                                        Gdx.input.vibrate(100);
                                    }
                                    break;
                                case 2:
                                    gameScreen.showMenu();
                                    if(mainGame.vibration) {
                                        Gdx.input.vibrate(100);
                                    }
                                    break;
                                case 3:
                                    break;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }
}
