/*
 * Wraps the Brasaria_Entry payment SDK for the game. setAlipayActicity stores the activity and
 * initialises the SDK with the game and resource versions and a listener whose only active
 * callback, on exit, kills the process. zhangquPay and exitGame reach the SDK through that
 * activity, so binding must come first. Payment outcomes are logged, shown as a toast and passed
 * to native code through PayManger.buyItemByResult.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.tools.android.logs.Logs;

public class ZhangquManger {

	public static ZhangquManger actInstance;
	/**
	 * Lazily creates the single instance on the first call; callers cast the Object result.
	 */
	public static Object getInstance() {
		if (actInstance == null) {
			actInstance = new ZhangquManger();
		}
		return actInstance;
	}
	private static final String gameVer = "1.0.2";
	private static final String gameResVer = "0001";
	
	public AppActivity appActivity;
	public void setAlipayActicity(AppActivity aAppActivity)
	{
		this.appActivity = aAppActivity;

		Brasaria_Entry.getInstance(appActivity).Brasaria_Init("2", gameVer, gameResVer, new Brasaria_CallBackListener() {
			
			@Override
			public void Brasaria_SwitchingAccount(boolean success, String tokenId, String userInfo) {
				
			}
			
			@Override
			public void Brasaria_LogoutSuccess() {
				//注销成功
				
			}
			
			@Override
			public void Brasaria_LogoutFail(int code) {
				//注销失败，code是错误码。
				
			}
			
			@Override
			public void Brasaria_LoginSuccess(String tokenId, String data) {
				//登录成功
				
			}
			
			@Override
			public void Brasaria_LoginFail(int code) {
				//登录失败，code是错误代码。
				
			}
			
			@Override
			public void Brasaria_InitSuccess() {
				//init成功回调
			}

			@Override
			public void Brasaria_InitFail(int code) {
				
			}
			
			@Override
			public void Brasaria_ExitGame() {
				//退出游戏
				
				android.os.Process.killProcess(android.os.Process.myPid());
			}
		});
	}
	
	public void zhangquPay(String payID, String price, String productname, String desc)
	{
		Brasaria_Entry.getInstance(this.appActivity).Brasaria_Pay_Console(payID, price, "1", productname, "1", desc, "",  
				new Brasaria_PaymentCallBack() {
					
					@Override
					public void Brasaria_PaymentSuccess(int code, String ssid, String pbid) {
						Logs.i("info", "Brasaria_PaymentSuccess, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
						// Success forwards pbid as the second argument, while the fail and order
						// callbacks below send two empty strings instead.
						PayManger.buyItemByResult("", pbid);
						// The toasts use the bound activity as their context, so these callbacks
						// rely on setAlipayActicity having run.
						Toast.makeText(appActivity, "花钱成功了。。。*_*", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void Brasaria_PaymentFail(int code, String ssid, String pbid) {
						Logs.i("info", "Brasaria_PaymentFail, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
						PayManger.buyItemByResult("", "");
						Toast.makeText(appActivity, "支付失败了", Toast.LENGTH_SHORT).show();
					}
					
					@Override
					public void Brasaria_OrderSuccess(int code, String ssid, String pbid) {
						Logs.i("info", "Brasaria_OrderSuccess, code = " + code + " ,ssid = " + ssid + " ,pbid = " + pbid);
						PayManger.buyItemByResult("", "");
						Toast.makeText(appActivity, "下单成功了", Toast.LENGTH_SHORT).show();
						
					}
				});
	}
	
	public void exitGame()
	{
		// Process termination happens in the Brasaria_ExitGame callback registered at init, not
		// here.
		Brasaria_Entry.getInstance(this.appActivity).Brasaria_ExitGame(true);
	}
}
