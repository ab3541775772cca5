/*
 * Runs a two-lane racing game on the libGDX application loop: create loads textures and resets all
 * game state, and each render frame shows the start screen, advances and draws the game, or shows
 * the game-over screen. While playing, render calls update first, which on timed ticks moves enemy
 * cars, extra lives and roadside boards down and handles collisions, and then draws everything
 * from the same fields. Lane, lives, score and speed level are shared fields that update changes
 * and render reads. When lives reach zero, gameover saves a new high score to an external file and
 * render waits for a touch to rebuild everything.
 */
package com.dravoto.tetrisracingplus.main;

import com.badlogic.gdx.ApplicationListener;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.TimeUtils;

import java.io.OutputStream;
import java.util.Iterator;

public class MainGamePreviousGeneration implements ApplicationListener {
	OrthographicCamera camera;
	SpriteBatch batch;
	Texture atlas;
	
	long startTime;
	/**
	 * control counts enemy cars that have scrolled off and so sets the speed level and when extra
	 * lives appear; lastControl holds the count at which the last extra life was queued, starting
	 * at -1 so any count can trigger.
	 */
	int control,  hiscore, score, speed, lastControl, lives;
	boolean start, flash, dead, bonus, needLive;
	FileHandle handle;

	/**
	 * Countdowns: startMovingTime in frames before ticks begin, respawnTime in ticks during which
	 * enemy cars stand still, and hurtTime in ticks of flashing after a hit, during which further
	 * hits cost no life.
	 */
	long hurtTime,  startMovingTime, respawnTime;

	//TextureRegion
	TextureRegion  emptyPixel_tr, fillPixel_tr, emptySpace_tr,car_tr,enemyCar_tr,controlSign_tr, board_tr;
	/**
	 * Enemy cars keep their lane, 0 or 1, in x and a screen pixel height in y; extra lives keep
	 * pixel positions in both.
	 */
	Array<Rectangle> enemyCars;
	Array<Rectangle> extraLives;
	/**
	 * Boards are measured in cells: x is the column, 0 or 10, and y the row counted down from the
	 * top of the screen.
	 */
	Rectangle[] boards;
	Rectangle emptyPixel_r, emptySpace_r, fillPixel_r,carPosition, car_r, controlSign_r;
	BitmapFont font;
	long lastDropTime;
	/**
	 * Nanosecond time of the last tick; it starts at 0, so the first tick fires as soon as the
	 * start delay ends.
	 */
	long lastTickTime; 

