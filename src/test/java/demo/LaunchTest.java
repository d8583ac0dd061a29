/*
 * Launches once and checks the start state: the custom application and both static instances, a
 * title-less full-screen window, the splash over the engine, the engine's init with thread mode 3
 * and two options, and the overlay frameLayout as second of two content children.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;

public class LaunchTest extends ShellTestBase {
    @Test
    public void launchShowsSplashOverEngineViewWithOverlay() {
        launch();
        assertTrue(activity.getApplication() instanceof MyApplication);
        assertSame(activity.getApplication(), MyApplication.getInstance());
        assertSame(activity, MainActivity.getInstance());
        assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        assertTrue(MainActivity.mSplashDialog.isShowing());
        // Options print in the order they were set, since the engine keeps them in a
        // LinkedHashMap.
        assertEquals("init 3 {localize=true, gameUrl=http://stand.alone.version/index.js}", logs("GameEngine").get(0));
        assertEquals(2, content().getChildCount());
        assertSame(MainActivity.frameLayout, content().getChildAt(1));
    }
}
