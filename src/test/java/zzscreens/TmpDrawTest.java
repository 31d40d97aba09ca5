package zzscreens;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import java.io.FileOutputStream;
import javax.microedition.lcdui.Graphics;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import garlaro.data.*;
import garlaro.main.*;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TmpDrawTest {
	Bitmap bmp = Bitmap.createBitmap(1280, 720, Bitmap.Config.ARGB_8888);
	Graphics g = new Graphics(new Canvas(bmp), new Paint());
	MainCanvas mc;
	void key(int k) { mc.onKeyDown(k, null); mc.onKeyUp(k, null); }
	void shot(String n) throws Exception { mc.draw(g); bmp.compress(Bitmap.CompressFormat.PNG, 100, new FileOutputStream("/tmp/scr_" + n + ".png")); }
	@Test
	public void draws() throws Exception {
		Robolectric.buildActivity(MainActivity.class).create();
		mc = MainActivity.gsurface;
		NeedSaveData.setMoney(5000);
		SavePetData.removeByAll();
		PetData a = new PetData(0, 1, 10); a.setPetId(5); SavePetData.addPetData(a);
		PetData b = new PetData(1, 2, 20); b.setPetId(103); SavePetData.addPetData(b);
		NeedSaveData.SHOP_NUM[4] = a.getPetAllId();
		mc.process_set(16); shot("egg0");
		key(23); shot("egg1"); key(23); mc.gameEgg.draw(g); Thread.sleep(2100); mc.gameEgg.run(); shot("egg2");
		key(23); key(4);
		mc.tap_x = 1; mc.process_set(11); shot("fuse0");
		for (int k : new int[] { 20, 23 }) key(k); shot("cangku");
		for (int k : new int[] { 23, 22, 22, 23, 23 }) key(k); shot("fuse1");
		key(20); key(23); shot("fuse2"); key(23); shot("fuse3");
		mc.tap_x = 0; mc.process_set(10); key(22); shot("shop1");
		mc.process_set(21); shot("collect");
		mc.process_set(8); shot("more");
	}
	@Test
	public void eggTeach() throws Exception {
		Robolectric.buildActivity(MainActivity.class).create();
		mc = MainActivity.gsurface;
		SavePetData.removeByAll();
		PetData a = new PetData(0, 1, 10); a.setPetId(5); SavePetData.addPetData(a);
		NeedSaveData.SHOP_NUM[4] = a.getPetAllId();
		mc.process_set(9);
		mc.teach = new garlaro.gameUI.Teach(mc, 3); mc.isTeach = true;
		int n = SavePetData.getNum();
		for (int i = 0; i < 9; i++) { shot("teach" + i); key(23); mc.process_tick(); if (i == 7) { Thread.sleep(2100); mc.process_tick(); shot("teach8b"); } }
		System.out.println("TEACH " + NeedSaveData.TECHE_GUANKA[2] + " " + (SavePetData.getNum() - n) + " " + mc.isTeach + " " + mc.screen_index);
	}
}
