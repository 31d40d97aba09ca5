/*
 * Each screen's object lives in a public field on MainCanvas that the matching init sets and free
 * sets to null. Every free also empties the global ImageCreat and ResManager caches, so resources
 * held by any other live screen go with it. The start screen also owns a Message dialog in msg,
 * which takes all input while it is shown. Its back key opens a yes/no dialog, and confirming
 * frees the start screen and switches MainCanvas to SCREEN_VOLUETION. All _proprotocols and
 * _key_up methods are empty, and the collect screen ignores touch events.
 */
package garlaro.data;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;

import scene.ResManager;

import garlaro.gameFuBen.GuanKaChoose;
import garlaro.gameJJC.JJCChoose;
import garlaro.gameUI.GameBag;
import garlaro.gameUI.GameChou;
import garlaro.gameUI.GameCollect;
import garlaro.gameUI.GameEgg;
import garlaro.gameUI.GameLao;
import garlaro.gameUI.GameMode;
import garlaro.gameUI.GamePaiMai;
import garlaro.gameUI.GameRenWu;
import garlaro.gameUI.GameShop;
import garlaro.gameUI.GameStart;
import garlaro.main.MainCanvas;
import garlaro.utils.DDeBug;
import garlaro.utils.ImageCreat;
import garlaro.utils.KeyCode;
import garlaro.utils.Message;

/**
 * Routes each screen's lifecycle to its object on MainCanvas. init creates the object, run, draw
 * and key_down forward to it, and free drops it. Only the shop methods and mode_draw check for null, so every
 * other screen must be inited before its run, draw or key calls, or they throw.
 */
public class GameUiData {
	/**
	 * Created only by gameStart_init; the gameStart draw and key methods dereference it, so they
	 * need gameStart_init to have run first.
	 */
	public Message msg;
	/**
	 * Set once by the constructor; every method reads or replaces the screen fields on this
	 * canvas.
	 */
	public MainCanvas mcCanvas;
	
	public GameUiData(MainCanvas mc){
		
		mcCanvas=mc;
	}
	
	/**模式**/
	public void mode_init()
	
    {
	// Replaces any earlier GameMode without going through mode_free, so the image and resource
	// caches are not cleared here.
	mcCanvas.gameMode = new GameMode(mcCanvas);
		
    }

	public void mode_proprotocols(String proprotocols)
	
    {
		
    }

	public void mode_run()
	
    {
		mcCanvas.gameMode.run();
    }

	public void mode_draw(Graphics g)
	
    {
		if(mcCanvas==null)
			System.out.println("mcCanvas==null");
		// While gameMode is null, this logs and draws nothing, so a frame between mode_free and
		// mode_init is blank rather than a crash.
		if(mcCanvas.gameMode==null)
			System.out.println("mcCanvas.gameMode==null");
		else
			mcCanvas.gameMode.draw(g);
    }

	/**
	 * Touch input; the int overload below carries key codes, and both forward unchanged to the
	 * same screen object.
	 */
	public void mode_key_down(MotionEvent event)
	
    {
		mcCanvas.gameMode.keyDown(event);
    }
	
	public void mode_key_down(int keyCode)
	
    {
		mcCanvas.gameMode.keyDown(keyCode);
    }

	public void mode_key_up(int keyCode)
	
    {

    }

	public void mode_free()

	 {
		DDeBug.pl("清空gameMode界面");
		 // After this, mode_run and the key methods throw until mode_init runs again, while
		 // mode_draw only logs.
		 mcCanvas.gameMode=null;
		 // Both calls are global, not per screen, so anything another live screen loaded is
		 // dropped too and must be reloaded by that screen.
		 ImageCreat.removeAllImage();
		 ResManager.removeAll();
	 }
	
	/**商店**/
	public void shop_init(int tempState ) {
		
		// tempState is passed straight to the GameShop constructor; what it selects is decided
		// there.
		mcCanvas.gameShop = new GameShop(mcCanvas,tempState);
	}

	public void shop_proprotocols(String proprotocols) {
		
	}
	

	public void shop_run() {
		// This null check, repeated in the draw and key methods, lets frame calls arrive before
		// shop_init or after shop_free without throwing.
		if(mcCanvas.gameShop!=null)
			mcCanvas.gameShop.run();
	}

