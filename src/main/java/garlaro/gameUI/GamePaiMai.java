/*
 * Runs an auction screen that offers three randomly generated pets for crystal and re-rolls the
 * lot every 30 minutes. The constructor runs init, which either restores the saved lot from
 * JJCSavePetData.vectorPaiMai or rolls a new one through refreshEnemy; initImage then builds each
 * pet's animation and price. Each tick, run checks the refresh timer and logicSend polls the save
 * job, while draw and keyDown share state through index (selected slot), isStop (ask dialog open)
 * and msg (message box). Input goes to the message box first, then the dialog, then the main view.
 * A purchase copies the chosen pet into SavePetData, deducts the price and starts a save, and
 * logicSend reports success once the save stops.
 */
package garlaro.gameUI;

import android.view.KeyEvent;
import android.view.MotionEvent;

import java.util.Random;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import scene.DCharacter;
import scene.ResManager;

import garlaro.data.JJCSavePetData;
import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PetDataBase;
import garlaro.data.SavePetData;
import garlaro.data.UIData;
import garlaro.gameBase.BtnFocus;
import garlaro.gameBase.DrawBack;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.GameTime;
import garlaro.utils.ImageCreat;
import garlaro.utils.Maths;
import garlaro.utils.Message;
import garlaro.utils.Tools;

public class GamePaiMai implements Father {
	
	
	public BtnFocus btnFocus;
	public DrawBack drawBack;
	
	/** 拍卖格子的点击区域 */
	public int itemX;
	public int itemY;	
	public int itemW;
	public int itemH;
	/**
	 * Horizontal step between the three slots; with itemX, itemY, itemW and itemH it forms the
	 * touch hit area that drawKuang sets each frame.
	 */
	public int widh;

	public Message msg;
	
	/**
	 * run and draw only act while state equals mian (0).
	 */
	public int state = 0;
	public final int mian =0;

	static int id = 0;
	/**
	 * getPetId adds one of these offsets to a base id, so ids fall in blocks of 100 and
	 * refreshEnemy recovers the series as id/100; for example base 7 plus offset 300 gives 307,
	 * series 3.
	 */
	public int[] petAllId={0, 100, 200, 300, 400, 500};
	public String[] petNameString={
		"/ui/ppp1.png",
		"/ui/ppp3.png",
		"/ui/ppp2.png",
	};
	
	private boolean isBeat;
	public int beatX = 1030;
	public int beatY = 100;
	
	/**
	 * Color of the bottom hint line; drawTime swaps it through Tools.getColor on every 11th draw
	 * call.
	 */
	private int coler =65484;
	private int count = 0;//颜色闪烁计数器
	/**
	 * 0 selects confirm and 1 selects cancel in the ask dialog; it also sets the focus frame's x
	 * as loop*545+270.
	 */
	public int loop;//问询框光标

	/** 提示计时时长 */
	public final static int CLOSE_TIME =   1 * 1000;
	
	/** 30分钟应该取到的时间 */
	public final long reTime = 1800000;

	public MainCanvas mainCanvas;
	
	public int index;
	public long nowTime; //当前时间
	public long passTime; //经过的时间等于现在时间减去上次刷新的时间
	
	/** 静态导入的图片 */
	private Image img_heiban;
	
	
	/**
	 * True while the ask dialog is open; it pauses the refresh check in run and sends input to
	 * askKey until start clears it.
	 */
	public boolean isStop; //控制程序的暂停绘画与运行	
	//问询框的变量
	public int askX =  275;
	public int askY = 495;
	public int askW = 200;
	public int askH = 65;
	/**
	 * Distance between the confirm and cancel buttons, matching the i*545 spacing in drawAsk.
	 */
	public int askWight = 545;
	private Image jmian02;
	private Image jmian12;
	private Image jmian14;
	private Image jmian18;
	private BtnFocus kuangOut;
	private BtnFocus kuangInt;
	private Image ziTi_queRen;
	private Image ziTi_quXiao;
	/** 是否逻辑中 */
	public boolean isLogic;
	private Image jmian03;
	
