/*
 * Stand-in for the pay channel SDK's payment listener (served by no registry).
 */
package brasaria.android.callback;

public interface Brasaria_PaymentCallBack {

	void Brasaria_PaymentSuccess(int code, String ssid, String pbid);

	void Brasaria_PaymentFail(int code, String ssid, String pbid);

	void Brasaria_OrderSuccess(int code, String ssid, String pbid);
}
