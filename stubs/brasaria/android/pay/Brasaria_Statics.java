/*
 * Stand-in for the pay channel SDK's shared state (served by no registry): the SIM's operator.
 */
package brasaria.android.pay;

import android.content.Context;
import android.telephony.TelephonyManager;

public class Brasaria_Statics {

	public static String mSimType;

	public static String getSimType(Context context) {
		String operator = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getSimOperator();
		if ("46000".equals(operator) || "46002".equals(operator)) {
			return "CMCC";
		} else if ("46001".equals(operator)) {
			return "CUCC";
		} else if ("46003".equals(operator)) {
			return "CTCC";
		}
		return "";
	}
}
