/*
 * Pages through five full-screen help pictures cut from one shared texture, and draws a pointer
 * overlay on top of whichever picture counter selects. show() rebuilds the batch, the regions and
 * the input processor, and restarts at picture 1. nextSlide() moves forward and, after picture 5,
 * opens the menu. hide() disposes the batch, so render() needs a fresh show() before it runs
 * again.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorInGameHelp;
import com.dravoto.tetrisracingplus.main.MainGame;

@SuppressWarnings("deprecation")
public class InGameHelpScreen implements Screen {
	
	private MainGame mainGame;
	private InputProcessorInGameHelp inputProcessorInGameHelp;
	
	private SpriteBatch batch;
	
	private Pixel emptyPixel;
	
	private TextureRegion slide1;
	private TextureRegion slide2;
	private TextureRegion slide3;
	private TextureRegion slide4;
	private TextureRegion slide5;
	private TextureRegion pointer;
	
	/**
	 * Current picture, 1 to 5. show() sets it to 1 and only nextSlide() changes it.
	 */
	private int counter;
	
	public InGameHelpScreen(MainGame mainGame)
	{
		this.mainGame = mainGame;
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		batch.begin();
		drawPixelCover(emptyPixel, batch);
		
		switch(counter){
		case 1:
			batch.draw(slide1, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			break;
		case 2:
			batch.draw(slide2, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			break;
		case 3:
			batch.draw(slide3, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			break;
		case 4:
			batch.draw(slide4, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			break;
		case 5:
			batch.draw(slide5, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
			break;
		}
		
		// The pointer is drawn last and stretched to the full screen, so it lies over every
		// picture.
		batch.draw(pointer, 0, 0, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		inputProcessorInGameHelp = new InputProcessorInGameHelp(this, mainGame);
		Gdx.input.setInputProcessor(inputProcessorInGameHelp);
		
		batch = new SpriteBatch();
		
		// The pictures sit side by side in the texture's top band at x = 0, 360, 720, 1080 and
		// 1440, each 360 by 640. The pointer is the same-sized block below the first picture.
		slide1 = new TextureRegion(mainGame.helpTexture, 0, 0, 360, 640);
		slide2 = new TextureRegion(mainGame.helpTexture, 360, 0, 360, 640);
		slide3 = new TextureRegion(mainGame.helpTexture, 720, 0, 360, 640); 
		slide4 = new TextureRegion(mainGame.helpTexture, 1080, 0, 360, 640);
		slide5 = new TextureRegion(mainGame.helpTexture, 1440, 0, 360, 640);
		pointer = new TextureRegion(mainGame.helpTexture, 0, 640, 360, 640);
		
		counter = 1;
		
		// Each cell is a fifteenth of the width by a twentieth of the height, so the 15 by 20 loop
		// in drawPixelCover fills the screen exactly: 48 by 64 per cell on a 720 by 1280 display.
		emptyPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 1, mainGame);
	}

	@Override
	public void hide() {
		dispose();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
		batch.dispose();
	}
	
	public void drawPixelCover(Pixel emptyPixel, SpriteBatch batch)
	{
		for (int i = 0; i < 15; i++)
		{
			for (int j = 0; j < 20; j++)
			{
				batch.draw(emptyPixel.texture(), i * emptyPixel.width(),
						j * emptyPixel.height(), emptyPixel.width(), emptyPixel.height());
			}
		}
	}

	public void nextSlide() {
		if (counter != 5)
			counter++;
		else
			mainGame.showMenu();
	}

}
