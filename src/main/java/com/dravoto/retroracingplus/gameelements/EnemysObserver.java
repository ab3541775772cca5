/*
 * Owns the list of live enemy cars: it spawns waves of one or two cars in distinct lanes, moves
 * them each update, removes those that leave the screen and calls the game screen's speedUp after
 * every third removal. It also answers collision queries for the player and picks a free lane.
 * freeSpace becomes true only inside update when the list is empty, and spawnEnemy clears it
 * again.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

import java.util.Iterator;

public class EnemysObserver {
	private MainGame mainGame;
	private GameScreen gameScreen;

	public Array<Enemy> enemyCars;
	public boolean freeSpace;
	public int passedEnemyCounter;
	public int afterSpawnTime;

	public EnemysObserver(MainGame mainGameClass, GameScreen gameScreenClass) {
		mainGame = mainGameClass;
		gameScreen = gameScreenClass;

		enemyCars = new Array<Enemy>();
		spawnEnemy();

		freeSpace = false;
		passedEnemyCounter = 3;

		afterSpawnTime = 0;
	}

	public boolean checkCollision(Player player) {
		Iterator<Enemy> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			Enemy nE = iter.next();
			if (player.checkCollision(nE.rectangle)) {

				return true;

			}
		}
		return false;
	}

	public void spawnEnemy() {
		freeSpace = false;
		int enemysAmount = MathUtils.random(1, 2);
		switch (enemysAmount) {
			case 1:
				enemyCars.add(new Enemy(MathUtils.random(1, 3), mainGame));
			break;
			case 2:
				int enemy1 = MathUtils.random(1, 3);
				enemyCars.add(new Enemy(enemy1, mainGame));
				int enemy2 = MathUtils.random(1, 3);
				// Re-rolls until the second lane differs from the first, so a two-car wave never
				// stacks both cars in one lane.
				while (enemy1 == enemy2) {
					enemy2 = MathUtils.random(1, 3);
				}
				enemyCars.add(new Enemy(enemy2, mainGame));
			break;
		}

	}

	public void update(float speedY) {
		Iterator<Enemy> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			Enemy nE = iter.next();
			if (nE.checkDelete()) {
				iter.remove();
				afterSpawnTime = 0;

				passedEnemyCounter -= 1;
				// Starting from 3, every third removed car brings the counter to 0, triggers
				// speedUp and resets it.
				if (passedEnemyCounter == 0) {
					passedEnemyCounter = 3;
					gameScreen.gameSupport.speedUp();
				}

			} else {
				// Grows once per surviving car per call, so with two cars on the road it rises by
				// two each update.
				afterSpawnTime += 1;
				nE.update(speedY);
			}
		}

		if (enemyCars.size == 0) {
			freeSpace = true;
		}
	}

	public void draw(SpriteBatch batch) {
		Iterator<Enemy> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			Enemy nE = iter.next();
			nE.draw(batch);
		}
	}

	public int getEmptyLine() {
		boolean line1 = true;
		boolean line2 = true;
		boolean line3 = true;
		Iterator<Enemy> iter = enemyCars.iterator();
		while (iter.hasNext()) {
			Enemy nE = iter.next();
			switch (nE.ownedLine) {
				case 1:
					line1 = false;
				break;
				case 2:
					line2 = false;
				break;
				case 3:
					line3 = false;
				break;
			}
		}
		if (line1) {
			return 1;
		} else if (line2) {
			return 2;
		} else if (line3) {
			return 3;
		} else {
			// Lanes are checked in order 1, 2, 3; when all three hold a car the middle lane is
			// returned.
			return 2;
		}
	}
}
