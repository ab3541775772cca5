/*
 * Shows the game-over panel with the stored hiscore and, unless the score is 0, the last score.
 * The panel slides in from above and slides out before returning to the menu. show() resets the
 * state and precomputes the centering shifts for both numbers. render() clears the view, calls
 * update() and draws the labels with the same offSet as the side boards. hide() disposes the
 * batch, so each show() builds a new one.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorOver;
import com.dravoto.tetrisracingplus.main.MainGame;

public class GameOverScreen implements Screen {
	private MainGame mainGame;
	private SpriteBatch batch;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;

	public int selectedPart;
	public int switcher;
	private boolean moveTitle;
	public int offSet;
	
	private Pixel emptyPixel;
	private Pixel fillPixel;
	
	/**
	 * Half the digit count of hiscore. render() shifts the number left by this many widths of
	 * width/20 to center it.
	 */
	public double charsCount;
	public double charsCount2;

	private InputProcessorOver inputProcessorOver;
	
	public GameOverScreen(MainGame mainGame) {
		this.mainGame = mainGame;
	}
	/**
	 * Same two-stage slide as the exit screen: offSet goes from -height to 0 in steps of
	 * height/20, then to height once switcher is set.
	 */
	public void update() {
		if (this.offSet == -Gdx.graphics.getHeight()) {
			this.moveTitle = true;
		}
		if (this.offSet == 0) {
			this.moveTitle = false;
		}
		if (this.switcher!=0) {
			this.moveTitle = true;
		}
		if (this.moveTitle) {
			if (this.switcher==0) {
				if (this.offSet+Gdx.graphics.getHeight()/20 <= 0) {
					this.offSet += Gdx.graphics.getHeight()/20;
				} else {
					this.offSet = 0;
				}
			} else {
				if (this.moveTitle == true) {
					if(this.offSet == Gdx.graphics.getHeight()) {
						this.moveTitle = false;
						// Only case 1 is handled. It is the value showMenu() sets.
						switch(this.switcher){
						case 1:
							this.mainGame.showMenu();
							break;
						}
					} else {
						if (this.offSet+Gdx.graphics.getHeight()/20 <= Gdx.graphics.getHeight()) {
							this.offSet += Gdx.graphics.getHeight()/20;
						} else {
							this.offSet = Gdx.graphics.getHeight();
						}
					}
				}
			}
		}
	}
	
	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update();
		// update() may switch screens, and hide() has then disposed the batch.
		if (mainGame.getScreen() != this) return;
		
		this.batch.begin();
		this.drawPixelCover(this.emptyPixel,this.batch);
		this.drawPixelBoards(this.fillPixel,this.batch);
		
		// Each text y is a multiple of height/20 minus offSet, so the labels travel with the
		// panel.
		this.mainGame.font.draw(this.batch, "GAMEOVER", Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*4,Gdx.graphics.getHeight()/20*18-this.offSet);
		this.mainGame.font.draw(this.batch, "BACK", Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*2,Gdx.graphics.getHeight()/20*3-this.offSet);
		
		// The marker and the arrow sit at fixed rows near the bottom, next to the BACK label.
		// selectedPart does not move them here.
		this.batch.draw(this.currentPart, this.emptyPixel.width()*2, Gdx.graphics.getHeight()-this.emptyPixel.height()*19-this.offSet, this.emptyPixel.width(),this.emptyPixel.height()*3);
		this.batch.draw(this.arrowRight, this.emptyPixel.width()*12, Gdx.graphics.getHeight()-this.emptyPixel.height()*18-this.offSet, this.emptyPixel.width(),this.emptyPixel.height());
		
		// A score of 0 takes this branch, which shows the hiscore under NEW HISCORE with no YOUR
		// SCORE line.
		if(mainGame.score == 0) {
			// The shift is computed as (width/20) in int division, then times 5.5. Width 720 gives
			// 36 * 5.5 = 198, so x = 360 - 198 = 162.
			this.mainGame.font.draw(this.batch, "NEW HISCORE", (float)(Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*5.5),Gdx.graphics.getHeight()/20*14-this.offSet);
			this.mainGame.font.draw(this.batch, this.mainGame.hiscore+"", (float)(Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*charsCount),Gdx.graphics.getHeight()/20*12-this.offSet);
		} else {
			this.mainGame.font.draw(this.batch, "HISCORE", (float)(Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*3.5),Gdx.graphics.getHeight()/20*14-this.offSet);
			this.mainGame.font.draw(this.batch, this.mainGame.hiscore+"", (float)(Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*charsCount),Gdx.graphics.getHeight()/20*12-this.offSet);
			this.mainGame.font.draw(this.batch, "YOUR SCORE", Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*5,Gdx.graphics.getHeight()/20*9-this.offSet);
			this.mainGame.font.draw(this.batch, this.mainGame.score+"", (float)(Gdx.graphics.getWidth()/2-Gdx.graphics.getWidth()/20*charsCount2),Gdx.graphics.getHeight()/20*7-this.offSet);
		}
		
		this.batch.end();
	}

	@Override
	public void resize(int width, int height) {

	}

	public void create() {
		
		
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		this.inputProcessorOver = new InputProcessorOver(this,this.mainGame);
		Gdx.input.setInputProcessor(this.inputProcessorOver);
		
		this.batch = new SpriteBatch();
		this.emptyPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,1,this.mainGame);
		this.fillPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,2,this.mainGame);
		
		this.moveTitle = false;
		this.selectedPart = 1;
		this.switcher = 0;
		this.offSet = -Gdx.graphics.getHeight();
		
		// The color is set on the font held by MainGame, so it stays black for any later use of
		// that font.
		this.mainGame.font.setColor(Color.BLACK);
		
		this.currentPart = new TextureRegion(this.mainGame.arrowsTexture,0,0,48,192);
		this.arrowRight = new TextureRegion(this.mainGame.arrowsTexture,48,0,48,64);
		this.charsCount = 0;
		this.charsCount2 = 0;
		
		// count the numbers in Hiscore
		for (int i=1;i<20;i++) {
			// Math.pow gives a double, so the remainder is taken in floating point. The first i
			// where hiscore < 10^i is the digit count. 4521 stops at i = 4 and is halved to 2. 0
			// stops at i = 1 and is halved to 0.5.
			if(this.mainGame.hiscore%Math.pow(10, i)==this.mainGame.hiscore) {
				this.charsCount = i;
				break;
			}
		}
		this.charsCount = this.charsCount / 2;
		
		// count the numbers in your score
				for (int i=1;i<20;i++) {
					if(this.mainGame.score%Math.pow(10, i)==this.mainGame.score) {
						this.charsCount2 = i;
						break;
					}
				}
		this.charsCount2 = this.charsCount2 / 2;
	}

	@Override
	public void hide() {
		// Frees the batch on every hide. show() creates a new one.
		this.dispose();
		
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
		this.switcher = 1;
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
				if((i==0||i==14)&&((j*2+1)%3==0||(j*2)%3==0)) {
					batch.draw(fillPixel.texture(), i*fillPixel.width(), fillPixel.height()*j-this.offSet,fillPixel.width(),fillPixel.height());
				}
			}
		}
	}
	
}
