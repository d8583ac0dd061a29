// Stand-in for the channel SDK's logger.
package com.qmwan.merge.util;

import android.util.Log;

public class LogInfo {
    public static void error(String message) {
        Log.e("LogInfo", message);
    }
}
