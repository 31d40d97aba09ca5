/*
 * Computes a fight between two Pet objects, recording each Round of Attacks into the PetFightData
 * taken from freestyle, the same object ImageFight reads. run() opens the first round and starts a
 * thread that keeps calling runMySelf, which makes the pet named by fightState use a skill.
 * nextAtk then passes the turn to the other pet or, once both have fightOver set, closes the round
 * and opens another. When either end HP drops to 0 or below, changeIsOver stores the last round
 * and an OverData and stops the thread loop. freestyle.jiaZai tracks progress, capped at 90 until
 * the fight ends.
 */
package garlaro.game;

import android.util.Log;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.atk.Attack;
import garlaro.atk.OverData;
import garlaro.atk.Round;
import garlaro.pet.Pet;
import garlaro.pet.PetFightData;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.Maths;

public class TxtFight implements Father {

    public Freestyle freestyle;
    public Round round;
    public PetFightData petFightData;
    public Pet petMy;
    public Pet petOther;
    public int fightState;
    public static final int MY = 0;
    public static final int OTHER = 1;
    /**
     * Written by changeIsOver and read both by runMySelf on the fight thread and by draw.
     */
    public volatile boolean isOver;
    /**
     * Keeps the FightRannable loop spinning; changeIsOver clears it once.
     */
    public boolean isRun = true;
    public int oneRoundLoop;
    public int roundLoop;
    public Thread fightThread;
    public FightRannable fightRannable;
    public boolean isStart;

    public TxtFight(Freestyle _freestyle) {
        freestyle = _freestyle;
        petFightData = freestyle.petFightData;
        init();
    }

    public void startFight(Pet _petMy, Pet otherPet) {
        petMy = _petMy;
        petOther = otherPet;
    }

    public void nextRound() {
        // Each round starts with an empty Round and both fightOver flags cleared; getWhoAtk picks
        // the pet that opens it.
        oneRoundLoop = 0;
        roundLoop++;
        round = new Round();
        DDeBug.pl("-----" + roundLoop + "------");
        petMy.fightOver = false;
        petOther.fightOver = false;
        changePet(getWhoAtk());
    }

    public void addAttack(Attack attack) {
        round.addFightData(attack);
    }

    public void addRound(Round round) {
        petFightData.addFightData(round);
    }

    public void nextAtk() {
        if (isOver == false) {
            DDeBug.pl("over");
            // The end check runs before the turn passes, so no round is opened after a pet falls.
            changeIsOver(chackIsOver());
            if (isOver == false) {
                if (petMy.fightOver && petOther.fightOver) {
                    Log.v("Edwater", "2");
                    roundEnd();
                    nextRound();
                } else {
                    nextPet();
                }
            }
        }
    }

    public void roundEnd() {
        roundEndBuff();
        addRound(round);
    }

    public void roundEndBuff() {
        Log.v("Edwater", "3");
        petMy.roundEndBuff();
        Log.v("Edwater", "4");
        petOther.roundEndBuff();
    }

    public void nextPet() {
        switch (fightState) {
            case MY:
                changePet(OTHER);
                break;
            case OTHER:
                changePet(MY);
                break;
        }
    }

    /**
     * 是否获得结束
     *
     * @return
     */
    public boolean chackIsOver() {
        // Uses <= 0, so HP driven below zero also ends the fight.
        return petMy.getEndHP() <= 0 || petOther.getEndHP() <= 0;
    }

    /**
     * 设置结束
     *
     * @param over
     */
    public void changeIsOver(boolean over) {
        // Acts only on the first transition to over; the unfinished round is stored here because
        // roundEnd will not run for it.
        if (isOver == false && over) {
            addRound(round);
            OverData overData = new OverData();
            overData.setZeroHp(petMy.getEndHP());
            overData.setOneHp(petOther.getEndHP());
            petFightData.setOverData(overData);
            petFightData.showAll();
            isOver = true;
            isRun = false;
        }
    }

