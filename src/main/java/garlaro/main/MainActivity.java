/*
 * Hosts the game's single full-screen landscape activity: it measures the real display against a
 * 1280×720 design size, inflates the layout holding MainCanvas, and starts HomeSDK and the
 * analytics libraries. Touch, key and lifecycle events are passed on to the canvas. A purchase
 * runs from onPay through HomeSDK.pay on a worker thread to onPayResult, which moves to the main
 * thread and, on success, calls paySucceed to grant items, raise the cumulative spend tier in
 * NeedSaveData and queue a save. The static gactiviy and gsurface are shared by the handler, toast
 * and reward code, so those are usable only after onCreate.
 */
package garlaro.main;

import Td.Analytics;
import Td.Td_2;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.cmgame.homesdk.Controller;
import com.cmgame.homesdk.GameInfo;
import com.cmgame.homesdk.HomeSDK;
import com.cmgame.homesdk.HomeSDKCallback;
import com.cmgame.homesdk.PayResultInfo;
import com.cmgame.homesdk.PaymentInfo;
import com.luckybird.ydjd_tv_mssj2.R;
import com.tendcloud.tenddata.TCAgent;
import com.tendcloud.tenddata.TDGAAccount;
import com.tendcloud.tenddata.TDGAVirtualCurrency;
import com.tendcloud.tenddata.TalkingDataGA;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Vector;

import mm.mbkey.GameData;

import garlaro.data.NeedSaveData;
import garlaro.data.PetData;
import garlaro.data.PropData;
import garlaro.data.SavePetData;
import garlaro.utils.Message;

public class MainActivity extends Activity implements HomeSDKCallback {
    /**
     * Assigned in onCreate; static helpers such as toast and getMetaDataValue dereference it, so
     * they must not run before the activity exists.
     */
    public static MainActivity gactiviy;
    public static MainCanvas gsurface;
    /**
     * Message codes read by MMHandler.handleMessage; only codes 0 to 4 have a case there, and the
     * rest fall to the default and are ignored.
     */
    public static final int MESSAGEWHAT_USEMBKEY = 0;
    public static final int MESSAGEWHAT_GETMBKEY = 1;
    public static final int MESSAGEWHAT_QUERYMBKEY = 2;
    public static final int MESSAGEWHAT_RESULT = 3;
    public static final int MESSAGEWHAT_ERROR = 4;
    public static final int MESSAGEWHAT_CLOSE_ADBANNER = 6;
    public static final int MESSAGEWHAT_CLOSE_ADPOSTER = 7;
    public static final int MESSAGEWHAT_SHOW_ADPOSTER_EXIT = 8;
    public static final int MESSAGEWHAT_SHOW_ADBANNER = 4;
    public static final int MESSAGEWHAT_SHOW_ADPOSTER = 5;
    /**
     * Design resolution used to compute sx and sy; for example a 1920×1080 display gives sx =
     * 1920/1280 = 1.5 and sy = 1080/720 = 1.5.
     */
    public static final int SCREENW = 1280;
    public static final int SCREENH = 720;
    public static float sx, sy;
    public static boolean gameQuick = false;
    public static int width, height;
    private Vibrator vibrator = null;
    public static final String SharedPreferencesItem = "IMEI";
    public static final String SharedPreferencesKey = "MSSJ_IMEI";
    public static String IMEI = "";
    /**
     * Both flags start true, are loaded by readIMEI and are set to false and persisted by
     * paySucceed, so each one-time pack grants its contents only once per install's stored
     * preferences.
     */
    public static boolean newBag = true;
    public static boolean marsBag = true;

    public static MainActivity getInstance() {
        return gactiviy;
    }

