/*
 * Shows a scrolling page of help or about text over a background that has a back control, and
 * scrolls it by touch drag or by the D-pad up and down keys. The text is wrapped into lines on the
 * first draw, which sets line. Both input paths clamp moveFlogY between 0 and -(line-9)*45, and
 * drawHelp shifts every row by that amount. The back key or the back control returns through
 * MainCanvas.otherBack with whosint.
 */
package garlaro.ui;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.luckybird.ydjd_tv_mssj2.R;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import garlaro.gameBase.DrawBack;
import garlaro.main.MainActivity;
import garlaro.main.MainCanvas;
import garlaro.main.MainMIDlet;
import garlaro.utils.Father;
import garlaro.utils.ImageCreat;
import garlaro.utils.Tools;

/**
 * 游戏帮助介绍
 * 
 */

public class Help implements Father {
	private MainCanvas mainCanvas;
    /**
     * Stays -1 until drawMain wraps the text, then holds the number of wrapped rows that the
     * scroll limits are based on.
     */
    private int line;						// 行数
    public int saveFlogY;                   // 按下时的触摸Y坐标
    /**
     * Current vertical text offset in pixels; scrolling down makes it more negative.
     */
    public int moveFlogY;                   // 滑动距离
    private int drawWidth = 300;            // 绘制字符的宽度
    /**
     * Offset saved when the last drag ended; the next drag adds onto it so scrolling resumes where
     * it stopped.
     */
    public int writFlogY;
    private boolean isAbout;			// 是否为关于界面
    public DrawBack drawBack;
    public int whosint;

    //关于相关的
    private String aboutMsg="游戏名称：萌兽世界"+"\n"
        							+"游戏类型：休闲"+"\n" 
        							+"公司名称：示例工作室"+"\n" 
        							+"客服电话：000-00000000"+"\n" 
        							+"版本号："+MainActivity.gactiviy.getResources().getString(R.string.versions)+"\n" 
        							+"本游戏的版权归示例工作室所有，游戏中的文字、图片等内容均为游戏版权所有者的个人态度或立场，中国电信对此不承担任何法律责任。"+"\n";

