/*
 * Stand-in for the Unicom pay SDK (billing, served by no registry): initSDK only logs its call.
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	private static Utils instance;

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	public static Utils getInstances() {
		if (instance == null) {
			instance = new Utils();
		}
		return instance;
	}

	public void initSDK(Context context, UnipayPayResultListener listener) {
		Log.i("Utils", "initSDK " + context.getPackageName());
	}
}
