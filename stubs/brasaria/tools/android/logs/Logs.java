/*
 * Stand-in for the pay channel SDK's logger (served by no registry): hands on to android.util.Log.
 */
package brasaria.tools.android.logs;

import android.util.Log;

public class Logs {

	public static void i(String tag, String msg) {
		Log.i(tag, msg);
	}
}