	/**
	 * Latches true once msgTime passes CLOSE_TIME after initChange; drawTiShi then shows the stat
	 * panel under the selected slot.
	 */
	public boolean tishiFlag;
	private Image[] tub;
	private Image jmian31;
	private Image jmian04;
	
	/**
	 * Prices parallel to petData, rolled by getMoney inside initImage.
	 */
	public int[] money;
	public Image[] shuXing;
	private Image jmian07;
	private GameTime msgTime;
	public GamePaiMai(MainCanvas mainCanvas) {
		super();
		
		this.mainCanvas = mainCanvas;
		init();
		initData();
		changeState(mian);
		
	}
	
	public void changeState(int _state) {
		state = _state;
		switch (state) {
		default:
			break;
		}
	}

	@Override
	public void init() {		
		drawBack = new DrawBack("/ziti/zt18.png", 0);
		msg = new Message();
		msgTime = new GameTime();
		btnFocus = new BtnFocus();
		
		// Allocated before the branch so the restore loop has slots to fill; refreshEnemy replaces
		// it with a new array.
		petData = new PetData[3];
		shuXing = new Image[6];
		for (int i = 0; i < shuXing.length; i++) {
			shuXing[i]= ImageCreat.createImage(UIData.getShuXingTu(i));
		}
		// On a later visit whose period has not expired, the three saved pets are read back as
		// elements 0 to 2, so the vector must hold at least three entries.
		if(JJCSavePetData.pm){//之前进过拍卖
			if(timeOver()){//30分钟刷新一次
				refreshEnemy();
			}else{
				for (int i = 0; i < petData.length; i++) {
					petData[i] = (PetData) 
							JJCSavePetData.vectorPaiMai.elementAt(i);
				}			
			}
		}else{//第一次进拍卖
			JJCSavePetData.pm=true;
			// Stamps the period start so the first countdown begins at the full 30 minutes.
			MainCanvas.PMTIME=System.currentTimeMillis();
			refreshEnemy();
		}
		// Builds animations and prices for whatever lot petData now holds; prices come from a new
		// Random on each call, so they are re-rolled on every init rather than kept with the saved
		// lot.
		initImage();
		initChange();
		index=0;
		
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
		jmian03 = ImageCreat.createImage("/ui/xzdk.png");
		jmian31 = ImageCreat.createImage("/ui/sjs.png");
		jmian02 = ImageCreat.createImage("/ui/jmian02.png");
		jmian07 = ImageCreat.createImage("/ui/jmian07.png");
		img_heiban = ImageCreat.createImage("/ui/heiban.png");
		
		tub = new Image[4];
		for (int i = 0; i < tub.length; i++) {
			tub[i] = ImageCreat.createImage("/ui/tub0"+(i+1)+".png");
		}
	}		
	
