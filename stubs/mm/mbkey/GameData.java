// Stand-in for the activation-code (激活码) server client: it always refuses, as an error toast through MainActivity's handler.
package mm.mbkey;

import garlaro.main.MainActivity;

public class GameData {
	public static String getCDKey_CDKey;
	private static final GameData instance = new GameData();

	public static GameData getInstance() {
		return instance;
	}

	public void send_useCode(String code) {
		refuse("激活码无效");
	}

	public void send_getCDKey() {
		refuse("领取激活码失败");
	}

	public void send_getCDKeyCount() {
		refuse("查询激活码失败");
	}

	private static void refuse(String text) {
		MainActivity.gactiviy.handler.obtainMessage(MainActivity.MESSAGEWHAT_ERROR, text).sendToTarget();
	}
}
