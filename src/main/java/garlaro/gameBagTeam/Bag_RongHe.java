/*
 * Hosts the bag's fusion screen and warehouse screen as two mutually exclusive sub-screens and
 * routes each frame's run, draw and input to whichever one is active. changeState frees the old
 * sub-screen before building the new one, and holds processLock so frame calls are skipped during
 * the switch. The warehouse data (indexID, countInt, petID) must be set before switching to
 * CANGKU, since CangKu receives it only at construction. The fusion screen receives the shared
 * petData array.
 */
package garlaro.gameBagTeam;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import scene.ResManager;

import garlaro.data.PetData;
import garlaro.fuse.CangKu;
import garlaro.fuse.FuseWu;
import garlaro.gameUI.GameBag;
import garlaro.main.MainCanvas;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;

/**
 * 背包的融合管理类
 */
public class Bag_RongHe implements Father {

    // 状态管理

    // 融合
    public static final int RONGHE = 0;
    // 仓库
    public static final int CANGKU = 1;

    /**
     * Raised for the duration of changeState; run, draw and both keyDown methods do nothing while
     * it is set.
     */
    private boolean processLock;
    /**
     * Starts at -1, so the first changeState matches neither case and frees nothing.
     */
    public int state = -1;
    public GameBag gameBag;

    // 融合
    public FuseWu fuseWu;
    // 仓库
    public CangKu cangKu;

    // 昆虫数据
    public PetData[] petData = new PetData[2];

    // 仓库请求输入指数
    public int[] petID = new int[2];
    public int indexID;
    public int countInt;

    /**
     * Calling with the current state still frees and rebuilds that sub-screen. Any value other
     * than RONGHE or CANGKU leaves no sub-screen active, and later calls dispatch nowhere.
     */
    public void changeState(int _state) {
        processLock = true;
        switch (state) {
            case RONGHE:
                fuseWuFree();
                break;
            case CANGKU:
                cangKuFree();
                break;
        }
        state = _state;
        switch (state) {
            case RONGHE:
                fuseWuInit();
                break;
            case CANGKU:
                cangKuInit();
                break;
        }
        processLock = false;
    }

    public Bag_RongHe(GameBag gameBag) {
        this.gameBag = gameBag;
        changeState(RONGHE);
    }

    public void init() {
    }

    public void initData() {
    }

    public void free() {
    }

    public void run() {
        if (!processLock) {
            switch (state) {
                case RONGHE:
                    // Set on every frame, so the global prompt flag follows the active sub-screen:
                    // off in fusion, on in the warehouse.
                    MainCanvas.isPrompt = false;
                    fuseWuRun();
                    break;
                case CANGKU:
                    MainCanvas.isPrompt = true;
                    cangKuRun();
                    break;
            }
        }
    }

    public void draw(Graphics g) {
        if (!processLock) {
            switch (state) {
                case RONGHE:
                    fuseWuDraw(g);
                    break;
                case CANGKU:
                    cangKuDraw(g);
                    break;
            }

        }
    }

    public void keyDown(MotionEvent event) {
        if (!processLock) {
            switch (state) {
                case RONGHE:
                    fuseWuKey(event);
                    break;
                case CANGKU:
                    cangKuKey(event);
                    break;
            }
        }
    }

    public void keyDown(int key) {
        if (!processLock) {
            switch (state) {
                case RONGHE:
                    fuseWuKey(key);
                    break;
                case CANGKU:
                    cangKuKey(key);
                    break;
            }
        }
    }

    public void keyUp(int key) {
        if (!processLock) {
            switch (state) {
                case RONGHE:
                    break;
                case CANGKU:
                    break;
            }
        }
    }

    public void fuseWuInit() {
        fuseWu = new FuseWu(this,petData);
    }

    public void fuseWuFree() {
        fuseWu.free();
    }

    public void fuseWuDraw(Graphics g) {
        fuseWu.draw(g);
    }

    public void fuseWuRun() {
        fuseWu.run();
    }

    public void fuseWuKey(MotionEvent event) {
        fuseWu.keyDown(event);
    }

    public void fuseWuKey(int key) {
        // 返回键：焦点回到背包
        if (key == KeyEvent.KEYCODE_BACK) {
            gameBag.focusState = 0;
        } else {
            fuseWu.keyDown(key);
        }
    }

    public void cangKuInit() {
        // The arguments are read once, so changing indexID, countInt or petID later does not reach
        // an existing CangKu.
        cangKu = new CangKu(this,indexID,countInt,petID);
    }

    public void cangKuFree() {
        // Besides releasing CangKu, this clears every cached image and resource globally, so
        // anything still on screen must reload its assets.
        cangKu.free();
        ImageCreat.removeAllImage();
        ResManager.removeAll();
        cangKu = null;
    }

    public void cangKuDraw(Graphics g) {
        cangKu.draw(g);
    }

    public void cangKuRun() {
        cangKu.run();
    }

    public void cangKuKey(MotionEvent event) {
        cangKu.keyDown(event);
    }

    public void cangKuKey(int key) {
        cangKu.keyDown(key);
    }
}
