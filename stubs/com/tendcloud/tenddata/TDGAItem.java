// Stand-in for TalkingData Game Analytics (com.tendcloud.tenddata): item purchase reports; accepts them and sends nothing.
package com.tendcloud.tenddata;

public class TDGAItem {
	public static void onPurchase(String item, int number, double price) {
	}
}
