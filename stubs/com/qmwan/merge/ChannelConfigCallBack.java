// Stand-in for the channel SDK (its ad, login and switch services can't be had here): only the
// members that the game shell calls.
package com.qmwan.merge;

import org.json.JSONObject;

public interface ChannelConfigCallBack {
    void onSuccess(JSONObject response);

    void onFail(String reason);
}
