// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): the callbacks the SDK makes to the game.
package com.cmgame.homesdk;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.List;

public interface HomeSDKCallback {
	void onIsAniming(boolean isAniming);

	void onAskToJoin(Controller controller);

	void onCtrlKeyEvent(Controller controller, KeyEvent event);

	void onCtrlMotionEvent(Controller controller, MotionEvent event);

	void onCtrlSensorEvent(Controller controller, int sensorType, float[] values);

	void onCtrlUpdate(Controller controller);

	void onDataRecv(Controller controller, byte[] data);

	void onDisComplete(List<Controller> controllers);

	void onGameEnd();

	void onGameHelpOpen(boolean isOpen);

	void onGameStart();

	void onLogout(Controller controller);

	void onOffline(Controller controller);

	void onPayResult(PayResultInfo payResult);
}
