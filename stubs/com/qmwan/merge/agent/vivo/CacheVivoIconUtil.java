// Stand-in for the channel SDK's icon ad holder: SdkManager.showMessageIcon puts its icon here.
package com.qmwan.merge.agent.vivo;

import android.view.View;
import android.view.ViewGroup;

public class CacheVivoIconUtil {
    public static View iconAd;

    public static void hideVivoFloatIconAd() {
        if (iconAd != null && iconAd.getParent() != null) {
            ((ViewGroup) iconAd.getParent()).removeView(iconAd);
        }
        iconAd = null;
    }
}
