/*
 * Parses a dialogue XML file once, in the constructor, into a list. The lines are then handed out
 * in order through hasNext and getNextInfo. The cursor never resets, so each instance plays its
 * script only once.
 */
package garlaro.diolog;

import android.util.Xml;

import java.io.InputStream;
import java.util.Vector;

import org.xmlpull.v1.XmlPullParser;

import scene.ResManager;

import garlaro.utils.DDeBug;

/**
 * A dialogue script, /diolog/*.xml, read in order. Each line is
 * {@code <info id="4" image="-1" weizhi="0">text</info>}.
 */
public class DiologMain {
	private Vector<DiologInfo> infos = new Vector<DiologInfo>();
	private int index;

	public DiologMain(String path) {
		try {
			InputStream in = ResManager.getInputStreamFromRes(path);
			XmlPullParser p = Xml.newPullParser();
			p.setInput(in, "UTF-8");
			// Only info start tags are read; all other events are passed over.
			for (int e = p.getEventType(); e != XmlPullParser.END_DOCUMENT; e = p.next()) {
				if (e == XmlPullParser.START_TAG && p.getName().equals("info")) {
					// The attributes are read before nextText, which moves the parser on to the
					// end tag.
					infos.addElement(new DiologInfo(attr(p, "id"), attr(p, "image"), attr(p, "weizhi"), p.nextText()));
				}
			}
			in.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private static int attr(XmlPullParser p, String name) {
		// A missing attribute gives parseInt a null, which throws and stops the constructor's
		// parse.
		return Integer.parseInt(p.getAttributeValue(null, name));
	}

	/** 打印全部对话 */
	public void showAll() {
		for (DiologInfo d : infos) {
			DDeBug.pl(d.id + " " + d.getImageName() + " " + d.getWeiZhi() + " " + d.getDiolog());
		}
	}

	public boolean hasNext() {
		return index < infos.size();
	}

	public DiologInfo getNextInfo() {
		// Call only while hasNext() is true, or elementAt throws.
		return infos.elementAt(index++);
	}
}
