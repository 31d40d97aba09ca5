/*
 * Shows a single fixed dialog box: a bottom frame, a portrait, a fixed speaker label, one line of
 * text and an animated arrow. Everything is loaded in the constructor and released by free, which
 * should run once when the box is discarded.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.Image8;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DiologTwo implements Father {

    /**
     * Baseline for the text rows: the label is drawn at yy + 80 (510) and the text at yy + 125
     * (555).
     */
    public final int yy = 430;

    private DCharacter jiantt;

    private int weiZhi;
    private String info;

    private Image icon, icon2;
    private String iconString, iconString2;
    private Image8 image8;

    public DiologTwo(int weiZhi, String info, String iconString, String iconString2) {
        this.weiZhi = weiZhi;
        this.info = info;
        this.iconString = iconString;
        this.iconString2 = iconString2;
        init();
        initData();
    }

    /**
     * Falls back to two fixed portrait paths when no icons are given.
     */
    public DiologTwo(int weiZhi, String info) {
        this.weiZhi = weiZhi;
        this.info = info;
        this.iconString = "/touxiang/rtx0d.png";
        this.iconString2 = "/touxiang/rtx0d_2.png";
        init();
        initData();
    }

    /**
     * Role image path of the first pet in the current selection.
     */
    public static String getMyPet() {
        // Returns PetDataBase.getPetChName for the pet id of slot 0 of the current selection,
        // looked up through SavePetData.
        return PetDataBase.getPetChName(SavePetData.getOneByPetAllId(
                NeedSaveData.getNowChosePet()[0]).getPetId());
    }

    public void init() {
        image8 = new Image8(0, MainMIDlet.HEIGHT - 233);
        jiantt = new DCharacter(ResManager.getDAnimat("/ui_mode/jiantt.role", 0));
        // A null or empty path skips loading and leaves the icon null; free and draw both check
        // for that.
        if (iconString != null && iconString.length() > 0) {
            icon = ImageCreat.createImage(iconString);
        }
        if (iconString2 != null && iconString2.length() > 0) {
            icon2 = ImageCreat.createImage(iconString2);
        }
    }

    public void initData() {

    }

    public void free() {
        if (image8 != null) {
            image8.free();
            image8 = null;
        }
        ResManager.remove("/ui_mode/jiantt.role");
        // jiantt is used without a null check, so free must not run twice or before init.
        jiantt.removeAllImage();
        jiantt = null;
        if (icon != null) {
            ImageCreat.removeImage(iconString);
            icon = null;
            iconString = null;
        }
        if (icon2 != null) {
            ImageCreat.removeImage(iconString2);
            icon2 = null;
            iconString2 = null;
        }
    }

    public void run() {

    }

    public void draw(Graphics g) {
        image8.draw(g);
        final int name_X1 = 500;
        final int diologW = 720;
        if (info != null) {
            // Only icon2 is drawn, pinned to the left edge with its bottom flush against the
            // screen bottom.
            if (icon2 != null) {
                Tools.drawImage(g, icon2, 0, MainMIDlet.HEIGHT - icon2.getHeight(), 0);
            }
            Tools.drawString(g, "莫妮卡:", name_X1, yy + 80, 0xf3f32c, 35, false, 0, 0);
            Tools.drawString(g, info, name_X1, yy + 125, diologW, 45, 0xffffff, 35, false, 0);
            jiantt.paint(g, 1160, MainMIDlet.HEIGHT - 30, false);
        }
    }

    public void keyDown(int key) {

    }

    public void keyUp(int key) {

    }

}
