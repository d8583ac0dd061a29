/*
 * Hosts the game. onCreate shows a splash screen and loads config.ini. It then checks the network
 * and the optional self-update, and on a result of 1 it starts the GameEngine plugin and lays a
 * FrameLayout over its view to hold banners. Public methods wrap SdkManager calls for login,
 * switches, ads and exit, and they return their results to JSBridge as colon-separated strings.
 * Static fields carry state between callbacks: adBackNum, isEnterGame and isInterstitialAd
 * together decide when onResume shows an interstitial. The plugin only receives lifecycle calls
 * once isLoad is set.
 */
package demo;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;

import com.qmwan.merge.ChannelConfigCallBack;
import com.qmwan.merge.InterstitialCallback;
import com.qmwan.merge.LoginCallback;
import com.qmwan.merge.MessageCallback;
import com.qmwan.merge.RewardVideoCallback;
import com.qmwan.merge.SdkManager;
import com.qmwan.merge.agent.vivo.CacheVivoIconUtil;
import com.qmwan.merge.util.LogInfo;
import com.qqhd.zwwzq.vivo.R;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import layaair.autoupdateversion.AutoUpdateAPK;
import layaair.game.IMarket.IPlugin;
import layaair.game.IMarket.IPluginRuntimeProxy;
import layaair.game.Market.GameEngine;
import layaair.game.config.config;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends Activity {
    /**
     * Set to the live activity in onCreate. The SDK init, login and applicationInit calls pass it
     * as their Context.
     */
    public static MainActivity this_context;
    /**
     * Counts resumes until onResume may show the "awaken" interstitial. At 0, onResume shows one
     * (when isInterstitialAd is set), resets it to 2, and then decrements it in the same call. Ad
     * callbacks set it to 1 or 2.
     */
    public static int adBackNum = 1;
    public static String appid = "YOUR_APP_ID";
    public static String channel = "vivo";
    public static String umengKey = "YOUR_UMENG_KEY";
    /**
     * Null until addFrameLayout runs. showBanner passes it as the banner container.
     */
    public static FrameLayout frameLayout;
    /**
     * True only after onReward in the current reward video. onAdShow clears it, and onAdClose uses
     * it to choose between result "4" and "3".
     */
    public static boolean isEndVideo = false;
    /**
     * Set by enterGame. Until then onResume never decrements adBackNum.
     */
    public static boolean isEnterGame = false;
    /**
     * Only ever set to true, by a "yxcp" entry whose status is on in getSwitch.
     */
    public static boolean isInterstitialAd = false;


    public static String vivo_appId = "YOUR_VIVO_APP_ID";
    public static String vivo_appKey = "YOUR_VIVO_APP_KEY";

    public Activity activity;

    private static MainActivity mInstance;
    private IPlugin mPlugin = null;
    private IPluginRuntimeProxy mProxy = null;
    /**
     * Request code for the network settings screen. onActivityResult reruns the update check when
     * that screen returns.
     */
    public final static int AR_CHECK_UPDATE = 1;
//	启动图
    public static SplashDialog mSplashDialog;
    /**
     * Once onCreate has run, returns that activity.
     */
    public static MainActivity getInstance() {
        if (mInstance == null) {
            mInstance = new MainActivity();
        }
        return mInstance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestFeature before any content is set. Content is set later in
        // initEngine.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Gives JSBridge this activity before the engine starts.
        JSBridge. mMainActivity = this;
        // 启动画面
        mSplashDialog = new SplashDialog(this);
        mSplashDialog.showSplash();
        this_context = this;
        activity = this;
        mInstance = this;

        // Loads config and then either starts the engine or finishes the activity; see
        // checkApkUpdate(Context).
        checkApkUpdate(this);

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Collects whichever of the phone-state and external-storage permissions are missing. With
        // none missing it calls initSdk at once; otherwise it requests them under code 0x400 and
        // onRequestPermissionsResult continues.
        List<String> lackedPermission = new ArrayList<String>();
        if (!(checkSelfPermission(Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.READ_PHONE_STATE);
        }

        if (!(checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED)) {
            lackedPermission.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        // 权限都已经有了，那么直接调用SDK
        if (lackedPermission.size() == 0) {
            initSdk();
        } else {
            // 请求所缺少的权限，结果在onRequestPermissionsResult中处理
            String[] requestPermissions = new String[lackedPermission.size()];
            lackedPermission.toArray(requestPermissions);
            requestPermissions(requestPermissions, 0x400);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // The SDK is initialised on every result here, whether granted or not and for any request
        // code.
        if (requestCode == 0x400 && hasAllPermissionsGranted(grantResults)) {
            initSdk();
        } else {
            initSdk();
        }
    }

    private boolean hasAllPermissionsGranted(int[] grantResults) {
        // An empty array yields true.
        for (int grantResult : grantResults) {
            if (grantResult == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    /**
     * 初始化引擎，装载主页面
     */
    public void initEngine() {
        // Builds the plugin, attaches the runtime proxy and options, initialises it and makes its
        // view the whole content. isLoad is set last so lifecycle callbacks reach the plugin only
        // once it exists.
        mProxy = new RuntimeProxy(this);
        mPlugin = new GameEngine(this);
        mPlugin.game_plugin_set_runtime_proxy(mProxy);
        mPlugin.game_plugin_set_option("localize", "true");
        mPlugin.game_plugin_set_option("gameUrl", "http://stand.alone.version/index.js");
        mPlugin.game_plugin_init(3);
        setContentView(mPlugin.game_plugin_get_view());
        isLoad = true;
    }

    /**
     * 是否打开网络
     * 
     * @param context
     * @return
     */
    public boolean isOpenNetwork(Context context) {
        // When the config disables the network check, the device counts as online without querying
        // ConnectivityManager.
        if(!config.GetInstance().m_bCheckNetwork){
            return true;
        }
        ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Requires an active network that is both available and connected. A null active network
        // means offline.
        if (connManager.getActiveNetworkInfo() != null && connManager.getActiveNetworkInfo().isAvailable() && connManager.getActiveNetworkInfo().isConnected()) {
            return true;
        }

        return false;
    }

    /**
     * Shows a dialog the user must answer. Yes opens wireless settings with p_nType as the request
     * code so onActivityResult can retry; no closes the activity.
     */
    public void settingNetwork(final Context context, final int p_nType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("连接失败，请检查网络或与开发商联系")
                .setMessage("是否对网络进行设置?");
        builder.setPositiveButton("是", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                Intent intent = null;
                try {
                    // Build.VERSION.SDK is a string and is parsed here. Any failure building or
                    // starting the intent is only printed, so no settings screen opens and no
                    // retry follows.
                    if (Integer.valueOf(Build.VERSION.SDK) > Build.VERSION_CODES.GINGERBREAD_MR1)
                        intent = new Intent(
                                Settings.ACTION_WIRELESS_SETTINGS);
                    else {
                        // Older releases are sent straight to the settings app's WirelessSettings
                        // component.
                        ComponentName comp = new ComponentName(
                                "com.android.settings",
                                "com.android.settings.WirelessSettings");
                        intent = new Intent();
                        intent.setComponent(comp);
                        intent.setAction("android.intent.action.VIEW");
                    }
                    ((Activity) context).startActivityForResult(intent,
                            p_nType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton("否", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                ((Activity) context).finish();
            }
        });
        AlertDialog dialog = builder.create();
        // Neither outside taps nor the back key can dismiss the dialog, so the user has to pick yes or no.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }

    /**
     * 检查自更新
     * 
     * @param context
     */
    public void checkApkUpdate(final Context context, final ValueCallback<Integer> callback) {
        // With the network up, the config key IsHandleUpdateAPK decides. "0" (also the default
        // when the key is missing) reports 1 at once; any other value hands the decision to
        // AutoUpdateAPK and forwards its value. When offline, the callback is not called and the
        // settings dialog takes over.
        if (isOpenNetwork(context)) {
            String isHandle = config.GetInstance().getProperty("IsHandleUpdateAPK", "0");
            if(!"0".equals(isHandle))
            {
                Log.e("0", "==============Java流程 checkApkUpdate");
                new AutoUpdateAPK(context,new ValueCallback<Integer>(){
                    @Override
                    public void onReceiveValue(Integer s) {
                        Log.e("", ">>>>>>>>>>>>>>>>>>");
                        callback.onReceiveValue(s);
                    }
                });
            }else{
                Log.e("0", "==============Java流程 checkApkUpdate 不许要自己管理update");
                callback.onReceiveValue(1);
            }
        } else {
            settingNetwork(context, AR_CHECK_UPDATE);
        }
    }

    // 检测更新apk
    public void checkApkUpdate(Context context) {
        // 添加配置文件到配置对象中
        InputStream inputIni = this.getClass().getResourceAsStream("/assets/config.ini");

        // 初始化config
        config.GetInstance().init(inputIni);

        // A result of 1 starts the engine; any other value finishes the activity.
        checkApkUpdate(context, new ValueCallback<Integer>() {
            @Override
            public void onReceiveValue(Integer s) {
                if(s == 1) {
                // 正常执行引擎主页面
                initEngine();
                }else {
                // 游戏不执行了，退出
                    finish();
                }
				// Runs in both cases, after initEngine has set the content view, so the
				// FrameLayout sits on top of the engine view instead of replacing it.
				addFrameLayout();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only AR_CHECK_UPDATE is handled and the result code is ignored. Returning from settings
        // therefore always repeats the whole check, including reloading config.
        switch (requestCode) {
            case AR_CHECK_UPDATE:
                checkApkUpdate(this);
                break;
        }
    }

    /**
     * Set by initEngine. It guards onPause, onResume and onDestroy, since mPlugin is null until
     * then.
     */
    boolean isLoad = false;
    boolean isExit = false;

    @Override
    protected void onPause() {
        super.onPause();
        Log.i("0", "测试，onPause");
        // The float window is hidden while paused and shown again in onResume.
        SdkManager.hideFloatWindow(MainActivity.this);
        if (isLoad)
            mPlugin.game_plugin_onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("0", "测试，onResume");
        // Example after enterGame sets the counter to 0: the first resume shows the interstitial,
        // sets 2 and drops to 1. The second resume only drops to 0, and the third shows again. An
        // ad closing with 1 makes the following resume only drop to 0.
        if (adBackNum == 0) {
            if(isInterstitialAd){
                showInterstitial("awaken");
            }
            adBackNum = 2;
            Log.i("0", "测试，打开开屏");
        }
        // Clamped so the counter never goes below 0.
        if (isEnterGame) {
            adBackNum--;
            adBackNum = adBackNum <= 0 ? 0 : adBackNum;
        }
        Log.i("0", "测试，adBackNum:" + adBackNum);
        SdkManager.showFloatWindow(MainActivity.this);
        if (isLoad)
            mPlugin.game_plugin_onResume();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.i("0", "测试，onDestroy");
        if (isLoad)
            mPlugin.game_plugin_onDestory();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.i("0", "测试，onKeyDown");
        // Other keys go to default handling untouched.
        if (keyCode != KeyEvent.KEYCODE_BACK)
            return super.onKeyDown(keyCode, event);
        // With the counter at 1, the next resume only brings it to 0 and no interstitial shows.
        // The exit is then handed to SdkManager, and the event still reaches super.
        if (isEnterGame) {
            adBackNum = 1;
        }
        exitGame();
        return super.onKeyDown(keyCode, event);
    }

    public void getPermission() {
        // Runtime permissions exist from API 23; earlier versions grant them at install, so
        // initSdk runs directly.
        int sdkVersion = Build.VERSION.SDK_INT;
        if (sdkVersion >= Build.VERSION_CODES.M) {
            checkAndRequestPermission();
        } else {
            initSdk();
        }
    }

    /**
     * Uses this_context, so onCreate must have run first.
     */
    public void initSdk(){
        //初始化Sdk
        SdkManager.init(this_context, appid,channel, false);
		SdkManager.initUM(this_context, umengKey,channel);

    }

    /**
     * Starts the SDK directly, without the permission check.
     */
    public void onUserAgreed() {
        initSdk();

    }

    public void getSwitch(){
        // Reports "open1:yxcp:icon" to JSBridge, with 1 for each code whose entry has switchStatus
        // true. For example, open1 and icon on gives "1:0:1". Codes that are absent stay 0. A JSON
        // error keeps the values read so far and still reports them, and onFail reports "0:0:0".
        SdkManager.getGameSwitch(new ChannelConfigCallBack() {
            @Override
            public void onSuccess(JSONObject response) {
                JSONArray array;
                Integer open1 = 0,icon = 0, yxcp = 0;
                try {
                    array = response.getJSONArray("biz");
                    for(int i = 0 ; i< array.length();i++)
                    {
                        JSONObject object = (JSONObject) array.get(i);

                        Log.i("0","开关数据：   "+object);
                        if(object.getString("switchCode").equals("open1")){
                            if(object.getBoolean("switchStatus")){
                                open1 = 1;
                            }
                        }
                        if(object.getString("switchCode").equals("yxcp")){
                            if(object.getBoolean("switchStatus")){
                                yxcp = 1;
                                // Turning on yxcp enables the onResume interstitial for the rest
                                // of the process.
                                isInterstitialAd = true;
                            }
                        }
                        if(object.getString("switchCode").equals("icon")){
                            if(object.getBoolean("switchStatus")){
                                icon = 1;
                            }
                        }
                    }
                } catch (JSONException e) {
                    Log.e("开关","开关获取失败");
                    e.printStackTrace();
                }
                Log.i("0","open1开关："   +open1);
                Log.i("0","yxcp开关："   +yxcp);
                Log.i("0","icon开关："   +icon);
                JSBridge.getSwitchAsyncCallback(open1+":"+yxcp+":"+icon);

            }

            @Override
            public void onFail(String s) {
                Log.i("0","开关数据获取失败");
                JSBridge.getSwitchAsyncCallback(0+":"+0+":"+0);
            }
        }, false);
    }

    /**
     * Passes vivo_appId and vivo_appKey as a JSON object to SdkManager.applicationInit. The
     * success log runs whatever the outcome.
     */
    public void applicationInit() {
        JSONObject object = new JSONObject();
        try {
            object.put("appId", vivo_appId);
            object.put("appKey", vivo_appKey);
        }catch (JSONException e){
            e.printStackTrace();
        }

        SdkManager.applicationInit(MainActivity.this_context, object);
        Log.i("0", "vivoSdkManager成功");
    }

    public void doLogin() {
		// Login always runs applicationInit first. Results go to JSBridge as "1:code:message" on
		// success or "0:code:message" on failure.
		applicationInit();
        SdkManager.channelLogin(MainActivity.this_context, new LoginCallback() {
            @Override
            public void onSuccess(int i, String s) {

                System.out.println("login success " + "code:" + i + " s:" + s);
                JSBridge. loginAsyncCallback("1"+":"+i+":"+s);
            }

            @Override
            public void onFail(int i, String s) {
                System.out.println("login fail " + "code:" + i + " s:" + s);
                JSBridge. loginAsyncCallback("0"+":"+i+":"+s);
            }
        });
    }

    public void showSplash(String at) {
        SdkManager.showSplash(at);
		Log.i("0", "打开闪屏广告");
    }

    public void showBanner() {
		Log.i("0", "me_sdk 打开banner广告");
		// Needs addFrameLayout to have run; before that frameLayout is null.
		SdkManager.showBanner("banner",frameLayout);

    }

    public void addFrameLayout(){
		// Each call creates and adds a new full-size layer and replaces the static reference.
		frameLayout=new FrameLayout(this);
		FrameLayout.LayoutParams lp= new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,FrameLayout.LayoutParams.MATCH_PARENT);
		addContentView(frameLayout, lp);
	
	}

    public void hideBanner() {
        SdkManager.hideBanner();
    }

    public void showInterstitial(String at) {
        // A click sets adBackNum to 2 and a close sets it to 1. After a click, two resumes pass
        // before the next "awaken" interstitial instead of one.
        SdkManager.showInterstitial(at,new InterstitialCallback() {
            @Override
            public void onAdShow(double v) {
                LogInfo.error("测试interstitial onAdShow:" + v);
            }
            @Override
            public void onAdClicked() {
                LogInfo.error("测试interstitial onAdClicked");
                adBackNum = 2;
            }
            @Override
            public void onAdClosed() {
                LogInfo.error("测试interstitial onADClosed");
				adBackNum=1;
            }

            @Override
            public void onFail(String s) {
                LogInfo.error("测试interstitial onFail:" + s);
            }
        });
    }

    public void showRewardVideo() {
        // Codes sent to JSBridge.rewardAsyncCallback: "1" is a load failure, "2" a playback error,
        // "3" a close without reward, and "4" a close after onReward.
        SdkManager.showRewardVideo("video",new RewardVideoCallback() {

            @Override
            public void onAdShow(double eCPM) {
                LogInfo.error(" reward onAdShow:" + eCPM);
				Log.i("0", "测试广告打开成功");
				// Clearing the flag on each showing keeps a previous video's reward from counting.
				adBackNum=1;
				isEndVideo=false;
            }
            @Override
            public void onAdClose() {
                LogInfo.error(" reward onAdClose");
                Log.i("0", "测试广告播放完并关闭成功，发放奖励");
                // onReward must arrive before onAdClose for code "4" to be sent.
                if(isEndVideo){
                    JSBridge.rewardAsyncCallback("4");
                }else {
                    JSBridge.rewardAsyncCallback("3");
                }

            }
            
            @Override
            public void onVideoComplete() {
                LogInfo.error("reward onVideoComplete");
                Log.i("0", "测试广告播放成功");
            }
            
            @Override
            public void onVideoError(int num, String msg) {
                LogInfo.error("reward onVideoError:" + msg);
                Log.i("0", "测试广告播放失败");
                JSBridge.rewardAsyncCallback("2");

            }
            
            @Override
            public void onReward(String name, String msg, double money) {
                LogInfo.error("reward onReward:" + money);
                Log.i("0", "测试广告播放完成，意味可以发放奖励");
				isEndVideo=true;

            }
            
            @Override
            public void onAdClick() {
                LogInfo.error("reward onAdClick");
                Log.i("0", "测试点击视频广告");
            }
            
            @Override
            public void onFail(int code, String s) {
                LogInfo.error("main activity onFail:" + s);
                Log.i("0", "测试广告加载失败");
                JSBridge.rewardAsyncCallback("1");
            }
        });
    }

    public void showMoreGame(){

    }

    public void showMessage(String at) {
        // Only placement "msg_tm" reports "msg_tm" back to JSBridge, and it does so on click,
        // close or fail, so the JS side hears of every way that ad ends.
        final String atName = at;
        final String toName = "msg_tm";
        SdkManager.showMessageAdWithDPOnBottom(at, new MessageCallback() {
            @Override
            public void onAdShow() {
                LogInfo.error("透明插屏广告onAdShow");
            }



            @Override
            public void onAdClicked() {
                // Setting 1 means the resume after leaving for the ad shows no interstitial.
                adBackNum = 1;
                if(atName.equals(toName)){
                    Log.i("0", "透明插屏广告Clicked   " + atName);
                    JSBridge.eventAsyncCallback("msg_tm");
                }
            }

            @Override
            public void onAdClosed() {
                adBackNum = 1;
                if(atName.equals(toName)){
                    Log.i("0", "透明插屏广告Closed   " + atName);
                    JSBridge.eventAsyncCallback("msg_tm");
                }
            }



            @Override
            public void onAdReward() {

            }

            @Override
            public void onFail(String s) {
                Log.i("0", "透明插屏广告Fail   " + atName +"   "+s);
                if(atName.equals(toName)){
                    Log.i("0", "透明插屏广告Fail   " + atName);
                    JSBridge.eventAsyncCallback("msg_tm");

                }

            }
        });
    }

    public void showFakeMessage(){
        // Placement "msg_an" is shown as a button using the icon_chest drawable. Click or close
        // resets adBackNum to 1, like the other ads.
        SdkManager.showMessageButton("msg_an", new MessageCallback() {
            @Override
            public void onAdShow() {
                LogInfo.error("xinxiliu_onAdShow");
            }

            @Override
            public void onAdClicked() {

                adBackNum = 1;
            }

            @Override
            public void onAdClosed() {
                adBackNum = 1;
            }

            @Override
            public void onFail(String s) {
                LogInfo.error("xinxiliu_onFail:" + s);
            }

            @Override
            public void onAdReward() {

            }
        }, R.drawable.icon_chest);
    }

    public void hideMessage() {
        SdkManager.hideMessageAd();
    }

    public void showIconMessage(){
        // Any icon ad already showing is hidden before a new one is requested.
        hideIconMessage();
        SdkManager.showMessageIcon("icon",new MessageCallback() {
            @Override
            public void onAdShow() {
                Log.e("广告","icon信息流展示");
            }

            @Override
            public void onAdClicked() {
                Log.e("广告","icon信息流点击");
            }

            @Override
            public void onAdClosed() {
                Log.e("广告","icon信息流关闭");
            }

            @Override
            public void onAdReward() {

            }

            @Override
            public void onFail(String s) {
                Log.e("广告","icon信息流失败");
            }
        }, 50,500);
    }
    public void hideIconMessage(){
        Log.e("广告","icon信息流关闭");
        CacheVivoIconUtil.hideVivoFloatIconAd();
    }




    public void exitGame(){
        // The exit flow is handed to SdkManager with this activity.
        SdkManager.exitGame(this);
    }
    public void exitGameEngine() {
        // Finishes through the field set in onCreate and then clears that reference.
        activity.finish();
        activity = null;
    }

    public void enterGame() {
        // Zero makes the next onResume the first that can show the "awaken" interstitial.
        isEnterGame = true;
        adBackNum = 0;

    }
}