	/**
	 * Frees the old animations first, because freeImage looks up resource names from the old
	 * petData ids. It then clears the saved vector, rolls three ids, and builds level-1 pets with
	 * a quality from getPinZhi, individual values and skills, appending each to the saved vector.
	 */
	private void refreshEnemy() {
		freeImage();
		if (JJCSavePetData.vectorPaiMai != null) {
			JJCSavePetData.vectorPaiMai.removeAllElements();
		}

		int[] petId = new int[3];
		petData = new PetData[3];
		for (int i = 0; i < petId.length; i++) {
			petId[i] = getPetId();
		}
		for (int i = 0; i < petData.length; i++) {
			petData[i] = new PetData(petId[i]/100, getPinZhi(), 1);
			petData[i].setPetId(petId[i]);
			petData[i].shengChengGeTi();
			petData[i].shengChengSkill();
			JJCSavePetData.addPaiMai(petData[i]);
		}
		initImage();
	}
	/**
	 * Loads each pet's animation by its character name through ResManager at frame speed 3, and
	 * rolls its price.
	 */
	public void initImage(){
		petImage = new DCharacter[3];
		money = new int[3];
		for (int i = 0; i < petData.length; i++) {
			petImage[i] = new DCharacter(
					ResManager.getDAnimat(PetDataBase.getPetChName(petData[i].getPetId()), 0));
			petImage[i].setFrameSpeed((byte)3);
			money[i]=getMoney(petData[i]);
		}
		
	}
	/**
	 * Quality 1 costs 200 to 499, quality 2 costs 800 to 1199 and quality 3 costs 1500 to 1999,
	 * since nextInt(n) gives 0 to n-1; any other quality leaves the price at 0.
	 */
	public int getMoney(PetData petData){
		int money =0;
		int pinZhi = petData.getQuality();
		Random ran = new Random();
		switch (pinZhi) {
		case 1:money=ran.nextInt(300)+200;
			break;
		case 2:money=ran.nextInt(400)+800;
			break;
		case 3:money=ran.nextInt(500)+1500;
			break;
		}
		return money;
	}
	/**
	 * A roll from Maths.nextInt(100) picks a band: below 15, 15 to 29, 30 to 49, 50 to 69, 70 to
	 * 79 and 80 to 89 each use a Tools.nextInt range, and 90 to 99 fixes the base at 18. For
	 * example, roll 95 with offset 200 gives 218.
	 */
	public int getPetId(){
		int petId = 0;
		int it = Maths.nextInt(100);
		if(it<15){
			petId = Tools.nextInt(1, 0);
		}else if(it<30){
			petId = Tools.nextInt(3, 2);
		}else if(it<50){
			petId = Tools.nextInt(6, 4);
		}else if(it<70){
			petId = Tools.nextInt(9, 7);
		}else if(it<80){
			petId = Tools.nextInt(12, 10);
		}else if(it<90){
			petId = Tools.nextInt(17, 13);
		}else if(it<100){
			petId = 18; 
		}
		return petId+petAllId[Maths.nextInt(petAllId.length)];
	}
	/**
	 * Rolls below 40 give quality 3, rolls from 40 to 69 give 2, and rolls from 70 to 99 give 1.
	 */
	public int getPinZhi(){
		int pinZhi = 0;
		int it =  Maths.nextInt(100);
		if(it<40){
			pinZhi = 3;
		}else if(it<70){
			pinZhi = 2;
		}else if(it<100){
			pinZhi = 1;
		}
		return pinZhi;
	}
	@Override
	public void initData() {

	}
		
	/**
	 * Resets the cursor to confirm, replaces btnFocus with a new instance and loads the dialog
	 * images that freeAsk later releases.
	 */
	public void initAsk(){
		loop=0;
		btnFocus = new BtnFocus();
		jmian12 = ImageCreat.createImage("/ui/jmian12.png");
		kuangOut = new BtnFocus("/ui/jmian07.png");
		kuangInt = new BtnFocus("/ui/jmian02.png");
		
		ziTi_queRen = ImageCreat.createImage("/ziti/zt55.png");
		ziTi_quXiao = ImageCreat.createImage("/ziti/zt56.png");
		jmian14 = ImageCreat.createImage("/ui/jmian14.png");
		jmian18 = ImageCreat.createImage("/ui/jmian18.png");
		
	}
	@Override
	public void free() {
		if (btnFocus!=null) {
			btnFocus.free();
			btnFocus = null;
		}
	}
	
	/**
	 * The frames are released only when kuangOut is non-null; the images are dropped from the
	 * ImageCreat cache by path.
	 */
	public void freeAsk(){
	
		if (kuangOut!=null) {		
			kuangOut.freeAnNiu();
			kuangInt.freeAnNiu();
			kuangInt=null;
			kuangOut=null;
		}
		
		ImageCreat.removeImage("/ziti/zt55.png");
		ImageCreat.removeImage("/ziti/zt56.png");
		ImageCreat.removeImage("/ui/jmian14.png");
		ImageCreat.removeImage("/ui/jmian18.png");
		ImageCreat.removeImage("/ui/jmian12.png");
		ziTi_queRen = null;
		ziTi_quXiao = null;
		jmian14 = null;
		jmian18 = null;
		jmian12 = null;
	}
	
