/*
 * Base class for the menu-like input processors. It keeps the point from touchDown, measures the
 * travel at touchUp against thresholds derived from the screen size, and passes the dominant
 * direction to the subclass hook. The subclasses share step and vibrate for marker moves and for
 * feedback.
 */
package com.dravoto.retroracingplus.input;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.InputAdapter;
import com.dravoto.tetrisracingplus.main.MainGame;

/**
 * Swipe handling shared by the menu-like screens, in the form of InputProcessorGame: touchDown
 * keeps the point and touchUp turns at least one cell of travel into a vertical or horizontal
 * swipe. Every handler returns false, so no event is marked as consumed.
 */
abstract class InputProcessorSwipe extends InputAdapter {

    protected MainGame mainGame;

    /**
     * Only one touch point is kept: the pointer argument is ignored, so a second finger's
     * touchDown overwrites the first.
     */
    private int lastTouchX;
    private int lastTouchY;

    InputProcessorSwipe(MainGame mainGame){

        this.mainGame = mainGame;
    }

    /** Touch y grows downward, so down is a positive delta. */
    protected abstract void swipedVertically(boolean down);

    protected abstract void swipedHorizontally(boolean right);

    public boolean touchDown(int screenX, int screenY, int pointer, int button) {

        lastTouchX = screenX;
        lastTouchY = screenY;

        return false;
    }
    public boolean touchUp(int screenX, int screenY, int pointer, int button) {

        // At 480x800 the thresholds are 32 and 40 pixels, with integer division truncating.
        // Reaching the threshold on either axis is enough.
        if ((Math.abs(lastTouchX - screenX) >= Gdx.graphics.getWidth() / 15) || (Math.abs(lastTouchY - screenY) >= Gdx.graphics.getHeight() / 20)) {
            // A tie goes horizontal. A move from (100,100) to (150,50) has a dx and a dy of 50
            // each, so it calls swipedHorizontally(true).
            if (Math.abs(lastTouchX - screenX) < Math.abs(lastTouchY - screenY)) {
                swipedVertically(screenY - lastTouchY > 0);
            } else {
                swipedHorizontally(screenX - lastTouchX > 0);
            }
        }
        return false;
    }

    /** Moves a marker one step down or up, kept within 1..last. */
    protected int step(int selectedPart, boolean down, int last) {
        // Vibrates before the bounds check, so a swipe against either end still vibrates.
        vibrate();
        if (down) {
            return selectedPart != last ? selectedPart + 1 : selectedPart;
        }
        return selectedPart != 1 ? selectedPart - 1 : selectedPart;
    }

    protected void vibrate() {
        if(mainGame.vibration) {
            Gdx.input.vibrate(100);
        }
    }
}
