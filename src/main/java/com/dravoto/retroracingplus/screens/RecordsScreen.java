/*
 * Shows the best score between the same slide-in and slide-out the menu uses, with a marker beside
 * a single entry near the bottom. show() refreshes the score through
 * mainGame.downloadHiscoreData(), copies mainGame.hiscore, and stores half its digit count in
 * charsCount for centering. render() draws the number in the middle row, and the number moves with
 * the slide. showMenu() only sets switcher to 1. update() then slides the screen out and calls
 * mainGame.showMenu() once offSet reaches the screen height.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorRecord;
import com.dravoto.tetrisracingplus.main.MainGame;

@SuppressWarnings("deprecation")
public class RecordsScreen implements Screen {
	private MainGame mainGame;
	private InputProcessorRecord inputProcessorRecord;
	
	private TextureRegion menuParts;
	private Pixel fillPixel;
	private Pixel emptyPixel;
	private SpriteBatch batch;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;
	private boolean moveTitle;
	
	private int switcher;
	private int offSet;
	private int hiscore;
	/**
	 * Half the number of digits in hiscore, used to shift the text left of centre. A fractional
	 * value is kept, such as 1.5 for a three-digit score.
	 */
	private double charsCount;
	
	public RecordsScreen(MainGame mainGame)
	{
		this.mainGame = mainGame;
	}
	
	public void update()	
	{		
		// -height starts the slide in, 0 ends it, and a nonzero switcher restarts it to slide the
		// screen out. Steps are height/20, clamped at 0 and at height.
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
	public void render(float delta) 
	{
		Gdx.gl.glClearColor(0f, 0f, 0f, 0f);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		
		update();
		// update() may switch screens, and hide() has then disposed the batch.
		if (mainGame.getScreen() != this) return;
		
		batch.begin();
		drawPixelCover(emptyPixel, batch);
		drawPixelBoards(fillPixel, batch);
		
		batch.draw(menuParts, 0, 0 - offSet , Gdx.graphics.getWidth(), Gdx.graphics.getHeight());
		// x is half the width minus width/20 for each half digit. On a 720-pixel screen, a
		// four-digit score gives 360 - 36 * 2 = 288. Both divisions are integer ones done before
		// the multiply. y is the tenth of twenty rows, lowered by offSet with the rest of the
		// picture.
		mainGame.font.draw(batch, hiscore + "", (float) (Gdx.graphics.getWidth() / 2 - Gdx.graphics.getWidth() / 20 * charsCount),
				Gdx.graphics.getHeight() / 20 * 10 - offSet);
		
		// The only marker position: three cells tall, spanning 13 to 16 cells below the top, with
		// the arrow on its middle cell at column 12.
		batch.draw(currentPart, emptyPixel.width() * 2, Gdx.graphics.getHeight() - emptyPixel.height() * 16 - offSet,
				emptyPixel.width(), emptyPixel.height() * 3);
		batch.draw(arrowRight, emptyPixel.width() * 12, Gdx.graphics.getHeight() - emptyPixel.height() * 15 - offSet,
				emptyPixel.width(), emptyPixel.height());	
		batch.end();

	}

	@Override
	public void resize(int width, int height) {
	}

	@Override
	public void show() 
	{
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		inputProcessorRecord = new InputProcessorRecord(this, mainGame);
		Gdx.input.setInputProcessor(inputProcessorRecord);
		
		batch = new SpriteBatch();
		
		// This sets the colour on the shared font, so the font stays black for whatever draws with
		// it next.
		mainGame.font.setColor(Color.BLACK);
		
		mainGame.downloadHiscoreData();
		
		hiscore = mainGame.hiscore;
		charsCount = 0;	
		
		emptyPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 1, mainGame);
		fillPixel = new Pixel(Gdx.graphics.getWidth() / 15.0, Gdx.graphics.getHeight() / 20.0, 2, mainGame);
		
		menuParts = new TextureRegion(mainGame.pauseRecordStuffTexture, 720, 0, 720, 1280);
		currentPart = new TextureRegion(mainGame.arrowsTexture, 0, 0, 48, 192);
		arrowRight = new TextureRegion(mainGame.arrowsTexture, 48, 0, 48, 64);
		
		moveTitle = false;
	
		offSet = -Gdx.graphics.getHeight();
		
		switcher = 0;
		
		// Count the digits of the score to center it horizontally
		for (int i = 1; i < 20; i++)
		{
			// Math.pow makes this a double remainder, which equals hiscore once 10^i exceeds it,
			// so i is the digit count. 4521 stops at i = 4 and 0 stops at i = 1; any non-negative
			// int breaks by i = 10.
			if (hiscore % (Math.pow(10, i)) == hiscore)
			{
				charsCount = i;
				break;
			}
		}
		
		charsCount /= 2;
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
	 * Same border pattern and row range as the menu: columns 0 and 14, rows with j mod 3 of 0 or
	 * 1, shifted by offSet.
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
