/*
 * Drives each JSBridge call on a launched activity and reads results from the log: SdkManager's
 * init lines count SDK initialisations and lastToGame gives the newest callback to the script. SDK
 * answers are posted to the main looper, so tests idle() before reading a callback, while view
 * changes such as banners are checked at once.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.widget.ImageButton;

import com.qmwan.merge.SdkManager;
import com.qqhd.zwwzq.vivo.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

public class JSBridgeTest extends ShellTestBase {
    /**
     * %b fills yxcp's status; open1 and icon are always true, so the game's middle flag follows
     * yxcp: false gives 1:0:1 and true gives 1:1:1.
     */
    private static final String SWITCHES = "{\"biz\":[{\"switchCode\":\"open1\",\"switchStatus\":true},"
            + "{\"switchCode\":\"yxcp\",\"switchStatus\":%b},{\"switchCode\":\"icon\",\"switchStatus\":true}]}";

    private static int sdkInits() {
        // The trailing space keeps initUM lines out of the count.
        return (int) logs("SdkManager").stream().filter(m -> m.startsWith("init ")).count();
    }

    @Test
    public void permissionsThenSdkInit() {
        launch();
        JSBridge.getPermission();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        // Both permissions denied still initialise the SDK once; once they are granted,
        // getPermission initialises without waiting for a permission result.
        assertEquals(0x400, request.requestCode);
        assertEquals(2, request.requestedPermissions.length);
        assertEquals(0, sdkInits());
        activity.onRequestPermissionsResult(0x400, request.requestedPermissions,
                new int[] {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertEquals(1, sdkInits());

        shadowOf(activity.getApplication()).grantPermissions(
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JSBridge.getPermission();
        assertEquals(2, sdkInits());
        JSBridge.onUserAgreed();
        // onUserAgreed initialises again, so repeated inits are not prevented and the count
        // reaches 3.
        assertEquals(3, sdkInits());
    }

    @Test
    public void switchesReachGame() {
        launch();
        System.setProperty(SdkManager.SWITCH_PROPERTY, String.format(SWITCHES, false));
        JSBridge.getSwitch();
        idle();
        assertEquals("getSwitchAsyncCallback(1:0:1)", lastToGame());
        assertFalse(MainActivity.isInterstitialAd);

        System.setProperty(SdkManager.SWITCH_PROPERTY, String.format(SWITCHES, true));
        JSBridge.getSwitch();
        idle();
        assertEquals("getSwitchAsyncCallback(1:1:1)", lastToGame());
        assertTrue(MainActivity.isInterstitialAd);

        System.clearProperty(SdkManager.SWITCH_PROPERTY);
        JSBridge.getSwitch();
        idle();
        // With no property the switch query fails and the game receives 0:0:0.
        assertEquals("getSwitchAsyncCallback(0:0:0)", lastToGame());
    }

    @Test
    public void loginHandsVivoAppId() {
        launch();
        JSBridge.doLogin();
        idle();
        assertEquals("loginAsyncCallback(1:0:" + MainActivity.vivo_appId + ")", lastToGame());
        String appId = MainActivity.vivo_appId;
        try {
            MainActivity.vivo_appId = "";
            // vivo_appId is read at login, not at launch: emptied after launch it yields
            // onFail(-1, "no appId"), seen as 0:-1:no appId; the finally restores the shared
            // static.
            JSBridge.doLogin();
            idle();
            assertEquals("loginAsyncCallback(0:-1:no appId)", lastToGame());
        } finally {
            MainActivity.vivo_appId = appId;
        }
    }

    @Test
    public void rewardVideoNeedsSdk() {
        launch();
        // Before onUserAgreed the SDK's activity is null, cleared in resetStatics, so the video
        // fails and the game gets 1; after init it plays through and the game gets 4.
        JSBridge.showRewardVideo();
        idle();
        assertEquals("rewardAsyncCallback(1)", lastToGame());
        JSBridge.onUserAgreed();
        JSBridge.showRewardVideo();
        idle();
        assertEquals("rewardAsyncCallback(4)", lastToGame());
    }

    @Test
    public void awakenInterstitialEveryOtherResumeAfterEnterGame() {
        launch();
        JSBridge.onUserAgreed();
        System.setProperty(SdkManager.SWITCH_PROPERTY, String.format(SWITCHES, true));
        JSBridge.getSwitch();
        idle();
        JSBridge.enterGame();
        int[] shownAfterResume = new int[3];
        for (int i = 0; i < 3; i++) {
            controller.pause().resume();
            idle();
            // Counts are cumulative because the log persists across loop turns: [1, 1, 2] means an
            // interstitial on the first and third resume but not the second.
            shownAfterResume[i] = (int) logs("LogInfo").stream().filter(m -> m.startsWith("测试interstitial onAdShow")).count();
        }
        assertEquals("[1, 1, 2]", Arrays.toString(shownAfterResume));
    }

    @Test
    public void messageAds() {
        launch();
        JSBridge.onUserAgreed();
        JSBridge.showMessage("msg_tm");
        idle();
        assertEquals("eventAsyncCallback(msg_tm)", lastToGame());
        // msg_tm is echoed to the script; msg_other sends nothing, seen as an unchanged
        // ExportJavaFunction log size.
        int sent = logs("ExportJavaFunction").size();
        JSBridge.showMessage("msg_other");
        idle();
        assertEquals(sent, logs("ExportJavaFunction").size());

        int views = content().getChildCount();
        JSBridge.showFakeMessage();
        // The fake message is an ImageButton showing icon_chest, appended as the last content
        // child; hideMessage removes it.
        ImageButton chest = (ImageButton) content().getChildAt(views);
        assertEquals(R.drawable.icon_chest, shadowOf(chest.getDrawable()).getCreatedFromResId());
        JSBridge.hideMessage();
        assertEquals(views, content().getChildCount());
    }

    @Test
    public void bannerAndIconAds() {
        launch();
        JSBridge.onUserAgreed();
        JSBridge.showBanner();
        // The banner goes into the overlay MainActivity.frameLayout, while the icon ad is added
        // straight to the content view.
        assertEquals(1, MainActivity.frameLayout.getChildCount());
        JSBridge.hideBanner();
        assertEquals(0, MainActivity.frameLayout.getChildCount());

        int views = content().getChildCount();
        JSBridge.showIconMessage();
        assertEquals(views + 1, content().getChildCount());
        JSBridge.hideIconMessage();
        assertEquals(views, content().getChildCount());
    }

    @Test
    public void exits() {
        launch();
        activity.enterGame();
        activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_DOWN, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN));
        assertFalse(activity.isFinishing());
        // adBackNum, set to 1 before each test, is 0 by now, and the volume key leaves the
        // activity running; back finishes it.
        assertEquals(0, MainActivity.adBackNum);
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());

        MainActivity second = launch();
        JSBridge.exitGameEngine();
        assertTrue(second.isFinishing());
        // exitGameEngine finishes the activity and clears its activity field.
        assertNull(second.activity);
    }
}
