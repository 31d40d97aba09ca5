/*
 * Runs the game's screens as a state machine on an Android SurfaceView. The int screen_index picks
 * which screen object gets logic ticks (process_tick), drawing (draw and process_draw) and key
 * input (process_ontouch and process_ontouchUp). process_set frees the current screen, records
 * where it came from, picks music and initialises the next one. While it does this, process_lock
 * makes the tick, draw and input paths skip the screen, and draw shows loading text instead. Saves
 * are kept in SharedPreferences as one string: jieXie cuts it into profile and slot sections in
 * saveData.strNum, and voluation cuts a slot into five data sections. Stamina (MOVE_CARD[0]) gains
 * one point per five minutes up to 30, counted from MOVETIME by both a repeating timer task and
 * runMove. Many fields are static so that other classes can share the context, save data and audio
 * players.
 */
package garlaro.main;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import net.GameData;

import scene.ResManager;

import garlaro.cooldown.CoolDownThread;
import garlaro.data.GameUiData;
import garlaro.data.NeedSaveData;
import garlaro.data.SavePetData;
import garlaro.game.Freestyle;
import garlaro.gameFuBen.GuanKaChoose;
import garlaro.gameFuBen.GuanKaGame;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameJJC.JJCGame;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameChou;
import garlaro.gameUI.GameCollect;
import garlaro.gameUI.GameEgg;
import garlaro.gameUI.GameLao;
import garlaro.gameUI.GameMode;
import garlaro.gameUI.GamePaiMai;
import garlaro.gameUI.GameRenWu;
import garlaro.gameUI.GameShop;
import garlaro.gameUI.GameStart;
import garlaro.gameUI.Teach;
import garlaro.save.NeedSave;
import garlaro.save.SaveData;
import garlaro.ui.Help;
import garlaro.ui.MainMenu;
import garlaro.ui.Pay;
import garlaro.ui.RankList;
import garlaro.ui.SuccessUI;
import garlaro.ui.Voluation;
import garlaro.utils.DDeBug;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

/**
 * 游戏显示主控制类
 */
public class MainCanvas extends SurfaceView implements SurfaceHolder.Callback {

    public static final boolean NEED_ENCRYPTION = true;
    public static final boolean LOGIN_NET = true;
    public static final int ADD = 0;
    public static final int CHANGE = 1;
    public static final int OTHER_INDEX = 5;
    public static final int NOW_INDEX = 3;
    public static boolean isPrompt = false;
    public static Image map1;// 地图
    public static Image map2;// 地图
    public static Image map3;// 地图
    /**
     * Parsed from field 0 of the profile section in SaveLoad, and written back as the first
     * profile field by maFan.
     */
    public static int gameMoney = 0; // 游戏币
    /**
     * Three slot names taken from profile fields 1 to 3; they keep these defaults until a stored
     * profile is parsed.
     */
    public static String[] gameName = {"无存档", "无存档", "无存档"};
    /**
     * Four entries taken from profile fields 4 to 7; the defaults are written into a fresh save as
     * they stand.
     */
    public static String[] gameTime = {"null", "null", "null", "null"};
    protected static int framenum = 0;
    public static boolean running = true;
    public static SaveData saveData;
    public static CoolDownThread coolDownThread;
    public static int drawNum;
    public static int guanKaNum = 0; // 解锁关卡的数量
    /**
     * Stored as the ninth and last profile field (index 8).
     */
    public static int isHaveMusic = 0;// 屏蔽游戏音乐
    public static int guanKaNumXiao = 0; // 小层号
    public static int guanKaNumDa = 0; // 大层号
    public static int isBoss = 0; // 是否是boss关
    public static boolean isHelp = false; // 是否最后提示
    public static GameData gameData;
    /**
     * Selects the save slot as strNum[gameLoginNum + 1], so values 0, 1 and 2 read the sections
     * after "2**", "3**" and "4**".
     */
    public static int gameLoginNum = 0;
    /**
     * While true, each frame draws the loading indicator, and both touch and key input are
     * ignored.
     */
    public static boolean sendLoading = false;// 发送登陆
    /**
     * Checked by draw and by the MotionEvent input path; the int key path and process_ontouchUp do
     * not check it.
     */
    public static boolean sendSaving = false; // 保存数据
    public static boolean isToGame = false;
    public static Context context;
    public static Graphics g;
    public static GameAudio gameMusic;
    public static GameAudio gameSound;
    public static int FPS = 0;
    /**
     * Both are set to the construction time in the constructor.
     */
    public static long JJCTIME;
    public static long PMTIME;
    public static boolean waitHttp = false;
    /**
     * While true, process_tick does no logic at all, not even runMove. process_draw clears it once
     * it has queued the retry message, so logic resumes on the next tick.
     */
    public static boolean NET_ERROR = false;
    /**
     * Wall-clock base in ms from which stamina points accrue. Each granted point moves it forward
     * by five minutes, so time left over from a partial period carries into the next one.
     */
    public static long MOVETIME; // 体力恢复时间
    /**
     * MIAO and FEN are two-digit countdown strings that runMove rewrites on every tick that is not
     * blocked by NET_ERROR.
     */
    public static String MIAO; // 体力恢复剩余秒数
    public static String FEN; // 体力恢复剩余分钟
    //----------------------key--------------------
    public static final int KEY_UP = -1;
    public static final int KEY_DOWN = -2;
    public static final int KEY_LEFT = -3;
    public static final int KEY_RIGHT = -4;
    public static final int KEY_ENTER = -5;
    public static final int KEY_BACK = -7;
    //----------------------index--------------------
    public static final int SCREEN_VOLUETION = -1;  //下载数据
    public static final int SCREEN_LOADDATA = -2;  //load
    public static final int SCREEN_NOTICE = -3; //活动信息
    public static final int SCREEN_LOGIN = -4;    //开机画面
    public static final int SCREEN_MENU = 0;   //主菜单
    public static final int SCREEN_GAME = 1;   //游戏界面
    public static final int SCREEN_PLAYER = 2; //玩家选择
    public static final int SCREEN_SHOP = 3;   //充值界面
    public static final int SCREEN_HELP = 4;   //关于
    public static final int SCREEN_RANKLIST = 5;   //排行版
    public static final int SCREEN_GOUMAISOMETHING = 6;   //购买道具
    public static final int SCREEN_ACTIVITY = 7;//活动
    public static final int SCREEN_MOREGAME = 8;   //更多游戏
    public static final int GAMEUI_MODE = 9;   //游戏ui选择
    public static final int GAMEUI_SHOP = 10;   //游戏ui充值
    public static final int GAMEUI_BAG = 11;   //游戏ui背包
    public static final int GAMEUI_PVP = 12;   //游戏ui对战
    public static final int GAMEUI_CHOU = 13;   //游戏ui抽蛋
    public static final int GAMEUI_RENWUPAI = 14;   //游戏ui任务牌
    public static final int GAMEUI_PAIMAI = 15;   //游戏ui拍卖
    public static final int GAMEUI_ROLLEGG = 16;   //游戏ui转蛋
    public static final int GAMEUI_LAOHUJI = 17;   //游戏ui老虎机
    public static final int GAMEUI_GUANKA = 18;   //游戏ui关卡
    public static final int SCREEN_JJCGAME = 19;    //竞技场
    public static final int GAMEUI_GAMESTART = 20;   //游戏UI加载
    public static final int GAMEUI_GAMECOLLECT = 21;   //游戏UI怪物图鉴
    public static final int SCREENGAMESTART = 22;    //游戏开始
    public static final int SCREENTEACH = 23;   //新手引导


