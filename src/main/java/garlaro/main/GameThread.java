/*
 * Runs the game's fixed-rate loop: every INTERVAL milliseconds it locks the surface canvas, scales
 * it, runs one logic tick, draws the frame and posts it. Between frames it sleeps for the
 * remaining time. The loop ends when tstop clears processLoop or MainActivity.gameQuick is set.
 */
package garlaro.main;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

import javax.microedition.lcdui.Graphics;

public class GameThread extends Thread {
	private MainCanvas mainCanvas;
	/**
	 * volatile so a tstop call from another thread is seen by the loop.
	 */
	public volatile boolean processLoop = true;
    public int count=0;   
    public long    secon=0;
    public long    timeold=0,timenow=0,timeend=0,time=0,
                   start=0,usetime1=0,usetime2=0,usetime=0;
    public int     INTERVAL = 50;  
    public boolean showFPS = true;
    public int     runCount=0;
    public SurfaceHolder mSurfaceHolder = null;
    public int     number;
    public long    old = 0;
    
	public GameThread(MainCanvas tc , SurfaceHolder mSurfaceHolder) {
		// 启动本次Thread时,创建的SurfaceView扩展类对象
		this.mainCanvas = tc;
		this.mSurfaceHolder = mSurfaceHolder;
	}
	/**
	 * 停止该Thread,将启动标志设为false,结束循环
	 */
	public void tstop() {		
		processLoop=false;
		
	}
	/**
	 * 启动Thread,循环调用SurfaceView扩展类对象的画图和动画
	 */
	public void run(){
		while(processLoop && !MainActivity.gameQuick) {	 
        timenow=java.lang.System.currentTimeMillis();
          // With timeold 1000 and INTERVAL 50, a frame runs once timenow is at least 1050; at 1030
          // the else branch sleeps 50 - 1030 + 1000 = 20 ms.
          if (timenow>=timeold+INTERVAL) {
        	 old = timeold;
             timeold=timenow;
        	 synchronized(mSurfaceHolder) {
        		Canvas c =this.mSurfaceHolder.lockCanvas();
        		// timeold has already moved on, so a null canvas skips this frame and the next try
        		// waits a full interval.
        		if (c == null) continue;
        		Graphics g = new Graphics(c,mainCanvas.p);
        		c.scale(MainActivity.sx, MainActivity.sy);
        		c.save();
				if(c!=null) {
	             	  usetime1=java.lang.System.currentTimeMillis();
	                  mainCanvas.logicT1  = System.currentTimeMillis();
	                  mainCanvas.process_tick();
	                  mainCanvas.logicT2  = System.currentTimeMillis();
	                  // Time taken by the logic step alone, stored on the canvas.
	                  mainCanvas.logicDT  = mainCanvas.logicT2 - mainCanvas.logicT1;
	                  mainCanvas.draw(g); 
	                  usetime2=java.lang.System.currentTimeMillis();              
	                  usetime = usetime2-usetime1;

				}
              usetime =usetime2-usetime1;
				if (c != null) {
					this.mSurfaceHolder.unlockCanvasAndPost(c);
				}
			
 		}
            // time is the gap between this frame's start and the previous one's; number counts
            // frames.
            time    = timeold - timeend;
        	timeend = timeold;
            number++;
				
	      }
        else {
    		try {
				Thread.sleep(INTERVAL-timenow+timeold);
			} catch (InterruptedException e) {}		    
		}
		 }
		
	}
	
}
