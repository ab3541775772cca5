/*
 * Scrolls one two-cell-tall side marker down a grid of 15 by 20 screen cells and wraps it back to
 * the top edge once its next step would take it more than four cells below the bottom.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class Board {
	private Pixel fillPixel;

	private float x, y;

	public Board(MainGame mainGameClass, float xPos, float yPos) {
		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15, Gdx.graphics.getHeight() / 20, 2, mainGameClass);

		x = xPos;
		y = yPos;
	}

	public void draw(SpriteBatch batch) {
		batch.draw(fillPixel.texture(), x, y, fillPixel.width(), fillPixel.height());
		batch.draw(fillPixel.texture(), x, y - fillPixel.height(), fillPixel.width(), fillPixel.height());
	}

	public void update(float speedY) {
		// With an 800-pixel-high screen the limit is -160, so a marker at -150 moving by 20 jumps
		// to 800 while one at 10 just moves to -10.
		if (y - speedY < 0 - Gdx.graphics.getHeight() / 20.0 * 4) {
			y = Gdx.graphics.getHeight();
		} else {
			y -= speedY;
		}
	}

}