	@Override
	public void run() {
		switch (state) {
		case mian:
			if(!tishiFlag){
				tishiFlag = checkTime();
			}
			if(!isStop &&timeOver()){//到时间刷新拍卖萌兽
				freeImage();
				refreshEnemy();
			}
			break;
		default:
			break;
		}
		logicSend();
	}
	/**
	 * Acts only after the save reports stop. A sendType of 1 shows the success message, whose
	 * closing later calls start; any other result just ends the purchase without a message.
	 */
	public void logicSend(){
		if(isLogic){
			if(MainCanvas.saveData.isSaving){
				if(MainCanvas.saveData.stop){//保存完毕
					if(MainCanvas.saveData.sendType==1){//保存成功
						isLogic = false;//结束购买
						MainCanvas.playChengGong();
						msg.setMsg("购买成功", (byte) 1, 10);	
						msg.showMsg();
					}else{//保存失败
						isLogic = false;//结束购买
					}
				}
			}
		}
	}
	/**
	 * Must run while petData still matches petImage, since the resource name to release is derived
	 * from petData ids.
	 */
	private void freeImage(){
		if(petImage!=null){
		for (int i = 0; i < 3; i++) {
			if(petImage[i]!=null){	
			petImage[i].removeAllImage();
			ResManager.remove(PetDataBase.getPetChName(petData[i].getPetId()));
			petImage[i]=null;
			}
		}
		}
	}

	/**
	 * 返回 计时器计时完毕
	 * 
	 * @return true 完毕
	 */
	public boolean checkTime() {
		// Measures the time since the last msgTime.restart, which initChange performs.
		return msgTime.getDeltaTime() >= CLOSE_TIME;
	}
	
	@Override
	public void draw(Graphics g) {
		// Draw order is background, slot frames, pets, names and timer, then the tip panel. An
		// open message box replaces the ask dialog on screen, and the dialog is drawn only when no
		// message is shown.
		switch (state) {
		case mian:
			drawBack.draw(g);		
			
			drawKuang(g);		
			drawPet(g);
			drawName(g);
			drawTime(g);
			if(tishiFlag){
				drawTiShi(g);
			}
			if(msg.isShow()){
				msg.draw(g);
			} else {
				if(isStop){
	    			drawAsk(g);
	    		}
			}	
			break;
		default:
			break;
		}
	}
    
    /**
     * The button images sit at i*545+275, y 495, matching askX, askY and askWight, so the touch
     * hit test in askKey lines up with what is drawn.
     */
    private void drawAsk(Graphics g){
    	kuangOut.drawAnNiu(g, 220, 130, 865, 475);
    	kuangInt.drawAnNiu(g, 245, 153, 805, 320);
		Tools.drawSquares(g, jmian18, 805, 87, 245, 483);
		Tools.drawImage(g, jmian14, 1080-jmian14.getWidth(), 470-jmian14.getHeight(), false);
		for (int i = 0; i < 2; i++) {
			Tools.drawImage(g, jmian12, i*545+275, 495, false);
		}
		Tools.drawImage(g, ziTi_queRen, 
				375-ziTi_queRen.getWidth()/2, 525
						- ziTi_queRen.getHeight() / 2, 0);
		Tools.drawImage(g, ziTi_quXiao, 
						(375-ziTi_quXiao.getWidth()/2)+545, 525
						- ziTi_quXiao.getHeight() / 2, 0);
		
		Tools.drawString(g, "是否消耗"+money[index]+"水晶购买", 1000/2+60, 410, 440, 9896218, 35);
		Tools.drawString(g, "萌兽：", 330, 200, 9896218, 35,false, 0, 0);
		UIData.drawPetName1(g, 430, 205, petData[index]);
		Tools.drawString(g, "品质：", 650, 200, 9896218, 35,false, 0, 0);
		UIData.drawPetPinZhi(g, 750, 205, petData[index]);
		
		Tools.drawString(g, petData[index].getMaxEndHP()+ "", 430, 260, 9896218, 35,
				false, 0, 0);
		Tools.drawString(g, petData[index].getMaxEndATK()+ "", 740, 260, 9896218, 35,
				false, 0, 0);
		Tools.drawString(g, petData[index].getMaxEndDEF()+ "", 430, 320, 9896218, 35,
				false, 0, 0);
		Tools.drawString(g, petData[index].getMaxEndSPEED()+ "", 740, 320, 9896218, 35,
				false, 0, 0);
		
		// 2x2 grid with columns from i%2 and rows from i/2, in HP, ATK, DEF, SPEED order; for
		// example i=3 lands at x 670, y 320 beside the SPEED value.
		for (int i = 0; i < 4; i++) {
			Tools.drawImage(g, tub[i], i%2*320+350, i/2*60+260, false);			
		}
		
		btnFocus.draw(g, 220, 75, loop * 545 + 270, 490);
	}

