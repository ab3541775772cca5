/*
 * Owns the list of active bonuses and runs their life cycle: update scrolls each one, drops those
 * past the bottom and applies the effect of any the player touches, while draw renders them all.
 * The counter in time, set to 50 by restartTimer, raises needSpawn when it reads 0. spawnBonus
 * then clears both flags, places a new bonus in a lane with no enemy and restarts the counter.
 * Effects are written straight into fields and helpers of mainGame.gameScreen.
 */
package com.dravoto.retroracingplus.gameelements.plusstuff;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;
import com.dravoto.retroracingplus.gameelements.Enemy;
import com.dravoto.retroracingplus.gameelements.Player;
import com.dravoto.tetrisracingplus.main.MainGame;

import java.util.Iterator;

public class BonusesObserver {

    private Array<Bonus> bonuses = new Array<Bonus>();

    public boolean needSpawn;
    public boolean acceptSpawn;
    public int time;

    private MainGame mainGame;
    private Player player;

    public BonusesObserver(MainGame mainGame, Player player){

        this.mainGame = mainGame;
        this.player = player;

        needSpawn = false;
        acceptSpawn = false;

        restartTimer();
    }

    public void spawnBonus(Array<Enemy> enemyCars){

        needSpawn = false;
        acceptSpawn = false;

        // A lane stays eligible only if no enemy car reports it as its ownedLine; enemies with
        // other line values are ignored.
        boolean firstLine = true;
        boolean secondLine = true;
        boolean thirdLine = true;

        Iterator<Enemy> iterE = enemyCars.iterator();

        while(iterE.hasNext()){
            Enemy nE = iterE.next();

            switch(nE.ownedLine){
                case 1: firstLine = false; break;
                case 2: secondLine = false; break;
                case 3: thirdLine = false; break;
            }
        }

        boolean addBonus = true;

        int ownedLine;

        // Random lanes are retried until an eligible one comes up, so at least one of the three
        // lanes must be free of enemies for this loop to end.
        do {
            ownedLine = MathUtils.random(1, 3);

            switch (ownedLine) {
                case 1:
                    if (firstLine) {
                        bonuses.add(new Bonus(ownedLine, mainGame));
                        restartTimer();
                        addBonus = false;
                    }
                    break;
                case 2:
                    if (secondLine) {
                        bonuses.add(new Bonus(ownedLine, mainGame));
                        restartTimer();
                        addBonus = false;
                    }
                    break;
                case 3:
                    if (thirdLine) {
                        bonuses.add(new Bonus(ownedLine, mainGame));
                        restartTimer();
                        addBonus = false;
                    }
                    break;
            }
        } while(addBonus);
    }

    public void update(float incY){

        // time is not counted down here; needSpawn is raised only when it reads exactly 0 and
        // stays raised until spawnBonus clears it.
        if(time == 0){
            needSpawn = true;
        }

        Iterator<Bonus> iterB = bonuses.iterator();

        while(iterB.hasNext()){

            Bonus nB = iterB.next();

            // A bonus past the bottom is removed instead of moved; the others move down by incY,
            // which also moves their rectangle.
            if(nB.checkDelete()){
                iterB.remove();
            } else {
                nB.update(incY);
            }

            // Touching the player applies the effect chosen by the bonus id and removes the bonus
            // so it fires once.
            if(player.checkCollision(nB.rectangle)){
                bonusPickedUp(nB.id);
                iterB.remove();
            }
        }
    }
    public void draw(SpriteBatch batch){

        Iterator<Bonus> iterB = bonuses.iterator();

        while(iterB.hasNext()){

            Bonus nB = iterB.next();

            nB.draw(batch);
        }
    }

    public void restartTimer(){

        // 50 is the value the counter starts from at construction and after each spawn.
        time = 50;
    }

    public void bonusPickedUp(int id){

        // Ids 1 to 6 each apply one effect and post a message; repair and shield also zero
        // hurtTime, and the multi-score and autopilot buffs are set to 100.
        switch (id) {
            case 1:
                mainGame.gameScreen.gameSupport.speedUp();
                mainGame.gameScreen.indicatorBoard.newMessage("Speed up!");
                break;
            case 2:
                mainGame.gameScreen.gameSupport.speedDown();
                mainGame.gameScreen.indicatorBoard.newMessage("Speed down!");
                break;
            case 3:
                mainGame.gameScreen.gameSupport.heal();
                mainGame.gameScreen.hurtTime = 0;
                mainGame.gameScreen.indicatorBoard.newMessage("Repair!");
                break;
            case 4:
                mainGame.gameScreen.doubleBuff = 100;
                mainGame.gameScreen.indicatorBoard.newMessage("Multi score!");
                break;
            case 5:
                mainGame.gameScreen.shieldBuff = true;
                mainGame.gameScreen.hurtTime = 0;
                mainGame.gameScreen.indicatorBoard.newMessage("Shield!");
                break;
            case 6:
                mainGame.gameScreen.pilotBuff = 100;
                mainGame.gameScreen.indicatorBoard.newMessage("Auto pilot!");
                break;
            case 7:
                // Id 7 rerolls among 1 to 6 and recurses once, so the board gets "Random!"
                // followed by the chosen effect's own message.
                int randomBonus = MathUtils.random(1, 6);
                mainGame.gameScreen.indicatorBoard.newMessage("Random!");
                bonusPickedUp(randomBonus);
                break;
        }
    }
}
