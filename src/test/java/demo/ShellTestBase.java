/*
 * Each test calls launch() itself; resetStatics runs before any subclass @Before, since JUnit 4
 * runs a base class's first, and puts MainActivity's static flags and the SDK state back because
 * statics outlive each activity.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import com.qmwan.merge.SdkManager;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/** Launches MainActivity as the host does and reads what the game and the engine were handed. */
@RunWith(RobolectricTestRunner.class)
public abstract class ShellTestBase {
    protected ActivityController<MainActivity> controller;
    protected MainActivity activity;

    @Before
    public void resetStatics() throws Exception {
        MainActivity.adBackNum = 1;
        MainActivity.isEnterGame = false;
        MainActivity.isInterstitialAd = false;
        System.clearProperty(SdkManager.SWITCH_PROPERTY);
        // sActivity is private, so reflection clears it; while it is null every SDK show call
        // fails until something calls init, which rewardVideoNeedsSdk relies on.
        Field sdkActivity = SdkManager.class.getDeclaredField("sActivity");
        sdkActivity.setAccessible(true);
        sdkActivity.set(null, null);
    }

    protected MainActivity launch() {
        // setup() runs create, start, postCreate, resume and visible, so the activity is on screen
        // when launch returns; controller stays for later lifecycle steps.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return activity = controller.get();
    }

    protected static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected ViewGroup content() {
        return activity.findViewById(android.R.id.content);
    }

    protected static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        // Messages keep their log order, so callers can index them or take the last.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /** The last value handed to the game's JavaScript, as "method(value)". */
    protected static String lastToGame() {
        List<String> sent = logs("ExportJavaFunction");
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }
}
