/*
 * Runs the pet screen inside the bag: a scrolling four-column grid of the player's pets with a
 * stat panel for the selected one, a four-row action menu, a skill view with slot unlocking, and
 * an aptitude reset dialog. The flags isTiShi, isJiNeng and addSucess stack these views. Both draw
 * and input check them, innermost first: addSucess, then isJiNeng, then isTiShi. Each view loads
 * its images in an init method and releases them by path in a matching free method, so the two
 * must run in pairs. While the message box is shown it takes all input. Its event codes 10, 20, 30
 * and 40 route a confirmation to releasing a pet, unlocking a slot, rolling a reset, or
 * gameBag.mainCanvas.otherFrom(3, 0).
 */
package garlaro.gameBagTeam;

import Td.Analytics;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PetExp;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.Teach;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * The overrides of init, initData, run, draw, free, keyDown and keyUp are the Father hooks the
 * owning GameBag drives. All other behaviour hangs off the keyDown and draw paths.
 */
public class Bag_BaoBao implements Father {

    /**
     * This is the only state value. changeState and draw switch on it, so any other state draws
     * nothing.
     */
    public final int main = 0;

    /** 提示 */
    // 选择的条目
    public int choose;
    // 共四个条目
    public String[] str = { "查    看", "丢    弃", "取    消", "" };
    // 消息框
    public Message msg;
    // 图片
    private Image jmian07, jmian02, jmian12;
    private Image zt123;
    /**
     * Shared by two views with different contents. The menu fills it with the four zitiString
     * images, and the reset dialog fills it with zt55 and zt56. freeTiShi and freeAdd free it by
     * their own paths, so each must follow its own init.
     */
    private Image[] zitiImage;
    // 是否显示
    public boolean isTiShi;
    // 字体图片路径
    public String[] zitiString = { "/ziti/zt86.png", "/ziti/zt800.png",
            "/ziti/zt63.png", "/ziti/zt56.png" };
    // 菜单X,Y,W,H
    public int menuX, menuY, menuW, menuH, menuHi;

    // 重置按钮的X,Y,W,H
    public int key1X, key1Y, key1W, key1H;

    /** 焦点框 */
    public BtnFocus btnFocus;

    private Image djsm123;

    // 所有宝宝数据
    public PetData[] petData;

    // 所有宝宝头像
    private Image[] touXiang;

    // 出战精灵
    private Image[] canZhan;

    // 选择项
    public int index;

    // 背景
    private Image jmian00, jmian18;
    // 选框X,Y,W,H
    public int itemX, itemY, itemW, itemH;
    // 选框横向/纵向间距
    public int widh;
    public int hight;
    // 是否正在滑动
    public boolean isStarMove;
    // 点击时x，y
    float x, y;
    // 触屏按下位置/滑动后的位置
    public float writDown, writMove;
    // 页面/去第几页
    int page;
    /**
     * startIndex is the list index shown in the top-left visible cell. It turns a visible cell
     * number into a list index. prevIndex lets a tap on an empty padding cell restore the earlier
     * selection.
     */
    public int startIndex, prevIndex;
    // 列表滚动偏移
    public int petMoveUp;

    // 技能槽锁
    private Image jmian26;
    private Image jmian55;
    // 当前选中项
    public int loop;
    // 获取技能数据
    public PetData petDataSkill;
    // 精灵形象
    private DCharacter petDataDcCharacter;
    // 品质+属性图片
    private Image shuXing;
    // 各个技能图片
    private Image skill_1, skill_2, skill_3, skill_4;

    // 技能名称图片
    private Image name;

    public PetImage petImage;

    // 是否有进入技能栏
    public boolean isJiNeng;
    // 技能栏X,Y,W,H
    public int jinengX, jinengY, jinengW, jinengH, jinengWidh;

    public int xiuGai = 30;

    public int yanSe;

    // 属性图片
    private Image sxjt;

    // 界面状态
    public int state = 0;

    public GameBag gameBag;

    public int whosint;

    /**
     * init must run before initData, because initAllIcon walks the petData array that init
     * fetches.
     */
    public Bag_BaoBao(GameBag gameBag_, int whos) {
        this.gameBag = gameBag_;
        this.whosint = whos;
        init();
        initData();
        // Starts tutorial step 5 on the canvas when the opening has been passed but this tutorial
        // has not been seen yet, and logs the event.
        if (NeedSaveData.isPassKaiPian() && !(NeedSaveData.isPassLookTeach())) {
            gameBag.mainCanvas.teach = new Teach(gameBag.mainCanvas, 5);
            gameBag.mainCanvas.isTeach = true;
            Analytics.onEvent("新手教学2 宝宝屋完成");
        }
        changeState(0);
    }

    /**
     * Sets state. The only case, main, needs no setup.
     */
    public void changeState(int s) {
        state = s;
        switch (state) {
        case main:
            break;
        }
    }

    @Override
    public void init() {
        msg = new Message();
        btnFocus = new BtnFocus();
        petData = new PetData[SavePetData.getNum()];
        // The array length comes from this call's result, not from the allocation above it.
        petData = SavePetData.getPetALL_OneIsChuZhan();
    }

    /**
     * Recomputes each pet's stats with makeAll, then applies the AddShuXing bonus when item slot 5
     * of PropData.propsNum holds at least one item; otherwise the flag is cleared. The bonus must
     * come after makeAll, which recalculates the stats it builds on. The head image for the same
     * index is loaded last.
     */
    public void initAllIcon() {
        touXiang = new Image[petData.length];
        for (int i = 0; i < petData.length; i++) {
            if (petData[i] != null) {
                petData[i].makeAll();
                if (PropData.propsNum[5] > 0) {
                    petData[i].setIsUseJiaoNang(1);
                    petData[i].AddShuXing(petData[i]);
                } else {
                    petData[i].setIsUseJiaoNang(0);
                }
                touXiang[i] = ImageCreat.createImage(getTouXiang(petData[i]));
            }
        }
    }

    @Override
    public void initData() {
        // Resets scrolling and selection, builds the icons, then loads the deployment markers and
        // shared backgrounds.
        initMove();
        initAllIcon();
        canZhan = new Image[3];
        for (int i = 0; i < canZhan.length; i++) {
            canZhan[i] = ImageCreat.createImage("/ziti/zt" + (59 + i) + ".png");
        }
        jmian00 = ImageCreat.createImage("/ui/jmian00.png");

        djsm123 = ImageCreat.createImage("/ziti/djsm123.png");

        jmian12 = ImageCreat.createImage("/ui/jmian12.png");

    }

    /**
     * Returns the grid to its first page with no scroll or drag in progress. chooseKey calls it
     * after a release, so index cannot point past the shorter list.
     */
    private void initMove() {
        index = 0;
        page = 0;
        petMoveUp = 0;
        writDown = 0;
        writMove = 0;
        isStarMove = false;
        startIndex = 0;
        prevIndex = 0;
    }

    /**
     * Loads the menu images and raises MainCanvas.isPrompt. Callers set isTiShi and loop = 0
     * around this call.
     */
    public void initTiShi() {
        MainCanvas.isPrompt = true;
        jmian07 = ImageCreat.createImage("/ui/jmian07.png");
        jmian02 = ImageCreat.createImage("/ui/jmian02.png");
        zitiImage = new Image[4];
        for (int i = 0; i < zitiImage.length; i++) {
            zitiImage[i] = ImageCreat.createImage(zitiString[i]);
        }

    }

