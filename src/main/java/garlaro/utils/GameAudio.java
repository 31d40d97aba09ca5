/*
 * Plays the game's audio in one of two modes, chosen by the type passed to the constructor. A
 * music instance plays one track at a time from MUSIC_RES through a MediaPlayer. A sound instance
 * loads every SOUND_RES effect into a SoundPool up front. The constructor sets the type, builds
 * the matching backend, then applies the shared static volume for that mode. play is the public
 * entry point: it routes to playMusic or playSound. setVolume writes back into the static
 * MUSIC_VOLUME or SOUND_VOLUME, so an instance built later starts at the same level.
 */
package garlaro.utils;

import android.annotation.SuppressLint;
import android.content.res.AssetFileDescriptor;
import android.content.res.AssetManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;

import java.util.HashMap;

import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;

public class GameAudio {
	/**
	 * MUSIC_RES index of the last track playMusic set up, used to avoid restarting the track that
	 * is already playing.
	 */
	private int index;
	private byte type;
	/**
	 * Last volume passed to setVolume; playSound uses it as both left and right volume.
	 */
	private float volume;
	private float volumeTow;
	private MediaPlayer mMediaPlayer;
	private SoundPool mSoundPool;
	/**
	 * Maps each SOUND_* index to the id returned by SoundPool.load; an index whose asset failed to
	 * open has no entry.
	 */
	private HashMap<Integer, Integer> mSoundPoolMap;
	/* 音乐 */
	public final static int MUSIC_LOGO = 0;
	public final static int MUSIC_UIMUSIC = 1;
	public final static int MUSIC_ZD1 = 2;
	public final static int MUSIC_ZD2 = 3;
	public final static int MUSIC_BACKGROUND = 4;
	/* 音效 */
	public final static int SOUND_ANNIU = 0;
	public final static int SOUND_SHENGLI = 1;
	public final static int SOUND_SHIBAI = 2;
	public final static int SOUND_TU = 3;
	public final static int SOUND_HUO = 4;
	public final static int SOUND_SHUI = 5;
	public final static int SOUND_DIAN = 6;
	public final static int SOUND_CAO = 7;
	public final static int SOUND_FENG = 8;
	public final static int SOUND_PUTONG = 9;
	public final static int SOUND_BOX = 10;
	public final static int SOUND_BAOXIANG = 11;
	public final static int SOUND_QIEHUAN = 12;
	public final static int SOUND_DUIHUAYIN = 13;
	public final static int SOUND_CHENGGONG = 14;
	public final static int SOUND_RONGHE = 15;
	public final static int SOUND_EGG = 16;
	public final static int SOUND_CHOUJIANG = 17;
	public final static int SOUND_BUHUO = 18;
	public final static int SOUND_BUHUOCG = 19;
	public final static int SOUND_BUHUOSB = 20;
	public final static int SOUND_JIESUO = 21;
	public final static int SOUND_BIANDUIONE = 22;
	public final static int SOUND_BIANDUITOW = 23;
	
	/**
	 * TYPE_MUSIC selects the MediaPlayer path and TYPE_SOUND the SoundPool path; isMusic and
	 * isSound test against these.
	 */
	public final static byte TYPE_MUSIC = 0x00;
	public final static byte TYPE_SOUND = 0x01;
	/**music资源文件列表*/
	public final static String[] MUSIC_RES = {
		"audio/music/logo.mp3",
		"audio/music/uimusic.mp3",
		"audio/music/zd1.mp3",
		"audio/music/zd2.mp3",
		"audio/sound/background.ogg"
		};
	/**sound资源文件列表*/
	public final static String[] SOUND_RES ={
		"audio/sound/anniu.ogg",
		"audio/sound/shengli.ogg",
		"audio/sound/shibai.ogg",
		"audio/sound/tu.ogg",
		"audio/sound/huo.ogg",
		"audio/sound/shui.ogg",
		"audio/sound/dian.ogg",
		"audio/sound/cao.ogg",
		"audio/sound/feng.ogg",
		"audio/sound/ptgj.ogg",
		"audio/sound/libao.ogg",
		"audio/sound/baoxiang.ogg",
		"audio/sound/qiehuan.ogg",
		"audio/sound/duihuayin.ogg",
		"audio/sound/chenggong.ogg",
		"audio/sound/ronghe.ogg",
		"audio/sound/niudan.ogg",
		"audio/sound/choujiang.ogg",
		"audio/sound/buhuo.ogg",
		"audio/sound/buhuochenggong.ogg",
		"audio/sound/buhuoshibai.ogg",
		"audio/sound/weijiesuo.ogg",
		"audio/sound/biandui1.ogg",
		"audio/sound/biandui2.ogg"
		};
	/*音量大小*/
	public static float SOUND_VOLUME = 1;
	/**
	 * Static and shared by all instances: the constructor reads it and setVolume overwrites it.
	 */
	public static float MUSIC_VOLUME = 1;
	public GameAudio(byte type) {
		setType(type);
		load();
		// Runs after load because setVolume needs the player or pool that load creates.
		setVolume(isMusic() ? MUSIC_VOLUME : SOUND_VOLUME);
	}
	
