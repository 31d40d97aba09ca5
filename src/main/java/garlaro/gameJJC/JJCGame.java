/*
 * Runs an arena match between the player's chosen pets and a three-pet opponent team as a state
 * machine of READY, FIGHT, SHAN, WIN and LOSE. changeState builds both teams and sets each state
 * up. run then advances the current Freestyle bout every frame. When a bout ends, chackIsOver
 * drops the beaten pet from the head of its team, and SHAN starts the next bout with the survivor
 * against the next pet. draw and the key and touch handlers branch on the same state, and a shown
 * Message dialog takes input first. Teams, carried HP and the waveOver frame counter are all kept
 * on the shared MainCanvas.
 */
package garlaro.gameJJC;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.game.Freestyle;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class JJCGame implements Father{
	public static final int READY=0;
	public static final int FIGHT=1;
	public static final int WIN=2;
	public static final int LOSE=3;
	public static final int SHAN=4;
	public MainCanvas mc;
	public int state=READY;
	/**
	 * Set when a bout ends: 1 means my pet lost, 2 means the enemy pet lost; SHAN reads it to pick
	 * which side swaps in a new pet.
	 */
	public int overNum;
	public Freestyle freestyle;
	public int tick;
	public BtnFocus btnFocus;
	/**
	 * Indexed by getPetTyp() of the opponent pet at mc.petAllId, so that type must be 0, 1 or 2.
	 */
	private int[] jiangli={1,5,10};//胜利时候的奖励
	public int index;
	/**
	 * Pets in the current bout; the survivor is reused when only the other side swaps.
	 */
	public PetData petIsMy;
	public PetData petEnemy;
	public int petArena;
	/**
	 * Row of MapBack.string used for the background; set in READY from getAllMissionL()-1.
	 */
	public int randomMap;
	/**
	 * Selected option on the lose screen, kept in 0..2.
	 */
	public int loop;

	public DiologUI diologUI;
	public boolean isLogic;
	/**
	 * Set by draw once the transition wipe has finished; run waits for it before swapping pets.
	 */
	public boolean isClose;
	/**
	 * Touch hit box of the first lose option, with widh as the step to the next one; drawLose
	 * overwrites these with the drawn button size.
	 */
	public int menuX=(210);
	public int menuY=(377);
	public int menuW=(110);
	public int menuH=(40);
	public int widh=(110);
	public Pet pet;
	public Message msg;
	/**
	 * Clears carried HP, then READY builds both teams and moves straight on to FIGHT, so
	 * mc.petAllId and the saved pet choice must already be set.
	 */
	public JJCGame(MainCanvas mc){
		this.mc=mc;
		msg=new Message();
		mc.myHp=0;
		mc.otherHP=0;
		changeState(READY);
	}
	

	/**
	 * Both sides start with the pet at index 0 of their team.
	 */
	public void init() {
		freestyle=new Freestyle((PetData)mc.otherTeam.elementAt(0),(PetData)mc.myTeam.elementAt(0), mc, randomMap,2);
		petEnemy=(PetData)mc.otherTeam.elementAt(0);
		petIsMy=(PetData)mc.myTeam.elementAt(0);
	}
	public void initData() {
		mc.sceneNum=0;
		overNum=0;
		index=0;
		isClick=false;
		// Used in addArena for the reward and to record whether the match was won.
		pet=new Pet();
	}
	public void free() {
		if(freestyle!=null)
			freestyle.free();
		
	}

	public void run() {
		switch(state){
		case SHAN:
			if(freestyle!=null){
				freestyle.run();
			}
			// SHAN waits 16 frames, counted in mc.waveOver, before acting.
			if(mc.waveOver < 16){
				mc.waveOver++;
			}else{
				// Nothing is swapped until draw reports the wipe closed.
				if(isClose){
					if(overNum==1){//我方换下一只宠物
						// My pet lost, so my carried HP is zeroed and the surviving enemy's
						// remaining HP is kept in mc.otherHP.
						mc.myHp=0;
						mc.otherHP=freestyle.petOther.getEndHP();
						if(mc.myTeam!=null){
							if(freestyle!=null){
								freestyle.free();
								freestyle=null;
							}
							// The next bout keeps the surviving petEnemy and takes the new head of
							// myTeam.
							freestyle=new Freestyle(petEnemy, (PetData)mc.myTeam.elementAt(0), mc, randomMap,2);
							petIsMy=(PetData)mc.myTeam.elementAt(0);
						}else{
							pet.isWin=false;
							changeState(LOSE);
						}
					}else if(overNum==2){//敌方换下一只宠物
						// Mirror of the case above: my survivor's remaining HP is kept, and the
						// enemy side brings in its next pet.
						mc.myHp=freestyle.petMy.getEndHP();
						mc.otherHP=0;
						if(mc.otherTeam!=null){
							if(freestyle!=null){
								freestyle.free();
								freestyle=null;
							}
							freestyle=new Freestyle((PetData)mc.otherTeam.elementAt(0),petIsMy, mc, randomMap,2);
							petEnemy=(PetData)mc.otherTeam.elementAt(0);
						}else{
							pet.isWin=true;
							changeState(WIN);
						}
					}
					// chackIsOver sets an emptied team to null, so null here means the match is
					// over; WIN or LOSE has already been entered above.
					if(mc.otherTeam==null || mc.myTeam==null){
						mc.waveOver = 0;
						addMtach();
						addArena();
					}else{
						// Both teams still have pets; sceneNum is no longer 0, so FIGHT skips init
						// and keeps the Freestyle just built.
						changeState(FIGHT);
					}
				}
			}
			break;
		case FIGHT:
			if(freestyle!=null){
				freestyle.run();
				gameOver();
			}
			break;
		case READY:
			if(tick<6){
				tick++;
			}else{
				tick=0;
			}
			break;
		}
		// Runs every frame in every state, so a pending revive is picked up whatever the state.
		logicSend();
	}
	
	/**
	 * Releases the cached background image whose path comes from the randomMap row.
	 */
	private void freeMap(){
		if(mc.map1 != null){
			ImageCreat.removeImage("/touxiang/"+MapBack.string[randomMap][0]+".jpg");
			mc.map1 = null;
		}
	}
	
	/**
	 * After a revive, waits until the save reports isSaving and stop. With sendType 1, it sets
	 * overNum 1 and waveOver 16 so SHAN skips the wait and brings the rebuilt myTeam's first pet
	 * against petEnemy. Otherwise it just stops waiting.
	 */
	public void logicSend(){
		if(isLogic){
			if(mc.saveData.isSaving && mc.saveData.stop){
				if(mc.saveData.sendType==1){
					isLogic=false;
					overNum = 1;
					mc.waveOver = 16;
					changeState(SHAN);
				}else{
					isLogic=false;
				}
			}
		}
	}
	
	/**
	 * Turns a finished bout into a SHAN transition; -1 leaves the fight running.
	 */
	private void gameOver(){
		switch(chackIsOver()){
		case 0:
			//我方输
			overNum=1;
			mc.waveOver = 0;
			changeState(SHAN);
			break;
		case 1:
			//我方胜利
			overNum=2;
			mc.waveOver = 0;
			changeState(SHAN);
			break;
		}
	}
	
	/**
	 *我方输返回0，我方赢返回1，否则返回-1；我方宠物死完会显示败局，但是敌方宠物死完必然会还有我方宠物，因此不需要在此判断总体胜败，在胜利函数中判断即可
	 * @return
	 */
	public int chackIsOver(){
		// A bout counts as over only when Freestyle is in state 1 and its fight animation reports
		// isOver. Raising sceneNum then keeps later FIGHT entries from calling init.
		if(freestyle!=null&& freestyle.state==1&&freestyle.imageFight!=null&&freestyle.imageFight.isOver){
			mc.sceneNum++;
			// The enemy's HP is tested first, so only an enemy end HP of exactly 0 counts as my
			// win; anything else counts as my loss. For example, winning with three enemies leaves
			// two.
			if(freestyle.petOther.getEndHP()==0){
				//我方胜利，判断敌方是否还有宠物
				if(mc.otherTeam!=null){
					mc.otherTeam.removeElementAt(0);
					// Setting the team to null rather than leaving it empty is the signal that run
					// and draw test for.
					if(mc.otherTeam.size()==0)
						mc.otherTeam=null;
				}
				return 1;
			}else {
				//我方失败，判断自己是否有宠物
				if(mc.myTeam!=null){
					mc.myTeam.removeElementAt(0);
					if(mc.myTeam.size()==0)
						mc.myTeam=null;
				}
				return 0;
			}
		}
		return -1;
	}
	
	public void draw(Graphics g) {
		
		switch(state){
		case FIGHT:
			drawFight(g);
			break;
		case WIN:
			drawWins(g);
			
			break;
		case LOSE:
			drawFight(g);
			drawLose(g);
			break;
			
		case SHAN:
			drawFight(g);
			// Once the 16 frames have passed, the wipe is played only if both teams still have
			// pets; otherwise isClose is set at once because no next bout follows.
			if(mc.waveOver >= 16){
				if(mc.myTeam != null && mc.otherTeam != null){
					if(Tools.drawBaiYeClose(g)){
						isClose = true;
					}
				}else{
					isClose = true;
				}
			}
			
			break;
		}
		//MessageBox盖上面即可
		if(msg.isShow())
				msg.draw(g);
	}
	
	public void drawWins(Graphics g){
		drawFight(g);
		drawWin(g);
	}
	
	/**
	 * Panels are centred on MainMIDlet.WIDTH; the reward shown is the jiangli entry for the
	 * opponent pet's type, e.g. type 1 shows 5.
	 */
	private void drawWin(Graphics g){
		int w = 700;
		int w2 = w - 40;
		Tools.drawSquares(g, jmian07, w,414, (MainMIDlet.WIDTH-w)/2, 154);
		Tools.drawSquares(g, jmian02,w2, 280, (MainMIDlet.WIDTH-660)/2 - 2, 170);
		Tools.drawImage(g, jmian32, MainMIDlet.WIDTH/2 - jmian32.getWidth()/2, 150 - jmian32.getHeight()/2, false);
		String str="获得水晶:"+jiangli[JJCSavePetData.getOnePet(mc.petAllId).getPetTyp()];
		Tools.drawString(g, str, 630, 320, 430, 0x97011A, 35);
		Tools.drawSquares(g, jmian18,w2, 81, (MainMIDlet.WIDTH-660)/2 - 2, 460);
		Tools.drawImage(g, jmian12, (MainMIDlet.WIDTH - jmian12.getWidth())/2, 500 -jmian12.getHeight()/2, false);
		Tools.drawImage(g, zt55, (MainMIDlet.WIDTH-zt55.getWidth())/2, 500 - zt55.getHeight()/2, false);
	}
	private void drawLose(Graphics g){
		int w = 700;
		int w2 = w - 40;
		Tools.drawSquares(g, jmian07, w,414, (MainMIDlet.WIDTH-w)/2, 154);
		Tools.drawSquares(g, jmian02,w2, 280, (MainMIDlet.WIDTH-660)/2 - 2, 170);
		Tools.drawImage(g, jmian44, MainMIDlet.WIDTH/2 - jmian44.getWidth()/2, 150 - jmian44.getHeight()/2, false);
		String str="太可惜了，差一点就胜利了，点击下面任意选项提高宝宝战斗能力吧！";
		Tools.drawString(g, str, 630, 320, 430, 0x97011A, 35);
		Tools.drawSquares(g, jmian18,w2, 81, (MainMIDlet.WIDTH-660)/2 - 2, 460);
		//三个选项添加
		for(int i=0;i<3;i++){
			Tools.drawImage(g, jmian12, 328+i*(210), 500 -jmian12.getHeight()/2, false);
		}
		Tools.drawImage(g, zt75, (427-zt75.getWidth()/2)+0, 500 - zt75.getHeight()/2, false);
		Tools.drawImage(g, zt62, (427-zt62.getWidth()/2)+210, 500 - zt62.getHeight()/2, false);
		Tools.drawImage(g, zt77, (427-zt77.getWidth()/2)+420, 500 - zt77.getHeight()/2, false);
		// Hit boxes match the buttons drawn at x = 328 + 210*i, so a touch between 538 and 538
		// plus the button width lands on option 1.
		menuX=(328);
		menuY=(500 -jmian12.getHeight()/2);
		menuW=(jmian12.getWidth());
		menuH=(jmian12.getHeight());
		widh=(210);
		// The focus frame follows loop, sitting 3 px left of the selected button.
		btnFocus.draw(g, 210, 75, 325+loop*210, 460);
		
	}
	
	private void drawFight(Graphics g){
		if(freestyle!=null){
			freestyle.draw(g);
		}
	}
	
	/**
	 * An open dialog consumes the touch; otherwise it goes to the current state's handler.
	 */
	public void keyDown( MotionEvent e) {
		if(msg.isShow()){
			keyMsg(e);
		}else{
			keyMain(e);
		}
	}
	
	public void keyDown(int keyCode) {
		if(msg.isShow()){
			keyMsg(keyCode);
		}else{
			keyMain(keyCode);
		}
	}
	
	/**
	 * Only the centre key confirms. Type 1 dialogs close on event 0, and events 2 and 3 close and
	 * reset waveOver. Type 2 questions branch on the event, with cmdID 0 meaning yes. This path
	 * uses event 127 for the one-click win prompt.
	 */
	private void keyMsg(int keyCode){
		if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER){
			if(msg.getMsgType()==1){
				if(msg.getMsgEvent()==0){
					msg.closeMsg();
				}
			}else{
				if(msg.getMsgEvent()==2 || msg.getMsgEvent()==3){
					msg.closeMsg();
					mc.waveOver = 0;
				}else{
					if(msg.getMsgType()==2){
						if(msg.getMsgEvent()==0){
							//复活确认
							if(msg.getCmdID()==0){
								msg.closeMsg();
								// Revive rebuilds myTeam from the saved pet choice, takes 400 from
								// SHOP_NUM[0] and saves. isLogic then lets logicSend resume the
								// match once the save has finished.
								int sizeMy = NeedSaveData.choosePetNum();
								mc.myTeam = new Vector<PetData>();
							    for (int i = 0; i < sizeMy; i++) {
									PetData onePet = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);
									mc.myTeam.addElement(onePet);
								 }
							    isLogic = true;
							    NeedSaveData.SHOP_NUM[0]-=400;
							    MainCanvas.saveData.saveShopData(0, 0, 0);
							    MainCanvas.saveData.start();
							}else{
								msg.closeMsg();
								//选择否，不复活
							}
						}else if(msg.getMsgEvent()==1){
							//水晶不足，是否购买
							if(msg.getCmdID()==0){
								msg.closeMsg();
								mc.otherFrom(3, 0);
							}else{
								msg.closeMsg();
							}
						}else if(msg.getMsgEvent()==127){
							//是否一键过关
							if(msg.getCmdID()==0){
								msg.closeMsg();
								// The balance is checked again at confirmation. With at least 800
								// it is paid, and WIN is entered directly with overNum 2.
								if(NeedSaveData.getJinBi()>=800){
									NeedSaveData.addMoney(-800);
									overNum=2;
									mc.waveOver = 0;
									changeState(WIN);
								}else{
									mc.otherFrom(3, 0);
								}
							}else{
								msg.closeMsg();
							}
						}else{
							if(msg.getCmdID()==0){
								msg.closeMsg();
								mc.otherFrom(3, 0);
							}else{
								msg.closeMsg();
							}
						}
					}
				}
			}
		}
		else{
			// Any other key is handed to the dialog itself.
			msg.key(keyCode);
		}
	}
	/**
	 * Touch version: isOnButton handles the info dialogs. For question dialogs, this path uses
	 * event 2 for the one-click win prompt, matching the touch lose screen.
	 */
	private void keyMsg(MotionEvent e){
		if(msg.isOnButton(e)){
			if(msg.getMsgType()==1){
				if(msg.getMsgEvent()==0){
					msg.closeMsg();
				}
			}else{
				if(msg.getMsgEvent()==2 || msg.getMsgEvent()==3){
					msg.closeMsg();
					mc.waveOver = 0;
				}
				
			}
		}else{
			if(msg.getMsgType()==2){
				if(msg.getMsgEvent()==0){
					//复活确认
					if(msg.getCmdID()==0){
						msg.closeMsg();
						int sizeMy = NeedSaveData.choosePetNum();
						mc.myTeam = new Vector<PetData>();
					    for (int i = 0; i < sizeMy; i++) {
							PetData onePet = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);
							mc.myTeam.addElement(onePet);
						 }
					    isLogic = true;
					    NeedSaveData.addMoney(-400);
					    MainCanvas.saveData.saveShopData(0, 0, 0);
					    MainCanvas.saveData.start();
					}else{
						msg.closeMsg();
						//选择否，不复活
					}
				}else if(msg.getMsgEvent()==1){
					//水晶不足，是否购买
					if(msg.getCmdID()==0){
						msg.closeMsg();
						mc.otherFrom(3, 0);
					}else{
						msg.closeMsg();
					}
				}else if(msg.getMsgEvent()==2){
					//是否一键过关
					if(msg.getCmdID()==0){
						msg.closeMsg();
						if(NeedSaveData.getJinBi()>=800){
							NeedSaveData.addMoney(-800);
							overNum=2;
							mc.waveOver = 0;
							changeState(WIN);
						}else{
							mc.otherFrom(3, 0);
						}
					}else{
						msg.closeMsg();
					}
				}else{
					if(msg.getCmdID()==0){
						msg.closeMsg();
						// Unlike the key path, a yes on an unmatched question switches the canvas
						// to process 3.
						mc.process_set(3);
					}else{
						msg.closeMsg();
					}
				}
			}
		}
	}
	
	private void keyMain(int keyCode){
		switch(state){
			case FIGHT:
				if(freestyle!=null){
					freestyle.keyDown(keyCode);
				}
				break;
			case WIN:
				// Centre or back collects the reward for the opponent's type, frees the map, saves
				// and returns to the PVP screen.
				if(keyCode==KeyEvent.KEYCODE_DPAD_CENTER || keyCode==KeyEvent.KEYCODE_BACK){
					MainCanvas.playClickSound();
					msg.closeMsg();
					freeMap();
					NeedSaveData.addMoney(jiangli[JJCSavePetData.getOnePet(mc.petAllId).getPetTyp()]);
					MainCanvas.saveData.saveShopData(0, 0, 0);
					MainCanvas.saveData.start();
					mc.process_set(MainCanvas.GAMEUI_PVP);
				}
				break;
			case LOSE:
				switch(keyCode){
					case KeyEvent.KEYCODE_BACK:
						MainCanvas.playClickSound();
						if(freestyle!=null){
							freestyle.free();
							freestyle=null;
						}
						freeMap();
						mc.process_set(MainCanvas.GAMEUI_PVP);
						break;
					case KeyEvent.KEYCODE_DPAD_UP:
					case KeyEvent.KEYCODE_DPAD_LEFT:
						MainCanvas.playQieHuan();
						// Selection is clamped to 0..2 and does not wrap.
						if(loop>0)
							loop--;
						break;
					case KeyEvent.KEYCODE_DPAD_DOWN:
					case KeyEvent.KEYCODE_DPAD_RIGHT:
						MainCanvas.playQieHuan();
						if(loop<2)
							loop++;
						break;
					case KeyEvent.KEYCODE_DPAD_CENTER:
						switch(loop){
							case 0:
								MainCanvas.playClickSound();
								mc.tap_y=1;
								mc.tap_x=1;
								mc.indexX=1;
								mc.indexY=1;
								// At 800 or more, this asks to confirm the one-click win (event
								// 127); otherwise it offers a purchase (event 1).
								if(NeedSaveData.getJinBi()>=800){
									MainCanvas.playDuiHua();
									msg.setMsg("是否消耗800水晶购买一键过关",(byte)2, 127);
									msg.showMsg();
								}
								else{
									msg.setMsg("一键过关需要800水晶\n水晶不足,是否购买", (byte)2, 1);
									msg.showMsg();
								}
								break;
							case 1:
								// Revive needs 400: confirm with event 0, or offer a purchase with
								// event 1.
								if(NeedSaveData.getJinBi()>=400){
									msg.setMsg("是否消耗400水晶原地满血复活继续战斗？", (byte)2, 0);
									msg.showMsg();
								}else{
									msg.setMsg("复活需要400水晶\n水晶不足,是否购买", (byte)2, 1);
									msg.showMsg();
								}
								
								break;
							case 2:
								MainCanvas.playClickSound();
								if(freestyle!=null){
									freestyle.free();
									freestyle=null;
								}
								freeMap();
								mc.process_set(MainCanvas.GAMEUI_PVP);
								break;
						}
						break;
				}
				break;
		}
	}
	
	/**
	 * 触屏版操作
	 * @param e
	 */
	private void keyMain(MotionEvent e){
		switch(state){
		case FIGHT:
			if(freestyle!=null){
				freestyle.keyDown(e);
			}
			break;
		case WIN:
			if(e.getAction()==MotionEvent.ACTION_UP){
				MainCanvas.playClickSound();
				msg.closeMsg();
				freeMap();
				NeedSaveData.addMoney(jiangli[JJCSavePetData.getOnePet(mc.petAllId).getPetTyp()]);
				MainCanvas.saveData.saveShopData(0, 0, 0);
				MainCanvas.saveData.start();
				mc.process_set(MainCanvas.GAMEUI_PVP);
			}
			break;
		case LOSE:
			// Converts screen coordinates into the design coordinates used by the hit boxes.
			float x = e.getX()/MainMIDlet.scaleX;
			float y = e.getY()/MainMIDlet.scaleY;
				switch(e.getAction()){
				case MotionEvent.ACTION_UP:
					for(int i=0;i<3;i++){
						// The first tap on an option selects it; a second tap on the already
						// selected option activates it.
						if(x>menuX+widh*i && x<menuX+widh*i+menuW && y>menuY && y<menuY+menuH){
							if(loop!=i){
								MainCanvas.playClickSound();
								loop=i;
							}else{
								switch(loop){
									case 0:
										MainCanvas.playClickSound();
										mc.tap_y=1;
										mc.tap_x=1;
										mc.indexX=1;
										mc.indexY=1;
										if(NeedSaveData.getJinBi()>=800){
											MainCanvas.playDuiHua();
											msg.setMsg("是否消耗800水晶购买一键过关",(byte)2, 2);
											msg.showMsg();
										}
										else{
											msg.setMsg("一键过关需要800水晶\n水晶不足,是否购买", (byte)2, 1);
											msg.showMsg();
										}
										break;
									case 1:
										if(NeedSaveData.getJinBi()>=400){
											msg.setMsg("是否消耗400水晶原地满血复活继续战斗？", (byte)2, 0);
											msg.showMsg();
										}else{
											msg.setMsg("复活需要400水晶\n水晶不足,是否购买", (byte)2, 1);
											msg.showMsg();
										}
										
										break;
									case 2:
										MainCanvas.playClickSound();
										if(freestyle!=null){
											freestyle.free();
											freestyle=null;
										}
										freeMap();
										mc.process_set(MainCanvas.GAMEUI_PVP);
										break;
								}
							}
						}
					}
					break;
				}
			break;
		}
	}
	
	/**
	 * Stores the new state, then runs that state's setup; READY calls itself again with FIGHT, so
	 * READY never lasts past this call.
	 */
	public void changeState(int _state){
		state=_state;
		switch(state){
			case READY:
				initData();
				// The opponent always has three pets, read from consecutive ids starting at
				// mc.petAllId.
				int sizeOther = 3;
				int sizeMy = NeedSaveData.choosePetNum();
				mc.otherTeam = new Vector<PetData>();
				mc.myTeam = new Vector<PetData>();
				//取到敌方信息
				 for (int i = 0; i < sizeOther; i++) {
				 //从本地读取对手宠物信息
				 PetData onePet = JJCSavePetData.getOnePet(mc.petAllId + i);
					 mc.otherTeam.addElement(onePet);
				 }
				 
				//取到我方信息
				 for (int i = 0; i < sizeMy; i++) {
					PetData onePet = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);
					 
					//持有5号道具时强化属性
					if (PropData.propsNum[5] > 0) {
						onePet.setIsUseJiaoNang(1);
						onePet.AddShuXing(onePet);
					} else {
						onePet.setIsUseJiaoNang(0);
					}
					mc.myTeam.addElement(onePet);
				 }
				 // Also used by freeMap to find the image to release.
				 randomMap=NeedSaveData.getAllMissionL()-1;
				 
				 // Runs once after the loop, so a single prop boosts every chosen pet.
				 cutProp(5);// 道具减少
				 changeState(FIGHT);
				break;
			case FIGHT:
				// Only the first bout is set up here; later bouts get their Freestyle in SHAN.
				if(mc.sceneNum==0){
					init();
				}
				break;
			case WIN:
				MainCanvas.playShengLiSound();
				//创建资源
				jmian07 = ImageCreat.createImage("/ui/jmian07.png");
				jmian02 = ImageCreat.createImage("/ui/jmian02.png");
				jmian18 = ImageCreat.createImage("/ui/jmian18.png");
				jmian12 = ImageCreat.createImage("/ui/jmian12.png");
				jmian32 = ImageCreat.createImage("/ui/jmian32.png");
				zt55 = ImageCreat.createImage("/ziti/zt55.png");
				// Every one of the three opponent pets is marked with setJjcLose(1).
				for (int i = 0; i < 3; i++) {
					PetData onePet = JJCSavePetData.getOnePet(mc.petAllId+i);
					onePet.setJjcLose(1);
				}
				break;
				
			case LOSE:
				MainCanvas.playShiBaiSound();
				// drawLose draws this focus frame, so it must exist before LOSE is drawn.
				btnFocus = new BtnFocus();
				jmian07 = ImageCreat.createImage("/ui/jmian07.png");
				jmian02 = ImageCreat.createImage("/ui/jmian02.png");
				jmian18 = ImageCreat.createImage("/ui/jmian18.png");
				jmian12 = ImageCreat.createImage("/ui/jmian12.png");
				jmian44 = ImageCreat.createImage("/ui/jmian44.png");
				zt75 = ImageCreat.createImage("/ziti/zt700.png");
				zt62 = ImageCreat.createImage("/ziti/zt75.png");
				zt77 = ImageCreat.createImage("/ziti/zt77.png");
				break;
			//胜利、失败的间隔状态
			case SHAN:
				isClose = false;
				break;
		}
	}
	/**
	 * 扣除一个道具
	 * @param index
	 */
	private void cutProp(int index) {
		// After the decrement, the new count is reported as "<propsCode>-<count>".
		if (PropData.propsNum[index] > 0) {
			--PropData.propsNum[5];
			mc.propsUpdate_send(new StringBuilder(String.valueOf(PropData.propsCode[index])).append("-").append(PropData.propsNum[index]).toString());
		}
	}
	/**
	 * 战斗结束后处理挑战机会
	 */
	private void addMtach() {
		// Adds one to MOVE_CARD[14] and saves only while getPkNum() is below 2.
		if (NeedSaveData.getPkNum() < 2) {
            NeedSaveData.MOVE_CARD[14]++;
            MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
            MainCanvas.saveData.start();
        }
	}

	private void addArena() {
		 int myLevel=0;//找出己方宠物中最高的等级，用来计算奖励
		 for(int i=0;i<3;i++) {
			 // SHOP_NUM[4..6] hold the player's pet ids, and -1 marks an empty slot.
			 if(NeedSaveData.SHOP_NUM[4+i]!=-1) {
				 PetData onePet = SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[4+i]);
				 if(myLevel<onePet.getLevel())
					 myLevel=onePet.getLevel();
			 }
		 }
		 PetData petData = JJCSavePetData.getOnePet(mc.petAllId);
		 this.petArena= pet.arenaData(myLevel,petData);//计算竞技场奖励
		 MainCanvas.saveData.saveShopData(0, 0, 0);
         MainCanvas.saveData.start();
	}
	
	/**
	 * Type 0 looks up getPetChName, and any other type looks up getPetChName_2.
	 */
	public String getCharacterName(int type,PetData needPet){
		String name="";
		if(type==0){
			name=PetDataBase.getPetChName(needPet.getPetId());
		}else{
			name=PetDataBase.getPetChName_2(needPet.getPetId());
		}
		return name;
	}
	
	@Override
	public void keyUp(int keyCode) {
		// Key releases go only to the running bout, if one exists.
		if(freestyle!=null)
			freestyle.keyUp(keyCode);
	}
	
	/**
	 * Loaded when WIN or LOSE is entered and drawn by drawWin and drawLose.
	 */
	public Image jmian02,jmian07,jmian18,jmian12,jmian31;
	public Image jmian32,jmian44;
	public boolean isClick;
	public Image zt55,zt75,zt62,zt77;
}
