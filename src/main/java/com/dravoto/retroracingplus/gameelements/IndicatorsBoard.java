/*
 * Draws the heads-up panel over the top three rows of the 15 by 20 cell grid: a filled background,
 * a thin bar whose length follows the game screen's pilotBuff, labelled score, hiscore and speed,
 * a timed message and a row of life cells. update copies in the latest score, speed and lives,
 * while hiscore stays as given to the constructor. draw reads doubleBuff and pilotBuff from the
 * main game's gameScreen, so that screen must exist before the first draw.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class IndicatorsBoard {

	private MainGame mainGameClass;

	private BitmapFont font;

	private Pixel blackRedPixel;
	private Pixel greenRedPixel;
	private Pixel greenPixel;

	private int speed;
	private int score;
	private int hiscore;
	private int lives;
	private TextureRegion blackPoint;
	private TextureRegion greenPoint;
	private String message;
	private int messageTime;

	public IndicatorsBoard(MainGame mainGameClass, int scoreIn, int speedIn, int hiscoreIn) {
		this.mainGameClass = mainGameClass;
		font = this.mainGameClass.fontForIndicatorsBoard;

		blackRedPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 3, mainGameClass);
		greenRedPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 1, mainGameClass);
		greenPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 2, mainGameClass);

		speed = speedIn;
		score = scoreIn;
		hiscore = hiscoreIn;
		lives = 3;
		// Single texels of the shared pixel texture, stretched below into the strip and bar.
		blackPoint = new TextureRegion(mainGameClass.pixelsTexture, 8, 0, 1, 1);
		greenPoint = new TextureRegion(mainGameClass.pixelsTexture, 10, 10, 1, 1);
		message = "";
		// The message starts empty, so the first 100 draws show no message text.
		messageTime = 100;

	}

	public void update(int score, int speed, int lives) {
		this.speed = speed;
		this.score = score;
		this.lives = lives;
	}

	/**
	 * Labels start an eightieth of the screen width from the left and values four cells further
	 * right; text rows sit a quarter cell below the top, 1.2 cells below it, and 2.4 cells minus a
	 * quarter below it, e.g. 790, 752 and 714 on an 800-pixel-high screen.
	 */
	public void draw(SpriteBatch batch) {

		// Draw background
		for (int i = 0; i < 15; i++) {
			for (int j = 0; j < 3; j++) {
				batch.draw(blackRedPixel.texture(), i * blackRedPixel.width(), (j + 17) * blackRedPixel.height(),
				        blackRedPixel.width(), blackRedPixel.height());
			}
		}
		// Draw dashes
		batch.draw(blackPoint, 0, Gdx.graphics.getHeight() - (blackRedPixel.height() * 3),
		        Gdx.graphics.getWidth(), (float) (Gdx.graphics.getHeight() / 20.0 / 8));// Black
		// The green bar lies just under the black strip at the panel's lower edge, both an eighth
		// of a cell tall; its width is pilotBuff percent of the screen width, so 50 on a
		// 480-pixel-wide screen gives 240 pixels.
		batch.draw(greenPoint, 0,
		        Gdx.graphics.getHeight()
		                - (blackRedPixel.height() * 3 + (float) (Gdx.graphics.getHeight() / 20.0 / 8)),
		        (float) (Gdx.graphics.getWidth() / 100.0 * mainGameClass.gameScreen.pilotBuff),
		        (float) (Gdx.graphics.getHeight() / 20.0
		                / 8));// GREEN

		// Draws text
		if (mainGameClass.gameScreen.doubleBuff != 0) {
			// While doubleBuff is non-zero the score and its label turn yellow; the colour is set
			// back to black afterwards so the rest of the text is drawn in black.
			font.setColor(Color.YELLOW);
			// Draw score
			font.draw(batch, score + "",
			        (float) ((Gdx.graphics.getWidth() / 20.0) / 4) + greenRedPixel.width() * 4, (float) (Gdx.graphics.getHeight()
			                - ((Gdx.graphics.getHeight() / 20.0) / 4)));
			// Draw SCORE
			font.draw(batch, "SCORE", (float) ((Gdx.graphics.getWidth() / 20.0) / 4),
			        (float) (Gdx.graphics.getHeight()
			                - ((Gdx.graphics.getHeight() / 20.0) / 4)));
			font.setColor(Color.BLACK);
		} else {
			// Draw score
			font.draw(batch, score + "",
			        (float) ((Gdx.graphics.getWidth() / 20.0) / 4) + greenRedPixel.width() * 4, (float) (Gdx.graphics.getHeight()
			                - ((Gdx.graphics.getHeight() / 20.0) / 4)));
			// Draw SCORE
			font.draw(batch, "SCORE", (float) ((Gdx.graphics.getWidth() / 20.0) / 4),
			        (float) (Gdx.graphics.getHeight()
			                - ((Gdx.graphics.getHeight() / 20.0) / 4)));
		}
		// Draw HISCORE
		font.draw(batch, "HISCORE", (float) ((Gdx.graphics.getWidth() / 20.0) / 4),
		        Gdx.graphics.getHeight() - ((Gdx.graphics.getHeight() / 20) * 1.2f));
		// Draw SPEED
		font.draw(batch, "SPEED", (float) ((Gdx.graphics.getWidth() / 20.0) / 4),
		        (float) (Gdx.graphics.getHeight() - ((Gdx.graphics.getHeight() / 20) * 2.4f) + ((Gdx.graphics.getHeight() / 20.0) / 4)));
		// Draw LIVES
		font.draw(batch, "LIVES", (float) (greenRedPixel.width() * 11 + ((Gdx.graphics.getWidth() / 20.0) / 4)),
		        (float) (Gdx.graphics.getHeight()
		                - ((Gdx.graphics.getHeight() / 20.0) / 4)));

		// Draw hiscore
		font.draw(batch, hiscore + "", (float) ((Gdx.graphics.getWidth() / 20.0) / 4) + greenRedPixel.width() * 4,
		        Gdx.graphics.getHeight() - ((Gdx.graphics.getHeight() / 20) * 1.2f));
		// Draw speed
		font.draw(batch, speed + "", (float) ((Gdx.graphics.getWidth() / 20.0) / 4) + greenRedPixel.width() * 4,
		        (float) (Gdx.graphics.getHeight() - ((Gdx.graphics.getHeight() / 20) * 2.4f) + ((Gdx.graphics.getHeight() / 20.0) / 4)));
		// draw message
		if (messageTime > 0) {
			// The message shares the speed row, starting at the horizontal centre.
			font.draw(batch, message, (float) (Gdx.graphics.getWidth() / 2.0), (float) (Gdx.graphics.getHeight()
			        - ((Gdx.graphics.getHeight() / 20) * 2.4f) + ((Gdx.graphics.getHeight() / 20.0) / 4)));
			// Counts down once per draw call, so a message lasts 100 draws.
			messageTime -= 1;
		}

		// Draw lives background
		for (int i = 0; i < 3; i++) {
			// Three slot cells at columns 11 to 13 of row 18 are drawn first and filled cells go
			// over them; a lives value above 3 runs past column 13.
			batch.draw(greenRedPixel.texture(), (i + 11) * greenRedPixel.width(), 18 * greenRedPixel.height(),
			        greenRedPixel.width(), greenRedPixel.height());
		}

		// Draw lives
		for (int i = 0; i < lives; i++) {
			batch.draw(greenPixel.texture(), (i + 11) * greenPixel.width(), 18 * greenPixel.height(),
			        greenPixel.width(), greenPixel.height());
		}
	}

	public void newMessage(String message) {
		// Restarts the countdown so each new message gets the full 100 draws.
		messageTime = 100;
		this.message = message;
	}
}
