/*
 * Loads the native cocos2dcpp library when the class loads, then hands each created activity to
 * the PayManger singleton.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.os.Bundle;

public class AppActivity extends Activity {
	static {
		System.loadLibrary("cocos2dcpp");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		((PayManger) PayManger.getInstance()).setAlipayActicity(this);
	}
}
