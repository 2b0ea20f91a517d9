/*
 * Receives results from SMSPurchase and forwards them to the game. Init results go as message
 * 10000 to the IAPHandler. Billing results go to PayManger, with the item ID recovered from the
 * returned pay code. Every billing result also stops PayManger's waiting state and shows a long
 * toast.
 */
package org.cocos2dx.cpp;

import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import java.util.HashMap;

import mm.sms.purchasesdk.OnSMSPurchaseListener;
import mm.sms.purchasesdk.SMSPurchase;

public class IAPListener implements OnSMSPurchaseListener {
	private IAPHandler iapHandler;
	private final String TAG = "IAPListener";
	private AppActivity appActivity;
	
	public IAPListener(AppActivity context, IAPHandler handler) {
		this.iapHandler = handler;
		this.appActivity = context;
	}
	
	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		String result = "初始化结果：" + SMSPurchase.getReason(code);
		// The message carries the readable init result as obj, and IAPHandler decides what 10000
		// leads to.
		Message message = this.iapHandler.obtainMessage(10000);
		message.obj = result;
		message.sendToTarget();
	}

	/**
	 * Reverses MMManger.getItemPayCodeByItemID; any other code yields "-1", including the second
	 * code set that getItemNameByID accepts.
	 */
	String getItemIDByItemPayCode(String payCode)
	{
		if(payCode.compareTo("30000865250901")==0) return "17";
		if(payCode.compareTo("30000865250902")==0) return "18";
		if(payCode.compareTo("30000865250903")==0) return "19";
		
		if(payCode.compareTo("30000865250904")==0) return "3";
		if(payCode.compareTo("30000865250905")==0) return "9";
		if(payCode.compareTo("30000865250906")==0) return "8";
		if(payCode.compareTo("30000865250907")==0) return "7";
		if(payCode.compareTo("30000865250908")==0) return "6";
		if(payCode.compareTo("30000865250909")==0) return "5";
		if(payCode.compareTo("30000865250910")==0) return "4";
		
		if(payCode.compareTo("30000865250911")==0) return "12";
		if(payCode.compareTo("30000865250912")==0) return "11";
		if(payCode.compareTo("30000865250913")==0) return "10";
		
		if(payCode.compareTo("30000865250914")==0) return "13";
		if(payCode.compareTo("30000865250915")==0) return "14";
		if(payCode.compareTo("30000865250916")==0) return "15";
		if(payCode.compareTo("30000865250917")==0) return "16";
		
		return "-1";
	}
	String getItemNameByID(String billingIndex){
		// Each name matches either of two codes, so both code sets get a display name; unknown
		// codes give "未知物品".
		if(billingIndex.compareTo("30000865250901")==0 || billingIndex.compareTo("30000865271001")==0) return  "第二场景关卡开启";
		else if(billingIndex.compareTo("30000865250902")==0 || billingIndex.compareTo("30000865271002")==0) return  "第三场景关卡开启";
		else if(billingIndex.compareTo("30000865250903")==0 || billingIndex.compareTo("30000865271003")==0) return  "第四场景关卡开启";
		
		else if(billingIndex.compareTo("30000865250904")==0 || billingIndex.compareTo("30000865271004")==0) return  "无限体力";
		else if(billingIndex.compareTo("30000865250905")==0 || billingIndex.compareTo("30000865271005")==0) return  "20个钻石";
		else if(billingIndex.compareTo("30000865250906")==0 || billingIndex.compareTo("30000865271006")==0) return  "70个钻石";
		else if(billingIndex.compareTo("30000865250907")==0 || billingIndex.compareTo("30000865271007")==0) return  "120个钻石";
		else if(billingIndex.compareTo("30000865250908")==0 || billingIndex.compareTo("30000865271008")==0) return  "180个钻石";
		else if(billingIndex.compareTo("30000865250909")==0 || billingIndex.compareTo("30000865271009")==0) return  "250个钻石";
		else if(billingIndex.compareTo("30000865250910")==0 || billingIndex.compareTo("30000865271010")==0) return  "380个钻石";
		
		
		
		else if(billingIndex.compareTo("30000865250911")==0 || billingIndex.compareTo("30000865271011")==0) return  "首充珍珠礼包";
		else if(billingIndex.compareTo("30000865250912")==0 || billingIndex.compareTo("30000865271012")==0) return  "珊瑚礼包";
		else if(billingIndex.compareTo("30000865250913")==0 || billingIndex.compareTo("30000865271013")==0) return  "玛瑙礼包";
		
		else if(billingIndex.compareTo("30000865250914")==0 || billingIndex.compareTo("30000865271014")==0) return  "伤害增强道具";
		else if(billingIndex.compareTo("30000865250915")==0 || billingIndex.compareTo("30000865271015")==0) return  "生命回满道具";
		else if(billingIndex.compareTo("30000865250916")==0 || billingIndex.compareTo("30000865271016")==0) return  "全屏伤害道具";
		else if(billingIndex.compareTo("30000865250917")==0 || billingIndex.compareTo("30000865271017")==0) return  "宝箱召唤道具";
		else  return "未知物品";
	}
	
	@Override
	public void onBillingFinish(int code, HashMap params) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "订购结果：订购成功";
		// Only code 1001 takes the success branch, and only with non-null params does it reach
		// PayManger. Every other code sends its reason text with an empty item ID.
		if (code == 1001) {
			if(params!=null)
			{
				// The pay code is read from the "Paycode" key. A code from the second set still
				// shows its name but sends item ID "-1".
				String paycode = (String)params.get("Paycode");
				result = "购买道具：[" + getItemNameByID(paycode) + "] 成功！";
				PayManger.buyItemByResultOnUiThread(result, getItemIDByItemPayCode(paycode));		
			}
		} else {
			result = "订购结果：" + SMSPurchase.getReason(code);
			PayManger.buyItemByResultOnUiThread(result, "");
		}
		
		// Waiting stops and the toast shows for every code. Success with null params toasts the
		// default success text without any PayManger call.
		PayManger pmCppCallManger = (PayManger)PayManger.getInstance();
		pmCppCallManger.stopWaiting();
		
		System.out.println(result);
		Toast.makeText(appActivity, result, Toast.LENGTH_LONG).show();
	}

}
