// Stand-in for the channel SDK (its ad, login and switch services can't be had here): only the
// members that the game shell calls.
package com.qmwan.merge;

public interface MessageCallback {
    void onAdShow();

    void onAdClicked();

    void onAdClosed();

    void onAdReward();

    void onFail(String reason);
}
