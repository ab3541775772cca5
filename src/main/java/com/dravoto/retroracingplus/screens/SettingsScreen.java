/*
 * Shows the settings page and marks the current value of mainGame.control and mainGame.vibration
 * by drawing a bar over one of two positions for each. show() calls
 * mainGame.downloadSettingsData() before anything is drawn, so render() reads the loaded values.
 * The page uses the same offSet slide-in and slide-out as the menu. selectedPart picks one of
 * three marker positions, and the third also gets an arrow. showMenu() sets switcher to 1, and
 * update() returns to the menu once the slide-out reaches the screen height.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorSettings;
import com.dravoto.tetrisracingplus.main.MainGame;

@SuppressWarnings("deprecation")
public class SettingsScreen implements Screen{
	
	/**
	 * Marker position, 1 to 3. Like offSet and switcher, it is public, so code outside this class
	 * can change it.
	 */
	public int selectedPart;
	public int offSet;
	public int switcher;
	
	private MainGame mainGame;
	private InputProcessorSettings inputProcessorSettings;
	
	private TextureRegion menuParts;
	private SpriteBatch batch;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;
	/**
	 * A 192 by 48 bar, drawn three cells wide and one cell tall to mark the chosen option.
	 */
	private TextureRegion partsChoise;
	private Pixel fillPixel;
	private Pixel emptyPixel;
	
	private boolean moveTitle;
	
	
	
	public SettingsScreen(MainGame mainGame)
	{
		this.mainGame = mainGame;
	}
	
	public void update()
	{		
		// Same motion as the menu. -height starts the slide in and 0 ends it. A nonzero switcher
		// slides the page out in height/20 steps until offSet equals height.
		if (offSet == -Gdx.graphics.getHeight())
			moveTitle = true;
		if (offSet == 0)
			moveTitle = false;
		
		if (switcher != 0)
			moveTitle = true;
		
		if (moveTitle){
			if (switcher == 0)
			{
				if ((offSet + Gdx.graphics.getHeight() / 20) <= 0)
					offSet += Gdx.graphics.getHeight() / 20;
				else
					offSet = 0;
			}
			else if (offSet == Gdx.graphics.getHeight())
			{
				moveTitle = false;
				if (switcher == 1)
				{
					mainGame.showMenu();
				}
			}
			else
			{
				if ((offSet + Gdx.graphics.getHeight() / 20) <= Gdx.graphics.getHeight())
					offSet += Gdx.graphics.getHeight() / 20;
				else
					offSet = Gdx.graphics.getHeight();
			}
		}
	}

	@Override
	public void render(float delta) {
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update();
		// update() may switch screens, and hide() has then disposed the batch.
		if (mainGame.getScreen() != this) return;
		
		batch.begin();
		drawPixelCover(emptyPixel, batch);
		drawPixelBoards(fillPixel, batch);
		batch.draw(menuParts, 0, 0 - offSet, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// When control is true the bar covers columns 3 to 5, otherwise columns 9 to 11. Both span
		// 7 to 8 cells below the top.
		if (mainGame.control)
			batch.draw(partsChoise, emptyPixel.width() * 3, Gdx.graphics.getHeight() - emptyPixel.height() * 8 - offSet,
					emptyPixel.width() * 3, emptyPixel.height());
		else
			batch.draw(partsChoise, emptyPixel.width() * 9, Gdx.graphics.getHeight() - emptyPixel.height() * 8 - offSet,
					emptyPixel.width() * 3, emptyPixel.height());
		
		// When vibration is true the bar covers columns 2 to 4, otherwise columns 10 to 12. Both
		// span 14 to 15 cells below the top.
		if (mainGame.vibration)
			batch.draw(partsChoise, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 15 - offSet,
					emptyPixel.width() * 3, emptyPixel.height());
		else
			batch.draw(partsChoise, emptyPixel.width() * 10, Gdx.graphics.getHeight() - emptyPixel.height() * 15 - offSet,
					emptyPixel.width() * 3, emptyPixel.height());
		
		// Marker positions are not evenly spaced. The three-cell marker at column 1 ends 4, 12 or
		// 19 cells below the top, and only position 3 adds the arrow at column 12, on the marker's
		// middle cell.
		switch (selectedPart)
		{
			case 1:
				batch.draw(currentPart, emptyPixel.width() * 1, Gdx.graphics.getHeight() - emptyPixel.height() * 4 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				break;
			case 2:
				batch.draw(currentPart, emptyPixel.width() * 1, Gdx.graphics.getHeight() - emptyPixel.height() * 12 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				break;
			case 3:
				batch.draw(currentPart, emptyPixel.width() * 1, Gdx.graphics.getHeight() - emptyPixel.height() * 19 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 18 - offSet,
						emptyPixel.width(), emptyPixel.height());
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
		
		inputProcessorSettings = new InputProcessorSettings(this, mainGame);
		Gdx.input.setInputProcessor(inputProcessorSettings);
		
		// Loads the stored settings into mainGame before render() reads control and vibration.
		mainGame.downloadSettingsData();
		
		
		batch = new SpriteBatch();
		
		menuParts = new TextureRegion(mainGame.menuSettingsExitStuffTexture, 720, 0, 720, 1280);
		currentPart = new TextureRegion(mainGame.arrowsTexture, 0, 0, 48, 192);
		arrowRight = new TextureRegion(mainGame.arrowsTexture, 48, 0, 48, 64);
		partsChoise = new TextureRegion(mainGame.arrowsTexture, 0, 192, 192, 48);
		
		emptyPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 1, mainGame);
		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 2, mainGame);
		
		
		selectedPart = 1;
		switcher = 0;
		// Starting above the screen makes the next update() slide the page in. moveTitle is not
		// reset here, because update() sets it as soon as it sees offSet at -height.
		offSet = -Gdx.graphics.getHeight();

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
	
	public void showMenu()
	{
		switcher = 1;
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
	
	/**
	 * Draws columns 0 and 14 only, two rows on and one off (j mod 3 equal to 2 is skipped). It
	 * covers rows -20 to 39, so the border fills the screen at any offSet between -height and
	 * +height.
	 */
	public void drawPixelBoards(Pixel fillPixel, SpriteBatch batch)
	{
		for (int i = 0; i < 15; i++)
		{
			for (int j = -20; j < 40; j++)
			{
				if ((i == 0 || i == 14) && ((j + 1) + (j + 2)) % 3 == 0 ||
						(i == 0 || i == 14) && ((j + 1) + j) % 3 == 0)
					batch.draw(fillPixel.texture(), i * fillPixel.width(),
							j * fillPixel.height() - offSet, fillPixel.width(), fillPixel.height());
			}
		}
	}
	
}
