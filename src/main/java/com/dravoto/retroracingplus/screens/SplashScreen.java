/*
 * Plays a three-stage splash sequence and then a loading bar that fills MainGame's shared textures
 * and fonts before handing off to the help or menu screen. update() advances on 100 ms ticks:
 * counter drives the automatic stage changes, touches skip ahead, and reaching stage three sets
 * loading so percents climbs one per tick. render() calls update() first, then draws the current
 * splash and, while loading, the bar, whose percent thresholds also trigger each one-time asset
 * load. show() allocates and resets all state and hide() disposes the atlas and batch, so the
 * screen can be shown again.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.graphics.g2d.freetype.FreeTypeFontGenerator;
import com.badlogic.gdx.utils.TimeUtils;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class SplashScreen implements Screen{

	private Pixel full, empty;
	private TextureRegion mainSplash;
	private Texture splashAtlas;
	private MainGame mainGame;
	
	private SpriteBatch batch;
	
	private long counter, lastTickTime;
	private boolean continueCount, loading;
	private int percents;
	private boolean menuStuffLoaded, recordStuffLoaded, exitStuffLoaded, gameStuffLoaded, settingsStuffLoaded, fontLoaded;
	private long betweenTouches;
	
	
	public SplashScreen(MainGame mainGame) {
		this.mainGame = mainGame;
	}
	
	/**
	 * The atlas holds the three splash images side by side (x 0, 720 and 1440); key 3 also starts
	 * loading, and any other key leaves mainSplash unchanged.
	 */
	public void changeSplash(int key) {
		switch (key) {
		case 1:
			mainSplash = new TextureRegion(splashAtlas, 0, 0, 720, 1280);
			break;
		case 2:
			mainSplash = new TextureRegion(splashAtlas, 720, 0, 720, 1280);
			break;
		case 3:
			loading = true;
			mainSplash = new TextureRegion(splashAtlas, 1440, 0, 608, 1280);
			break;
		}
	}
	
	public void update() {
		// Gates all logic to one tick per 0.1 s, so counter and percents count ticks rather than
		// frames; counter 15 is about 1.5 s after show().
		if (TimeUtils.nanoTime() - lastTickTime > 100000000) {
			// After a touch, betweenTouches is 4 and drops once per tick, so a held finger cannot
			// skip two stages within about 0.4 s.
			if (Gdx.input.isTouched() && continueCount && betweenTouches == 0) {
				
				if (counter < 15) {
					changeSplash(2);
					// Jumping to 16 rather than 15 keeps the case 15 below from reapplying stage
					// two on this same tick.
					counter = 16;
				} else {
					changeSplash(3);
					counter = 30;
					continueCount = false;
				}
				betweenTouches = 4;
			}
			// When a touch has just set counter to 30, case 30 runs on that same tick too; since
			// counting stops at 30, case 30 is also entered on every later tick.
			switch ((int) counter) {
			case 15:
				changeSplash(2);
				break;
			case 30:
				continueCount = false;
				changeSplash(3);
				break;
			}
			if (continueCount) {
				counter++;
			}
			
			if (loading) {
				// percents stops at 35, about 3.5 s after loading starts, and from then on every
				// tick calls showHelp on a first run or showMenu otherwise.
				if (percents != 35) {
					percents++;
				} else {
					if (mainGame.firstTime) {
						mainGame.showHelp();
					} else {
						mainGame.showMenu();
					}
				}
			}
			
			if (betweenTouches != 0) betweenTouches--;
			lastTickTime = TimeUtils.nanoTime();
		}
		
	}

	@Override
	public void render(float delta) {
		update();
		// update() may switch screens, and hide() has then disposed the batch.
		if (mainGame.getScreen() != this) return;
		
		Gdx.gl.glClearColor(0, 0, 0, 1);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
			batch.draw(mainSplash, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			if (loading) {
				// Integer division places cells at tenths 2 to 7 of the width; with a 720-pixel
				// screen they sit at x 144, 216, 288, 360, 432 and 504, at a fifth of the height.
				for (int i = 0; i < 6; i++) {
					batch.draw(empty.texture(), Gdx.graphics.getWidth() / 10 * (i + 2), Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
				}
				
				// The thresholds stay true on every later frame, so the boolean flags make each
				// asset load once per show(); threshold 10 loads a texture without filling a cell.
				if (percents > 5) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 2, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
					
					if (!menuStuffLoaded) {
						mainGame.arrowsTexture = new Texture(Gdx.files.internal("res/textures/arrowsTexture.png"));
						menuStuffLoaded = true;
					}
				}
				if (percents > 7) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 3, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
					
					if (!recordStuffLoaded) {
						mainGame.helpTexture = new Texture(Gdx.files.internal("res/textures/help.png"));
						recordStuffLoaded = true;
					}
				}
				if (percents > 10) {
					if (!settingsStuffLoaded) {
						mainGame.pauseRecordStuffTexture =  new Texture(Gdx.files.internal("res/textures/pauseRecord.png"));
						settingsStuffLoaded = true;
					}
				}
				if (percents > 18) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 4, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
					
					if (!exitStuffLoaded) {
						mainGame.menuSettingsExitStuffTexture = new Texture(Gdx.files.internal("res/textures/menuSettingsExit.png"));
						exitStuffLoaded = true;
					}
				}
				if (percents > 25) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 5, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
					
					if (!fontLoaded) {
						mainGame.generator = new FreeTypeFontGenerator(Gdx.files.internal("res/fonts/consolas.ttf"));
						FreeTypeFontGenerator.FreeTypeFontParameter parameter = new FreeTypeFontGenerator.FreeTypeFontParameter();
						// On a 720-pixel-wide screen the two fonts come out at 72 and 36 pixels.
						parameter.size = Gdx.graphics.getWidth() / 10;
						mainGame.font = mainGame.generator.generateFont(parameter);
						parameter.size = Gdx.graphics.getWidth() / 20;
						mainGame.fontForIndicatorsBoard = mainGame.generator.generateFont(parameter);
						
						fontLoaded = true;
					}
				}
				if (percents > 27) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 6, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
					
					if (!gameStuffLoaded) {
						gameStuffLoaded = true;
					}
				}
				if (percents > 30) {
					batch.draw(full.texture(), Gdx.graphics.getWidth() / 10 * 7, Gdx.graphics.getHeight() / 10 * 2, empty.width(), empty.height());
				} 
				
				
			}
		batch.end();
	}

	@Override
	public void resize(int width, int height) {}

	@Override
	public void show() {
		// pixelsTexture is assigned before the two Pixel objects are built with mainGame; both are
		// square, a tenth of the screen width.
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		splashAtlas = new Texture(Gdx.files.internal("res/textures/splashTexture.png"));
		mainGame.pixelsTexture = new Texture(Gdx.files.internal("res/textures/pixelsTexture.png"));
		full = new Pixel(Gdx.graphics.getWidth() / 10.0, Gdx.graphics.getWidth() / 10.0, 2, mainGame);
		empty = new Pixel(Gdx.graphics.getWidth() / 10.0, Gdx.graphics.getWidth() / 10.0, 1, mainGame);
		
		changeSplash(1);
		loading = false;
		counter = 0;
		betweenTouches = 0;
		continueCount = true;
		percents = 0;
		batch = new SpriteBatch();
		
		menuStuffLoaded = false;
		recordStuffLoaded = false;
		exitStuffLoaded = false;
		gameStuffLoaded = false;
		settingsStuffLoaded = false;
		fontLoaded = false;
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {}

	@Override
	public void resume() {}

	/**
	 * Frees only the atlas and batch; the textures and fonts loaded into mainGame are left for the
	 * game to use.
	 */
	@Override
	public void dispose() {
		splashAtlas.dispose();
		batch.dispose();
	}
}
