package garlaro.game;

import static org.junit.Assert.*;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import garlaro.main.GameTestRunner;
import garlaro.data.PetData;
import garlaro.gameFuBen.GuanKaEnemy;
import garlaro.main.MainActivity;
import garlaro.utils.Maths;

@RunWith(GameTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScratchBattleTest {
	@Test
	public void many() throws Exception {
		Robolectric.buildActivity(MainActivity.class).create();
		int frames = 0, maxRounds = 0;
		android.graphics.Bitmap bmp = android.graphics.Bitmap.createBitmap(1280, 720, android.graphics.Bitmap.Config.ARGB_8888);
		javax.microedition.lcdui.Graphics g = new javax.microedition.lcdui.Graphics(new android.graphics.Canvas(bmp), new android.graphics.Paint());
		for (int n = 0; n < 3; n++) {
			int lv = 1 + Maths.nextInt(90);
			PetData a = GuanKaEnemy.petData(lv, Maths.nextInt(6) * 100 + Maths.nextInt(19));
			PetData b = GuanKaEnemy.petData(Math.max(1, lv + Maths.nextInt(11) - 5), Maths.nextInt(6) * 100 + Maths.nextInt(19));
			MainActivity.gsurface.myHp = n % 3 == 0 ? 5 : 0;
			Freestyle f = new Freestyle(a, b, MainActivity.gsurface, 0, 1);
			f.run();
			for (int i = 0; i < 2000 && !f.txtFight.isOver; i++) Thread.sleep(2);
			assertTrue(f.txtFight.isOver);
			int my = f.petMy.getEndHP(), other = f.petOther.getEndHP();
			assertTrue(my >= 0 && other >= 0 && (my == 0 || other == 0));
			maxRounds = Math.max(maxRounds, f.txtFight.roundLoop);
			int i = 0;
			for (; i < 100000 && (f.imageFight == null || !f.imageFight.isOver); i++) { f.run(); f.draw(g); if (n == 2 && (i == 3 || i == 30 || i == 60)) try (java.io.FileOutputStream o = new java.io.FileOutputStream("/tmp/battle_" + i + ".png")) { bmp.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, o); } }
			frames = Math.max(frames, i);
			assertTrue(f.imageFight.isOver);
			assertEquals(my, f.imageFight.petMy.getEndHP());
			assertEquals(other, f.imageFight.petOther.getEndHP());
			f.free();
			if (n < 5) System.out.println("fight lv " + lv + " rounds " + f.txtFight.roundLoop + " frames " + i + " hp " + my + "/" + other);
		}
		System.out.println("max rounds " + maxRounds + " max frames " + frames);
	}
}