	@Override
	public void create() {
		control = 0;
		start = true;
		flash = true;
		dead = false;
		bonus = true;
		needLive = false;
		startMovingTime = 150;
		respawnTime = 25;
		// hurtTime starts at 20, so the car flashes and cannot lose a life during its first 20
		// ticks.
		hurtTime = 20;
		
		handle = Gdx.files.external("Caltelix/highscore.dat");
		
		if(handle.exists()) {
			// The file holds a decimal integer; an empty or damaged one, as an interrupted write
			// leaves, counts as no high score.
			try {
				hiscore = Integer.parseInt(handle.readString());
			} catch (NumberFormatException e) {
				hiscore = 0;
			}
		} else 
			hiscore = 0;
		lastControl = -1;
		 score = 0;
		 speed =1;
		 lives = 3;

		// create the camera and the SpriteBatch
		camera = new OrthographicCamera();
		camera.setToOrtho(false,480, 800);
		font = new BitmapFont(Gdx.files.internal("data/consolas.fnt"), Gdx.files.internal("data/consolas.png"), false);
		 font.setColor(Color.BLACK);
		batch = new SpriteBatch();

		// load the texture atlas
		atlas = new Texture(Gdx.files.internal("data/texture.png"));
			
		//load TextureRegion
		emptyPixel_tr = new TextureRegion(atlas, 0, 0, 8, 8);
		fillPixel_tr = new TextureRegion(atlas, 0, 8, 8, 8);
		emptySpace_tr = new TextureRegion(atlas, 8, 0,8,8);
		car_tr = new TextureRegion(atlas, 116, 0, 24, 32);
		enemyCar_tr = new TextureRegion(atlas, 116, 0, 24, 32);
		controlSign_tr = new TextureRegion(atlas, 16,0, 100, 50);
		board_tr = new TextureRegion(atlas, 0,8, 8, 16);

		//Rectangle
		emptyPixel_r = new Rectangle();
		emptySpace_r = new Rectangle();
		fillPixel_r = new Rectangle();
		car_r = new Rectangle();
		controlSign_r = new Rectangle();
		carPosition = new Rectangle();
		
		// Cell size is a third of the screen width, doubled, then divided by ten, in integer
		// steps: a 480-pixel-wide screen gives 160, then 320, then 32 pixels.
		emptyPixel_r.width = Gdx.graphics.getWidth()/3*2/10;
		emptyPixel_r.height = Gdx.graphics.getWidth()/3*2/10;
		emptySpace_r.width = Gdx.graphics.getWidth()/3*2/10;
		emptySpace_r.height = Gdx.graphics.getWidth()/3*2/10;
		fillPixel_r.width = Gdx.graphics.getWidth()/3*2/10;
		fillPixel_r.height = Gdx.graphics.getWidth()/3*2/10;

		// car
		car_r.width = fillPixel_r.width * 3;
		car_r.height = fillPixel_r.height *4;
		car_r.x = 0;
		car_r.y = 16;

		// controlSign
		controlSign_r.width =  Gdx.graphics.getWidth();
		// The control image fills the space below the 18 cell rows: 800 - 18*32 = 224 pixels on an
		// 800-pixel-high screen.
		controlSign_r.height =   Gdx.graphics.getHeight() - (fillPixel_r.height * 18);

		// carPosition
		carPosition.x =(car_r.x*3+2)*emptyPixel_r.width;
		carPosition.y = Gdx.graphics.getHeight() -(car_r.y)*emptyPixel_r.height;
		carPosition.width = car_r.width;
		carPosition.height = car_r.height;

		// create the Array of enemyCars
		enemyCars = new Array <Rectangle>();
		extraLives = new Array <Rectangle>();
		boards = new Rectangle[14];

		// Seven boards per side, spaced three rows apart from row 0 to row 18, each one cell wide
		// and two cells tall.
		for (int i = 0; i < 7; i ++) {
			boards[i] = new Rectangle(0, i * 3 , 1 * fillPixel_r.width, fillPixel_r.height * 2);
		}
		for (int i = 0; i < 7; i ++) {
			boards[i + 7] = new Rectangle(10, i * 3 , 1 * fillPixel_r.width, fillPixel_r.height * 2);
		}

		// spawn the first enemyCar
		spawnEnemyCar();
	}

	/**
	 * Adds one extra life at pixel column 3 or 7 cells, 50 pixels above the top of the screen, and
	 * clears needLive so update queues no second one for the same count.
	 */
	private void spawnExtraLive() {
		Rectangle extraLive = new Rectangle();

		switch(MathUtils.random(0, 1)) {
		case 0: {
			extraLive.x = 3 * fillPixel_r.width;
		} break;
		case 1: {
			extraLive.x = 7 * fillPixel_r.width;
		} break;
		}
		extraLive.y = Gdx.graphics.getHeight() + 50;

		// set the width and height
		extraLive.width = fillPixel_r.width;
		extraLive.height = fillPixel_r.height;
		extraLives.add(extraLive);
		needLive = false;
	}

	// method that spawns enemyCar at random position 
	private void spawnEnemyCar() {
		Rectangle enemyCar = new Rectangle();
		// MathUtils.random(0, 1) on ints yields lane 0 or 1; the lane becomes pixels only for
		// collision and drawing.
		enemyCar.x = MathUtils.random(0, 1);
		enemyCar.y = Gdx.graphics.getHeight() + 50;

		// set the width and height of the enemyCar
		enemyCar.width = car_r.width;
		enemyCar.height = car_r.height;
		enemyCars.add(enemyCar);
	}

