/*
 * Models one enemy car as a 3 by 4 cell shape in one of three lanes; it starts at the top edge,
 * moves down by the step given to update with its collision rectangle's y kept in step, and
 * reports through checkDelete when it has fully left the screen.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class Enemy {
	private Pixel fillPixel;

	public int ownedLine;
	public float x, y;
	public Rectangle rectangle;

	public Enemy(int ownedline, MainGame mainGameClass) {
		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 2, mainGameClass);

		ownedLine = ownedline;
		// Lanes 1, 2 and 3 start at grid columns 2, 6 and 10; any other value leaves x at 0.
		switch (ownedLine) {
			case 1:
				x = (float) (Gdx.graphics.getWidth() / 15.0 * 2);
			break;
			case 2:
				x = (float) (Gdx.graphics.getWidth() / 15.0 * 6);
			break;
			case 3:
				x = (float) (Gdx.graphics.getWidth() / 15.0 * 10);
			break;
		}
		y = Gdx.graphics.getHeight();

		// The rectangle's x is set only here, because update moves the car only vertically.
		rectangle = new Rectangle(x, y, fillPixel.width() * 3, fillPixel.height() * 4);
	}

	public boolean checkDelete() {
		// True once the whole four-cell-tall car is below the bottom edge, e.g. y at or under -160
		// on an 800-pixel-high screen.
		if (y <= 0 - fillPixel.height() * 4) {
			return true;
		} else
			return false;
	}

	public void update(float speedY) {
		y -= speedY;
		rectangle.y = y;
	}

	public void draw(SpriteBatch batch) {
		// The mask is indexed [row][column] with row 0 at the car's bottom, and it is rebuilt on
		// every draw.
		int[][] enemysParts = new int[4][3];
		enemysParts[0][0] = 1;
		enemysParts[0][2] = 1;
		enemysParts[1][1] = 1;
		enemysParts[2][1] = 1;
		enemysParts[2][0] = 1;
		enemysParts[2][2] = 1;
		enemysParts[3][1] = 1;

		for (int i = 0; i < 3; i++) {
			for (int j = 0; j < 4; j++) {
				if (enemysParts[j][i] == 1) {
					batch.draw(fillPixel.texture(), x + fillPixel.width() * i, y + fillPixel.height() * j,
					        fillPixel.width(), fillPixel.height());
				}
			}
		}
	}
}
