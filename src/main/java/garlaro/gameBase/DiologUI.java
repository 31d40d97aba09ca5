/*
 * Plays a scripted conversation from DiologMain one line at a time, showing the speaker's
 * portrait, name and text over a bottom frame. Each ENTER press pulls the next DiologInfo,
 * resolves its speaker code to an image path and display name, and swaps the portrait. When the
 * script runs out, the box hides itself and releases its frame, arrow and portrait. For type 0,
 * the end also clears the owning ImageFight's dialog flag.
 */
package garlaro.gameBase;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.NeedSaveData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.diolog.DiologInfo;
import garlaro.diolog.DiologMain;
import garlaro.game.ImageFight;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.Image8;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

public class DiologUI implements Father {

    /**
     * Types 0 and 1 load the script the same way and differ only in endDiolog, where type 0 frees
     * resources and notifies imageFight. The name-only constructor leaves type at 0 and imageFight
     * null.
     */
    public int type = 0;

    public DiologMain diologMain;
    public DiologInfo diologInfo;

    /**
     * Horizontal offset of a png portrait from its side's screen edge; -1 lets the image overhang
     * by one pixel.
     */
    public int imageRenWu_X = -1;
    // 我方图标的位置
    public int iconRenWu_X = 175;
    public int name_X1 = 535;
    public int name_X2 = 60;
    public int diologW = 720;

    public boolean isNeedShow;

    public DCharacter icon;
    public Image image;
    public Image8 imageDown;
    public DCharacter jiantt;
    /**
     * Path of the loaded portrait, kept so removeImage can release the same cache entry for either
     * kind of portrait.
     */
    public String saveName;

    public ImageFight imageFight;
    public String mingZiString;

    public int adddd;

    public DiologUI(ImageFight imageFight, int type, String name) {

        this.type = type;
        this.imageFight = imageFight;

        isNeedShow = true;
        init();
        initData();
        switch (type) {
            case 0:
                diologMain = new DiologMain(name);
                break;
            case 1:
                diologMain = new DiologMain(name);
                break;
        }
        diologMain.showAll();
        // Shows the first line right away; if the script is empty, this already ends the dialog.
        getNextDiolog();
    }

    public DiologUI(String name) {

        isNeedShow = true;
        init();
        initData();
        diologMain = new DiologMain(name);
        diologMain.showAll();
        getNextDiolog();
        adddd = 0;
    }

    public void getNextDiolog() {
        // 获取下行文本 如果还有文本 绘制文本
        if (diologMain.hasNext()) {
            diologInfo = diologMain.getNextInfo();
            addImage(getPlayerNameString());
        } else {
            // endDiolog may already have freed the frame and arrow (type 0), so the null checks
            // below keep the second release from touching them again.
            endDiolog();
            removeImage();
            if (imageDown != null) {
                imageDown.free();
                imageDown = null;
            }
            ResManager.remove("/ui_mode/jiantt.role");
            if (jiantt != null) {
                jiantt.removeAllImage();
                jiantt = null;
            }
        }
    }

    public boolean isHaveNext() {
        return diologMain.hasNext();
    }

    /**
     * Unlike getNextDiolog, this does not check hasNext; callers should consult isHaveNext first.
     */
    public void nextDiolog() {
        diologInfo = diologMain.getNextInfo();
        addImage(getPlayerNameString());
    }

    /**
     * Releases display resources without hiding the dialog. jiantt must still be set, so this
     * cannot follow free or the end of the script.
     */
    public void endStartDiolog() {
        removeImage();
        if (imageDown != null) {
            imageDown.free();
            imageDown = null;
        }
        ResManager.remove("/ui_mode/jiantt.role");
        jiantt.removeAllImage();
        jiantt = null;
    }

    public String getDiologName() {
        String name = "";
        switch (type) {
            case 0:
                break;
            case 1:
                break;
        }
        return name;
    }

