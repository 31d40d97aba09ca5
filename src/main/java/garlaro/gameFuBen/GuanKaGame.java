/*
 * Runs one stage battle and what follows it as a state machine, and run(), draw() and the key
 * handlers all branch on state. READY fills mc.myTeam and mc.otherTeam and moves straight on to
 * FIGHT. Each defeat removes the front pet of its team, and a team that becomes empty is set to
 * null; SHAN then either starts the next Freestyle bout or ends the stage. An empty own team leads
 * to LOSE, which offers paid revive or skip. An empty enemy team leads through an optional closing
 * dialog to WIN, which pays rewards, saves progress and offers treasure boxes before CATCH. A
 * visible Message box takes input before the state does.
 */
package garlaro.gameFuBen;

import Td.Analytics;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;
import java.util.Vector;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.DiologData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.game.Freestyle;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DiologUI;
import garlaro.gameBase.MapBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.Pet;
import garlaro.pet.PetFather;
import garlaro.utils.Father;
import garlaro.utils.GameAudio;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GuanKaGame implements Father {

	private static final String ZANTING = null;

	/**
	 * Shared canvas that holds both teams, the HP shown between bouts, the flash counter waveOver
	 * and the bout counter sceneNum.
	 */
	public MainCanvas mc;

	public Pet pet;

	// 战斗
	public Freestyle freestyle;

	/**
	 * Front pets of the current bout. SHAN reuses the surviving side's entry when it builds the
	 * next Freestyle.
	 */
	public PetData petEnemy;
	public PetData petIsMy;

	public boolean isClick;

	public int index;

	/**
	 * Outcome of the last bout: 1 means my pet fell and 2 means the enemy pet fell. SHAN reads it
	 * to decide which side gets a new pet.
	 */
	public int overNum;

	// 最终战斗结束
	public boolean isClose;

	/**
	 * Experience gained by each of the three team slots, filled on entering WIN. A value of -1 is
	 * drawn as "max level reached".
	 */
	public int[] petExp;

	// 胜利界面
	public Image shuzi02;
	public Image jmian07;// 大框
	public Image jmian02;// 宠物框
	public Image jmian00;// 宠物照片框
	public Image jmian18;// 标题框
	public Image jmian12;// 按钮框
	public Image lingq;
	public Image lingq1;
	public Image jmian31;
	public Image jmian32;// 奖品单词
	public Image jmian30;
	public Image jiangpin1;
	public Image jiangpin2;
	public Image jiangpin3;
	public Image jiangpin4;
	public Image num;
	/**
	 * Focus frame drawn around the selected button or box. It is rebuilt on entering WIN or LOSE.
	 */
	public BtnFocus btnFocus;

	public Image boxFocusTrue;
	public Image boxFocusFalse;

	// 失败界面当前选中的按钮
	public int loop;

	// 失败界面
	public Image jmian44;
	public Image zt75;
	public Image zt62;
	public Image zt77;
	public Image zt55;
	public Image zt56;

	/**
	 * Geometry of the first LOSE button, recorded by drawLose. keyMain(MotionEvent) hit-tests
	 * button i at menuX + widh * i, so touches before the first drawLose see zeros.
	 */
	public int menuX;
	public int menuY;
	public int menuW;
	public int menuH;
	public int widh;

	/** 状态 **/
	public int state = 0;

	/**
	 * Values for state. changeState must be used to switch between them, because each case loads
	 * or resets what that state draws.
	 */
	public static final int READY = 0;
	public static final int FIGHT = 1;
	public static final int WIN = 2;
	public static final int LOSE = 3;
	public static final int SHAN = 4;// 闪动
	public static final int DIOLOG = 5;// 对话
	public static final int CATCH = 6;// 捉宠

	// 结束对话
	public String diologString;
	/**
	 * Closing dialog shown in DIOLOG, built from diologString when that state is entered.
	 */
	public DiologUI diologEndGame;

	// 捉宠
	public GuankaCatch guankaCatch;
	/**
	 * Collects one freestyle.petTwoString on every entry into FIGHT. catchInit picks the catch
	 * target from it by enemyNum.
	 */
	public Vector enemyString;
	/**
	 * Gates both drawing and input of guankaCatch. It is also set when a type-1 message with event
	 * 10 is closed.
	 */
	public boolean isCatchShow;
	public int enemyNum;

	// 是否弹出提示框
	public boolean isTiShi;
	/**
	 * Three-slot arrays filled by initTiShi for pets that levelled up or learned a skill. A
	 * non-null touXiang slot is counted by upNum and decides the level-up layout.
	 */
	public Image[] touXiang;
	public Image[] skill;
	public Image[] tuBiao;
	public PetData[] petName;

	// 开战准备动画
	public int readyTimer;

	public Image[] daoJu;

	/** 战斗地图 **/
	public int randomMap;

	/**
	 * Popup used for confirmations and notices. While it is shown, keyDown sends input to keyMsg
	 * instead of to the state.
	 */
	public Message msg;

	/**
	 * Focused item on the win screen: 0 to 4 are the boxes, 5 is the paid claim button (only after
	 * the free box is opened) and 6 is the confirm button.
	 */
	public int winIndex = 0;// 胜利的选择按钮

	/**
	 * Box chosen as the free pick. After opening, it is the one box already granted, so run()
	 * leaves it out of the paid list.
	 */
	public int boxIndex = 0;// 每次点选的宝箱坐标

	/**
	 * True until the free box is opened. It switches both the win-screen drawing and the arrow-key
	 * rules.
	 */
	public boolean isFirstBox = true;

	private int count = 0;

	/**
	 * Read by run() in WIN. When true, it announces every box reward still owed and moves focus to
	 * the confirm button. It is cleared on entering WIN.
	 */
	public boolean paySuccess = false;

	/**
	 * Null until the first box is opened. It then holds five indices into boxNum and boxName,
	 * rolled once and reused for the paid claim.
	 */
	public int[] box = null;

	/**
	 * Parallel to boxName: entry k is the count shown for reward k. Indices 0 to 9 are the only
	 * values jilvBox and jilvBox2 write.
	 */
	public int[] boxNum = { 1, 1, 1, 5, 10, 150, 200, 300, 1000, 2500 };

	public String[] boxName = { "数码球X1", "粘着剂X1", "强化石X1", "水晶X5", "水晶X10",
			"水晶X150", "水晶X200", "水晶X300", "水晶X1000", "水晶X2500" };

	/**
	 * Number of enemies put in otherTeam at READY, capped at 3. catchInit also uses it as the
	 * range for the catch pick.
	 */
	int sizeOther = 0;

	/**
	 * Set before each roll, so that the first box rolled by jilvBox2 becomes reward 9 and every
	 * later one is random.
	 */
	private boolean isBigBag = true;
	
	/**
	 * Coins granted on entering WIN. The sum is already added to the player's money by
	 * getHuoDeJinBi.
	 */
	public int jinBiNum = 0;

	/**
	 * Constructing the object starts the battle at once: the HP display is reset, the stage
	 * counter advances and READY builds both teams.
	 */
	public GuanKaGame(MainCanvas mc) {
		this.mc = mc;
		msg = new Message();
		pet = new Pet();

		/** 战斗状态 **/
		mc.myHp = 0;
		mc.otherHP = 0;

		// 第一次胜利
		isFirst = true;
		isFirstBox = true;

		// guanKaNum steps 0→1→…→10 and then wraps, so a value of 10 becomes 0.
		if (MainCanvas.guanKaNum < 10) {
			MainCanvas.guanKaNum += 1;
		} else {
			MainCanvas.guanKaNum = 0;
		}

		changeState(READY);
	}

	/**
	 * 初始化战斗
	 */
	public void init() {
		// Pits the front pet of each team against each other. It is called only from FIGHT while
		// sceneNum is 0, so only the first bout is built here.
		freestyle = new Freestyle(((PetData) mc.otherTeam.elementAt(0)),
				((PetData) mc.myTeam.elementAt(0)), mc, randomMap, 1);
		petEnemy = ((PetData) mc.otherTeam.elementAt(0));
		petIsMy = ((PetData) mc.myTeam.elementAt(0));
	}

	/**
	 * Resetting sceneNum to 0 makes the coming FIGHT call init(), and a fresh enemyString drops
	 * the names from any earlier battle.
	 */
	public void initData() {
		mc.sceneNum = 0;
		overNum = 0;
		index = 0;
		isClick = false;
		enemyString = new Vector();
	}

	/** 释放内存 **/
	public void free() {

		// Releases the current bout's resources if a bout exists. freestyle itself is left as it
		// is.
		if (freestyle != null) {

			freestyle.free();
		}
	}

	public boolean isFirst;

	@Override
	public void run() {
		// One game tick. logicSend runs after the switch whatever the state.
		switch (state) {

		case READY:

			// readyTimer counts 0, 1, … 6 and then back to 0.
			if (readyTimer < 6) {
				readyTimer += 1;
			} else {
				readyTimer = 0;
			}

			break;

		case FIGHT: // 开始战斗

			if (freestyle != null) {
				freestyle.run();
				// Checked after every bout tick. A finished bout moves the state to SHAN, so the
				// check runs once per bout.
				gameOver();// 判断该玩家或敌人是否死亡
			}

			break;
		case WIN:
			// Lists the rewards of all five boxes while none has been opened yet. Otherwise it
			// skips boxIndex, which was granted for free.
			if (paySuccess) {
				paySuccess = false;
				StringBuffer sb = new StringBuffer();
				for (int i = 0; i < box.length; i++) {
					if(isFirstBox){
						sb.append(boxName[box[i]] + ",");
					}else{
						if (i != boxIndex) {
							sb.append(boxName[box[i]] + ",");
						}
					}
				}
				// After the paid claim, the screen shows every reward and focus goes to the
				// confirm button.
				isFirstBox = false;
				winIndex = 6;
				MainCanvas.playDuiHua();
				msg.setMsg("恭喜获得“" + sb.toString() + "”", (byte) 1, 0);
				msg.showMsg();
			}
			break;
		case SHAN:

			if (freestyle != null) {
				freestyle.run();
			}

			// 闪动
			if (mc.waveOver < 16) {
				mc.waveOver += 1;
			} else {

				if (isClose) {
					// My pet fell. The enemy's remaining HP is carried to the display, and if my
					// team still has pets, a new bout starts against the same petEnemy.
					if (overNum == 1) {
						mc.myHp = 0;
						mc.otherHP = freestyle.petOther.getEndHP();
						if (mc.myTeam != null) {

							// 从战斗创造
							if (freestyle != null) {
								freestyle.free();
								freestyle = null;
							}

							// The old bout is freed first, so only one Freestyle is alive at a
							// time.
							freestyle = new Freestyle(petEnemy,(PetData) mc.myTeam.elementAt(0),mc,randomMap,1);
							petIsMy = ((PetData) mc.myTeam.elementAt(0));

						} else {
							// My team is empty (chackIsOver nulls it), so the stage is lost.
							changeState(LOSE);
						}
					} else if (overNum == 2) {
						// The enemy pet fell. My pet keeps its remaining HP and faces the next
						// enemy, or the stage ends through gotoDiolog.
						mc.myHp = freestyle.petMy.getEndHP();
						mc.otherHP = 0;
						if (mc.otherTeam != null) {
							// 从战斗创造
							if (freestyle != null) {
								freestyle.free();
								freestyle = null;
							}

							freestyle = new Freestyle((PetData) mc.otherTeam.elementAt(0), petIsMy, mc,randomMap, 1);
							petEnemy = ((PetData) mc.otherTeam.elementAt(0));
						} else {
							gotoDiolog();
						}
					}

					// The next bout runs only when both teams still have pets. Otherwise this
					// branch has already moved to LOSE, DIOLOG or WIN.
					if (mc.otherTeam != null && mc.myTeam != null) {
						changeState(FIGHT);
					} 
					else {
						// Resets the flash counter for the next use and records a task attempt.
						mc.waveOver = 0;

						// 发送任务次数
						addMtach();

						// Consumes one item of prop 1, when any is held, as the stage ends.
						if (PropData.propsNum[1] > 0) {
							cutProp(1);
						}
					}
				}
			}

			break;

		case DIOLOG:

			if (freestyle != null) {
				freestyle.run();
			}
			
			// The bout behind the dialog keeps animating while the dialog advances.
			diologEndGame.run();
			

			break;

		case CATCH:
			catchRun();
			break;
		default:
			break;
		}
		
	
		// Runs every tick so that a revive can resume once its save has finished.
		logicSend();
	}

	public boolean isLogic;
	/**
	 * 闯关数据发送
	 */
	public void logicSend() {
		// After a revive is bought (isLogic), this waits until the save reports that it is saving
		// and stopped. With sendType 1 it forces SHAN with overNum 1 and a full flash counter,
		// which rebuilds the bout from the refilled myTeam and returns to FIGHT. Any other
		// sendType simply drops the request.
		if (isLogic && MainCanvas.saveData.isSaving && MainCanvas.saveData.stop) {
			if (MainCanvas.saveData.sendType == 1) {
				isLogic = false;
				overNum = 1;

				mc.waveOver = 16;
				changeState(SHAN);
			}else{
				isLogic =false;
			}
		}
	}

	/**
	 * 判断游戏是否结束
	 */
	private void gameOver() {
		// A result of -1 changes nothing. A result of 0 or 1 records the loser in overNum and
		// starts a fresh 16-tick SHAN.
		switch (chackIsOver()) {
		case -1:

			break;
		case 0: // 我方宠物阵亡

			overNum = 1;
			mc.waveOver = 0;
			changeState(SHAN);

			break;
		case 1: // 敌方宠物阵亡

			overNum = 2;
			mc.waveOver = 0;
			changeState(SHAN);

			break;
		}

		
	}

	/**
	 * 判断战斗是否结束,-1 未结束 0 我方宠物阵亡 1 敌方宠物阵亡
	 * 
	 * @return
	 */
	public int chackIsOver() {
		// A result exists only once the bout is in state 1 and its fight animation reports isOver.
		// Until then -1 is returned and nothing is changed.
		int temp = -1;
		if (freestyle == null || freestyle.state != 1
				|| freestyle.imageFight == null || !freestyle.imageFight.isOver) {
			return temp;
		} else {

			temp = 1;
			// Counts finished bouts. Because the count is non-zero from here on, FIGHT no longer
			// calls init(), and SHAN builds the later bouts.
			mc.sceneNum += 1;
			// An enemy at 0 HP means the enemy lost; any other end means my pet lost. The loser is
			// removed from the front of its team, so calling this twice for one bout would remove
			// two pets.
			if (freestyle.petOther.getEndHP() == 0) {

				if (mc.otherTeam != null) {
					mc.otherTeam.removeElementAt(0);
					if (mc.otherTeam.size() == 0) {
						// An empty team becomes null, and SHAN, draw and the end checks all test
						// for that null.
						mc.otherTeam = null;
					}
				}
			} else {
				temp = 0;
				if (mc.myTeam != null) {
					mc.myTeam.removeElementAt(0);
					if (mc.myTeam.size() == 0) {
						mc.myTeam = null;
					}
				}
			}
		}
		return temp;
	}

	@Override
	public void draw(Graphics g) {
		// After the state's own drawing, a visible message box is drawn on top.
		switch (state) {
		case FIGHT:
			drawFight(g);// 画战斗场景
			break;
		case WIN: // 胜利画面
			drawWin(g);
			break;
		case LOSE:
			drawLose(g);
			break;

		case SHAN:

			drawFight(g);// 画战斗场景

			// When either team is gone, the close flag is set at once. When both remain, it waits
			// until Tools.drawBaiYeClose reports that its transition is done, so the next bout
			// starts after the wipe.
			if (mc.waveOver >= 16) {
				if (mc.myTeam == null
						|| (mc.myTeam != null && mc.otherTeam == null)) {
					isClose = true;
				} else if (Tools.drawBaiYeClose(g)) {
					isClose = true;
				}
			}

			break;
		case DIOLOG:

			drawFight(g);

			diologEndGame.draw(g);
			
			break;
		case CATCH:
			MapBack.draw(g);
			if (isCatchShow) {
				guankaCatch.draw(g);
			}
			break;

		default:
			break;
		}

		if (msg.isShow()) {
			msg.draw(g);
		}
		
		
	}

	/** 画战斗胜利 **/
	public void drawWin(Graphics g) {
		// The level-up notice (isTiShi) replaces the reward panel. Both are drawn over the last
		// bout frame.
		if (isTiShi) {

			drawFight(g);

			drawTiShiKuang(g);

		} else {
			drawFight(g);
			drawWinKuang(g);
		}
	}

	public void drawTiShiKuang(Graphics g) {
		// The layout depends on how many pets levelled up. With 0, only the bout is drawn.
		switch (upNum()) {
		case 1:
			drawOneNum(g);
			break;
		case 2:
			drawTwoNum(g);
			break;
		case 3:
			drawThreeNum(g);
			break;
		}

	}

	public void drawOneNum(Graphics g) {
		// Single-pet layout: each of the three slots draws at the same fixed spot, so it expects
		// just one non-null touXiang.
		int w1 = 700;
		int w2 = w1 - 40;

		Tools.drawSquares(g, jmian07, w1, 350, (MainMIDlet.WIDTH - w1) / 2, 170);
		Tools.drawSquares(g, jmian02, w2, 200, (MainMIDlet.WIDTH - 660) / 2 - 2,
				195 - 5);

		for (int i = 0; i < 3; i++) {

			if (touXiang[i] != null) {
				Tools.drawSquares(g, jmian00, 120, 122, 345, 205 + 25);

				Tools.drawImage(g, touXiang[i], 405 - touXiang[i].getWidth()
						/ 2, 271 + 20 - touXiang[i].getHeight() / 2, false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, 205 + 20,
						261297153, 35, false, 0, 0);

				UIData.drawPetName1(g, 700, 205 + 25, petName[i]);

				Tools.drawString(g, "等级提升至: " + PetFather.levelNew[i], 520,
						270, 261297153, 35, false, 0, 0);

			}

			if (skill[i] != null) {
				Tools.drawString(g, "领悟技能", 520, 315,
						261297153, 35, false, 0, 0);

				Tools.drawImage(g, skill[i], 678, 340 - skill[i].getHeight()
						/ 2, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth() + 678 + 20,
						340 - 15 - tuBiao[i].getHeight() / 2, false);

			}
		}

		Tools.drawSquares(g, jmian18, w2, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				405);

		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth()
				/ 2, 425 + 20 - jmian12.getHeight() / 2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2,
				425 + 20 - zt55.getHeight() / 2, false);
	}

	public void drawTwoNum(Graphics g) {
		int w1 = 700;
		int w2 = w1 - 40;
		Tools.drawSquares(g, jmian07, w1, 475 + 20, (MainMIDlet.WIDTH - w1) / 2,
				170);

		// j counts the pet rows drawn so far, so each shown pet takes the next 180-pixel row
		// whatever its slot index.
		int j = -1;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {
				j += 1;

				Tools.drawSquares(g, jmian02, w2, 170,
						(MainMIDlet.WIDTH - 660) / 2 - 2, j * 180 + 190);
				Tools.drawSquares(g, jmian00, 120, 122, 345, j * 180 + 210);

				Tools.drawImage(g, touXiang[i], 405 - touXiang[i].getWidth()
						/ 2, 271 - touXiang[i].getHeight() / 2 + j * 180,
						false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, j * 180 + 205,
						261297153, 35, false, 0, 0);

				UIData.drawPetName1(g, 700, j * 180 + 210, petName[i]);

				Tools.drawString(g, "等级提升至: " + PetFather.levelNew[i], 520,
						j * 180 + 250, 261297153, 35, false, 0, 0);

			}

			// The skill line uses the row j of the pet drawn most recently.
			if (skill[i] != null) {
				Tools.drawString(g, "领悟技能", 520, j * 180 + 295,
						261297153, 35, false, 0, 0);

				Tools.drawImage(g, skill[i], 678, 320 - skill[i].getHeight()
						/ 2 + j * 180, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth() + 678 + 20,
						320 - 15 - tuBiao[i].getHeight() / 2 + j * 180, false);

			}

		}

		// The confirm bar sits under the two rows, at y 550.
		Tools.drawSquares(g, jmian18, w2, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				550);

		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth()
				/ 2, 570 + 20 - jmian12.getHeight() / 2, false);

		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2,
				570 + 20 - zt55.getHeight() / 2, false);
	}

	/**
	 * Same rows as drawTwoNum, moved up 150 pixels inside a taller frame that starts at y 20, so
	 * that three rows fit.
	 */
	public void drawThreeNum(Graphics g) {
		int w1 = 700;
		int w2 = w1 - 40;
		Tools.drawSquares(g, jmian07, w1, 675, (MainMIDlet.WIDTH - w1) / 2, 20);

		int j = -1;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {

				j += 1;

				Tools.drawSquares(g, jmian02, w2, 170,
						(MainMIDlet.WIDTH - 660) / 2 - 2,
						j * 180 + 190 - 150);
				Tools.drawSquares(g, jmian00, 120, 122, 345, j * 180 + 210 - 150);
				Tools.drawImage(g, touXiang[i], 405 - touXiang[i].getWidth()
						/ 2, 271 - touXiang[i].getHeight() / 2 + j * 180
						- 150, false);

				Tools.drawString(g, "参战宝宝" + (i + 1), 520, j * 180 + 205 -150,
						261297153, 35, false, 0, 0);
				UIData.drawPetName1(g, 700, j * 180 + 210 -150, petName[i]);

				Tools.drawString(g, "等级提升至: " + PetFather.levelNew[i], 520,
						j * 180 + 250 -150, 261297153, 35, false, 0, 0);

			}

			if (skill[i] != null) {
				Tools.drawString(g, "领悟技能", 520, j * 180 + 295 -150,
						261297153, 35, false, 0, 0);

				Tools.drawImage(g, skill[i], 678, 320 - skill[i].getHeight()
						/ 2 + j * 180 -150, false);
				Tools.drawImage(g, tuBiao[i], skill[i].getWidth() + 678 + 20,
						320 - 15 - tuBiao[i].getHeight() / 2 + j * 180 -150, false);

			}
		}

		Tools.drawSquares(g, jmian18, w2, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				580);

		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH / 2 - jmian12.getWidth()
				/ 2, 600 + 20 - jmian12.getHeight() / 2, false);

		Tools.drawImage(g, zt55, MainMIDlet.WIDTH / 2 - zt55.getWidth() / 2,
				600 + 20 - zt55.getHeight() / 2, false);

	}

	/**
	 * Counts the slots whose portrait was loaded by initTiShi, which are exactly the pets flagged
	 * in levelTrue.
	 */
	public int upNum() {
		int temp = 0;
		for (int i = 0; i < 3; i++) {
			if (touXiang[i] != null) {
				temp++;
			}
		}
		return temp;
	}

	/**
	 * Reward screen: the team's experience at the top, a row of five boxes, and the buttons that
	 * depend on isFirstBox.
	 */
	private void drawWinKuang(Graphics g) {
		Tools.drawBackground(g);
		Analytics.onEvent("过关胜利");
		int w1 = 700;
		int w2 = w1 - 40;
		Tools.drawSquares(g, jmian07, w1, 560, (MainMIDlet.WIDTH - w1) / 2, 130);
		Tools.drawSquares(g, jmian02, w2, 262, (MainMIDlet.WIDTH - 660) / 2 - 2, 150);

		Tools.drawImage(g, jmian32, MainMIDlet.WIDTH / 2 - jmian32.getWidth()/ 2, 100 - jmian32.getHeight()/ 2, false);

		for (int i = 0; i < 3; i++) {
			// SHOP_NUM[4] to SHOP_NUM[6] hold the ids of the three team pets, and -1 marks an
			// empty slot.
			if (NeedSaveData.SHOP_NUM[i + 4] != -1) {

				Tools.drawImage(g, jmian30, 405 - jmian30.getWidth() / 2, 250 - jmian30.getHeight() / 2 + i * 60-10, false);
				UIData.drawPetName1(g, 462, i * 60+235 -10, SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]));

				if (petExp[i] != -1) {
					Tools.drawString(g, "获得经验 "+ petExp[i], 660, i * 60+230 -10, 261297153, 35, false, 0, 0);
				}else{
					Tools.drawString(g, "等级已达到最大值", 660, i * 60 + 230-10, 261297153, 35, false, 0, 0);
				}
			}
		}
		// Box i is framed at x = i * 130 + 318. For example, box 2 is at 578 and its icon is
		// centred near 640.
		for (int i = 0; i < 5; i++) {
		
			Tools.drawSquares(g, jmian00, 120, 122, i * 130 + 318, 421);

			// Before opening, closed boxes are shown, and the box at boxIndex uses the highlighted
			// image.
			if (isFirstBox) {
				if (boxIndex == i) {
					Tools.drawImage(g, boxFocusTrue, i * 130 + 380, 480, 96);
				} else {
					Tools.drawImage(g, boxFocusFalse, i * 130 + 380, 480, 96);
				}
			} else {
				// After opening, rewards 0, 1 and 2 each have their own icon and every higher
				// reward shows the crystal icon. The count comes from boxNum, so box[i] = 4 shows
				// "X10".
				if (box[i] == 0) {
					Tools.drawImage(g, jiangpin1, i * 130 + 380 - jiangpin1.getWidth() / 2, 485 - jiangpin1.getHeight() / 2, false);
					
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", i * 130 + 395, 532 - num.getHeight(), -5, 2);
				} else if (box[i] == 1) {
					Tools.drawImage(g, jiangpin2, i * 130 + 380 - jiangpin2.getWidth() / 2, 485 - jiangpin2.getHeight() / 2, false);
					Tools.drawNumber(g,"X"+ boxNum[box[i]], num, "0123456789X+", i * 130 + 395, 532 - num.getHeight(), -5, 2);
				} else if (box[i] == 2) {
					Tools.drawImage(g, jiangpin3, i * 130 + 380 - jiangpin3.getWidth() / 2, 485 - jiangpin3.getHeight() / 2, false);
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", i * 130 + 395, 532 - num.getHeight(), -5, 2);
				} else {
					Tools.drawImage(g, jiangpin4, i * 130 + 380 - jiangpin4.getWidth() / 2, 485 - jiangpin4.getHeight() / 2, false);
					Tools.drawNumber(g, "X"+boxNum[box[i]], num, "0123456789X+", i * 130 + 395, 532 - num.getHeight(), -5, 2);
				}
			}
		}

		Tools.drawSquares(g, jmian18, 610, 110, 338, 550);

		if (isFirstBox) {
			Tools.drawImage(g, zt56, MainMIDlet.WIDTH / 2 - zt56.getWidth() / 2,
					590 - zt56.getHeight() / 2, false);
			
			// In the free-pick phase only focus 6 (confirm) and 0 to 4 (boxes) exist.
			if(winIndex==6){
				btnFocus.draw(g, 210, 70, (MainMIDlet.WIDTH-216)/2, 557);
			}else if(winIndex<5){
				btnFocus.draw(g, 130, 130, winIndex * 130 + 315, 420);
			}
			
		} else {
			// After opening, the claim button sits 180 pixels left of centre and the confirm
			// button 180 pixels right. Focus 5 and 6 map to those two spots.
			Tools.drawImage(g, lingq, MainMIDlet.WIDTH / 2 - lingq.getWidth() / 2 - 180, 590 - lingq.getHeight() / 2, false);
			Tools.drawString(g, "领取宝箱礼包需要计费10元 ", (MainMIDlet.WIDTH) / 2, 622, 261297153, 22, false, 0, 1);

			Tools.drawImage(g, zt56, MainMIDlet.WIDTH / 2 - zt56.getWidth() / 2 + 180,
					590 - zt56.getHeight() / 2, false);
			
			if(winIndex==5){
				btnFocus.draw(g, 210, 70,MainMIDlet.WIDTH / 2 - 285,557);
			}else if(winIndex==6){
				btnFocus.draw(g, 210, 70,MainMIDlet.WIDTH / 2 + 75,557);
			}else{
				btnFocus.draw(g, 130, 130, winIndex * 130 + 315, 420);
			}
		}
	}

	/**
	 * Lose screen over the last bout, with three buttons 210 pixels apart selected by loop.
	 */
	private void drawLose(Graphics g) {

		drawFight(g);// 画战斗场景

		Tools.drawBackground(g);

		int w1 = 700;
		int w2 = w1 - 40;
		Tools.drawSquares(g, jmian07, w1, 414, (MainMIDlet.WIDTH - w1) / 2, 154);
		Tools.drawSquares(g, jmian02, w2, 280,
				(MainMIDlet.WIDTH - 660) / 2 - 2, 190 - 20);

		Tools.drawImage(g, jmian44, MainMIDlet.WIDTH / 2 - jmian44.getWidth()
				/ 2, 150 - jmian44.getHeight() / 2, false);

		String str = "太可惜了，差一点就胜利了，OK/A键选择任意选项提升萌兽战斗能力吧！";

		Tools.drawString(g, str, 630, 345 - 25, 430, 9896218, 35);

		Tools.drawSquares(g, jmian18, w2, 81, (MainMIDlet.WIDTH - 660) / 2 - 2,
				460);
		for (int i = 0; i < 3; i++) {
			Tools.drawImage(g, jmian12, i * 210 + 328, 500 - jmian12.getHeight()
					/ 2, false);

		}

		Tools.drawImage(g, zt75, 427 - zt75.getWidth() / 2 + 0, 500 - zt75.getHeight() / 2, false);
		Tools.drawImage(g, zt62, 427 - zt62.getWidth() / 2 + 210, 500 - zt62.getHeight() / 2, false);
		Tools.drawImage(g, zt77, 427 - zt77.getWidth() / 2 + 420, 500 - zt77.getHeight() / 2, false);

		btnFocus.draw(g, 210, 75, loop * 210 + 325, 460);
		

		// Stores the button geometry each frame for touch hit-testing in keyMain(MotionEvent).
		menuX = 328;
		menuY = 500 - jmian12.getHeight() / 2;
		menuW = jmian12.getWidth();
		menuH = jmian12.getHeight();
		widh =210;
	}

	/** 画战斗场景 **/
	private void drawFight(Graphics g) {
		if (freestyle != null) {
			freestyle.draw(g);
		}
	}

	/**
	 * Touch input goes to the popup while it is shown, and otherwise to the current state.
	 */
	public void keyDown(MotionEvent event) {
		if (msg.isShow()) {
			keyMsg(event);
		} else {
			keyMain(event);
		}
	}

	@Override
	public void keyDown(int keyCode) {
		// Key input for all states is handled inline here. Only the popup is handled elsewhere.
		if (msg.isShow()) {
			keyMsg(keyCode);
		} else {

			switch (state) {
			case FIGHT: // 战斗状态
				
				if (freestyle != null) {
					freestyle.keyDown(keyCode);
				}
				break;
			case WIN: // 胜利状态
				switch (keyCode) {
				case KeyEvent.KEYCODE_DPAD_UP: // 上
					MainCanvas.playQieHuan();
					// In the free-pick phase, up from the confirm button returns to the box last
					// focused.
					if (isFirstBox) {
						if (winIndex >= 6) {
							winIndex = boxIndex;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_DOWN: // 下
					MainCanvas.playQieHuan();
					// Down stores the current box in boxIndex and jumps to confirm (6) in the
					// free-pick phase, or to the claim button (5) after opening.
					if (isFirstBox) {
						if (winIndex < 6) {
							boxIndex = winIndex;
							winIndex = 6;
						}
					}

					if (winIndex < 5) {
						boxIndex = winIndex;
						winIndex = 5;
					}
					break;
				case KeyEvent.KEYCODE_DPAD_LEFT: // 左
					MainCanvas.playQieHuan();
					// Free-pick phase: left from confirm lands on box 0, and from boxes 1 to 4 it
					// moves one box left, with box 0 as the stop.
					if (isFirstBox) {
						if (winIndex > 5) {
							boxIndex = 0;
							winIndex = 0;
						}
						if(winIndex>0){
							if (winIndex < 5) {
								winIndex--;
								boxIndex = winIndex;
							}
						}
					} else {
						// After opening, left walks the boxes down to 0 and moves from confirm (6)
						// to claim (5). From claim it stays put.
						if(winIndex>0){
							if (winIndex < 5) {
								winIndex--;
								boxIndex = winIndex;
							}
						}
						
						if (winIndex == 6) {
							winIndex = 5;
						}
					}
					break;
				case KeyEvent.KEYCODE_DPAD_RIGHT: // 右
					MainCanvas.playQieHuan();
					// Free-pick phase: right from confirm is set to -1 and then incremented,
					// landing on box 0. From boxes 0 to 3 it moves one box right.
					if (isFirstBox) {
						if (winIndex > 5) {
							boxIndex = winIndex;
							winIndex = -1;
						}
						if (winIndex < 4) {
							winIndex++;
							boxIndex = winIndex;
						}
					} else {
						// After opening, right walks the boxes up to 4 and moves from claim (5) to
						// confirm (6). Box 4 does not move on to the buttons.
						if (winIndex < 4) {
							winIndex++;
							boxIndex = winIndex;
						}
						
						if (winIndex == 5) {
							winIndex = 6;
						} 
					}
					break;
				// 23 is Android's DPAD_CENTER key code.
				case 23:
					// Confirm leaves through backFunc. The claim button starts the paid flow, and
					// a box opens the free pick.
					if (winIndex == 6) {
						backFunc();
					} else if (winIndex == 5) {
						// Rolls the boxes if none was opened yet: the focused box through jilvBox
						// and the others through jilvBox2, with isBigBag reset so that one of them
						// becomes reward 9.
						if (box == null) {
							box = new int[5];
							isBigBag = true;
							for (int i = 0; i < box.length; i++) {
								if (i == boxIndex) {
									jilvBox(i);
								} else {
									jilvBox2(i);
								}
							}
						}

						if (isFirstBox) {
							MainCanvas.playBaoXiang();
						}

						// Hands the rolled boxes, the phase and the chosen box to the activity,
						// then starts its payment with mode 8.
						MainActivity.gactiviy.setData(box, isFirstBox, boxIndex);
						MainActivity.i = 8;
						MainActivity.gactiviy.onPay();
						
					} else {
						// Free pick: the boxes are rolled once, only the chosen box is granted
						// through boxBag, and focus moves to the claim button.
						if (box == null) {
							MainCanvas.playBaoXiang();
							box = new int[5];
							isBigBag = true;
							for (int i = 0; i < box.length; i++) {
								if (i == boxIndex) {
									jilvBox(i);
								} else {
									jilvBox2(i);
								}
							}
						}

						isFirstBox = false;
						winIndex = 5;
						MainActivity.gactiviy.boxBag(box[boxIndex]);
						MainCanvas.playDuiHua();
						msg.setMsg("恭喜获得“" + boxName[box[boxIndex]] + "”", (byte) 1, 0);
						msg.showMsg();
						MainCanvas.playDuiHua();
					}
					break;
				}
				break;

			// 战斗失败
			case LOSE:

				switch (keyCode) {
				// Back frees the bout and returns to the stage map.
				case KeyEvent.KEYCODE_BACK:// 取消

					MainCanvas.playClickSound();
					// 释放记录
					if (freestyle != null) {
						freestyle.free();
						freestyle = null;
					}

					// 创建沙盘
					goToShaPan();
					break;
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_LEFT:

					MainCanvas.playQieHuan();
					// loop is clamped to the three buttons, 0 to 2.
					if (loop >= 1) {
						loop -= 1;
					}

					break;
				case KeyEvent.KEYCODE_DPAD_DOWN:
				case KeyEvent.KEYCODE_DPAD_RIGHT:
					MainCanvas.playQieHuan();
					if (loop < 2) {
						loop += 1;
					}

					break;
				case KeyEvent.KEYCODE_DPAD_CENTER:
					
					// Before the opening section is passed, center returns to the game screen
					// instead of offering purchases.
					if(!NeedSaveData.isPassKaiPian()){
						mc.process_set(MainCanvas.SCREEN_GAME);	
					}else{
						MainCanvas.playClickSound();
						// Keyboard order: 0 offers the 800-crystal skip (event 3), 1 offers the
						// 400-crystal revive (event 0), and 2 leaves. Short funds show event 1
						// instead.
						switch (loop) {
						case 0:

							MainCanvas.playClickSound();
							mc.tap_y = 1;
							mc.tap_x = 1;
							mc.indexX = 1;
							mc.indexY = 1;

							if (NeedSaveData.getJinBi() >= 800) {
								MainCanvas.playDuiHua();
								msg.setMsg("是否消耗800水晶购买一键过关", (byte) 2, 3);
								msg.showMsg();
							} else {
								msg.setMsg("一键过关需要800水晶\n水晶不足,是否购买",
										(byte) 2, 1);
								msg.showMsg();
							}
							break;
						case 1:

							if (NeedSaveData.getJinBi() >= 400) {
								MainCanvas.playDuiHua();
								msg.setMsg("是否消耗400水晶原地满血复活继续战斗？",
										(byte) 2, 0);
								msg.showMsg();

							} else {
								msg.setMsg("复活需要400水晶\n水晶不足,是否购买",
										(byte) 2, 1);
								msg.showMsg();
							}

							break;
						case 2:

							MainCanvas.playClickSound();

							if (freestyle != null) {
								freestyle.free();
								freestyle = null;
							}
							goToShaPan();
							break;

						default:
							break;
						}
					}
					
					break;
				}
				break;

			case DIOLOG:
				// Center either advances the closing dialog or, on its last page, ends it and
				// opens the win screen.
				if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
					MainCanvas.playClickSound();
					if (diologEndGame.isHaveNext()) {
						diologEndGame.nextDiolog();
					} else {
						diologEndGame.endStartDiolog();

						changeState(WIN);
					}
				}

				break;
			case CATCH:
				if (isCatchShow) {
					guankaCatch.keyDown(keyCode);
				}

				break;
			default:
				break;
			}
		}
	}
	
	/**
	 * Two-step exit from WIN. If any pet levelled up, the first press shows the notice and the
	 * second press closes it and proceeds; otherwise the first press proceeds.
	 */
	public void backFunc(){
		if (isTiShi) {
			MainCanvas.playClickSound();

			isTiShi = false;
			// freeTiShi reads levelTrue and skillTrue to find the images to release, so it must
			// run before those flags are cleared.
			freeTiShi();
			for (int i = 0; i < 3; i++) {
				PetFather.levelTrue[i] = false;
				PetFather.skillTrue[i] = false;
			}
			winCaoZuo();
		} else {
			MainCanvas.playClickSound();
			if (levelTrue()) {
				isTiShi = true;
				initTiShi();

			} else {
				winCaoZuo();
			}
		}
	}

	/**
	 * Type 1 messages are notices and type 2 are confirmations whose cmdID 0 means yes. The event
	 * number matches the third argument passed to setMsg. Keys other than center move within the
	 * popup.
	 */
	private void keyMsg(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				} else if(msg.getMsgEvent() == 10){
					msg.closeMsg();
					
					isCatchShow  = true;
					
				}else if (msg.getMsgEvent() == 20) {
					msg.closeMsg();
					mc.process_set(MainCanvas.SCREEN_MENU);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();

						// Revive: my team is rebuilt from the chosen pets, the cost is taken and
						// saved, and isLogic lets logicSend resume the fight once the save stops.
						int sizeMy = NeedSaveData.choosePetNum();
						mc.myTeam = new Vector();
						for (int i = 0; i < sizeMy; i++) {
							PetData petData = SavePetData
									.getOneByPetAllId(NeedSaveData
											.getNowChosePet()[i]);
							mc.myTeam.addElement(petData);
						}

						isLogic = true; 
						
						NeedSaveData.SHOP_NUM[0]-=400;
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 1) {
					// Event 1 is the shortage prompt. Yes goes to mc.otherFrom(3, 0).
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mc.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}

				} else if (msg.getMsgEvent() == 3) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						
						// Funds are checked again before the 800 is taken. The skip jumps straight
						// to WIN, which grants the normal stage rewards.
						if(NeedSaveData.getJinBi()>=800){
							NeedSaveData.addMoney(-800);
							overNum = 2;
							mc.waveOver = 0;
							changeState(WIN);
						}else{
							mc.otherFrom(3, 0);
						}
						
					} else {
						msg.closeMsg();
					}
				}else if(msg.getMsgEvent() == 4){
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mc.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}
				}
			}
		} else {
			msg.key(keyCode);
		}
	}

	/**
	 * Touch version of keyMsg. It acts only when the touch lands on a popup button, and it handles
	 * events 0, 1, 10 and 20.
	 */
	private void keyMsg(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 0) {
					msg.closeMsg();
				} else if(msg.getMsgEvent() == 10){
					msg.closeMsg();
					
					isCatchShow  = true;
					
				}else if (msg.getMsgEvent() == 20) {
					msg.closeMsg();
					mc.process_set(MainCanvas.SCREEN_MENU);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 0) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();

						// Same revive as the key path: the team is rebuilt, the cost taken through
						// addMoney, and the save started, with logicSend resuming the fight.
						int sizeMy = NeedSaveData.choosePetNum();
						mc.myTeam = new Vector();
						for (int i = 0; i < sizeMy; i++) {
							PetData petData = SavePetData
									.getOneByPetAllId(NeedSaveData
											.getNowChosePet()[i]);
							mc.myTeam.addElement(petData);
						}

						isLogic = true; 
						
						NeedSaveData.addMoney(-400);
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.start();
						
					} else {
						msg.closeMsg();
					}
				} else if (msg.getMsgEvent() == 1) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						mc.otherFrom(3, 0);
					} else {
						msg.closeMsg();
					}

				}
			}
		}
	}

	/**
	 * True if any of the three team slots gained a level in this stage.
	 */
	public boolean levelTrue() {
		for (int j = 0; j < 3; j++) {
			if (PetFather.levelTrue[j]) {
				return true;
			}
		}
		return false;
	}

	private void keyMain(int keyCode) {
		switch (state) {
		case FIGHT: // 战斗状态
			if (freestyle != null) {
				freestyle.keyDown(keyCode);
			}
			break;
		case WIN: // 胜利状态
			if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				if (isTiShi) {
					MainCanvas.playClickSound();

					isTiShi = false;
					freeTiShi();
					for (int i = 0; i < 3; i++) {
						PetFather.levelTrue[i] = false;
						PetFather.skillTrue[i] = false;
					}
					winCaoZuo();
				} else {
					MainCanvas.playClickSound();
					if (levelTrue()) {
						isTiShi = true;
						initTiShi();

					} else {
						winCaoZuo();
					}
				}
			}

			break;
		case LOSE:

			switch (keyCode) {
			case KeyEvent.KEYCODE_BACK:// 取消

				MainCanvas.playClickSound();
				// 释放记录
				if (freestyle != null) {
					freestyle.free();
					freestyle = null;
				}

				// 创建沙盘
				goToShaPan();
				break;
			case KeyEvent.KEYCODE_DPAD_UP:
			case KeyEvent.KEYCODE_DPAD_LEFT:

				if (loop >= 1) {
					loop -= 1;
				}

				break;
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				if (loop < 2) {
					loop += 1;
				}

				break;
			case KeyEvent.KEYCODE_DPAD_CENTER:
				
				if(!NeedSaveData.isPassKaiPian()){
					mc.process_set(MainCanvas.SCREEN_GAME);	
				}else{
					MainCanvas.playClickSound();
					switch (loop) {
					case 0:
						if (NeedSaveData.getJinBi() >= 400) {
							MainCanvas.playDuiHua();
							msg.setMsg("是否消耗400水晶原地满血复活继续战斗？", (byte) 2, 0);
							msg.showMsg();

						} else {
							msg.setMsg("复活需要400水晶\n水晶不足,是否购买", (byte) 2, 1);
							msg.showMsg();
						}
						break;
					case 1:

						MainCanvas.playClickSound();

						if (NeedSaveData.getJinBi() >= 800) {
							MainCanvas.playDuiHua();
							msg.setMsg("是否消耗800水晶购买一键过关", (byte) 2, 3);
							msg.showMsg();
						} else {
							msg.setMsg("一键过关需要800水晶\n水晶不足,是否购买", (byte) 2, 1);
							msg.showMsg();
						}

						break;
					case 2:

						MainCanvas.playClickSound();

						if (freestyle != null) {
							freestyle.free();
							freestyle = null;
						}
						goToShaPan();
						break;

					default:
						break;
					}
				}
				
				break;
			}

			break;
		case DIOLOG:
			if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
				MainCanvas.playClickSound();
				if (diologEndGame.isHaveNext()) {
					diologEndGame.nextDiolog();
				} else {
					diologEndGame.endStartDiolog();

					changeState(WIN);
				}
			}

			break;
		case CATCH:
			if (isCatchShow) {
				guankaCatch.keyDown(keyCode);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Touch handling acts on ACTION_UP only, except in FIGHT and CATCH, which get every event.
	 */
	private void keyMain(MotionEvent event) {
		switch (state) {
		case READY:

			keyReady(event);

			break;

		case FIGHT: // 战斗状态
			if (freestyle != null) {
				freestyle.keyDown(event);
			}
			break;
		case WIN: // 胜利状态
			// Any released touch performs the same two-step exit as backFunc.
			if (event.getAction() == MotionEvent.ACTION_UP) {
				if (isTiShi) {
					MainCanvas.playClickSound();

					isTiShi = false;
					freeTiShi();
					for (int i = 0; i < 3; i++) {
						PetFather.levelTrue[i] = false;
						PetFather.skillTrue[i] = false;
					}
					winCaoZuo();
				} else {
					MainCanvas.playClickSound();
					if (levelTrue()) {
						isTiShi = true;
						initTiShi();

					} else {
						winCaoZuo();
					}
				}
			}

			break;
		case LOSE:

			// Touch coordinates are divided by the screen scale so they match the layout drawLose
			// recorded.
			final float x = event.getX() / MainMIDlet.scaleX;
			final float y = event.getY() / MainMIDlet.scaleY;
			if (event.getAction() == MotionEvent.ACTION_UP) {

				if(!NeedSaveData.isPassKaiPian()){
					mc.process_set(MainCanvas.SCREEN_GAME);	
				}else{
					
					// Button i is hit when the point lies strictly inside (menuX + 210 * i, menuY)
					// with size menuW by menuH. For example, x 560 hits button 1 when menuW is at
					// least 23.
					for (int i = 0; i < 3; i++) {
						if (x > menuX + widh * i
								&& x < menuX + widh * i + menuW
								&& y > menuY && y < menuY + menuH) {
							MainCanvas.playClickSound();
							loop = i;

							switch (loop) {
							case 0:
								
								if (NeedSaveData.getJinBi() >= 400) {
									MainCanvas.playDuiHua();
									msg.setMsg("是否消耗400水晶原地满血复活继续战斗？",
											(byte) 2, 0);
									msg.showMsg();

								} else {
									msg.setMsg("复活需要400水晶\n水晶不足,是否购买",
											(byte) 2, 1);
									msg.showMsg();
								}
								break;
							case 1:

								MainCanvas.playClickSound();
								
								mc.tap_y = 1;
								mc.tap_x = 0;
								mc.indexX = 1;
								mc.indexY = 1;
								// The touch skip button opens mc.otherFrom(10, 0) directly, with
								// no crystal prompt.
								mc.otherFrom(10, 0);

								break;
							case 2:

								MainCanvas.playClickSound();

								if (freestyle != null) {
									freestyle.free();
									freestyle = null;
								}
								goToShaPan();
								break;

							default:
								break;
							}
						}
					}
				}
			}
			break;
		case DIOLOG:
			if (event.getAction() == MotionEvent.ACTION_UP) {
				MainCanvas.playClickSound();
				if (diologEndGame.isHaveNext()) {
					diologEndGame.nextDiolog();
				} else {
					// Each touch release advances the dialog, and the last page leads to WIN.
					diologEndGame.endStartDiolog();
					changeState(WIN);
				}
			}

			break;
		case CATCH:
			if (isCatchShow) {
				guankaCatch.keyDown(event);
			}

			break;
		default:
			break;
		}
	}

	/**
	 * Leaves the win screen. The bout and the reward images are freed before CATCH loads its own.
	 */
	private void winCaoZuo() {
		mc.waveOver = 0;
		// Before the opening section is passed, the canvas's gameStart flow is moved to its state
		// 3 and the catch is shown at once.
		if(!NeedSaveData.isPassKaiPian()){
			mc.isGameStart = true;
			isCatchShow = true;
			mc.gameStart.changeState(3);
		}
		
		// 从战斗创造
		if (freestyle != null) {
			freestyle.free();
			freestyle = null;
		}

		freeWin();

		gotoCatch();

	}

	/** 创建沙盘地图 **/
	public void goToShaPan() {

		// Releases the stage background, keyed by the randomMap chapter, before it switches to the
		// stage map screen.
		if (MainCanvas.map1 != null) {
			ImageCreat.removeImage("/touxiang/" + MapBack.string[randomMap][0]+ ".jpg");
			MainCanvas.map1 = null;
		}

		mc.process_set(MainCanvas.GAMEUI_GUANKA);
	}

	public void gotoCatch() {
		changeState(CATCH);
	}

	private void keyReady(MotionEvent event) {
	}

	/**
	 * Sets state first and then runs that state's setup. READY and the end states chain into
	 * further calls of this method.
	 */
	public void changeState(int _state) {
		state = _state;
		switch (state) {
		case READY:

			Analytics.onEvent("开始战斗");
			initData();

			int sizeMy = NeedSaveData.choosePetNum();
			mc.otherTeam = new Vector();
			mc.myTeam = new Vector();
			int random = 0;
			
			// Before the opening section is passed, there is always one fixed enemy. Later, the
			// enemy list comes from GuanKaEnemy.sa for the current chapter and stage, capped at 3.
			if (!NeedSaveData.isPassKaiPian()) {
				sizeOther = 1;
				mc.otherTeam.addElement(GuanKaEnemy.petData(1, 500));
			}else{
				sizeOther = GuanKaEnemy.sa[MainCanvas.guanKaNumDa - 1][MainCanvas.guanKaNumXiao - 1].length;

				if(sizeOther>3){
					sizeOther = 3;
				}
				
				for (int i = 0; i < sizeOther; i++) {
					// zhi keeps list order for three or fewer candidates and picks at random from
					// longer lists, so the same enemy can appear twice.
					random = zhi(i);
					mc.otherTeam.addElement(GuanKaEnemy.petData(
							getLevel(),
							GuanKaEnemy.sa[MainCanvas.guanKaNumDa - 1][MainCanvas.guanKaNumXiao - 1][random] - 1));
				}	
			}
			
			for (int i = 0; i < sizeMy; i++) {
				PetData petData = SavePetData.getOneByPetAllId(NeedSaveData.getNowChosePet()[i]);

				// While prop 5 is held, every chosen pet is marked as boosted and AddShuXing is
				// applied. cutProp below then uses up a single prop 5 for the whole battle.
				if (PropData.propsNum[5] > 0) {

					petData.setIsUseJiaoNang(1);
					petData.AddShuXing(petData);
				} else {
					petData.setIsUseJiaoNang(0);
				}

				mc.myTeam.addElement(petData);
				// The map is the chapter index, for example chapter 3 uses map 2. It is set only
				// when at least one pet is chosen.
				randomMap = MainCanvas.guanKaNumDa - 1;
			}

			cutProp(5);
			changeState(FIGHT);
			break;
		case FIGHT: // 开始战斗
			Analytics.onEvent("开始战斗");
			// Picks one of the battle music tracks at random.
			int index = Tools.nextInt(2);
			mc.zhanDouMusic(index);
			// Only the first bout is created here. Later bouts are created in SHAN and already
			// exist by the time this runs.
			if (mc.sceneNum == 0) {
				init();
			}
			// Runs on every entry into FIGHT, revives included, so enemyString can hold more names
			// than there are enemies.
			enemyString.addElement(freestyle.petTwoString);
			break;        
		case WIN:
			Analytics.onEvent("过关胜利");
			paySuccess = false;
			MainCanvas.playShengLiSound();
			btnFocus = new BtnFocus();
			shuzi02 = ImageCreat.createImage("/ziti/zhuachons.png");

			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian00 = ImageCreat.createImage("/ui/jmian00.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");

			jmian31 = ImageCreat.createImage("/ui_rollegg/lvsj.png");
			jmian32 = ImageCreat.createImage("/ui/jmian32.png");
			jmian30 = ImageCreat.createImage("/ui/jmian30.png");

			jiangpin1 = ImageCreat.createImage("/ui_rollegg/dao07.png");
			jiangpin2 = ImageCreat.createImage("/ui_rollegg/dao09.png");
			jiangpin3 = ImageCreat.createImage("/ui_rollegg/dao01.png");
			jiangpin4 = ImageCreat.createImage("/ui_rollegg/lvsj.png");

			num = ImageCreat.createImage("/ziti/num1.png");

			boxFocusTrue = ImageCreat.createImage("/ui/box2.png");
			boxFocusFalse = ImageCreat.createImage("/ui/box1.png");

			lingq = ImageCreat.createImage("/ziti/lingq.png");
			lingq1 = ImageCreat.createImage("/ziti/lingq1.png");
			zt55 = ImageCreat.createImage("/ziti/zt55.png");
			zt56 = ImageCreat.createImage("/ziti/lingq2.png");
			/** 过关金币 */
			jinBiNum = getHuoDeJinBi();
			
			// Rewards are applied on entering WIN. Coins are added by getHuoDeJinBi, experience by
			// setLevelAdd per occupied slot, items only before the opening section is passed, and
			// saveDate stores the progress.
			petExp = new int[3];
			for (int i = 0; i < 3; i++) {
				if (NeedSaveData.SHOP_NUM[i + 4] != -1) {
					petExp[i] = pet.setLevelAdd(SavePetData.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]),getLevel(),i);
				}
			}
			
			if(!NeedSaveData.isPassKaiPian()){
				doBuItem();
			}
			
			saveDate();

			break;
		case LOSE:
			MainCanvas.playShiBaiSound();
			btnFocus = new BtnFocus();
			jmian07 = ImageCreat.createImage("/ui/jmian07.png");
			jmian02 = ImageCreat.createImage("/ui/jmian02.png");
			jmian00 = ImageCreat.createImage("/ui/jmian00.png");
			jmian18 = ImageCreat.createImage("/ui/jmian18.png");
			jmian12 = ImageCreat.createImage("/ui/jmian12.png");

			jmian44 = ImageCreat.createImage("/ui/jmian44.png");

			zt75 = ImageCreat.createImage("/ziti/zt700.png");
			zt62 = ImageCreat.createImage("/ziti/zt75.png");
			zt77 = ImageCreat.createImage("/ziti/zt77.png");
			break;
		case SHAN:
			// isClose is cleared so the new SHAN waits for its own 16 ticks and close before it
			// acts.
			isClose = false;
			break;
		case DIOLOG:

			diologEndGame = new DiologUI(diologString);

			break;
		case CATCH:
			catchInit();
			break;

		}

	}
	
	/**
	 * 过关数据保存
	 */
	private void saveDate(){
		// A boss clear adds one to the chapter's counter in MOVE_CARD at index chapter + 14, as
		// long as getMission for the chapter is at most 29. A normal clear only advances progress.
		if (MainCanvas.isBoss == 1) {
			// boss
			if (NeedSaveData.getMission(MainCanvas.guanKaNumDa) <= 29) {
				NeedSaveData.MOVE_CARD[MainCanvas.guanKaNumDa + 14]++;
				MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			}
		} else {
			// Progress moves only when the cleared stage equals the furthest one reached (chapter
			// SHOP_NUM[2], stage SHOP_NUM[1]), so replaying an earlier stage saves without
			// advancing.
			if (MainCanvas.guanKaNumDa == NeedSaveData.SHOP_NUM[2]
					&& MainCanvas.guanKaNumXiao == NeedSaveData.SHOP_NUM[1]) {
				NeedSaveData.SHOP_NUM[1]++;
				// When getAllMissionS() then exceeds 30, the stage is reduced by 30 and the
				// chapter advanced. Past chapter 7, progress stays pinned at 7 / 30.
				if (NeedSaveData.getAllMissionS() > 30) {
					NeedSaveData.SHOP_NUM[1] = NeedSaveData.SHOP_NUM[1] - 30;
					NeedSaveData.SHOP_NUM[2]++;
					if (NeedSaveData.getAllMissionL() > 7) {
						NeedSaveData.SHOP_NUM[2] = 7;
						NeedSaveData.SHOP_NUM[1] = 30;
					}
				}
				
				MainCanvas.guanKaNumDa = NeedSaveData.SHOP_NUM[2];
				MainCanvas.guanKaNumXiao = NeedSaveData.SHOP_NUM[1];
			}
			MainCanvas.saveData.saveShopData(0, 0, 0);
		}

		// Pet data is saved every time, and the queued saves are then started.
		MainCanvas.saveData.savePetData(0, 0, 0);
		MainCanvas.saveData.start();
	}
	
	/**
	 * 选中宝箱的奖品概率
	 * 
	 * @param index
	 */
	public void jilvBox(int index) {
		// Roll for the chosen box, with r from 0 to 99: 0–19 gives reward 0, 20–39 gives 1, 40–59
		// gives 2, 60–79 gives 3, 80–96 gives 4, and 97, 98 and 99 give 5, 6 and 7. For example, r
		// = 85 gives 4, shown as X10.
		int r = new Random().nextInt(100);
		if (r < 20) {
			box[index] = 0;
		} else if (r >= 20 && r < 40) {
			box[index] = 1;
		} else if (r >= 40 && r < 60) {
			box[index] = 2;
		} else if (r >= 60 && r < 80) {
			box[index] = 3;
		} else if (r >= 80 && r < 97) {
			box[index] = 4;
		} else if (r == 97) {
			box[index] = 5;
		} else if (r == 98) {
			box[index] = 6;
		} else if (r == 99) {
			box[index] = 7;
		} else {
			box[index] = 8;
		}
	}

	/**
	 * 其余宝箱的奖品概率，第一个为大礼包
	 * 
	 * @param index
	 */
	public void jilvBox2(int index) {

		// The first unchosen box rolled after isBigBag is set always gets reward 9. For example,
		// with boxIndex 0 that is box 1.
		if (isBigBag) {
			box[index] = 9;
			isBigBag = false;
		} else {
			// Other unchosen boxes: 0–2 gives 0, 3–5 gives 1, 6–8 gives 2, 9–16 gives 3, 17–29
			// gives 4, 30–39 gives 5, 40–59 gives 6, 60–79 gives 7 and 80–99 gives 8.
			int r = new Random().nextInt(100);
			if (r < 3) {
				box[index] = 0;
			} else if (r >= 3 && r < 6) {
				box[index] = 1;
			} else if (r >= 6 && r < 9) {
				box[index] = 2;
			} else if (r >= 9 && r < 17) {
				box[index] = 3;
			} else if (r >= 17 && r < 30) {
				box[index] = 4;
			} else if (r >= 30 && r < 40) {
				box[index] = 5;
			} else if (r >= 40 && r < 60) {
				box[index] = 6;
			} else if (r >= 60 && r < 80) {
				box[index] = 7;
			} else {
				box[index] = 8;
			}
		}
	}

	/**
	 * Uses up one of the prop when any is held, and sends its new count as "code-count".
	 */
	private void cutProp(int index) {
		if (PropData.propsNum[index] > 0) {
			PropData.propsNum[index]--;
			mc.propsUpdate_send(PropData.propsCode[index] + "-"
					+ PropData.propsNum[index]);
		}
	}

	/**
	 * Chooses which entry of the stage's enemy list fills enemy slot i.
	 */
	private int zhi(int i) {

		int sizeOther = GuanKaEnemy.sa[MainCanvas.guanKaNumDa - 1][MainCanvas.guanKaNumXiao - 1].length;
		int random = 0;
		if (sizeOther <= 3) {
			random = i;
		} else {
			random = Maths.nextInt(sizeOther);
		}
		return random;
	}

	/**
	 * Slot 0 to 3 maps to the four AddPetData checks. A leading 1 means the slot holds an item,
	 * whose prop index is element 1; otherwise -1 is returned.
	 */
	private int getNum(int i) {
		int num = 0;
		switch (i) {
		case 0:
			if (AddPetData.isHaveOne()[0] == 1) {
				num = AddPetData.isHaveOne()[1];
			} else {
				num = -1;
			}
			break;
		case 1:
			if (AddPetData.isHaveTwo()[0] == 1) {
				num = AddPetData.isHaveTwo()[1];
			} else {
				num = -1;
			}
			break;
		case 2:
			if (AddPetData.isHaveThree()[0] == 1) {
				num = AddPetData.isHaveThree()[1];
			} else {
				num = -1;
			}
			break;
		case 3:
			if (AddPetData.isHaveFour()[0] == 1) {
				num = AddPetData.isHaveFour()[1];
			} else {
				num = -1;
			}
			break;
		default:
			break;
		}

		return num;
	}

	/**
	 * 根据主关卡和小关卡得到等级
	 * 
	 * @return
	 */
	public int getLevel() {
		// Enemy level from chapter and stage. Chapter 7 gives 86 plus one per 6 stages, chapter 6
		// gives 76 plus one per 3 stages, and the others give 15 per chapter plus one per 2
		// stages. For example, chapter 3 stage 8 gives 30 + 3 + 1 = 34.
		int level = 0;
		if(  MainCanvas.guanKaNumDa == 7){
			level = (MainCanvas.guanKaNumXiao-1)/6 +85+1;
		}else if(MainCanvas.guanKaNumDa == 6){
			level = (MainCanvas.guanKaNumXiao-1)/3 +75+1;
		}
		else {
			level = (MainCanvas.guanKaNumDa - 1) * 15+ (MainCanvas.guanKaNumXiao - 1) / 2 + 1;
		}
		return level;
	}
	/**
	 * 获得过关金币
	 * @return
	 */
	private int getHuoDeJinBi(){
		// Chapter 1 draws from Tools.nextInt(1, 10), chapters 2 to 7 from (5, 15), and any other
		// chapter gets 0.
		int temp = 0;
		if(MainCanvas.guanKaNumDa == 1){
			temp = Tools.nextInt(1,10);
		}else if(MainCanvas.guanKaNumDa == 2){
			temp = Tools.nextInt(5,15);
		}else if(MainCanvas.guanKaNumDa == 3){
			temp = Tools.nextInt(5,15);
		}else if(MainCanvas.guanKaNumDa == 4){
			temp = Tools.nextInt(5,15);
		}else if(MainCanvas.guanKaNumDa == 5){
			temp = Tools.nextInt(5,15);
		}else if(MainCanvas.guanKaNumDa == 6){
			temp = Tools.nextInt(5,15);
		}else if(MainCanvas.guanKaNumDa == 7){
			temp = Tools.nextInt(5,15);
		}
		
		// A boss stage doubles the draw, for example 7 becomes 14.
		if (MainCanvas.isBoss == 1) {
			temp *= 2;
		}
		
		NeedSaveData.addMoney(temp);
		
		return temp;
	}

	/**
	 * 任务次数加一
	 */
	private void addMtach() {
		// The task counter MOVE_CARD[1] only counts up while getMtach() is below 100, and each
		// increment is saved at once.
		if (NeedSaveData.getMtach() < 100) {
			NeedSaveData.MOVE_CARD[1]++;
			MainCanvas.saveData.saveMOVE_CARD(0, 0, 0);
			MainCanvas.saveData.start();
		}
	}

	/** 释放内存 **/
	private void freeWin() {
		// Drops the win-screen images from the ImageCreat cache by path and nulls the fields, so
		// that drawWinKuang must not run after this call.
		ImageCreat.removeImage("/ui/jmian07.png");
		ImageCreat.removeImage("/ui/jmian02.png");
		ImageCreat.removeImage("/ui/jmian00.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ImageCreat.removeImage("/ui/sjs.png");
		ImageCreat.removeImage("/ui/jmian32.png");
		ImageCreat.removeImage("/ui/jmian30.png");
		ImageCreat.removeImage("/ui/shuzi02.png");
		
		ImageCreat.removeImage("/ui_rollegg/dao07.png");
		ImageCreat.removeImage("/ui_rollegg/dao09.png");
		ImageCreat.removeImage("/ui_rollegg/dao01.png");
		ImageCreat.removeImage("/ui_rollegg/lvsj.png");
		
		ImageCreat.removeImage("/ziti/num1.png");
		ImageCreat.removeImage("/ziti/lingq.png");
		ImageCreat.removeImage("/ziti/lingq1.png");
		
		ImageCreat.removeImage("/ui/box1.png");
		ImageCreat.removeImage("/ui/box2.png");

		
		shuzi02 = null;
		jmian07 = null;
		jmian02 = null;
		jmian00 = null;
		jmian18 = null;
		jmian12 = null;
		
		jmian31 = null;
		jmian32 = null;
		jmian30 = null;
		
		jiangpin1 = null;
		jiangpin2 = null;
		jiangpin3 = null;
		jiangpin4 = null;
		lingq = null;
		lingq1 = null;
		num = null;
		boxFocusFalse = null;
		boxFocusTrue = null;

		ImageCreat.removeImage("/ziti/zt55.png");

		zt55 = null;

		ImageCreat.removeImage("/ziti/lingq2.png");
		zt56 = null;

	}

	/**
	 * Loads a portrait and pet data for each slot flagged in levelTrue, and a skill name and icon
	 * for each slot flagged in skillTrue, using the pet ids in SHOP_NUM[4] to SHOP_NUM[6].
	 */
	private void initTiShi() {
		touXiang = new Image[3];
		skill = new Image[3];
		tuBiao = new Image[3];
		petName = new PetData[3];
		int petId;
		for (int i = 0; i < 3; i++) {
			if (PetFather.levelTrue[i]) {

				PetData petData = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
				petId = petData.getPetId();
				touXiang[i] = ImageCreat.createImage(PetDataBase
						.getPetTouXiang(petId));
				petName[i] = petData;
			}

			if (PetFather.skillTrue[i]) {
				skill[i] = ImageCreat.createImage(UIData
						.getJiNengNAME(PetFather.skillNew[i]));
				tuBiao[i] = ImageCreat.createImage("/ui_tubiao/"
						+ UIData.skill(PetFather.skillNew[i]));
			}

		}
	}

	/**
	 * Mirrors initTiShi: the same flags and pet ids rebuild the same paths, so these must be
	 * unchanged since initTiShi ran.
	 */
	private void freeTiShi() {
		int petId = 0;
		for (int i = 0; i < 3; i++) {
			if (PetFather.levelTrue[i]) {
				PetData petData = SavePetData
						.getOneByPetAllId(NeedSaveData.SHOP_NUM[i + 4]);
				petId = petData.getPetId();
				ImageCreat.removeImage(PetDataBase.getPetTouXiang(petId));
				touXiang[i] = null;
			}

			if (PetFather.skillTrue[i]) {
				ImageCreat.removeImage(UIData
						.getJiNengNAME(PetFather.skillNew[i]));
				ImageCreat.removeImage("/ui_tubiao/"
						+ UIData.skill(PetFather.skillNew[i]));

				skill[i] = null;
				tuBiao[i] = null;
			}

		}
	}

	/**
	 * dir 0 takes the first Chinese name table and any other value takes the second.
	 */
	public String getCharacterName(int dir, PetData petData) {
		return (dir == 0) ? PetDataBase.getPetChName(petData.getPetId())
				: PetDataBase.getPetChName_2(petData.getPetId());
	}

	@Override
	public void keyUp(int keyCode) {
		// Key releases go only to the bout, when one exists.
		if (freestyle != null) {
			freestyle.keyUp(keyCode);
		}
	}

	// ===========================捉宠==================================

	public void catchInit() {
		// Restarts background music for the catch phase.
		MainCanvas.gameMusic.start();

		MainCanvas.playMusic(1, true, GameAudio.MUSIC_VOLUME);

		// Before the opening section is passed, the single enemy (index 0) is the catch target.
		// Later, one of the first sizeOther names in enemyString is picked at random.
		if(!NeedSaveData.isPassKaiPian()){  
			enemyNum = 0;
		}else{
			enemyNum = Maths.nextInt(sizeOther);
		}
		
		guankaCatch = new GuankaCatch((String) enemyString.elementAt(enemyNum),this);
		isCatchShow = true;
	}

	/**
	 * Besides freeing the catch, this clears every cached image and resource, not only the catch's
	 * own.
	 */
	public void catchFree() {
		if (guankaCatch != null) {
			guankaCatch.free();
			ImageCreat.removeAllImage();
			ResManager.removeAll();
			guankaCatch = null;
		}
	}

	/**
	 * Advances the catch only while it is shown and exists.
	 */
	public void catchRun() {
		if (isCatchShow && guankaCatch != null) {
			guankaCatch.run();
		}
	}


	/**
	 * Builds an icon for each of the four bonus slots from getNum, with prop index 2 using the
	 * dao07 image.
	 */
	private void doBuItem(){
		int[] num = new int[4];
		for (int i = 0; i < num.length; i++) {
			num[i] = getNum(i);
		}
		daoJu = new Image[4];
		String str = "";
		// In this branch, each owned bonus prop count goes up by one, and all new counts are sent
		// together as "code-count|" pairs.
		if (NeedSaveData.isPassKaiPian()) {
			for (int i = 0; i < daoJu.length; i++) {
				if(num[i]!=-1){
					
					if(num[i]==2){
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/dao07.png");
					}else{
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/"+ PropData.propsIcon[num[i]] + ".png");
					}
					PropData.propsNum[num[i]] += 1;
					str += PropData.propsCode[num[i]] + "-"
							+ PropData.propsNum[num[i]] + "|";
				}
			}
			mc.propsUpdate_send(str);
		}else{
			for (int i = 0; i < daoJu.length; i++) {
				if(num[i]!=-1){
					
					if(num[i]==2){
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/dao07.png");
					}else{
						daoJu[i] = ImageCreat.createImage("/ui_rollegg/"+ PropData.propsIcon[num[i]] + ".png");
					}
				}
			}
			
			// In the other branch, fixed amounts are added locally instead: 4 of prop 2 and 1 each
			// of props 3 and 4.
			PropData.propsNum[2] += 4;
			PropData.propsNum[3] += 1;
			PropData.propsNum[4] += 1;
		}	
	}
	
	/**
	 * 前往结束对话
	 */
	public void gotoDiolog() {
		// The closing dialog is loaded only when the cleared stage is the furthest one reached.
		// Otherwise diologString keeps what it held before.
		if (MainCanvas.guanKaNumDa == NeedSaveData.getAllMissionL()
				&& MainCanvas.guanKaNumXiao == NeedSaveData.getAllMissionS() ) {
			diologString = DiologData.getEnd_Yes_String(MainCanvas.guanKaNumDa,
					MainCanvas.guanKaNumXiao);
		}

		// A non-empty dialog plays before WIN, and a null or empty one goes straight to WIN.
		if (diologString != null && diologString.length() > 0) {
			changeState(DIOLOG);
		}else{
			changeState(WIN);
		}
	}
}