	public void shop_draw(Graphics g) {
		if(mcCanvas.gameShop!=null)
			mcCanvas.gameShop.draw(g);
	}

	public void shop_key_down(MotionEvent event) {
		if(mcCanvas.gameShop!=null)
			mcCanvas.gameShop.keyDown(event);
	}
	
	public void shop_key_down(int keyCode)
	
    {	if(mcCanvas.gameShop!=null)
		mcCanvas.gameShop.keyDown(keyCode);
    }

	public void shop_key_up(int keyCode) {

	}

	public void shop_free()

	 {   if(mcCanvas.gameShop!=null){
		DDeBug.pl("清空gameShop界面");
		 mcCanvas.gameShop=null;
		 ImageCreat.removeAllImage();
		 ResManager.removeAll();
	   
		}
	 }

	
	/**背包**/
	public void bag_init() {
		
		mcCanvas.gameBag = new GameBag(mcCanvas);
	}

	public void bag_proprotocols(String proprotocols) {
		
	}

	public void bag_run() {
		 mcCanvas.gameBag.run();
	}

	public void bag_draw(Graphics g) {
		mcCanvas.gameBag.draw(g);
	}

	public void bag_key_down(MotionEvent event) {
		mcCanvas.gameBag.keyDown(event);
	}
	
	
	public void bag_key_down(int keyCode)
	
    {	
		mcCanvas.gameBag.keyDown(keyCode);
    }
	

	public void bag_key_up(int keyCode) {

	}

