// Stand-in for the LayaAir engine's self-update: its update server can't be had here, so it finds
// nothing to update and reports 1 (go on) to the callback.
package layaair.autoupdateversion;

import android.content.Context;
import android.webkit.ValueCallback;

public class AutoUpdateAPK {
    public AutoUpdateAPK(Context context, ValueCallback<Integer> callback) {
        callback.onReceiveValue(1);
    }
}
