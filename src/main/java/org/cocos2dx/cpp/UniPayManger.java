/*
 * Wraps the billing SDK's Utils class so the game can buy items. A lazily created singleton holds
 * the activity, and setAlipayActicity starts the SDK with it. uniPay turns a game item ID into a
 * pay code and starts the payment. Its result listener maps the returned pay code back to an item
 * ID and a display name, reports the outcome through PayManger.buyItemByResult, and shows a Toast.
 * setAlipayActicity must run before uniPay, because pay and the Toasts use appActivity, which is
 * null until then.
 */
package org.cocos2dx.cpp;

import android.widget.Toast;

import com.unicom.dcLoader.Utils;

public class UniPayManger {
	/**
	 * Context used for SDK setup, for pay and for every Toast; only setAlipayActicity assigns it.
	 */
	public AppActivity appActivity;

	public static UniPayManger actInstance;

	/**
	 * The instance is created on the first call and reused afterwards. The return type is Object,
	 * so Java callers must cast the result to UniPayManger.
	 */
	public static Object getInstance() {
		if (actInstance == null) {
			actInstance = new UniPayManger();
		}
		return actInstance;
	}

	public void setAlipayActicity(AppActivity appActivityget) {
		appActivity = appActivityget;
		// Runs each time this method is called, passing the activity just stored, so the SDK is
		// set up with the activity that later calls use.
		Utils.getInstances().initSDK(appActivity, 0); // 初始化计费SDK
	}

	// 通过itemID 获取itemPayCode
	String getItemPayCodeByItemID(String itemID) {
		// Each branch uses compareTo(...) == 0, which is exact string equality. For example, "10"
		// gives "013", "17" gives "001", and any unlisted ID such as "2" or "20" falls through to
		// "0". A null itemID throws NullPointerException on the first comparison.
		return itemID.compareTo("3") == 0 ? "004" : itemID.compareTo("4") == 0 ? "010"
				: itemID.compareTo("5") == 0 ? "009"
						: itemID.compareTo("6") == 0 ? "008"
								: itemID.compareTo("7") == 0 ? "007"
										: itemID.compareTo("8") == 0 ? "006"
												: itemID.compareTo("9") == 0 ? "005"
														: itemID.compareTo("10") == 0 ? "013"
																: itemID.compareTo("11") == 0 ? "012"
																		: itemID.compareTo("12") == 0 ? "011"
																				: itemID.compareTo("13") == 0 ? "014"
																						: itemID.compareTo("14") == 0 ? "015"
																								: itemID.compareTo("15") == 0 ? "016"
																										: itemID.compareTo("16") == 0 ? "017"
																												: itemID.compareTo("17") == 0 ? "001"
																														: itemID
																																.compareTo("18") == 0 ? "002"
																																: itemID
																																		.compareTo("19") == 0 ? "003"
																																		: "0";
	}

	// 通过Code获取名称
	String getItemNameByID(String itemPayCode) {
		// Only the full-length pay codes match. A short code such as "004" falls through to the
		// 未知物品 fallback, so the Toasts show that name for any paycode not written in full form.
		return itemPayCode.compareTo("902363686620141017110051326000001") == 0 ? "第二场景关卡开启"
				: itemPayCode.compareTo("902363686620141017110051326000002") == 0 ? "第三场景关卡开启"
						: itemPayCode.compareTo("902363686620141017110051326000003") == 0 ? "第四场景关卡开启"
								: itemPayCode.compareTo("902363686620141017110051326000004") == 0 ? "无限体力"
										: itemPayCode.compareTo("902363686620141017110051326000005") == 0 ? "20个钻石"
												: itemPayCode
														.compareTo("902363686620141017110051326000006") == 0 ? "70个钻石"
														: itemPayCode
																.compareTo("902363686620141017110051326000007") == 0 ? "120个钻石"
																: itemPayCode
																		.compareTo("902363686620141017110051326000008") == 0 ? "180个钻石"
																		: itemPayCode
																				.compareTo("902363686620141017110051326000009") == 0 ? "250个钻石"
																				: itemPayCode
																						.compareTo("902363686620141017110051326000010") == 0 ? "380个钻石"
																						: itemPayCode
																								.compareTo("902363686620141017110051326000011") == 0 ? "首充珍珠礼包"
																								: itemPayCode
																										.compareTo("902363686620141017110051326000012") == 0 ? "珊瑚礼包"
																										: itemPayCode
																												.compareTo("902363686620141017110051326000013") == 0 ? "玛瑙礼包"
																												: itemPayCode
																														.compareTo("902363686620141017110051326000014") == 0 ? "伤害增强道具"
																														: itemPayCode
																																.compareTo("902363686620141017110051326000015") == 0 ? "生命回满道具"
																																: itemPayCode
																																		.compareTo("902363686620141017110051326000016") == 0 ? "全屏伤害道具"
																																		: itemPayCode
																																				.compareTo("902363686620141017110051326000017") == 0 ? "宝箱召唤道具"
																																				: "未知物品";
	}