	/**
	 * Marks the game over and, when the score ties or beats the high score, overwrites the file
	 * with the score as decimal ASCII digits; a failed write is logged and the game still ends.
	 */
	public void gameover() {
		dead = true;

		if (score >= hiscore) {
		OutputStream out = null;
			try {
				
				out = handle.write(false);
				
				// count the digits of the score, then write them as ASCII from the most significant one
				int stopper = 0;
				// Finds the digit count as the smallest i with score below 10^i: for 345, 345%10
				// and 345%100 differ from 345 but 345%1000 equals it, so stopper is 3; a score of
				// 0 gives 1.
				for (int i = 1; i < 100000; i++) {
					if (score % Math.pow(10, i) == score) {
						stopper = i;
						break;
					}
				}
				for (int i = stopper; i > 0; i--) {
					// Takes digit i from the left by modulo then division: for 345, i=3 gives
					// 345/100 truncated to 3, i=2 gives 45/10 truncated to 4, and i=1 gives 5.
					int result = (int) (score % Math.pow(10, i) / Math.pow(10, i - 1));
					// Adding the character '0' turns the digit into its ASCII code, the byte that
					// write emits.
					out.write(result + '0');
				}
			} catch (Exception e) {
				Gdx.app.error("MainGamePreviousGeneration", "The high score was not saved", e);
			} finally {
				if (out != null){
					try {
					out.close();
					}  catch (Exception e) {	
					}
				}
			}
		}
	}