    public MainMenu mainMenu;
    public RankList rankList;
    public boolean isGameStart;
    public boolean isTeach;
    /**
     * One static Timer runs moveTask; voluation schedules on it.
     */
    public static Timer timer = new Timer();
    /**
     * Held so that a later voluation can cancel the stamina task it replaces.
     */
    public static TimerTask moveTask; // 体力恢复
    private static MainCanvas instance = null;
    public Image[] load;
    public Image loadWord;
    public boolean loginVolua;
    public Vector otherTeam = new Vector();
    public Vector myTeam = new Vector();
    public GuanKaGame game;
    public JJCGame jjcGame;
    /**
     * Load progress that voluation raises in steps from 0 to 30.
     */
    public int jinDu;
    public int myHp;
    public int otherHP;
    public int petAllId;
    public int modeIndex = 0;
    public int type;
    public int sceneNum;
    public String chId = "";
    /**
     * No case in any switch matches -5, so the constructor's first process_set(SCREEN_LOGIN) has
     * nothing to free.
     */
    public int screen_index = -5;
    /**
     * Holds the screen that was showing before an overlay opened with otherFrom. process_set sets
     * it to the new index, so isBack turns false.
     */
    public int tempState;
    /**
     * The screen left by the last process_set; shop, help and collection screens get it as the
     * place to return to.
     */
    public int tempGo;
    /**
     * True during a screen switch or an overlay open/close. While it holds, tick and input are
     * skipped and draw shows only the loading text.
     */
    public boolean process_lock = false;
    /**
     * True only inside process_set, and both input paths refuse events while it is set.
     */
    public boolean proRunning = false;
    /**
     * Keeps the text of the last exception caught in process_draw.
     */
    public String err = "no err";
    /**
     * ****************** 双缓冲定义 *******************
     */
    public SurfaceHolder mSurfaceHolder = null;
    /**
     * A fresh render thread is made on each surfaceCreated and is joined and dropped in
     * surfaceDestroyed.
     */
    public GameThread gamedraw;
    /**
     * 3 * 100 * 1000 = 300000 ms, five minutes, which is one stamina period; getRefMiao and
     * getRefFen count down from it.
     */
    public final long reTime = 3 * 100 * 1000;
    public Paint p;
    /**
     * Its refTime runs on each tick, but only for ordinary screens, not for the game-start or
     * teach overlays.
     */
    public SendMoveCard sendMoveCard; // 体力请求发送
    public SuccessUI successUI;// 更多游戏
    public GameUiData gameUiData;
    public GuanKaChoose guanKaChoose;
    public Message msg;
    public GameStart gameStart;
    public GameMode gameMode;
    public GameShop gameShop;
    public GameRenWu gameRenWu;
    public GameCollect gameCollect;
    public GameChou gameChou;
    public GameLao gameLao;
    public GameEgg gameEgg;
    public GamePaiMai gamePaiMai;
    public JJCChoose gamePvp;
    public GameBag gameBag;
    public Pay shop;
    public Help help;
    public Voluation voluation;
    /**
     * Target index held for the length of a process_set call.
     */
    public int tempIndexTT;
    public int gcLoop;
    //-------------------------图片----------------------------
    public Image img_test;
    //-----------------------动画控制-------------------------
    public int logoIndex;
    public Image[] logo;
    public long nowTime;
    public long passTime;
    public int waveOver;
    public int drawNums;
    public long drawT1;
    public long drawT2;
    public long drawTime;
    public int indexX;
    public int indexY;
    public int tap_x;
    public int tap_y;
    public Teach teach;
    /**
     * Set by the first key-down and cleared by any key-up, so repeated down events are dropped
     * until a key is released.
     */
    private boolean isDownPressed = false;
    private Vector<Runnable> uiThread; // 执行线程
    public long logicT1;
    public long logicT2;
    public long logicDT;
    /**
     * Passed to the MainMenu constructor when the menu is created.
     */
    public int baoCun;

    /**
     * Ends by calling process_set(SCREEN_LOGIN), which runs login_init at once. login_init reads
     * SharedPreferences through MainActivity.gactiviy, so that field must be set before this view
     * is built.
     */
    public MainCanvas(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        context = ct;
        p = new Paint();
        p.setAntiAlias(true);
        mSurfaceHolder = getHolder();
        mSurfaceHolder.addCallback(this); // 回跳对象
        this.setFocusable(true); // 设置可获取焦点
        // Must come before init and process_set, because login_init and SaveLoad write into
        // saveData.strNum through jieXie.
        saveData = new SaveData(this);
        coolDownThread = new CoolDownThread(this);
        sendMoveCard = new SendMoveCard(); // 体力请求
        gameUiData = new GameUiData(this);
        gameData = new GameData(this);
        msg = new Message();
        // Loads the loading frames before any locked frame can call drawLoadWord, which reads
        // load[0].
        init();
        initSound();
        JJCTIME = System.currentTimeMillis(); // 对战使用
        PMTIME = System.currentTimeMillis(); //拍卖使用
        // Runs after the audio players exist, since process_set calls playerMusic before the login
        // screen is initialised.
        process_set(SCREEN_LOGIN);
    }

    /**
     * Centres the text horizontally: x = WIDTH / 2 minus half its width, with y 40 px above the
     * middle. The loading animation goes in the corner.
     */
    public void drawLoadWord(Graphics g) {
        Font f = Font.getFont(0, 0, 50);
        g.setFont(f);
        g.setColor(0xffffff);
        g.drawString("正在加载...", MainMIDlet.WIDTH / 2 - f.stringWidth("正在加载...")
                / 2, MainMIDlet.HEIGHT / 2 - 40, 1);

        drawLoading(g);
    }

    public void drawLoading(Graphics g) {
        // Uses the size of the first frame to place the animation flush with the bottom-right
        // corner of the MainMIDlet screen.
        Tools.drawLoad(g, load, MainMIDlet.WIDTH - load[0].getWidth(),
                MainMIDlet.HEIGHT - load[0].getHeight());
    }

    // 创建缓冲拷贝对象
    public void surfaceCreated(SurfaceHolder arg0) {
        // Scale factors are relative to a 1280x720 design; for example, a 1920x1080 surface gives
        // sx = sy = 1.5.
        MainActivity.width = getWidth();
        MainActivity.height = getHeight();
        MainActivity.sx = MainActivity.width / 1280f;
        MainActivity.sy = MainActivity.height / 720f;
        // A new thread is started for each new surface, since surfaceDestroyed drops the old one.
        gamedraw = new GameThread(MainActivity.gsurface, mSurfaceHolder);
        gamedraw.start(); // 启动对象
    }

    // 销毁拷贝对象
    public void surfaceDestroyed(SurfaceHolder arg0) {
        // Asks the thread to stop and then joins it, retrying if interrupted, so this callback
        // returns only after drawing has ended on the surface that is going away.
        boolean retry = true;
        gamedraw.tstop();
        while (retry) {
            try {
                gamedraw.join();
                retry = false;
            } catch (InterruptedException e) {
            }
        }
        // Cleared so the next surfaceCreated starts a new thread and does not reuse the finished
        // one.
        gamedraw = null;
    }