    //帮助相关的
    private String helpMsg= "玩法说明"
    						+"\n"
    						+"1.关于萌兽"
    						+"\n"
    						+"萌兽分为普通、珍品、史诗三种品质。不同品质下的萌兽，资质上限也不同。玩家在查看信息界面可以对萌兽资质进行重置。每个萌兽最多可领悟4个技能。每次升级均有几率领悟新的技能，技能满后将不再领悟"
    						+"\n" 
    						+"\n" 
    						+"2.关于种族相克"
    						+"\n" 
    						+"萌兽种族分为岩石系、火系、水系、电系、草系和飞行系。种族之间存在相互克制关系：岩石克水、水克火、火克草、草克电、电克飞行、飞行克岩石"
    						+"\n" 
    						+"\n" 
    						+"3.关于战斗"
    						+"\n" 
    						+"游戏中的采用自动战斗的形式，无需任何操作，玩家可选择快速战斗跳过战斗。战斗胜利后萌兽可获得一定经验。玩家可在编队界面中选择三个萌兽进行参战，点击萌兽可设定或取消当前参战萌兽。"
    						+"\n" 
    						+"\n" 
    						+"4.关于野外冒险"
    						+"\n" 
    						+"野外冒险关卡的开启条件，均为成功完成上一区域后开启。每次战斗需要消耗1点疲劳值，保持在线每5分钟恢复1点疲劳值，当疲劳值消耗完时，可使用水晶购买，直接恢复到满疲劳值" +
    						"\n" +
    						"\n" +
    						"5.关于萌兽技能效果"+
    						"\n" +
    						"混乱：2~3回合自动解除；50%攻击自身。" +
    						"\n" +
    						"烧伤：2~3回合自动解除；每回合减少1/8的生命，攻击力减半。" +
    						"\n" +
    						"冰冻：25%几率解除，每回合递增10%，不能行动。" +
    						"\n" +
    						"睡眠：2~3回合自动解除；睡眠时不能行动。" +
    						"\n" +
    						"麻痹：2~3回合自动解除；25%几率不能行动；实际速度减半。" +
    						"\n" +
    						"中毒：2~5回合自动解除；第一回合减少1/16的生命，然后是2/16、3/16以此递增。" +
    						"\n" +
    						"\n" +
    						"6.关于萌兽捕捉"+
    						"\n" +
    						"玩家在战斗中获得胜利后，可以选择使用数码球捕捉该萌兽，萌兽品阶越高越难抓捕。萌兽有几率逃跑，使用“粘着剂”后萌兽将不会逃跑。使用“超级数码球”将100%抓捕成功"+
    						"\n" +
    						"\n" +
    						"7.关于融合屋"+
    						"\n" +
    						"使用两只任意萌兽可以在融合屋进行融合，萌兽品阶越高合出高品阶的几率越大。若对合成结果不满意，可消耗水晶重新合成1次。融合后新生成的萌兽继承等级最高萌兽经验的70%" +
    						"\n" +
    						"\n" +
    						"8.关于宠物中心" +
    						"\n" +
    						"玩家在宠物中心可以对每一只萌兽进行设置参战萌兽、查看信息、重置资质、放生操作" +
    						"\n" +
    						"\n" +
    						"9.关于竞技场(出战萌兽的等级达到20才可进入)" +
    						"\n" +
    						"每在线30分钟，竞技场会随机刷出3组对战萌兽，分别为困难、普通、容易三个阶段，根据玩家当前出战萌兽等级决定3组NPC携带萌兽能力。" +
							"对战萌兽被击败后不可以再重复挑战，每组挑战胜利后会获得相应的奖励，击败的对战萌兽等级越高奖励越丰厚。" +
							"\n" +
							"\n" +
							"10.关于命运大厅(出战萌兽的等级达到10才可进入)" +
							"\n" +
							"在命运大厅，玩家有几率获得超级数码球及专属神级萌兽";

    /**
     * isAbout must be set before init, because init picks the background image from it.
     */
    public Help(MainCanvas ms, int whosint, boolean isAbout)
	{
    	this.isAbout = isAbout;
    	this.mainCanvas=ms;
    	this.whosint = whosint;
    	init();
    	initData();
	}
    public Help(MainCanvas ms, int whosint)
	{
    	this(ms, whosint, false);
	}

    public void init() 
	{
		if(isAbout){
			drawBack = new DrawBack("/ziti/about.png", 2);
		}else{
			drawBack = new DrawBack("/ziti/bzwenzi.png", 2);
		}
        // Resetting line to -1 makes the next draw wrap the text again.
        line = -1;
        moveFlogY = 0;
        saveFlogY = 0;
        writFlogY = 0;
        
	}
    public Image jmian04,jmianl123;
	public void initData()
	{
		jmianl123 = ImageCreat.createImage("/ui/jmianl123.png");
		jmian04 = ImageCreat.createImage("/ui/jmian04.png");
	}
	public void free() 
	{
	}
	public void run() 
	{
	}
	public void draw(Graphics g) 
	{
		drawBack.draw(g);
		Tools.drawSquares(g, jmian04, 1116, 543, 80, Tools.OFFSET_Y+155);
		Tools.drawSquares(g, jmianl123, 502, 333, 64, Tools.OFFSET_Y+100);
		drawMain(g);
	}
	private void drawMain(Graphics g) 
	{
        // Wrapping needs the Graphics passed to draw, so it is done on the first draw rather than
        // in init.
        if (line == -1)
        {
        	helpStrLine = Tools.getStrByWidth(isAbout ? aboutMsg : helpMsg, drawWidth, g);
            line = helpStrLine.length;
        }
        drawHelp(g);
        // 滚动条轨道与滑块
        Tools.fillRect(g, 1142, 194, 10,Tools.OFFSET_Y+450, 0x870A1A); 
        // The slider moves with the text at one seventh of the offset; for example, moveFlogY of
        // -495 gives -495/7 = -70, so the slider sits at 194+70 = 264.
        Tools.fillRect(g, 1142, 194-moveFlogY/7, 10,Tools.OFFSET_Y+35, 0xF9C544);
	}

	
	public void drawHelp(Graphics g)
	{
		Tools.fillRect(g, 130, Tools.OFFSET_Y+194, 1000,460, 0x870A1A); 
        g.clipRect(130, Tools.OFFSET_Y+194, 1000,450);
        int x = (MainMIDlet.WIDTH - drawWidth) / 2-300;
        int y = 202;
        
        for (int i = 0; i < line; i++)
        {
            if (i == line)
            {
                break;
            }
            // Rows are 45 pixels apart, and only those whose y falls between 170 and 700 are
            // drawn; for example, row 3 with moveFlogY of -90 lands at 202+135-90 = 247.
            if (i * 45 + y + moveFlogY > 170 && i * 45 + y + moveFlogY < 700)
            {
            	String s = helpStrLine[i];
            	int drawY = i * 45 + y + moveFlogY;
            	Tools.drawString(g, s,
            					x, Tools.OFFSET_Y+drawY,
                                0xffffff,35,false, 0);
            }
        }
        g.restore();
	}
	
	
	public int helpX=100, helpY=215, helpW=1075, helpH=460;
	private String[] helpStrLine;

