/*
 * Checks MainGame's screen flow and saved files end to end through Harness. Each test starts a new
 * game with emptied storage and navigates with swipes. It checks the current screen, the files
 * under the harness folder and the text drawn with a spied font. Screen switches are checked for
 * timing, since the menu stays current for a frame after a right swipe. They are also checked for
 * drawing after the batch has been disposed.
 */
package com.dravoto.tetrisracingplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.ArgumentMatchers.anyFloat;
import static org.mockito.ArgumentMatchers.eq;
import static org.mockito.Mockito.atLeastOnce;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.Screen;

import org.junit.Test;

public class MainGameTest {

    private final Harness harness = new Harness();

    /** Moves the menu marker to the entry with swipes and opens it once the menu has slid out. */
    private void open(MainGame game, int entry) {
        // Four up swipes clamp the marker at 1 from any start, so entry-1 down swipes then reach
        // the wanted entry.
        for (int i = 0; i < 4; i++) harness.swipeUp();
        for (int i = 1; i < entry; i++) harness.swipeDown();
        assertEquals(entry, game.menuScreen.selectedPart);
        SpriteBatch batch = Harness.spyBatch(game.menuScreen);
        harness.swipeRight();
        // One frame after the right swipe the menu must still be current, because the switch comes
        // only after later frames.
        game.render();
        assertSame(game.menuScreen, game.getScreen());
        harness.until(game, () -> game.getScreen() != game.menuScreen, 1000);
        Harness.assertNotDrawnAfterDispose(batch);
        // Renders 25 frames so the new screen settles before the test goes on.
        harness.frames(game, 25);
    }

    private void swipeRightToMenu(MainGame game) {
        // Spied before the swipe, so any draw after the screen disposes its batch is recorded.
        SpriteBatch batch = Harness.spyBatch(game.getScreen());
        harness.swipeRight();
        harness.until(game, () -> game.getScreen() == game.menuScreen, 1000);
        Harness.assertNotDrawnAfterDispose(batch);
        harness.frames(game, 25);
    }

    @Test
    public void splashLeadsToHelpOnFirstLaunchAndToMenuAfter() {
        // With no data file, the first launch leads to help and writes the file, and the fonts and
        // the help texture are loaded by then.
        MainGame first = harness.start();
        assertSame(first.helpScreen, first.getScreen());
        assertTrue(Harness.file("data.retroracingplus").exists());
        assertTrue(first.font != null && first.fontForIndicatorsBoard != null && first.helpTexture != null);

        // A second start in the same storage finds the file and goes to the menu.
        MainGame next = harness.start();
        assertSame(next.menuScreen, next.getScreen());
    }

    @Test
    public void helpShowsFiveSlidesThenTheMenu() {
        MainGame game = harness.startAtMenu();
        open(game, 4);
        assertSame(game.inGameHelpScreen, game.getScreen());
        // Four taps, each followed by a frame, stay on help. The fifth tap switches to the menu at
        // once, with no frame needed.
        for (int i = 0; i < 4; i++) {
            harness.tap(240, 400);
            game.render();
        }
        assertSame(game.inGameHelpScreen, game.getScreen());
        harness.tap(240, 400);
        assertSame(game.menuScreen, game.getScreen());
    }

    @Test
    public void menuOpensEachEntry() {
        MainGame game = harness.startAtMenu();
        // The array order matches menu entries 1 to 5.
        Screen[] screens = {game.gameScreen, game.recordsScreen, game.settingsScreen, game.inGameHelpScreen, game.exitScreen};
        for (int entry = 1; entry <= 5; entry++) {
            open(game, entry);
            assertSame(screens[entry - 1], game.getScreen());
            // Returns with showMenu directly rather than a swipe, then renders frames so the menu
            // settles.
            game.showMenu();
            harness.frames(game, 25);
        }
    }

    @Test
    public void settingsAreSavedAndReadBack() {
        MainGame game = harness.startAtMenu();
        // With no settings file, both settings default to true.
        assertTrue(game.control && game.vibration);
        open(game, 3);
        // A right swipe on entry 1 turns control off. The file holds control and then vibration,
        // each as a 0 or 1 digit.
        harness.swipeRight();
        assertEquals("01", Harness.file("settings.retroracingplus").readString());
        harness.swipeDown();
        harness.swipeRight();
        assertEquals("00", Harness.file("settings.retroracingplus").readString());
        harness.swipeLeft();
        assertEquals("01", Harness.file("settings.retroracingplus").readString());

        // A new game created in the same storage must read the saved values back.
        MainGame next = new MainGame();
        next.create();
        assertFalse(next.control);
        assertTrue(next.vibration);

        // Moves the marker to entry 3, where a right swipe leads back to the menu.
        harness.swipeDown();
        swipeRightToMenu(game);
    }

    @Test
    public void recordsShowTheSavedHiscore() {
        MainGame game = harness.startAtMenu();
        // Spied before opening, so the records screen's draws are recorded.
        game.font = spy(game.font);
        open(game, 2);
        // There is no hiscore file yet, so 0 is drawn.
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("0"), anyFloat(), anyFloat());
        swipeRightToMenu(game);

