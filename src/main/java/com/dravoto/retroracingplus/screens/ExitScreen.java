/*
 * Shows the exit menu as a full-screen panel that slides in from above, marks one of two rows with
 * a frame and an arrow, and slides out downward before acting on the choice. show() resets the
 * state and builds the batch, the textures and the grid cells, and render() calls update() once
 * per frame before drawing everything shifted by offSet. showMenu() and exit() only set switcher,
 * and update() acts on it once the slide-out has finished.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorExit;
import com.dravoto.tetrisracingplus.main.MainGame;

public class ExitScreen implements Screen{
	private MainGame mainGame;
	private SpriteBatch batch;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;
	private TextureRegion exitParts;

	/**
	 * Row that render() marks: 1 or 2. Any other value draws no marker.
	 */
	public int selectedPart;
	/**
	 * 0 while the screen stays up. 1 (showMenu) or 2 (exit) starts the slide-out and picks the
	 * action run when it ends.
	 */
	public int switcher;
	private boolean moveTitle;
	/**
	 * Subtracted from every sliding y: -height puts the panel fully above the view, 0 on screen,
	 * height fully below.
	 */
	public int offSet;
	
	private Pixel emptyPixel;
	private Pixel fillPixel;

	private InputProcessorExit inputProcessorExit;
	
	public ExitScreen(MainGame mainGame) {
		this.mainGame = mainGame;
	}

	/**
	 * Moves offSet by height/20 per frame, first from -height up to 0 after show(), then from 0 up
	 * to height once switcher is set. With height 1280, each stage takes 20 steps of 64.
	 */
	public void update() {
		if (this.offSet == -Gdx.graphics.getHeight()) {
			this.moveTitle = true;
		}
		if (this.offSet == 0) {
			this.moveTitle = false;
		}
		if(switcher!=0) {
			this.moveTitle = true;
		}
		if (this.moveTitle) {
			if (switcher==0) {
									// Cuts the last step when height is not a multiple of 20.
									// Height 1081 gives steps of 54, so after 20 frames offSet is
									// -1 and the next step is clamped to 0.
									if (offSet+Gdx.graphics.getHeight() / 20 <= 0) {
					offSet += Gdx.graphics.getHeight() / 20;
				} else {
					offSet = 0;
				}
			} else {
				// Acts only on a frame where offSet already equals height, so the panel has fully
				// left the view first.
				if (offSet == Gdx.graphics.getHeight()) {
					this.moveTitle = false;
					switch(switcher) {
					case 1:
						mainGame.showMenu();
						break;
					case 2:
						mainGame.dispose();
						break;
					}
				} else {
					if (offSet+Gdx.graphics.getHeight() / 20 <= Gdx.graphics.getHeight()) {
						offSet += Gdx.graphics.getHeight() / 20;
					} else {
						offSet = Gdx.graphics.getHeight();
					}
				}
			}
		}
	}

	@Override
	public void render(float delta) {

		update();
		
		batch.begin();
		
		// The empty cover grid stays fixed. Only the side boards, the panel and the marker move
		// with offSet.
		drawPixelCover(emptyPixel,batch);
		drawPixelBoards(fillPixel,batch);
		
		batch.draw(exitParts, 0, 0-offSet, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
		switch(selectedPart) {
		case 1:
			batch.draw(currentPart, emptyPixel.width()*2, Gdx.graphics.getHeight()-emptyPixel.height()*10-offSet, emptyPixel.width(),emptyPixel.height()*3);
			batch.draw(arrowRight, emptyPixel.width()*12, Gdx.graphics.getHeight()-emptyPixel.height()*9-offSet, emptyPixel.width(),emptyPixel.height());
			break;
		case 2:
			batch.draw(currentPart, emptyPixel.width()*2, Gdx.graphics.getHeight()-emptyPixel.height()*14-offSet, emptyPixel.width(),emptyPixel.height()*3);
			batch.draw(arrowRight, emptyPixel.width()*12, Gdx.graphics.getHeight()-emptyPixel.height()*13-offSet, emptyPixel.width(),emptyPixel.height());
			break;
		}
		
		batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		this.inputProcessorExit = new InputProcessorExit(this,mainGame);
		Gdx.input.setInputProcessor(this.inputProcessorExit);
		
		batch = new SpriteBatch();
		
		emptyPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,1,mainGame);
		fillPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,2,mainGame);
		
		exitParts = new TextureRegion(mainGame.menuSettingsExitStuffTexture,1440,0,608,1280);
		currentPart = new TextureRegion(mainGame.arrowsTexture,0,0,48,192);
		arrowRight = new TextureRegion(mainGame.arrowsTexture,48,0,48,64);
		
		moveTitle = false;
		selectedPart = 1;
		switcher = 0;
		offSet = -Gdx.graphics.getHeight();
	}

	@Override
	public void hide() {
		
		
	}


	@Override
	public void pause() {
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		this.batch.dispose();
	}
	
	public void showMenu() {
		switcher = 1;
	}
	
	public void exit() {
		switcher = 2;
	}
	
	public void drawPixelCover (Pixel emptyPixel, SpriteBatch batch) {
		for(int i=0;i<15;i=i+1) {
			for(int j=0;j<20;j=j+1) {
				batch.draw(emptyPixel.texture(), i*emptyPixel.width(), j*emptyPixel.height(),emptyPixel.width(),emptyPixel.height());
			}
		}
	}
	
	public void drawPixelBoards (Pixel fillPixel, SpriteBatch batch) {
		for(int i=0;i<15;i=i+1) {
			for(int j=-20;j<40;j=j+1) {
				// Fills only columns 0 and 14, and skips each row j with j mod 3 equal to 2, for
				// negative j as well. Rows -20 to 39 span three screen heights, enough for any
				// offSet from -height to height.
				if((i==0||i==14)&&((j*2+1)%3==0||(j*2)%3==0)) {
					batch.draw(fillPixel.texture(),i*fillPixel.width(), fillPixel.height()*j-offSet,fillPixel.width(),fillPixel.height());
				}
			}
		}
	}
}
