/*
 * Wraps one 8x8 cell of the pixelsTexture held by MainGame, together with the on-screen width and
 * height at which callers draw that cell.
 */
package com.dravoto.retroracingplus.graphics;

import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.dravoto.tetrisracingplus.main.MainGame;

public class Pixel {

    private Texture texture;
    private TextureRegion textureRegion;

    private float width;
    private float height;

    public Pixel(double width, double height, int key, MainGame mainGame){

        texture = mainGame.pixelsTexture;

        // Keys 1 to 8 pick cells in a grid four cells wide and two high, at x offsets 0, 8, 16, 24
        // and y offsets 0, 8; key 6, for example, maps to (24, 8). Any other key falls back to the
        // cell at (0, 0), the same as key 1.
        switch (key){
            case 1:
                textureRegion = new TextureRegion(texture, 0, 0, 8, 8);
                break;
            case 2:
                textureRegion = new TextureRegion(texture, 8, 0, 8, 8);
                break;
            case 3:
                textureRegion = new TextureRegion(texture, 0, 8, 8, 8);
                break;
            case 4:
                textureRegion = new TextureRegion(texture, 8, 8, 8, 8);
                break;
            case 5:
                textureRegion = new TextureRegion(texture, 16, 8, 8, 8);
                break;
            case 6:
                textureRegion = new TextureRegion(texture, 24, 8, 8, 8);
                break;
            case 7:
                textureRegion = new TextureRegion(texture, 24, 0, 8, 8);
                break;
            case 8:
                textureRegion = new TextureRegion(texture, 16, 0, 8, 8);
                break;
            default:
                textureRegion = new TextureRegion(texture, 0, 0, 8, 8);
        }

        // The sizes arrive as doubles, usually fractions of the screen size, and are narrowed to
        // float for the drawing calls.
        this.width = (float)width;
        this.height = (float)height;
    }

    public float width(){

        return width;
    }
    public float height(){

        return height;
    }
    public TextureRegion texture(){

        return textureRegion;
    }
}