	private void drawTime(Graphics g) {
		// count runs from 1 to 11 before resetting, so the hint color changes every 11 frames.
		count++;
		if(count>10){
			count=0;
			coler=Tools.getColor(65484,1147743);
		}
		// Uses passTime from the last timeOver call; for example, 5 minutes 3 seconds elapsed
		// shows 24:57.
		Tools.drawString(g, "刷新时间："+getRefFen()+":"+getRefMiao(),
				100, 50,16777215, 35, false, 0, 0);
		Tools.drawString(g, "左右键选择，OK/A键拍下萌兽，返回/B键返回主城",
				MainMIDlet.WIDTH/2, 595,coler, 45, false, 0, 1);
	}
    
	/**
	 * Also updates passTime, which feeds the countdown text. On expiry it moves PMTIME forward by
	 * whole periods and keeps the remainder: 65 minutes elapsed gives end = 5 minutes and PMTIME =
	 * now minus 5 minutes, leaving 25 minutes. A PMTIME of 0 is reset to now instead.
	 */
	public boolean timeOver() {
		nowTime=System.currentTimeMillis();
		passTime=nowTime-MainCanvas.PMTIME;	
		boolean flag;
		if(passTime>=reTime){
			if(MainCanvas.PMTIME==0){
				MainCanvas.PMTIME=nowTime;
			}else{
				long end = passTime%reTime;
				MainCanvas.PMTIME=nowTime-end;
			}
			
			flag=true;
		}else{
			flag=false;
		}
		return flag;
	}
    /**
     * run skips timeOver while isStop is set, so passTime stays frozen during the dialog;
     * rebuilding PMTIME from it leaves the paused time out of the countdown.
     */
    private void start(){
    	freeAsk();
    	isStop =false;
    	MainCanvas.PMTIME=System.currentTimeMillis()-passTime;
 
    }
    
