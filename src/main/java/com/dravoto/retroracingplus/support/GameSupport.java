/*
 * Applies the per-tick game rules for GameScreen by reading and writing its public fields
 * directly, keeping no state of its own except respawnTimeDecreaser. The speed level maps to a
 * tick interval, a scroll step and the enemy-respawn countdown rate; other methods handle
 * collisions with a shielded or invulnerable window, enemy and bonus spawn timing, score, buff
 * timers, game over and the pause slide. The count-down digits are drawn on a grid of cells a
 * fifteenth of the width by a twentieth of the height. speedUp and speedDown only change
 * gameScreen.speed, so updateSpeed must run afterwards for the new level to apply.
 */
package com.dravoto.retroracingplus.support;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

public class GameSupport {

	private MainGame mainGame;
	private GameScreen gameScreen;
	
	/**
	 * Amount taken off enemyRespawnTime per updateEnemyTimers call; it stays 0 until updateSpeed
	 * runs, and while it is 0 a nonzero respawn time never reaches 0.
	 */
	public int respawnTimeDecreaser;
	
	public GameSupport(GameScreen gameScreen, MainGame mainGame) {
		this.gameScreen = gameScreen;
		this.mainGame = mainGame;
		
		respawnTimeDecreaser = 0;
	}
	
	/**
	 * Levels 1 to 5 cut rSpeed from 60,000,000 to 20,000,000 at a fixed step of width/40; levels 6
	 * to 10 keep 20,000,000 and widen the step up to width/25 (28.8 pixels on a 720 screen);
	 * levels 11 to 15 use 10,000,000 and widen the step again from width/40 to width/28. The
	 * decreaser follows the level up to 10, and any level outside 1 to 15 leaves every field
	 * unchanged.
	 */
	public void updateSpeed() {
		switch (gameScreen.speed) {
		case 1:
			gameScreen.rSpeed = 60000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 1;
			break;
		case 2:
			gameScreen.rSpeed = 50000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 2;
			break;
		case 3:
			gameScreen.rSpeed = 40000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 3;
			break;
		case 4:
			gameScreen.rSpeed = 30000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 4;
			break;
		case 5:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 5;
			break;
		case 6:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 37.0);
			respawnTimeDecreaser = 6;
			break;
		case 7:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 34.0);
			respawnTimeDecreaser = 7;
			break;
		case 8:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 31.0);
			respawnTimeDecreaser = 8;
			break;
		case 9:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 28.0);
			respawnTimeDecreaser = 9;
			break;
		case 10:
			gameScreen.rSpeed = 20000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 25.0);
			respawnTimeDecreaser = 10;
			break;
		case 11:
			gameScreen.rSpeed = 10000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 40.0);
			respawnTimeDecreaser = 10;
			break;
		case 12:
			gameScreen.rSpeed = 10000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 37.0);
			respawnTimeDecreaser = 10;
			break;
		case 13:
			gameScreen.rSpeed = 10000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 34.0);
			respawnTimeDecreaser = 10;
			break;
		case 14:
			gameScreen.rSpeed = 10000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 31.0);
			respawnTimeDecreaser = 10;
			break;
		case 15:
			gameScreen.rSpeed = 10000000;
			gameScreen.step = (float) (Gdx.graphics.getWidth() / 28.0);
			respawnTimeDecreaser = 10;
			break;
		}
	}
	
	/**
	 * The bounds 1 and 15 match the cases handled by updateSpeed.
	 */
	public void speedUp() {
		if (gameScreen.speed != 15) {
			gameScreen.speed++;
		}
	}
	
	public void speedDown() {
		if (gameScreen.speed != 1) {
			gameScreen.speed--;
		}
	}
	
	/**
	 * Draws a black frame behind a 5 by 7 block of cells at columns 5 to 9 and rows 7 to 13, then
	 * the digit inside it; the frame border is height/160 on each side, so on a 1280-pixel screen
	 * cells are 64 tall and the border is 8 pixels.
	 */
	public void drawCountNumber(int number, SpriteBatch batch) {
		Pixel voidPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 3, mainGame);
		
		TextureRegion blackPoint = new TextureRegion(mainGame.pixelsTexture, 8, 0, 1, 1);
		
		batch.draw(blackPoint, voidPixel.width() * 5 - (float) (Gdx.graphics.getHeight() / 20.0 / 8.0), voidPixel.height() * 7  - (float) (Gdx.graphics.getHeight() / 20.0 / 8.0), ((float) (Gdx.graphics.getHeight() / 20.0 / 8.0)) * 2 + voidPixel.width() * 5, ((float) (Gdx.graphics.getHeight() / 20.0 / 8.0)) * 2 + voidPixel.height() * 7);
		
		for (int i = 0; i < 5; i++) {
			for (int j = 0; j < 7; j++) {
				batch.draw(voidPixel.texture(), voidPixel.width() * (i + 5), voidPixel.height() * (j + 7), voidPixel.width(), voidPixel.height());
			}
		}
		
		switch (number) {
		case 1:
			// The one is a vertical bar in column 7, rows 8 to 12.
			Pixel greenPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 4, mainGame);
			for (int i = 0; i < 5; i++) {
				batch.draw(greenPixel.texture(), greenPixel.width() * 7, greenPixel.height() * (i + 8), greenPixel.width(), greenPixel.height());
			}
			break;
		case 2:
			Pixel yellowPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 5, mainGame);
			// Rows are listed bottom to top because y grows upward, so {1, 0, 0} in the second row
			// is the lower-left stroke of the two.
			int[][] yellowGrid = new int[][] {{1, 1, 1}, {1, 0, 0}, {1, 1, 1}, {0, 0, 1}, {1, 1, 1}};
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 5; j++) {
					if (yellowGrid[j][i] == 1) {
						batch.draw(yellowPixel.texture(), yellowPixel.width() * (i + 6), yellowPixel.height() * (j + 8), yellowPixel.width(), yellowPixel.height());
					}
				}
			}
			break;
		case 3:
			Pixel redPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 6, mainGame);
			int[][] redGrid = new int[][] {{1, 1, 1}, {0, 0, 1}, {1, 1, 1}, {0, 0, 1}, {1, 1, 1}};
			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 5; j++) {
					if (redGrid[j][i] == 1) {
						batch.draw(redPixel.texture(), redPixel.width() * (i + 6), redPixel.height() * (j + 8), redPixel.width(), redPixel.height());
					}
				}
			}
			break;
		}
	}
	
	/**
	 * Covers the full 15 by 20 cell grid.
	 */
	public void drawPixelCover(Pixel emptyPixel, SpriteBatch batch) {
		for (int i = 0; i < 15; i++) {
			for (int j = 0; j < 20; j++) {
				batch.draw(emptyPixel.texture(), i * emptyPixel.width(), j * emptyPixel.height(), emptyPixel.width(), emptyPixel.height());
			}
		}
	}
	
	public void drawPixelCover(Pixel emptyPixel, SpriteBatch batch, int offSet) {
		for (int i = 0; i < 15; i++) {
			for (int j = 0; j < 20; j++) {
				batch.draw(emptyPixel.texture(), i * emptyPixel.width(), j * emptyPixel.height(), emptyPixel.width(), emptyPixel.height());
			}
		}
	}
	
	/**
	 * Draws only columns 0 and 14, over rows -20 to 39 shifted down by offSet pixels, so the
	 * pattern still fills the screen while it scrolls.
	 */
	public void drawPixelBoards(Pixel fillPixel, SpriteBatch batch, int offSet) {
		for (int i = 0; i < 15; i++) {
			for (int j = -20; j < 40; j++) {
				if (i == 0 || i == 14) {
					// The two tests hold for j mod 3 equal to 0 or 1, negative rows included,
					// giving two filled cells then a gap; for example rows 0 and 1 are drawn and
					// row 2 is skipped.
					if ((j + 1 +  j + 2) % 3 == 0 || (j + 1 + j) % 3 == 0) {
						batch.draw(fillPixel.texture(), i * fillPixel.width(), (fillPixel.height() * j) - offSet, fillPixel.width(), fillPixel.height());
					}
				}
			}
		}
	}
	
	public void updateBonusSpawn() {
		if (gameScreen.bonusesObserver.needSpawn) {
			// acceptSpawn is only ever set here, once 50 ticks have passed since the last enemy
			// spawn.
			if (gameScreen.enemyObserver.afterSpawnTime >= 50) {
				gameScreen.bonusesObserver.acceptSpawn = true;
			}
			if (gameScreen.bonusesObserver.needSpawn && gameScreen.bonusesObserver.acceptSpawn) {
				gameScreen.bonusesObserver.spawnBonus(gameScreen.enemyObserver.enemyCars);
			}
		}
	}
	
	public void updateHurt() {
		// Collisions are checked only when hurtTime is 0; a shield absorbs the lost life but still
		// vibrates and starts the 25-tick window, during which keyFlash flips each call and no
		// further hit can land.
		if (gameScreen.hurtTime == 0) {
			gameScreen.player.hurted = false;
			if (gameScreen.enemyObserver.checkCollision(gameScreen.player)) {
				if (gameScreen.shieldBuff) {
					gameScreen.shieldBuff = false;
				} else {
					gameScreen.player.lives--;
				}
				
				if (mainGame.vibration) Gdx.input.vibrate(200);
				gameScreen.player.hurted = true;
				gameScreen.hurtTime = 25;
			}
		} else {
			gameScreen.hurtTime--;
			gameScreen.player.keyFlash = (gameScreen.player.keyFlash) ? false : true;
		}
	}
	
	public void updateEnemyTimers() {
		// enemySpawnTimerCounted makes the 0 to 40 delay roll once per spawn, not on every tick
		// that the lane is free.
		if (gameScreen.enemyObserver.freeSpace && gameScreen.enemySpawnTimerCounted) {
			gameScreen.enemySpawnTimerCounted = false;
			gameScreen.enemyRespawnTime = MathUtils.random(0, 40);
		}
		
		if (gameScreen.enemyRespawnTime == 0 && gameScreen.enemyObserver.freeSpace) {
			gameScreen.enemyObserver.spawnEnemy();
			gameScreen.enemySpawnTimerCounted = true;
		}
		
		// Counts down clamping at 0; for example 7 with a decreaser of 3 goes 4, 1, then 0.
		if (gameScreen.enemyRespawnTime != 0) if (!(gameScreen.enemyRespawnTime - respawnTimeDecreaser <= 0)) gameScreen.enemyRespawnTime -= respawnTimeDecreaser; else gameScreen.enemyRespawnTime = 0;
	}
	
	public void updateScore() {
		if (gameScreen.doubleBuff != 0) {
			gameScreen.score += 2;
		} else {
			gameScreen.score++;
		}
	}
	
	/**
	 * Only exactly 0 lives ends the game; a new record updates and uploads hiscore, and only a
	 * non-record score is copied into mainGame.score.
	 */
	public void checkGameOver() {
		if (gameScreen.player.lives == 0) {
			gameScreen.doubleBuff = 0;
			if (mainGame.vibration) Gdx.input.vibrate(400);
			if (gameScreen.score > mainGame.hiscore) {
				mainGame.hiscore = gameScreen.score;
				mainGame.uploadHiscoreData();
			} else {
				mainGame.score = gameScreen.score;
			}
			gameScreen.showGameOver();
		}
	}
	
	public void updatePause() {
		// A negative offSet slides back toward 0 by height/20 per call, clamped at 0.
		if (gameScreen.offSet < 0) {
			if (gameScreen.offSet + Gdx.graphics.getHeight() / 20 >= 0) {
				gameScreen.offSet = 0;
			} else {
				gameScreen.offSet += Gdx.graphics.getHeight() / 20;
			} 
		}
		
		// With a switcher set, offSet slides toward the screen width; for width 720 and height
		// 1280 it steps by 64 from 0 to 704, then clamps to 720. Once there, switcher 1 resumes
		// play with a count-down from 4 and resets offSet to minus the width so it slides back in,
		// and switcher 2 returns to the menu.
		if (gameScreen.switcher != 0) {
			if (gameScreen.offSet < Gdx.graphics.getWidth()) {
				if (gameScreen.offSet + Gdx.graphics.getHeight() / 20 >= Gdx.graphics.getWidth()) {
					gameScreen.offSet = Gdx.graphics.getWidth();
				} else {
					gameScreen.offSet += Gdx.graphics.getHeight() / 20;
				}
			}
			
			if (gameScreen.offSet == Gdx.graphics.getWidth()) {
				switch (gameScreen.switcher) {
				case 1:
					gameScreen.switcher = 0;
					gameScreen.afterPauseCounter = 4;
					gameScreen.gamePlaying = true;
					gameScreen.offSet = -Gdx.graphics.getWidth();
					break;
				case 2:
					mainGame.showMenu();
					break;
				}
			}
		}
	}
	
	/**
	 * Only 1 to 3 draw a digit, so the count-down value 4 set on resume shows nothing for its
	 * first step.
	 */
	public void drawCountDown(SpriteBatch batch) {
		switch (gameScreen.afterPauseCounter) {
		case 1:
			drawCountNumber(1, batch);
			break;
		case 2:
			drawCountNumber(2, batch);
			break;
		case 3:
			drawCountNumber(3, batch);
			break;
		}
	}
	
	public void updateBonusRespawnTime() {
		if (gameScreen.bonusesObserver.time > 0) gameScreen.bonusesObserver.time--;
	}
	
	public void heal() {
		// Lives are capped at 3.
		if (gameScreen.player.lives != 3) { 
			gameScreen.player.lives++;
		}
	}
	
	public void updateBuffesTime() {
		if (gameScreen.doubleBuff > 0) gameScreen.doubleBuff--;
		if (gameScreen.pilotBuff > 0) {
			gameScreen.pilotBuff--;
		}
	}
	
	/**
	 * Lanes 1 to 3 map to columns 2, 6 and 10 of 15, for example x 96, 288 and 480 on a 720
	 * screen; any other result leaves x unchanged.
	 */
	public void autoControl() {
		switch (gameScreen.enemyObserver.getEmptyLine()) {
		case 1:
			gameScreen.player.x = (float) (Gdx.graphics.getWidth() / 15.0 * 2.0);
			break;
		case 2:
			gameScreen.player.x = (float) (Gdx.graphics.getWidth() / 15.0 * 6.0);
			break;
		case 3:
			gameScreen.player.x = (float) (Gdx.graphics.getWidth() / 15.0 * 10.0);
			break;
		}
	}
}
