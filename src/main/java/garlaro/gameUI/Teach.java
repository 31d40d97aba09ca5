/*
 * Runs the in-game tutorials as a small state machine laid over a MainCanvas. The constructor, or
 * the owner, calls changeState to pick a tutorial. After that, each frame calls run and draw, and
 * taps or the centre key go to keyDown; all three switch on state to reach that tutorial's
 * methods. Each tutorial shows one DiologTwo text per step: draw creates it lazily through
 * initDiologInfo, and a confirming tap raises the step counter and drops the dialog through
 * removeDiologInfo, so the next draw builds the next text. Some steps also switch the canvas to
 * another screen, and the final tap sets that tutorial's TECHE_GUANKA flag, saves, clears isTeach
 * and sets mainCanvas.teach to null.
 */
package garlaro.gameUI;

import Td.Analytics;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import garlaro.data.NeedSaveData;
import garlaro.gameBase.DiologTwo;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.Tools;

/**
 * Tutorial overlay driven by state: changeState swaps tutorials, run/draw/keyDown dispatch on it.
 * State 0 matches no case, so every call does nothing. State 3 (EGG) dispatches to the egg*
 * methods and state 4 (JJC) to the jjc* methods. Keep these switches in step when adding a
 * tutorial.
 */
public class Teach implements Father {
    /**
     * State values chosen by changeState. The TECHE_GUANKA slot each tutorial marks on completion
     * is not its state value: MOVE marks slot 0, RONGHEWU 1, EGG 2, JJC 3 and LOOK 4.
     */
    public static final int RONGHEWU = 2;
    /**
     * Starts at 0, so the free switch in the first changeState call matches no case before the
     * requested tutorial is set up.
     */
    public int state = 0;
    /**
     * Per-tutorial step counters. teachIndex_2 is shared by the jjc and rongHe tutorials, and
     * each resets it to 0 on completion.
     */
    public int teachIndex_1;
    public int teachIndex_2;
    public int teachIndex_3;
    /**
     * Step of the egg tutorial (state EGG), advanced by eggKey from 0 up to at most 9.
     */
    public int teachIndex_4;
    /**
     * Step of the LOOK tutorial, advanced by coolectKey from 0 up to at most 6.
     */
    public int teachIndex_5;
    public int teachIndex_6;
    public int teachIndex_7;
    public int teachIndex_8;
    public int teachIndex_9;
    public int teachIndex_10;
    public static final int MOVE = 1;
    public static final int EGG = 3;
    public static final int JJC = 4;
    public static final int LOOK = 5;
    public static final int L = 6;
    public static final int C = 7;
    public static final int V = 8;
    public static final int B = 9;
    public static final int N = 10;
    public MainCanvas mainCanvas;
    /**
     * True while diologTwo holds the current step's dialog; it stops initDiologInfo from
     * rebuilding the dialog on every frame.
     */
    public boolean isDrawHuanYing;
    public DiologTwo diologTwo;
    /**
     * Set to 0 by jjcKey and rongHeKey on every touch event, including presses that do not advance
     * the step.
     */
    public int timerA;

    /**
     * Passes teachWho straight to changeState; since state is still 0, no free method runs before
     * the chosen tutorial's init.
     */
    public Teach(MainCanvas mainCanvas, int teachWho) {
        this.mainCanvas = mainCanvas;
        this.changeState(teachWho);
    }

    /**
     * Frees the current tutorial, stores the new state, then inits the new one, so cleanup runs
     * for the tutorial being left and setup for the one entered. In the init switch EGG shares
     * rongHeInit with RONGHEWU. A value that matches no case, such as 0, leaves the object idle.
     */
    public void changeState(int _state) {
        switch (this.state) {
            case MOVE:
                this.petFree();
                break;
            case RONGHEWU:
                this.rongHeFree();
                break;
            case EGG:
                this.eggFree();
                break;
            case LOOK:
                this.coolectFree();
                break;
            case L:
                this.lFree();
                break;
            case C:
                this.cFree();
                break;
            case V:
                this.vFree();
                break;
            case B:
                this.bFree();
                break;
            case N:
                this.nFree();
        }
        this.state = _state;
        switch (this.state) {
            case MOVE:
                this.petInit();
                break;
            case RONGHEWU:
            case EGG:
                this.rongHeInit();
                break;
            case JJC:
                this.jjcInit();
                break;
            case LOOK:
                this.coolectInit();
                break;
            case L:
                this.lInit();
                break;
            case C:
                this.cInit();
                break;
            case V:
                this.vInit();
                break;
            case B:
                this.bInit();
                break;
            case N:
                this.nInit();
        }
    }

