/*
 * Runs the main menu. The menu picture slides down into view when the screen opens, and a marker
 * and an arrow point at the chosen entry. After a choice, the picture keeps sliding down off the
 * screen before the chosen screen opens. One int, offSet, is subtracted from the y of the picture,
 * the borders and the marker to drive the slide, and render() calls update() to move it before
 * drawing. The five show...() setters only record the choice in switcher.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorMenu;
import com.dravoto.tetrisracingplus.main.MainGame;

@SuppressWarnings("deprecation")
public class MenuScreen implements Screen{
	
	public int selectedPart;
	/**
	 * Slide shift in pixels: -height while hidden above, 0 at rest, +height once pushed out below.
	 */
	public int offSet;
	public int switcher;
	
	private MainGame mainGame;
	private InputProcessorMenu inputProcessorMenu;
	
	private TextureRegion menuParts;
	private SpriteBatch batch;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;
	private Pixel fillPixel;
	private Pixel emptyPixel;
	
	private boolean moveTitle;
	
	
	
	public MenuScreen(MainGame mainGame)
	{
		this.mainGame = mainGame;
	}
	
	public void update()
	{		
		// -height starts the slide in and 0 ends it. A nonzero switcher then restarts the slide,
		// even in the middle of a slide-in.
		if (offSet == -Gdx.graphics.getHeight())
			moveTitle = true;
		if (offSet == 0)
			moveTitle = false;
		
		if (switcher != 0)
			moveTitle = true;
		
		if (moveTitle){
			if (switcher == 0)
			{
				// Steps are height/20 in integer pixels, with the last one clamped. On a
				// 1010-pixel screen the step is 50, so offSet runs -1010, -960, ..., -10 and then
				// 0, since -10 + 50 would pass 0.
				if ((offSet + Gdx.graphics.getHeight() / 20) <= 0)
					offSet += Gdx.graphics.getHeight() / 20;
				else
					offSet = 0;
			}
			else if (offSet == Gdx.graphics.getHeight())
			{
				moveTitle = false;
				switch (switcher){
					case 1: 
						mainGame.showGame();
						break;
					case 2:
						mainGame.showRecords();
						break;
					case 3:
						mainGame.showSettings();
						break;
					case 4:
						mainGame.showInGameHelp();
						break;
					case 5:
						mainGame.showExit();
						break;
				}
			}
			else
			{
				// The clamp makes offSet land exactly on height, so the equality test above opens
				// the chosen screen on the next frame.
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
		// The picture is drawn at y = -offSet, so it moves with the slide while the grid cover
		// behind it stays fixed.
		batch.draw(menuParts, 0, 0 - offSet, Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		
		switch (selectedPart)
		{
			// Entries are three cells apart. For entry k, the three-cell marker at column 2 spans
			// from 3k - 1 to 3k + 2 cells below the top, and the one-cell arrow at column 12 sits
			// on the marker's middle cell.
			case 1:
				batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 5 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 4 - offSet,
						emptyPixel.width(), emptyPixel.height());
				break;
			case 2:
				batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 8 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 7 - offSet,
						emptyPixel.width(), emptyPixel.height());
				break;
			case 3:
				batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 11 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 10 - offSet,
						emptyPixel.width(), emptyPixel.height());
				break;
			case 4:
				batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 14 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 13 - offSet,
						emptyPixel.width(), emptyPixel.height());
				break;
			case 5:
				batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 17 - offSet,
						emptyPixel.width(), emptyPixel.height() * 3);
				batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 16 - offSet,
						emptyPixel.width(), emptyPixel.height());
				break;
		}
		
		batch.end();
	}

	@Override
	public void resize(int width, int height) {
	}
	
	public void create()
	{	
	}

	@Override
	public void show() {
		
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		inputProcessorMenu = new InputProcessorMenu(this, mainGame);
		Gdx.input.setInputProcessor(inputProcessorMenu);
		
		batch = new SpriteBatch();
		
		// Both Pixels use the same cell size and differ only in their third argument. emptyPixel
		// tiles the background and fillPixel the side borders.
		emptyPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 1, mainGame);
		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 2, mainGame);
		
		menuParts = new TextureRegion(mainGame.menuSettingsExitStuffTexture, 0, 0, 720, 1280);
		currentPart = new TextureRegion(mainGame.arrowsTexture, 0, 0, 48, 192);
		arrowRight = new TextureRegion(mainGame.arrowsTexture, 48, 0, 48, 64);
		
		moveTitle = false;
		
		selectedPart = 1;
	
		offSet = -Gdx.graphics.getHeight();
		
		switcher = 0;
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
	
	public void showGame()
	{
		switcher = 1;
	}
	
	public void showScores()
	{
		switcher = 2;
	}
	
	public void showSettings()
	{
		switcher = 3;
	}
	
	public void showInGameHelp()
	{
		switcher = 4;
	}
	
	public void showExit()
	{
		switcher = 5;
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
	 * Draws only columns 0 and 14 and skips every row j with j mod 3 equal to 2. The two sums test
	 * 2j + 3 and 2j + 1 for divisibility by 3, so j = 0 and 1 are drawn, 2 is skipped, and 3 and 4
	 * are drawn, for negative j as well. Rows -20 to 39 span three screen heights, which keeps the
	 * border filled at any offSet from -height to +height.
	 */
	@SuppressWarnings("deprecation")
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