	public void keyDown(MotionEvent event) 
	{
		// Dividing by the scale factors turns screen pixels into the layout coordinates used by
		// the hit box below.
		float eventX=event.getX()/MainMIDlet.scaleX;
		float eventY=event.getY()/MainMIDlet.scaleY;
        {
        	if (eventX>helpX&&eventX<helpX+helpW
                &&eventY>helpY&&eventY<helpY+helpH) 
        	{
        		if (event.getAction()==MotionEvent.ACTION_DOWN) 
        		{
                    saveFlogY = (int) (eventY);
    			}
        		if (event.getAction()==MotionEvent.ACTION_MOVE) 
        		{
        			// The drag distance is added to the saved offset; for example, with writFlogY
        			// of -90, a press at y 400 and a move to y 350 give 350-400-90 = -140.
        			moveFlogY=(int) (eventY-saveFlogY+writFlogY);
        			if(moveFlogY>=0){
        				moveFlogY=0;
        			}
        			// The lower limit stops scrolling once the last row is reached, leaving nine
        			// rows of 45 pixels in view; with 20 rows the limit is -(20-9)*45 = -495.
        			if(moveFlogY<=-(line-9)*45){
        				moveFlogY=-(line-9)*45;
        			}
				}		
			}
        	// Release is handled even outside the text box, so a drag that ends elsewhere still
        	// saves its offset.
        	if(event.getAction()==MotionEvent.ACTION_UP)
        	{
        		writFlogY=moveFlogY;
			}
        	// The back control is tested on every touch action, not only on press.
        	if(drawBack!=null&&drawBack.isKeyDown(event)) 
            {
            	MainCanvas.playClickSound();
            	mainCanvas.otherBack(MainCanvas.SCREEN_HELP, whosint);
			}
		}  
	}
	public void  keyUp(int keycode)
	{
		
	}
	public void  keyDown(int keyCode)
	{
        if (keyCode == KeyEvent.KEYCODE_BACK) {
        	MainCanvas.playClickSound();
        	mainCanvas.otherBack(MainCanvas.SCREEN_HELP, whosint);
		}
        else if (keyCode == KeyEvent.KEYCODE_DPAD_UP) {
			// Each key press scrolls 300 pixels. writFlogY is left unchanged, so the next drag
			// adds onto the offset saved when the last drag ended.
			moveFlogY += 300;
            if (moveFlogY >= 0)
                moveFlogY = 0; 
		}
		else if (keyCode == KeyEvent.KEYCODE_DPAD_DOWN) {
			moveFlogY -= 300;
            if (moveFlogY <= -(line - 9) * 45)
                moveFlogY = -(line - 9) * 45;
		}
		
	}
}
