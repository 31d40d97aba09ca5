// Stand-in for the China Mobile TV platform SDK (com.cmgame.homesdk): a payment result, 0 paid, 1 failed, 2 cancelled.
package com.cmgame.homesdk;

public class PayResultInfo {
	private final int result;

	PayResultInfo(int result) {
		this.result = result;
	}

	public int getPayResult() {
		return result;
	}
}