    /**
     * init, initData and free do nothing; per-tutorial setup and cleanup go through changeState
     * instead.
     */
    public void init() {
    }

    public void initData() {
    }

    public void free() {
    }

    /**
     * Per-frame update; only RONGHEWU, EGG and LOOK do any work, by ticking the bag, egg or baoBao
     * screen that the tutorial sits on top of.
     */
    public void run() {
        switch (this.state) {
            case MOVE:
                this.petRun();
                break;
            case RONGHEWU:
                this.rongHeRun();
                break;
            case EGG:
                this.eggRun();
                break;
            case JJC:
                this.jjcRun();
                break;
            case LOOK:
                this.coolectRun();
                break;
            case L:
                this.lRun();
                break;
            case C:
                this.cRun();
                break;
            case V:
                this.vRun();
                break;
            case B:
                this.bRun();
                break;
            case N:
                this.nRun();
        }
    }

    /**
     * Draws the current tutorial's overlay. The dialog for a step is created here on its first
     * draw, so draw must run before a step's text appears.
     */
    public void draw(Graphics g) {
        switch (this.state) {
            case MOVE:
                this.petDraw(g);
                break;
            case RONGHEWU:
                this.rongHeDraw(g);
                break;
            case EGG:
                this.eggDraw(g);
                break;
            case JJC:
                this.jjcDraw(g);
                break;
            case LOOK:
                this.coolectDraw(g);
                break;
            case L:
                this.lDraw(g);
                break;
            case C:
                this.cDraw(g);
                break;
            case V:
                this.vDraw(g);
                break;
            case B:
                this.bDraw(g);
                break;
            case N:
                this.nDraw(g);
        }
    }