    public String getTouXiang(PetData pet) {
        return PetDataBase.getPetTouXiang(pet.getPetId());
    }

    /********************** 技能信息的 ********************/
    public void initJiNeng() {
        isJiNeng = true;
        MainCanvas.isPrompt = true;
        petDataSkill = petData[getIndexXY(index)];
        petDataDcCharacter = new DCharacter(
                ResManager.getDAnimat(PetDataBase
                        .getPetChName(petDataSkill.getPetId()),
                        0));
        // Animation frame speed for the pet shown in the skill view.
        petDataDcCharacter.setFrameSpeed((byte) 3);
        jmian26 = ImageCreat.createImage("/ui/jmian26.png");
        jmian55 = ImageCreat.createImage("/ui/jmian55.png");
        zt123 = ImageCreat.createImage("/ziti/zt123.png");

        shuXing = ImageCreat.createImage(UIData.getShuXingTu(petDataSkill));

        if (petDataSkill.getSkill_1() != -1) {
            skill_1 = ImageCreat.createImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_1()));
        }

        if (petDataSkill.getSkill_2() != -1) {
            skill_2 = ImageCreat.createImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_2()));
        }

        if (petDataSkill.getSkill_3() != -1) {
            skill_3 = ImageCreat.createImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_3()));
        }

        if (petDataSkill.getSkill_4() != -1) {
            skill_4 = ImageCreat.createImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_4()));
        }
        int[] id = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
                petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
        // figure reaches this only with loop at 0, so the name image starts on slot 0.
        name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
    }

    /********************** 资质重置的 ********************/

    public int add;

    /**
     * True while the reset result dialog is open. It is set when the player confirms message event
     * 30 and cleared when the dialog closes.
     */
    public boolean addSucess;

    /**
     * Loads the reset dialog. zitiImage is rebuilt with two entries, zt55 and zt56, for the left
     * and right buttons at 455 and 860.
     */
    public void initAdd() {
        choose = 0;
        jmian07 = ImageCreat.createImage("/ui/jmian07.png");
        jmian02 = ImageCreat.createImage("/ui/jmian02.png");
        jmian18 = ImageCreat.createImage("/ui/jmian18.png");
        zitiImage = new Image[2];
        for (int i = 0; i < zitiImage.length; i++) {
            zitiImage[i] = ImageCreat.createImage("/ziti/zt" + (55 + i)
                    + ".png");
        }

        sxjt = ImageCreat.createImage("/ui/sxjt.png");
    }

    @Override
    public void free() {
    }

    /**
     * Releases the menu images by the zitiString paths. It walks zitiImage.length, so it must
     * follow initTiShi, not initAdd.
     */
    public void freeTiShi() {
        MainCanvas.isPrompt = false;
        ImageCreat.removeImage("/ui/jmian07.png");

        ImageCreat.removeImage("/ui/jmian02.png");

        for (int i = 0; i < zitiImage.length; i++) {
            ImageCreat.removeImage(zitiString[i]);
        }
        zitiImage = null;
        jmian07 = null;
        jmian02 = null;
    }

    /**
     * Releases everything initJiNeng loaded. Every path is rebuilt from petDataSkill and loop, so
     * those must still hold the values the view used.
     */
    public void freeJiNeng() {
        MainCanvas.isPrompt = false;
        petDataDcCharacter.removeAllImage();

        ResManager.remove(PetDataBase.getPetChName(petDataSkill.getPetId()));
        petDataDcCharacter = null;

        ImageCreat.removeImage("/ui/jmian26.png");
        jmian26 = null;
        ImageCreat.removeImage("/ui/jmian55.png");
        jmian55 = null;
        ImageCreat.removeImage("/ziti/zt123.png");
        zt123 = null;
        // The name image is slot 0's while the focus is on the reset button (-1).
        int[] id = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
                petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
        ImageCreat.removeImage(UIData.getJiNengNAME(id[loop < 0 ? 0 : loop]));
        name = null;
        if (petDataSkill.getSkill_1() != -1) {
            ImageCreat.removeImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_1()));
            skill_1 = null;
        }
        if (petDataSkill.getSkill_2() != -1) {
            ImageCreat.removeImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_2()));
            skill_2 = null;
        }
        if (petDataSkill.getSkill_3() != -1) {
            ImageCreat.removeImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_3()));
            skill_3 = null;
        }
        if (petDataSkill.getSkill_4() != -1) {
            ImageCreat.removeImage("/ui_tubiao/"
                    + UIData.skill(petDataSkill.getSkill_4()));
            skill_4 = null;
        }

    }

    /**
     * Counterpart of initAdd. It frees zt55 + i paths, matching the two-entry zitiImage that
     * initAdd built.
     */
    public void freeAdd() {
        ImageCreat.removeImage("/ui/jmian07.png");

        ImageCreat.removeImage("/ui/jmian02.png");

        ImageCreat.removeImage("/ui/jmian18.png");
        jmian07 = null;
        jmian02 = null;
        jmian18 = null;

        for (int i = 0; i < zitiImage.length; i++) {
            ImageCreat.removeImage("/ziti/zt" + (55 + i) + ".png");
        }
        zitiImage = null;
        ImageCreat.removeImage("/ui/sxjt.png");
        sxjt = null;
    }

    /**
     * Rewrites MainCanvas.isPrompt every tick from the menu and skill view flags, so it stays
     * raised while either view is open.
     */
    @Override
    public void run() {
        if (isJiNeng || isTiShi) {
            MainCanvas.isPrompt = true;
        } else {
            MainCanvas.isPrompt = false;
        }
    }

    /**
     * Draws the pet grid clipped to the list area. The grid always has at least 12 cells (three
     * rows); with more pets it is padded up to a multiple of 4. For 13 pets, 13 % 4 = 1 gives 3
     * padding cells, so 16 cells in 4 rows; for 5 pets the grid has 12 cells.
     */
    public void drawAllPet(Graphics g) {

        g.clipRect(540, 220 + Tools.OFFSET_Y, 615, 445);
        int cellNum;
        if (petData.length % 4 != 0) {
            cellNum = 4 - petData.length % 4;
        } else {
            cellNum = 0;
        }
        if (petData.length < 12) {
            cellNum = 12;
        } else {
            cellNum = cellNum + petData.length;
        }
        // 绘制背景
        for (int i = 0; i < cellNum; i++) {
            // A row is drawn only while its top edge, 227 + row * 155 + petMoveUp, lies strictly
            // between 72 and 692. Row 3 sits at 692 with no scroll and stays hidden until
            // petMoveUp reaches -155, which moves it to 537.
            if (205 + 22 + (i / 4) * 155 + petMoveUp > 72
                    && 205 + 22 + (i / 4) * 155 + petMoveUp < 692) {
                Tools.drawSquares(g, jmian00, 120, 122, 550 + (i % 4)
                        * 160, 205 + 22 + (i / 4) * 155
                        + petMoveUp + Tools.OFFSET_Y);
            }
        }
        for (int i = 0; i < petData.length; i++) {
            if (205 + 22 + (i / 4) * 155 + petMoveUp > 72
                    && 205 + 22 + (i / 4) * 155 + petMoveUp < 692
                    && touXiang[getIndexXY(i)] != null) {
                // The head is centred on its cell. The cell starts at x = 550 and is 120 wide, so
                // its centre is 610 + column * 160, and it is 288 + row * 155 + petMoveUp
                // vertically.
                Tools.drawImage(
                        g,
                        touXiang[getIndexXY(i)],
                        610 + (i % 4) * 160 - touXiang[getIndexXY(i)].getWidth()
                                / 2,
                        288 + (i / 4) * 155
                                - touXiang[getIndexXY(i)].getHeight() / 2
                                + petMoveUp + Tools.OFFSET_Y, false);
            }

        }

        g.restore(); // 扣框结束

        // 选框坐标
        itemX = 550;
        itemY = 227 + Tools.OFFSET_Y;
        itemW = 120;
        widh = 160;
        itemH = 122;
        hight = 155;

        // The focus frame appears only when GameBag has focus on this list (focusState 1, tap_Y
        // 1), with no menu open and no drag in progress.
        if (gameBag.focusState == 1 && gameBag.tap_Y == 1 && isTiShi == false
                && isStarMove == false) {
            btnFocus.draw(g, 127, 128, 546 + (index % 4) * 160,
                    212 + 12 + (index / 4) * 155 + petMoveUp
                            + Tools.OFFSET_Y);
        }
        // Deployment markers sit on row 0, so they are skipped during a drag and once the grid has
        // scrolled 82 or more units.
        if (petMoveUp <= -82 || isStarMove) {
            return;
        }
        for (int i = 0; i < 3; i++) {
            if (i < NeedSaveData.choosePetNum()) {

                Tools.drawImage(g, canZhan[i], 610 + i * 160
                        - (canZhan[i].getWidth()) / 2, 310 + petMoveUp
                        + Tools.OFFSET_Y, false);
            }
        }

    }

    @Override
    public void draw(Graphics g) {
        // Layers are drawn from back to front: the list or the skill view, then the menu, then the
        // skill view's pet and reset dialog, and the message box last so it covers everything.
        switch (state) {
        case main:
            // 查看，放生界面
            if (isJiNeng == false) {
                // With no saved pets nothing is drawn here, since drawShuoMing reads
                // petData[index].
                if (SavePetData.getNum() > 0) {
                    // 所有宝宝信息
                    drawAllPet(g);

                    // 查看界面
                    drawShuoMing(g);
                }
            } else {
                // 技能界面
                drawJiNeng(g);
            }

            // 操作菜单
            if (isTiShi) {
                drawTiShi(g);
            }

            // 技能界面的宠物形象及资质重置
            if (isJiNeng) {
                // The pet panel and character are drawn in draw rather than drawJiNeng, after the
                // menu layer.
                Tools.drawImage(g, jmian55, 320 - (jmian55.getWidth() >> 1),
                        420 - (jmian55.getHeight() >> 1) + Tools.OFFSET_Y,
                        false);
                if (petDataDcCharacter != null) {
                    Tools.drawImage(g, shuXing, 140, 250 + Tools.OFFSET_Y,
                            false);
                    petDataDcCharacter.paint(g, 320, 525 + Tools.OFFSET_Y,
                            false);
                    UIData.drawPetName3(g, (jmian55.getWidth() >> 1) + 290,
                            560 + Tools.OFFSET_Y, petDataSkill);
                }
                // Focus on the reset button is drawn only while loop is -1 and the reset dialog is
                // closed.
                if (loop == -1) {
                    if (addSucess == false) {
                        btnFocus.draw(g, 260, 75, 200, 580);
                    }
                }
                if (addSucess) {
                    drawAdd(g);
                }
            }

            if (msg.isShow()) {
                msg.draw(g);
            }
            break;
        }
    }

    /******************* 所有宝宝的选择项的 **********************/
    private void drawShuoMing(Graphics g) {

        Tools.drawImage(g, djsm123, 320 - djsm123.getWidth() / 2, 225
                - djsm123.getHeight() / 2 + Tools.OFFSET_Y, false);

        UIData.drawPetPinZhi(g, 160, 280 + Tools.OFFSET_Y,
                petData[getIndexXY(index)]);

        UIData.drawPetName1(g, 280, 280 + Tools.OFFSET_Y,
                petData[getIndexXY(index)]);

        Tools.drawString(g, "属性: "
                + UIData.getPetColor(petData[getIndexXY(index)])[1], 160, 320
                + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);

        Tools.drawString(g, "等级: " + petData[getIndexXY(index)].getLevel(),
                160, 360 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);

        if (petData[getIndexXY(index)].getLevel() >= 90) {
            Tools.drawString(g, "经验: 最大值", 160, 400 + Tools.OFFSET_Y,
                    0xffffff, 35, false, 0, 0);
        } else {
            Tools.drawString(g, "经验: "
                    + petData[getIndexXY(index)].getExperience() + "/"
                    + getShengJiJingYan(), 160, 400 + Tools.OFFSET_Y, 0xffffff,
                    35, false, 0, 0);
        }

        Tools.drawString(g, "资质: "
                + petData[getIndexXY(index)].getPinZhi() + "/" + getPinZhiMax(),
                160, 440 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(),
                160, 480 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g,
                "防御: " + petData[getIndexXY(index)].getMaxEndDEF(), 160,
                520 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g,
                "攻击: " + petData[getIndexXY(index)].getMaxEndATK(), 160,
                560 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g,
                "速度: " + petData[getIndexXY(index)].getMaxEndSPEED(), 160,
                600 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);

    }

    /**
     * Looks up the experience threshold for the selected pet's level, one-based. Level 1 reads
     * levelExp()[0] and level 10 reads entry 9. The skill view uses it too, which works because
     * index does not change while that view is open.
     */
    public int getShengJiJingYan() {
        return PetExp.levelExp()[(petData[getIndexXY(index)].getLevel()) - 1];
    }

    /**
     * Aptitude cap by quality: 1 gives 60, 2 gives 120, 3 gives 255, and any other quality gives
     * 0.
     */
    private int getPinZhiMax() {
        int Max = 0;
        switch (petData[getIndexXY(index)].getQuality()) {
        case 1:
            Max = 60;
            break;
        case 2:
            Max = 120;
            break;
        case 3:
            Max = 255;
            break;
        }
        return Max;
    }

    /**
     * Menu rows are spaced 120 apart, and the first row is centred at y = 182. The focus frame
     * follows loop at 120 + loop * 120.
     */
    private void drawTiShi(Graphics g) {
        Tools.drawSquares(g, jmian07, 415, 590 + Tools.OFFSET_Y,
                455, 75);
        Tools.drawSquares(g, jmian02, 360, 530 + Tools.OFFSET_Y,
                480, 100);
        for (int i = 0; i < str.length; i++) {
            // 框
            Tools.drawImage(g, jmian12, 665 - jmian12.getWidth() / 2 - 10, 120
                    + 62 - jmian12.getHeight() / 2 + i * 120 + Tools.OFFSET_Y,
                    false);
            Tools.drawImage(g, zitiImage[i], 665 - zitiImage[i].getWidth() / 2,
                    120 + 62 - zitiImage[i].getHeight() / 2 + i * 120
                            + Tools.OFFSET_Y, false);
        }

        btnFocus.draw(g, 240, 80, 540, 120 + loop * 120);
        // 按钮坐标
        menuX = 665 - jmian12.getWidth() / 2 - 10;
        menuY = 120 + 62 - jmian12.getHeight() / 2 + Tools.OFFSET_Y;
        menuW = 220;
        menuH = 65;
        menuHi = 120;
    }

    /********************** 技能说明 ***************************/
    private void drawJiNeng(Graphics g) {
        // 重置资质按钮

        Tools.drawSquares(g, jmian12, 240, 65,
                210, 640 - jmian12.getHeight() / 2 + Tools.OFFSET_Y);
        Tools.drawImage(g, zt123, 330 - zt123.getWidth() / 2, 640
                - zt123.getHeight() / 2 + Tools.OFFSET_Y, false);

        // The reset button's tap area is the extent of the zt123 text image, not the wider jmian12
        // frame drawn behind it.
        key1X = 330 - zt123.getWidth() / 2;
        key1Y = 640 - zt123.getHeight() / 2 + Tools.OFFSET_Y;
        key1W = zt123.getWidth();
        key1H = zt123.getHeight();

        // 品质属性选框
        drawKuang(g);

        // 品质属性文字
        drawPetShuXing(g);

        // 描述
        drawMiaoShu(g);

        // Four slot cells start at x = 573 with a 152 pitch. The focus frame is drawn on slot loop
        // unless the reset dialog is open.
        for (int i = 0; i < 4; i++) {
            Tools.drawSquares(g, jmian00, 120, 122, 573 + i * 152,
                    430 + Tools.OFFSET_Y);
            if (i == loop && !addSucess) {
                // 选框,选中技能栏
                btnFocus.draw(g, 126, 128, 570 + i * 152,
                        427 + Tools.OFFSET_Y);
            }
        }

        // Slot rectangles published for the touch hit test in keyJiNeng.
        jinengX = 573;
        jinengY = 430 + Tools.OFFSET_Y;
        jinengW = 120;
        jinengH = 122;
        jinengWidh = 152;

        // 技能图标
        drawSkillTu(g);

        // 锁
        for (int i = 0; i < 2 - petDataSkill.getUnlockSkill(); i++) {
            Tools.drawImage(g, jmian26, 1089 - i * 152 - jmian26.getWidth()
                    / 2, 491 - jmian26.getHeight() / 2 + Tools.OFFSET_Y, false);
        }

    }

    /********************** 品质重置 ***************************/
    private void drawAdd(Graphics g) {
        Tools.drawSquares(g, jmian07, 715, 530, 305,
                150 + Tools.OFFSET_Y);
        Tools.drawSquares(g, jmian02, 663, 388, 327,
                170 + Tools.OFFSET_Y);
        Tools.drawSquares(g, jmian18, 663, 87, 327,
                566 + Tools.OFFSET_Y);
        for (int i = 0; i < zitiImage.length; i++) {
            Tools.drawImage(g, jmian12, 455 + i * 405 - jmian12.getWidth() / 2,
                    608 - jmian12.getHeight() / 2 + Tools.OFFSET_Y, false);
            Tools.drawImage(
                    g,
                    zitiImage[i],
                    455 - zitiImage[i].getWidth() / 2 + i * 405,
                    608 - zitiImage[i].getHeight() / 2 + Tools.OFFSET_Y, false);
        }
        // Rectangle of the left button. The right one lies addWidh (405) further right, and keyAdd
        // tests both.
        addX = 455 - jmian12.getWidth() / 2;
        addY = 608 - jmian12.getHeight() / 2 + Tools.OFFSET_Y;
        addW = jmian12.getWidth();
        addH = jmian12.getHeight();
        addWidh = 405;

        int[] natrue_new = { HP_new, ATk_new, DEF_new, Sp_new };
        int[] natrue_old = { HP_old, ATK_old, DEF_old, SP_old };
        String[] natrue = { "体质由", "攻击由", "防御由", "速度由" };
        int color = 0;
        for (int i = 0; i < 4; i++) {
            // The colour for every row and for the new aptitude comes from upOrDown, which
            // compares only the HP pair: red when HP falls, green otherwise.
            if (upOrDown() == "下降") {
                color = 0xFF2100;
            } else {
                color = 0x00FF00;
            }

            Tools.drawImage(g, sxjt, 698 - sxjt.getWidth() / 2, 300
                    - sxjt.getHeight() / 2 + i * 55 + Tools.OFFSET_Y, false);
            Tools.drawString(g, natrue_new[i] + "", 765,
                    280 + i * 55 + Tools.OFFSET_Y, color, 35, false, 0,
                    1);
            Tools.drawString(g, natrue_old[i] + "", 635,
                    280 + i * 55 + Tools.OFFSET_Y, 0, 35, false, 0,
                    1);
            Tools.drawString(g, natrue[i], 490, 280 + i * 55
                    + Tools.OFFSET_Y, 0, 35, false, 0);
        }

        Tools.drawString(g, "资质重置为：", MainMIDlet.WIDTH / 2 - 10, 200 + 10
                + Tools.OFFSET_Y, 0, 35, false, 0, 1);
        Tools.drawString(g, add + "", 725 + 10, 200 + 10 + Tools.OFFSET_Y,
                color, 35, false, 0);

        btnFocus.draw(g, 215, 75, choose * 400 + 350, 550);
    }

    /**
     * Compares only HP_old and HP_new. Equal values count as growth.
     */
    public String upOrDown() {
        String word = "下降";
        if (HP_old > HP_new) {
            word = "下降";
        } else {
            word = "增长";
        }
        return word;
    }

    /******************* 属性栏选框 ************************/
    private void drawKuang(Graphics g) {
        Tools.drawSquares(g, jmian00, 586, 190, 573,
                205 + 20 + Tools.OFFSET_Y);
        Tools.drawSquares(g, jmian00, 586, 110, 573,
                543 + 20 + Tools.OFFSET_Y);
    }

    /******************** 品质属性文字 *******************/

    private void drawPetShuXing(Graphics g) {
        // 品质
        Tools.drawString(g, "品质:", 590, 235 + Tools.OFFSET_Y, 0xffffff, 35, false, 0,
                0);

        UIData.drawPetPinZhi(g, 690, 237 + Tools.OFFSET_Y, petDataSkill);

        // 属性
        Tools.drawString(
                g,
                "属性: " + UIData.getPetColor(petDataSkill)[1],
                800,
                235 + Tools.OFFSET_Y,
                0xffffff,
                35,
                false,
                0,
                0);

        // 等级
        Tools.drawString(g, "等级: " + petDataSkill.getLevel(), 980,
                235 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);

        // petData[index] is the same pet as petDataSkill here, because index is unchanged while
        // the skill view is open.
        if (petData[getIndexXY(index)].getLevel() >= 90) {
            Tools.drawString(g, "经验: 最大值", 590, 275 + Tools.OFFSET_Y,
                    0xffffff, 35, false, 0, 0);
        } else {
            Tools.drawString(g, "经验: " + petDataSkill.getExperience()
                    + "/" + getShengJiJingYan(), 590, 275
                    + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        }

        Tools.drawString(g, "资质: " + petDataSkill.getPinZhi() + "/"
                + getPinZhiMax(), 870, 275 + Tools.OFFSET_Y, 0x99ff, 35, false,
                0, 0);

        Tools.drawString(g, "生命: " + petData[getIndexXY(index)].getMaxEndHP(), 590,
                315 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g, "防御: "
                + petData[getIndexXY(index)].getMaxEndDEF(), 870,
                315 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g, "攻击: "
                + petData[getIndexXY(index)].getMaxEndATK(), 590,
                355 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
        Tools.drawString(g, "速度: "
                + petData[getIndexXY(index)].getMaxEndSPEED(), 870,
                355 + Tools.OFFSET_Y, 0xffffff, 35, false, 0, 0);
    }

    /******************* 技能图片 ************************/
    private void drawSkillTu(Graphics g) {
        if (skill_1 != null) {
            Tools.drawImage(g, skill_1, 633 - skill_1.getWidth() / 2 + 0, 491
                    - skill_1.getHeight() / 2 + Tools.OFFSET_Y, false);
        }
        if (skill_2 != null) {
            Tools.drawImage(g, skill_2, 633 - skill_2.getWidth() / 2 + 152,
                    491 - skill_2.getHeight() / 2 + Tools.OFFSET_Y, false);
        }
        if (skill_3 != null) {
            if (petDataSkill.unlockSkill(2)) {
                Tools.drawImage(g, skill_3, 633 - skill_3.getWidth() / 2 + 304,
                        491 - skill_3.getHeight() / 2 + Tools.OFFSET_Y, false);
            }
        }
        if (skill_4 != null) {
            if (petDataSkill.unlockSkill(3)) {
                Tools.drawImage(g, skill_4, 633 - skill_4.getWidth() / 2 + 456,
                        491 - skill_4.getHeight() / 2 + Tools.OFFSET_Y, false);
            }
        }
    }

    /******************* 技能描述 *************************/

    public void drawMiaoShu(Graphics g) {
        int[] id = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
                petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
        if ((petDataSkill.unlockSkill(loop)) != true) {
            Tools.drawString(g,
                    "此技能栏未解锁不能领悟技能(再次点击解锁技能槽)", 590, 575
                            + Tools.OFFSET_Y, 550, 40, 0xffffff, 35, false, 0);
            return;
        }
        String miaoShu;
        if (loop == -1) {

            miaoShu = UIData.skillMiaoShu(id[0]);
            if (id[0] != -1) {
                miaoShu = "描述：" + miaoShu;
                if (name != null) {
                    Tools.drawString(g, "技能名称:", 590, 575 + Tools.OFFSET_Y,
                            500, 40, 0xffffff, 35, false, 0);
                    Tools.drawImage(g, name, 590 + 160, 575 + Tools.OFFSET_Y,
                            false);
                    Tools
                            .drawString(g, miaoShu, 590, 620 + Tools.OFFSET_Y,
                                    0xffffff, 35, false, 0);
                }
            } else {
                Tools.drawString(g, miaoShu, 590, 595 + Tools.OFFSET_Y, 0xffffff,
                        35, false, 0);
            }

        } else {
            miaoShu = UIData.skillMiaoShu(id[loop]);
            if (id[loop] != -1) {
                miaoShu = "描述：" + miaoShu;
                if (name != null) {
                    Tools.drawString(g, "技能名称:", 590, 575 + Tools.OFFSET_Y,
                            500, 40, 0xffffff, 35, false, 0);
                    Tools.drawImage(g, name, 750, 575 + Tools.OFFSET_Y, false);
                    Tools
                            .drawString(g, miaoShu, 590, 620 + Tools.OFFSET_Y,
                                    0xffffff, 35, false, 0);
                }
            } else {
                Tools.drawString(g, miaoShu, 590, 595 + Tools.OFFSET_Y, 0xffffff,
                        35, false, 0);
            }
        }
    }

    /**
     * While the message box is shown, touches go only to it.
     */
    public void keyDown(MotionEvent event) {
        if (msg.isShow()) {
            msgKey(event);
        } else {
            mainKey(event);
        }
    }

    /**
     * Back closes the innermost open layer: the reset dialog, then the skill view, then the menu.
     * With none open it sets focusState to 0 to hand focus back to GameBag. With a message shown,
     * back goes to the message box like any other key.
     */
    @Override
    public void keyDown(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (!msg.isShow()) {
                MainCanvas.playClickSound();
                if (addSucess) {
                    addSucess = false;
                    freeAdd();
                } else if (isJiNeng) {
                    isJiNeng = false;
                    freeJiNeng();

                } else if (isTiShi) {
                    freeTiShi();
                    isTiShi = false;
                    loop = 0;
                } else {
                    gameBag.focusState = 0;
                }
            } else {
                msgKey(keyCode);
            }
        } else if (msg.isShow()) {
            msgKey(keyCode);
        } else {
            mainKey(keyCode);
        }
    }

    /**
     * Centre confirms the message. Type 1 with event 0 just closes. Type 2 acts only when cmdID is
     * 0: event 10 releases the pet, 20 unlocks a slot and charges jiNengCang, 30 rolls a reset and
     * charges chongZhiGuo, and 40 calls otherFrom(3, 0). Other keys go to msg.key.
     */
    private void msgKey(int keyCode) {
        if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {

            if (msg.getMsgType() == 1) {
                if (msg.getMsgEvent() == 0) {
                    msg.closeMsg();
                }
            } else if (msg.getMsgType() == 2) {

                if (msg.getMsgEvent() == 10) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        chooseKey();
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 20) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        initPet();
                        cutProp(PropData.jiNengCang);
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 30) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        // initAdd runs before the roll, so the dialog's images exist on its first
                        // frame.
                        addSucess = true;
                        initAdd();

                        add = petDataSkill.addPinZhi();
                        if (add == 0) {
                            add = 1;
                        }
                        // getOld reads the pet's current aptitude and getNew uses add. Both must
                        // run before xiZiZhi writes add into the pet.
                        getOld();
                        getNew();

                        // The reset price is deducted as soon as the roll is made, whether or not
                        // the player later applies it.
                        cutProp(PropData.chongZhiGuo);
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 40) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        gameBag.mainCanvas.otherFrom(3, 0);
                    } else {
                        msg.closeMsg();
                    }
                }
            }
        } else {
            msg.key(keyCode);
        }
    }

    /**
     * Same routing as the key version, triggered when a touch lands on a message button.
     */
    private void msgKey(MotionEvent event) {
        if (msg.isOnButton(event)) {
            if (msg.getMsgType() == 1) {
                if (msg.getMsgEvent() == 0) {
                    msg.closeMsg();
                }
            } else if (msg.getMsgType() == 2) {

                if (msg.getMsgEvent() == 10) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        chooseKey();
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 20) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        initPet();
                        cutProp(PropData.jiNengCang);
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 30) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        addSucess = true;
                        initAdd();

                        add = petDataSkill.addPinZhi();
                        if (add == 0) {
                            add = 1;
                        }
                        getOld();
                        getNew();

                        cutProp(PropData.chongZhiGuo);
                    } else
                        msg.closeMsg();
                } else if (msg.getMsgEvent() == 40) {
                    if (msg.getCmdID() == 0) {
                        msg.closeMsg();
                        gameBag.mainCanvas.otherFrom(3, 0);
                    } else {
                        msg.closeMsg();
                    }
                }
            }
        }
    }

    /**
     * Raises the unlock count by one, from 0 to 1 or from 1 to 2. A count of 2 is left unchanged.
     * Then it saves.
     */
    private void initPet() {
        if (petDataSkill.getUnlockSkill() == 0) {
            petDataSkill.setUnlockSkill(1);
        } else if (petDataSkill.getUnlockSkill() == 1) {
            petDataSkill.setUnlockSkill(2);
        }
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.start();
    }

    /**
     * Deducts the price through addMoney with a negated amount, then starts a save. The callers
     * have already checked getJinBi against that price.
     */
    private void cutProp(int jiBi) {
        NeedSaveData.addMoney(-jiBi);
        MainCanvas.saveData.start();
    }

    /**
     * Removes the selected pet from the saved roster, reloads the list and rebuilds the icons so
     * the arrays stay parallel, saves pet and shop data, then returns to the first page before
     * showing the result.
     */
    private void chooseKey() {

        SavePetData.removeByOnePet(petData[getIndexXY(index)]);
        petData = SavePetData.getPetALL_OneIsChuZhan();

        initAllIcon();
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.saveShopData(0, 0, 0);
        MainCanvas.saveData.start();
        initMove();

        msg.setMsg("放生成功", (byte) 1, 0);
        msg.showMsg();
    }

    private void mainKey(MotionEvent event) {
        if (addSucess) {
            keyAdd(event);
        } else if (isJiNeng) {
            keyJiNeng(event);
        } else if (isTiShi == false) {
            mainKeyOther(event);
        } else {
            keyTISHI(event);
        }
    }

    private void mainKey(int keyCode) {
        if (addSucess) {
            keyAdd(keyCode);
        } else if (isJiNeng) {
            keyJiNeng(keyCode);
        } else if (isTiShi == false) {
            mainKeyOther(keyCode);
        } else {
            keyTISHI(keyCode);
        }
    }

    /**
     * Keyboard navigation through the grid in 12-cell pages. Crossing a page edge moves page and
     * writes the new offset page * -465 to petMoveUp, writMove and startIndex together.
     */
    private void mainKeyOther(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            MainCanvas.playClickSound();
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
            MainCanvas.playQieHuan();
            // Moves up a row unless index is in the page's first row. For example, on page 1 with
            // index 13, 13 > 15 fails, so the page becomes 0, index 9 and the offset 0. On page
            // 0's first row, focus goes back to GameBag.
            if (index > page * 12 + 3) {
                index -= 4;
                break;
            } else if (page > 0) {
                page--;
                index -= 4;
                writMove = petMoveUp = page * -465;
                startIndex = page * 12;
                break;
            }
            gameBag.focusState = 0;
            break;

        case KeyEvent.KEYCODE_DPAD_DOWN:
            MainCanvas.playQieHuan();
            // Moves down only if the cell below exists. On page 0, index 9 fails 9 < 8, so the
            // page becomes 1, index 13 and the offset -465.
            if (index + 4 < petData.length) {
                if (index < page * 12 + 8) {
                    index += 4;
                } else {
                    page++;
                    index += 4;
                    writMove = petMoveUp = page * -465;
                    startIndex = page * 12;
                }
            }

            break;

        case KeyEvent.KEYCODE_DPAD_LEFT:
            MainCanvas.playQieHuan();
            // Left stops at index 0 and steps back a page when leaving the page's first cell.
            if (index > page * 12) {
                index -= 1;
            } else if (page > 0) {
                page--;
                index -= 1;
                writMove = petMoveUp = page * -465;
                startIndex = page * 12;
            }
            break;

        case KeyEvent.KEYCODE_DPAD_RIGHT:
            MainCanvas.playQieHuan();
            // Right stops at the last pet and steps forward a page after the page's twelfth cell.
            if (index < petData.length - 1) {
                if (index < page * 12 + 11) {
                    index += 1;
                } else {
                    page++;
                    index += 1;
                    writMove = petMoveUp = page * -465;
                    startIndex = page * 12;
                }
            }
            break;

        // Opens the menu on the selected pet with row 0 focused.
        case KeyEvent.KEYCODE_DPAD_CENTER:
            MainCanvas.playClickSound();
            isTiShi = true;
            loop = 0;
            initTiShi();
            break;

        }
    }

    private void mainKeyOther(MotionEvent event) {
        // Touch coordinates are divided by the canvas scale into the design coordinates used by
        // all the drawing rectangles.
        x = event.getX() / MainMIDlet.scaleX;
        y = event.getY() / MainMIDlet.scaleY;
        // 按下点的Y坐标
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            writDown = y;
        }
        // 滑动
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Twelve or fewer pets fit in three rows, so dragging is ignored.
            if (petData.length <= 12) {
                return;
            }
            // A move of less than 10 units is treated as part of a tap, not a drag.
            if (Math.abs(y - writDown) >= 10) {
                isStarMove = true;
                petMoveUp = (int) (y - writDown + writMove);
                if (petMoveUp >= 0) {
                    petMoveUp = 0;
                }
                int rest, fullRows;
                rest = petData.length % 4;
                fullRows = petData.length / 4;
                // There are fullRows rows when the pets fill them exactly, and fullRows + 1
                // otherwise. For 16 pets, rest = 0 and fullRows = 4, so petMoveUp stops at -(4 *
                // 155 - 465) = -155.
                if (rest == 0) {
                    // 465 is three rows of 155. Scrolling stops once the last row is in view. For
                    // 14 pets, rest = 2 and fullRows = 3, so there are 4 rows and petMoveUp is held at -(4 *
                    // 155 - 465) = -155 or above.
                    if ((-petMoveUp + 465) >= fullRows * 155) {
                        petMoveUp = -fullRows * 155 + 465;
                    }
                }
                if (rest != 0) {
                    if ((-petMoveUp + 465) >= (fullRows + 1) * 155) {
                        petMoveUp = -(fullRows + 1) * 155 + 465;
                    }
                }

            }
        }
        // 抬起,没移动,点击选框,移动
        if (event.getAction() == MotionEvent.ACTION_UP) {
            if (isStarMove) {
                // When a drag ends, the grid snaps to whole rows and selection jumps to the first
                // cell of the top row. The index uses the unsnapped offset: petMoveUp -400 gives
                // 400 / 155 = 2 rows, so index 8. Integer division rounds toward zero, so
                // petMoveUp becomes -310. startIndex remembers 8 as the base index for later taps.
                index = Math.abs(petMoveUp) / 155 * 4;
                startIndex = index;
                petMoveUp = petMoveUp / 155 * 155;
                writMove = petMoveUp;
                isStarMove = false;
            } else {
                // A tap that hits none of the twelve visible cells, or lands below y = 710, leaves
                // the selection unchanged.
                for (int i = 0; i < 12; i++) {
                    if (getContact(i, x, y)) {
                        // Hit testing covers only the 12 visible cells; startIndex + i turns a visible cell
                        // into a list index. Tapping the cell that is already selected opens the
                        // menu. Tapping another cell only moves the selection.
                        if (index == startIndex + i) {
                            MainCanvas.playClickSound();
                            isTiShi = true;
                            loop = 0;
                            initTiShi();
                            return;
                        } else {
                            prevIndex = index;
                            index = startIndex + i;
                            // A tap on an empty padding cell, where startIndex + i is past the
                            // list, restores the previous selection without sound.
                            if (index >= petData.length) {
                                index = prevIndex;
                                return;
                            }
                            MainCanvas.playClickSound();
                            return;
                        }
                    }
                }

            }
        }

    }

    /**
     * Tests whether a point lies inside visible cell i: column i % 4, row i / 4, with exclusive
     * edges. For i = 5 the x range is 710 to 830 and the y range starts one row pitch below itemY.
     * Points below 710 are rejected.
     */
    public boolean getContact(int i, float x, float y) {
        if (y > 710) {
            return false;
        }
        if (x > itemX + i % 4 * widh && x < itemX + i % 4 * widh + itemW
                && y > itemY + i / 4 * hight
                && y < itemY + i / 4 * hight + itemH) {
            return true;
        }
        return false;
    }

    /**
     * Grid position and list index are the same, so this returns its argument.
     */
    public int getIndexXY(int i) {
        return i;
    }

    /**
     * Back sets loop to 3 so figure takes its do-nothing case, then closes the menu. The menu's
     * images are freed before figure, because figure may open the skill view and load more. loop
     * is reset to 0 only after figure has read it.
     */
    private void keyTISHI(int keyCode) {
        MainCanvas.playClickSound();
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            MainCanvas.playClickSound();
            loop = 3;
            freeTiShi();
            figure();
            isTiShi = false;
            loop = 0;
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            MainCanvas.playQieHuan();
            // Up and left stop at row 0; down and right stop at row 3.
            if (loop > 0) {
                loop--;
            } else {
                loop = 0;
            }
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            MainCanvas.playQieHuan();
            if (loop < 3) {
                loop++;
            } else {
                loop = 3;
            }
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
            MainCanvas.playClickSound();
            // Every row from 0 to 3 runs the same sequence. The row's action is chosen inside
            // figure from loop.
            switch (loop) {
            case 0:
            case 1:
            case 2:
            case 3:
                freeTiShi();
                figure();
                isTiShi = false;
                loop = 0;
                break;
            }
            break;
        }

    }

    /**
     * A tap on row i selects it and runs it immediately, in the same order as the centre key.
     */
    private void keyTISHI(MotionEvent event) {
        float x = event.getX() / MainMIDlet.scaleX;
        float y = event.getY() / MainMIDlet.scaleY;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < str.length; i++) {
                if (x > menuX && x < menuX + menuW && y > menuY + menuHi * i
                        && y < menuY + menuHi * i + menuH) {
                    MainCanvas.playClickSound();
                    loop = i;
                    freeTiShi();
                    figure();
                    isTiShi = false;
                    loop = 0;
                }
            }
        }
    }

    /**
     * The slot id array is used to swap the name image as focus moves between slots.
     */
    private void keyJiNeng(int keyCode) {
        int[] id = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
                petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };
        MainCanvas.playClickSound();
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            MainCanvas.playClickSound();
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            MainCanvas.playQieHuan();
            // Moving left from slot 0 goes to the reset button (-1) and keeps slot 0's name image
            // loaded. Further presses at -1 change nothing.
            if (loop > 0) {
                ImageCreat.removeImage(UIData.getJiNengNAME(id[loop]));
                name = null;
                loop--;
                name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
                break;
            } else {
                loop = -1;
            }

            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            MainCanvas.playQieHuan();
            if (loop < 3) {
                // Moving right from -1 frees slot 0's name image and reloads it for slot 0. Slot 3
                // is the right-hand limit.
                ImageCreat.removeImage(UIData.getJiNengNAME(id[loop < 0 ? 0 : loop]));
                loop++;
                name = ImageCreat.createImage(UIData.getJiNengNAME(id[loop]));
            }
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
            MainCanvas.playClickSound();
            switch (loop) {
            // 重置（开启资质重按钮）
            case -1:
                // With enough money the player is asked to confirm a reset (event 30). Otherwise a
                // message offers to buy more (event 40).
                if (NeedSaveData.getJinBi() >= PropData.chongZhiGuo) {
                    msg.setMsg("是否消耗" + PropData.chongZhiGuo + "水晶重置萌兽资质",
                            (byte) 2, 30);
                    msg.showMsg();
                } else {
                    msg.setMsg("重置资质需要" + PropData.chongZhiGuo
                            + "水晶\n水晶不足,是否购买", (byte) 2, 40);
                    msg.showMsg();
                }
                break;
            // 开启技能槽
            case 2:
            case 3:
                // A slot counts as locked when the unlock count is 0 and the slot is 2 or 3, or
                // when the count is 1 and the slot is 3. Slots 0 and 1 and already unlocked slots
                // do nothing on centre.
                if ((petDataSkill.getUnlockSkill() == 0 && loop >= 2)
                        || (petDataSkill.getUnlockSkill() == 1 && loop >= 3)) {
                    if (NeedSaveData.getJinBi() >= PropData.jiNengCang) {
                        msg.setMsg("是否消耗" + PropData.jiNengCang + "水晶解锁技能槽",
                                (byte) 2, 20);
                        msg.showMsg();
                        break;
                    } else {
                        msg.setMsg("解锁技能槽需要" + PropData.jiNengCang
                                + "水晶\n水晶不足,是否购买", (byte) 2, 40);
                        msg.showMsg();
                        break;
                    }

                }
                break;

            }
            break;
        }

    }

    private void keyJiNeng(MotionEvent event) {
        int[] id = { petDataSkill.getSkill_1(), petDataSkill.getSkill_2(),
                petDataSkill.getSkill_3(), petDataSkill.getSkill_4() };

        float x = event.getX() / MainMIDlet.scaleX;
        float y = event.getY() / MainMIDlet.scaleY;
        // Refreshes the reset button's size from its image, since key1X and key1Y come only from
        // the last drawJiNeng.
        key1W = zt123.getWidth();
        key1H = zt123.getHeight();
        // The shared back button closes the skill view on any touch event it reports.
        if (gameBag.drawBack != null) {
            if (gameBag.drawBack.isKeyDown(event)) {
                MainCanvas.playClickSound();
                isJiNeng = false;
                freeJiNeng();
            }
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {

            for (int i = 0; i < 4; i++) {
                if (x > jinengX + jinengWidh * i
                        && x < jinengX + jinengWidh * i + jinengW
                        && y > jinengY && y < jinengY + jinengH) {
                    // A tap on the slot that already has focus opens the unlock prompt if the slot
                    // is locked. A tap on another slot moves focus to it and swaps the name image.
                    if (loop == i) {
                        if ((petDataSkill.getUnlockSkill() == 0 && loop >= 2)
                                || (petDataSkill.getUnlockSkill() == 1 && loop >= 3)) {
                            if (NeedSaveData.getJinBi() >= PropData.jiNengCang) {
                                msg.setMsg("是否消耗" + PropData.jiNengCang
                                        + "水晶解锁技能槽", (byte) 2, 20);
                                msg.showMsg();
                            } else {
                                msg.setMsg("解锁技能槽需要" + PropData.jiNengCang
                                        + "水晶\n水晶不足,是否购买", (byte) 2,
                                        40);
                                msg.showMsg();
                            }

                        }
                    } else {
                        MainCanvas.playClickSound();
                        if (i < loop) {
                            ImageCreat
                                    .removeImage(UIData.getJiNengNAME(id[loop]));
                            name = null;
                            loop = i;
                            name = ImageCreat
                                    .createImage(UIData.getJiNengNAME(id[loop]));
                        } else {
                            ImageCreat.removeImage(UIData.getJiNengNAME(id[loop < 0 ? 0 : loop]));
                            loop = i;
                            name = ImageCreat
                                    .createImage(UIData.getJiNengNAME(id[loop]));
                        }
                    }

                }
            }
            // A tap on the reset button raises the same prompts as pressing centre while loop is
            // -1.
            if (x > key1X && x < key1X + key1W && y > key1Y
                    && y < key1Y + key1H) {
                if (NeedSaveData.getJinBi() >= PropData.chongZhiGuo) {
                    msg.setMsg("是否消耗" + PropData.chongZhiGuo + "水晶重置萌兽资质",
                            (byte) 2, 30);
                    msg.showMsg();
                } else {
                    msg.setMsg("重置资质需要" + PropData.chongZhiGuo
                            + "水晶\n水晶不足,是否购买", (byte) 2, 40);
                    msg.showMsg();
                }
            }
        }

    }

    // 重置确认/取消按钮坐标
    public int addX, addY, addW, addH, addWidh;

    /**
     * Either button closes the dialog. Only the left one (choose 0) applies the rolled aptitude
     * first.
     */
    private void keyAdd(MotionEvent event) {
        float x = event.getX() / MainMIDlet.scaleX;
        float y = event.getY() / MainMIDlet.scaleY;
        if (event.getAction() == MotionEvent.ACTION_UP) {
            for (int i = 0; i < 2; i++) {
                if (x > addX + addWidh * i && x < addX + addWidh * i + addW
                        && y > addY && y < addY + addH) {
                    MainCanvas.playClickSound();
                    choose = i;
                    switch (choose) {
                    case 0:
                        xiZiZhi();
                        break;
                    }
                    addSucess = false;
                    freeAdd();
                }
            }
        }
    }

    /**
     * Back discards the roll. Up and left choose 0, down and right choose 1, and centre applies
     * the roll only when choose is 0 before closing.
     */
    private void keyAdd(int keyCode) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            addSucess = false;
            freeAdd();
            break;

        case KeyEvent.KEYCODE_DPAD_UP:
        case KeyEvent.KEYCODE_DPAD_LEFT:
            MainCanvas.playQieHuan();
            choose = 0;
            break;
        case KeyEvent.KEYCODE_DPAD_DOWN:
        case KeyEvent.KEYCODE_DPAD_RIGHT:
            MainCanvas.playQieHuan();
            choose = 1;
            break;

        case KeyEvent.KEYCODE_DPAD_CENTER:
            MainCanvas.playClickSound();
            switch (choose) {
            // 使用
            case 0:
                xiZiZhi();
                break;
            }
            addSucess = false;
            freeAdd();
            break;
        }

    }

    // ATK宝宝攻击,old为现在的数值,new为重置后的数值
    public int ATk_new, ATK_old;
    public int DEF_new, DEF_old;
    public int HP_new, HP_old;
    public int Sp_new, SP_old;

    /**
     * Writes the rolled aptitude, recomputes the stats and saves. The AddShuXing bonus is
     * reapplied after makeAll, because makeAll recalculates the stats it modifies.
     */
    public void xiZiZhi() {
        // 设置资质
        petDataSkill.setPinZhi(add);
        // 资质提升后重新计算数值
        petDataSkill.makeAll();

        // 设置资质后存档
        MainCanvas.saveData.savePetData(0, 0, 0);
        MainCanvas.saveData.start();
        // 再加成

        if (PropData.propsNum[5] > 0) {
            petDataSkill.setIsUseJiaoNang(1);
            petDataSkill.AddShuXing(petDataSkill);
        } else {
            petDataSkill.setIsUseJiaoNang(0);
        }

    }

    /**
     * Each stat is (base * 2 * level / 100 + level + 10 + zooid / xiShu + aptitude / 6) * count /
     * 10, in integer arithmetic. With base 50, level 20, zooid 0, aptitude 60 and count 10: 2000 /
     * 100 = 20, plus 30 gives 50, plus 10 gives 60, and 60 * 10 / 10 = 60.
     */
    public void getOld() {
        HP_old = (petDataSkill.getHabitus()
                * 2
                * petDataSkill.getLevel()
                / 100
                + petDataSkill.getLevel()
                + 10
                + petDataSkill.getZooidHP()
                / petDataSkill.xiShu + petDataSkill
                .getPinZhi() / 6) * petDataSkill.getCount() / 10;
        ATK_old = (petDataSkill.getAssault()
                * 2
                * petDataSkill.getLevel()
                / 100
                + petDataSkill.getLevel()
                + 10
                + petDataSkill.getZooidATK()
                / petDataSkill.xiShu + petDataSkill
                .getPinZhi() / 6) * petDataSkill.getCount() / 10;
        DEF_old = (petDataSkill.getDefense()
                * 2
                * petDataSkill.getLevel()
                / 100
                + petDataSkill.getLevel()
                + 10
                + petDataSkill.getZooidDEF()
                / petDataSkill.xiShu + petDataSkill
                .getPinZhi() / 6) * petDataSkill.getCount() / 10;
        SP_old = (petDataSkill.getAgile()
                * 2
                * petDataSkill.getLevel()
                / 100
                + petDataSkill.getLevel()
                + 10
                + petDataSkill.getZooidSPEED()
                / petDataSkill.xiShu + petDataSkill
                .getPinZhi() / 6) * petDataSkill.getCount() / 10;
    }

    /**
     * Same formula with add in place of the current aptitude. Aptitude enters only as value / 6,
     * so 60 and 65 both add 10 and preview the same value, while 120 adds 20.
     */
    public void getNew() {
        HP_new = (petDataSkill.getHabitus() * 2 * petDataSkill.getLevel()
                / 100 + petDataSkill.getLevel() + 10 + petDataSkill
                .getZooidHP() / petDataSkill.xiShu + add / 6)
                * petDataSkill.getCount() / 10;
        ATk_new = (petDataSkill.getAssault() * 2 * petDataSkill.getLevel()
                / 100 + petDataSkill.getLevel() + 10 + petDataSkill
                .getZooidATK() / petDataSkill.xiShu + add / 6)
                * petDataSkill.getCount() / 10;
        DEF_new = (petDataSkill.getDefense() * 2 * petDataSkill.getLevel()
                / 100 + petDataSkill.getLevel() + 10 + petDataSkill
                .getZooidDEF() / petDataSkill.xiShu + add / 6)
                * petDataSkill.getCount() / 10;
        Sp_new = (petDataSkill.getAgile() * 2 * petDataSkill.getLevel() / 100
                + petDataSkill.getLevel() + 10 + petDataSkill.getZooidSPEED()
                / petDataSkill.xiShu + add / 6)
                * petDataSkill.getCount()
                / 10;
    }

    /**
     * Runs the menu row in loop. Row 0 opens the skill view; row 1 switches GameBag to tab 2 with
     * tap_Y set to 1; row 2 asks to release the pet (event 10) or refuses for a deployed pet; row
     * 3 only plays the click.
     */
    public void figure() {

        switch (loop) {
        case 0:
            MainCanvas.playClickSound();
            initJiNeng();
            changeState(0);
            break;
        case 1:
            MainCanvas.playClickSound();
            gameBag.tap_X = 2;
            gameBag.tap_Y = 1;
            gameBag.changeState(gameBag.tap_X);
            break;
        case 2:
            if (isCanNotThrow() == false) {
                msg.setMsg("是否放生该萌兽?", (byte) 2, 10);
                msg.showMsg();
                break;
            } else {
                msg.setMsg("出战萌兽不可以放生", (byte) 1, 0);
                msg.showMsg();
            }
            break;
        case 3:
            MainCanvas.playClickSound();
            break;

        }
    }

    /** 是否为出战萌兽(出战萌兽不可放生) */
    public boolean isCanNotThrow() {
        // Compares the selected pet's getPetAllId with each id in NeedSaveData.getNowChosePet(),
        // and reports true on the first match.
        for (int i = 0; i < NeedSaveData.getNowChosePet().length; i++) {
            if (petData[getIndexXY(index)].getPetAllId() == NeedSaveData
                    .getNowChosePet()[i]) {
                return true;
            }
        }
        return false;
    }

    /**
     * Key releases are ignored.
     */
    @Override
    public void keyUp(int keyCode) {
    }
}
