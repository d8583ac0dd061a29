/*
 * Records the running Application as a shared instance and, on request, passes oppo_appSecret
 * inside a JSON object to SdkManager.applicationInit.
 */
package demo;

import android.app.Application;
import android.util.Log;

import com.qmwan.merge.SdkManager;

import org.json.JSONException;
import org.json.JSONObject;

public class MyApplication extends Application {
	public static String oppo_appId = "YOUR_OPPO_APP_ID";
	public static String oppo_appKey = "YOUR_OPPO_APP_KEY";
	public static String oppo_appSecret = "YOUR_OPPO_APP_SECRET";

	private static MyApplication mInstance;

	public static MyApplication getInstance() {
		if (mInstance == null) {
			mInstance = new MyApplication();
		}
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// Recorded here so getInstance returns the application the system created.
		mInstance = this;
	}


	/**
	 * Only appSecret is sent, and the success log runs regardless.
	 */
	public void applicationInit() {
		JSONObject object = new JSONObject();
		try {
			object.put("appSecret", oppo_appSecret);
		}catch (JSONException e){
			e.printStackTrace();
		}


        SdkManager.applicationInit(MyApplication.this, object);
        Log.i("0", "oppoSdkManager成功");
	}
}