	@SuppressLint("UseSparseArrays")
	private void load() {
		if(isMusic()){
			mMediaPlayer = new MediaPlayer();
		}else {
			// Max streams equals the number of effects, so each effect can sound at the same time
			// as the others.
			mSoundPool = new SoundPool(SOUND_RES.length, AudioManager.STREAM_MUSIC, 0);
			mSoundPoolMap = new HashMap<Integer, Integer>();
			AssetManager am = MainActivity.gactiviy.getAssets();
			for (int i = 0; i < SOUND_RES.length; i++) {
				// Each asset is tried on its own, so one that fails to open is logged and skipped
				// while the rest still load.
				try {
					// 从assets目录下载入音效
					AssetFileDescriptor afd = am.openFd( SOUND_RES[i] );
					// 存入到Hash表，使其与与要播放音效绑定
					mSoundPoolMap.put(i, mSoundPool.load(afd, 0));
					afd.close();
					} catch (Exception e) {
						e.printStackTrace();
					}
			}
		}
	}
	
	public void play(int index, boolean isLoop){
		// Nothing plays unless MainCanvas.isHaveMusic is 0; any other value silences both music
		// and effects.
		if(MainCanvas.isHaveMusic == 0){
			if(isMusic()){
				playMusic(index, isLoop);
			}else if(isSound()){
				playSound(index);
			}
		}
	}
	
	private void playMusic(int index, boolean isLoop){
		try {
			// If a track is already playing with the same index, it keeps going rather than
			// restarting. A paused or finished track with the same index is loaded again from the
			// start.
			if(mMediaPlayer.isPlaying()){
				if(index==getIndex()){
					return;
				}
				stop();
			}
			setIndex(index);
			// reset returns the MediaPlayer to its idle state, which setDataSource needs before
			// the next track can be set.
			mMediaPlayer.reset();
			AssetManager am = MainActivity.gactiviy.getAssets();
			// The index is stored before the asset opens, so an index outside MUSIC_RES throws
			// here and the exception is caught below.
			AssetFileDescriptor afd = am.openFd( MUSIC_RES[index] );
			mMediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
			afd.close();
			mMediaPlayer.setLooping(isLoop);
			playMusic();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void playMusic() {
		try {
			// prepare is synchronous, so start only runs once the track is ready.
			mMediaPlayer.prepare();
			mMediaPlayer.start();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void playSound(int index){
		try {
			// 播放音效
			mSoundPool.play( mSoundPoolMap.get(index), getVolume(), getVolume(), 0, 0, 1 );
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	

	/**
	 * playSound reads the volume field on every call, so later effects use the new level even if
	 * the per-id setVolume loop stops on a missing entry.
	 */
	public void setVolume(float volume) {
		try {
			this.volume = volume;
			if(isMusic()){
				MUSIC_VOLUME = volume;
				mMediaPlayer.setVolume(volume, volume);
			}else if(isSound()){
				SOUND_VOLUME = volume;
				for (int i = 0; i < SOUND_RES.length; i++) {
					mSoundPool.setVolume(mSoundPoolMap.get(i),volume,volume);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * This method and pause, stop, isPlaying and isLooping use mMediaPlayer, which only a
	 * TYPE_MUSIC instance creates.
	 */
	public void start(){
		mMediaPlayer.start();
	}
	
	public void pause(){
		mMediaPlayer.pause();
	}
	
	public void stop(){
		try {
			mMediaPlayer.stop();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isPlaying() {
		return mMediaPlayer.isPlaying();
	}
	
	public boolean isLooping(){
		return mMediaPlayer.isLooping();
	}
	
	public boolean isMusic() {
		return getType()==TYPE_MUSIC;
	}

	public boolean isSound() {
		return getType()==TYPE_SOUND;
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public byte getType() {
		return type;
	}

	public void setType(byte type) {
		this.type = type;
	}

	public float getVolume() {
		return volume;
	}

	
}
