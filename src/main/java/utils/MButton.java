/*
 * Models a clickable screen button that shows either one image or one of several state images. A
 * single image gives the simple style, and an image array gives the stateful style, where state
 * indexes the array. draw centres the chosen image in the bounds, and checkClick tests a point or
 * an id. onclick passes id and state to a listener set beforehand. setState and changeState keep
 * state within the array length, and destruct releases the images and the listener.
 */
package utils;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.utils.Tools;

public class MButton {

    // 三种按钮样式
    private static final int STYLE_SIMPLE = 0;                // 样式一：简单按钮
    /**
     * Set only by the array constructor; draw then picks icons[state].
     */
    private static final int STYLE_COLOURFUL = 1;            // 样式二：状态按钮(>=2)
    private static final int STYLE_ANIMATION = 2;            // 暂无效果：动画按钮

    private final int id;

    private int x, y, width, height;
    private Image icon;
    private MOnClickListener mOnClickListener;
    private int style;
    private int state;

    private Image[] icons;
    /**
     * Count of state images; it stays 0 for single-image buttons, so state changes apply only to
     * the array style.
     */
    private int length;

    /**
     * 初始化按钮状态
     */
    public void init() {
        state = 0;
    }

    /**
     * 设置按钮点击触发
     *
     * @param mOnClickListener 需要触发动作
     */
    public void setmOnClickListener(MOnClickListener mOnClickListener) {
        this.mOnClickListener = mOnClickListener;
    }

    /**
     * 获取当前按钮ID
     *
     * @return 按钮ID
     */
    public int getId() {
        return id;
    }

    /**
     * 获取当前按钮状态
     *
     * @return 状态 0显示第一种图片,1显示第二种图片,......
     */
    public int getState() {
        return state;
    }

    public MButton(int id, int x, int y, Image icon) {
        this.id = id;
        this.x = x;
        this.y = y;
        // Bounds default to the image size, so the image fills the button exactly.
        this.width = icon.getWidth();
        this.height = icon.getHeight();
        this.icon = icon;
        style = STYLE_SIMPLE;
        state = 0;
    }

    public MButton(int id, int x, int y, int width, int height, Image icon) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.icon = icon;
        style = STYLE_SIMPLE;
        state = 0;
    }

    public MButton(int id, int x, int y, int width, int height, Image[] icons) {
        this.id = id;
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.icons = icons;
        this.length = icons.length;
        style = STYLE_COLOURFUL;
        state = 0;
    }

    public void update() {
        switch (style) {
            case STYLE_ANIMATION:
                break;
        }
    }

    public void draw(Graphics g) {
        switch (style) {
            case STYLE_SIMPLE:
                // Centres the image: a 100-wide button with a 60-wide icon at x 10 draws it at 10
                // + (40 >> 1) = 30.
                Tools.drawImage(g, icon, x + ((width - icon.getWidth()) >> 1),
                        y + ((height - icon.getHeight()) >> 1), 0);
                break;
            case STYLE_COLOURFUL:
                Tools.drawImage(g, icons[state], x + ((width - icons[state].getWidth()) >> 1),
                        y + ((height - icons[state].getHeight()) >> 1) + 30, 0);
                break;
        }
    }

    /**
     * 检测是否点击到按钮
     *
     * @param eventX 触摸点坐标X
     * @param eventY 触摸点坐标Y
     * @return true 已经点击到了 false未点击到
     */
    public boolean checkClick(int eventX, int eventY) {
        // Edges are inclusive, so the hit area is width + 1 by height + 1 pixels.
        return eventX >= x && eventX <= x + width
                && eventY >= y && eventY <= y + height;
    }

    /**
     * 检测是否点击到按钮
     *
     * @param eventId 触摸按钮ID
     * @return true 已经点击到了 false未点击到
     */
    public boolean checkClick(int eventId) {
        return eventId == id;
    }

    /**
     * OnClick接口，对于按钮触屏事件触发
     */
    public void onclick() {
        // A listener must be set first, directly or through the group's add method; otherwise this
        // call throws NullPointerException.
        mOnClickListener.onClick(id, state);
    }

    /**
     * 设置当前按钮状态
     *
     * @param state 状态 0显示第一种图片,1显示第二种图片,......
     */
    public void setState(int state) {
        // A negative argument keeps its sign under Java's remainder, so -1 % 3 is -1.
        this.state = state % length;
    }

    /**
     * 改变当前按钮状态，循环，前后循环（注意：只适用于有效状态>2个状态）
     *
     * @param add true 向下图片切换 false向上图片切换
     * @return 切换后的按钮状态
     */
    public int changeState(boolean add) {
        if (add) {
            // Wraps forward: with 3 images, state 2 becomes 3 % 3 = 0.
            return state = ++state % length;
        } else {
            // Wraps backward: state 0 becomes length - 1.
            if (--state < 0) {
                state = length - 1;
            }
            return state;
        }
    }

    /**
     * 清除按钮缓存图片监听等相关信息
     */
    public void destruct() {
        mOnClickListener = null;
        if (icon != null) {
            icon.recycle();
            icon = null;
        }
        if (icons != null) {
            for (int i = 0; i < icons.length; i++) {
                if (icons[i] != null) {
                    icons[i].recycle();
                    icons[i] = null;
                }
            }
            icons = null;
        }
    }

}
