/*
 * Connects the game's item IDs to EgamePay. It keeps the activity given to setAlipayActicity,
 * initialises EgamePay with it, and turns an item ID into a pay-code alias and a display name for
 * each payment. Every outcome stops PayManger's waiting state, shows a result dialog and reports
 * back through PayManger.buyItemByResult. On success the item ID is recovered from the alias;
 * otherwise empty strings are sent. egameExit runs CheckTool's exit flow on the UI thread and
 * finishes the activity only when the user confirms.
 */
package org.cocos2dx.cpp;

import android.app.AlertDialog;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;
import cn.play.dserv.CheckTool;
import cn.play.dserv.ExitCallBack;

import java.util.HashMap;
import java.util.Map;

public class EGameManger {
	public static EGameManger actInstance = null;
	public AppActivity appActivity;
	/**
	 * Lazily creates the single instance; the return type is Object, so callers cast.
	 */
	public static Object getInstance(){
		if(actInstance==null){
			actInstance = new EGameManger();
		}
		return actInstance;
	}
	
	/**
	 * Must run before egamePay or egameExit, which both use appActivity.
	 */
	public void setAlipayActicity(AppActivity pappActivity) {
		this.appActivity = pappActivity;
		EgamePay.init(appActivity);
	}
	
	/**
	 * Matching is exact string equality, so "03" does not match "3"; IDs not in the table yield
	 * "0".
	 */
	String getItemPayCodeByItemID(String itemID)
	{
		if(itemID.compareTo("3")==0) return "5068898";
		else if(itemID.compareTo("4")==0) return "0";
		else if(itemID.compareTo("5")==0) return "5068903";
		else if(itemID.compareTo("6")==0) return "5068902";
		else if(itemID.compareTo("7")==0) return "5068901";
		else if(itemID.compareTo("8")==0) return "5078334";
		else if(itemID.compareTo("9")==0) return "5068899";
		else if(itemID.compareTo("10")==0) return "5068906";
		else if(itemID.compareTo("11")==0) return "5068905";
		else if(itemID.compareTo("12")==0) return "5068904";
		else if(itemID.compareTo("13")==0) return "5068907";
		else if(itemID.compareTo("14")==0) return "5068908";
		else if(itemID.compareTo("15")==0) return "5068909";
		else if(itemID.compareTo("16")==0) return "5068910";
		//关卡道具
		else if(itemID.compareTo("17")==0) return "5068895";
		else if(itemID.compareTo("18")==0) return "5068896";
		else if(itemID.compareTo("19")==0) return "5068897";
		else return "0";
	}
	
