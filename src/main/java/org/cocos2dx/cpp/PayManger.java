/*
 * Java side of the game's native bridge for payments, device details and wait dialogs. A single
 * lazily created instance is bound to AppActivity by setAlipayActicity, which also binds
 * ZhangquManger and builds the dialog. That call must come before buyItem, the wait methods,
 * getProvidersName and the static helpers that read actInstance.appActivity. Purchases are handed
 * to ZhangquManger on the UI thread, and its callbacks answer through the native buyItemByResult.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.umeng.fb.FeedbackAgent;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.UUID;

public class PayManger {
	public static PayManger actInstance;
	public AppActivity appActivity;
	public Pay_Mode payMode;
	public String iapdentifierID;
	public String iapdentifierName;
	public String iapdentifierDes;
	public String iapdentifierPrice;
	public ProgressDialog dialog;

	enum Pay_Mode {
		E_PAY_ALIPAY, 
		E_PAY_EGAME, 
		E_PAY_UNIPAY, 
		E_PAY_MM, 
		E_PAY_CM, 
	}
	
	public static Object getInstance() {
		if (actInstance == null) {
			actInstance = new PayManger();
		}
		return actInstance;
	}

	private PayManger() {
	}
	
	public void setAlipayActicity(AppActivity aAppActivity)
	{
		this.appActivity = aAppActivity;
		// Kept for getProvidersName, which reads the subscriber ID from it.
		telephonyManager = (TelephonyManager) aAppActivity.getSystemService(Context.TELEPHONY_SERVICE);
		((ZhangquManger)ZhangquManger.getInstance()).setAlipayActicity(this.appActivity);
		
		// Shared by startWaiting and stopWaiting; touch and back cancelling are turned off, so
		// only stopWaiting closes it.
		dialog = new ProgressDialog(appActivity);
		dialog.setOwnerActivity(appActivity);
		dialog.setCanceledOnTouchOutside(false); 
		dialog.setCancelable(false);
		dialog.setMessage("请耐心等待...");
	}

	public void buyItem(String productID, String subject, String body, String price)
	{
		// The Runnable reads these fields only when it runs on the UI thread, so it uses the
		// values from the latest buyItem call.
		iapdentifierID = productID;
		iapdentifierName = subject;
		iapdentifierDes = body;
		iapdentifierPrice = price;

		appActivity.runOnUiThread(new Runnable(){  
	        public void run() { 
	            ((ZhangquManger)ZhangquManger.getInstance()).zhangquPay(iapdentifierID, iapdentifierPrice, iapdentifierName, iapdentifierDes);
	        }  
	      }); 
	}

	/**
	 * Returns the Wi-Fi MAC string from WifiInfo, which may be null; both outcomes are logged.
	 */
	public String getMacID()
	{
		WifiManager wifi = (WifiManager) appActivity.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		String str = info.getMacAddress();
		if(str == null)
			Log.e("获取android mac地址失败", "0000000");
		Log.e("获取android mac地址 "+str, "00000000");
		return str;
	}

	/**
	 * Returns a device ID that is computed once and cached in shared preferences. It is a
	 * name-based UUID from ANDROID_ID or, when ANDROID_ID equals the excluded constant, from the
	 * telephony device ID. If that device ID is null, a random UUID is used. Later calls return
	 * the stored value.
	 */
	public String getUDID()
	{
	    final String PREFS_FILE = "gank_device_id.xml";
	    final String PREFS_DEVICE_ID = "gank_device_id";
	    
	    // Locking on AppActivity.class stops two callers from both finding no stored ID and then
	    // writing different UUIDs.
	    synchronized (AppActivity.class) {
	               final SharedPreferences prefs  = appActivity.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
	               final String id = prefs.getString(PREFS_DEVICE_ID, null);
	              
	               if (id != null) {
	                       // Use the ids previously computed and stored in the prefs file
	                       return id;
	               }
	               final String androidId = Settings.Secure.getString(appActivity.getContentResolver(), Settings.Secure.ANDROID_ID); 
	               final String uuid;
	              
	               try {
	                       // The constant is on the left so that a null ANDROID_ID does not throw
	                       // at this comparison.
	                       if (!"9774d56d682e549c".equals(androidId)) {
	                               uuid = UUID.nameUUIDFromBytes(androidId.getBytes("utf8")).toString();
	                       } else {
	                               final String deviceId = ((TelephonyManager) appActivity.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
	                               uuid = deviceId != null ? UUID.nameUUIDFromBytes(deviceId.getBytes("utf8")).toString() : UUID.randomUUID().toString();
	                       }
	               } catch (UnsupportedEncodingException e) {
	                       throw new RuntimeException(e);
	               }
	               
	               // Write the value out to the prefs file
	               prefs.edit().putString(PREFS_DEVICE_ID, uuid).commit();
	              
	               return uuid;
	       }
	}
	
	public native static void setMusicOn(Boolean musicOn);
	public native static void buyItemByResult(String productId, String msgData);
	public native static void setGameChannelID(String channelID);
	public static String getMusicOn()
	{
		return "true";
	}
	
	/**
	 * Reads the activity through actInstance, so setAlipayActicity must already have run.
	 */
	public static void showFeedback()
	{
	    FeedbackAgent agent = new FeedbackAgent(PayManger.actInstance.appActivity);

	    agent.startFeedbackActivity();
	}
	
	public static void chinamobleMoreGame()
	{
	}
	
	public static native void thirdExitGame();
	/**
	 * Posts to the UI thread; the exit callback registered in ZhangquManger is what kills the
	 * process.
	 */
	public static void chinamobleexitGmae()
	{	
		PayManger.actInstance.appActivity.runOnUiThread(new Runnable(){  
	        public void run() { 
	            ((ZhangquManger)ZhangquManger.getInstance()).exitGame();
	        }  
	      }); 
	}
	
	public static void ucShowAds()
	{
	}
	
	public static void ucHideAds()
	{
	}
	
	/**
	 * Both wait methods post to the UI thread and check isShowing first, so repeated start or stop
	 * calls have no extra effect.
	 */
	public void startWaiting()
	{
		appActivity.runOnUiThread(new Runnable(){  
	        public void run() {  
	    			if (!dialog.isShowing()) {
	    				dialog.show();
	    			}
	        }  
	      }); 
	}
	
	public void stopWaiting()
	{
		appActivity.runOnUiThread(new Runnable(){  
	        public void run() {  
	        		if (dialog.isShowing()) {
	        			dialog.dismiss();
	        		}
	        }  
	      }); 
	}
	
	// 获取内存信息
	public static int getUsedPercentValue() {
		// The result is the total memory in MB from the first line of /proc/meminfo, or 1024 when
		// the file cannot be read. Example: "MemTotal: 2048000 kB" keeps only its digits, 2048000,
		// and 2048000 / 1024 gives 2000.
		int totalMemoryMB = 1024;
		String path = "/proc/meminfo";
		try {
			FileReader fr = new FileReader(path);
			BufferedReader br = new BufferedReader(fr, 2048);
			String memoryLine = br.readLine();
			String subMemoryLine = memoryLine.substring(memoryLine.indexOf("MemTotal:"));
			br.close();
			int totalMemoryKB = Integer.parseInt(subMemoryLine.replaceAll("\\D+", ""));
			totalMemoryMB = totalMemoryKB / 1024;
			return totalMemoryMB;
		} 
		catch (IOException e) {
			e.printStackTrace();
		}
		return totalMemoryMB;
	}
	
	
	/**
	 * Calls the native method on the calling thread; nothing here switches to the UI thread.
	 */
	public static void buyItemByResultOnUiThread(final String productId, final String msgData)
	{
		buyItemByResult(productId, msgData);
	}

	private TelephonyManager telephonyManager;
	private String IMSI;
	public String getProvidersName() 
	{
		String channelID = null;
		IMSI = telephonyManager.getSubscriberId();
		System.out.println(IMSI);
		if (IMSI == null) // no SIM: no channel, as for an unknown operator
			IMSI = "";
		// Example: an IMSI starting with 46002 gives "0008" and one starting with 46001 gives
		// "0018". One matching no prefix leaves channelID null, which is still passed to
		// setGameChannelID.
		if (IMSI.startsWith("46000") || IMSI.startsWith("46002")) {
			channelID = "0008";
		} else if (IMSI.startsWith("46001")) {
			channelID = "0018";
		} else if (IMSI.startsWith("46003")) {
			channelID = "0005";
		}
		
		setGameChannelID(channelID);
		return channelID;
	}
	

}