    /**
     * 根据指令获得玩家名字
     */
    public String[] getPlayerNameString() {
        // name[0] is the portrait path and name[1] picks the loader ("role" animation or "png"
        // image); mingZiString is set as a side effect for drawing.
        String[] name = {"", ""};
        int petId = diologInfo.getImageName();
        switch (petId) {
            case -300:
                name[0] = weiZhi(418);
                name[1] = "role";
                mingZiString = PetDataBase.getPetName(418);
                break;
            case -200:
                name[0] = UIData.getPlayerTu();
                name[1] = "png";
                // The player's chosen name, taken from the current login slot.
                mingZiString = MainCanvas.gameName[MainCanvas.gameLoginNum];
                break;
            case -100:
                // 获得我方第一只
                name[0] = weiZhi(SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[0]).getPetId());
                name[1] = "role";
                mingZiString = PetDataBase.getPetName(SavePetData.getOneByPetAllId(
                        NeedSaveData.getNowChosePet()[0]).getPetId());
                break;
            case -2:
                name[0] = "/touxiang/rtx0d_2.png";
                name[1] = "png";
                mingZiString = "莫妮卡";
                break;
            case -1:
                name[0] = "/touxiang/rtx0d.png";
                name[1] = "png";
                mingZiString = "莫妮卡";
                break;
            // Positive codes are one-based pet numbers: a code of 5 loads the portrait and name of
            // pet index 4.
            default:
                name[0] = weiZhi(petId - 1);
                name[1] = "role";
                mingZiString = PetDataBase.getPetName(petId - 1);
                break;
        }
        return name;
    }

    /**
     * Side 0 uses getPetChName and side 1 uses getPetChName_2; any other side yields "", which
     * addImage treats as no portrait.
     */
    public String weiZhi(int petIndex) {
        String name = "";
        switch (diologInfo.getWeiZhi()) {
            case 0:
                name = PetDataBase.getPetChName(petIndex);
                break;
            case 1:
                name = PetDataBase.getPetChName_2(petIndex);
                break;
        }
        return name;
    }

    /**
     * 添加人物图片
     */
    public void addImage(String[] name) {
        // An empty path still removes the previous speaker's portrait, so the line is shown with
        // no picture.
        if (name[0].length() <= 0) {
            removeImage();
        } else {
            // The previous portrait is released before saveName is overwritten, because removal is
            // keyed by that path.
            removeImage();
            saveName = name[0];
            if (name[1].equals("role")) {
                icon = new DCharacter(ResManager.getDAnimat(saveName, 0));
            } else if (name[1].equals("png")) {
                image = ImageCreat.createImage(saveName);
            }
        }
    }

    /**
     * 删除人物图片
     */
    public void removeImage() {
        if (icon != null) {
            icon.removeAllImage();
            ResManager.remove(saveName);
            icon = null;
        }
        if (image != null) {
            ImageCreat.removeImage(saveName);
            image = null;
        }
    }

    public void init() {
        imageDown = new Image8(0, MainMIDlet.HEIGHT - 233);
        jiantt = new DCharacter(ResManager.getDAnimat("/ui_mode/jiantt.role", 0));
    }

    public void initData() {

    }

    public void free() {
        if (imageDown != null) {
            imageDown.free();
            imageDown = null;
        }
        ResManager.remove("/ui_mode/jiantt.role");
        jiantt.removeAllImage();
        jiantt = null;
    }

    public void run() {
        if (!isNeedShow) {
            return;
        }
    }

    public void draw(Graphics g) {
        if (isNeedShow) {
            drawDiologInfo(g);
        }
    }

    public void keyDown(int key) {
        if (isNeedShow) {
            switch (type) {
                case 0:
                    // Only ENTER advances the dialog; other keys are ignored, and nothing happens
                    // once the dialog is hidden.
                    switch (key) {
                        case MainCanvas.KEY_ENTER:
                            getNextDiolog();
                            break;
                    }
                    break;
                case 1:
                    switch (key) {
                        case MainCanvas.KEY_ENTER:
                            getNextDiolog();
                            break;
                    }
                    break;
            }
        }
    }

    public void endDiolog() {
        isNeedShow = false;
        switch (type) {
            case 0:
                if (imageFight != null) {
                    imageFight.isDiolog = false;
                }
                // free releases the frame and arrow; type 1 keeps them until getNextDiolog's own
                // cleanup.
                free();// 调用删除函数
                break;
        }
    }

    public void keyUp(int key) {

    }

    private void drawDiologInfo(Graphics g) {
        int weiZhi = diologInfo.getWeiZhi();
        String diolog = diologInfo.getDiolog();
        imageDown.draw(g);
        if (diologInfo != null) {
            // Side 0 puts the portrait on the left, the text block at x 535 and the arrow at x
            // 1160. Side 1 mirrors the portrait to the right edge, moves the text to x 60 and the
            // arrow to x 710. A png portrait takes precedence over an animated one.
            switch (weiZhi) {
                case 0:
                    if (image != null) {
                        Tools.drawImage(g, image, imageRenWu_X, MainMIDlet.HEIGHT - image.getHeight(), 0);
                    } else if (icon != null) {
                        // 左边人物
                        icon.logicAnimation(iconRenWu_X, MainMIDlet.HEIGHT);
                        icon.drawAnimation(g, false);
                    }
                    Tools.drawString(g, mingZiString + ":", name_X1, 510, 0xf3f32c, 35, false, 0, 0);
                    Tools.drawString(g, diolog, name_X1, 555, diologW, 45, 0xffffff, 35, false, 0);
                    jiantt.paint(g, 1160, MainMIDlet.HEIGHT - 30, false);
                    break;
                case 1:
                    if (image != null) {
                        // Mirrors the left placement: for an image of width w, it starts at WIDTH
                        // + 1 - w and so ends one pixel past the right edge.
                        Tools.drawImage(g, image, MainMIDlet.WIDTH - imageRenWu_X - image.getWidth(), MainMIDlet.HEIGHT - image.getHeight(), 0);
                    } else if (icon != null) {
                        // 右边人物
                        icon.logicAnimation(MainMIDlet.WIDTH - iconRenWu_X, MainMIDlet.HEIGHT);
                        icon.drawAnimation(g, false);
                    }
                    Tools.drawString(g, mingZiString + ":", name_X2, 510, 0xf3f32c, 35, false, 0, 0);
                    Tools.drawString(g, diolog, name_X2, 555, diologW, 45, 0xffffff, 35, false, 0);
                    jiantt.paint(g, 710, MainMIDlet.HEIGHT - 30, false);
                    break;
            }
        }
    }

}
