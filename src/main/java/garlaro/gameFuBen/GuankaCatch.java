/*
 * Runs the screen for catching a stage's pet: the player picks one of three props (normal ball,
 * special ball or glue), a catch or escape outcome is rolled, a capture animation plays, and a
 * message or result panel follows. Each tick, run() advances timers and animations and turns a
 * pending startSend() flag into the DONGHUA state. donghuaLogic() then steps the animation loop
 * from 0 to 1 (success) or 2 (failure) and ends in the endType state. Input is ignored while that
 * flag is set, and is otherwise sent either to the open Message or to the handler for the current
 * state. Prop counts live in the shared PropData.propsNum array at slots 2, 6 and 3.
 */
package garlaro.gameFuBen;

import android.view.KeyEvent;
import android.view.MotionEvent;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.AddPetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.PropData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.pet.PetAttack;
import garlaro.pet.PetImage;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GuankaCatch implements Father {
	/**
	 * Source of the canvas (mc), the enemy count and the return to the map used when leaving this
	 * screen.
	 */
	public GuanKaGame guanKaGame;
	/**状态机*/
	public int stateCatch;
	/**主界面*/
	public static final int NORMAL = 0;
	/** 背包已满提示*/
	public static final int FULLPETBAG = 5;
	/**提示信息*/
	public static final int TISHI = 6;
	/**没有金豆*/
	public static final int NOJINDOU = 7;
	/**失败*/
	public static final int FAILE = 10;
	/**成功*/
	public static final int SUCCESS = 11;
	/**逃跑*/
	public static final int TAOPAO = 12;
	/**使用粘着剂*/
	public static final int USENIANZHUO = 13;
	/**粘着剂已经使用*/
	public static final int ALREADY_USENIANZHUO = 14;
	/**添加位置*/
	public static final int ADDPLACE = 15;
	public static final int ADDYES = 16;
	/**动画*/
	public static final int DONGHUA = 20;
	/**
	 * 当前选中的道具：0普通数码球 1特殊数码球 2粘着剂
	 */
	public int index; 
	/**
	 * 宠物图片坐标Y
	 */
	public final int bbY = 500; 
	/**
	 * 宠物数据
	 */
	public String petDataString;
	/**
	 * 宠物信息类
	 */
	public PetData petData;
	/**
	 * 宠物图片
	 */
	public PetImage petImage;
	/**
	 *是否已使用了粘着剂
	 */
	public boolean isNianZhuo;
	// ================================================按钮
	public BtnFocus btnFocus;
	/**
	 * 捕捉几率
	 */
	public int catchGaiLv;
	/**
	 * 逃跑几率
	 */
	public int taoPaoGaiLv;
	/**
	 * 捕捉成功率
	 */
	public int countLv;
	/**
	 *逃走率
	 */
	public int taoPao=10;
	/**
	 *提示逃跑
	 */
	public boolean tiShiTao;
	/**
	 *提示特殊
	 */
	public boolean tiShiTe;
	/**
	 *是否是第二个
	 */
	public boolean isTwo;
	/**
	 *连续次数
	 */
	public int ciShu;
	 /**
     * 消息类
     */
	public Message msg;
	 /**
     * 结束类型
     */
	public int endType;
	public boolean isBeat;
	/**
	 * Set when the capture animation ends; while true, normalDraw skips the pet sprite. It is
	 * cleared before each new prop use and when the failure animation ends.
	 */
	public boolean drawPet;
	/**
	 * 是否等待进入动画
	 */
	public boolean isLogic;
	/**
	 * While true, run() does not animate the pet, and normalDraw draws it only in the FAILE state.
	 */
	public boolean taobaole;
	public int catchState;
	public int state;
	public boolean yiNian;
	int yanSe;
    /**
     * 图片
     */
    private Image[] jmian;
	/**
	 * 选择的道具
	 */
	public int chooseIndex;
	/**
	 * 动画锁
	 */
	public boolean donghuaLock;
	/**
	 * 变量
	 */
	public int qiuY = 315,cound=50;
	/**
	 * widh and the menu fields are rewritten on every daojuKuang call, so touch hit-testing only
	 * works after the first draw.
	 */
	public int widh;
	public int menuX, menuY, menuW, menuH;
	/**
	 * 人物
	 */
	public Image player;
	/**
	 * 计时器
	 */
	public int timer_1;
	/**
	 * Counters for the tiShiTao and tiShiTe hints, stepped in time().
	 */
	public int timer_2;
	public int timer_3;
	public boolean isUseNian; // 是否使用粘着剂
	/**
	 * 界面图片
	 */
	private Image jmian02,jmian07,jmian12,jmian18;
	/**
	 * 数字书写体
	 */
	public Image shuzi02;
	/**
	 * 动画
	 */
	public DCharacter xiyin;
	/**
	 * 动画循环
	 */
	public int donghuaLoop = -1;
	/**
	 * 粘着剂动画
	 */
	private DCharacter jiao;
	/**
	 * 道具图
	 */
	private Image[] propTu;
	/**
	 * 字体
	 */
	private Image zt55;
	private Image touXiang,gxhd1;
	/**
	 * 道具
	 */
	private String[] propStr={"/ui_rollegg/dao07.png","/ui_rollegg/dao08.png","/ui_rollegg/dao09.png"};

	/**
	 * Loaded into jmian in this order: jmian[0] is the square frame, jmian[1] and jmian[3] are the
	 * bar ends, and jmian[4] is the stretched bottom strip.
	 */
	public String[] xiaKuang = { "jmian35","jmian38", "jmian39", "jmian40","jmian42"};
	/**
	 * 右
	 */
	public int right;
	/**
	 * Step of +1 or -1 that runFuDong adds to right; it reverses at the ends.
	 */
	public int rightLoop=1;
	/**
	 * 左
	 */
	public int left;
	/**
	 * Step that runFuDong subtracts from left; it reverses at the ends.
	 */
	public int leftLoop=1;
	/**
	 * 技能图标
	 */
	private Image[] skill;
	/**
	 * 动画帧
	 */
	public int frame;
	/**
	 * frame cycles through 0 to 7, which is 8 frames. Blinking text uses this cycle: frame<4 shows for
	 * half of it, and frame>4 shows for 3 of the 8 frames.
	 */
	public void nextFrame() {
		if (frame > 6) {
			frame = 0;
		} else {
			frame++;
		}
	}
	/**
	 * init() must run before initData() because it builds petData from the given string.
	 */
	public GuankaCatch(String petData, GuanKaGame guanKaGame) {
		this.guanKaGame = guanKaGame;
		petDataString = petData;
		init();
		initData();
		
	}
	/**
	 * The pet sprite is centred horizontally at y bbY. countLv comes from PetAttack using the pet
	 * and its stage from PetDataBase, and a normal-ball roll succeeds when it is below countLv.
	 */
	public void init() {
		msg = new Message();
		btnFocus = new BtnFocus();
		petData = new PetData(petDataString);
		petImage = new PetImage(MainMIDlet.WIDTH / 2,
				bbY, petData, null, 1, 1);

		countLv = PetAttack.catchPetLv(petData, PetDataBase.getJieDuan(petData.getPetId()));
	}

	/**
	 * The prop icons load in slot order (normal ball, special ball, glue), which daojuKuang and
	 * index rely on.
	 */
	public void initData() {
		propTu=new Image[3];
		for (int j = 0; j < propTu.length; j++) {
			propTu[j]=ImageCreat.createImage(propStr[j]);
		}
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian = new Image[xiaKuang.length];
		for (int i = 0; i < jmian.length; i++) {
			jmian[i] = ImageCreat.createImage("/ui/" + xiaKuang[i] + ".png");
		}
		shuzi02 = ImageCreat.createImage("/ziti/zhuachons.png");
		player = ImageCreat.createImage(UIData.getPlayerIcon());
	}
	public void free() {
		if (btnFocus != null) {
			btnFocus.free();
			btnFocus = null;
		}
	}
	
	/**
	 * Order per tick: timers and float offsets first, then logicSend, so a startSend() from the
	 * previous input starts the animation on this tick.
	 */
	public void run() {
		if(!taobaole){
			petImage.run();
		}
		time();
		runFuDong();
		logicSend();
		nextFrame();
		setJiao();
		switch (stateCatch) {
		case GuankaCatch.DONGHUA:
			if (xiyin != null) {
				donghuaLogic();
			}
			break;
		}
	}
	/**
	 * Once the glue animation finishes once, it is switched to direction 1 for the rest of the
	 * screen.
	 */
	private void setJiao(){
		if(jiao!=null&&jiao.isOver()){
			jiao.setDire((byte) 1);
		}
	}
	/**
	 * 时间
	 */
	private void time() {
		// Each hint flag clears itself after 30 ticks, so each timed hint shows for 30 run()
		// calls.
		if(isUseNian){
			timer_1++;
			if(timer_1>=30){
				isUseNian=false;
				timer_1=0;
			}
		}
		if(tiShiTao){
			timer_2++;
			if(timer_2>=30){
				tiShiTao=false;
				timer_2=0;
			}
		}
		if(tiShiTe){
			timer_3++;
			if(timer_3>=30){
				tiShiTe=false;
				timer_3=0;
			}
		}
	}
	/**
	 * 人物动
	 */
	public void runFuDong(){
		// Starting at 0 with step 1, right runs 1, 2, 3, then turns and runs 2, 1, 0, -1, then
		// turns again, so it stays between -1 and 3.
		right+=rightLoop;
		if(right>2){
			rightLoop=-1;
		}else if(right<0){
			rightLoop=1;
		}
		
		// Starting at 0, left runs -1, -2, -3, then 2, -1, 0, 1, then back down, so it stays
		// between -3 and 1.
		left-=leftLoop;
		if(left<-2){
			leftLoop=-1;
		}else if(left>0){
			leftLoop=1;
		}
	}
	
	public void draw(Graphics g) {
		normalDraw(g);
		switch (stateCatch) {
		case GuankaCatch.NORMAL:
			// The normal-ball hint shows only when no timed hint is up, because all hints share
			// the same banner at y 75.
			if(index==0&&!isUseNian&&!tiShiTao&&!tiShiTe){
				drawTiShi(g);
				Tools.drawString(g, "选择数码球抓取萌兽,普通数码球有几率捕捉到它", 260, 75,
						0xff0000, 35, false, 0, 0);
			}
			break;
		case GuankaCatch.DONGHUA:
			if (xiyin != null) {
				donghuaDraw(g);
			}
			break;
		// The finished capture animation is still painted beneath the result panel.
		case GuankaCatch.SUCCESS:
			if (xiyin != null) {
				donghuaDraw(g);
			}
			drawSuccess(g);
			break;
		}

		if (msg.isShow()) {
			msg.draw(g);
		}
	}
	/**
	 * 初始化成功
	 */
	private void initSuccess() {
		// The result images load only on success. A skill slot stays null when its skill id is -1,
		// which isHaveSkill and drawSuccess rely on.
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		jmian12= ImageCreat.createImage("/ui/jmian12.png");
		jmian18= ImageCreat.createImage("/ui/jmian18.png");
		zt55 = ImageCreat.createImage("/ziti/zt55.png");
		touXiang=ImageCreat.createImage(PetDataBase.getPetTouXiang(petData.getPetId()));
		gxhd1=ImageCreat.createImage("/ui/gxhd1.png");
		skill=new Image[4];
		if(petData.getSkill_1()!=-1){
			skill[0]=ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_1()));
		}
		if(petData.getSkill_2()!=-1){
			skill[1]=ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_2()));
		}
		if(petData.getSkill_3()!=-1){
			skill[2]=ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_3()));
		}
		if(petData.getSkill_4()!=-1){
			skill[3]=ImageCreat.createImage("/ui_tubiao/"+UIData.skill(petData.getSkill_4()));
		}
	}
	/**
	 * 绘制所得到的萌兽
	 * @param g
	 */
	private void drawSuccess(Graphics g) {
		// The 700-wide panel is centred with (WIDTH-700)/2; the inner 660-wide panel uses the same
		// centring less 2 pixels.
		int w=700;
		Tools.drawSquares(g, jmian07, w, 350, (MainMIDlet.WIDTH-w)/2, 170);
		Tools.drawSquares(g, jmian02, w-40, 200, (MainMIDlet.WIDTH-660)/2-2, 190);
		Tools.drawImage(g, gxhd1, MainMIDlet.WIDTH/2-gxhd1.getWidth()/2, 170-gxhd1.getHeight()/2, false);
		Tools.drawSquares(g, jmian[0], 120, 122, 345, 230);
		Tools.drawImage(g, touXiang, 405-touXiang.getWidth()/2, 291-touXiang.getHeight()/2, false);
		// 类型为2的萌兽闪烁显示品质和名字
		if(petData.getPetTyp()==2){
			if(frame<4){
				UIData.drawPetPinZhi(g, 520, 240, petData);
				UIData.drawPetName1(g, 650, 240, petData);
			}
		}else{
			UIData.drawPetPinZhi(g, 520, 240, petData);
			UIData.drawPetName1(g, 650, 240, petData);
		}
		if(isHaveSkill()){
			Tools.drawString(g, "拥有技能", 520, 300, 261297153, 35, false, 0, 0);
		}else{
			Tools.drawString(g, "拥有技能：无", 520, 300, 261297153, 35, false, 0, 0);	
		}
		
		// Icons keep their slot position, so with 60-pixel icons they sit at x 680, 755, 830 and
		// 905, and an empty slot leaves a gap.
		for (int i = 0; i < skill.length; i++) {
			if(skill[i]!=null){
				Tools.drawImage(g, skill[i],680+(skill[i].getWidth()+15)* i, 330-skill[i].getHeight()/2, false);
			}
		}
		
		Tools.drawSquares(g, jmian18, w-40, 81, (MainMIDlet.WIDTH-660)/2-2, 405);
		Tools.drawImage(g, jmian12, MainMIDlet.WIDTH/2-jmian12.getWidth()/2, 445-jmian12.getHeight()/2, false);
		Tools.drawImage(g, zt55, MainMIDlet.WIDTH/2-zt55.getWidth()/2, 445-zt55.getHeight()/2, false);
	}
	/**
	 * 判断是否有技能
	 * @return
	 */
	private boolean isHaveSkill() {
		for (int i = 0; i < skill.length; i++) {
			if(skill[i]!=null){
				return true;
			}
		}
		return false;
	}
	/**
	 * Backdrop banner behind every hint text drawn at (260, 75).
	 */
	private void drawTiShi(Graphics g) {
		Tools.drawSquares(g, jmian02, 800, 81, 235, 60);
	}

	public void donghuaDraw(Graphics g) {
		// Skipped while changeDonghuaLoop is swapping the animation. Loops 0 to 2 all paint at
		// screen centre, y qiuY+150; loop -1 paints nothing.
		if (!donghuaLock) {
			switch (donghuaLoop) {
			case 0:
				xiyin.paint(g, MainMIDlet.WIDTH / 2, qiuY + 150, false);
				break;
			case 1:
				xiyin.paint(g, MainMIDlet.WIDTH / 2, qiuY + 150, false);
				break;
			case 2:
				xiyin.paint(g, MainMIDlet.WIDTH / 2, qiuY + 150, false);
				break;
			}
		}

	}

	/**
	 * 改变动画圈状态
	 * 
	 * @param _donghuaLoop
	 */
	public void changeDonghuaLoop(int _donghuaLoop) {
		// The lock keeps donghuaDraw and donghuaLogic off xiyin while it is replaced or
		// redirected.
		donghuaLock = true;
		donghuaLoop = _donghuaLoop;
		switch (donghuaLoop) {
		case 0:
			// Ball 0 uses zhuaqu01 and ball 1 uses zhuaqu02. Only ball uses call startSend, so
			// loop 0 is reached with chooseIndex 0 or 1.
			switch (chooseIndex) {
			case 0:
				MainCanvas.playBuHuo();
				xiyin = new DCharacter(ResManager.getDAnimat("/ui_mode/zhuaqu01.role",
						0));
				donghuaLock = false;
				return;
			case 1:
				MainCanvas.playBuHuo();
				xiyin = new DCharacter(ResManager.getDAnimat("/ui_mode/zhuaqu02.role",
						0));
				donghuaLock = false;
				return;

			}
			break;
		case 1:
			// Loops 1 and 2 reuse the existing animation and only change its direction, so loop 0
			// must have created xiyin first.
			xiyin.setDire((byte) 1);
			break;
		case 2:
			xiyin.setDire((byte) 2);
			break;
		}

		donghuaLock = false;

	}
	/**
	 * Loop 0 waits for the throw animation, then branches on endType. Loops 1 and 2 wait for their
	 * follow-up and then move to the endType state.
	 */
	public void donghuaLogic() {
		if (!donghuaLock) {
			switch (donghuaLoop) {
			case 0:
				if (xiyin.isOver()) {
					drawPet=true;
					switch (endType) {
					case GuankaCatch.SUCCESS:
							MainCanvas.playBuHuoChengGong();
							initSuccess();
							changeDonghuaLoop(1);
						
						break;
						case GuankaCatch.FAILE:
							// Before the opening is passed, the failure message is type 1, which
							// only clears the capture animation and returns to NORMAL. After it,
							// the message is type 2, where command 0 retries and any other command
							// leaves the stage.
							if(!NeedSaveData.isPassKaiPian()){
								MainCanvas.playBuHuoShiBai();
								msg.setMsg("很遗憾,未能抓住它,别泄气,再来一次!",
										(byte) 1, 30);
							}else{
								MainCanvas.playBuHuoShiBai();
								msg.setMsg("很遗憾,未能抓住它,别泄气,再来一次!",
										(byte) 2, 30);
							}
							msg.showMsg();
							msg.setCmdID(0);
							if(!NeedSaveData.isPassKaiPian()){
								msg.setCmdID(0);
								
							}
							changeDonghuaLoop(2);
							break;
						// Loop -1 stops the animation drawing. The message has event 20, so
						// confirming it in msgKey leaves the stage.
						case GuankaCatch.TAOPAO:
							MainCanvas.playBuHuoShiBai();
							msg.setMsg("捕捉失败,萌兽逃跑了!",
									(byte) 1, 20);
							msg.showMsg();
							changeDonghuaLoop(-1);
							changeCatchState(endType);
						break;
					}
				}
				break;
			case 1:
				if (xiyin.isOver()) {
					changeCatchState(endType);
				}
				break;
			case 2:
				// Clearing drawPet brings the pet sprite back for the FAILE screen.
				if (xiyin.isOver()) {
					drawPet=false;
					changeCatchState(endType);
				}
				break;
			}
		}
	}

	private void normalDraw(Graphics g) {
		if(!taobaole){
			// The pet stays visible until the capture animation finishes.
			if (xiyin == null||!xiyin.isOver()) {
				if(!drawPet){
					petImage.drawYinYing(g);
					petImage.drawRen(g);
				}
			}
		}
		if(!drawPet){
			if(stateCatch == GuankaCatch.FAILE){
				petImage.drawYinYing(g);
				petImage.drawRen(g);
			}
		}
		
		if(stateCatch!=GuankaCatch.SUCCESS){
			drawNian(g);
		}
		
		// Prop descriptions give way to the glue and escape hints while those show.
		if(!isUseNian&&!tiShiTao&&!tiShiTe){
			drawShuoMing(g);			
		}
		Tools.drawSquares(g, jmian[0],120, 122, 75,40);
		// Player portrait centred at (135, 101) inside the frame drawn just above.
		Tools.drawRegion(g, player, 0, 0, player.getWidth(),
				player.getHeight(), 2, 135
				- player.getWidth() / 2, 101 - player.getHeight() / 2, 0, false);
		daojuKuang(g);
	}


	/**
	 * Builds the bottom bar from end pieces and stretched strips, then draws three prop slots 470
	 * pixels apart with their remaining counts.
	 */
	private void daojuKuang(Graphics g) {
		// 1屏幕最底部
		Tools.drawSquares(g, jmian[4],278, jmian[4].getHeight(), 0, MainMIDlet.HEIGHT
				- jmian[4].getHeight());
		Tools.drawImage(g, jmian[1], 278, MainMIDlet.HEIGHT - jmian[1].getHeight(), false);
		Tools.drawImage(g, jmian[3], MainMIDlet.WIDTH - 278
				- jmian[3].getWidth(), MainMIDlet.HEIGHT
				- jmian[3].getHeight(), false);
		Tools.drawSquares(g, jmian[4], 280, jmian[4].getHeight(),
				MainMIDlet.WIDTH - 280, MainMIDlet.HEIGHT
				- jmian[4].getHeight());
		Tools.drawImage(g, jmian[1], (MainMIDlet.WIDTH + 248) / 2, MainMIDlet.HEIGHT
				- jmian[1].getHeight(), false);
		Tools.drawImage(g, jmian[3], (MainMIDlet.WIDTH - 248) / 2
				- jmian[3].getWidth(), MainMIDlet.HEIGHT
				- jmian[3].getHeight(), false);
		Tools.drawSquares(g, jmian[4], 248, jmian[4].getHeight(), (MainMIDlet.WIDTH - 248) / 2,
				MainMIDlet.HEIGHT - jmian[4].getHeight());
		// Maps slot 0, 1 and 2 to PropData slots 2, 6 and 3, the same slots comBallNum, speBallNum
		// and nainZhuoJiNum read.
		int[] propIndex = { 2,6,3 };
		for (int i = 0; i < 3; i++) {
			Tools.drawSquares(g, jmian[0], 120, 122, 55+i*470, 560);
			// The focus ring is drawn only in NORMAL, on the highlighted slot.
			if (i == index && stateCatch == GuankaCatch.NORMAL) {
				btnFocus.draw(g, 126, 135, 52+i*470, 555);
			}
			Tools.drawImage(g, propTu[i], 115 - propTu[i].getWidth()/2+i*470, 621
					- propTu[i].getHeight()/2, false);
			Tools.drawNumber(g, new StringBuilder(String.valueOf(PropData.propsNum[propIndex[i]])).toString(), shuzi02,
					"0123456789", 210+i*470, 640, 0, 0);
		}
	
		// These must match the slot rectangles drawn above, since normalkeyDown(MotionEvent)
		// hit-tests against them.
		menuX =  55;
		menuY =  560;
		menuW =  120;
		menuH =  122;
		widh =  470;
	}
	/**
	 * The glue animation is painted over the pet at y 505 once it exists. The escape and
	 * special-ball hints blink using frame>4.
	 */
	private void drawNian(Graphics g) {
		if(jiao!=null){
			jiao.paint(g, MainMIDlet.WIDTH/2, 505, false);
		}
		if(isUseNian){
			drawTiShi(g);
			Tools.drawString(g, "要想捕捉萌兽必须要使用数码球", 260, 75,
					0xf931401, 35, false, 0, 0);
		}
		if(tiShiTao){
			drawTiShi(g);
			if(frame>4){				
				Tools.drawString(g, "使用了粘着剂后萌兽就永远不会出现逃跑的机会", 260, 75,
						0xf931401, 35, false, 0, 0);
			}
		}
		if(tiShiTe){
			drawTiShi(g);
			if(frame>4){				
				Tools.drawString(g, "特殊数码球可100%抓取萌兽,在命运大厅中获得", 260, 75,
						0xf931401, 35, false, 0, 0);
			}
		}
	}
	/**
	 * Index 0 has no text here; draw() shows its hint in NORMAL.
	 */
	private void drawShuoMing(Graphics g) {
		switch (index) {
		case 1:
			drawTiShi(g);
			Tools.drawString(g, "100%捕捉到萌兽的数码球，可在命运大厅中获得", 260, 75,
					0xf931401, 35, false, 0, 0);
			break;
		case 2:
			drawTiShi(g);
			Tools.drawString(g, "用了粘着剂萌兽就不会逃跑了,尽情使用数码球吧", 260, 75,
					0xf931401, 35, false, 0, 0);
			break;

		}
	}


	public void catchDraw(Graphics g) {

	}
	
	/**
	 * While isLogic is set (a prop use is waiting for the animation), all touch input is dropped.
	 */
	public void keyDown(MotionEvent event) {
		if (!isLogic) {
			if (msg.isShow()) {
				msgKey(event);
			} else {
				mainKey(event);
			}
		}
	}
	
	public void keyDown(int keyCode) {
		if (!isLogic) {
			if (msg.isShow()) {
				msgKey(keyCode);
			} else {
				mainKey(keyCode);
			}
		}
	}
	
	/**
	 * Only NORMAL and SUCCESS respond; the other states wait for their message to be closed.
	 */
	private void mainKey(int keyCode) {
		switch (stateCatch) {
		case GuankaCatch.NORMAL:
			normalkeyDown(keyCode);
			break;
		case GuankaCatch.SUCCESS:
			MainCanvas.playClickSound();
			successKey();
			break;
		}
	}
	
	private void mainKey(MotionEvent event) {
		switch (stateCatch) {
		case GuankaCatch.NORMAL:
			normalkeyDown(event);
			break;
		case GuankaCatch.SUCCESS:
			if(event.getAction()==MotionEvent.ACTION_UP){
				MainCanvas.playClickSound();
				successKey();
			}
			break;
		}
	}
	
	/**
	 * Centre confirms the message. The action depends on the message type, its event code and the
	 * chosen command. Any other key except Back moves the focus inside the message.
	 */
	private void msgKey(int keyCode) {
		if (keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
			MainCanvas.playClickSound();
			if (msg.getMsgType() == 1) {
				// Event 20 comes from the escape message, which leaves the stage.
				if (msg.getMsgEvent() == 20) {
					msg.closeMsg();
					fanHui();
				} else if (msg.getMsgEvent() == 30) {
					msg.closeMsg();
					faileKey();
					changeCatchState(GuankaCatch.NORMAL);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					// On event 10, command 0 hands control to canvas screen 3.
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						stateCatch=GuankaCatch.NORMAL;
						guanKaGame.mc.otherFrom(3,0);
					} else {
						msg.closeMsg();
						changeCatchState(GuankaCatch.NORMAL);
					}
				} else if (msg.getMsgEvent() == 30) {
					// On event 30 (failed catch), command 0 retries and any other command leaves
					// the stage.
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						faileKey();
						changeCatchState(GuankaCatch.NORMAL);
					} else {
						msg.closeMsg();
						fanHui();
					}
				} else if (msg.getCmdID() == 0) {
						msg.closeMsg();
						shopQiu(keyCode);
				} else{
					msg.closeMsg();
					changeCatchState(GuankaCatch.NORMAL);
				}
			}
		} else if (keyCode != KeyEvent.KEYCODE_BACK) {
			MainCanvas.playClickSound();
			msg.key(keyCode);
		}
	}
	
	/**
	 * Touch version of msgKey with the same branches, taken only when the touch lands on a message
	 * button.
	 */
	private void msgKey(MotionEvent event) {
		if (msg.isOnButton(event)) {
			if (msg.getMsgType() == 1) {
				if (msg.getMsgEvent() == 20) {
					msg.closeMsg();
					fanHui();
				} else if (msg.getMsgEvent() == 30) {
					msg.closeMsg();
					faileKey();
					changeCatchState(GuankaCatch.NORMAL);
				}
			} else if (msg.getMsgType() == 2) {
				if (msg.getMsgEvent() == 10) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						stateCatch=GuankaCatch.NORMAL;
						guanKaGame.mc.otherFrom(3,0);
					} else {
						msg.closeMsg();
						changeCatchState(GuankaCatch.NORMAL);
					}
				} else if (msg.getMsgEvent() == 30) {
					if (msg.getCmdID() == 0) {
						msg.closeMsg();
						faileKey();
						changeCatchState(GuankaCatch.NORMAL);
					} else {
						msg.closeMsg();
						fanHui();
					}
				} else if (msg.getCmdID() == 0) {
						msg.closeMsg();
						shopQiu(event);
				} else{
					msg.closeMsg();
					changeCatchState(GuankaCatch.NORMAL);
				}
			}
		} 
	}
	
	/**
	 * 成功按键
	 */
	public void successKey() {
		fanHui();
		addPet();
		
	}
	/**
	 * 失败按键
	 */
	public void faileKey() {
		if (xiyin != null) {
			xiyin.removeAllImage();
			xiyin = null;
		}
		switch (chooseIndex) {
		case 0:
			ResManager.remove("/ui_mode/zhuaqu01.role");
			break;
		case 1:
			ResManager.remove("/ui_mode/zhuaqu02.role");
			break;
		}
	}
	/**
	 * Sets the shop cursor by the prop that ran out (normal ball 2,0; special ball 1,1; glue 3,0)
	 * and then opens canvas screen 10.
	 */
	private void shopQiu(MotionEvent event) {
		stateCatch=GuankaCatch.NORMAL;
		guanKaGame.mc.tap_y = 1;
		guanKaGame.mc.tap_x = 0;
		switch (chooseIndex) {
		case 0:
			guanKaGame.mc.indexX = 2;
			guanKaGame.mc.indexY = 0;
			break;
		case 1:
			guanKaGame.mc.indexX = 1;
			guanKaGame.mc.indexY = 1;
			break;
		case 2:
			guanKaGame.mc.indexX = 3;
			guanKaGame.mc.indexY = 0;
			break;
		}
		guanKaGame.mc.otherFrom(10,0);
	}
	
	private void shopQiu(int keyCode) {
		stateCatch=GuankaCatch.NORMAL;
		guanKaGame.mc.tap_y = 1;
		guanKaGame.mc.tap_x = 0;
		switch (chooseIndex) {
		case 0:
			guanKaGame.mc.indexX = 2;
			guanKaGame.mc.indexY = 0;
			break;
		case 1:
			guanKaGame.mc.indexX = 1;
			guanKaGame.mc.indexY = 1;
			break;
		case 2:
			guanKaGame.mc.indexX = 3;
			guanKaGame.mc.indexY = 0;
			break;
		}
		guanKaGame.mc.otherFrom(10,0);
	}
	/**
	 * Only DONGHUA has a side effect: it starts capture animation loop 0.
	 */
	public void changeCatchState(int _stateCatch) {
		stateCatch = _stateCatch;
		switch (stateCatch) {
		case GuankaCatch.DONGHUA:
			changeDonghuaLoop(0);
			break;
		}
	}
	/**
	 * Remaining count for slot 0, 1 or 2; any other value gives 0.
	 */
	public int getShengYuNum(int i){
		int temp=0;
		switch (i) {
		case 0:
			temp=comBallNum();
			break;
		case 1:
			temp=speBallNum();
			break;
		case 2:
			temp=nainZhuoJiNum();
			break;
		}
		return temp;
	}	
	/**
	 * With two or more enemies, isAddPage runs before returning to the map.
	 */
	public void backToShaPan() {
		if(guanKaGame.enemyNum>=2){
			isAddPage();
		}
		guanKaGame.goToShaPan();
	}
	
	/**
	 * 普通按键
	 * 
	 * @param keyCode
	 */
	public void normalkeyDown(int keyCode) {
		// Back leaves the stage. The arrow keys move the highlight between slots 0 and 2 without
		// wrapping, and Centre uses the highlighted prop.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			MainCanvas.playClickSound();
			switch (stateCatch) {
			case GuankaCatch.NORMAL:
				fanHui();
				break;
			case GuankaCatch.SUCCESS:
				fanHui();
				addPet();
				break;
			}
			break;
		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
			if (index > 0) {
				index--;
			} 
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
			if (index < 2) {
				index++;
			} 
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER:
			MainCanvas.playClickSound();
			// Makes the pet visible again before a new attempt.
			drawPet=false;
			switch (index) {
			case 0:
				isUseNian=false;
				buZhuoNormalChongWu();
				break;
			case 1:
				isUseNian=false;
				buZhuoSP();
				break;
			case 2:
				nianZhuoJi();
				break;
			}
			break;
		}
	}

	 public void keyUp(int keyCode) {
	 }

	 /**
	  * Touch coordinates are divided by the screen scale to get layout coordinates. A tap on an
	  * unselected slot selects it, and a tap on the selected slot uses it.
	  */
	 public void normalkeyDown(final MotionEvent event) {
		 float x = event.getX()/MainMIDlet.scaleX;
		 float y = event.getY()/MainMIDlet.scaleY;
		 if(event.getAction()==MotionEvent.ACTION_UP){
		 for (int i = 0; i < 3; i++) {
				// Example: x=540 and y=600 with i=1 fall inside 525 to 645 and 560 to 682, so slot
				// 1 is hit.
				if(x>menuX + widh * i && x<menuX + widh * i + menuW && y>menuY && y<menuY + menuH){
				MainCanvas.playClickSound();
				if (index != i) {
					index = i;
				} else{
					drawPet=false;
					switch (index) {
					case 0:
						isUseNian=false;
						buZhuoNormalChongWu();
						break;
					case 1:
						isUseNian=false;
						buZhuoSP();
						break;
					case 2:
						nianZhuoJi();
						break;
					}
				}
			}
		}
		}
		if (!isLogic) {
			event.getAction();
		}
	 }

	/**
	 * The Enter key only resets the state to NORMAL.
	 */
	public void key(int keyCode){
		switch (keyCode) {
		case MainCanvas.KEY_ENTER:
			changeCatchState(GuankaCatch.NORMAL);
			break;
		}
	}
	public void fanHui() {
		backToShaPan();
	}
	/**
	 * 捕捉普通宠物
	 */
	public void buZhuoNormalChongWu() {
		// chooseIndex is set first, because the animation, its cleanup and the shop cursor all
		// read it.
		chooseIndex=0;
		if(isFull()){
			changeCatchState(GuankaCatch.FULLPETBAG);
		}else{
			if (comBallNum() > 0) {
				// Before the opening is passed, the roll is fixed at 100 for the first try, which
				// succeeds only if countLv exceeds 100. With isTwo set it is 0, which succeeds
				// whenever countLv is positive.
				if(!NeedSaveData.isPassKaiPian()){
					if(isTwo==false){
						catchGaiLv =100;
					}else{
						catchGaiLv =0;
					}
				}else{
					catchGaiLv = Maths.nextInt(100);
				}
				if (catchGaiLv < countLv) {
					endType=GuankaCatch.SUCCESS;
					costComBallNum();
					startSend();
					remove();
				} else {
					// A roll of 100 is never below taoPao, which is capped at 90, so with glue, or
					// before the opening is passed, the pet never escapes.
					if(isNianZhuo){
						taoPaoGaiLv=100;
					}else{
						if(!NeedSaveData.isPassKaiPian()){
							taoPaoGaiLv =100;
						}else{
							taoPaoGaiLv = Maths.nextInt(100);
						}
					}
					if (taoPaoGaiLv < taoPao) {
						tiShiTao=true;
						endType=GuankaCatch.TAOPAO;
						costComBallNum();
						startSend();
					} else {
						// On a plain failure the escape chance rises, and the counted failures may
						// trigger the escape hint at 3 or the special-ball hint at 5.
						addTaoPao();
						ciShu++;
						isTaoPao();
						isTeShu();
						endType=GuankaCatch.FAILE;
						costComBallNum();
						startSend();
					} 	
				}
					
			} else{
				// Event 20 with type 2: command 0 opens the shop.
				msg.setMsg("普通数码球不足,是否购买",
						(byte) 2, 20);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}
	}
	/**
	 * After a successful normal-ball catch, the glue animation and its cached role file are
	 * released.
	 */
	private void remove() {
		if(jiao!=null){
			jiao.removeAllImage();
			ResManager.remove("/ui_mode/jiao.role");
			jiao=null;
		}
	}
	public boolean isFull() {
		return false;
	}
	/**
	 * 捕捉特殊玩宠物
	 */
	public void buZhuoSP() {
		// A special ball always ends in SUCCESS and uses no roll.
		chooseIndex=1;
		if(isFull()){
			changeCatchState(GuankaCatch.FULLPETBAG);
		}else{
			if (speBallNum() > 0) {
				endType=GuankaCatch.SUCCESS;
				costSpeBallNum();
				startSend();
			}else{
				// Type 1 with event 30: confirming closes the message and returns to selection.
				msg.setMsg("特殊数码球不足,可在幸运大转轮中获得",
						(byte) 1, 30);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}
	}
	
	public void isAddPage() {

	} 
	public void isTaoPao(){
		// Uses equality, so each hint is raised only on the exact failure count.
		if(ciShu==3){
			tiShiTao=true;
		}
	}
	public void isTeShu(){
		if(ciShu==5){
			tiShiTe=true;
		}
	}
	/**
	 * 使用粘着剂
	 */
	public void nianZhuoJi() {
		// Glue can be applied only once per capture screen; isNianZhuo never resets here.
		if (isNianZhuo) {
			msg.setMsg("粘着剂已使用",
					(byte) 1, 30);
			msg.showMsg();
			changeCatchState(ALREADY_USENIANZHUO);
		} else {
			chooseIndex=2;
			if (nainZhuoJiNum() > 0) {
				// The glue animation is created only once.
				if(jiao==null){
					jiao=new DCharacter(ResManager.getDAnimat("/ui_mode/jiao.role",0));
				}
				costNainZhuoJiNum();
				MainCanvas.saveData.start();
				isNianZhuo = true;
				isUseNian = true;
				// The highlight moves back to the normal ball so the next confirm throws a ball.
				index=0;
				changeCatchState(GuankaCatch.NORMAL);
			} else {
				msg.setMsg("粘着剂不足,是否购买",
						(byte) 2, 22);
				msg.showMsg();
				changeCatchState(TISHI);
			}
		}

	}

	/**
	 * taoPao starts at 10 and grows by 5 times the failure count: 15, 25, 40, 60, 85, then 115,
	 * which is capped to 90.
	 */
	public void addTaoPao(){
		taopaoLoop++;
		taoPao+=taopaoLoop*5;
		if(taoPao>=90){
			taoPao=90;
		}
	}
	public int taopaoLoop;
	/**
	 * 逻辑发送结束
	 */

	public void logicSend() {
		// Consumes the flag set by startSend, which re-enables input and starts the animation.
		if (isLogic) {
			isLogic = false;
			changeCatchState(GuankaCatch.DONGHUA);
		}
	}

	/**
	 * 宠物球个数
	 * 
	 * @return
	 */
	public int comBallNum() {
		return PropData.propsNum[2];
	}

	public int speBallNum() {
		return PropData.propsNum[6];
	}

	/**
	 * 粘着剂个数
	 * 
	 * @return
	 */
	public int nainZhuoJiNum() {
		return PropData.propsNum[3];
	}

	/**
	 * 使用宠物球
	 */
	public void costComBallNum() {
		// Callers check the count is above 0 first. The update is sent to the server as
		// "code-count" only after the opening is passed.
		PropData.propsNum[2] = PropData.propsNum[2] - 1;
		if(NeedSaveData.isPassKaiPian()){
			guanKaGame.mc.propsUpdate_send(PropData.propsCode[2] + "-" + PropData.propsNum[2]);
		}
	}

	public void costSpeBallNum() {
		PropData.propsNum[6] = PropData.propsNum[6] - 1;
		// Unlike the other two props, the special-ball update is always sent.
		guanKaGame.mc.propsUpdate_send(PropData.propsCode[6] + "-" + PropData.propsNum[6]);
	}

	/**
	 * 使用粘着剂
	 */
	public void costNainZhuoJiNum() {
		PropData.propsNum[3] = PropData.propsNum[3] - 1;
		if(NeedSaveData.isPassKaiPian()){
			guanKaGame.mc.propsUpdate_send(PropData.propsCode[3] + "-" + PropData.propsNum[3]);
		}
		
	}

	/**
	 * 成功捕捉后，添加宠物
	 */
	public void addPet() {
		AddPetData.catchPetData(petData);
		MainCanvas.saveData.savePetData(0, 0,0);
	}
	
	/**
	 * Defers the capture to the next run() tick and blocks input until then.
	 */
	public void startSend() {
		isLogic = true;
	}

}
