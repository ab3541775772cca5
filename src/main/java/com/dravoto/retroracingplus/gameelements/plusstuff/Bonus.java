/*
 * Models one falling pickup in a three-lane view. The constructor places it at the top of a lane,
 * picks a random kind from 1 to 7 and the 3x3 shape drawn for it. A caller moves it with update,
 * which keeps the public rectangle aligned for collision tests, draws it cell by cell and asks
 * checkDelete when it has left the bottom.
 */
package com.dravoto.retroracingplus.gameelements.plusstuff;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.math.Rectangle;
import com.dravoto.retroracingplus.graphics.Pixel;
import com.dravoto.tetrisracingplus.main.MainGame;

public class Bonus {

    private float x;
    private float y;

    private Pixel fillPixel;
    private int[][] bonusesParts;

    public Rectangle rectangle;
    public int ownedLine;
    public int id;

    public Bonus(int ownedLine, MainGame mainGame) {

        // Each cell is a fifteenth of the screen width by a twentieth of its height, drawn with
        // texture key 2.
        fillPixel = new Pixel(Gdx.graphics.getWidth() / 15D, Gdx.graphics.getHeight() / 20D, 2, mainGame);

        this.ownedLine = ownedLine;
        // Lanes 1 to 3 start at columns 2, 6 and 10 of a 15-column grid, four columns apart; a
        // 1500-pixel-wide screen gives lane 2 x = 100 * 6 = 600, and any other lane leaves x at 0.
        switch(this.ownedLine){
            case 1:
                x = (float)(Gdx.graphics.getWidth() / 15D * 2D);
                break;
            case 2:
                x = (float)(Gdx.graphics.getWidth() / 15D * 6D);
                break;
            case 3:
                x = (float)(Gdx.graphics.getWidth() / 15D * 10D);
                break;
        }

        y = Gdx.graphics.getHeight();

        rectangle = new Rectangle(x, y, 3 * fillPixel.width(), 3 * fillPixel.height());

        // MathUtils.random(int, int) includes both bounds, so id is 1 to 7, and the observer maps
        // it to an effect.
        id = MathUtils.random(1, 7);

        switch(id){
            case 1:
                bonusesParts = new int[][]{
                        {1, 0 ,1},
                        {1, 0, 1},
                        {0, 1, 0}
                };
                break;
            case 2:
                bonusesParts = new int[][]{
                        {0, 1 ,0},
                        {1, 0, 1},
                        {1, 0, 1}
                };
                break;
            case 3:
                bonusesParts = new int[][]{
                        {0, 1 ,0},
                        {1, 1, 1},
                        {0, 1, 0}
                };
                break;
            case 4:
                bonusesParts = new int[][]{
                        {1, 1 ,0},
                        {1, 0, 1},
                        {1, 1, 0}
                };
                break;
            case 5:
                bonusesParts = new int[][]{
                        {1, 1 ,1},
                        {1, 0, 1},
                        {1, 1, 1}
                };
                break;
            case 6:
                bonusesParts = new int[][]{
                        {1, 0 ,1},
                        {1, 1, 1},
                        {0, 1, 0}
                };
                break;
            case 7:
                bonusesParts = new int[][]{
                        {1, 0 ,1},
                        {1, 1, 0},
                        {1, 1, 1}
                };
                break;
            default:
                bonusesParts = new int[][]{
                        {1, 0 ,1},
                        {1, 0, 1},
                        {0, 1, 0}
                };
        }
    }

    public boolean checkDelete(){

        // Removal waits until y is four cell heights below zero, one more than the shape's height;
        // an 800-pixel-high screen gives cells of 40, so the cutoff is y ≤ -160.
        return (y <= 0 - fillPixel.height() * 4);
    }

    public void update(float incY){

        y -= incY;
        // Only y changes, so the rectangle's x from the constructor stays valid for collision
        // checks.
        rectangle.y = y;
    }

    public void draw(SpriteBatch batch){

        // i walks columns and j rows, and the array is indexed row first, so array row 0 is drawn
        // at y and row 2 two cells above it.
        for(int i = 0; i < 3; i++){
            for(int j = 0; j < 3; j++){
                if(bonusesParts[j][i] == 1){
                    batch.draw(fillPixel.texture(), x + fillPixel.width() * i, y + fillPixel.height() * j, fillPixel.width(), fillPixel.height());
                }
            }
        }
    }
}
