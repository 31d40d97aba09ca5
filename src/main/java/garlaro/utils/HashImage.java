/*
 * Loads one image through ResManager and pairs it with a use count and its name, as an entry in
 * ImageCreat's cache. A name containing "_TRAN_" has the marker removed and is loaded with the
 * two-argument createImage and true.
 */
package garlaro.utils;

import android.util.Log;

import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.main.MainMIDlet;

public class HashImage{
	public Image image;
	public int count;
	public String name;
	public static final String TRAN = "_TRAN_";
	public HashImage(String name){
		try {
			if(!name.contains(TRAN)){
				this.image = Image.createImage(ResManager.getInputStreamFromRes(name));
			}else{
				name = name.replace(TRAN, "");
				Log.e("", "TRAN:"+name);
				this.image = Image.createImage(ResManager.getInputStreamFromRes(name),true);
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		try {
			this.name = name;
			// count starts at 0, so a new entry holds 1 even if the load failed and image is null.
			count++;
		} catch (Exception e) {
			MainMIDlet.debugCatch(e);	
		}
	}
	public Image getImage() {
		return image;
	}
	public int getCount() {
		return count;
	}
	public void remove(){
		image = null;
	}
}
