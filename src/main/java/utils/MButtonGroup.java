package utils;

import java.util.ArrayList;

import javax.microedition.lcdui.Graphics;

/**
 * Buttons are kept in insertion order, which is also the drawing order, so later buttons paint
 * over earlier ones.
 */
public class MButtonGroup {

    ArrayList<MButton> mButtonList = new ArrayList<>();

    public void update() {
        for (MButton temp : mButtonList) {
            temp.update();
        }
    }

    public void draw(Graphics g) {
        for (MButton temp : mButtonList) {
            temp.draw(g);
        }
    }

    /**
     * 设置group中某一按钮的状态 套用MButton.setState(state)
     *
     * @param id    按钮ID
     * @param state 状态 0显示第一种图片,1显示第二种图片,......
     */
    public void setState(int id, int state) {
        // Applies to every button with this id, while click and changeState stop at the first
        // match.
        for (MButton temp : mButtonList) {
            if (temp.checkClick(id)) {
                temp.setState(state);
            }
        }
    }

    /**
     * 改变group中某一按钮的状态 套用MButton.changeState(add)
     *
     * @param id  按钮ID
     * @param add true 向下图片切换 false向上图片切换
     * @return 切换的图片ID -1 未切换
     */
    public int changeState(int id, boolean add) {
        for (MButton temp : mButtonList) {
            if (temp.checkClick(id)) {
                return temp.changeState(add);
            }
        }
        return -1;
    }

    /**
     * 按钮的点击事件，套用MButton.onclick()
     *
     * @param id 点击时触发的按钮ID
     * @return true 点击到按钮
     */
    public boolean click(int id) {
        for (MButton temp : mButtonList) {
            if (temp.checkClick(id)) {
                temp.onclick();
                return true;
            }
        }
        return false;
    }

    /**
     * 改变group中某一按钮的状态 套用MButton.changeState(add)
     *
     * @param x 屏幕点击位置X
     * @param y 屏幕点击位置Y
     * @param add true 向下图片切换 false向上图片切换
     * @return 切换的图片ID -1 未切换
     */
    public int changeState(int x, int y, boolean add) {
        // The first button in insertion order whose box holds the point wins, even if a later
        // button is drawn over it.
        for (MButton temp : mButtonList) {
            if (temp.checkClick(x, y)) {
                return temp.changeState(add);
            }
        }
        return -1;
    }

    /**
     * 按钮的点击事件，套用MButton.onclick()
     *
     * @param x 屏幕点击位置X
     * @param y 屏幕点击位置Y
     * @return true 点击到按钮
     */
    public boolean click(int x, int y) {
        for (MButton temp : mButtonList) {
            if (temp.checkClick(x, y)) {
                temp.onclick();
                return true;
            }
        }
        return false;
    }

    /**
     * 向GROUP中添加按钮
     * @param mButton 需要添加按钮
     * @param mOnClickListener 按钮点击后触发事件
     */
    public void addMButton(MButton mButton, MOnClickListener mOnClickListener) {
        mButton.setmOnClickListener(mOnClickListener);
        mButtonList.add(mButton);
    }

    /**
     * 向GROUP中添加按钮
     * @param mButton 需要添加按钮
     */
    public void addMButton(MButton mButton) {
        // No listener is set here, so one must be set on the button before it is clicked.
        mButtonList.add(mButton);
    }

    /**
     * 清除缓存图片监听等相关信息
     */
    public void destruct() {
        for (MButton temp : mButtonList) {
            temp.destruct();
        }
        // The list is dropped, so any later call on this group fails.
        mButtonList = null;
    }

    /**
     * Same as destruct.
     */
    public void free() {
        destruct();
    }

}