    public void setVibrator() {
        vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        // Pattern is 100 ms off then 1200 ms on; the -1 repeat index plays it once.
        long[] pattern = {100, 1200};
        vibrator.vibrate(pattern, -1);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        gactiviy = this;
        Td_2.account = TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        // Opening and closing at once creates the database file if it is missing without keeping a
        // handle open.
        openOrCreateDatabase("test.db",
                Context.MODE_PRIVATE, null).close();
        gameQuick = false;
        assetManager = getResources().getAssets();
        // requestWindowFeature must run before setContentView, otherwise the framework throws, so
        // the window setup stays ahead of the layout inflation below.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        width = dm.widthPixels;
        height = dm.heightPixels;
        sx = width / (float) SCREENW;
        sy = height / (float) SCREENH;


        gactiviy = this;
        gactiviy.setContentView(R.layout.game_layout);
        // The canvas comes from the inflated layout; onResume, onPause, the input forwarding and
        // paySucceed all dereference it.
        gsurface = (MainCanvas) findViewById(R.id.mainview);
        m_GameInfo = new GameInfo();
        m_GameInfo.setGameCtrlId(-1);
        m_GameInfo.setGameName("测试");
        System.out.println("gameInfo = " + m_GameInfo);

        // The SDK is created only once, with this activity as both context and callback, so
        // onPayResult and onIsAniming are delivered here.
        if (mHomeSDK == null) {
            mHomeSDK = HomeSDK.getInstance(m_GameInfo, this, this);
        }
        TCAgent.LOG_ON = true;
        TCAgent.init(this);
        TCAgent.setReportUncaughtExceptions(true);
        Analytics.onCreate(this);
        // Channel id from manifest meta-data, or null if absent; paySucceed appends it to the
        // charge serial.
        chID = getMetaDataValue("TD_CHANNEL_ID");
        TalkingDataGA.init(this, getMetaDataValue("TD_APP_ID"), chID);
        TDGAAccount.setAccount(TalkingDataGA.getDeviceId(this));
        TalkingDataGA.setVerboseLogDisabled();
        // Loads the one-time pack flags before any purchase can read them.
        readIMEI();
        // Created on the main thread, so its messages run there, which the dialogs and toasts in
        // handleMessage need.
        handler = new MMHandler();
        TalkingDataGA.init(this, "YOUR_TALKINGDATA_APP_ID",
				"tv_mssj_hometv");
        Td_2.tdaccountinit();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        // When HomeSDK has reported an animation in progress through onIsAniming, stopping ends
        // the whole process instead of leaving it in the background.
        if (mIsAniming) {
            System.exit(0);
        }
        if (vibrator != null) vibrator.cancel();
    }

    @Override
    public void onResume() {
        super.onResume();

        TalkingDataGA.onResume(this);
        TCAgent.onResume(this);
        Analytics.onResume(this);
        // startapp here and stayapp in onPause bracket the canvas's active period.
        gsurface.startapp();
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            // The channel is read again on every resume and stored on the canvas, where paySucceed
            // reports it as the channel field.
            Object msg = appInfo.metaData.get("TD_CHANNEL_ID");
            gsurface.chId = msg.toString();
            System.out.println("TD_CHANNEL_ID:" + msg);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TalkingDataGA.onPause(this);
        TCAgent.onPause(this);
        Analytics.onPause(this);
        gsurface.stayapp();
    }

    @Override
    public void onDestroy() {
        // The SDK is told the game is ending before the activity itself is torn down.
        mHomeSDK.exitGame();
        super.onDestroy();
    }

    public void GameqQuick() {
        // The flag is set before the process is killed, since nothing after killProcess can be
        // relied on to run.
        gameQuick = true;
        android.os.Process.killProcess(android.os.Process.myPid());
        gactiviy.finish();
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        gsurface.onTouchEvent(event);
        // Events are forwarded to the canvas and then reported as unhandled to the framework.
        return false;
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        gsurface.onKeyLongPress(keyCode, event);
        return false;
    }

    @Override
    public boolean onKeyMultiple(int keyCode, int repeatCount, KeyEvent event) {
        gsurface.onKeyMultiple(keyCode, repeatCount, event);
        return false;
    }

    public AssetManager assetManager = null;

    /**
     * Loads only the two pack flags; defaults of true mean a fresh install can still buy both
     * packs.
     */
    public void readIMEI() {
        SharedPreferences sp = getSharedPreferences(SharedPreferencesKey, Context.MODE_PRIVATE);
        newBag = sp.getBoolean("newBag", true);
        marsBag = sp.getBoolean("marsBag", true);
    }

    public String makeIMEI() {
        String imei = "";
        Random random = new Random();
        for (int i = 0; i < 10; i++) {
            // Each pass appends Math.abs(nextInt()) % 800 + 100, normally a three-digit value from
            // 100 to 899, so ten passes usually give a 30-digit string.
            imei = (imei + ((Math.abs(random.nextInt()) % 800) + 100));
        }
        return imei;
    }