    /**
     * Seconds part of the remaining time, clamped at 0 and padded to two digits; for example 24
     * minutes 57 seconds left gives "57".
     */
    public String getRefMiao(){
    	long lesTime=reTime-passTime;
		if(lesTime<=0){
			lesTime=0;
		}
		long fen = lesTime/1000/60;
		long miao =(lesTime-fen*1000*60)/1000;
		String refMiao;
		if(miao<10){
			refMiao="0"+miao;
		}else{
			refMiao=miao+"";
		}
		return refMiao;
	}
	/**
	 * Whole minutes left, clamped at 0 and padded to two digits.
	 */
	public String getRefFen(){
		long lesTime=reTime-passTime;
		if(lesTime<=0){
			lesTime=0;
		}
		long fen = lesTime/1000/60;
		String refFen;
		if(fen<10){
			refFen="0"+fen;
		}else{
			refFen=fen+"";
		}
		return refFen;
	}
    /**
     * Besides drawing the three frames and prices at a 365 px step, this sets the touch hit area
     * that mainKey(MotionEvent) tests.
     */
    private void drawKuang(final Graphics g) {
		Tools.drawSquares(g, jmian04, 1156, 570, 60, Tools.OFFSET_Y+130);
		int h = -80;
		for (int i = 0; i < 3; i++) {
			Tools.drawImage(g, img_heiban, i * 365 + 210, Tools.OFFSET_Y+161, 20);
			Tools.drawImage(g, jmian31, i * 365 + 160, Tools.OFFSET_Y+145, false);
			
			Tools.drawImage(g, jmian03, i * 365 + 100, Tools.OFFSET_Y+305+h, false);
			Tools.drawString(g, money[i]+"", i * 365 + 305, Tools.OFFSET_Y+163, 16777215, 35, false, 0, 1);
		}
		
		itemX = 100;
		itemY = Tools.OFFSET_Y+315;
		itemW = 352;
		itemH = 383;
		widh = 365;
	}
    /**
     * The panel follows the selected slot by index*365; each stat value is drawn 54 px right of
     * its icon and centred vertically on the row using the font height.
     */
    private void drawTiShi(final Graphics g) {
    	Tools.drawSquares(g, jmian07, 350, 190, index * 365 + 104, Tools.OFFSET_Y+508);
    	Tools.drawSquares(g, jmian02, 300, 153, index * 365 + 125, Tools.OFFSET_Y+522);
    	
    	UIData.drawPetPinZhi(g, index * 365 + 170, Tools.OFFSET_Y+530, petData[index]);
    	
    	int[] temp = {
    			petData[index].getMaxEndHP(),
    			petData[index].getMaxEndATK(),
    			petData[index].getMaxEndDEF(),
    			petData[index].getMaxEndSPEED(),
    	};
    	for (int i = 0; i < 4; i++) {
			Tools.drawImage(g, tub[i], i%2*130+154+index * 365, i/2*40+574+Tools.OFFSET_Y, false);
			Tools.drawString(g, temp[i]+"", index * 365+(i%2*130+208),Tools.OFFSET_Y +i/2*45+588-g.getFont().getHeight()/2, 9638913, 35, false, 0, 0);
		}
	}
	private void drawName(final Graphics g) {
		for (int i = 0; i < petData.length; i++) {
			UIData.drawPetName2(g, i * 365 + 275, Tools.OFFSET_Y+615-80, petData[i]);
		}
	}
	public int xiuGai = 30;
	public PetData[] petData;
	private DCharacter[] petImage;

	/**
	 * The element icon is indexed by the pet's series number, so getSeriesNum must stay within the
	 * six shuXing images; the focus frame moves by index*365.
	 */
	private void drawPet(final Graphics g) {
	
		for (int i = 0; i < petData.length; i++) {
			Tools.drawImage(g, shuXing[petData[i].getSeriesNum()], i
					* (365) + 120, Tools.OFFSET_Y+315-80, false);
			
			petImage[i].paint(g, (i) * 365 + 300, (Tools.OFFSET_Y+595-80),
					false);
		}
		
		btnFocus.draw(g, 360, 390, index * 365 + 95, 200);
	}
	
	/**
	 * 触屏事件分发
	 */
	public void keyDown(MotionEvent event) {
		// Touch input goes to the message box first, then the ask dialog, and the main view only
		// when neither is active.
		if(msg.isShow()){
			msgKey(event);
		} else if(isStop){
			askKey(event);
		} else {
			mainKey(event);
		}
	}
	
	@Override
	public void keyDown(int keyCode) {
		// Key input follows the same priority as touch: message box, then dialog, then main view.
		if(msg.isShow()){
			msgKey(keyCode);
		} else if(isStop){
			askKey(keyCode);
		} else {
			mainKey(keyCode);
		}
	}

