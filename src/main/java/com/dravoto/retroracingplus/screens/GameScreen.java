/*
 * Runs one race. Its public fields are the game state that GameSupport, the observers and the
 * input processor are given through this screen. show() builds a fresh player, observers and
 * indicator board and starts a countdown. update() first counts that down, then runs a 60 ms
 * bookkeeping tick and a game tick every rSpeed nanoseconds. render() draws the layers back to
 * front. While gamePlaying is false, update() hands control to GameSupport.updatePause() and
 * render() draws the pause panel over the frozen game, shifted by offSet.
 */
package com.dravoto.retroracingplus.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.utils.TimeUtils;
import com.dravoto.retroracingplus.gameelements.BoardsObserver;
import com.dravoto.retroracingplus.gameelements.EnemysObserver;
import com.dravoto.retroracingplus.gameelements.IndicatorsBoard;
import com.dravoto.retroracingplus.gameelements.Player;
import com.dravoto.retroracingplus.gameelements.plusstuff.BonusesObserver;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.retroracingplus.input.InputProcessorGame;
import com.dravoto.retroracingplus.support.GameSupport;
import com.dravoto.tetrisracingplus.main.MainGame;

public class GameScreen implements Screen{

	private MainGame mainGame;
	private SpriteBatch batch;
	private BitmapFont font;
	private long lastTickTime;
	private long constantLastTickTime;
	private TextureRegion currentPart;
	private TextureRegion arrowRight;
	private TextureRegion menuParts;
	
	public BonusesObserver bonusesObserver;
	public EnemysObserver enemyObserver;
	private BoardsObserver boardsObserver;
	public IndicatorsBoard indicatorBoard;
	public GameSupport gameSupport;

	private Pixel emptyPixel;
	private Pixel fillPixel;
	
	public Player player;
	
	public boolean shieldBuff;
	/**
	 * While above 0, each game tick lets GameSupport.autoControl() act before the game-over check.
	 */
	public int pilotBuff;
	public int doubleBuff;
	
	public int hurtTime;
	
	public int speed;
	public int score;
	public int hiscore;
	public long enemyRespawnTime;
	public float step;
	
	/**
	 * Game tick interval in nanoseconds, read in update(). Nothing in this class assigns it.
	 */
	public int rSpeed;
	
	public int selectedPart;
	/**
	 * Set to 1 by showGame() and 2 by showMenu(). Nothing in this class reads it.
	 */
	public int switcher;
	public int offSet;
	
	public boolean gamePlaying;
	/**
	 * Whole seconds left before play starts or resumes. The game tick runs only once it reaches 0.
	 */
	public int afterPauseCounter;
	
	public boolean enemySpawnTimerCounted;
	
	private InputProcessorGame inputProcessorGame;
	
	public GameScreen(MainGame mainGame) {
		this.mainGame = mainGame;
	}

	public void update() {
		
		if (this.gamePlaying) {
			if (this.afterPauseCounter != 0) {
				// 1,000,000,000 ns is one second, so show() setting this to 4 gives about four
				// seconds of countdown, with one vibration per second if vibration is on.
				if(TimeUtils.nanoTime() - this.lastTickTime > 1000000000) {
					this.afterPauseCounter--;
					
					if (this.mainGame.vibration) {
						Gdx.input.vibrate(100);
					}
					
					// lastTickTime is shared with the game tick below, so the last countdown step
					// also sets when the first game tick may run.
					this.lastTickTime = TimeUtils.nanoTime();
				}
			} else {
				// 60,000,000 ns is 60 ms. This timer runs on its own and does not depend on
				// rSpeed.
				if(TimeUtils.nanoTime() - this.constantLastTickTime > 60000000) {	
					this.gameSupport.updateHurt();
					this.gameSupport.updateBuffesTime();
					this.gameSupport.updateBonusRespawnTime();
					this.constantLastTickTime = TimeUtils.nanoTime();
				}
				
				if(TimeUtils.nanoTime() - this.lastTickTime > this.rSpeed) {

					if (this.pilotBuff > 0) {
						this.gameSupport.autoControl();
					}
					
					this.gameSupport.checkGameOver();
					this.gameSupport.updateSpeed();
					this.gameSupport.updateEnemyTimers();
					this.gameSupport.updateScore();
					this.gameSupport.updateBonusSpawn();
					
					// The player rectangle is refreshed before the observers move, and the
					// indicator board is updated last so it shows this tick's score, speed and
					// lives.
					this.player.updateRectangle();
					
					this.bonusesObserver.update(this.step);
					
					this.boardsObserver.update(this.step);
					
					this.enemyObserver.update(this.step);
					
					this.indicatorBoard.update(this.score, this.speed, this.player.lives);
					this.lastTickTime = TimeUtils.nanoTime();
				}
			}
		} else {
			// While paused, neither timer advances. GameSupport.updatePause() takes over.
			this.gameSupport.updatePause();
		}
	}
	
