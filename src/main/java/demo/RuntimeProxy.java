/*
 * Binds the activity it is constructed with to an IPluginRuntimeProxy, so the engine receives an
 * app-side object tied to that activity.
 */
package demo;

import android.app.Activity;

import layaair.game.IMarket.IPluginRuntimeProxy;

/**
 * The app side of the engine: initEngine hands it to the plugin with game_plugin_set_runtime_proxy.
 */
public class RuntimeProxy implements IPluginRuntimeProxy {
    private Activity mActivity;

    public RuntimeProxy(Activity activity) {
        mActivity = activity;
    }
}
