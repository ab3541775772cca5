/*
 * Represents the player's car as a 3 by 4 cell shape that starts in the middle lane one cell above
 * the bottom, with a collision rectangle of that size. Moving it means changing x and then calling
 * updateRectangle, which copies only x into the rectangle. draw paints the car, choosing the
 * alternate pixel on flash frames while hurted, then overlays a shield pattern whenever the game
 * screen's shieldBuff is set.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class Player {
	private MainGame mainGame;

	private Pixel fillPixel;
	private Pixel secondFillPixel;
	private Pixel shieldPixel;

	public float x, y;
	public int pixelsHorizontal;
	public int pixelsVertical;
	public Rectangle rectangle;
	public int lives;
	public boolean hurted;
	public boolean keyFlash;
	public int[][] carsParts;
	public int[][] shieldParts;

	public Player(MainGame mainGameClass) {
		mainGame = mainGameClass;

		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15, Gdx.graphics.getHeight() / 20, 2, mainGameClass);
		secondFillPixel = new Pixel(Gdx.graphics.getWidth() / 15, Gdx.graphics.getHeight() / 20, 7, mainGameClass);
		shieldPixel = new Pixel(Gdx.graphics.getWidth() / 15, Gdx.graphics.getHeight() / 20, 8, mainGameClass);

		// Column 6 matches the x of an enemy in lane 2.
		x = (float) (Gdx.graphics.getWidth() / 15.0 * 6);// Horizontal position in pixels, left side.
		y = (float) (Gdx.graphics.getHeight() / 20.0);// Vertical position in pixels, down side.
		pixelsHorizontal = 3;// Horizontal size of rectangle
		pixelsVertical = 4;// Vertical..

		rectangle = new Rectangle(x, y, pixelsHorizontal * fillPixel.width(), pixelsVertical * fillPixel.height());
		lives = 3;// Just how much lives have player
		hurted = false;// Mark that player had been damaged
		keyFlash = true;// Selects the alternate pixel while hurted

		// Same mask as an enemy car, indexed [row][column] with row 0 at the bottom: both bottom
		// corners, the centre of row 1, all of row 2 and the centre of the top row.
		carsParts = new int[4][3];
		carsParts[0][0] = 1;
		carsParts[0][2] = 1;
		carsParts[1][1] = 1;
		carsParts[2][1] = 1;
		carsParts[2][0] = 1;
		carsParts[2][2] = 1;
		carsParts[3][1] = 1;

		// Shield cells are the bottom centre, both sides of row 1 and both top corners, so they
		// frame the car cells without covering any of them.
		shieldParts = new int[4][3];
		shieldParts[0][1] = 1;
		shieldParts[1][0] = 1;
		shieldParts[1][2] = 1;
		shieldParts[3][0] = 1;
		shieldParts[3][2] = 1;
	}

	public boolean checkCollision(Rectangle enemysRectangle) {
		// libGDX overlaps is strict, so rectangles that only touch along an edge do not count as a
		// hit.
		if (rectangle.overlaps(enemysRectangle)) {
			return true;
		} else {
			return false;
		}
	}

	public void updateRectangle() {
		// y is not copied, so a change to y would leave the rectangle at its old height.
		rectangle.x = x;
	}

	public void draw(SpriteBatch batch) {
		if (hurted == false) {
			for (int i = 0; i < pixelsHorizontal; i++) {
				for (int j = 0; j < pixelsVertical; j++) {
					if (carsParts[j][i] == 1) {
						batch.draw(fillPixel.texture(), x + fillPixel.width() * i, y + fillPixel.height() * j,
						        fillPixel.width(), fillPixel.height());
					}
				}
			}
		} else {
			// While hurted, keyFlash picks secondFillPixel when true and the normal pixel when
			// false, so flipping it between frames makes the car blink.
			if (keyFlash) {
				for (int i = 0; i < pixelsHorizontal; i++) {
					for (int j = 0; j < pixelsVertical; j++) {
						if (carsParts[j][i] == 1) {
							batch.draw(secondFillPixel.texture(), x + secondFillPixel.width() * i,
							        y + secondFillPixel.height() * j, secondFillPixel.width(), secondFillPixel.height());
						}
					}
				}
			} else {
				for (int i = 0; i < pixelsHorizontal; i++) {
					for (int j = 0; j < pixelsVertical; j++) {
						if (carsParts[j][i] == 1) {
							batch.draw(fillPixel.texture(), x + fillPixel.width() * i, y + fillPixel.height() * j,
							        fillPixel.width(), fillPixel.height());
						}
					}
				}
			}
		}

		// shieldBuff is read from the main game's gameScreen on every draw, so that screen must be
		// set before the first draw.
		if (mainGame.gameScreen.shieldBuff) {
			for (int i = 0; i < pixelsHorizontal; i++) {
				for (int j = 0; j < pixelsVertical; j++) {
					if (shieldParts[j][i] == 1) {
						batch.draw(shieldPixel.texture(), x + shieldPixel.width() * i, y + shieldPixel.height() * j,
						        shieldPixel.width(), shieldPixel.height());
					}
				}
			}

		}
	}

}
