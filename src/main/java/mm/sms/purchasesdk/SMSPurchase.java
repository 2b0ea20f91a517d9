/*
 * Provides one process-wide entry point for SMS billing. The constructor starts a worker task and
 * a response thread and links their handlers. After that, smsInit and order only check their
 * arguments, refuse to start while c.a reports true, and hand the context and request data to c.
 * They then run the checks c_2.a and c_2.b and post message 0, carrying a b_2 callback, to
 * taskHandler. The caller's OnSMSPurchaseListener hears back only through that b_2, and smsInit is
 * meant to run before smsOrder.
 */
package mm.sms.purchasesdk;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.widget.Toast;

import mm.sms.purchasesdk.e.j;
import mm.sms.purchasesdk.f.c;
import mm.sms.purchasesdk.f.d;
import mm.sms.purchasesdk.fingerprint.IdentifyApp;
import mm.sms.purchasesdk.sms.SMSReceiver;
import mm.sms.purchasesdk.sms.a;

public class SMSPurchase {
	/**
	 * Runs on responseThread's looper; it is given to purchaseTask and to every b_2 callback.
	 */
	Handler responseHandler;
	/**
	 * Read from purchaseTask only after responseHandler has been passed to it; both request paths
	 * post message 0 here to start work.
	 */
	Handler taskHandler;

	public static final String TAG = SMSPurchase.class.getSimpleName();
	/**
	 * Created lazily by getInstance and never cleared, so the threads started in the constructor
	 * live for the rest of the process.
	 */
	private static SMSPurchase instance = null;
	private SMSReceiver smsReceiver = null; // 短信广播类
	private e_2 purchaseTask = null;
	private HandlerThread responseThread;

	/**
	 * Order matters here: responseThread must be started before getLooper, which returns null for
	 * a thread that is not alive, and purchaseTask receives responseHandler before taskHandler is
	 * read from it.
	 */
	private SMSPurchase() {
		purchaseTask = new e_2("purchase-task");
		purchaseTask.start();
		purchaseTask.init();
		responseThread = new HandlerThread("Response-thread");
		responseThread.start();
		smsReceiver = new SMSReceiver(); // 创建短信广播接收器
		responseHandler = new d_2(this, responseThread.getLooper());
		purchaseTask.a(responseHandler);
		taskHandler = purchaseTask.a_5();
	}

	/**
	 * @param context Activity的context,请不要使用Application的context
	 * @param paycode 计费代码
	 * @param orderCout 订购数量
	 * @param openLoading 是否打开loading界面（未使用）
	 * @param smsPurchaseListener 计费请求结果回调接口 请实现OnPurchaseListener接口
	 */
	private synchronized void order(Context context, String paycode,
			int orderCout, boolean openLoading,
			OnSMSPurchaseListener smsPurchaseListener, String orderId) {
		d.c(TAG, "enter order ");
		// Argument errors leave through sneakyThrow, so order throws checked Exceptions without
		// declaring them; the receiver is registered as soon as the context passes, before the
		// other arguments are checked.
		if (context == null || !(context instanceof Activity)) {
			throw SMSPurchase.<RuntimeException>sneakyThrow(new Exception(
					"Context Object is null or Context Object is not instance of Activity"));
		} else {
			registerSmsReceiver(context);
		}

		if (smsPurchaseListener == null) {
			throw SMSPurchase.<RuntimeException>sneakyThrow(new Exception("OnPurchaseListener Object is null"));
		}
		// A pay code of only whitespace counts as missing.
		if (paycode == null || paycode.trim().length() == 0) {
			throw SMSPurchase.<RuntimeException>sneakyThrow(new Exception("Paycode is null"));
		}

		if (orderCout <= 0) {
			throw SMSPurchase.<RuntimeException>sneakyThrow(new Exception("orderCout must be greater than 0 "));
		}

		// A null orderId is allowed; otherwise its trimmed length may be at most 16, so 16
		// characters pass and 17 throw.
		if (orderId == null) {
		} else if (orderId.trim().length() > 16) {
			throw SMSPurchase.<RuntimeException>sneakyThrow(new Exception(
					"UserData Error! UserData's length must be less than 16.You have input "
							+ orderId.length() + " bytes"));
		}

		// c.d always receives a non-null value, because a null orderId becomes the empty string.
		if (orderId == null) {
			c.d("");
		} else {
			c.d(orderId);
		}

		// When c.a(2) is true, the user gets a toast and the call returns without telling the
		// listener anything.
		if (c.a(2)) {
			Toast.makeText(
					context,
					"尊敬的用户，已有其他支付请求正在发送。",
					Toast.LENGTH_SHORT).show();
			return;
		}
		d.c(TAG, "enter order 1");

		// Context, pay code and count reach c only after the busy check has passed, while the
		// orderId was handed over before it.
		c.setContext(context);
		c.b(paycode);
		c.e(orderCout);
		c.t_3();

		// A new b_2 per request ties the listener to both handlers, and every outcome below
		// reaches the listener through it.
		b_2 callback = new b_2(smsPurchaseListener, taskHandler, responseHandler);

		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}

