/*
 * Forwards each call from the game's script to MainActivity through the shared static
 * mMainActivity, hopping onto the UI thread, while the four ...AsyncCallback methods carry answers
 * back through ExportJavaFunction.CallBackToJS. The forwarders return nothing, so a result reaches
 * the game only when MainActivity later calls one of the callbacks, often after SDK work posted to
 * the main looper, which is why tests idle the looper before reading one. No call may come before
 * mMainActivity is set.
 */
package demo;

import layaair.game.browser.ExportJavaFunction;

/**
 * The game's JavaScript calls these static methods (the engine finds the class by name). Each runs
 * the MainActivity method of the same name on the UI thread; the ...AsyncCallback methods hand
 * MainActivity's answers back to the game.
 */
public class JSBridge {
    /**
     * Every forwarder dereferences this field on the calling thread, so while it is null each call
     * throws NullPointerException before anything is queued; being static, it holds one activity
     * for the whole process, and hideSplash also needs it for the thread hop.
     */
    public static MainActivity mMainActivity;

    public static void getPermission() {
        // runOnUiThread runs the Runnable at once when called on the UI thread and queues it
        // otherwise, so from the engine's script thread this and every forwarder below return
        // before MainActivity has acted.
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getPermission();
            }
        });
    }

    public static void onUserAgreed() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.onUserAgreed();
            }
        });
    }

    public static void getSwitch() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.getSwitch();
            }
        });
    }

    public static void doLogin() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.doLogin();
            }
        });
    }

    /**
     * at is final so the anonymous Runnable can capture it; it reaches MainActivity unchanged, as
     * in showInterstitial and showMessage.
     */
    public static void showSplash(final String at) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showSplash(at);
            }
        });
    }

    public static void showBanner() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showBanner();
            }
        });
    }

    public static void hideBanner() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.hideBanner();
            }
        });
    }

    public static void showInterstitial(final String at) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showInterstitial(at);
            }
        });
    }

    public static void showRewardVideo() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showRewardVideo();
            }
        });
    }

    public static void showMoreGame() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showMoreGame();
            }
        });
    }

    public static void showMessage(final String at) {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showMessage(at);
            }
        });
    }

    public static void showFakeMessage() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showFakeMessage();
            }
        });
    }

    public static void hideMessage() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.hideMessage();
            }
        });
    }

    public static void showIconMessage() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.showIconMessage();
            }
        });
    }

    public static void hideIconMessage() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.hideIconMessage();
            }
        });
    }

    public static void exitGame() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.exitGame();
            }
        });
    }

    public static void exitGameEngine() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.exitGameEngine();
            }
        });
    }

    public static void enterGame() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mMainActivity.enterGame();
            }
        });
    }

    /**
     * Unlike the other forwarders this skips mMainActivity's methods and dismisses the static
     * MainActivity.mSplashDialog directly, so that field must be non-null; dismissSplash ignores a
     * splash that is already gone, so a second call does nothing.
     */
    public static void hideSplash() {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }

    /**
     * The callbacks run on whichever thread calls them, with no UI-thread hop; each passes
     * CallBackToJS this class plus a name string identical to its own method name, and the value
     * goes on unchanged, for example 1:0:1 from a switch answer.
     */
    public static void getSwitchAsyncCallback(String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "getSwitchAsyncCallback", value);
    }

    public static void loginAsyncCallback(String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "loginAsyncCallback", value);
    }

    public static void rewardAsyncCallback(String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "rewardAsyncCallback", value);
    }

    public static void eventAsyncCallback(String value) {
        ExportJavaFunction.CallBackToJS(JSBridge.class, "eventAsyncCallback", value);
    }
}
