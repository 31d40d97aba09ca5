/*
 * Plays back a fight already stored in PetFightData as rounds of attacks, animating two PetImage
 * fighters on a map with a GameUI overlay. startFight loads the first round, and each round switch
 * puts state into ZANTING, which has the same value as OTHER. The next run tick returns state to
 * NORMAL and pulls the next Attack, and while NORMAL each tick calls fight() on whichever pet
 * fightState names. When the rounds run out, isOver is set; fastEnd also sets it, after both pets
 * take their end HP from the stored OverData. Key and touch input drive a bag popup, a quit
 * message box that sets the shared freestyle.zanTing flag, dialogs and a fast-end button.
 */
package garlaro.game;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;

import garlaro.atk.Attack;
import garlaro.atk.Round;
import garlaro.data.NeedSaveData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DiologTwo;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.gameUI.GameUI;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetFightData;
import garlaro.pet.PetImage;
import garlaro.pet.effect.MoveSkillName;
import garlaro.utils.DDeBug;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class ImageFight implements Father {
    public Freestyle freestyle;
    public Round round;
    public Attack attack;
    public PetFightData petFightData;
    public PetImage petMy;
    public PetImage petOther;
    public int bagIndex = 0;
    /**
     * Starts at -1, which matches neither MY nor OTHER, so returnBack and startFight() do nothing
     * until getNextAttack copies the first attack's player into it.
     */
    public int fightState = -1;
    public static final int MY = 0;
    public final int fight = MY;
    public static final int OTHER = 1;
    public final int roundAdd = OTHER;
    public boolean isOver;
    /**
     * Holds NORMAL or ZANTING; getNextRound passes OTHER, which has the same value 1 as ZANTING.
     */
    public int state;
    public static final int NORMAL = 0;
    public static final int ZANTING = 1;
    public int diologType;
    public DiologUI diologUI;
    public DiologTwo diologTwo;

    public int roundTimeAdd;
    public boolean isDrawHuanYing;
    public int roundNum;
    public boolean isStart;
    public GameUI gameUI;
    public MoveSkillName moveSkillName;
    public MapBack mapBack;
    public boolean roundEnd;
    public Image jmian02;
    public BtnFocus btnFocus;
    /**
     * Tracks the pause mode for input and message drawing only; run() never reads it, so the fight
     * keeps advancing while it is ZANTING.
     */
    public int isZanTing = NORMAL;
    public Message msg;
    public Image bag;
    public boolean isPay;
    public boolean isGetColor;
    public int play;
    public boolean isDiolog;
    public boolean isDuiHua;
    public int duiHuaLoop;
    public DCharacter zhibiao;//箭头

    public ImageFight(Freestyle _freestyle) {
        freestyle = _freestyle;
        petFightData = freestyle.petFightData;
        btnFocus = new BtnFocus();
        moveSkillName = new MoveSkillName();
        msg = new Message();
        // A bag image is loaded only on level 10: newBag wins over marsBag and also plays the
        // dialog sound. With neither flag set, bag stays null, which free skips.
        if (MainCanvas.guanKaNum == 10) {
            if (MainActivity.newBag) {// 新手礼包
                MainCanvas.playDuiHua();
                bag = ImageCreat.createImage("/ui/xinshoulibao.png");
            } else if (MainActivity.marsBag) {// 战神礼包
                bag = ImageCreat.createImage("/ui/zhanshenlibao.png");
            } else {
                bag = null;
            }
        } else {
            bag = null;
        }
    }

    public void startFight(PetImage _petMy, PetImage otherPet) {
        DDeBug.pl("动画播放开始啦！！！！");
        petMy = _petMy;
        petOther = otherPet;
        // Order matters: init must build mapBack and gameUI before nextFight, which on a null
        // round calls getNextRound and leaves state in ZANTING so the first run tick fetches the
        // first attack.
        init();
        nextFight();
        isStart = true;
        bagIndex = 0;
        // The bag popup is raised only once NeedSaveData.isPassKaiPian() holds, no isDuiHua dialog
        // runs, the game's game is absent or still isFirst, the level is 10 and a bag flag is set;
        // clearing isFirst keeps it from showing again for the same game object.
        if (NeedSaveData.isPassKaiPian() && isDuiHua == false) {
            if (freestyle.game.game == null || freestyle.game.game.isFirst) {
                if (MainCanvas.guanKaNum == 10 && (MainActivity.newBag || MainActivity.marsBag)) {
                    isPay = true;
                    if (freestyle.game.game != null) {
                        freestyle.game.game.isFirst = false;
                    }
                }
            }
        }
    }

    /**
     * 下一个回合
     */
    public void getNextRound() {
        // roundEnd applies end-of-round buffs and hands the current round to
        // petFightData.addFightData before round is replaced; on the first call round is still
        // null. changeState(OTHER) means ZANTING, so the first attack of the new round is fetched
        // on the following run tick.
        if (petFightData.haseNext()) {
            DDeBug.pl("下一个回合");
            roundEnd();
            round = petFightData.getNext();
            changeState(OTHER);
        } else {
            // The isOver guard makes the final returnBack run once even if this is reached again.
            if (isOver == false) {
                isOver = true;
                returnBack();
            }
        }
    }

    /**
     * 获得下一个攻击
     */
    public void getNextAttack() {
        if (round != null) {
            if (round.haseNext()) {
                DDeBug.pl("下一个攻击");
                attack = round.getNext();
                // Each attack gets a fresh GameUI built around it.
                gameUI = new GameUI(petMy, petOther, attack, moveSkillName, freestyle);
                attack.showAll();
                // Unless getLianJi() is 2, the pet named by the old fightState is sent back before
                // fightState switches to the new attacker; with 2 the previous attacker is left
                // where it is.
                if (attack.getLianJi() != 2) {
                    returnBack();
                }
                fightState = attack.getMyPlayer();
                startFight();
            } else {
                // An exhausted round moves on to the next round; a null round ends the fight at
                // once through fastEnd.
                getNextRound();
            }
        } else {
            DDeBug.pl("round為空");
            fastEnd();
        }
    }

    public void returnBack() {
        switch (fightState) {
            case MY:
                petMy.returnBack();
                break;
            case OTHER:
                petOther.returnBack();
                break;
        }
    }

    // ----------- 快速结束一场战斗
    public void fastEnd() {
        // getZeroHp goes to petMy and getOneHp to petOther, the same pairing TxtFight uses when it
        // fills OverData. Setting isOver then stops the fight branch of run().
        petMy.returnBack();
        petOther.returnBack();
        petMy.setEndHP(petFightData.getOverData().getZeroHp());
        petOther.setEndHP(petFightData.getOverData().getOneHp());
        isOver = true;
    }

    /**
     * 开始战斗
     */
    public void startFight() {
        switch (fightState) {
            case MY:
                petMy.startFight(attack);
                break;
            case OTHER:
                petOther.startFight(attack);
                break;
        }
    }

    /**
     * 下一个战斗
     */
    public void nextFight() {
        // Loads a round while none is held, otherwise takes the next attack of the current round.
        if (round == null) {
            getNextRound();
        } else {
            getNextAttack();
        }
    }

    /**
     * 回合结束
     */
    public void roundEnd() {
        roundEndBuff();
        addRound(round);
    }

    /**
     * 回合结束buff
     */
    public void roundEndBuff() {
        // The null checks let this run even when a pet is not set.
        if (petMy != null) {
            petMy.roundEndBuff();
        }
        if (petOther != null) {
            petOther.roundEndBuff();
        }
    }

    /**
     * 添加回合
     */
    public void addRound(Round round) {
        petFightData.addFightData(round);
    }

    @Override
    public void init() {
        // The first GameUI is built with whatever attack is held, which is null before any attack
        // has been fetched; getNextAttack replaces it.
        mapBack = new MapBack(freestyle.randomMap);
        gameUI = new GameUI(petMy, petOther, attack, moveSkillName, freestyle);
    }

    @Override
    public void initData() {
    }

    @Override
    public void free() {
        // Each owned resource is freed and its field nulled so a second call skips it; the two
        // pets are freed but their fields stay set.
        if (bag != null) {
            bag.recycle();
            bag = null;
        }
        if (btnFocus != null) {
            btnFocus.free();
            btnFocus = null;
        }
        if (mapBack != null) {
            mapBack.free();
            mapBack = null;
        }
        if (gameUI != null) {
            gameUI.free();
            gameUI = null;
        }
        if (petMy != null) {
            petMy.free();
        }
        if (petOther != null) {
            petOther.free();
        }
    }

    @Override
    public void run() {
        // Map, UI and pets animate every tick once started, even during dialogs or the bag popup.
        // The fight itself advances only in the last branch: no isDuiHua dialog, no diolog, no bag
        // popup and not over.
        if (isStart) {
            if (mapBack != null) {
                mapBack.run();
            }
            if (gameUI != null) {
                gameUI.run();
            }
            if (petMy != null) {
                petMy.run();
            }
            if (petOther != null) {
                petOther.run();
            }
            if (isDuiHua == false) {// 对话时其它图都不动
                if (isDiolog) {
                    switch (diologType) {
                        case NORMAL:
                            break;
                    }
                } else if (isPay) {// 礼包
                } else if (isOver) {// 已结束
                } else {
                    switch (state) {
                        case NORMAL:
                            switch (fightState) {
                                case MY:
                                    if (petMy != null) {
                                        petMy.fight();
                                    }
                                    break;
                                case OTHER:
                                    if (petOther != null) {
                                        petOther.fight();
                                    }
                                    break;
                            }
                            break;
                        case ZANTING:
                            // ZANTING lasts exactly one tick: roundNum counts the round switch and
                            // changeState(NORMAL) then ends the fight or fetches the next attack.
                            roundNum++;
                            changeState(NORMAL);
                            break;
                    }
                    // The banner stays for 61 ticks: play counts from 0 up to 60, then the next
                    // tick resets it, clears the flag and releases the jmian02 image.
                    if (isGetColor) {
                        if (play < 60) {
                            play++;
                        } else {
                            play = 0;
                            isGetColor = false;
                            ImageCreat.removeImage("/ui/jmian02.png");
                            jmian02 = null;
                        }
                    }
                    moveSkillName.run();
                }
            }
        }
    }

    /**
     * 目前有两种状态，默认状态，和回合结束状态
     *
     * @param _state
     */
    public void changeState(int _state) {
        state = _state;
        switch (state) {
            case NORMAL:
                // A pet at end HP 0 ends the fight through fastEnd instead of playing further
                // attacks.
                if (petMy.getEndHP() == 0 || petOther.getEndHP() == 0) {
                    fastEnd();
                } else {
                    getNextAttack();
                }
                break;
            case ZANTING:
                // Entering ZANTING sends the current attacker back and resets roundTimeAdd.
                returnBack();
                roundTimeAdd = 0;
                break;
        }
    }

    public PetImage getOther(PetImage pet) {
        // Any argument other than petMy, including null, yields petMy.
        return pet == petMy ? petOther : petMy;
    }

    public void payDraw(Graphics g) {
        Tools.drawBackground(g);
        Tools.drawImage(g, bag, MainMIDlet.WIDTH / 2, MainMIDlet.HEIGHT / 2, 96);
        // The focus x is bagIndex * 230 + 540: 540 for the buy button at index 0 and 770 for the
        // other button at index 1.
        btnFocus.draw(g, 210, 70, (bagIndex * 230) + 540, 443);
    }

    @Override
    public void draw(Graphics g) {
        // Layers are painted back to front: map, pets, UI, diolog, the isDuiHua pointer and
        // dialog, and the skill name. Next comes the quit message, shown only in ZANTING mode, and
        // the bag popup and fast-end banner are painted on top.
        if (isStart) {
            if (mapBack != null) {
                mapBack.draw(g);
            }
            if (petMy != null) {
                huang(g, petMy);
            }
            if (petOther != null) {
                huang(g, petOther);
            }
            drawGameUI(g);
            if (isDiolog) {
                if (diologUI != null) {
                    diologUI.draw(g);
                }
            }
            drawDuiHua(g);
            moveSkillName.draw(g);
            switch (isZanTing) {
                case ZANTING:
                    if (msg.isShow()) {
                        msg.draw(g);
                    }
                    break;
            }

            if (isPay) {
                payDraw(g);
            }
            if (isGetColor) {// 进入色图
                // An 800-wide strip centred on WIDTH/2 (left edge at WIDTH/2 - 400) carries the
                // text "only cleared levels can use fast battle".
                Tools.drawSquares(g, jmian02, 800, 81, MainMIDlet.WIDTH / 2 - 400, 540);
                Tools.drawString(g, "已通过的关卡才可以使用快速战斗", MainMIDlet.WIDTH / 2, 549, Tools.getColor(0xff0000, 0x6666ff), 45, false, 0, 1);
            }
        }
    }

    public void huang(Graphics g, PetImage petImage) {
        // A living pet is drawn with shadow, drawRen layer and body. A pet at end HP 0 is drawn
        // only while freestyle.game.waveOver is below 15. Its drawRen layer appears only when
        // waveOver is a multiple of 5 (0, 5, 10), so it flashes before vanishing.
        int temp = freestyle.game.waveOver;
        if (petImage.getEndHP() == 0) {// 死亡的框
            if (temp < 15) {
                petImage.drawYinYing(g);
                if (temp % 5 == 0) {
                    petImage.drawRen(g);
                }
                petImage.draw(g);
            }
        } else {// 成功的方
            petImage.drawYinYing(g);
            petImage.drawRen(g);
            petImage.draw(g);
        }
    }

    private void drawDuiHua(Graphics g) {
        // Shown only until NeedSaveData.isPassKaiPian() holds. At duiHuaLoop 0 the pointer is
        // painted at (100, 150), and the dialog is created once by initDiologInfo and redrawn
        // every frame.
        if (NeedSaveData.isPassKaiPian() == false) {
            if (isDuiHua) {
                zhibiao.paint(g, 100, 150, false);
                switch (duiHuaLoop) {
                    case 0://---主人，我的位置始终处于屏幕的左侧，现在指向的就是我方了
                        initDiologInfo("主人我的位置始终处于屏幕的左侧，现在指向的就是我方了");
                        diologTwo.draw(g);
                        break;
                }
            }
        }
    }

    /**
     * 初始化对话框
     *
     * @param temp
     */
    public void initDiologInfo(String temp) {
        // Although it is called every frame, isDrawHuanYing lets it build the DiologTwo only once;
        // removeDiologInfo clears the flag so the next call builds a new one.
        if (isDrawHuanYing == false) {
            diologTwo = new DiologTwo(0, temp);
            isDrawHuanYing = true;
        }
    }

    /**
     * 销毁对话框
     */
    public void removeDiologInfo() {
        if (isDrawHuanYing) {
            if (diologTwo != null) {
                diologTwo.free();
                diologTwo = null;
            }
            isDrawHuanYing = false;
        }
    }

    private void drawGameUI(Graphics g) {
        gameUI.draw(g);
    }

    public void keyDown(MotionEvent event) {
        // An open message box takes all touches; in ZANTING mode any touch release resumes and
        // clears freestyle.zanTing.
        if (msg.isShow()) {// 弹出框
            keyMsg(event);
        } else {
            switch (isZanTing) {
                case NORMAL:
                    normalKey(event);
                    break;
                case ZANTING:
                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        freestyle.zanTing = false;
                        changZanTing(NORMAL);
                    }
                    break;
            }
        }
    }

    @Override
    public void keyDown(int keyCode) {
        // These are the Android key codes 23 DPAD_CENTER, 4 BACK, 21 DPAD_LEFT and 22 DPAD_RIGHT.
        // Confirm on index 0 starts payment with MainActivity.i set to 4 for newBag and 5
        // otherwise. Confirm on index 1 closes the popup just as BACK does.
        if (isPay) {// 支付
            if (keyCode == 23) {// 购买
                MainCanvas.playClickSound();
                if (bagIndex == 0) {
                    if (MainActivity.newBag) {// 新手礼包
                        MainActivity.i = 4;
                        MainActivity.gactiviy.onPay();
                    } else {// 战神礼包
                        MainActivity.i = 5;
                        MainActivity.gactiviy.onPay();
                    }
                } else {
                    isPay = false;
                    bagIndex = 0;
                }
            } else if (keyCode == 4) {// 取消
                MainCanvas.playQieHuan();
                isPay = false;
                bagIndex = 0;
            } else if (keyCode == 21) {
                MainCanvas.playQieHuan();
                bagIndex = 0;
            } else if (keyCode == 22) {
                MainCanvas.playQieHuan();
                bagIndex = 1;
            }
        } else {
            if (msg.isShow()) {// 弹出框
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    MainCanvas.playClickSound();
                    msg.closeMsg();
                    changZanTing(NORMAL);
                    freestyle.zanTing = false;
                } else
                    keyMsg(keyCode);
            } else {
                // BACK opens the type-2 quit box only after NeedSaveData.isPassKaiPian(); before
                // that it does nothing in NORMAL mode. A second BACK in ZANTING mode resumes.
                if (keyCode == KeyEvent.KEYCODE_BACK) {// 返回键
                    MainCanvas.playClickSound();
                    switch (isZanTing) {
                        case NORMAL:
                            if (NeedSaveData.isPassKaiPian()) {// 判断是否通关
                                freestyle.zanTing = true;// 记录战斗画面状态
                                msg.setMsg("是否退出关卡?", (byte) 2, 10);
                                msg.showMsg();//弹出框
                                changZanTing(ZANTING);
                            }
                            break;
                        case ZANTING:
                            freestyle.zanTing = false;// 记录战斗画面状态
                            changZanTing(NORMAL);
                            break;
                    }
                } else {
                    switch (isZanTing) {
                        case NORMAL:
                            normalKey(keyCode);
                            break;
                        // In ZANTING mode any other key only resumes; it never reaches normalKey.
                        case ZANTING:
                            freestyle.zanTing = false;// 记录战斗画面状态
                            changZanTing(NORMAL);
                            break;
                    }
                }
            }
        }
    }

    /**
     * 按键
     */
    private void keyMsg(int keyCode) {
        // Only the centre key acts on the box; other keys go to msg.key. Type 1 closes only on
        // event 0. Type 2 quits on cmdID 0 and resumes on any other cmdID.
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (msg.getMsgType() == 1) {// 普通状态
                if (msg.getMsgEvent() == 0) {// 确定
                    msg.closeMsg();
                    freestyle.zanTing = false;// 记录战斗画面状态
                    changZanTing(NORMAL);
                }
            } else if (msg.getMsgType() == 2) {// 放弃
                if (msg.getCmdID() == 0) {
                    msg.closeMsg();
                    if (MainCanvas.map1 != null) {
                        if (MainCanvas.guanKaNumDa > 0) {// 大关卡
                            // The portrait path reads MapBack.string at row guanKaNumDa - 1, so
                            // the check for a value above 0 keeps that index from reaching -1.
                            String str = "/touxiang/" + MapBack.string[MainCanvas.guanKaNumDa - 1][0] + ".jpg";
                            ImageCreat.removeImage(str);
                            MainCanvas.map1 = null;
                        }
                    }
                    // SCREEN_GAME returns to GAMEUI_GUANKA and SCREEN_JJCGAME to GAMEUI_PVP. Any
                    // other screen only prints a stack trace, leaving the box closed and the
                    // screen unchanged.
                    switch (freestyle.game.screen_index) {
                        case MainCanvas.SCREEN_GAME:
                            freestyle.game.process_set(MainCanvas.GAMEUI_GUANKA);
                            break;
                        case MainCanvas.SCREEN_JJCGAME:
                            freestyle.game.process_set(MainCanvas.GAMEUI_PVP);
                            break;
                        default:
                            try {
                                throw new IllegalAccessException("应该在这里确定要返回的界面。");
                            } catch (IllegalAccessException e) {
                                e.printStackTrace();
                            }
                    }
                } else {
                    msg.closeMsg();
                    freestyle.zanTing = false;// 记录战斗画面状态
                    changZanTing(NORMAL);
                }
            }
        } else {
            msg.key(keyCode);
        }
    }

    /**
     * 按键
     */
    private void keyMsg(MotionEvent event) {
        // Only touches that msg.isOnButton accepts act, and they read the same type, event and
        // cmdID as the key path.
        if (msg.isOnButton(event)) {
            if (msg.getMsgType() == 1) {// 普通状态
                if (msg.getMsgEvent() == 0) {// 确定
                    msg.closeMsg();
                    freestyle.zanTing = false;// 记录战斗画面状态
                    changZanTing(NORMAL);
                }
            } else if (msg.getMsgType() == 2) {// 放弃
                if (msg.getCmdID() == 0) {
                    msg.closeMsg();
                    if (MainCanvas.map1 != null) {
                        // Touch quitting releases the .jpg portrait, as the key path above does,
                        // only when the large-level number is above 0, and returns as it does.
                        if (MainCanvas.guanKaNumDa > 0) {
                            String str = "/touxiang/" + MapBack.string[MainCanvas.guanKaNumDa - 1][0] + ".jpg";
                            ImageCreat.removeImage(str);
                            MainCanvas.map1 = null;
                        }
                    }
                    // Here every screen except SCREEN_JJCGAME returns to GAMEUI_GUANKA, so there
                    // is no stack-trace branch.
                    freestyle.game.process_set(freestyle.game.screen_index == MainCanvas.SCREEN_JJCGAME ? MainCanvas.GAMEUI_PVP : MainCanvas.GAMEUI_GUANKA);
                } else {
                    msg.closeMsg();
                    freestyle.zanTing = false;// 记录战斗画面状态
                    changZanTing(NORMAL);
                }
            }
        }
    }

    /**
     * 按键默认处理
     */
    private void normalKey(int keyCode) {
        // Priority is diolog first, then the isDuiHua dialog, then the fast-end key. In the diolog
        // each key shows the next page; after the last page the dialog is freed.
        if (isDiolog) {// 对话中
            MainCanvas.playClickSound();
            if (diologUI != null) {
                switch (diologType) {
                    case NORMAL:
                        if (diologUI.isHaveNext()) {
                            diologUI.getNextDiolog();
                        } else {
                            isDiolog = false;
                            diologUI.free();
                            diologUI = null;
                        }
                        break;
                }
            }
        } else if (NeedSaveData.isPassKaiPian() == false && isDuiHua) {
            MainCanvas.playClickSound();
            // duiHuaLoop reaching 1 ends isDuiHua, since drawDuiHua only has step 0.
            duiHuaLoop++;
            removeDiologInfo();
            if (duiHuaLoop == 1) {
                isDuiHua = false;
            }
        } else {
            switch (keyCode) {
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    MainCanvas.playClickSound();
                    // Fast end is refused when the current large and small level numbers equal
                    // getAllMissionL() and getAllMissionS(); the jmian02 banner shows instead,
                    // otherwise fastEnd runs.
                    if (MainCanvas.guanKaNumDa == NeedSaveData.getAllMissionL() && MainCanvas.guanKaNumXiao == NeedSaveData.getAllMissionS()) {
                        isGetColor = true;
                        jmian02 = ImageCreat.createImage("/ui/jmian02.png");
                        play = 0;
                    } else {
                        MainCanvas.playClickSound();
                        fastEnd();
                    }
                    break;
            }
        }
    }

    /**
     * 按键默认处理
     */
    private void normalKey(MotionEvent event) {
        if (isDiolog) {// 对话中
            if (event.getAction() == MotionEvent.ACTION_UP) {
                MainCanvas.playClickSound();
                if (diologUI != null) {
                    switch (diologType) {
                        case NORMAL:
                            if (diologUI.isHaveNext()) {
                                diologUI.getNextDiolog();
                            } else {
                                isDiolog = false;
                                diologUI.free();
                                diologUI = null;
                            }
                            break;
                    }
                }
            }
        } else if (NeedSaveData.isPassKaiPian() == false && isDuiHua) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                MainCanvas.playClickSound();
                duiHuaLoop++;
                removeDiologInfo();
                if (duiHuaLoop == 1) {
                    isDuiHua = false;
                }
            }
        } else {
            // Touch coordinates are divided by the scale factors to reach the logical space of the
            // GameUI button bounds. For example, with scaleX 1.5 a touch at 900 maps to 600. The
            // hit test is strict, so a touch exactly on an edge misses.
            float x = event.getX() / MainMIDlet.scaleX;
            float y = event.getY() / MainMIDlet.scaleY;
            if (event.getAction() == MotionEvent.ACTION_UP) {
                if (x > gameUI.key1X && x < gameUI.key1X + gameUI.keyW) {
                    if (y > gameUI.key1Y && y < gameUI.key1Y + gameUI.keyH) {
                        if (MainCanvas.guanKaNumDa == NeedSaveData.getAllMissionL() && MainCanvas.guanKaNumXiao == NeedSaveData.getAllMissionS()) {
                            isGetColor = true;
                            jmian02 = ImageCreat.createImage("/ui/jmian02.png");
                            play = 0;
                        } else {
                            MainCanvas.playClickSound();
                            fastEnd();
                        }
                    }
                }
            }
        }
    }

    /**
     * Only stores the mode, since neither case does anything more; callers set freestyle.zanTing
     * themselves.
     */
    public void changZanTing(int _isZanTing) {
        isZanTing = _isZanTing;
        switch (isZanTing) {
            case NORMAL:
                break;
            case ZANTING:
                break;
        }
    }

    @Override
    public void keyUp(int keyCode) {
    }

}