	@Override
	public void keyUp(int keyCode) {
		
	}
	
	/**
	 * Type 1 is the purchase-success notice and closing it returns through start. Type 2 is the
	 * low-crystal question, where confirm goes to mainCanvas.otherFrom(3,0) and cancel returns
	 * through start.
	 */
	private void msgKey(int keyCode) {
		if(keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {//点击确定按钮
			if(msg.getMsgType() == 1) { //明示
				msg.closeMsg();
				start();
			}else if(msg.getMsgType() == 2){ //询问
				if(msg.getCmdID() == 0) {//确定
					msg.closeMsg();
					loop =0;
					mainCanvas.otherFrom(3,0);
				}else{//取消
					msg.closeMsg();
					start();
				}
			}
		}
		else{
			// Any other key is passed to the message box.
			msg.key(keyCode);
		}
	}
	
	private void msgKey(MotionEvent event) {
		if(msg.isOnButton(event)) {//点击确定按钮
			if(msg.getMsgType() == 1){ //明示
				msg.closeMsg();
				start();
			}else if(msg.getMsgType() == 2){ //询问
				if(msg.getCmdID() == 0) {//确定
					msg.closeMsg();
					loop =1;
					mainCanvas.otherFrom(3,0);
				}else{//取消
					msg.closeMsg();
					start();
				}
			}
		}
	}
	
	/**
	 * 主操作按键
	 */
	private void mainKey(int keyCode) {

		// index is kept within 0 to 2; the centre key restarts the tip timer, hiding the panel,
		// before it opens the dialog.
		switch (keyCode) {

		case KeyEvent.KEYCODE_DPAD_UP:
		case KeyEvent.KEYCODE_DPAD_LEFT:
			MainCanvas.playQieHuan();
		if(index>0)index--;
			
			
			break;
		case KeyEvent.KEYCODE_DPAD_DOWN:
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			MainCanvas.playQieHuan();
		if(index<2)index++;
			
			break;
		case KeyEvent.KEYCODE_DPAD_CENTER://打开问询框
			MainCanvas.playClickSound();
			initChange();
				isStop =true;
				initAsk();
	
			break;	
		case KeyEvent.KEYCODE_BACK://返回
			MainCanvas.playClickSound();
			mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
	
			break;		
		}
	}
	/**
	 * 主操作按键 多点触屏
	 */
	private void mainKey(MotionEvent event) {
		// Screen coordinates are divided by the scale factors to get the layout coordinates that
		// the draw code uses.
		float ex = event.getX()/MainMIDlet.scaleX;
		float ey = event.getY()/MainMIDlet.scaleY;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			for (int i = 0; i < 3; i++) {
				// Slot i spans from itemX+widh*i to that plus itemW; for example ex 500 falls in
				// slot 1's range of 465 to 817.
				if ((ex > itemX+widh*i && ex < itemX+widh*i + itemW)
						&& (ey > itemY && ey < itemY + itemH)) {
					MainCanvas.playClickSound();
					index = i;
					initChange();
					isStop = true;
					initAsk();
				}
			}
		}
		
		// The back area returns to the main UI, and the pay area opens the same screen as the
		// low-crystal confirm.
		if (drawBack != null) {
			if (drawBack.isKeyDown(event)) {
				MainCanvas.playClickSound();
				mainCanvas.process_set(MainCanvas.GAMEUI_MODE);
			}
			if (drawBack.isKeyDownPay(event)) {
				MainCanvas.playClickSound();
				mainCanvas.otherFrom(3, 0);
			}
		}
	}
	/**
	 * 问询按键
	 */
	private void askKey(int keyCode) {
		switch (keyCode) {
			
			case KeyEvent.KEYCODE_DPAD_DOWN:
			case KeyEvent.KEYCODE_DPAD_RIGHT:
				loop =1;
				break;
				case KeyEvent.KEYCODE_DPAD_UP:
				case KeyEvent.KEYCODE_DPAD_LEFT:
					loop =0;
					break;
			case KeyEvent.KEYCODE_BACK:
				start();
				break;		
			case KeyEvent.KEYCODE_DPAD_CENTER://确认或取消
				if(loop == 0){
					// If the balance is below the price, a type-2 question is shown instead of
					// buying, and isStop stays set under it.
					if(NeedSaveData.getJinBi()<money[index]){
						msg.setMsg("该萌兽需要"+money[index]+"水晶\n水晶不足,是否购买",(byte) 2, 10);
						msg.showMsg();
						
					}else{
						MainCanvas.playClickSound();
						//购买
						isLogic = true;
						//复制拍下的萌兽
						PetData petDataOne = new PetData();
						// The owned pet is a new object built field by field, so later changes to
						// the auction entry do not reach it.
						petDataOne.setPetId(petData[index].getPetId());
						petDataOne.setSeriesNum(petData[index].getSeriesNum());
						petDataOne.setLevel(petData[index].getLevel());
						petDataOne.setQuality(petData[index].getQuality());					
						petDataOne.setGeTi(petData[index]);	
						petDataOne.setSkill_1(petData[index].getSkill_1());
						petDataOne.setSkill_2(petData[index].getSkill_2());
						
						SavePetData.addPetData(petDataOne);
						SavePetData.showAllString();
						
						// Deducts the price from the first shop counter before saving both shop
						// and pet data.
						NeedSaveData.SHOP_NUM[0] = NeedSaveData.SHOP_NUM[0]-money[index];
						MainCanvas.saveData.saveShopData(0, 0, 0);
						MainCanvas.saveData.savePetData(0, 0, 0);
						// isLogic was set above, so logicSend picks up the result when this save
						// finishes.
						MainCanvas.saveData.start();
					}
					
				}else{
					start();
				}					
			break;	      		
	}
	}
	/**
	 * 问询按键多点触屏
	 */
	private void askKey(MotionEvent event) {
		float ex = event.getX()/MainMIDlet.scaleX;
		float ey = event.getY()/MainMIDlet.scaleY;

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// i=0 is confirm and i=1 is cancel; for example a release at x 900, y 520 falls in 820
			// to 1020 and cancels.
			for (int i = 0; i < 2; i++) {
				if ((ex > askX+askWight*i && ex < askX+askWight*i + askW)
						&& (ey > askY && ey < askY + askH)) {
					loop = i;
					switch (loop) {
					case 0:
						if(NeedSaveData.getJinBi()<money[index]){
							msg.setMsg("该萌兽需要"+money[index]+"水晶\n水晶不足,是否购买",(byte) 2, 10);
							msg.showMsg();
							
						}else{
							MainCanvas.playClickSound();
							//购买
							isLogic = true;
							//复制拍下的萌兽
							PetData petDataOne = new PetData();
							petDataOne.setPetId(petData[index].getPetId());
							petDataOne.setSeriesNum(petData[index].getSeriesNum());
							petDataOne.setLevel(petData[index].getLevel());
							petDataOne.setQuality(petData[index].getQuality());					
							petDataOne.setGeTi(petData[index]);	
							petDataOne.setSkill_1(petData[index].getSkill_1());
							petDataOne.setSkill_2(petData[index].getSkill_2());
							
							SavePetData.addPetData(petDataOne);
							SavePetData.showAllString();
							
							NeedSaveData.addMoney(-money[index]);
							MainCanvas.saveData.saveShopData(0, 0, 0);
							MainCanvas.saveData.savePetData(0, 0, 0);
							MainCanvas.saveData.start();
						}
						break;
					case 1:
						start();
						break;
					default:

						break;
					}
				}
			}
		}
	}

	/**
	 * Hides the stat panel and restarts its one-second delay; it is called on each selection and
	 * before the dialog opens.
	 */
	private void initChange() {
		tishiFlag=false;
		msgTime.restart();
	}
	
}
