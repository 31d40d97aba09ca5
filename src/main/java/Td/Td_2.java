/*
 * Reports to TalkingData Game Analytics through static calls: account setup keyed by the device
 * id, a fixed payment-success event, named events without parameters, and item purchases.
 */
package Td;

import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAItem;
import com.tendcloud.tenddata.TalkingDataGA;

import garlaro.main.MainActivity;

/** The game's calls to TalkingData Game Analytics. */
public class Td_2 {
	public static TDGAAccount account;

	public static void tdaccountinit() {
		// Reads MainActivity.gactiviy, so call this only after that field is set; the account id
		// is the device id.
		account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(MainActivity.gactiviy));
	}

	public static void tdpay() {
		TalkingDataGA.onEvent("支付成功", null);
	}

	public static void onEvent(String eventId) {
		TalkingDataGA.onEvent(eventId, null);
	}

	public static void toonPurchase(String item, int count, int price) {
		TDGAItem.onPurchase(item, count, price);
	}
}