		int result = 0;
		// Two checks run in sequence: c_2.a must return 0 and c_2.b must return 1000. The first
		// other value goes to callback.a with null and the order stops, so if c_2.a gives 0 and
		// c_2.b gives some X other than 1000, the listener sees X.
		result = c_2.a(context);
		if (result != 0) {
			callback.a(result, null);
			return;
		} else {
			int rr = c_2.b(context);
			if (rr != 1000) {
				callback.a(rr, null);
				return;
			} else {
				// Work is queued only after both checks pass; the callback rides on message 0, so
				// the billing result arrives later and not from this call.
				c.h(c.w());
				Message message = taskHandler.obtainMessage();
				message.what = 0;
				message.obj = callback;
				message.sendToTarget();
				d.c(TAG, "leave order ");
			}
		}
	}

	/**
	 * 通过状态码获得对应状态说明
	 * 
	 * @param paramInt
	 *            状态码
	 * @return 对应状态说明
	 */
	public static String getDescription(int paramInt) {
		return PurchaseCode.getDescription(paramInt);
	}

	public static SMSPurchase getInstance() {
		if (instance == null) {
			instance = new SMSPurchase();
		}
		return instance;
	}

	/**
	 * @param paramInt
	 *            状态码
	 * @return 对应状态说明
	 */
	public static String getReason(int paramInt) {
		return PurchaseCode.getReason(paramInt);
	}

	/**
	 * 注册短信广播
	 * 
	 * @param context
	 *            Activity Context
	 */
	public void registerSmsReceiver(Context context) {
		// Listens for the two actions SMSReceiver.i and SMSReceiver.j with the shared smsReceiver;
		// order calls this on every request.
		IntentFilter localIntentFilter = new IntentFilter(SMSReceiver.i);
		localIntentFilter.addAction(SMSReceiver.j);
		context.registerReceiver(smsReceiver, localIntentFilter);
	}

	public void unregisterSmsReceiver(Context context) {
		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}
		context.unregisterReceiver(smsReceiver);
	}

	/**
	 * @param appid
	 *            设置应用的appid
	 * @param appkey
	 *            设置应用的appkey
	 * @throws Exception
	 *             由于参数非法引起的异常
	 */
	public void setAppInfo(String appid, String appkey) throws Exception {
		// Both values are trimmed before use, and blank ones throw a declared checked Exception.
		if (appid == null || appkey == null || appid.trim().length() == 0
				|| appkey.trim().length() == 0)
			throw new Exception("invalid app parameter, pls check it");

		d.u();
		c.b(appid.trim(), appkey.trim());
	}

	/**
	 * @param appid
	 *            设置应用的appid
	 * @param appkey
	 *            设置应用的appkey
	 * @param closeiapmode
	 *            IAP模式参数
	 * @throws Exception
	 *             由于参数非法引起的异常
	 */
	public void setAppInfo(String appid, String appkey, int closeiapmode)
			throws Exception {
		if (appid == null || appkey == null || appid.trim().length() == 0
				|| appkey.trim().length() == 0)
			throw new Exception("invalid app parameter, pls check it");

		d.u();
		c.b(appid.trim(), appkey.trim());
		// Same as the two-argument form, then passes closeiapmode on to c.d.
		c.d(closeiapmode);
	}

	/**
	 * 注：使用时，应用先调用该函数完成SDK初始化工作，再调用smsOrder函数订购计费点
	 * 
	 * @param context
	 *            Activity的context,请不要使用Application的context
	 * @param smsPurchaseListener
	 *            初始化请求回调接口
	 */
	public synchronized void smsInit(Context context,
			OnSMSPurchaseListener smsPurchaseListener) throws Exception {
		// Unlike order, argument errors here are declared checked exceptions, and no receiver is
		// registered.
		if (context == null || !(context instanceof Activity)) {
			throw new Exception(
					"Context Object is null or Context Object is not instance of Activity");
		}
		if (smsPurchaseListener == null) {
			throw new Exception("OnPurchaseListener Object is null");
		}

		// smsInit uses c.a(0) for its busy check; when true it shows a toast and returns without
		// calling the listener.
		if (c.a(0)) {
			Toast.makeText(
					context,
					"尊敬的用户，已有其他支付请求正在发送。",
					Toast.LENGTH_SHORT).show();
			return;
		}

		c.setContext(context);
		b_2 callback = new b_2(smsPurchaseListener, taskHandler, responseHandler);

		if (smsReceiver == null) {
			smsReceiver = new SMSReceiver();
		}
		c.t_3();

		// These are the same two checks as in order, but failures go to callback.onInitFinish
		// instead of callback.a.
		int ir = c_2.a(context);
		if (ir != 0) {
			callback.onInitFinish(ir);
			return;
		}

		int rs = c_2.b(context);
		if (rs != 1000) {
			callback.onInitFinish(rs);
			return;
		} else {
			a request = new a();
			// Only when the new request's c() returns 1104 does j receive the handlers and
			// callback, and only then, if c.e() is true, does IdentifyApp.saveSMS run with five
			// values from c.
			if (request.c() == 1104) {
				j.a().a(taskHandler, responseHandler, callback);
				if (c.e()) {
					IdentifyApp.saveSMS(c.y(), c.t(),
							c.s(), c.o_2(), c.z());
				}
			}
		}
		// Message 0 is posted whether or not the 1104 branch ran; only the early returns above
		// skip it.
		Message message = taskHandler.obtainMessage();
		message.what = 0;
		message.obj = callback;
		message.sendToTarget();
	}

	/**
	 * 注：使用前，应用必须先调用smsInit函数完成初始化工作，才能调用该函数订购计费点。
	 * smsPurchaseListener的实现对象中必须实现onBillingFinish函数，否则无法接收计费结果。
	 * 本函数开启计费流程，用OnPurchaseListener返回异步结果。
	 * 
	 * @param context
	 *            Activity的context,请不要使用Application的context
	 * @param paycode
	 *            计费代码
	 * @param smsPurchaseListener
	 *            计费请求结果回调接口
	 */
	public void smsOrder(Context context, String paycode,
			OnSMSPurchaseListener smsPurchaseListener) {
		// Always orders a count of 1 with no orderId; openLoading is passed as false, and order
		// never reads it.
		order(context, paycode, 1, false, smsPurchaseListener, null);
	}

	/**
	 * 注：使用前，应用必须先调用smsInit函数完成初始化工作，才能调用该函数订购计费点。
	 * smsPurchaseListener的实现对象中必须实现onBillingFinish函数，否则无法接收计费结果。
	 * 本函数开启计费流程，用OnPurchaseListener返回异步结果。
	 * 
	 * @param context
	 *            Activity的context,请不要使用Application的context
	 * @param paycode
	 *            计费代码
	 * @param smsPurchaseListener
	 *            计费请求结果回调接口
	 */
	public void smsOrder(Context context, String paycode,
			OnSMSPurchaseListener smsPurchaseListener, String orderId) {
		// Same as the three-argument form, but it forwards orderId, which order limits to 16
		// trimmed characters.
		order(context, paycode, 1, false, smsPurchaseListener, orderId);
	}

	// 以非受检方式抛出受检异常
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// The cast to T is erased, so any Throwable, checked or not, leaves without a throws
		// clause. The RuntimeException return type only lets callers write throw sneakyThrow(...)
		// as a statement that cannot complete normally.
		throw (T) thrown;
	}
}
