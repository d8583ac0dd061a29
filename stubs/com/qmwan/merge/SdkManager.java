// Stand-in for the channel SDK (its ad, login and switch services can't be had here): plain
// coloured views in place of ads, answers from what it is handed, and every callback posted to
// the main thread as the SDK's are. Before init every show... reports its failure.
package com.qmwan.merge;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import com.qmwan.merge.agent.vivo.CacheVivoIconUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class SdkManager {
    /** The system property that holds the switch server's answer, e.g. {"biz":[{"switchCode":"open1","switchStatus":true}]}. */
    public static final String SWITCH_PROPERTY = "merge.gameSwitch";
    private static final String TAG = "SdkManager";
    private static final String NOT_INIT = "SdkManager is not initialised";
    private static Activity sActivity;
    private static JSONObject sParams = new JSONObject();
    private static View sBanner;
    private static View sMessage;

    public static void init(Activity activity, String appId, String channel, boolean debug) {
        sActivity = activity;
        Log.i(TAG, "init " + appId + " " + channel);
    }

    public static void initUM(Context context, String key, String channel) {
        Log.i(TAG, "initUM " + key + " " + channel);
    }

    public static void applicationInit(Context context, JSONObject params) {
        sParams = params;
    }

    public static void channelLogin(Context context, final LoginCallback callback) {
        final String appId = sParams.optString("appId");
        post(new Runnable() {
            @Override
            public void run() {
                if (appId.isEmpty()) {
                    callback.onFail(-1, "no appId");
                } else {
                    callback.onSuccess(0, appId);
                }
            }
        });
    }

    public static void getGameSwitch(final ChannelConfigCallBack callback, boolean debug) {
        final String answer = System.getProperty(SWITCH_PROPERTY);
        post(new Runnable() {
            @Override
            public void run() {
                try {
                    if (answer == null) {
                        throw new JSONException("no switch server");
                    }
                    callback.onSuccess(new JSONObject(answer));
                } catch (JSONException e) {
                    callback.onFail(e.getMessage());
                }
            }
        });
    }

    public static void showSplash(String at) {
        Log.i(TAG, "showSplash " + at);
    }

    public static void showBanner(String at, FrameLayout container) {
        if (sActivity == null) {
            Log.e(TAG, NOT_INIT);
            return;
        }
        hideBanner();
        sBanner = placeholder(Color.rgb(40, 90, 200));
        container.addView(sBanner, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, 150, Gravity.BOTTOM));
    }

    public static void hideBanner() {
        remove(sBanner);
        sBanner = null;
    }

    public static void showInterstitial(String at, final InterstitialCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    callback.onFail(NOT_INIT);
                    return;
                }
                callback.onAdShow(0);
                callback.onAdClosed();
            }
        });
    }

    public static void showRewardVideo(final String at, final RewardVideoCallback callback) {
        post(new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    callback.onFail(-1, NOT_INIT);
                    return;
                }
                callback.onAdShow(0);
                callback.onVideoComplete();
                callback.onReward(at, "reward", 0);
                callback.onAdClose();
            }
        });
    }

    public static void showMessageAdWithDPOnBottom(String at, MessageCallback callback) {
        showMessage(callback, null, null);
    }

    public static void showMessageButton(String at, MessageCallback callback, int drawableId) {
        if (sActivity != null) {
            hideMessageAd();
            ImageButton button = new ImageButton(sActivity);
            button.setImageResource(drawableId);
            sMessage = button;
        }
        showMessage(callback, sMessage, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public static void hideMessageAd() {
        remove(sMessage);
        sMessage = null;
    }

    public static void showMessageIcon(String at, MessageCallback callback, int x, int y) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(120, 120, Gravity.TOP | Gravity.LEFT);
        params.setMargins(x, y, 0, 0);
        if (sActivity != null) {
            CacheVivoIconUtil.hideVivoFloatIconAd();
            CacheVivoIconUtil.iconAd = placeholder(Color.rgb(220, 60, 60));
        }
        showMessage(callback, CacheVivoIconUtil.iconAd, params);
    }

    public static void exitGame(Activity activity) {
        activity.finish();
    }

    public static void showFloatWindow(Activity activity) {
        Log.i(TAG, "showFloatWindow");
    }

    public static void hideFloatWindow(Activity activity) {
        Log.i(TAG, "hideFloatWindow");
    }

    /** Puts the ad's view, if it has one, on the activity; a view-less ad shows, then closes. */
    private static void showMessage(final MessageCallback callback, View view, FrameLayout.LayoutParams params) {
        if (sActivity != null && view != null) {
            sActivity.addContentView(view, params);
        }
        final boolean closes = view == null;
        post(new Runnable() {
            @Override
            public void run() {
                if (sActivity == null) {
                    callback.onFail(NOT_INIT);
                    return;
                }
                callback.onAdShow();
                if (closes) {
                    callback.onAdClosed();
                }
            }
        });
    }

    private static View placeholder(int color) {
        View view = new View(sActivity);
        view.setBackgroundColor(color);
        return view;
    }

    private static void remove(View view) {
        if (view != null && view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    private static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