	/**
	 * Reverses getItemPayCodeByItemID for every code it returns other than "0", so item "8" gives
	 * "5078334" and that gives back "8"; unknown codes yield "-1".
	 */
	String getItemIDByItemPayCode(String payCode)
	{
		if(payCode.compareTo("5068895")==0) return "17";
		if(payCode.compareTo("5068896")==0) return "18";
		if(payCode.compareTo("5068897")==0) return "19";
		
		if(payCode.compareTo("5068898")==0) return "3";
		if(payCode.compareTo("5068899")==0) return "9";
		if(payCode.compareTo("5078334")==0) return "8";
		if(payCode.compareTo("5068901")==0) return "7";
		if(payCode.compareTo("5068902")==0) return "6";
		if(payCode.compareTo("5068903")==0) return "5";
		if(payCode.compareTo("noitem")==0) return "4";

		if(payCode.compareTo("5068904")==0) return "12";
		if(payCode.compareTo("5068905")==0) return "11";
		if(payCode.compareTo("5068906")==0) return "10";

		if(payCode.compareTo("5068907")==0) return "13";
		if(payCode.compareTo("5068908")==0) return "14";
		if(payCode.compareTo("5068909")==0) return "15";
		if(payCode.compareTo("5068910")==0) return "16";
		
		return "-1";
	}
	/**
	 * Takes a pay code, which is what egamePay passes it; unknown codes yield "未知物品".
	 */
	String getItemNameByID(String billingIndex){
		if(billingIndex.compareTo("5068895")==0) return  "第二场景关卡开启";
		else if(billingIndex.compareTo("5068896")==0) return  "第三场景关卡开启";
		else if(billingIndex.compareTo("5068897")==0) return  "第四场景关卡开启";
		
		else if(billingIndex.compareTo("5068898")==0) return  "无限体力";
		else if(billingIndex.compareTo("5068899")==0) return  "20个钻石";
		else if(billingIndex.compareTo("5078334")==0) return  "70个钻石";
		else if(billingIndex.compareTo("5068901")==0) return  "120个钻石";
		else if(billingIndex.compareTo("5068902")==0) return  "180个钻石";
		else if(billingIndex.compareTo("5068903")==0) return  "250个钻石";
		else if(billingIndex.compareTo("noitems")==0) return  "380个钻石";

		else if(billingIndex.compareTo("5068904")==0) return  "首充珍珠礼包";
		else if(billingIndex.compareTo("5068905")==0) return  "珊瑚礼包";
		else if(billingIndex.compareTo("5068906")==0) return  "玛瑙礼包";
		
		else if(billingIndex.compareTo("5068907")==0) return  "伤害增强道具";
		else if(billingIndex.compareTo("5068908")==0) return  "生命回满道具";
		else if(billingIndex.compareTo("5068909")==0) return  "全屏伤害道具";
		else if(billingIndex.compareTo("5068910")==0) return  "宝箱召唤道具";
		else  return "未知物品";
	}
	
	public void egameExit()
	{
		// CheckTool.exit is started on the UI thread; only its exit callback finishes the
		// activity, and cancel leaves the game running.
		appActivity.runOnUiThread(new Runnable() {
			public void run() {
				CheckTool.exit(appActivity, new ExitCallBack() {
					@Override
					public void exit() {
						appActivity.finish();
					}
					@Override
					public void cancel() {
					}
				});
			}
		});
	}

	public void egamePay(String itemID, String item)
	{
		HashMap<String, String> maps = new HashMap<String, String>();		
		// Both entries derive from itemID, so "9" gives the alias "5068899" and the description
		// "20个钻石". The listener reads both keys back from its params.
		maps.put("toolsAlias", getItemPayCodeByItemID(itemID));
		maps.put("toolsDesc", getItemNameByID(getItemPayCodeByItemID(itemID)));
		
		Pay(maps);
	}
	
	private void Pay(HashMap<String, String> maps) {
		// One builder is made per payment and captured by the listener, which sets the message and
		// shows it once EgamePay reports back.
		final AlertDialog.Builder dialog = new AlertDialog.Builder(appActivity);
		dialog.setTitle("支付结果");
		
		EgamePay.pay(appActivity, maps, new EgamePayListener() {
			public void paySuccess(Map<String, String> params) {
				((PayManger) PayManger.getInstance()).stopWaiting();
				dialog.setMessage("道具" + (String) params.get("toolsDesc") + "支付成功");
				dialog.show();
				// Success maps the returned alias back to an item ID, while failure and cancel
				// report an empty item ID.
				PayManger.buyItemByResult("", getItemIDByItemPayCode(params.get("toolsAlias")));
					
			}

			public void payFailed(Map<String, String> params, int errorInt) {
				((PayManger) PayManger.getInstance()).stopWaiting();
				dialog.setMessage("道具" + (String) params.get("toolsDesc") + "支付失败：错误代码："
						+ errorInt);
				dialog.show();
				PayManger.buyItemByResult("", "");
				
			}

			public void payCancel(Map<String, String> params) {
				((PayManger) PayManger.getInstance()).stopWaiting();
				dialog.setMessage("道具" + (String) params.get("toolsDesc")+ "支付已取消");
				dialog.show();
				PayManger.buyItemByResult("", "");
			}
		});
	}
}
