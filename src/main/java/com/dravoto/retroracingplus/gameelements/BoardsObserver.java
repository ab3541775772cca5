/*
 * Keeps sixteen side markers in two columns of eight, one at the left edge and one in the last
 * grid column, and updates and draws them together so both road edges scroll at the same speed.
 */
package com.dravoto.retroracingplus.gameelements;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.tetrisracingplus.main.MainGame;

public class BoardsObserver {

	private Board[] boards;

	public BoardsObserver(GameScreen gameScreenClass, MainGame mainGameClass) {
		boards = new Board[16];

		for (int i = 0; i < 8; i++) {
			// Markers start three cells apart, so on a 20-cell-high screen the eight rows sit at
			// 0, 3, ... 21 cells, the last above the top edge.
			boards[i] = new Board(mainGameClass, 0, (float) (0 + Gdx.graphics.getHeight() / 20.0 * i * 3));
		}
		for (int i = 0; i < 8; i++) {
			boards[i + 8] = new Board(mainGameClass, (float) (Gdx.graphics.getWidth() / 15.0 * 14), (float) (0
			        + Gdx.graphics.getHeight() / 20.0 * i * 3));
		}
	}

	public void update(float yStep) {
		for (int i = 0; i < boards.length; i++) {
			boards[i].update(yStep);
		}
	}

	public void draw(SpriteBatch batch) {
		for (int i = 0; i < boards.length; i++) {
			boards[i].draw(batch);
		}
	}

}
