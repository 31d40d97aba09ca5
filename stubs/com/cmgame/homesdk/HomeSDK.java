// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): pay answers failed (1), on another thread, unless a test called setPaid(true).
package com.cmgame.homesdk;

import android.app.Activity;

public class HomeSDK {
	private static boolean paid;

	public static void setPaid(boolean p) {
		paid = p;
	}

	public static HomeSDK getInstance(GameInfo info, Activity activity, HomeSDKCallback callback) {
		return new HomeSDK();
	}

	public void pay(PaymentInfo info, HomeSDKCallback callback) {
		PayResultInfo result = new PayResultInfo(paid ? 0 : 1);
		new Thread(() -> callback.onPayResult(result)).start();
	}

	public void exitGame() {
	}
}
