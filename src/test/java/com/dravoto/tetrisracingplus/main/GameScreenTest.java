/*
 * Drives whole races through Harness, starting from a game that is already at the menu. Tests call
 * render and feed swipes and taps to the input processor the current screen has set. Some tests
 * let frames run until a condition holds, within a wall-clock limit. Others call GameSupport and
 * the observers directly and check the screen's public fields. Mockito spies on the indicator
 * board and on the batch record which messages were shown and what was drawn. Each test builds a
 * new Harness, which empties the saved files first.
 */
package com.dravoto.tetrisracingplus.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.mockito.ArgumentMatchers.anyString;
import static org.mockito.Mockito.mockingDetails;
import static org.mockito.Mockito.never;
import static org.mockito.Mockito.spy;
import static org.mockito.Mockito.times;
import static org.mockito.Mockito.verify;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.utils.Array;
import com.dravoto.retroracingplus.gameelements.Enemy;
import com.dravoto.retroracingplus.screens.GameScreen;
import com.dravoto.retroracingplus.support.GameSupport;

import org.junit.Test;

public class GameScreenTest {

    /**
     * One cell is a fifteenth of the screen width, which is 32 pixels at 480, and lane() measures
     * in these cells.
     */
    private static final float CELL = Harness.W / 15f;

    private final Harness harness = new Harness();
    private final MainGame game = harness.startAtMenu();
    private GameScreen screen;

    private GameScreen race() {
        game.showGame();
        screen = game.gameScreen;
        return screen;
    }

    private void countDown() {
        // Renders frames for up to 6 seconds until the countdown before the race reaches 0.
        harness.until(game, () -> screen.afterPauseCounter == 0, 6000);
    }

    private int lane() {
        // Maps the car's x back to a lane from 1 to 3. Lanes start 2 cells in and are 4 cells
        // apart, so x 64 gives (2-2)/4+1 = 1, x 192 gives 2 and x 320 gives 3. Rounding absorbs a
        // car caught between lanes.
        return Math.round((screen.player.x / CELL - 2) / 4) + 1;
    }

    /** Swipes the car toward the lane of the first enemy car, as a player who wants a hit. */
    private void chase() {
        if (screen.enemyObserver.enemyCars.size == 0) return;
        // ownedLine uses the same 1..3 numbering as lane(). Each call makes at most one swipe, so
        // the car closes in over several frames.
        int target = screen.enemyObserver.enemyCars.first().ownedLine;
        if (target > lane()) harness.swipeRight();
        if (target < lane()) harness.swipeLeft();
    }

    private Array<Enemy> enemies(int... lanes) {
        Array<Enemy> enemies = new Array<Enemy>();
        // Builds Enemy objects without adding them to the observer, so a test can pass them in or
        // assign them.
        for (int lane : lanes) enemies.add(new Enemy(lane, game));
        return enemies;
    }

    @Test
    public void raceRunsUntilNoLivesAreLeft() {
        race();
        countDown();
        // A score above 0 shows the race is running before the first enemy's y is sampled.
        harness.until(game, () -> screen.score > 0, 1000);
        float top = screen.enemyObserver.enemyCars.first().y;
        // The first enemy's y must drop, which confirms that cars move toward smaller y.
        harness.until(game, () -> screen.enemyObserver.enemyCars.first().y < top, 1000);

        // The condition is checked after chase on each frame, so the loop stops at the first lost
        // life.
        harness.until(game, () -> { chase(); return screen.player.lives < 3; }, 20000);
        assertEquals(2, screen.player.lives);
        assertTrue(screen.player.hurted);
        boolean flash = screen.player.keyFlash;
        // keyFlash must toggle within half a second of the hit.
        harness.until(game, () -> screen.player.keyFlash != flash, 500);

        // With one life left, the next hit must end the race.
        screen.player.lives = 1;
        SpriteBatch batch = Harness.spyBatch(screen);
        // The batch is spied before the chase, so the dispose check sees every call made until the
        // screen is left.
        harness.until(game, () -> { chase(); return game.getScreen() != screen; }, 20000);
        Harness.assertNotDrawnAfterDispose(batch);
        assertSame(game.gameOverScreen, game.getScreen());
        assertTrue(game.hiscore > 0);
        // The saved hiscore is expected as decimal text.
        assertEquals(game.hiscore + "", Harness.file("hiscore.retroracingplus").readString());
    }

    @Test
    public void bonusInTheCarsLaneIsPickedUp() {
        race();
        countDown();
        screen.indicatorBoard = spy(screen.indicatorBoard);
        // Enemies in lanes 1 and 3 leave lane 2 as the only free lane, which is where the car
        // starts, so the car should run into the bonus.
        screen.bonusesObserver.spawnBonus(enemies(1, 3));
        // Passes as soon as the spy records any newMessage call, which marks a pickup.
        harness.until(game, () -> mockingDetails(screen.indicatorBoard).getInvocations().stream()
                .anyMatch(call -> call.getMethod().getName().equals("newMessage")), 6000);
    }

