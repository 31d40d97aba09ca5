/*
 * SuccessUI shows keyDown receiving Android key codes such as 4 and 23, and a screen may leave any
 * of these methods empty.
 */
package garlaro.utils;

import javax.microedition.lcdui.Graphics;

/**
 * A screen: loaded by init/initData, stepped by run, drawn by draw, released by free.
 */
public interface Father {

	public void init();

	public void initData();

	public void run();

	public void draw(Graphics g);

	public void free();

	public void keyDown(int keyCode);

	public void keyUp(int keyCode);
}
