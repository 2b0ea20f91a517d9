/*
 * Stand-in for the pay channel SDK's entry point (billing and sign-in, served by no registry).
 * Init answers success; a payment answers unpaid (Brasaria_PaymentFail with the pay id it was
 * given) unless a test's own call sets answerPaid; exit hands on to the init listener.
 */
package brasaria.android.pay;

import android.content.Context;

import brasaria.android.callback.Brasaria_CallBackListener;
import brasaria.android.callback.Brasaria_PaymentCallBack;
import brasaria.tools.android.logs.Logs;

public class Brasaria_Entry {

	/** Set only by a test's own call. */
	public static boolean answerPaid;

	private static Brasaria_Entry instance;
	private static int orders;
	private Brasaria_CallBackListener listener;

	public static Brasaria_Entry getInstance(Context context) {
		if (instance == null) {
			instance = new Brasaria_Entry();
		}
		return instance;
	}

	public void Brasaria_Init(String channel, String gameVer, String gameResVer, Brasaria_CallBackListener listener) {
		this.listener = listener;
		Logs.i("Brasaria", "Brasaria_Init " + channel + " " + gameVer + " " + gameResVer);
		listener.Brasaria_InitSuccess();
	}

	public void Brasaria_Pay_Console(String payId, String price, String count, String productName, String payType,
			String desc, String extra, Brasaria_PaymentCallBack callBack) {
		String ssid = String.valueOf(++orders);
		Logs.i("Brasaria", "Brasaria_Pay_Console " + payId + " " + price + " " + productName + " " + desc);
		if (answerPaid) {
			callBack.Brasaria_PaymentSuccess(0, ssid, payId);
		} else {
			callBack.Brasaria_PaymentFail(-1, ssid, payId);
		}
	}

	public void Brasaria_ExitGame(boolean confirm) {
		listener.Brasaria_ExitGame();
	}
}
