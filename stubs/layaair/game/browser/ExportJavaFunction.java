// Stand-in for the LayaAir engine's bridge to the game's JavaScript: no JavaScript runs here, so
// the value that would go to the game is logged.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> owner, String method, Object value) {
        Log.i("ExportJavaFunction", method + "(" + value + ")");
    }
}