	public void update() {
		// The rest of update still runs this frame after gameover; render stops calling update
		// once dead is set.
		if (lives == 0) {
			gameover();
		}

		// Every fourth passed enemy car queues one extra life; comparing with lastControl stops
		// the same count from queuing another on every frame until the next car passes.
		if (control % 4 == 0&&control!=0&&lastControl != control) {
			needLive = true;
			lastControl = control;
		}

		if (needLive) {
			spawnExtraLive();
		}

		// check if the player touches the screen
		if(Gdx.input.isTouched()) {
				// Integer division maps a touch to a lane: on a 480-wide screen, x below 240 gives
				// lane 0 and x from 240 up gives lane 1.
				car_r.x = Gdx.input.getX() / (Gdx.graphics.getWidth() / 2);
				carPosition.x =(car_r.x*3+2)*emptyPixel_r.width;
				
		}
		
		//set the speed of the cars
		switch(control)
		{
		case 3 : speed = 2;
		break;
		case 6 : speed = 3;
		break;
		case 9 : speed = 4;
		break;
		case 12 : speed = 5;
		break;
		case 15 : speed = 6;
		break;
		case 18 : speed = 7;
		break;
		case 21 : speed = 8;
		break;
		case 24 : speed = 9;
		break;
		case 27 : speed = 10;
		}
		
		// startMovingTime counts down once per frame, so nothing moves for the first 150 frames
		// after create.
		if (startMovingTime == 0) {
			int rSpeed = 0;

			// rSpeed is the tick interval in nanoseconds: level 1 ticks every 100,000,000 ns, a
			// tenth of a second, and each level takes 10,000,000 off, down to a hundredth of a
			// second at level 10.
			switch (speed) {
			case 1: {
				rSpeed = 100000000;
			} break;
			case 2: {
				rSpeed = 90000000;
			} break;
			case 3: {
				rSpeed = 80000000;
			} break;
			case 4: {
				rSpeed = 70000000;
			} break;
			case 5: {
				rSpeed = 60000000;
			} break;
			case 6: {
				rSpeed = 50000000;
			} break;
			case 7: {
				rSpeed = 40000000;
			} break;
			case 8: {
				rSpeed = 30000000;
			} break;
			case 9: {
				rSpeed = 20000000;
			} break;
			case 10: {
				rSpeed = 10000000;
			} 
			}

			// move the extra lives and enemyCars down, detect collisions and remove them once they pass the bottom
			// spawn a new enemyCar whenever one is removed

			if (TimeUtils.nanoTime() - lastTickTime > rSpeed) {
				// Each tick adds one point, so the score also grows with time survived.
				score += 1;

				// While hurtTime runs, each tick swaps between two car images, making the car
				// flash.
				if (hurtTime != 0) {
					
					if (flash) {
						car_tr = new TextureRegion(atlas, 140, 0, 24, 32);
					} else {
						car_tr = new TextureRegion(atlas, 116, 0, 24, 32);
					}
					flash = !flash;
					hurtTime -= 1;
				} else {
					car_tr = new TextureRegion(atlas, 116, 0 , 24, 32);
				}

				//create an Iterator to iterate safely over the extraLives Array
				Iterator<Rectangle> it = extraLives.iterator();

				while(it.hasNext()) {
					Rectangle extraLive = it.next();

					// Catching an extra life removes it and adds a life, never above 3.
					if (carPosition.overlaps(extraLive)) {
						it.remove();
						if (lives != 3) {
							lives += 1;
						}
					}
					extraLive.y -= fillPixel_r.height ;
					if(extraLive.y < 200) {
						it.remove();
					}
				}
				// Enemy cars move only once respawnTime has run out; while it counts down they
				// stay where they are.
				if (respawnTime == 0) {
					Iterator<Rectangle> iter = enemyCars.iterator();
					while(iter.hasNext()) {
						Rectangle enemyCar = iter.next();

						Rectangle enemyCarPosition = new Rectangle();
						// The enemy's lane is turned into pixels by the same formula as the
						// player's collision box, so overlaps compares like positions.
						enemyCarPosition.x = (enemyCar.x*3+2)*emptyPixel_r.width;
						enemyCarPosition.y = enemyCar.y;
						enemyCarPosition.width = enemyCar.width;
						enemyCarPosition.height = enemyCar.height;

						if(carPosition.overlaps(enemyCarPosition)) {
							if (hurtTime == 0) {														
								hurtTime = 20;
								lives -=1;
							}
						} else {
							// Once an enemy is below the player's box without a hit, 100 points
							// are awarded, once per car because bonus is cleared, and only while
							// the car is not flashing.
							if (carPosition.y > enemyCar.y&&bonus&&hurtTime == 0) {
								score += 100;
								bonus = false;
							}
						}
						enemyCar.y -=fillPixel_r.height ;
						// An enemy below 200 pixels counts as passed: control rises, a new car
						// spawns above the screen, and a random pause is drawn that grows with the
						// level, such as 5 to 25 ticks at level 2.
						if(enemyCar.y < 200) {
							iter.remove();
							control+=1;	
							spawnEnemyCar();
							bonus = true;
							switch (speed) {
							case 1 : respawnTime = MathUtils.random(0, 20);
							break;
							case 2 : respawnTime = MathUtils.random(5, 25);
							break;
							case 3 : respawnTime = MathUtils.random(10, 30);
							break;
							case 4 : respawnTime = MathUtils.random(15, 35);
							break;
							case 5 : respawnTime = MathUtils.random(20, 40);
							break;
							case 6 : respawnTime = MathUtils.random(25, 45);
							break;
							case 7 : respawnTime = MathUtils.random(30, 50);
							break;
							case 8 : respawnTime = MathUtils.random(35, 55);
							break;
							case 9 : respawnTime = MathUtils.random(40, 60);
								break;
							case 10 : respawnTime = MathUtils.random(45, 65);
							}


						}
					}
				} else {
					respawnTime -= 1;
				}

				// Boards step down one row per tick and wrap from row 18 back to row 0, so the
				// road edges appear to scroll.
				for (int i = 0; i < boards.length; i++) {

					if(boards[i].y >= 18) {
						boards[i].y = 0;
					} else {
						boards[i].y += 1;
					}
				}
				// The time is taken after the tick's work, so the next tick waits a full interval
				// from here.
				lastTickTime = TimeUtils.nanoTime();
			}
		} else {
			startMovingTime -=1;
		}
	}