    // 尺寸变化时更新缩放比例
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        // Recomputes the same 1280x720-based scale factors when the surface size changes.
        MainActivity.width = getWidth();
        MainActivity.height = getHeight();
        MainActivity.sx = MainActivity.width / 1280f;
        MainActivity.sy = MainActivity.height / 720f;
    }

    /**
     * 返回函数 （用于当在其他界面回来的时候）
     *
     * @param come
     */
    public void otherBack(int come, int index) {
        // Closes an overlay opened by otherFrom: only that overlay is freed, and screen_index is
        // set straight to index. The screen below is not re-initialised, and playerMusic is not
        // called.
        process_lock = true;
        switch (come) {
            case SCREEN_SHOP:// 充值界面
                shop_free();
                break;
            case SCREEN_HELP:// 帮助界面
                help_free();
                break;
            case GAMEUI_SHOP:// 游戏商城
                gameUiData.shop_free();
                break;
            case GAMEUI_GAMECOLLECT:
                gameUiData.gameCollect_free();
                break;
        }
        // The lock is held through the free so no frame draws or ticks a half-freed overlay.
        screen_index = index;
        process_lock = false;
    }

    /**
     * 出去函数 （用于当跳转到其他界面的时候）
     *
     * @param state
     */
    public void otherFrom(int state, int index) {
        otherFrom(state, index, false);
    }

    /**
     * 出去函数 （用于当跳转到其他界面的时候）
     *
     * @param state
     */
    public void otherFrom(int state, int index, boolean isAbout) {
        // Opens an overlay on top of the current screen without freeing that screen. The current
        // index goes into tempState, which is passed to the overlay's init as the screen to return
        // to.
        process_lock = true;
        tempState = screen_index;
        screen_index = state;
        switch (screen_index) {
            case SCREEN_SHOP:
                shop_init(tempState);
                break;
            case SCREEN_HELP:
                if (isAbout) {
                    help_init(tempState, true);
                } else {
                    help_init(tempState);
                }
                break;
            case GAMEUI_SHOP:
                gameUiData.shop_init(tempState);
                break;
            case GAMEUI_GAMECOLLECT:
                gameUiData.gameCollect_init(tempState);
                break;
        }
        process_lock = false;
    }

    /**
     * True while an overlay from otherFrom is up, because tempState then holds the screen beneath.
     * After an ordinary process_set both values match and this returns false.
     */
    public boolean isBack() {
        return tempState != screen_index;
    }

    /**************************************************************
     * 按键函数
     **************************************************************/
    public boolean onKeyDown(int keyCode, KeyEvent event) { // 按键按下
        // While MainActivity.orderBlock is set, keys are swallowed. Otherwise only the first down
        // of a press is handled until a key-up clears isDownPressed.
        if (!MainActivity.orderBlock) {
            if (!isDownPressed) {
                isDownPressed = true;

                // 手柄与键盘按键映射为确定键/返回键
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                // Gamepad A and X, and Enter, become the confirm key; B, Y and Escape become back.
                // Screens then only need to handle DPAD_CENTER and BACK.
                if (keyCode == KeyEvent.KEYCODE_BUTTON_A)
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                if (keyCode == KeyEvent.KEYCODE_BUTTON_B)
                    keyCode = KeyEvent.KEYCODE_BACK;
                // Escape reaches this else branch only because it is not Enter, and it is mapped
                // to back.
                if (keyCode == KeyEvent.KEYCODE_ENTER)
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                else if (keyCode == KeyEvent.KEYCODE_ESCAPE)
                    keyCode = KeyEvent.KEYCODE_BACK;
                if (keyCode == KeyEvent.KEYCODE_BUTTON_X)
                    keyCode = KeyEvent.KEYCODE_DPAD_CENTER;
                if (keyCode == KeyEvent.KEYCODE_BUTTON_Y)
                    keyCode = KeyEvent.KEYCODE_BACK;
                // Returning true below consumes every key, so the system's default handling such
                // as back-to-exit never runs from this view.
                process_ontouch(keyCode);
            }
        }
        return true;
    }

    /**
     * Passes the raw key code without the down mapping, so menu and rank list key-up handlers see
     * the unmapped gamepad codes.
     */
    public boolean onKeyUp(int keyCode, KeyEvent event) { // 按键弹起
        if (!MainActivity.orderBlock) {
            isDownPressed = false;
            process_ontouchUp(keyCode, event);
        }
        return true;
    }

    /**
     * Long presses and multiple-key events are consumed with no action.
     */
    public boolean onKeyLongPress(int keyCode, KeyEvent event) { // 按键长按
        return true;
    }

    public boolean onKeyMultiple(int keyCode, int r, KeyEvent event) {
        return true;
    }

    /**************************************************************
     * 触屏函数
     ***************************************************************/
    public boolean onTouchEvent(MotionEvent event) { // 触屏触发事件
        // Touch events are consumed here and not passed on to process_ontouch.
        return true;
    }

    /**
     * 初始化主播放函数
     */
    public void init() {
        // Two frames, ui/load0 and ui/load1, feed the loading animation drawn by drawLoading.
        load = new Image[2];
        for (int i = 0; i < load.length; i++) {
            load[i] = Tools.readImage("ui/load" + i);
        }
    }

    /**************************************************************
     *
     * 所有界面的分割开
     *
     **************************************************************/
    public final void process_set(int index) {
        // Switches screens in a fixed order: free the old screen by its id, record it in tempGo,
        // set screen_index and tempState to the target, choose music, then initialise the target.
        // proRunning and process_lock cover the whole sequence, so no tick, draw or input sees a
        // half-built screen.
        tempIndexTT = index;
        proRunning = true;
        process_lock = true;
        try {// 释放上一个
            switch (screen_index) {
                case SCREEN_VOLUETION:// 下载数
                    volua_free();
                    break;

                case SCREEN_LOGIN:
                    login_free();
                    break;

                case SCREEN_MENU:
                    menu_free();
                    break;

                case SCREEN_GAME:
                    game_free();
                    break;

                case SCREEN_SHOP: // 充值界面释放
                    shop_free();
                    break;

                case SCREEN_HELP:// 帮助界面释放
                    help_free();
                    break;

                case SCREEN_RANKLIST:// 排行榜
                    rankList_free();
                    break;

                case SCREEN_MOREGAME:// 更多游戏
                    moregame_free();
                    break;

                case GAMEUI_MODE:
                    gameUiData.mode_free();
                    break;

                case GAMEUI_SHOP:
                    gameUiData.shop_free();
                    break;

                case GAMEUI_BAG:
                    gameUiData.bag_free();
                    break;

                case GAMEUI_PVP:
                    gameUiData.pvp_free();
                    break;

                case GAMEUI_CHOU:
                    gameUiData.chou_free();
                    break;

                case GAMEUI_RENWUPAI:
                    gameUiData.renWu_free();
                    break;

                case GAMEUI_PAIMAI:
                    gameUiData.paiMai_free();
                    break;

                case GAMEUI_ROLLEGG:
                    gameUiData.egg_free();
                    break;

                case GAMEUI_LAOHUJI:
                    gameUiData.lao_free();
                    break;

                case GAMEUI_GUANKA:
                    gameUiData.guanKa_free();
                    break;

                case SCREEN_JJCGAME:
                    jjc_free();
                    break;

                case GAMEUI_GAMESTART:
                    gameUiData.gameStart_free();
                    break;

                case GAMEUI_GAMECOLLECT:
                    gameUiData.gameCollect_free();
                    break;

            }
            // The screen just left; shop, help and collection inits get it as their return target.
            tempGo = screen_index;
            screen_index = tempIndexTT; // 跳转到中间界面
            // Making tempState equal screen_index marks this as an ordinary switch, not an
            // overlay, for isBack.
            tempState = tempIndexTT; // 出去时记录的地点
            // Music is chosen from the new index before its init runs.
            playerMusic(screen_index);
            try {// 初始化新界面
                switch (screen_index) {
                    case SCREEN_LOGIN:
                        login_init();
                        break;

                    case SCREEN_MENU:
                        menu_init();
                        break;

                    case SCREEN_GAME:
                        game_init();
                        break;

                    case SCREEN_SHOP:// 充值界面初始化
                        shop_init(tempGo);
                        break;

                    case SCREEN_HELP:// 帮助界面初始化
                        help_init(tempGo);
                        break;

                    case SCREEN_RANKLIST:// 排行榜
                        rankList_init();
                        break;

                    case SCREEN_MOREGAME:// 更多游戏
                        moregame_init();
                        break;

                    case SCREEN_VOLUETION:// 请求后解析数据
                        volua_init();
                        break;

                    case GAMEUI_MODE:
                        gameUiData.mode_init();
                        break;

                    case GAMEUI_SHOP:
                        gameUiData.shop_init(tempGo);
                        break;

                    case GAMEUI_BAG:
                        gameUiData.bag_init();
                        break;

                    case SCREEN_JJCGAME:
                        jjc_init();
                        break;

                    case GAMEUI_PVP:
                        gameUiData.pvp_init();
                        break;

                    case GAMEUI_CHOU:
                        gameUiData.chou_init();
                        break;

                    case GAMEUI_RENWUPAI:
                        gameUiData.renWu_init();
                        break;

                    case GAMEUI_PAIMAI:
                        gameUiData.paiMai_init();
                        break;

                    case GAMEUI_ROLLEGG:
                        gameUiData.egg_init();
                        break;

                    case GAMEUI_LAOHUJI:
                        gameUiData.lao_init();
                        break;

                    case GAMEUI_GUANKA:
                        gameUiData.guanKa_init();
                        break;

                    case GAMEUI_GAMESTART:
                        gameUiData.gameStart_init();
                        break;

                    case GAMEUI_GAMECOLLECT:
                        gameUiData.gameCollect_init(tempGo);
                        break;

                }
            } catch (Exception e) {
                Log.e("MainCanvas::process_set()", "ERR ON INIT  ");
                Log.e("MainCanvas::process_set()", e.toString());
                // Sleeps ten seconds on the calling thread while process_lock is still true, so
                // every frame in that time shows only the loading text.
                Thread.sleep(10000);
                e.printStackTrace();
                System.err.println(e);
            }
        } catch (Exception e) {
            MainMIDlet.debugCatch(e);
        }

        // Reached even after an exception, because both catch blocks absorb it, so the locks are
        // always released.
        process_lock = false;
        proRunning = false;
    }

    /**
     * Advances one frame of logic. runMove runs even while a switch holds the lock. The game-start
     * overlay takes precedence over teach, and either one replaces the current screen's run, while
     * saveData.logic runs in all three branches.
     */
    public final void process_tick() {
        if (!NET_ERROR) {
            runMove();
            if (!process_lock) {
                try {
                    if (isGameStart) {
                        gameUiData.gameStart_run();
                        // --------------保存数据---------------
                        saveData.logic();
                    } else if (isTeach) {
                        teachRun();
                        // --------------保存数据---------------
                        saveData.logic();
                    } else {
                        switch (screen_index) {
                            case SCREEN_LOGIN:
                                login_run();
                                break;

                            case SCREEN_MENU:
                                menu_run();
                                break;

                            case SCREEN_GAME:
                                game_run();
                                // Tools.zhenLogic runs only after the stage game and arena screens
                                // tick.
                                Tools.zhenLogic();
                                break;

                            case SCREEN_SHOP:// 充值界面绘制
                                shop_run();
                                break;

                            case SCREEN_RANKLIST:// 排行榜
                                rankList_run();
                                break;

                            case SCREEN_MOREGAME:// 更多游戏
                                moregame_run();
                                break;

                            case SCREEN_VOLUETION:// 解析数据
                                volua_run();
                                break;

                            case GAMEUI_MODE:
                                gameUiData.mode_run();
                                break;

                            case GAMEUI_SHOP:
                                gameUiData.shop_run();
                                break;

                            case GAMEUI_BAG:
                                gameUiData.bag_run();
                                break;

                            case GAMEUI_PVP:
                                gameUiData.pvp_run();
                                break;

                            case GAMEUI_CHOU:
                                gameUiData.chou_run();
                                break;

                            case GAMEUI_RENWUPAI:
                                gameUiData.renWu_run();
                                break;

                            case GAMEUI_PAIMAI:
                                gameUiData.paiMai_run();
                                break;

                            case GAMEUI_ROLLEGG:
                                gameUiData.egg_run();
                                break;

                            case GAMEUI_LAOHUJI:
                                gameUiData.lao_run();
                                break;

                            case GAMEUI_GUANKA:
                                gameUiData.guanKa_run();
                                break;

                            case SCREEN_JJCGAME:
                                jjc_run();
                                Tools.zhenLogic();
                                break;

                            case GAMEUI_GAMECOLLECT:
                                gameUiData.gameCollect_run();
                                break;

                        }
                        // --------------保存数据---------------
                        saveData.logic();
                        // --------------发送体力业务逻辑---------------
                        sendMoveCard.refTime();
                    }
                } catch (Exception e) {
                    // An exception from a screen goes to debugCatch, and the next tick calls the
                    // same screen again.
                    MainMIDlet.debugCatch(e);
                }
            }
        }
    }

    /**
     * Draws the current screen, then layers on top in this order: game-start, teach, the
     * second-confirm message, the loading indicator and the network message. Unlike process_tick,
     * the game-start and teach overlays are drawn over the screen instead of replacing it.
     */
    public void process_draw(Graphics g) {
        if (!process_lock) {
            try {

                switch (screen_index) {
                    case SCREEN_LOGIN:
                        login_draw(g);
                        break;

                    case SCREEN_MENU:
                        menu_draw(g);
                        break;

                    case SCREEN_GAME:
                        game_draw(g);
                        break;

                    case SCREEN_SHOP:// 充值界面绘制
                        shop_draw(g);
                        break;

                    case SCREEN_HELP:// 帮助界面绘制
                        help_draw(g);
                        break;

                    case SCREEN_RANKLIST:// 排行榜
                        rankList_draw(g);
                        break;

                    case SCREEN_MOREGAME:// 更多游戏
                        moregame_draw(g);
                        break;

                    case SCREEN_VOLUETION:// 解析数据
                        volua_draw(g);
                        break;

                    case GAMEUI_MODE:
                        gameUiData.mode_draw(g);
                        break;

                    case GAMEUI_SHOP:
                        gameUiData.shop_draw(g);
                        break;

                    case GAMEUI_BAG:
                        gameUiData.bag_draw(g);
                        break;

                    case GAMEUI_PVP:
                        gameUiData.pvp_draw(g);
                        break;

                    case GAMEUI_CHOU:
                        gameUiData.chou_draw(g);
                        break;

                    case GAMEUI_RENWUPAI:
                        gameUiData.renWu_draw(g);
                        break;

                    case GAMEUI_PAIMAI:
                        gameUiData.paiMai_draw(g);
                        break;

                    case GAMEUI_ROLLEGG:
                        gameUiData.egg_draw(g);
                        break;

                    case GAMEUI_LAOHUJI:
                        gameUiData.lao_draw(g);
                        break;

                    case GAMEUI_GUANKA:
                        gameUiData.guanKa_draw(g);
                        break;

                    case SCREEN_JJCGAME:
                        jjc_draw(g);
                        break;

                    case GAMEUI_GAMECOLLECT:
                        gameUiData.gameCollect_draw(g);
                        break;

                }
                if (isGameStart) {
                    gameUiData.gameStart_draw(g); // 加载数据
                }
                if (isTeach) {
                    teachDraw(g);
                }
                // Only draws the confirm dialog when MainActivity.msg exists and is showing; its
                // keys are handled at the top of process_ontouch(int).
                if (MainActivity.secondConfirm) {
                    if (MainActivity.msg != null) {
                        if (MainActivity.msg.isShow()) {
                            MainActivity.msg.draw(g);
                        }
                    }
                }
                // Any of the four wait states shows the loading animation over the screen.
                if (sendLoading || sendSaving || isWaitHttp()
                        || MainActivity.orderBlock) {
                    drawLoading(g);
                }
                // Clearing the flag here lets process_tick run again next frame. The message stays
                // until it is dismissed.
                if (NET_ERROR) {
                    NET_ERROR = false;
                    msg.setMsg("网络异常\n确定键重试", Message.TYPE_TIPS, 0);
                    msg.showMsg();
                }
            } catch (Exception e) {
                e.printStackTrace();
                err = e.toString();
            }
        }

    }

    /**
     * Touch input is refused during a switch, an HTTP wait, a login send or a save send. A
     * game-start or teach overlay takes all input ahead of the current screen.
     */
    public final void process_ontouch(MotionEvent event) {
        if (!proRunning && !process_lock && !isWaitHttp() && !sendLoading && !sendSaving) {
            try {
                if (isGameStart) {
                    gameUiData.gameStart_key_down(event);
                } else if (isTeach) {
                    teachKey(event);
                } else {
                    switch (screen_index) {
                        case SCREEN_MENU:
                            menu_key_down(event);
                            break;

                        case SCREEN_GAME:
                            game_key_down(event);
                            break;

                        case SCREEN_SHOP:// 充值界面按键
                            shop_key_down(event);
                            break;

                        case SCREEN_HELP:// 帮助界面按键
                            help_key_down(event);
                            break;

                        case SCREEN_RANKLIST:
                            rankList_key_down(event);
                            break;

                        case SCREEN_VOLUETION: // 解析数据
                            volua_key_down(event);
                            break;

                        case SCREEN_MOREGAME: // 更多游戏
                            moregame_key_down(event);
                            break;

                        case GAMEUI_MODE:
                            gameUiData.mode_key_down(event);
                            break;

                        case GAMEUI_SHOP:
                            gameUiData.shop_key_down(event);
                            break;

                        case GAMEUI_BAG:
                            gameUiData.bag_key_down(event);
                            break;

                        case GAMEUI_PVP:
                            gameUiData.pvp_key_down(event);
                            break;

                        case GAMEUI_CHOU:
                            gameUiData.chou_key_down(event);
                            break;

                        case GAMEUI_RENWUPAI:
                            gameUiData.renWu_key_down(event);
                            break;

                        case GAMEUI_PAIMAI:
                            gameUiData.paiMai_key_down(event);
                            break;

                        case GAMEUI_ROLLEGG:
                            gameUiData.egg_key_down(event);
                            break;

                        case GAMEUI_LAOHUJI:
                            gameUiData.lao_key_down(event);
                            break;

                        case GAMEUI_GUANKA:
                            gameUiData.guanKa_key_down(event);
                            break;

                        case SCREEN_JJCGAME:
                            jjc_key_down(event);
                            break;

                        case GAMEUI_GAMECOLLECT:
                            gameUiData.gameCollect_key_down(event);
                            break;

                    }
                }
            } catch (Exception e) {
                MainMIDlet.debugCatch(e);
            }
        }
    }

    /**
     * A second-confirm dialog takes every key first. Back closes it. Confirm acts only on message
     * type 2 with event 0: command 0 closes it and calls payDoingTest, any other command just
     * closes it. Any other key goes to the message. Otherwise the key goes to the screen under the
     * same gates as touch, except that sendSaving is not checked.
     */
    public final void process_ontouch(int event) {
        if (MainActivity.secondConfirm) {
            switch (event) {
                case KeyEvent.KEYCODE_BACK:
                    MainActivity.msg.closeMsg();
                    MainActivity.secondConfirm = false;
                    break;
                case KeyEvent.KEYCODE_DPAD_CENTER:
                    if (MainActivity.msg.getMsgType() == 2) {
                        if (MainActivity.msg.getMsgEvent() == 0) {
                            if (MainActivity.msg.getCmdID() == 0) {
                                MainActivity.msg.closeMsg();
                                MainActivity.gactiviy.payDoingTest();
                                MainActivity.secondConfirm = false;
                            } else {
                                MainActivity.msg.closeMsg();
                                MainActivity.secondConfirm = false;
                            }
                        }
                    }
                    break;
                default:
                    MainActivity.msg.key(event);
                    break;
            }
        } else if (!proRunning && !process_lock && !isWaitHttp() && !sendLoading) {
            try {
                if (isGameStart) {
                    gameUiData.gameStart_key_down(event);
                } else if (isTeach) {
                    teachKey(event);
                } else {
                    switch (screen_index) {
                        case SCREEN_MENU:
                            menu_key_down(event);
                            break;

                        case SCREEN_GAME:
                            game_key_down(event);
                            break;

                        case SCREEN_SHOP:// 充值界面按键
                            shop_key_down(event);
                            break;

                        case SCREEN_HELP:// 帮助界面按键
                            help_key_down(event);
                            break;

                        case SCREEN_RANKLIST:
                            rankList_key_down(event);
                            break;

                        case SCREEN_VOLUETION: // 解析数据
                            volua_key_down(event);
                            break;

                        case SCREEN_MOREGAME: // 更多游戏
                            moregame_key_down(event);
                            break;

                        case GAMEUI_MODE:
                            gameUiData.mode_key_down(event);
                            break;

                        case GAMEUI_SHOP:
                            gameUiData.shop_key_down(event);
                            break;

                        case GAMEUI_BAG:
                            gameUiData.bag_key_down(event);
                            break;

                        case GAMEUI_PVP:
                            gameUiData.pvp_key_down(event);
                            break;

                        case GAMEUI_CHOU:
                            gameUiData.chou_key_down(event);
                            break;

                        case GAMEUI_RENWUPAI:
                            gameUiData.renWu_key_down(event);
                            break;

                        case GAMEUI_PAIMAI:
                            gameUiData.paiMai_key_down(event);
                            break;

                        case GAMEUI_ROLLEGG:
                            gameUiData.egg_key_down(event);
                            break;

                        case GAMEUI_LAOHUJI:
                            gameUiData.lao_key_down(event);
                            break;

                        case GAMEUI_GUANKA:
                            gameUiData.guanKa_key_down(event);
                            break;

                        case SCREEN_JJCGAME:
                            jjc_key_down(event);
                            break;

                        case GAMEUI_GAMECOLLECT:
                            gameUiData.gameCollect_key_down(event);
                            break;

                    }
                }
            } catch (Exception e) {

                // Key-handling exceptions are only printed, not passed to debugCatch as in the
                // touch path.
                e.printStackTrace();
            }
        }
    }

    // 键盘抬起
    public final void process_ontouchUp(int keycode, KeyEvent event) {
        // Only the menu and rank list react to key-up. This path is not held back by an HTTP wait.
        if (!proRunning && !process_lock && !sendLoading) {
            try {
                switch (screen_index) {

                    case SCREEN_MENU:
                        menu_key_up(keycode, event);
                        break;

                    case SCREEN_RANKLIST:
                        rankList_key_up(keycode, event);
                        break;
                }
            } catch (Exception e) {
                MainMIDlet.debugCatch(e);
            }
        }
    }

    /**
     * Resets drawNum each frame. While locked, only the loading text is drawn. Otherwise the
     * screen is drawn, drawT1 and drawT2 bracket process_draw, Freestyle.down is drawn as text,
     * and this canvas's own msg goes on top of everything.
     */
    public void draw(Graphics g) {
        // 绘制部分代码
        drawNum = 0;
        drawT1 = System.currentTimeMillis();
        if (process_lock) {
            drawLoadWord(g);
        } else {
            process_draw(g);
            drawT2 = System.currentTimeMillis();
            Tools.drawString(g, Freestyle.down, 100, 140, 400, 30, 0xffffff,
                    35, false, 0);

            if (msg.isShow()) {
                msg.draw(g);
            }
        }
    }

    /**
     * Splits a stored save string into strNum and parses the profile as nine comma fields: money,
     * three names, four times and the music flag. For example, "1**500,a,b,c,t1,t2,t3,t4,1" gives
     * gameMoney 500 and isHaveMusic 1. Any failure (a missing marker, too few fields, a
     * non-number) makes maFan rebuild strNum from the current in-memory values; that rebuilt
     * string is not written back to preferences here.
     */
    private void SaveLoad(String saveString) {
        try {
            DDeBug.pl(saveString + "   &&&&");
            jieXie(saveString);
            if (saveData.strNum[0] != null && !saveData.strNum[0].equals("null")) {
                String[] str = Tools.split(saveData.strNum[0], ",");
                gameMoney = Integer.parseInt(str[0]);// 游戏币
                gameName[0] = str[1]; // 名称
                gameName[1] = str[2]; // 名称
                gameName[2] = str[3]; // 名称
                gameTime[0] = str[4]; // 时间1
                gameTime[1] = str[5]; // 时间2
                gameTime[2] = str[6]; // 时间3
                gameTime[3] = str[7]; // 时间4
                isHaveMusic = Integer.parseInt(str[8]);
                DDeBug.pl("元宝信息 ");
                DDeBug.pl(saveData.strNum[0]);
            }
        } catch (Exception e) {
            maFan();
            MainMIDlet.debugCatch(e);
        }
    }

    /**
     * 玩家存档
     */
    public String maFan() {
        // Builds the whole save string from memory: "1**" and the profile, then "2**", "3**" and
        // "4**", each followed by dataString(), so all three slots get the same current data. With
        // the defaults, the profile reads "0,无存档,无存档,无存档,null,null,null,null,0". The final jieXie
        // makes strNum match the string returned.
        String str = "";
        str += "1**";
        str += gameMoney + ",";
        str += gameName[0] + ",";
        str += gameName[1] + ",";
        str += gameName[2] + ",";
        str += gameTime[0] + ",";
        str += gameTime[1] + ",";
        str += gameTime[2] + ",";
        str += gameTime[3] + ",";
        // There is no comma after the last field, so "2**" follows it directly and the profile
        // splits into exactly nine fields.
        str += isHaveMusic;
        // ----------------存档1-----------------------------
        str += "2**";
        str += dataString();
        // ----------------存档2-----------------------------
        str += "3**";
        str += dataString();
        // ----------------存档3-----------------------------
        str += "4**";
        str += dataString();
        jieXie(str); // 拆分到 saveData.strNum
        return str;
    }

    /**
     * 解释玩家数据
     */
    public void jieXie(String string) {

        // Each marker is found by its first occurrence, so the text before a marker must not
        // contain that marker. If "2**", "3**" or "4**" is missing, indexOf returns -1 and a
        // substring call throws. Entries assigned before the failing line keep their new values.
        int profileAt = string.indexOf("1**");
        int slot1At = string.indexOf("2**");
        int slot2At = string.indexOf("3**");
        int slot3At = string.indexOf("4**");
        saveData.strNum[0] = string.substring(profileAt + 3, slot1At);// 玩家属性
        saveData.strNum[1] = string.substring(slot1At + 3, slot2At);
        saveData.strNum[2] = string.substring(slot2At + 3, slot3At);
        saveData.strNum[3] = string.substring(slot3At + 3);
    }

    // 数据转字符串
    private String dataString() {
        // Writes five sections in a fixed order, "1==" shop data, "2==" pets, "3==" stamina, "4=="
        // stage progress and "5==" item counts, with each array joined by commas. voluation finds
        // the same markers and reads them in the same order.
        String info = "";
        // 商店道具
        String[] dataStrs = saveData.needSave.getShopDataArray();
        info += "1==";
        info += Tools.addString(",", dataStrs);
        // 宠物信息
        info += "2==";
        info += SavePetData.getAllToString(); // 宠物信息
        // 体力
        dataStrs = saveData.needSave.getMOVE_CARD();
        info += "3==";
        info += Tools.addString(",", dataStrs);
        // 通关信息
        dataStrs = saveData.needSave.getTECHE_GUANKA();
        info += "4==";
        info += Tools.addString(",", dataStrs);
        // 道具数
        dataStrs = saveData.needSave.getPROP_NUM();
        info += "5==";
        info += Tools.addString(",", dataStrs);
        return info;
    }

    /**
     * ***********************开始界面***********************
     */
    public void login_init() {
        // Shows the logo and loads the save. On first run ("none") it writes a fresh save from
        // maFan along with an offset string. On later runs it restores the offset and parses the
        // stored save.
        logo = new Image[1];
        logo[0] = Tools.readImageJpg("pig/logo1");
        logoIndex = 0;
        drawNums = 0;//绘制次数
        drawTime = System.currentTimeMillis();//绘制时间
        SharedPreferences sh = MainActivity.gactiviy
                .getSharedPreferences("MSSJ", Context.MODE_PRIVATE);
        String saveString = sh.getString("MSSJ", "none"); // 获取存档
        // The stored value is the offset's digits followed by five random digits; the default
        // "012345" restores an offset of 0.
        String offsetString = sh.getString("MLGB", "012345"); // 获取偏移值
        if (saveString.equals("none")) {
            SharedPreferences.Editor editor = sh.edit();
            editor.putString("MSSJ", maFan());
            editor.putString("MLGB", NeedSaveData.getOffset() + ""
                    + (new Random().nextInt(90000) + 10000));
            editor.commit();
        } else {
            // Drops the last five characters to get the offset back, for example "712345" gives 7.
            NeedSaveData.setOffset(Integer.parseInt(offsetString.substring(0,
                    offsetString.length() - 5)));
            SaveLoad(saveString);
        }
    }

    public void login_run() {
        // Leaves for the menu only after both more than 2000 ms and more than 80 logo draws. At 30
        // frames per second, 81 draws take about 2.7 s, so then the frame count decides.
        if (System.currentTimeMillis() - drawTime > 2000) {
            if (drawNums > 80) {
                process_set(SCREEN_MENU);
            }
        }
    }

    public void login_draw(Graphics g) {
        // Scales the canvas so the logo fills the 1280x720 design area; a 640x360 logo gets sx =
        // sy = 2.
        float sx = 1280f / logo[logoIndex].getWidth();
        float sy = 720f / logo[logoIndex].getHeight();
        g.getCanvas().scale(sx, sy);
        Tools.drawImage(g, logo[logoIndex], 0, 0, 0);
        drawNums++;
    }

    public void login_key(int keyCode) {

    }

    public void login_free() {
        // Removes the cached logo by its file path with the .jpg extension, then drops the array.
        ImageCreat.removeImage("pig/logo1.jpg");
        logo[0] = null;
        logo = null;
    }

    /**
     * ***********************下载数据***********************
     */
    public void volua_init() {// 请求发送
        // Clears loginVolua so a flag left over from an earlier visit does not trigger a parse on
        // the first run.
        loginVolua = false;
        voluation = new Voluation(this);
        voluation.init();
    }

    public void volua_proprotocols(String viewID) {
    }

    public void volua_run() {
        // When loginVolua is set, the chosen slot is parsed once and the flag is cleared, so the
        // parse is not repeated on the next tick.
        if (loginVolua) {// 验证返回
            if (saveData.strNum[gameLoginNum + 1] != null) {// 解析数据
                voluation();
            } else {
                DDeBug.pl("解析数据失败");
            }
            loginVolua = false;
        }
        if (voluation != null) {
            voluation.run();
        }
    }

    public void volua_draw(Graphics g) {
        try {
            if (voluation != null) {
                voluation.draw(g);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void volua_key_down(MotionEvent event) {
        if (voluation != null) {
            voluation.keyDown(event);
        }
    }

    public void volua_key_down(int keyCode) {
        if (voluation != null) {
            voluation.keyDown(keyCode);
        }
    }

    /**
     * Besides freeing the screen, it empties the ResManager and image caches, so the next screen
     * loads its own resources.
     */
    public void volua_free() {
        try {
            DDeBug.pl("清空voluation界面");
            if (voluation != null) {
                voluation.free();
            }
            voluation = null;
            ResManager.removeAll();
            ImageCreat.removeAllImage();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 解析存档并启动体力恢复定时器
     */
    public void voluation() {
        // Cuts the chosen slot into five sections by the "1==" to "5==" markers, using the
        // first-occurrence rule that jieXie uses. Each section that is not null and not the text
        // "null" becomes an int array, goes into the matching NeedSave field, and has its update
        // call run. jinDu rises from 0 to 30 along the way.
        jinDu = 0; // 加载进度
        // With gameLoginNum = 1, this reads strNum[2], the text after "3**".
        int shopAt = saveData.strNum[gameLoginNum + 1].indexOf("1==");
        int petAt = saveData.strNum[gameLoginNum + 1].indexOf("2==");
        int moveAt = saveData.strNum[gameLoginNum + 1].indexOf("3==");
        int teachAt = saveData.strNum[gameLoginNum + 1].indexOf("4==");
        int propAt = saveData.strNum[gameLoginNum + 1].indexOf("5==");
        saveData.saveStr[0] = saveData.strNum[gameLoginNum + 1].substring(
                shopAt + 3, petAt);
        saveData.saveStr[1] = saveData.strNum[gameLoginNum + 1].substring(
                petAt + 3, moveAt);
        DDeBug.pl(saveData.saveStr[1]);
        saveData.saveStr[2] = saveData.strNum[gameLoginNum + 1].substring(
                moveAt + 3, teachAt);
        saveData.saveStr[3] = saveData.strNum[gameLoginNum + 1].substring(
                teachAt + 3, propAt);
        saveData.saveStr[4] = saveData.strNum[gameLoginNum + 1]
                .substring(propAt + 3);
        jinDu = 10; // 加载进度
        // A section equal to "null" is skipped, so the values already in NeedSave stay in place.
        if (saveData.saveStr[0] != null && !saveData.saveStr[0].equals("null")) {
            NeedSave.ShopData = Tools.getIntArray(Tools.split(
                    saveData.saveStr[0], ","));
            saveData.needSave.updateShopData(); // 更新商店存储
        }
        jinDu = 15; // 加载进度
        if (saveData.saveStr[1] != null && !saveData.saveStr[1].equals("null")) {
            SavePetData.makeAllInfo(saveData.saveStr[1]);
            DDeBug.pl("宠物信息");
            DDeBug.pl(saveData.saveStr[1]);
        }
        jinDu = 20; // 加载进度
        if (saveData.saveStr[2] != null && !saveData.saveStr[2].equals("null")) {
            NeedSave.MOVE_CARD = Tools.getIntArray(Tools.split(
                    saveData.saveStr[2], ","));
            saveData.needSave.updateMOVE_CARD();
        }
        jinDu = 25; // 加载进度
        if (saveData.saveStr[3] != null && !saveData.saveStr[3].equals("null")) {
            NeedSave.TECHE_GUANKA = Tools.getIntArray(Tools.split(
                    saveData.saveStr[3], ","));
            saveData.needSave.updateTECHE_GUANKA();
        }
        jinDu = 28; // 加载进度
        if (saveData.saveStr[4] != null && !saveData.saveStr[4].equals("null")) {
            NeedSave.PROP_NUM = Tools.getIntArray(Tools.split(
                    saveData.saveStr[4], ","));
            saveData.needSave.updatePROP_NUM();
        }
        jinDu = 30; // 加载进度
        // The stamina timer runs at once and then every 10 seconds. A load replaces the task of
        // the load before, and the task and runMove take turns.
        if (moveTask != null) {
            moveTask.cancel();
        }
        timer.scheduleAtFixedRate(moveTask = new TimerTask() {
            @Override
            public void run() {
                synchronized (MainCanvas.this) {
                    // Times are wall-clock milliseconds, which a reboot does not reset. The stored
                    // "TIME" and MOVETIME must use this same base, as runMove does.
                    long nowtime = System.currentTimeMillis();
                    // Below the cap, it rereads the stored base and counts whole five-minute
                    // periods. Twelve minutes gives 720000 / 300000 = 2 points, and the base moves
                    // on ten minutes so the two spare minutes count toward the next point. It then
                    // persists the stamina.
                    if (NeedSaveData.MOVE_CARD[0] < 30) {
                        MOVETIME = MainActivity.gactiviy
                                .getSharedPreferences("MSSJ_TIME",
                                        Context.MODE_PRIVATE).getLong("TIME",
                                        MOVETIME);
                        int move = (int) ((nowtime - MOVETIME) / 5 / 60 / 1000);
                        if (move > 0) {
                            NeedSaveData.MOVE_CARD[0] += move;
                            if (NeedSaveData.MOVE_CARD[0] > 30) {
                                NeedSaveData.MOVE_CARD[0] = 30;
                            }
                            MainActivity.gactiviy.getSharedPreferences("MSSJ_TIME",
                                    Context.MODE_PRIVATE).edit()
                                    .putLong("TIME", MOVETIME += move * 5 * 60 * 1000).commit();
                            saveData.saveMOVE_CARD(0, 0, 0);
                            saveData.start();
                        }
                    } else {
                        SharedPreferences.Editor editor = MainActivity.gactiviy.
                                getSharedPreferences("MSSJ_TIME",
                                        Context.MODE_PRIVATE).edit();
                        MOVETIME = nowtime;
                        editor.putLong("TIME", MOVETIME).commit();
                    }
                }
            }
        }, 0, 10000);
    }

    /**
     * ***********************主菜单界面***********************
     */
    public void menu_init() {
        // Reuses an existing menu. menu_free clears the field, so a fresh MainMenu is normally
        // built on each visit.
        if (mainMenu == null) {
            mainMenu = new MainMenu(this, baoCun);
        }
    }

    public void menu_proprotocols(String viewID) {
    }

    public void menu_run() {
        mainMenu.run();
    }

    public void menu_draw(Graphics g) {
        mainMenu.draw(g);
    }

    public void menu_key_down(MotionEvent event) {
        mainMenu.keyDown(event);
    }

    public void menu_key_up(int keyCode, KeyEvent event) {
        mainMenu.keyUp(keyCode);
    }

    public void menu_key_down(int keyCode) {
        mainMenu.keyDown(keyCode);
    }

    /**
     * Also empties the ResManager and image caches when leaving the menu.
     */
    public void menu_free() {
        mainMenu.free();
        mainMenu = null;
        ResManager.removeAll();
        ImageCreat.removeAllImage();
    }

    /**
     * **********************游戏场景**************************
     */
    public void game_init() {
        game = new GuanKaGame(this);
    }

    public void game_proprotocols(String viewID) {
    }

    public void game_run() {
        game.run();
    }

    public void game_draw(Graphics g) {
        game.draw(g);
    }

    public void game_key_down(MotionEvent event) {
        game.keyDown(event);
    }

    public void game_key_down(int keyCode) {
        game.keyDown(keyCode);
    }

    public void game_key_up(int keyCode) {

    }

    /**
     * Drops the stage game without calling a free method on it, then empties both caches.
     */
    public void game_free() {
        DDeBug.pl("清空game界面");
        game = null;
        ImageCreat.removeAllImage();
        ResManager.removeAll();
    }

    /**
     * **********************竞技场场景**************************
     */
    public void jjc_init() {
        jjcGame = new JJCGame(this);
    }

    public void jjc_proprotocols(String viewID) {
    }

    public void jjc_run() {
        jjcGame.run();
    }

    public void jjc_draw(Graphics g) {
        jjcGame.draw(g);
    }

    public void jjc_key_down(MotionEvent event) {
        jjcGame.keyDown(event);
    }

    public void jjc_key_down(int keyCode) {
        jjcGame.keyDown(keyCode);
    }

    public void jjc_key_up(int keyCode) {

    }

    public void jjc_free() {
        DDeBug.pl("清空jjcGame界面");
        jjcGame = null;
        ImageCreat.removeAllImage();
        ResManager.removeAll();
    }

    /**
     * ********************充值场景*******************************
     */
    public void shop_init(int tempState) {
        shop = new Pay(this, tempState);
    }

    public void shop_protocols(String viewID) {
    }

    public void shop_run() {
        shop.run();
    }

    public void shop_draw(Graphics g) {
        shop.draw(g);
    }

    public void shop_key_down(MotionEvent event) {
        shop.keyDown(event);
    }

    public void shop_key_down(int keyCode) {
        shop.keyDown(keyCode);
    }

    /**
     * Shared by process_set and otherBack. It empties the image cache but, unlike menu_free, does
     * not call ResManager.removeAll.
     */
    public void shop_free() {
        DDeBug.pl("清空充值界面");
        shop.free();
        shop = null;
        ImageCreat.removeAllImage();
    }

    /**
     * *******************帮助界面********************************
     */
    public void help_init(int tempState) {
        help = new Help(this, tempState);
    }

    public void help_init(int tempState, boolean isAbout) {
        help = new Help(this, tempState, isAbout);
    }

    public void help_protocols(String viewID) {
    }

    public void help_run() {
        help.run();
    }

    public void help_draw(Graphics g) {
        help.draw(g);
    }

    public void help_key_down(MotionEvent event) {
        help.keyDown(event);
    }

    public void help_key_down(int keyCode) {
        help.keyDown(keyCode);
    }

    /**
     * Drops the help screen and empties the image cache; no free method is called on it.
     */
    public void help_free() {
        help = null;
        ImageCreat.removeAllImage();
    }

    /***********************排行榜*********************************/

    public void rankList_init() {
        // Reuses an existing rank list; rankList_free clears the field so it is rebuilt on the
        // next visit.
        if (rankList == null) {
            rankList = new RankList(this);
        }
    }

    public void rankList_proprotocols(String viewID) {

    }

    public void rankList_run() {
        rankList.run();
    }

    public void rankList_draw(Graphics g) {
        rankList.draw(g);
    }

    public void rankList_key_down(MotionEvent event) {
        rankList.keyDown(event);
    }

    public void rankList_key_up(int keyCode, KeyEvent event) {
        rankList.keyUp(keyCode);
    }

    public void rankList_key_down(int keyCode) {
        rankList.keyDown(keyCode);
    }

    public void rankList_free() {
        rankList.free();
        rankList = null;
        ResManager.removeAll();
        ImageCreat.removeAllImage();
    }

    // --------------------------------------------更多游戏-----------------------------------------------------------------------------

    public void moregame_init() {
        successUI = new SuccessUI(this);
    }

    public void moregame_protocols(String viewID) {

    }

    public void moregame_run() {
        successUI.run();
    }

    public void moregame_draw(Graphics g) {
        successUI.draw(g);
    }

    public void moregame_key_down(MotionEvent event) {
        successUI.keyDown(event);
    }

    public void moregame_key_down(int keyCode) {
        successUI.keyDown(keyCode);
    }

    /**
     * Frees and drops the more-games screen; the caches are left as they are.
     */
    public void moregame_free() {// 清除资源
        successUI.free();
        successUI = null;
    }

    // --------------------------------------------------------------------------------------------------------------------------
    /**************************** 新手引导 ******************************/
    public void teachInit() {
    }

    /**
     * teachInit does nothing, so teach must be assigned elsewhere before isTeach is set.
     * teachDraw, teachRun and teachKey all dereference it.
     */
    public void teachFree() { // 进入游戏释放
        ImageCreat.removeAllImage();
        ResManager.removeAll();
        teach.free();
        teach = null;
    }

    public void teachDraw(Graphics g) { // 绘制函数
        teach.draw(g);
    }

    public void teachRun() { // 逻辑函数
        teach.run();
    }

    public void teachKey(MotionEvent event) { // 事件处理
        teach.keyDown(event);
    }

    public void teachKey(int keyCode) { // 事件处理
        teach.keyDown(keyCode);
    }

    public void teachKey(int keyCode, KeyEvent event) { // 事件处理
        teach.keyDown(keyCode);
    }

    /**
     * ************************常用方法区***************************
     */
    public static void sendSave() {
        // Static entry so other classes can start a save through the shared saveData.
        saveData.sendSave();
    }

    /**
     * Stores the current item counts through saveData and starts its save.
     */
    public void propsUpdate_send(String data) {
        saveData.savePROP_NUM(0, 0, 0);
        saveData.start();
    }

    /********************** 声音播放***************************************/
    // 初始化音频
    public void initSound() {
        // Two separate players, so a sound effect does not stop the background music.
        gameMusic = new GameAudio(GameAudio.TYPE_MUSIC); // 音乐
        gameSound = new GameAudio(GameAudio.TYPE_SOUND); // 音效
    }

    // 开始音乐
    public final void startapp() {
        // Starts only when the player is not already playing; stayapp below pauses only when it
        // is.
        if (gameMusic != null) {
            if (!gameMusic.isPlaying()) {
                gameMusic.start();
            }
        }
    }

    // 暂停音乐
    public final void stayapp() {
        if (gameMusic != null) {
            if (gameMusic.isPlaying()) {
                gameMusic.pause();
            }
        }
    }

    // 按键音效
    public static void playBianDuiOne() {
        playSound(GameAudio.SOUND_BIANDUIONE);
    }

    public static void playBianDuiTow() {
        playSound(GameAudio.SOUND_BIANDUITOW);
    }

    public static void playClickSound() {
        playSound(GameAudio.SOUND_ANNIU);
    }

    public static void playBox() {
        playSound(GameAudio.SOUND_BOX);
    }

    public static void playBaoXiang() {
        playSound(GameAudio.SOUND_BAOXIANG);
    }

    public static void playQieHuan() {
        playSound(GameAudio.SOUND_QIEHUAN);
    }

    public static void playDuiHua() {
        playSound(GameAudio.SOUND_DUIHUAYIN);
    }

    public static void playChengGong() {
        playSound(GameAudio.SOUND_CHENGGONG);
    }

    public static void playShengLiSound() {
        playSound(GameAudio.SOUND_SHENGLI);
    }

    public static void playShiBaiSound() {
        playSound(GameAudio.SOUND_SHIBAI);
    }

    public static void playRongHe() {
        playSound(GameAudio.SOUND_RONGHE);
    }

    public static void playEgg() {
        playSound(GameAudio.SOUND_EGG);
    }

    public static void playChouJiang() {
        playSound(GameAudio.SOUND_CHOUJIANG);
    }

    public static void playBuHuo() {
        playSound(GameAudio.SOUND_BUHUO);
    }

    public static void playBuHuoChengGong() {
        playSound(GameAudio.SOUND_BUHUOCG);
    }

    public static void playBuHuoShiBai() {
        playSound(GameAudio.SOUND_BUHUOSB);
    }

    public static void playWeiJieSuo() {
        playSound(GameAudio.SOUND_JIESUO);
    }

    public static void playPuTongSound() { // 普攻音效
        playSound(GameAudio.SOUND_PUTONG);
    }

    public static void playTuSound() { // 土攻击
        playSound(GameAudio.SOUND_TU);
    }

    public static void playHuoSound() { // 火攻击
        playSound(GameAudio.SOUND_HUO);
    }

    public static void playShuiSound() { // 水攻击
        playSound(GameAudio.SOUND_SHUI);
    }

    public static void playDianSound() { // 电攻击
        playSound(GameAudio.SOUND_DIAN);
    }

    public static void playCaoSound() { // 草攻击
        playSound(GameAudio.SOUND_CAO);
    }

    public static void playFengSound() { // 风攻击
        playSound(GameAudio.SOUND_FENG);
    }

    // 播放音乐
    public static void playMusic(int gameMusicValue, boolean isLoop, float moic) {
        // The volume is set after play starts; playSound sets its volume before playing.
        gameMusic.play(gameMusicValue, isLoop);
        gameMusic.setVolume(moic);
    }

    // 播放音效
    public static void playSound(int gameSoundValue) {
        gameSound.setVolume(GameAudio.SOUND_VOLUME);
        gameSound.play(gameSoundValue, false);
    }

    // 播放对应的音乐
    public void playerMusic(int screen_index) {
        // The first switch picks a track: none for login, a random battle track for the game and
        // arena, the logo track for the menu and UI music for others. The second switch then plays
        // the menu track again and, for the bag and shop, replaces the UI music with the
        // background track.
        switch (screen_index) {
            case SCREEN_LOGIN:
                break;

            case SCREEN_GAME:
            case SCREEN_JJCGAME:
                zhanDouMusic(Tools.nextInt(3));
                break;

            default:
                if (screen_index == SCREEN_MENU) { // 主界面音乐
                    playMusic(GameAudio.MUSIC_LOGO, true, GameAudio.MUSIC_VOLUME);
                } else { // 其他界面音乐
                    playMusic(GameAudio.MUSIC_UIMUSIC, true, GameAudio.MUSIC_VOLUME);
                }
                break;
        }
        switch (screen_index) {
            case SCREEN_MENU:
                playMusic(GameAudio.MUSIC_LOGO, true, GameAudio.MUSIC_VOLUME);
                break;

            case GAMEUI_BAG:
            case GAMEUI_SHOP:
                playMusic(GameAudio.MUSIC_BACKGROUND, true, GameAudio.MUSIC_VOLUME);
                break;
        }
    }

    // 战斗音乐
    public void zhanDouMusic(int index) {
        // Index 0 picks the first battle track and 1 the second; any other value keeps MUSIC_LOGO.
        int musicName = GameAudio.MUSIC_LOGO;
        switch (index) {
            case 0:
                musicName = GameAudio.MUSIC_ZD1;
                break;
            case 1:
                musicName = GameAudio.MUSIC_ZD2;
                break;
        }
        playMusic(musicName, true, GameAudio.MUSIC_VOLUME);
    }

    /**
     * 刷新体力信息
     */
    private synchronized void runMove() {
        // Runs on each tick, but only counts stamina on the stage or mode screens while below 30,
        // using the MOVETIME in memory rather than the stored one. For example, a passTime of
        // 420000 ms grants one point and moves MOVETIME on by 300000, so the next tick measures
        // only the spare two minutes.
        if (NeedSaveData.getMove() < 30 && (screen_index == GAMEUI_GUANKA || screen_index == GAMEUI_MODE)) {
            nowTime = System.currentTimeMillis();
            passTime = nowTime - MOVETIME;
            int move = (int) (passTime / 5 / 60 / 1000);
            if (move > 0) {
                NeedSaveData.MOVE_CARD[0] += move;
                if (NeedSaveData.MOVE_CARD[0] > 30) {
                    NeedSaveData.MOVE_CARD[0] = 30;
                }
                MainActivity.gactiviy.getSharedPreferences("MSSJ_TIME",
                        Context.MODE_PRIVATE).edit().putLong("TIME", MOVETIME += move * 5 * 60 * 1000).commit();
                saveData.saveMOVE_CARD(0, 0, 0);
                saveData.start();
            }
            // Both strings use this tick's passTime, so they show time left in the current
            // five-minute period.
            MIAO = getRefMiao();
            FEN = getRefFen();
        } else {
            // Off those screens or at full stamina, a fixed 05:00 is shown.
            MIAO = "00";
            FEN = "05";
        }
    }

    /**
     * 返回秒数
     */
    public String getRefMiao() {
        // The remaining time is clamped to 0. For example, a passTime of 90000 leaves 210000 ms,
        // which gives 3 minutes and 30 seconds, so this returns "30".
        long lesTime = reTime - passTime;
        lesTime = (lesTime <= 0 ? 0 : lesTime);
        long fen = lesTime / 1000 / 60;
        long miao = (lesTime - fen * 1000 * 60) / 1000;
        return miao < 10 ? ("" + 0 + miao) : ("" + miao);
    }

    /**
     * 返回分钟
     */
    public String getRefFen() {
        // Same remaining time as getRefMiao, in whole minutes padded to two digits; a passTime of
        // 90000 gives "03".
        long lesTime = reTime - passTime;
        lesTime = lesTime <= 0 ? 0 : lesTime;
        long fen = lesTime / 1000 / 60;
        return fen < 10 ? ("" + 0 + fen) : ("" + fen);
    }

    public static boolean isWaitHttp() {
        return waitHttp;
    }

    public static void setWaitHttp(boolean waitHttp) {
        MainCanvas.waitHttp = waitHttp;
    }
}
