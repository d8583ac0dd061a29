// Stand-in for the channel SDK (its ad, login and switch services can't be had here): only the
// members that the game shell calls.
package com.qmwan.merge;

public interface RewardVideoCallback {
    void onAdShow(double eCPM);

    void onAdClose();

    void onVideoComplete();

    void onVideoError(int code, String message);

    void onReward(String name, String message, double money);

    void onAdClick();

    void onFail(int code, String reason);
}
