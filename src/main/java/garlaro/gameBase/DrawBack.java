/*
 * Draws the shared backdrop for shop and mode screens: a black fill, four wall pieces and, when a
 * title image path is given, an outer frame with the title. isHavePlay selects the extras: 3 draws
 * only the backdrop, 2 omits the coin counter, and 0 adds the pulsing pay-button alpha and enables
 * its touch area. Images are loaded once in initData. free clears the global image and resource
 * caches, not just this screen's images.
 */
package garlaro.gameBase;

import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DrawBack implements Father {

    /**
     * 商店运行 模式运行
     */
    public static final int SHOP = 0, MODE = 1;

    private Image img_bg1;// 背景墙1
    private Image img_bg2;// 背景墙2
    private Image img_bg3;// 背景墙3
    private Image img_bg4;// 背景墙4

    private Image jmian01;// 最外层背景图片
    private Image ziti_Title;// 字体 模式和商店
    private Image sjs;

    public int beatX = 850;// 两个界面充值的位置
    public int beatY = 60;// 两个界面充值的位置
    public boolean isBeat;
    /**
     * Set while a press inside the pay area is held and cleared on release.
     */
    private boolean isBeatPay;

    public String titleName;// 标题
    /**
     * Mode flag; draw shows which values add which layers.
     */
    public int isHavePlay;
    Image img_heiban;// 黑板

    public DrawBack(String titleName, int isHavePlay) {
        this.titleName = titleName;
        this.isHavePlay = isHavePlay;
        init();
        initData();
    }

    public void init() {
        // 透明度
        isalpha = false;
        alpha = 0;
    }

    public void initData() {
        // 有标题时才创建外层背景和标题图片
        if (titleName != null && !titleName.equals("")) {
            // titleName is used as an image path, not as display text.
            jmian01 = ImageCreat.createImage("/ui/jmian01.png");
            ziti_Title = ImageCreat.createImage(titleName);
            // The coin icon is needed only where drawMoney can run, and drawMoney uses the same
            // title and mode conditions.
            if (isHavePlay != 2) {
                sjs = ImageCreat.createImage("/ui/sjs.png");
            }
        }
        img_bg1 = ImageCreat.createImage("/ui/b1.png");
        img_bg2 = ImageCreat.createImage("/ui/b2.png");
        img_bg3 = ImageCreat.createImage("/ui/b3.png");
        img_bg4 = ImageCreat.createImage("/ui/b4.png");
        img_heiban = ImageCreat.createImage("/ui/heiban.png");
    }

    public void free() {
        // Clears all cached images and resources, including ones loaded by other screens.
        ImageCreat.removeAllImage();
        ResManager.removeAll();
    }

    public void run() {

    }

    /** 透明 */
    public int alpha;
    /** 记录alpha的运行状态 */
    public boolean isalpha;

    public void draw(Graphics g) {
        Tools.fillRect(g, 0, 0, MainMIDlet.WIDTH, MainMIDlet.HEIGHT, 0xff000000);
        Tools.drawImage(g, img_bg1, 0, 0, 20);
        Tools.drawImage(g, img_bg2, MainMIDlet.WIDTH >> 1, MainMIDlet.HEIGHT, 66);
        Tools.drawImage(g, img_bg3, MainMIDlet.WIDTH, 0, 24);
        Tools.drawImage(g, img_bg4, MainMIDlet.WIDTH >> 1, 0, 80);
        drawDow(g);
        if (isHavePlay != 3) {
            drawUp(g);
            if (titleName != null && !titleName.equals("")) {
                if (isHavePlay != 2) {
                    drawMoney(g);
                }
            }
            switch (isHavePlay) {
                case 0:
                    drawPay(g);
                    break;
            }
        }
    }

    /**
     * 绘制钱币
     */
    private void drawMoney(Graphics g) {
        // Draws the coin value at x 990, capped so that 9999999 or more shows as 9999999; for
        // example, 12000000 coins display as 9999999.
        final int temp = NeedSaveData.getJinBi();
        final int offsetx = 890, offsety = 35;
        Tools.drawImage(g, img_heiban, 950, 58, 20);
        // Centers the coin icon on x 945 (55 + 890).
        Tools.drawImage(g, sjs, 55 - sjs.getWidth() / 2 + offsetx, 41, false);
        // 显示钱币，最多显示 9999999
        if (temp >= 9999999) {
            Tools.drawString(g, 9999999 + "", 990, sjs.getHeight() / 2 - 17
                            + offsety + 6, 0xffffff, 35,
                    false, 0, 0);
        } else {
            Tools.drawString(g, "" + temp, 990, sjs.getHeight() / 2 - 17 + offsety +
                    6, 0xffffff, 35,
                    false, 0, 0);
        }
    }

    /**
     * 绘制最外层背景和标题
     */
    public void drawDow(Graphics g) {
        // 最外层的背景图片以及下方的商店或模式的字样
        if (titleName != null && !titleName.equals("")) {
            Tools.drawImage(g, jmian01, MainMIDlet.WIDTH / 2
                    - jmian01.getWidth() / 2, 0, false);
            Tools.drawImage(g, ziti_Title, MainMIDlet.WIDTH / 2
                    - ziti_Title.getWidth() / 2, 2, false);
        }
    }

    public void drawUp(Graphics g) {

    }

    /**
     * 更新透明度的往返变化
     */
    public void drawPay(Graphics g) {
        // alpha climbs from 0 in steps of 30 up to 240, then cycles 240, 210, 180, 210, 240 and so
        // on, holding one extra call at each turning point. Each call moves one step, so calling
        // it every frame produces the pulse; only the value changes here and nothing is drawn.
        if (!isalpha) {
            if (alpha < 240) {
                // 增大透明度
                alpha += 30;
            } else {
                isalpha = true;
            }
        } else {
            // 透明度大于180时减少
            if (alpha > 180) {
                alpha -= 30;
            } else {
                isalpha = false;
            }
        }
    }

    public void keyDown(int key) {
    }

    /**
     * 触摸屏返回事件
     */
    public boolean isKeyDown(MotionEvent event) {
        return false;
    }

    /**
     * 触摸屏充值区域事件，抬起时返回 true
     */
    public boolean isKeyDownPay(MotionEvent event) {
        boolean flg = false;
        // Touch coordinates are divided by the screen scale to get layout coordinates, the same
        // space as beatX and beatY.
        final float x = event.getX() / MainMIDlet.scaleX;
        final float y = event.getY() / MainMIDlet.scaleY;
        final int beatW = 300;
        final int beatH = 100;
        // 按下
        if (event.getAction() == 0 && x > beatX && x < beatX + beatW && y > beatY
                && y < beatY + beatH && isHavePlay == 0) {
            isBeatPay = true;
        }
        // 抬起
        if (event.getAction() == 1 && x > beatX && x < beatX + beatW && y > beatY
                && y < beatY + beatH && isHavePlay == 0) {
            isBeatPay = false;
            flg = true;
        }
        return flg;
    }

    public void keyUp(int key) {

    }

}
