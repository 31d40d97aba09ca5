/*
 * Callback receiving the clicked button's id and its current state.
 */
package utils;

/**
 * Button基类管理监听
 */
public interface MOnClickListener {

    public void onClick(int id, int state);

}
