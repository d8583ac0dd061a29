/*
 * Stretches the splash drawable over a full-screen, title-less dialog theme with FIT_XY;
 * showSplash and dismissSplash only wrap show and dismiss, the second checking isShowing first so
 * repeated hides do nothing.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;

import com.qqhd.zwwzq.vivo.R;

/**
 * 启动图: a full-screen dialog over the game's view from onCreate until the game calls
 * JSBridge.hideSplash().
 */
public class SplashDialog extends Dialog {
    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        image.setImageResource(R.drawable.splash);
        setContentView(image);
    }

    public void showSplash() {
        show();
    }

    public void dismissSplash() {
        if (isShowing()) {
            dismiss();
        }
    }
}