	@Override
	public void render() {
		// clear the screen with black
		Gdx.gl.glClearColor(0, 0, 0, 0);
		Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

		// The start screen stays until the first touch.
		if(start) {
			batch.begin();
			font.setColor(Color.WHITE);
			font.draw(batch, "Touch the screen to start!", 65, Gdx.graphics.getHeight()/2);
			if (Gdx.input.isTouched()) {
				start = false;
			}
			batch.end();
		} else {
			if (!dead) {
				//Set font color to black
				font.setColor(Color.BLACK);
				//Update the camera
				camera.update();
				//Update the game state
				update();	
				
				//Set the camera projection to the batch
				batch.setProjectionMatrix(camera.combined);
				//Start the batch
				batch.begin();
				//Draw the board
				for (int i =0;i<11;i++) {
					for (int j =0;j<18;j++) {
						batch.draw(emptyPixel_tr, (i*(emptyPixel_r.width)), (Gdx.graphics.getHeight()- j*(emptyPixel_r.height)), emptyPixel_r.width, emptyPixel_r.height);
					}
				}
				// Draw the emptyspace
				for (int i = 0; i<5; i++) {
					for (int j = 0; j<18; j++) {
						batch.draw(emptySpace_tr, 11*emptyPixel_r.width+(i*emptyPixel_r.width), (Gdx.graphics.getHeight()- j*(emptyPixel_r.height)), emptyPixel_r.width, emptyPixel_r.height);
					}
				}

				//draw the car
				batch.draw(car_tr, (car_r.x*4+2)*emptyPixel_r.width, Gdx.graphics.getHeight()- car_r.y*emptyPixel_r.height, car_r.width, car_r.height);
				
				// Board cells are turned into pixels: x by the cell width, y counted down from the
				// screen height.
				for (int i =0;i< boards.length;i++) {
					batch.draw(board_tr, boards[i].x*fillPixel_r.getWidth(), (Gdx.graphics.getHeight() - boards[i].y*fillPixel_r.height),  boards[i].width, boards[i].height);
				}

				// draw all enemyCars
				for(Rectangle enemyCar: enemyCars) {
					// x converts the lane to pixels, while y is already a pixel height.
					batch.draw(enemyCar_tr, (enemyCar.x *4+2)  * fillPixel_r.width, enemyCar.y, enemyCar.width, enemyCar.height);
				}

				// draw all extralives / power ups
				for (Rectangle extraLive: extraLives) {
					batch.draw(fillPixel_tr, extraLive.x, extraLive.y, extraLive.width, extraLive.height);
				}

				batch.draw(controlSign_tr, 0,0 , controlSign_r.width, controlSign_r.height);
				
				//draw all the strings
				font.draw(batch, "HI-SCORE", Gdx.graphics.getWidth()/3*2+18 + fillPixel_r.width, Gdx.graphics.getHeight() - 10);
				font.draw(batch, ""+hiscore, Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-40);
				font.draw(batch, "SCORE", Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-140);
				font.draw(batch, ""+score, Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-170);
				font.draw(batch, "SPEED", Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-270);
				font.draw(batch, ""+speed, Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-300);
				font.draw(batch, "LIVES", Gdx.graphics.getWidth()/3*2+25 +fillPixel_r.width, Gdx.graphics.getHeight()-400);
				// Lives show as three cells, filled for each remaining life and empty for lost
				// ones; a value outside 0 to 3 draws none.
				switch (lives) {
				case 0 : batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				break;
				
				case 1 : batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				break;
					
					case 2 : batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
					batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
					batch.draw(emptyPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
					break;
					
					case 3 : batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
					batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
					batch.draw(fillPixel_tr,Gdx.graphics.getWidth()/3*2+15+fillPixel_r.width+fillPixel_r.width+fillPixel_r.width, Gdx.graphics.getHeight() - 480,fillPixel_r.width, fillPixel_r.height);
				}
				batch.end();
			} else {
				batch.begin();
				font.setColor(Color.WHITE);
				font.draw(batch, "GAME IS OVER!", Gdx.graphics.getWidth()/2-80, Gdx.graphics.getHeight()/2);
				batch.end();
				
				if (Gdx.input.isTouched()) {
					// A touch on the game-over screen restarts the game: dispose releases the
					// textures, batch and font, and create builds them again.
					dispose();
					create();
				}
			}
		}
	}
	

	/**
	 * Only the atlas, batch and font hold native resources here; texture regions and rectangles
	 * need no release.
	 */
	@Override
	public void dispose() {
		
		atlas.dispose();
		batch.dispose();
		font.dispose();
	}

	/**
	 * Sizes are read from the screen once in create, so a resize changes nothing until the next
	 * create.
	 */
	@Override
	public void resize(int width, int height) {
	
	}


	@Override
	public void pause() {
	
	}

	@Override
	public void resume() {	
	}
}
