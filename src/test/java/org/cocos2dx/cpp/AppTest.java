/*
 * Robolectric tests that run the game's Java jobs the way the native side would call them. Before
 * each test, the application is built from the manifest, AppActivity is launched and registers
 * itself with the PayManger singleton, and System.out is redirected into a buffer. Each test
 * drives PayManger or the channel classes, then checks three things: the toasts and dialogs seen
 * through Robolectric shadows, log lines through ShadowLog, and the "cocos2dcpp: ..." lines
 * expected in the captured output. After each test, stdout and the stub's static pay answer are
 * put back.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import brasaria.android.channels.Info.Brasaria_Channels_Application;
import brasaria.android.channels.Info.Brasaria_Channels_Info;
import brasaria.android.pay.Brasaria_Entry;
import brasaria.android.pay.Brasaria_Statics;
import com.umeng.fb.FeedbackActivity;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.FileReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.UUID;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWifiInfo;

/** The jobs as the game calls them: the app from the manifest, AppActivity launched. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

	/**
	 * Collects everything printed during one test. It is never cleared, so a contains check also
	 * sees lines printed earlier in the same test.
	 */
	private final ByteArrayOutputStream game = new ByteArrayOutputStream();
	/**
	 * Saved before the swap so restore can put it back; otherwise later output would go into a
	 * buffer nobody reads.
	 */
	private final PrintStream stdout = System.out;
	private AppActivity activity;
	private PayManger pay;

	@Before
	public void launch() {
		// setupActivity runs create, start and resume, so AppActivity.onCreate has already
		// registered with PayManger before any test body runs.
		activity = Robolectric.setupActivity(AppActivity.class);
		pay = (PayManger) PayManger.getInstance();
		// Autoflush is on, so each println reaches the buffer at once, and both sides use UTF-8 so
		// the Chinese arguments survive.
		System.setOut(new PrintStream(game, true, StandardCharsets.UTF_8));
	}

	@After
	public void restore() {
		System.setOut(stdout);
		// answerPaid is static and outlives the test instance, so it is reset here to keep the
		// next test on the unpaid answer.
		Brasaria_Entry.answerPaid = false;
	}

	private String game() {
		return game.toString(StandardCharsets.UTF_8);
	}

	/**
	 * Matches the exact message among the entries ShadowLog captured for that tag; a message that
	 * differs in any character does not count.
	 */
	private boolean logged(String tag, String msg) {
		return ShadowLog.getLogsForTag(tag).stream().anyMatch(log -> log.msg.equals(msg));
	}

	@Test
	public void appStartInitialisesTheChannelInItsOwnProcessOnly() {
		assertTrue(RuntimeEnvironment.getApplication() instanceof DKApplication);
		// No SIM operator is set in this test, so the stub's lookup falls through to its empty
		// answer.
		assertEquals("", Brasaria_Statics.mSimType);
		assertTrue(logged("Utils", "initSDK com.melsalix.petdefense"));

		// Makes this pid look like it belongs to a process whose name differs from the package.
		// Run again, Init is then expected to skip the Unicom initSDK call.
		ActivityManager.RunningAppProcessInfo other = new ActivityManager.RunningAppProcessInfo(
				"com.melsalix.petdefense:remote", android.os.Process.myPid(), null);
		shadowOf((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE))
				.setProcesses(Collections.singletonList(other));
		// Clears the log from app start so only Init's second run is judged.
		ShadowLog.clear();
		Brasaria_Channels_Application.Init(RuntimeEnvironment.getApplication());
		assertFalse(logged("Utils", "initSDK com.melsalix.petdefense"));
	}

	@Test
	public void activityStartBuildsTheDialogAndInitialisesThePayChannel() {
		assertSame(activity, pay.appActivity);
		assertSame(activity, pay.dialog.getOwnerActivity());
		assertSame(activity, ZhangquManger.actInstance.appActivity);
		// The stub logs "Brasaria_Init channel gameVer gameResVer", so this expects channel 2,
		// game version 1.0.2 and resource version 0001.
		assertTrue(logged("Brasaria", "Brasaria_Init 2 1.0.2 0001"));
	}

	@Test
	public void buyItemAnswersTheGameUnpaidOrPaid() {
		pay.buyItem("3", "无限体力", "体力不再减少", "6");
		assertEquals("支付失败了", ShadowToast.getTextOfLatestToast());
		// Unpaid, the game is told with an empty second argument; once paid, it gets "3", the
		// first argument given to buyItem.
		assertTrue(game().contains("cocos2dcpp: buyItemByResult(\"\", \"\")"));

		Brasaria_Entry.answerPaid = true;
		pay.buyItem("3", "无限体力", "体力不再减少", "6");
		assertEquals("花钱成功了。。。*_*", ShadowToast.getTextOfLatestToast());
		assertTrue(game().contains("cocos2dcpp: buyItemByResult(\"\", \"3\")"));
	}

	@Test
	public void exitKillsTheProcess() {
		PayManger.chinamobleexitGmae();
		// ShadowProcess records the kill instead of ending the test JVM.
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void waitingDialogShowsAndDismisses() {
		pay.startWaiting();
		assertSame(pay.dialog, ShadowDialog.getLatestDialog());
		assertTrue(pay.dialog.isShowing());
		pay.stopWaiting();
		assertFalse(pay.dialog.isShowing());
	}

	@Test
	public void udidComesFromAndroidIdAndIsKept() {
		// The UDID is the name-based UUID of the ANDROID_ID's UTF-8 bytes, and it is also stored
		// under "gank_device_id" in that preferences file.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "5b3f2c8e1a7d9046");
		String udid = UUID.nameUUIDFromBytes("5b3f2c8e1a7d9046".getBytes(StandardCharsets.UTF_8)).toString();
		assertEquals(udid, pay.getUDID());
		assertEquals(udid, activity.getSharedPreferences("gank_device_id.xml", 0).getString("gank_device_id", null));

		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "0123456789abcdef");
		// A changed ANDROID_ID still yields the first value, so once stored, the UDID is read back
		// rather than derived again.
		assertEquals(udid, pay.getUDID());
	}

	@Test
	public void udidComesFromTheDeviceIdWhenAndroidIdIsTheSharedOne() {
		// Set to the ANDROID_ID that the code treats as shared, so the UDID is expected to be
		// derived from the telephony device id instead.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "9774d56d682e549c");
		shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000017");
		assertEquals(UUID.nameUUIDFromBytes("860000000000017".getBytes(StandardCharsets.UTF_8)).toString(), pay.getUDID());
	}

	@Test
	public void macIdIsTheWifiAddress() {
		WifiInfo info = ShadowWifiInfo.newInstance();
		shadowOf(info).setMacAddress("02:1a:11:f0:22:33");
		// The MAC address comes back exactly as WifiManager's connection info reports it.
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(info);
		assertEquals("02:1a:11:f0:22:33", pay.getMacID());
	}

	@Test
	public void providersNameMapsTheImsiPrefixAndTellsTheGame() {
		// These are IMSI prefixes mapped to codes. For example, "460011234567890" starts with
		// 46001 and gives "0018"; 46000 and 46002 both give "0008", and 46003 gives "0005".
		String[][] cases = {{"460001234567890", "0008"}, {"460021234567890", "0008"},
				{"460011234567890", "0018"}, {"460031234567890", "0005"}};
		TelephonyManager telephony = (TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE);
		for (String[] c : cases) {
			shadowOf(telephony).setSubscriberId(c[0]);
			// The IMSI is the failure message, so a failing case names itself. The game check in
			// the following line is cumulative, so the second "0008" case is also met by the first
			// case's line.
			assertEquals(c[0], c[1], pay.getProvidersName());
			assertTrue(game().contains("cocos2dcpp: setGameChannelID(\"" + c[1] + "\")"));
		}
		// A prefix outside the table, and a missing IMSI, both give null.
		shadowOf(telephony).setSubscriberId("310260000000000");
		assertNull(pay.getProvidersName());
		shadowOf(telephony).setSubscriberId(null);
		assertNull(pay.getProvidersName());
	}

	@Test
	public void memoryIsMemTotalInMegabytes() throws Exception {
		try (BufferedReader meminfo = new BufferedReader(new FileReader("/proc/meminfo"))) {
			// Reads the first line of the host's /proc/meminfo, strips the non-digits and
			// integer-divides the kB figure by 1024. For example, 16384000 kB gives 16000.
			assertEquals(Integer.parseInt(meminfo.readLine().replaceAll("\\D+", "")) / 1024, PayManger.getUsedPercentValue());
		}
	}

	@Test
	public void feedbackOpensTheFeedbackScreen() {
		PayManger.showFeedback();
		// The intent is recorded on AppActivity's shadow, so the feedback screen is expected to be
		// started from that activity.
		assertEquals(FeedbackActivity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void musicIsOn() {
		// The answer is the string "true", not a boolean.
		assertEquals("true", PayManger.getMusicOn());
	}

	@Test
	public void channelInfoNamesTheChargingPackage() {
		Brasaria_Channels_Info info = new Brasaria_Channels_Info();
		assertEquals("brasaria.android.channels.m4c", info.getPackageName());
		assertEquals("Brasaria_4C_Charging", info.getClassName());
		assertEquals("10151.008", info.getChannelsVer());
	}
}