    @Test
    public void eachBonusAppliesItsEffect() {
        race();
        screen.indicatorBoard = spy(screen.indicatorBoard);
        // bonusPickedUp takes effect at once, so no countdown is needed. Bonus 1 raises the speed
        // from 1 to 2 and bonus 2 lowers it back to 1.
        screen.bonusesObserver.bonusPickedUp(1);
        assertEquals(2, screen.speed);
        screen.bonusesObserver.bonusPickedUp(2);
        assertEquals(1, screen.speed);
        screen.player.lives = 2;
        // Bonus 3 restores a life and clears hurtTime.
        screen.hurtTime = 10;
        screen.bonusesObserver.bonusPickedUp(3);
        assertEquals(3, screen.player.lives);
        assertEquals(0, screen.hurtTime);
        screen.bonusesObserver.bonusPickedUp(4);
        assertEquals(100, screen.doubleBuff);
        screen.bonusesObserver.bonusPickedUp(5);
        assertTrue(screen.shieldBuff);
        screen.bonusesObserver.bonusPickedUp(6);
        assertEquals(100, screen.pilotBuff);
        verify(screen.indicatorBoard).newMessage("Auto pilot!");

        screen.shieldBuff = false;
        screen.doubleBuff = screen.pilotBuff = 0;
        screen.bonusesObserver.bonusPickedUp(7);
        verify(screen.indicatorBoard).newMessage("Random!");
        // The seven pickups must give eight messages in all, so bonus 7 shows "Random!" and one
        // more message.
        verify(screen.indicatorBoard, times(8)).newMessage(anyString());
    }

    @Test
    public void pauseResumesTheSameRaceOrReturnsToMenu() {
        race();
        countDown();
        harness.until(game, () -> screen.score > 5, 2000);
        // A down swipe pauses the race, and the 30 frames that follow must leave the score
        // unchanged.
        harness.swipeDown();
        assertFalse(screen.gamePlaying);
        int score = screen.score;
        harness.frames(game, 30);
        assertEquals(score, screen.score);

        // A right swipe with the pause marker on 1 resumes the race: the countdown restarts at 4
        // and the score carries over.
        harness.swipeRight();
        harness.until(game, () -> screen.gamePlaying, 1000);
        assertEquals(4, screen.afterPauseCounter);
        assertEquals(score, screen.score);
        countDown();
        harness.until(game, () -> screen.score > score, 1000);

        // The pause marker clamps at 2: down gives 2, up gives 1, down gives 2, and the last down
        // stays on 2. A right swipe then leaves for the menu.
        harness.swipeDown();
        harness.swipeUp();
        harness.swipeDown();
        harness.swipeDown();
        assertEquals(2, screen.selectedPart);
        harness.swipeRight();
        harness.until(game, () -> game.getScreen() == game.menuScreen, 1000);
    }

    @Test
    public void lanesStayWithinTheRoadInBothModesAndWaitForTheCountdown() {
        race();
        // Before the countdown ends the swipe is ignored, so the car stays in its starting lane 2.
        harness.swipeRight();
        assertEquals(2, lane());
        countDown();
        // Three left swipes from lane 2 stop in lane 1, because swipes past the edge are dropped.
        // Three right swipes then reach lane 3.
        for (int i = 0; i < 3; i++) harness.swipeLeft();
        assertEquals(1, lane());
        for (int i = 0; i < 3; i++) harness.swipeRight();
        assertEquals(3, lane());

        // With control off, taps steer the car: a tap in the left quarter moves it one lane left
        // and a tap in the right quarter moves it one lane right, with the same edge limits.
        game.control = false;
        harness.tap(Harness.W / 4, 600);
        assertEquals(2, lane());
        harness.tap(Harness.W / 4, 600);
        harness.tap(Harness.W / 4, 600);
        assertEquals(1, lane());
        for (int i = 0; i < 3; i++) harness.tap(Harness.W * 3 / 4, 600);
        assertEquals(3, lane());
    }

    @Test
    public void speedRisesEveryThreePassedCarsWithinOneToFifteen() {
        GameSupport support = race().gameSupport;
        // Three cars placed a screen height below the bottom are all passed in one update, which
        // raises the speed from 1 to 2 and frees the road.
        screen.enemyObserver.enemyCars = enemies(1, 2, 3);
        for (Enemy enemy : screen.enemyObserver.enemyCars) enemy.y = -Harness.H;
        screen.enemyObserver.update(1);
        assertEquals(2, screen.speed);
        assertTrue(screen.enemyObserver.freeSpace);

        // Two speedDown calls from 2 stop at 1, the floor.
        support.speedDown();
        support.speedDown();
        assertEquals(1, screen.speed);
        support.updateSpeed();
        // updateSpeed derives rSpeed and step from the speed. The expected values are checked at
        // speed 1 and at the cap of 15.
        assertEquals(60000000, screen.rSpeed);
        assertEquals(Harness.W / 40f, screen.step, 0.001f);
        // Twenty speedUp calls stop at 15.
        for (int i = 0; i < 20; i++) support.speedUp();
        assertEquals(15, screen.speed);
        support.updateSpeed();
        assertEquals(10000000, screen.rSpeed);
        assertEquals(Harness.W / 28f, screen.step, 0.001f);
        assertEquals(10, support.respawnTimeDecreaser);
    }

