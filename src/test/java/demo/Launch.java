/*
 * Builds MainActivity through create, start and resume with setup(), then prints every captured
 * log line, the application class, whether the splash shows and each content view. It asserts
 * nothing, so it fails only if launch throws, and unlike ShellTestBase it resets no statics first.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/**
 * The app's start: Robolectric plays the phone's part and creates MainActivity, then the app's log
 * and what is on screen are printed. Not a test: mvn -q test -Dtest=Launch -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class Launch {
    @Test
    public void start() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Draining the main looper first lets callbacks posted during launch reach the log before
        // it is printed.
        shadowOf(Looper.getMainLooper()).idle();
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            System.out.println("log " + item.tag + ": " + item.msg);
        }
        System.out.println("application: " + activity.getApplication().getClass().getName());
        System.out.println("splash showing: " + MainActivity.mSplashDialog.isShowing());
        ViewGroup content = activity.findViewById(android.R.id.content);
        for (int i = 0; i < content.getChildCount(); i++) {
            System.out.println("content view " + i + ": " + content.getChildAt(i));
        }
    }
}