    public int getWhoAtk() {
        int chushou;
        chushou = isLuanMin();
        // The result is the one from isLuanMin; petMy.keZhiXianChuShou is called only when
        // petOther's returns true, and its own result is ignored.
        if (petOther.keZhiXianChuShou()) {
            petMy.keZhiXianChuShou();
        }
        return chushou;
    }

    /**
     * Returns 0 for MY first or 1 for OTHER first, matching changePet. A holds the higher speed
     * and B the lower one.
     */
    public int isLuanMin() {
        int minMy = 0;
        int minOther = 0;
        int A;
        int B;
        int X;
        int Y;
        int temp;
        int chushou = 0;
        minMy = petMy.getEndSPEED();
        minOther = petOther.getEndSPEED();
        if (minMy >= minOther) {
            A = minMy;
            B = minOther;
        } else {
            A = minOther;
            B = minMy;
        }
        // When B*107 - A*93 <= 100, the faster pet always goes first, and a tie counts as MY being
        // faster. For example, speeds 100 and 50 give 5350 - 9300 = -3950.
        if (B * 107 - A * 93 <= 100) {
            if (minMy < minOther) {
                chushou = 1;
            } else {
                chushou = 0;
            }
        } else {
            // Otherwise temp is X*Y/2, and a draw from Maths.nextInt(10000) at or below temp lets
            // the slower pet go first. For speeds 100 and 90, the difference is 330, X =
            // 33000/1400 = 23, Y = 33000/1260 = 26, temp = 299. Equal speeds of 100 give X = Y =
            // 100 and temp = 5000.
            X = ((B * 107 - A * 93) * 100) / (A * 14);
            Y = ((B * 107 - A * 93) * 100) / (B * 14);
            temp = (X * Y) / 2;
            int random = Maths.nextInt(10000);
            if (random <= temp) {
                if (minMy >= minOther) {
                    chushou = 1;
                } else {
                    chushou = 0;
                }
            } else {
                if (minMy < minOther) {
                    chushou = 1;
                } else {
                    chushou = 0;
                }
            }
        }
        return chushou;
    }

    @Override
    public void init() {
        // Resets the progress value; run() later adds 10 to it.
        freestyle.jiaZai = 0;
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
    }

    @Override
    public void run() {
        // The first round must exist before the thread starts, because runMySelf acts on the pet
        // chosen by nextRound.
        nextRound();
        isStart = true;
        fightRannable = new FightRannable();
        fightThread = new Thread(fightRannable);
        fightThread.start();
        freestyle.jiaZai += 10;
    }

    /**
     * Synchronized so each useSkill call runs under this object's lock. It does nothing before
     * isStart is set or after the fight is over.
     */
    public synchronized void runMySelf() {
        if (isOver == false && isStart) {
            switch (fightState) {
                case MY:
                    petMy.useSkill();
                    break;
                case OTHER:
                    petOther.useSkill();
                    break;
            }
        }
    }

    class FightRannable implements Runnable {
        @Override
        public void run() {
            while (isRun) {
                runMySelf();
            }
        }
    }

    @Override
    public void draw(Graphics g) {
        // Holds progress at 90 at most while the fight runs and sets it to 100 once isOver is
        // seen.
        if (isOver) {
            freestyle.jiaZai = 100;
        } else {
            if (freestyle.jiaZai > 90) {
                freestyle.jiaZai = 90;
            }
        }
    }


    public void keyDown(MotionEvent event) {

    }

    @Override
    public void keyDown(int keyCode) {
    }

    @Override
    public void keyUp(int keyCode) {
    }

    public void changePet(int _fightState) {
        fightState = _fightState;
        switch (fightState) {
            case MY:
                petMy.startFight();
                break;
            case OTHER:
                petOther.startFight();
                break;
        }
    }

    /**
     * Returns the current attacker, or null when fightState is neither MY nor OTHER.
     */
    public Pet getShiFaZhe() {
        Pet pet = null;
        switch (fightState) {
            case MY:
                pet = petMy;
                break;
            case OTHER:
                pet = petOther;
                break;
        }
        return pet;
    }

    public Pet getOther(Pet pet) {
        // Any argument other than petMy, including null, yields petMy.
        return pet == petMy ? petOther : petMy;
    }
}
