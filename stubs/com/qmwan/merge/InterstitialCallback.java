// Stand-in for the channel SDK (its ad, login and switch services can't be had here): only the
// members that the game shell calls.
package com.qmwan.merge;

public interface InterstitialCallback {
    void onAdShow(double eCPM);

    void onAdClicked();

    void onAdClosed();

    void onFail(String reason);
}