	// 通过Itemcode 获取itemID
	String getItemIDByItemPayCode(String itemPayCode) {
		// The last three digits of each full code equal the short code that getItemPayCodeByItemID
		// gives for the same ID. For example, item "3" maps to "004", and the code ending in 004
		// maps back to "3". An unmatched code gives "-1".
		return itemPayCode.compareTo("902363686620141017110051326000001") == 0 ? "17"
				: itemPayCode.compareTo("902363686620141017110051326000002") == 0 ? "18"
						: itemPayCode.compareTo("902363686620141017110051326000003") == 0 ? "19"
								: itemPayCode.compareTo("902363686620141017110051326000004") == 0 ? "3"
										: itemPayCode.compareTo("902363686620141017110051326000005") == 0 ? "9"
												: itemPayCode
														.compareTo("902363686620141017110051326000006") == 0 ? "8"
														: itemPayCode
																.compareTo("902363686620141017110051326000007") == 0 ? "7"
																: itemPayCode
																		.compareTo("902363686620141017110051326000008") == 0 ? "6"
																		: itemPayCode
																				.compareTo("902363686620141017110051326000009") == 0 ? "5"
																				: itemPayCode
																						.compareTo("902363686620141017110051326000010") == 0 ? "4"
																						: itemPayCode
																								.compareTo("902363686620141017110051326000011") == 0 ? "12"
																								: itemPayCode
																										.compareTo("902363686620141017110051326000012") == 0 ? "11"
																										: itemPayCode
																												.compareTo("902363686620141017110051326000013") == 0 ? "10"
																												: itemPayCode
																														.compareTo("902363686620141017110051326000014") == 0 ? "13"
																														: itemPayCode
																																.compareTo("902363686620141017110051326000015") == 0 ? "14"
																																: itemPayCode
																																		.compareTo("902363686620141017110051326000016") == 0 ? "15"
																																		: itemPayCode
																																				.compareTo("902363686620141017110051326000017") == 0 ? "16"
																																				: "-1";
	}

	// 调用计费接口
	public void uniPay(final String itemId, final String itemName) {
						// The SDK receives the short code from the item-ID lookup, so an unknown
						// itemId is sent as "0". The result arrives later through the listener.
						Utils.getInstances().pay(appActivity, getItemPayCodeByItemID(itemId),
								new Utils.UnipayPayResultListener() {
									@Override
									public void PayResult(String paycode, int resultCode,
											String error) {
										// 9: 成功, 2: 失败, 3: 取消
										if (resultCode == 9) {
											// On success, the item ID resolved from the returned
											// paycode is passed as the second argument. If the
											// paycode is not a listed full code, that argument is
											// "-1".
											PayManger.buyItemByResult("",
													getItemIDByItemPayCode(paycode));
											final String resultInfo = "购买道具：["
													+ getItemNameByID(paycode)
													+ "] 成功！";
											android.widget.Toast.makeText(
													appActivity,
													resultInfo,
													Toast.LENGTH_LONG).show();
										} else if (resultCode == 2) {
											// On failure, both arguments are empty strings, so the
											// receiver gets no item ID for this result.
											PayManger
													.buyItemByResult("", "");
											final String resultInfo = "购买道具：["
													+ getItemNameByID(paycode)
													+ "] 失败！";
											android.widget.Toast.makeText(
													appActivity,
													resultInfo,
													Toast.LENGTH_LONG).show();
										} else if (resultCode == 3) {
											// On cancel, only a Toast is shown and PayManger is
											// not told. Any result code other than 9, 2 or 3 does
											// nothing at all.
											final String resultInfo = "购买道具：["
													+ getItemNameByID(paycode)
													+ "] 取消！";
											android.widget.Toast.makeText(
													appActivity,
													resultInfo,
													Toast.LENGTH_LONG).show();
										}
									}
								});
		
	}
}
