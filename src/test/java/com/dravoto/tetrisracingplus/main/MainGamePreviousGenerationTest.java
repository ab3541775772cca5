/*
 * Plays MainGamePreviousGeneration to the end under Harness. It checks that the hiscore goes
 * through Caltelix/highscore.dat, that the next frame resets into a new game, how dispose behaves,
 * and how an empty file is read.
 */
package com.dravoto.tetrisracingplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import org.junit.Test;

public class MainGamePreviousGenerationTest {

    @Test
    public void beatenHiscoreIsWrittenAndReadBackOnTheNextGame() {
        Harness harness = new Harness();
        MainGamePreviousGeneration game = new MainGamePreviousGeneration();
        game.create();
        assertEquals(0, game.hiscore);
        harness.touched = true;
        // Holding a touch makes the game leave its start state, which must happen within one
        // second.
        harness.until(game, () -> !game.start, 1000);

        // Keeps the touch on the half of the lane the falling car is in, until no lives are left.
        harness.until(game, () -> {
            // A car at x 0 puts the touch on the left edge, and any other x puts it on the last
            // column.
            harness.touchX = game.enemyCars.first().x == 0 ? 0 : Harness.W - 1;
            return game.dead;
        }, 60000);
        assertEquals(0, game.lives);
        assertTrue(game.score > 0);
        assertEquals(game.score + "", Gdx.files.external("Caltelix/highscore.dat").readString());

        int score = game.score;
        game.render();
        // One frame after death a new game starts: dead is cleared, the score becomes the hiscore
        // and lives go back to 3.
        assertFalse(game.dead);
        assertEquals(score, game.hiscore);
        assertEquals(3, game.lives);

        // Closing the game releases what it holds and builds nothing again.
        SpriteBatch batch = game.batch;
        game.dispose();
        // After dispose the field still holds the same batch reference.
        assertSame(batch, game.batch);

        // A file left empty by an interrupted write counts as no hiscore.
        Gdx.files.external("Caltelix/highscore.dat").writeString("", false);
        game.create();
        assertEquals(0, game.hiscore);
    }
}
