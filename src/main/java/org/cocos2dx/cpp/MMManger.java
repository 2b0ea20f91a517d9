/*
 * Sets up SMSPurchase billing for the game and turns item IDs into its pay codes.
 * setAlipayActicity builds a progress dialog, wires an IAPListener to a new IAPHandler, sets the
 * app info and starts smsInit. mmPay then orders through the same listener, so results come back
 * through IAPListener.onBillingFinish.
 */
package org.cocos2dx.cpp;

import android.app.ProgressDialog;

import mm.sms.purchasesdk.SMSPurchase;

public class MMManger {
	
	
	private static final String APPID = "YOUR_APP_ID";
	private static final String APPKEY = "YOUR_APP_KEY";
	
	public static MMManger actInstance = null;
	public AppActivity appActivity;
	private SMSPurchase purchase;
	private IAPListener mListener;
	private ProgressDialog mProgressDialog = null;
	
	public static Object getInstance(){
		if(actInstance==null){
			actInstance = new MMManger();
		}
		return actInstance;
	}
	
	public void setAlipayActicity(AppActivity pappActivity) {
		this.appActivity = pappActivity;
		this.mProgressDialog = new ProgressDialog(appActivity);
		this.mProgressDialog
		.setOwnerActivity(MMManger.actInstance.appActivity);
		// The user cannot dismiss the dialog by touching outside it or by going back.
		this.mProgressDialog.setCanceledOnTouchOutside(false);
		this.mProgressDialog.setCancelable(false);
		this.mProgressDialog.setMessage("请稍候.....");
		
		IAPHandler iapHandler = new IAPHandler(appActivity);
		mListener = new IAPListener(appActivity,iapHandler);
		
		purchase = SMSPurchase.getInstance();
		// Failures from setAppInfo and smsInit are only printed, so setup goes on, and smsInit
		// still runs after a failed setAppInfo.
		try {
			purchase.setAppInfo(APPID, APPKEY, 1);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		
		try {
			purchase.smsInit(appActivity, mListener);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	/**
	 * Unknown IDs give "0". IAPListener.getItemIDByItemPayCode maps each returned code back, so
	 * "8" gives "30000865250906" and that gives back "8".
	 */
	String getItemPayCodeByItemID(String itemID)
	{
		if(itemID.compareTo("3")==0) return "30000865250904";
		else if(itemID.compareTo("4")==0) return "30000865250910";
		else if(itemID.compareTo("5")==0) return "30000865250909";
		else if(itemID.compareTo("6")==0) return "30000865250908";
		else if(itemID.compareTo("7")==0) return "30000865250907";
		else if(itemID.compareTo("8")==0) return "30000865250906";
		else if(itemID.compareTo("9")==0) return "30000865250905";
		else if(itemID.compareTo("10")==0) return "30000865250913";
		else if(itemID.compareTo("11")==0) return "30000865250912";
		else if(itemID.compareTo("12")==0) return "30000865250911";
		else if(itemID.compareTo("13")==0) return "30000865250914";
		else if(itemID.compareTo("14")==0) return "30000865250915";
		else if(itemID.compareTo("15")==0) return "30000865250916";
		else if(itemID.compareTo("16")==0) return "30000865250917";
		  
		else if(itemID.compareTo("17")==0) return "30000865250901";
		else if(itemID.compareTo("18")==0) return "30000865250902";
		else if(itemID.compareTo("19")==0) return "30000865250903";
		else return "0";
	}
	
	public void mmPay(String itemID, String item)
	{
		// purchase is null until setAlipayActicity has run. Every order sends the orderId "test",
		// which is within order's 16-character limit.
		purchase.smsOrder(appActivity,getItemPayCodeByItemID(itemID),mListener,"test");
	}

}
