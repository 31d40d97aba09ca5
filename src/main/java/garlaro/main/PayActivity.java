/*
 * Screen that either sets up the HomeSDK session or starts a purchase, depending on whether the
 * launching intent carries a "propId" extra, and passes the payment outcome back to MainActivity.
 * With no extra, it builds a GameInfo and obtains the HomeSDK instance, registering itself as the
 * callback. With the extra, it fills a PaymentInfo and calls pay. The activity is also the
 * HomeSDKCallback, and of those callbacks only the animation flag and the pay result are acted on.
 */
package garlaro.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;

import com.cmgame.homesdk.Controller;
import com.cmgame.homesdk.GameInfo;
import com.cmgame.homesdk.HomeSDK;
import com.cmgame.homesdk.HomeSDKCallback;
import com.cmgame.homesdk.PayResultInfo;
import com.cmgame.homesdk.PaymentInfo;
import com.luckybird.ydjd_tv_mssj2.R;

import java.util.List;

public class PayActivity extends Activity implements HomeSDKCallback {
	private Button back;
	//获得HomeSDK对象
	private HomeSDK mHomeSDK = null;
	//定义游戏信息
	private GameInfo m_GameInfo = null;
	//定义支付号码
	private String propId = null;
	//定义 地图是否动画
	private boolean mIsAniming=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay);
		// This local shadows the propId field, which stays null; only whether the extra is present
		// decides the branch below.
		String propId = getIntent().getStringExtra("propId");

		//对游戏信息进行初始化
		if(propId == null){
			//获得游戏信息
			m_GameInfo = new GameInfo();
			m_GameInfo.setGameCtrlId(-1);
			m_GameInfo.setGameName("萌兽世界");
			//获得HomeSDK实例对象
			mHomeSDK = HomeSDK.getInstance(m_GameInfo,this,this);
		}

		else
		{
        	//支付信息
		      PaymentInfo paymentInfo = new PaymentInfo();
              // Billing index and property id are fixed at "001" whatever propId holds, and the
              // outcome arrives later through onPayResult.
              paymentInfo.setBillingIndex("001");
              paymentInfo.setCpparam(null);
              paymentInfo.setIsRepeated(true);
              paymentInfo.setPropertyId("001");
              paymentInfo.setUseSms("0");

              mHomeSDK.pay(paymentInfo,PayActivity.this);
		}
		back=(Button) findViewById(R.id.button1);
		// The back button always returns to MainActivity without a "result" extra, unlike the path
		// through onPayResult.
		back.setOnClickListener(new View.OnClickListener() {
		
			public void onClick(View v) {
				Intent in=new Intent(PayActivity.this,MainActivity.class);
				startActivity(in);
			}
		});
		
	}
	
	//没用的实现
	public void onAskToJoin(Controller controller) {
			
	}

	public void onCtrlKeyEvent(Controller controller, KeyEvent event) {
			
	}

	public void onCtrlMotionEvent(Controller controller, MotionEvent event) {
		
	}

	public void onCtrlSensorEvent(Controller controller, int sensorType,
			float[] values) {
		
	}

	public void onCtrlUpdate(Controller controller) {
		
	}

	public void onDataRecv(Controller controller, byte[] data) {
		
	}

	public void onDisComplete(List<Controller> controllers) {
		
	}

	public void onGameEnd() {
		
	}

	public void onGameHelpOpen(boolean isOpen) {
		
	}

	public void onGameStart() {
		
	}

	/**
	 * This is the only callback here that keeps state: the latest animating flag reported by
	 * HomeSDK is stored in mIsAniming.
	 */
	public void onIsAniming(boolean isAniming) {
		mIsAniming = isAniming;
	}

	public void onLogout(Controller controller) {
	}

	public void onOffline(Controller controller) {
	}

	//得到支付结果
	public void onPayResult(PayResultInfo payResult) {
		// The integer code from getPayResult is forwarded unchanged to a new MainActivity as the
		// "result" extra, so MainActivity decides what each code means.
		System.out.println("payResult = " + payResult.getPayResult());
		int payResut=payResult.getPayResult();
		Intent i=new Intent(PayActivity.this,MainActivity.class);
		i.putExtra("result", payResut);
		startActivity(i);
	}
	
}
