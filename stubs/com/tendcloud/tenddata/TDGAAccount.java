// Stand-in for TalkingData Game Analytics (com.tendcloud.tenddata): the player's account; nothing is sent.
package com.tendcloud.tenddata;

public class TDGAAccount {
	public static TDGAAccount setAccount(String accountId) {
		return new TDGAAccount();
	}
}
