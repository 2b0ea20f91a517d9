/*
 * Checks app start on a China Mobile SIM. @Config swaps in a DKApplication subclass that sets the
 * SIM operator to 46000 before the real onCreate runs. The test then expects the recorded SIM type
 * to be CMCC and libmegjb.so to be mapped into this process.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import brasaria.android.pay.Brasaria_Statics;

import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** App start on a China Mobile SIM, set before DKApplication's onCreate runs. */
@RunWith(RobolectricTestRunner.class)
@Config(application = CmccStartTest.CmccApplication.class)
public class CmccStartTest {

	public static class CmccApplication extends DKApplication {
		@Override
		public void onCreate() {
			// Has to come before super.onCreate, which is where the SIM type is expected to be
			// read; setting it afterwards would be too late.
			shadowOf((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator("46000");
			super.onCreate();
		}
	}

	@Test
	public void chinaMobileSimLoadsTheGameBase() throws Exception {
		assertEquals("CMCC", Brasaria_Statics.mSimType);
		// /proc/self/maps lists the files mapped into the JVM, so this passes only if the library
		// was actually loaded on the host.
		assertTrue(new String(Files.readAllBytes(Paths.get("/proc/self/maps"))).contains("libmegjb.so"));
	}
}