    @Test
    public void hitsCostALifeUnlessShieldedOrInvulnerable() {
        GameSupport support = race().gameSupport;
        screen.enemyObserver.enemyCars = enemies(2);
        // Moves the lane 2 enemy by the screen height less the player's y, so that it meets the
        // car in lane 2.
        screen.enemyObserver.enemyCars.first().update(Harness.H - screen.player.y);
        screen.shieldBuff = true;
        // A hit while shielded uses up the shield, keeps all three lives and sets hurtTime to 25.
        support.updateHurt();
        assertFalse(screen.shieldBuff);
        assertEquals(3, screen.player.lives);
        assertEquals(25, screen.hurtTime);

        // The enemy stays on the car, yet the next 25 ticks cost nothing. The 26th tick takes a
        // life and sets hurted.
        for (int i = 0; i < 25; i++) support.updateHurt();
        assertEquals(3, screen.player.lives);
        support.updateHurt();
        assertEquals(2, screen.player.lives);
        assertTrue(screen.player.hurted);
    }

    @Test
    public void repairMultiScoreAndAutopilot() {
        GameSupport support = race().gameSupport;
        support.heal();
        assertEquals(3, screen.player.lives);

        // A plain tick adds 1 point, and the next tick with doubleBuff set adds 2, for a score of
        // 3.
        support.updateScore();
        screen.doubleBuff = 1;
        support.updateScore();
        assertEquals(3, screen.score);
        // One buff tick takes doubleBuff from 1 to 0.
        support.updateBuffesTime();
        assertEquals(0, screen.doubleBuff);

        screen.enemyObserver.enemyCars = enemies(1, 2);
        // The autopilot steers to the free lane: enemies in lanes 1 and 2 send the car from lane 2
        // to lane 3, and enemies in lanes 2 and 3 send it to lane 1.
        support.autoControl();
        assertEquals(3, lane());
        screen.enemyObserver.enemyCars = enemies(2, 3);
        support.autoControl();
        assertEquals(1, lane());
    }

    @Test
    public void bonusesSpawnOnlyOnFreeLanes() {
        race();
        for (int i = 0; i < 20; i++) {
            // With lanes 1 and 3 taken, all twenty bonuses should land in lane 2.
            screen.bonusesObserver.spawnBonus(enemies(1, 3));
        }
        // Puts the car in lane 3, at 10 cells, and updateRectangle moves its hit box with it. The
        // 100 updates of H/100 each move the bonuses a full screen height, and none of them may be
        // picked up.
        screen.player.x = 10 * CELL;
        screen.player.updateRectangle();
        screen.indicatorBoard = spy(screen.indicatorBoard);
        for (int i = 0; i < 100; i++) screen.bonusesObserver.update(Harness.H / 100f);
        verify(screen.indicatorBoard, never()).newMessage(anyString());
    }

    @Test
    public void enemiesRespawnAfterTheirTimer() {
        GameSupport support = race().gameSupport;
        support.updateSpeed();
        screen.enemyObserver.enemyCars.clear();
        // An empty road with freeSpace and the timer flag set makes the next updateEnemyTimers
        // choose a respawn time, which is expected to be 0 to 40 ticks.
        screen.enemyObserver.freeSpace = true;
        screen.enemySpawnTimerCounted = true;
        support.updateEnemyTimers();
        long time = screen.enemyRespawnTime;
        assertTrue(time >= 0 && time <= 40);
        // No car may appear while the timer runs. The tick after that spawns a car and clears
        // freeSpace.
        for (long i = 0; i < time; i++) {
            assertEquals(0, screen.enemyObserver.enemyCars.size);
            support.updateEnemyTimers();
        }
        support.updateEnemyTimers();
        assertNotEquals(0, screen.enemyObserver.enemyCars.size);
        assertFalse(screen.enemyObserver.freeSpace);
    }

    @Test
    public void aNewRaceStartsWithoutTheLastRacesBuffs() {
        race();
        // Buffs set during one race must not survive showMenu and a new showGame.
        screen.shieldBuff = true;
        screen.pilotBuff = 50;
        screen.doubleBuff = 50;
        game.showMenu();
        race();
        assertFalse(screen.shieldBuff);
        assertEquals(0, screen.pilotBuff);
        assertEquals(0, screen.doubleBuff);
    }
}