        // The file is written while the records screen is closed, and reopening the screen must
        // show the new value.
        Harness.file("hiscore.retroracingplus").writeString("352", false);
        open(game, 2);
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("352"), anyFloat(), anyFloat());
    }

    private MainGame gameOverWith(int hiscore, int score) {
        MainGame game = harness.startAtMenu();
        // Written before the race, so the game over check compares the score against this hiscore.
        Harness.file("hiscore.retroracingplus").writeString(hiscore + "", false);
        game.showGame();
        game.font = spy(game.font);
        game.gameScreen.score = score;
        game.gameScreen.player.lives = 0;
        // With no lives left, checkGameOver switches to the game over screen at once, without
        // rendering a frame.
        game.gameScreen.gameSupport.checkGameOver();
        assertSame(game.gameOverScreen, game.getScreen());
        harness.frames(game, 25);
        return game;
    }

    @Test
    public void gameOverShowsANewHiscoreAndSavesIt() {
        // A score of 50 beats 10, so it is saved and drawn with NEW HISCORE, and YOUR SCORE is not
        // drawn.
        MainGame game = gameOverWith(10, 50);
        assertEquals("50", Harness.file("hiscore.retroracingplus").readString());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("NEW HISCORE"), anyFloat(), anyFloat());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("50"), anyFloat(), anyFloat());
        verify(game.font, never()).draw(any(Batch.class), eq("YOUR SCORE"), anyFloat(), anyFloat());
    }

    @Test
    public void gameOverShowsHiscoreAndScoreAndReturnsToMenu() {
        // A score of 20 is below 50, so the file keeps 50 and both values are drawn with their
        // labels.
        MainGame game = gameOverWith(50, 20);
        assertEquals("50", Harness.file("hiscore.retroracingplus").readString());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("HISCORE"), anyFloat(), anyFloat());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("50"), anyFloat(), anyFloat());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("YOUR SCORE"), anyFloat(), anyFloat());
        verify(game.font, atLeastOnce()).draw(any(Batch.class), eq("20"), anyFloat(), anyFloat());
        swipeRightToMenu(game);
    }

    @Test
    public void exitReturnsToMenuOrEndsTheGame() {
        MainGame game = harness.startAtMenu();
        open(game, 5);
        assertSame(game.exitScreen, game.getScreen());
        // Entry 1 on the exit screen returns to the menu without calling exit.
        swipeRightToMenu(game);
        verify(harness.app, never()).exit();
        open(game, 5);
        // Entry 2 ends the game through Gdx.app, which the harness mocks.
        harness.swipeDown();
        harness.swipeRight();
        harness.frames(game, 25);
        verify(harness.app, atLeastOnce()).exit();
    }

    @Test
    public void hiscoreIsWrittenAsDigitsAndReadBack() {
        MainGame game = harness.startAtMenu();
        // Values of 0, one digit and several digits must each be written as plain decimal text and
        // read back. Setting hiscore to -1 in between proves the value comes from the file.
        for (int hiscore : new int[] {0, 7, 352}) {
            game.hiscore = hiscore;
            game.uploadHiscoreData();
            assertEquals(hiscore + "", Harness.file("hiscore.retroracingplus").readString());
            game.hiscore = -1;
            game.downloadHiscoreData();
            assertEquals(hiscore, game.hiscore);
        }
        // A missing file and an empty file both read as 0.
        Harness.file("hiscore.retroracingplus").delete();
        game.downloadHiscoreData();
        assertEquals(0, game.hiscore);
        Harness.file("hiscore.retroracingplus").writeString("", false);
        game.downloadHiscoreData();
        assertEquals(0, game.hiscore);
    }

    @Test
    public void settingsFileHoldsControlThenVibration() {
        MainGame game = harness.startAtMenu();
        game.control = true;
        game.vibration = false;
        game.uploadSettingsData();
        assertEquals("10", Harness.file("settings.retroracingplus").readString());
        // "02" reads as control off and vibration on, and an empty file gives both true.
        Harness.file("settings.retroracingplus").writeString("02", false);
        game.downloadSettingsData();
        assertFalse(game.control);
        assertTrue(game.vibration);
        Harness.file("settings.retroracingplus").writeString("", false);
        game.downloadSettingsData();
        assertTrue(game.control && game.vibration);
    }

    @Test
    public void markersStayWithinTheirEntries() {
        MainGame game = harness.startAtMenu();
        open(game, 5);
        // Opening an entry leaves the menu marker where it was.
        assertEquals(5, game.menuScreen.selectedPart);
        // On the exit screen two up swipes stop at 1 and two down swipes stop at 2. Settings
        // clamps the same way at 3 and at 1.
        harness.swipeUp();
        harness.swipeUp();
        assertEquals(1, game.exitScreen.selectedPart);
        harness.swipeDown();
        harness.swipeDown();
        assertEquals(2, game.exitScreen.selectedPart);

        game.showSettings();
        for (int i = 0; i < 3; i++) harness.swipeDown();
        assertEquals(3, game.settingsScreen.selectedPart);
        for (int i = 0; i < 3; i++) harness.swipeUp();
        assertEquals(1, game.settingsScreen.selectedPart);
    }

    @Test
    public void aShortTouchIsNoSwipe() {
        MainGame game = harness.startAtMenu();
        // A move one pixel short of both thresholds, 31 and 39 pixels, moves no marker and opens
        // nothing.
        harness.swipe(240, 400, 240 + Harness.W / 15 - 1, 400 + Harness.H / 20 - 1);
        harness.frames(game, 25);
        assertEquals(1, game.menuScreen.selectedPart);
        assertSame(game.menuScreen, game.getScreen());

        game.showSettings();
        // A 31-pixel horizontal move on settings toggles nothing, so no settings file is written.
        harness.swipe(240, 400, 240 + Harness.W / 15 - 1, 400);
        assertTrue(game.control);
        assertFalse(Harness.file("settings.retroracingplus").exists());
    }
}