	public void bag_free()  {
		DDeBug.pl("清空gameBag界面");
		mcCanvas.gameBag = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	
	/**竞技场**/
	
	public void pvp_init() {

		// The arena screen is a JJCChoose stored in the gamePvp field.
		mcCanvas.gamePvp = new JJCChoose(mcCanvas);		
	}

	public void pvp_proprotocols(String proprotocols) {
		
	}

	public void pvp_run() {
		mcCanvas.gamePvp.run();
	}

	public void pvp_draw(Graphics g) {
		mcCanvas.gamePvp.draw(g);
	}

	public void pvp_key_down(MotionEvent event) {
		mcCanvas.gamePvp.keyDown(event);
	}
	
	public void pvp_key_down(int keyCode)
	
    {	
		mcCanvas.gamePvp.keyDown(keyCode);
    }
	

	public void pvp_key_up(int keyCode) {

	}

	public void pvp_free() {
		DDeBug.pl("清空gamePvp界面");
		mcCanvas.gamePvp = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	/**抽宠抽卡**/
	public void chou_init() {
		
		mcCanvas.gameChou = new GameChou(mcCanvas);
		
	}

	public void chou_proprotocols(String proprotocols) {
		
	}

	public void chou_run() {
		mcCanvas.gameChou.run();
	}

	public void chou_draw(Graphics g) {
		mcCanvas.gameChou.draw(g);
	}

	public void chou_key_down(MotionEvent event) {
		mcCanvas.gameChou.keyDown(event);
	}

	public void chou_key_down(int keyCode)
	
    {	
		mcCanvas.gameChou.keyDown(keyCode);
    }
	
	public void chou_key_up(int keyCode) {

	}

	public void chou_free() {
		DDeBug.pl("清空gameChou界面");
		mcCanvas.gameChou = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}


	/**任务**/
	
	public void renWu_init() {
		
		mcCanvas.gameRenWu = new GameRenWu(mcCanvas);
		
	}

	public void renWu_proprotocols(String proprotocols) {
		
	}

	public void renWu_run() {
		mcCanvas.gameRenWu.run();
	}

	public void renWu_draw(Graphics g) {
		mcCanvas.gameRenWu.draw(g);
	}

	public void renWu_key_down(MotionEvent event) {
		mcCanvas.gameRenWu.keyDown(event);
	}
	
	public void renWu_key_down(int keyCode)
	
    {	
		mcCanvas.gameRenWu.keyDown(keyCode);
    }

	public void renWu_key_up(int keyCode) {

	}

	public void renWu_free() {
		DDeBug.pl("清空gameRenWu界面");
		mcCanvas.gameRenWu = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/**拍卖**/
	public void paiMai_init() {
		
		mcCanvas.gamePaiMai = new GamePaiMai(mcCanvas);
		
	}

	public void paiMai_proprotocols(String proprotocols) {
		
	}

	public void paiMai_run() {
		mcCanvas.gamePaiMai.run();
	}

	public void paiMai_draw(Graphics g) {
		mcCanvas.gamePaiMai.draw(g);
	}

	public void paiMai_key_down(MotionEvent event) {
		mcCanvas.gamePaiMai.keyDown(event);
	}
	
	public void paiMai_key_down(int keyCode)
	
    {	
		mcCanvas.gamePaiMai.keyDown(keyCode);
    }

	public void paiMai_key_up(int keyCode) {

	}

	public void paiMai_free() {
		DDeBug.pl("清空gamePaiMai界面");
		mcCanvas.gamePaiMai = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}

	
	/**扭蛋**/
	public void egg_init() {
		
		mcCanvas.gameEgg = new GameEgg(mcCanvas);
	}

	public void egg_proprotocols(String proprotocols) {
		
	}

	public void egg_run() {
		mcCanvas.gameEgg.run();
	}

	public void egg_draw(Graphics g) {
		mcCanvas.gameEgg.draw(g);
	}

	public void egg_key_down(MotionEvent event) {
		mcCanvas.gameEgg.keyDown(event);
	}
	public void egg_key_down(int keyCode)
	
    {	
		mcCanvas.gameEgg.keyDown(keyCode);
    }

	public void egg_key_up(int keyCode) {
		
	}
	
	public void egg_free() {
	
		DDeBug.pl("清空gameEgg界面");
		mcCanvas.gameEgg = null;    
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	/**掠夺**/
	
	public void lao_init() {
		
		mcCanvas.gameLao = new GameLao(mcCanvas);	
	}

	public void lao_proprotocols(String proprotocols) {
		
	}

	public void lao_run()  {
		mcCanvas.gameLao.run();
	}

	public void lao_draw(Graphics g) {
		mcCanvas.gameLao.draw(g);
	}

	public void lao_key_down(MotionEvent event) {
		mcCanvas.gameLao.keyDown(event);
	}
	
	public void lao_key_down(int keyCode)
	
    {	
		mcCanvas.gameLao.keyDown(keyCode);
    }

	public void lao_key_up(int keyCode) {

	}

	public void lao_free() {
		DDeBug.pl("清空gameLao界面");
		mcCanvas.gameLao = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();

	}
	
	
	/**关卡*/
	public void guanKa_init() {
		
		// The level screen is stored in guanKaChoose, not in a field named after guanKa.
		mcCanvas.guanKaChoose=new GuanKaChoose(mcCanvas);
		
	}

	public void guanKa_proprotocols(String proprotocols) {
		
	}  

	public void guanKa_run() {		
		mcCanvas.guanKaChoose.run();
	}

	public void guanKa_draw(Graphics g) {
		mcCanvas.guanKaChoose.draw(g);
	}

	public void guanKa_key_down(MotionEvent event) {
		mcCanvas.guanKaChoose.keyDown(event);

	}
	
	public void guanKa_key_down(int keyCode)
	
    {	
		mcCanvas.guanKaChoose.keyDown(keyCode);
    }

	public void guanKa_key_up(int keyCode){

	}

	public void guanKa_free() {

		DDeBug.pl("清空guanKaChoose界面");
		mcCanvas.guanKaChoose = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}
	
	
	/** 收集界面 */
	public void gameCollect_init(int tempState) {

		// tempState is passed straight to GameCollect, as with the shop.
		mcCanvas.gameCollect = new GameCollect(mcCanvas,tempState);
		
	}

	public void gameCollect_proprotocols(String proPro) {

	}

	public void gameCollect_run() {
		mcCanvas.gameCollect.run();
	}

	public void gameCollect_draw(Graphics g) {
		mcCanvas.gameCollect.draw(g);
	}

	/**
	 * Touch events are dropped here; only key codes reach the collect screen.
	 */
	public void gameCollect_key_down(MotionEvent event) {
	}
	
	public void gameCollect_key_down(int keyCode)
	
    {	
		mcCanvas.gameCollect.keyDown(keyCode); 
    }

	public void gameCollect_key_up(int keyCode) {

	}

	public void gameCollect_free() {

		DDeBug.pl("清空gameCollect界面");
		mcCanvas.gameCollect = null;	
		ImageCreat.removeAllImage();
		ResManager.removeAll();
	}


    /**游戏开始界面**/
	public void gameStart_init() {
		mcCanvas.gameStart = new GameStart(mcCanvas);
		// A new Message on each init discards any dialog left open by an earlier start screen.
		this.msg=new Message();
	}

	public void gameStart_proprotocols(String str) {

	}

	public void gameStart_run() {
		mcCanvas.gameStart.run();
	}

	public void gameStart_draw(Graphics g) {
		mcCanvas.gameStart.draw(g);
		// The dialog is drawn after the screen so it appears on top of it.
		if(this.msg.isShow())
			msg.draw(g);		
	}

	public void gameStart_key_down(MotionEvent event) {
		// While the dialog shows, touches go only to msgKey and the start screen gets none.
		if(this.msg.isShow())
			this.msgKey(event);
		else
		    mcCanvas.gameStart.keyDown(event);
	}
	
	 public void gameStart_key_down(int keyCode){
		if(this.msg.isShow())
			this.msgKey(keyCode);
		
		else{
		  // 返回键：询问是否重新选择存档
		  if(keyCode==KeyEvent.KEYCODE_BACK){
			  // msgKey treats a reply dialog whose getCmdID() is 0 as confirmation and leaves the
			  // start screen; any other command id just closes the dialog.
			  this.msg.setMsg("是否重新选择存档", Message.TYPE_REPLY, 0);
			  this.msg.showMsg();
		  }else
		    mcCanvas.gameStart.keyDown(keyCode);
		}
	   }
	 
	 /**
	  * Behaves exactly like the single-argument overload; the KeyCode argument is not read.
	  */
	 public void gameStart_key_down(int keyCode,KeyCode e){

	    	if(this.msg.isShow())
	    		this.msgKey(keyCode);			
			else{
			  if(keyCode==KeyEvent.KEYCODE_BACK){
				  this.msg.setMsg("是否重新选择存档", Message.TYPE_REPLY, 0);
				  this.msg.showMsg();
			  }else
			    mcCanvas.gameStart.keyDown(keyCode);
			}
	    	
	 }
	 
	 /**
	  * Only DPAD_CENTER acts on the dialog; every other key goes to msg.key. A tips dialog closes
	  * only when getMsgEvent() is 0 and otherwise stays open. A reply dialog with command 0
	  * closes, frees the start screen and changes screen. Any other command only closes it.
	  */
	 private void msgKey(int keyCode){
			
			if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
				if(this.msg.getMsgType()==Message.TYPE_TIPS){	
					if(this.msg.getMsgEvent()==0){		
					  this.msg.closeMsg();
					}		 
				}else if(this.msg.getMsgType()==Message.TYPE_REPLY){
					if(this.msg.getCmdID()==0){
						this.msg.closeMsg();
						// From here gameStart is null, so the gameStart run and draw calls would
						// throw until gameStart_init runs again; isGameStart is cleared before the
						// screen switch.
						this.gameStart_free();  
				        mcCanvas.isGameStart=false;
						mcCanvas.process_set(MainCanvas.SCREEN_VOLUETION);

					}else{
						this.msg.closeMsg();
					}
				}
							
			}else{
				this.msg.key(keyCode);
			}

	    }

	 /**
	  * Touch counterpart of the key version: only taps that msg.isOnButton accepts do anything. A
	  * tap elsewhere is ignored rather than passed on, whereas other keys are forwarded to
	  * msg.key.
	  */
	 private void msgKey(MotionEvent evt){	
		
		if(this.msg.isOnButton(evt)){
			if(this.msg.getMsgType()==Message.TYPE_TIPS){	
				if(this.msg.getMsgEvent()==0){		
				  this.msg.closeMsg();
				}		 
			}else if(this.msg.getMsgType()==Message.TYPE_REPLY){
				if(this.msg.getCmdID()==0){
					this.msg.closeMsg();
					this.gameStart_free();
			        mcCanvas.isGameStart=false;
					mcCanvas.process_set(MainCanvas.SCREEN_VOLUETION);
					 
				}else{
					this.msg.closeMsg();
				}
			}
			
		}
		
	}

	public void gameStart_key_up(int keyCode) {

	}

	/**
	 * msg is left as it is; the next gameStart_init replaces it with a fresh Message.
	 */
	public void gameStart_free() {

		DDeBug.pl("清空gameStart界面");
		mcCanvas.gameStart = null;
		ImageCreat.removeAllImage();
		ResManager.removeAll();

	}

}