	@Override
	public void render(float delta) {
		
		this.update();
		// update() may switch screens, and hide() has then disposed the batch.
		if (this.mainGame.getScreen() != this) return;
		
		this.batch.begin();
		// Draw order is back to front: the cover, boards, player, enemies, bonuses, then
		// indicators on top.
		this.gameSupport.drawPixelCover(this.emptyPixel,this.batch);
		this.boardsObserver.draw(batch);
		this.player.draw(batch);
		this.enemyObserver.draw(batch);
		this.bonusesObserver.draw(batch);
		this.indicatorBoard.draw(batch);
		
		if (this.afterPauseCounter>0) {
			this.gameSupport.drawCountDown(batch);
		}
		
		// The pause panel is drawn after the game, so it covers the frozen race. selectedPart
		// moves its marker between rows 8 and 12 counted from the top.
		if (this.gamePlaying==false) {
			this.gameSupport.drawPixelCover(this.emptyPixel,this.batch,this.offSet);
			this.gameSupport.drawPixelBoards(this.fillPixel,this.batch,this.offSet);
			this.batch.draw(this.menuParts, 0, 0-this.offSet, Gdx.graphics.getWidth(),Gdx.graphics.getHeight());
			
			switch(this.selectedPart) {
			case 1:
				this.batch.draw(this.currentPart, this.emptyPixel.width()*2, Gdx.graphics.getHeight()-this.emptyPixel.height()*9-this.offSet, this.emptyPixel.width(),this.emptyPixel.height()*3);
				this.batch.draw(this.arrowRight, this.emptyPixel.width()*12, Gdx.graphics.getHeight()-this.emptyPixel.height()*8-this.offSet, this.emptyPixel.width(),this.emptyPixel.height());
				break;
			case 2:
				this.batch.draw(this.currentPart, this.emptyPixel.width()*2, Gdx.graphics.getHeight()-this.emptyPixel.height()*13-this.offSet, this.emptyPixel.width(),this.emptyPixel.height()*3);
				this.batch.draw(this.arrowRight, this.emptyPixel.width()*12, Gdx.graphics.getHeight()-this.emptyPixel.height()*12-this.offSet, this.emptyPixel.width(),this.emptyPixel.height());
				break;
			}
		}
		
		this.batch.end();
	}
	
	@Override
	public void resize(int width, int height) {
		
	}

	@Override
	public void show() {
		Gdx.input.setCatchBackKey(true);
		Gdx.input.setCatchMenuKey(true);
		
		this.inputProcessorGame = new InputProcessorGame(this,this.mainGame);
		Gdx.input.setInputProcessor(this.inputProcessorGame);
		
		this.batch = new SpriteBatch();
		
        this.emptyPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,1,this.mainGame);
        this.fillPixel = new Pixel((double)Gdx.graphics.getWidth()/15,(double)Gdx.graphics.getHeight()/20,2,this.mainGame);
        
        this.font = mainGame.fontForIndicatorsBoard;

		this.font.setColor(Color.BLACK);
		
		this.gamePlaying = true;
		this.afterPauseCounter = 4;
		
		this.player = new Player(mainGame);
		this.enemyObserver = new EnemysObserver(this.mainGame,this);
		this.boardsObserver = new BoardsObserver(this,this.mainGame);
		
		this.speed = 1;
		this.score = 0;
		this.enemyRespawnTime = 0;
		
		// Loads the hiscore before it is copied into the field and passed to the indicator board.
		this.mainGame.downloadHiscoreData();
		
		this.hiscore = this.mainGame.hiscore;
		this.indicatorBoard = new IndicatorsBoard(this.mainGame,this.score,this.speed,this.hiscore);
		
		this.hurtTime = 0;
		this.shieldBuff = false;
		this.pilotBuff = 0;
		this.doubleBuff = 0;
		
		// Built after the player, enemy and board objects and the counters are set, and before
		// bonusesObserver exists.
		this.gameSupport = new GameSupport(this,this.mainGame);
		
		this.menuParts = new TextureRegion(this.mainGame.pauseRecordStuffTexture,0,0,720,1280);
		this.currentPart = new TextureRegion(this.mainGame.arrowsTexture,0,0,48,192);
		this.arrowRight = new TextureRegion(this.mainGame.arrowsTexture,48,0,48,64);
		this.selectedPart = 1;
		this.switcher = 0;
		this.offSet = -Gdx.graphics.getHeight();
		
		this.enemySpawnTimerCounted = true;
		
		this.bonusesObserver = new BonusesObserver(this.mainGame,this.player);
	}

	@Override
	public void hide() {
		
		this.dispose();
		
	}

	@Override
	public void pause() {
		
		// A platform pause only stops play and shows the pause panel. resume() leaves gamePlaying
		// false.
		this.pauseGame();
		
	}

	@Override
	public void resume() {
		
	}

	@Override
	public void dispose() {
		this.batch.dispose();
	}
	
	public void showGame() {
		this.switcher = 1;
	}
	
	public void showMenu() {
		this.switcher = 2;
	}
	
	public void showGameOver() {
		// Passes straight to MainGame without sliding the panel.
		this.mainGame.showGameOver();
	}

	public void pauseGame() {
		if (this.mainGame.vibration) {
			Gdx.input.vibrate(100);
		}
		this.gamePlaying = false;
	}
	
}
