// Stand-in for the channel SDK (its ad, login and switch services can't be had here): only the
// members that the game shell calls.
package com.qmwan.merge;

public interface LoginCallback {
    void onSuccess(int code, String message);

    void onFail(int code, String reason);
}