    /**
     * The null event passed on the confirm key counts as a completed press in every tutorial key
     * method, because each checks event == null before calling getAction.
     */
    public void keyDown(int keyCode) {
        // key code 23 is the centre/confirm key, treated like a tap
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            this.keyDown((MotionEvent) null);
        }
    }

    /**
     * Touch entry point. Each tutorial's key method advances only on a null event or ACTION_UP, so
     * a down or move event never skips a step.
     */
    public void keyDown(MotionEvent event) {
        switch (this.state) {
            case MOVE:
                this.petKey(event);
                break;
            case RONGHEWU:
                this.rongHeKey(event);
                break;
            case EGG:
                this.eggKey(event);
                break;
            case JJC:
                this.jjcKey(event);
                break;
            case LOOK:
                this.coolectKey(event);
                break;
            case L:
                this.lKey(event);
                break;
            case C:
                this.cKey(event);
                break;
            case V:
                this.vKey(event);
                break;
            case B:
                this.bKey(event);
                break;
            case N:
                this.nKey(event);
        }
    }

    /**
     * Does nothing for every state.
     */
    public void keyUp(int keyCode) {
        switch (this.state) {
            case MOVE:
            default:
        }
    }

    /**
     * Builds the dialog only when none is showing, so calling this on each frame with the same
     * text keeps a single DiologTwo. After removeDiologInfo, the next call builds a new one with
     * the new step's text.
     */
    public void initDiologInfo(String temp) {
        if (!this.isDrawHuanYing) {
            this.diologTwo = new DiologTwo(0, temp);
            this.isDrawHuanYing = true;
        }

    }

    /**
     * Frees and nulls the dialog and clears the flag so the next initDiologInfo call takes effect;
     * with no dialog showing it does nothing.
     */
    public void removeDiologInfo() {
        if (this.isDrawHuanYing) {
            if (this.diologTwo != null) {
                this.diologTwo.free();
                this.diologTwo = null;
            }

            this.isDrawHuanYing = false;
        }

    }

    public void petInit() {
    }

    public void petFree() {
    }

    /**
     * Hidden while guanKaChoose exists with state 2. Steps 0 to 3 each show one line; for example,
     * after one tap teachIndex_1 is 1 and the old dialog was removed, so this draw builds the case
     * 1 text.
     */
    public void petDraw(Graphics g) {
        if (this.mainCanvas.guanKaChoose == null || this.mainCanvas.guanKaChoose.state != 2) {
            switch (this.teachIndex_1) {
                case 0:
                    this.initDiologInfo("呵呵，还有一件事忘记告诉你了。虽然你心急回到那个世界。但你也是普通人，也有疲惫的时候。");
                    break;
                case 1:
                    this.initDiologInfo("看到左上角的绿色长条了吗？它代表你的疲劳值，疲劳值为空时无法战斗。");
                    break;
                case 2:
                    this.initDiologInfo("当疲劳值为0时，你就不可以再继续战斗了。除非你花费水晶购买行动力。");
                    break;
                case 3:
                    this.initDiologInfo("呵呵，好啦少年，开始你的冒险吧。要随时回村子来哦！");
            }

            // Outside cases 0 to 3 no dialog is built here, so this draw depends on teachIndex_1
            // staying within 0 to 3 while the overlay is drawn.
            this.diologTwo.draw(g);
        }

    }

    public void petRun() {
    }

    /**
     * Uses the same guanKaChoose check as petDraw, so taps are ignored while the overlay is
     * hidden.
     */
    public void petKey(MotionEvent event) {
        if (this.mainCanvas.guanKaChoose == null || this.mainCanvas.guanKaChoose.state != 2) {
            if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
                // Capped at 4 so extra presses cannot push the counter past the completion value.
                if (this.teachIndex_1 < 4) {
                    MainCanvas.playClickSound();
                    ++this.teachIndex_1;
                    this.removeDiologInfo();
                }

                // Reached by the fourth confirming press, which moves the counter from 3 to 4. It
                // logs the analytics event, marks slot 0, saves, detaches the tutorial and sets
                // the counter back to 0.
                if (this.teachIndex_1 >= 4) {
                    Analytics.onEvent("完成新手教学");
                    NeedSaveData.TECHE_GUANKA[0] = 1;
                    MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                    MainCanvas.saveData.start();
                    this.mainCanvas.isTeach = false;
                    this.mainCanvas.teach = null;
                    this.teachIndex_1 = 0;
                }
            }

        }
    }

    public void jjcInit() {
    }

    public void jjcFree() {
    }

    /**
     * Steps 0 to 2 and 4 to 8 show dialogs. Step 3 shows the Tools.drawPlay hint instead, and step
     * 4 calls Tools.freePlay before its text, so the hint is released once the player moves past
     * it.
     */
    public void jjcDraw(Graphics g) {
        switch (this.teachIndex_2) {
            case 0:
                this.initDiologInfo("呵呵，少年的实力越发强大了。要不要尝试挑战一下我们村子里的格斗宝宝们？");
                this.diologTwo.draw(g);
                break;
            case 1:
                this.initDiologInfo("只要战胜他们，就会获得丰厚的奖励。");
                this.diologTwo.draw(g);
                break;
            case 2:
                this.initDiologInfo("点击进入“竞技场”。");
                this.diologTwo.draw(g);
                break;
            case 3:
                Tools.drawPlay(g);
                break;
            case 4:
                Tools.freePlay();
                this.initDiologInfo("在竞技场里，会根据你当前最高等级的宝宝为你匹配实力相当的对手。");
                this.diologTwo.draw(g);
                break;
            case 5:
                this.initDiologInfo("当然如果少年觉得自己够强的话，可以直接挑战困难级别的宝宝。获胜后奖励相较也会更高。");
                this.diologTwo.draw(g);
                break;
            case 6:
                this.initDiologInfo("竞技场里的宝宝每三十分钟会进行一次刷新");
                this.diologTwo.draw(g);
                break;
            case 7:
                this.initDiologInfo("只要你获得挑战的胜利，就会获得丰厚的奖励。");
                this.diologTwo.draw(g);
                break;
            case 8:
                this.initDiologInfo("来吧少年，迎接挑战吧");
                this.diologTwo.draw(g);
        }

    }

    public void jjcRun() {
    }

    public void jjcKey(MotionEvent event) {
        this.timerA = 0;
        if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
            // The cap of 9 lets the counter reach the completion value once and go no further.
            if (this.teachIndex_2 < 9) {
                MainCanvas.playClickSound();
                ++this.teachIndex_2;
                this.removeDiologInfo();
            }

            // The press from step 3 to 4 opens the PVP screen, at the same step where jjcDraw
            // stops the play hint.
            if (this.teachIndex_2 == 4) {
                this.mainCanvas.process_set(MainCanvas.GAMEUI_PVP);
            }

            // The press after the last text (index 8) completes the tutorial.
            if (this.teachIndex_2 == 9) {
                NeedSaveData.TECHE_GUANKA[3] = 1;
                MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                MainCanvas.saveData.start();
                this.mainCanvas.isTeach = false;
                this.mainCanvas.teach = null;
                this.teachIndex_2 = 0;
            }
        }

    }

    public void rongHeInit() {
    }

    public void rongHeFree() {
    }

    /**
     * Same layout as jjcDraw with one fewer text step: step 2 shows the play hint and step 3 frees
     * it before its dialog.
     */
    public void rongHeDraw(Graphics g) {
        switch (this.teachIndex_2) {
            case 0:
                this.initDiologInfo("呵呵，少年！你身上已经有好多宝宝了");
                this.diologTwo.draw(g);
                break;
            case 1:
                this.initDiologInfo("点击进入“宠物中心”，开启萌兽融合教学");
                this.diologTwo.draw(g);
                break;
            case 2:
                Tools.drawPlay(g);
                break;
            case 3:
                Tools.freePlay();
                this.initDiologInfo("这里可以进行宝宝融合，将两只宝宝放入下边两个融合槽里，");
                this.diologTwo.draw(g);
                break;
            case 4:
                this.initDiologInfo("再加上融合材料，就可以合成一个崭新的宝宝，保准让你大吃一惊。");
                this.diologTwo.draw(g);
                break;
            case 5:
                this.initDiologInfo("当然，品质如何还要看你放入的宝宝的品质和等级级而定。");
                this.diologTwo.draw(g);
                break;
            case 6:
                this.initDiologInfo("放入越好的宝宝，融合出高品质的宝宝机率就越高。");
                this.diologTwo.draw(g);
                break;
            case 7:
                this.initDiologInfo("来吧少年，试着融合一只宝宝吧。");
                this.diologTwo.draw(g);
        }

    }

    /**
     * Keeps the bag screen updating underneath this overlay; the update is skipped when gameBag is
     * null.
     */
    public void rongHeRun() {
        if (this.mainCanvas.gameBag != null) {
            this.mainCanvas.gameBag.run();
        }

    }

    public void rongHeKey(MotionEvent event) {
        this.timerA = 0;
        if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
            if (this.teachIndex_2 < 8) {
                MainCanvas.playClickSound();
                ++this.teachIndex_2;
                this.removeDiologInfo();
            }

            // The press from step 2 to 3 sets mainCanvas.tap_x and tap_y to 1 and then opens the
            // bag screen, at the step where rongHeDraw frees the play hint.
            if (this.teachIndex_2 == 3) {
                this.mainCanvas.tap_y = 1;
                this.mainCanvas.tap_x = 1;
                this.mainCanvas.process_set(MainCanvas.GAMEUI_BAG);
            }

            // Completion marks slot 1. teachIndex_2 is reset so the jjc tutorial can reuse it
            // from 0.
            if (this.teachIndex_2 == 8) {
                NeedSaveData.TECHE_GUANKA[1] = 1;
                MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                MainCanvas.saveData.start();
                this.mainCanvas.isTeach = false;
                this.mainCanvas.teach = null;
                this.teachIndex_2 = 0;
            }
        }

    }

    public void eggInit() {
    }

    public void eggFree() {
    }

    /**
     * Steps 0 to 7 each pick one text; unlike the other tutorials, the dialog draw comes once
     * after the switch.
     */
    public void eggDraw(Graphics g) {
        switch (this.teachIndex_4) {
            case 0:
                this.initDiologInfo("呵呵，相信少年已经了解萌兽对于自己的重要了吧。");
                break;
            case 1:
                this.initDiologInfo("在战斗中，实力固然重要，但是也离不开幸运之神的眷顾。");
                break;
            case 2:
                this.initDiologInfo("让我瞧瞧你的运气如何！");
                break;
            case 3:
                this.initDiologInfo("点击进入“命运大厅”。");
                break;
            case 4:
                this.initDiologInfo("点击进入“幸运扭蛋机”界面。");
                break;
            case 5:
                this.initDiologInfo("这里的扭蛋机可以随机摇出一只萌兽，就算你选的是普通萌兽蛋，仍然有机率摇出史诗级的萌兽蛋。");
                break;
            case 6:
                this.initDiologInfo("当然如果你足够水晶的话，可以直接摇史诗萌兽蛋，会有很高的几率获得史诗级宝宝哦。");
                break;
            case 7:
                this.initDiologInfo("扭一次普通萌兽蛋让我看看你运气如何。");
        }

        // Step 8 has no dialog because the egg spin started in eggKey is on screen, so draw is
        // skipped. Drawing would dereference the null dialog left by removeDiologInfo.
        if (this.teachIndex_4 != 8) {
            this.diologTwo.draw(g);
        }

    }

    /**
     * Ticks the egg screen so the spin started at step 8 keeps updating behind the overlay.
     */
    public void eggRun() {
        if (this.mainCanvas.gameEgg != null) {
            this.mainCanvas.gameEgg.run();
        }

    }

    /**
     * Unlike jjcKey and rongHeKey, this does not reset timerA. The new step decides the screen
     * action: 4 opens GAMEUI_CHOU, 5 opens GAMEUI_ROLLEGG, 8 starts a spin and 9 completes.
     */
    public void eggKey(MotionEvent event) {
        if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
            if (this.teachIndex_4 < 9) {
                MainCanvas.playClickSound();
                ++this.teachIndex_4;
                this.removeDiologInfo();
            }

            switch (this.teachIndex_4) {
                case 4:
                    this.mainCanvas.process_set(MainCanvas.GAMEUI_CHOU);
                    break;
                case 5:
                    this.mainCanvas.process_set(MainCanvas.GAMEUI_ROLLEGG);
                    break;
                case 6:
                case 7:
                default:
                    break;
                // Starts the spin from the tutorial: it sets isStart, gives ndjj direction 1,
                // restarts msgTime, sets str to 5 and then calls jieSuan. It dereferences
                // mainCanvas.gameEgg, so the egg screen must exist by this step.
                case 8:
                    this.mainCanvas.gameEgg.isStart = true;
                    this.mainCanvas.gameEgg.ndjj.setDire((byte) 1);
                    this.mainCanvas.gameEgg.msgTime.restart();
                    this.mainCanvas.gameEgg.str = 5;
                    this.mainCanvas.gameEgg.jieSuan();
                    break;
                // Completion marks slot 2, turns off the egg screen's isTiShi and closes its msg
                // before detaching; teachIndex_4 is left at 9.
                case 9:
                    NeedSaveData.TECHE_GUANKA[2] = 1;
                    MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                    MainCanvas.saveData.start();
                    this.mainCanvas.gameEgg.isTiShi = false;
                    this.mainCanvas.gameEgg.msg.closeMsg();
                    this.mainCanvas.isTeach = false;
                    this.mainCanvas.teach = null;
            }
        }

    }

    public void coolectInit() {
    }

    public void coolectFree() {
    }

    /**
     * Steps 0 to 5 each show one text; step 6 is reached only by the completing press.
     */
    public void coolectDraw(Graphics g) {
        switch (this.teachIndex_5) {
            case 0:
                this.initDiologInfo("想了解自己的宝宝信息，只要打开这个界面就可以了。点击萌兽呼出菜单。");
                this.diologTwo.draw(g);
                break;
            case 1:
                this.initDiologInfo("选择查看，可以查看当前宝宝的详细资料。");
                this.diologTwo.draw(g);
                break;
            case 2:
                this.initDiologInfo("宝宝的战斗属性需要您精心的培养，属性越高越厉害。");
                this.diologTwo.draw(g);
                break;
            case 3:
                this.initDiologInfo("重置资质是提升实力的重要途径，下面尝试一下重置资质吧。");
                this.diologTwo.draw(g);
                break;
            case 4:
                this.initDiologInfo("每次重置资质都会得到一个随机资质点数，祝你好运！点击重置资质。");
                this.diologTwo.draw(g);
                break;
            case 5:
                this.initDiologInfo("如果觉得资质不满意，您可以点击取消，再次重置资质。");
                this.diologTwo.draw(g);
        }

    }

    /**
     * Ticks baoBao only when both the bag screen and its baoBao exist.
     */
    public void coolectRun() {
        if (this.mainCanvas.gameBag != null && this.mainCanvas.gameBag.baoBao != null) {
            this.mainCanvas.gameBag.baoBao.run();
        }

    }

    /**
     * The new step decides the action: 1 hands input to the bag page, 2 hides the hint, 5 runs an
     * aptitude reset, and 6 completes and marks slot 4.
     */
    public void coolectKey(MotionEvent event) {
        if (event == null || event.getAction() == MotionEvent.ACTION_UP) {
            if (this.teachIndex_5 < 6) {
                MainCanvas.playClickSound();
                ++this.teachIndex_5;
                this.removeDiologInfo();
            }

            switch (this.teachIndex_5) {
                // Step 1 gives the page the input (touch and keys) and shows the baoBao hint with
                // its loop counter restarted.
                case 1:
                    this.mainCanvas.gameBag.tap_Y = 1;
                    this.mainCanvas.gameBag.focusState = 1;
                    this.mainCanvas.gameBag.baoBao.isTiShi = true;
                    this.mainCanvas.gameBag.baoBao.loop = 0;
                    this.mainCanvas.gameBag.baoBao.initTiShi();
                    break;
                // Calls figure, turns the hint off, frees it and resets loop. With no break it
                // falls into the empty cases and stops at their break.
                case 2:
                    this.mainCanvas.gameBag.baoBao.figure();
                    this.mainCanvas.gameBag.baoBao.isTiShi = false;
                    this.mainCanvas.gameBag.baoBao.freeTiShi();
                    this.mainCanvas.gameBag.baoBao.loop = 0;
                case 3:
                case 4:
                default:
                    break;
                // Runs a reset for the tutorial: sets addSucess, calls initAdd, stores the result
                // of addPinZhi in add, calls getOld and getNew, and sets choose to 0.
                case 5:
                    this.mainCanvas.gameBag.baoBao.addSucess = true;
                    this.mainCanvas.gameBag.baoBao.initAdd();
                    this.mainCanvas.gameBag.baoBao.add = this.mainCanvas.gameBag.baoBao.petDataSkill.addPinZhi();
                    this.mainCanvas.gameBag.baoBao.getOld();
                    this.mainCanvas.gameBag.baoBao.getNew();
                    this.mainCanvas.gameBag.baoBao.choose = 0;
                    break;
                case 6:
                    NeedSaveData.TECHE_GUANKA[4] = 1;
                    MainCanvas.saveData.saveTECHE_GUANKA(0, 0, 0);
                    MainCanvas.saveData.start();
                    this.mainCanvas.isTeach = false;
                    this.mainCanvas.teach = null;
            }
        }

    }

    /**
     * lInit through nKey are empty, so states L, C, V, B and N dispatch but draw nothing and never
     * advance or complete.
     */
    public void lInit() {
    }

    public void lFree() {
    }

    public void lDraw(Graphics g) {
    }

    public void lRun() {
    }

    public void lKey(MotionEvent event) {
    }

    public void cInit() {
    }

    public void cFree() {
    }

    public void cDraw(Graphics g) {
    }

    public void cRun() {
    }

    public void cKey(MotionEvent event) {
    }

    public void vInit() {
    }

    public void vFree() {
    }

    public void vDraw(Graphics g) {
    }

    public void vRun() {
    }

    public void vKey(MotionEvent event) {
    }

    public void bInit() {
    }

    public void bFree() {
    }

    public void bDraw(Graphics g) {
    }

    public void bRun() {
    }

    public void bKey(MotionEvent event) {
    }

    public void nInit() {
    }

    public void nFree() {
    }

    public void nDraw(Graphics g) {
    }

    public void nRun() {
    }

    public void nKey(MotionEvent event) {
    }
}
