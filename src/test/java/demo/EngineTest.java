/*
 * Tests the network gate at launch and when the engine starts receiving lifecycle calls; every
 * test begins offline because goOffline clears the active network after saving it, so launch()
 * takes the no-network path unless a test puts the network back first.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowActivity;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

import layaair.game.config.config;

public class EngineTest extends ShellTestBase {
    private ConnectivityManager connectivity;
    private NetworkInfo online;

    @Before
    public void goOffline() {
        connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Saved before clearing so a test can restore the network the environment reported at the
        // start.
        online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
    }

    @Test
    public void offlineLaunchAsksForNetworkSettings() {
        // Phase one: an offline launch shows a dialog that outside touches and back cannot close,
        // with no content views yet; the negative button finishes the activity.
        launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("连接失败，请检查网络或与开发商联系", shadowOf(dialog).getTitle().toString());
        assertFalse(shadowOf(dialog).isCancelableOnTouchOutside());
        assertEquals(0, content().getChildCount());
        dialog.onBackPressed();
        assertTrue(dialog.isShowing());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertTrue(activity.isFinishing());

        // Phase two: the positive button opens wireless settings for result with AR_CHECK_UPDATE,
        // and returning with that code once online re-runs the check, adding the engine view and
        // overlay.
        launch();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.IntentForResult settings = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_WIRELESS_SETTINGS, settings.intent.getAction());
        assertEquals(MainActivity.AR_CHECK_UPDATE, settings.requestCode);
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        assertEquals(2, content().getChildCount());
        assertFalse(activity.isFinishing());

        // Phase three: CheckNetwork=0 loaded into config makes isOpenNetwork report true with no
        // network at all.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        config.GetInstance().init(new ByteArrayInputStream("CheckNetwork=0".getBytes()));
        assertTrue(activity.isOpenNetwork(activity));
    }

    @Test
    public void lifecycleReachesEngineOnlyOnceLoaded() {
        launch();
        controller.pause().resume();
        // Pause and resume before the engine loads must not reach it, so nothing is logged under
        // GameEngine.
        assertTrue(logs("GameEngine").isEmpty());
        shadowOf(connectivity).setActiveNetworkInfo(online);
        activity.onActivityResult(MainActivity.AR_CHECK_UPDATE, 0, null);
        controller.pause().resume().pause().stop().destroy();
        // Entry 0 is the engine's init line, hence subList(1, 5); stop produces no engine call,
        // and onDestory is spelled as the engine's method is.
        assertEquals(Arrays.asList("onPause", "onResume", "onPause", "onDestory"),
                logs("GameEngine").subList(1, 5));
    }

    @Test
    public void gameClosesSplash() {
        shadowOf(connectivity).setActiveNetworkInfo(online);
        launch();
        assertTrue(MainActivity.mSplashDialog.isShowing());
        JSBridge.hideSplash();
        assertFalse(MainActivity.mSplashDialog.isShowing());
    }
}
