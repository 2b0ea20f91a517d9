/*
 * Initialises the payment channel when the app process starts: onCreate calls Init, which acts
 * only in the main process, stores the SIM type in Brasaria_Statics, loads the native megjb
 * library when that type is "CMCC", then initialises Utils with a listener that ignores pay
 * results.
 */
package brasaria.android.channels.Info;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.unicom.dcLoader.Utils;

import brasaria.android.pay.Brasaria_Statics;

@SuppressLint("HandlerLeak")
public class Brasaria_Channels_Application extends Application {
	
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		Log.i("msg", "Brasaria_Channels_Application start");
		Init(this); 
		Log.i("msg", "Brasaria_Channels_Application end");
	}
	
	public static void Init(Context mContext){
		// A secondary process has a name that differs from the package name, and a null name
		// compares unequal, so both cases skip initialisation.
		if (mContext.getPackageName().equals(getCurProcessName(mContext))) {
			Log.i("msg", "Init");
			Brasaria_Statics.mSimType = Brasaria_Statics.getSimType(mContext);
			if("CMCC".equals(Brasaria_Statics.mSimType)){
				System.loadLibrary("megjb");
			}
			Utils.getInstances().initSDK(mContext, new Utils.UnipayPayResultListener() {				
				@Override
				public void PayResult(String arg0, int arg1, int arg2, String arg3) {
				
				}
			});	
		}
	}
	
	/**
	 * Returns the name of the running process whose pid matches this one's, or null when none
	 * matches.
	 */
	private static String getCurProcessName(Context mContext) {
		int pid = android.os.Process.myPid();
		ActivityManager mActivityManager = (ActivityManager) mContext.getSystemService(Context.ACTIVITY_SERVICE);
		for (ActivityManager.RunningAppProcessInfo appProcess : mActivityManager.getRunningAppProcesses()) {
			if (appProcess.pid == pid) {
				Log.i("msg", appProcess.processName);
				return appProcess.processName;
			}
		}
		return null;
	}
}