    public void saveIMEI() {
        SharedPreferences sp = this.getSharedPreferences(SharedPreferencesKey,
                Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(SharedPreferencesItem, IMEI);
        editor.putBoolean("newBag", true);
        editor.putBoolean("newBag", true);
        // commit writes synchronously, so the values are on disk when the method returns.
        editor.commit();
    }

    public static Message msg = new Message();

    public MMHandler handler;

    /**
     * Static nested class, so it holds no activity reference and reaches the activity through
     * gactiviy.
     */
    public static class MMHandler extends Handler {
        EditText editText;

        @Override
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case MESSAGEWHAT_USEMBKEY:
                    // The input box is prefilled with the last key held by GameData when it is
                    // non-empty; confirming sends the typed text through send_useCode, cancel does
                    // nothing.
                    editText = new EditText(gactiviy);
                    if (GameData.getCDKey_CDKey != null
                            && !GameData.getCDKey_CDKey.equals("")) {
                        editText.setText(GameData.getCDKey_CDKey);
                    }
                    new AlertDialog.Builder(gactiviy).setTitle("输入激活码")
                            .setView(editText)
                            .setPositiveButton("确定", new Dialog.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                    GameData.getInstance().send_useCode(
                                            editText.getText().toString());
                                }
                            })
                            .setNegativeButton("取消", new Dialog.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {
                                }
                            }).create().show();
                    break;
                case MESSAGEWHAT_GETMBKEY:
                    GameData.getInstance().send_getCDKey();
                    break;
                case MESSAGEWHAT_QUERYMBKEY:
                    GameData.getInstance().send_getCDKeyCount();
                    break;

                case MESSAGEWHAT_RESULT:
                    // Callers must put a String in msg.obj, since it is cast directly.
                    String info = (String) msg.obj;
                    AlertDialog.Builder builder_ = new AlertDialog.Builder(gactiviy);
                    TextView textView = new TextView(gactiviy);
                    textView.setTextSize(20);
                    textView.setText("\n" + info + "\n");
                    builder_.setTitle("提示").setView(textView)
                            .setPositiveButton("确定", new Dialog.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .create().show();
                    break;

                case MESSAGEWHAT_ERROR:
                    Toast.makeText(MainActivity.gactiviy, (String) msg.obj, Toast.LENGTH_LONG).show();
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * One PaymentInfo is reused and overwritten on each payDoingTest call.
     */
    private PaymentInfo mPaymentInfo = new PaymentInfo();
    private HomeSDK mHomeSDK;
    private GameInfo m_GameInfo;

    /**
     * Updated by HomeSDK through onIsAniming and checked in onStop.
     */
    private boolean mIsAniming = false;

    @Override
    public void onIsAniming(boolean isAniming) {
        mIsAniming = isAniming;
    }

    public String mBilingPolicyTest;
    private String mPropertyId;

    @Override
    public void onAskToJoin(Controller arg0) {

    }

    @Override
    public void onCtrlKeyEvent(Controller arg0, KeyEvent arg1) {

    }

    @Override
    public void onCtrlMotionEvent(Controller arg0, MotionEvent arg1) {

    }

    @Override
    public void onCtrlSensorEvent(Controller arg0, int arg1, float[] arg2) {

    }

    @Override
    public void onCtrlUpdate(Controller arg0) {

    }


    @Override
    public void onDataRecv(Controller arg0, byte[] arg1) {

    }

    @Override
    public void onDisComplete(List<Controller> arg0) {

    }

    @Override
    public void onGameEnd() {

    }

    @Override
    public void onGameHelpOpen(boolean arg0) {

    }

    @Override
    public void onGameStart() {

    }

    @Override
    public void onLogout(Controller arg0) {

    }

    @Override
    public void onOffline(Controller arg0) {

    }

    /**
     * Selected item index shared by onPay and onPayResult; it picks the entry in pice and name, so
     * it must stay unchanged until the result arrives.
     */
    public static int i = 0;

    public void onPay() {
        // Example: i = 2 gives property id "012" and billing index "3".
        mPropertyId = "01" + i;
        mBilingPolicyTest = (i + 1) + "";
        payDoingTest();
    }

    public void payDoingTest() {
        // The pay call is made off the main thread; its result comes back through onPayResult.
        Thread mThread = new Thread() {
            @Override
            public void run() {
                if (mPropertyId == null) {
                    System.out.println("TO DO PAY TEST the propertyId is null!!!!!!!!!");
                } else {
                    //凭证
                    String cpParam = null;
                    //是否启用短信计费方式
                    String useSms = "0";
                    //支付信息和支付结果回调接口
                    mPaymentInfo.setBillingIndex(mBilingPolicyTest);
                    mPaymentInfo.setPropertyId(mPropertyId);

                    System.out.println("TO DO PAY TEST propertyId ==" + mPropertyId);
                    mPaymentInfo.setUseSms(useSms);
                    mPaymentInfo.setCpparam(cpParam);

                    mHomeSDK.pay(mPaymentInfo, MainActivity.this);
                    super.run();
                }
            }
        };
        mThread.start();
    }
    public static boolean secondConfirm = false;

    public static boolean orderBlock = false;

    @Override
    public void onPayResult(PayResultInfo payResult) {
        System.out.println("payResult = " + payResult.getPayResult());
        final int payResut;
        payResut = payResult.getPayResult();
        // The callback's thread is not assumed, so the result handling is posted to the main
        // looper where toasts and the reward code run.
        Handler mHandler = new Handler(getMainLooper());
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                try {
                    // Result 0 grants the item, 1 and 2 only show a toast, and any other value is
                    // ignored.
                    switch (payResut) {
                        case 0:
                            paySucceed(i);
                            // Reports the serial that paySucceed assigns just above, so paySucceed
                            // must run first.
                            TDGAVirtualCurrency.onChargeSuccess(serial);
                            Toast.makeText(getApplicationContext(), "订购成功",
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 1:
                            Toast.makeText(getApplicationContext(), "订购失败",
                                    Toast.LENGTH_LONG).show();
                            break;
                        case 2:
                            Toast.makeText(getApplicationContext(), "取消订购",
                                    Toast.LENGTH_LONG).show();
                            break;
                        default:
                            break;
                    }

                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }

        });
    }


    Vector<Toast> toasts = new Vector<Toast>();

    /**
     * Returns the trimmed meta-data value, or null when the key is missing, there is no meta-data
     * bundle, or any exception is thrown.
     */
    private static String getMetaDataValue(String name) {
        Object value = null;
        PackageManager packageManager = getInstance().getPackageManager();
        ApplicationInfo applicationInfo;
        try {
            applicationInfo = packageManager.getApplicationInfo(
                    getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo != null && applicationInfo.metaData != null) {
                value = applicationInfo.metaData.get(name);
            }
            if (value == null) {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
        return value.toString().trim();
    }

    /**
     * Parallel arrays indexed by item index 0 to 8; each price must parse as an integer for the
     * charge request in paySucceed.
     */
    public String[] pice = {"5", "10", "15", "20", "6", "15", "30", "10","10"};
    public String[] name = {"1000水晶", "2500水晶", "5000水晶", "8000水晶", "新手礼包",
            "战神礼包", "超级礼包", "财神礼包","全部领取"};

    /**
     * Adds 30 to prop slot 2 and 1000 money.
     */
    private void newBag() {
        PropData.propsNum[2] += 30;
        NeedSaveData.addMoney(1000);
    }

    public static String serial;
    public static String chID;

    public void paySucceed(int index) {
        int money = 0;
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("道具名", name[index]);
        map.put("道具价钱", pice[index]);
        map.put("渠道号", gsurface.chId);
        // Serial is the current time in milliseconds, the channel id and a random value 0 to 999
        // concatenated; for example a time of 123456, channel "c1" and draw 42 give "123456c142".
        serial = System.currentTimeMillis() + chID
                + (Math.abs(new Random().nextInt()) % 1000);
        // The same parsed price is passed as both the amount and the virtual currency amount.
        TDGAVirtualCurrency.onChargeRequest(serial, name[index], Integer.parseInt(pice[index]), "CNY", Integer.parseInt(pice[index]), "CNY");
        Td_2.tdpay();
        // Each case grants the item and sets money to the item's price, which feeds the spend tier
        // below.
        switch (index) {
            case 0:
                NeedSaveData.addMoney(1000);
                money = 5;
                toast("购买成功!获得 1000水晶");
                break;
            case 1:
                NeedSaveData.addMoney(2500);
                money = 10;
                toast("购买成功!获得 2500水晶");
                break;
            case 2:
                NeedSaveData.addMoney(5000);
                money = 15;
                toast("购买成功!获得 5000水晶");
                break;
            case 3:
                NeedSaveData.addMoney(8000);
                money = 20;
                toast("购买成功!获得 8000水晶");
                break;
            case 4:// 新手礼包
                // A repeat purchase of a one-time pack grants nothing but still adds its price to
                // the spend tier.
                if (newBag) {
                    newBag = false;
                    SharedPreferences sp = gactiviy.getSharedPreferences(
                            SharedPreferencesKey,
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("newBag", false);
                    editor.commit();
                    newBag();
                    toast("购买成功!获得 数码球包×1， 水晶×1000");
                    // Reaches through the canvas's game, freestyle and imageFight objects, which
                    // must all exist at this point.
                    gsurface.game.freestyle.imageFight.isPay = false;
                }
                money = 6;
                break;
            case 5:// 战神礼包
                if (marsBag) {
                    marsBag = false;
                    SharedPreferences sp = gactiviy.getSharedPreferences(
                            SharedPreferencesKey,
                            Context.MODE_PRIVATE);
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("marsBag", false);
                    editor.commit();
                    marsBag();
                    toast("购买[金刚战神礼包]成功!获得 极品索尼×1， 强化石×5， 水晶×2000");
                    gsurface.game.freestyle.imageFight.isPay = false;
                }
                money = 15;
                break;
            case 6:
                superBag();
                toast("购买[超级大礼包]成功!获得 超级数码球×1， 圣兽丹×5， 强化石×20，数码球包×1， 极品彼丘×1");
                money = 30;
                break;
            case 7:
                godBag();
                toast("购买[财神礼包]成功!获得 水晶×5000， 强化石×5");
                money = 10;
                break;
            case 8:
                // Uses the data, isFirstClose and boxIndex stored by setData, so setData must have
                // been called first.
                boxBag();
                if(gsurface.game!=null)
                gsurface.game.backFunc();
                money = 10;
                toast("一键领取成功!");
                break;


        }
        // Slot 6 is cumulative spend capped at 100 and slot 7 the tier 0 to 4; for example 15 plus
        // 6 gives 21 and tier 2, while 95 plus 10 clamps to 100 and tier 4.
        NeedSaveData.TECHE_GUANKA[6] += money;
        if (NeedSaveData.TECHE_GUANKA[6] >= 100) {
            NeedSaveData.TECHE_GUANKA[6] = 100;
            NeedSaveData.TECHE_GUANKA[7] = 4;
        } else if (NeedSaveData.TECHE_GUANKA[6] >= 50) {
            NeedSaveData.TECHE_GUANKA[7] = 3;
        } else if (NeedSaveData.TECHE_GUANKA[6] >= 20) {
            NeedSaveData.TECHE_GUANKA[7] = 2;
        } else if (NeedSaveData.TECHE_GUANKA[6] >= 5) {
            NeedSaveData.TECHE_GUANKA[7] = 1;

        }
        // After granting, the props update is sent, tier and shop saves are queued, and start runs
        // them.
        gsurface.propsUpdate_send("");
        gsurface.saveData.saveTECHE_GUANKA(0, 0, 0);
        gsurface.saveData.saveShopData(0, 0, 0);
        gsurface.saveData.start();

    }

    /**
     * Builds a pet with PetData(3, 3, 1) and id 314, generates its stats and skills, then copies
     * id, series, level, quality, stats and both skills into a fresh PetData, which is the object
     * stored.
     */
    private void marsBag() {
        //金刚战神
        PetData petDataOne = new PetData(3, 3, 1);
        petDataOne.setPetId(314);
        petDataOne.shengChengGeTi();
        petDataOne.shengChengSkill();
        PetData temp = new PetData();
        temp.setPetId(petDataOne.getPetId());
        temp.setSeriesNum(petDataOne.getSeriesNum());
        temp.setLevel(petDataOne.getLevel());
        temp.setQuality(petDataOne.getQuality());
        temp.setGeTi(petDataOne);
        temp.setSkill_1(petDataOne.getSkill_1());
        temp.setSkill_2(petDataOne.getSkill_2());
        SavePetData.addPetData(temp);//极品索尼
        PropData.propsNum[4] += 5;//强化石
        NeedSaveData.addMoney(2000);
        // Only queues the pet save; paySucceed calls saveData.start afterwards.
        gsurface.saveData.savePetData(0, 0, 0);

    }

    /**
     * Same pet-building steps as marsBag with id 311, plus one of prop slot 6, 5 of slot 5, 20 of
     * slot 4 and 30 of slot 2.
     */
    private void superBag() {
        PetData petDataOne = new PetData(3, 3, 1);
        petDataOne.setPetId(311);
        petDataOne.shengChengGeTi();
        petDataOne.shengChengSkill();
        PetData temp = new PetData();
        temp.setPetId(petDataOne.getPetId());
        temp.setSeriesNum(petDataOne.getSeriesNum());
        temp.setLevel(petDataOne.getLevel());
        temp.setQuality(petDataOne.getQuality());
        temp.setGeTi(petDataOne);
        temp.setSkill_1(petDataOne.getSkill_1());
        temp.setSkill_2(petDataOne.getSkill_2());
        SavePetData.addPetData(temp);
        PropData.propsNum[6]++;
        PropData.propsNum[5] += 5;//圣兽丹
        PropData.propsNum[4] += 20;//强化石
        PropData.propsNum[2] += 30;
        gsurface.saveData.savePetData(0, 0, 0);
    }

    private void godBag() {
        NeedSaveData.addMoney(5000);
        PropData.propsNum[4] += 5;//强化石
    }


    /**
     * Box reward codes, the first-close flag and the excluded box index, all stored by setData and
     * read by boxBag.
     */
    private int[] data;

    private boolean isFirstClose;
    private int boxIndex;

    public void setData(int[] data, boolean isFirstClose, int boxIndex) {
        this.data = data;
        this.isFirstClose = isFirstClose;
        this.boxIndex = boxIndex;
    }

    /**
     * Grants one reward code and saves immediately, independent of the stored box data.
     */
    public void boxBag(int prop) {
        addProp(prop);
        gsurface.propsUpdate_send("");
        gsurface.saveData.saveShopData(0, 0, 0);
        gsurface.saveData.start();
    }

    public void boxBag() {
        // On first close every code is granted; otherwise the one at boxIndex is skipped, so data
        // {0, 3, 8} with boxIndex 1 adds one of prop slot 2 and 1000 money.
        if (isFirstClose) {
            for (int i = 0; i < data.length; i++) {
                addProp(data[i]);
            }
        } else {
            for (int i = 0; i < data.length; i++) {
                if (i != boxIndex) {
                    addProp(data[i]);
                }
            }
        }
        // Flags the game that the box payment was applied.
        gsurface.game.paySuccess = true;
    }

    /**
     * Codes 0 to 2 add one to prop slots 2 to 4, codes 3 to 9 add money, and any other code does
     * nothing.
     */
    private void addProp(int i) {
        switch (i) {
            case 0:
                PropData.propsNum[2]++;
                break;
            case 1:
                PropData.propsNum[3]++;
                break;
            case 2:
                PropData.propsNum[4]++;
                break;
            case 3:
                NeedSaveData.addMoney(5);
                break;
            case 4:
                NeedSaveData.addMoney(10);
                break;
            case 5:
                NeedSaveData.addMoney(150);
                break;
            case 6:
                NeedSaveData.addMoney(200);
                break;
            case 7:
                NeedSaveData.addMoney(300);
                break;
            case 8:
                NeedSaveData.addMoney(1000);
                break;
            case 9:
                NeedSaveData.addMoney(2500);
                break;
        }
    }

    /**
     * Exact reverse of addProp for the same codes.
     */
    private void delProp(int i) {
        switch (i) {
            case 0:
                PropData.propsNum[2]--;
                break;
            case 1:
                PropData.propsNum[3]--;
                break;
            case 2:
                PropData.propsNum[4]--;
                break;
            case 3:
                NeedSaveData.addMoney(-5);
                break;
            case 4:
                NeedSaveData.addMoney(-10);
                break;
            case 5:
                NeedSaveData.addMoney(-150);
                break;
            case 6:
                NeedSaveData.addMoney(-200);
                break;
            case 7:
                NeedSaveData.addMoney(-300);
                break;
            case 8:
                NeedSaveData.addMoney(-1000);
                break;
            case 9:
                NeedSaveData.addMoney(-2500);
                break;
        }
    }

    /**
     * The toast is built on the UI thread, so this can be called from any thread.
     */
    public static void toast(final String s) {
        gactiviy.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                Toast t = Toast.makeText(gactiviy, s,
                        Toast.LENGTH_LONG);
                t.show();
                // The list is only touched inside this runnable, so it is read and changed on the
                // UI thread alone.
                gactiviy.toasts.addElement(t);
                // keep only the newest toast on screen
                while (gactiviy.toasts.size() > 1) {
                    gactiviy.toasts.elementAt(0).cancel();
                    gactiviy.toasts.removeElementAt(0);
                }
            }
        });
    }
}
