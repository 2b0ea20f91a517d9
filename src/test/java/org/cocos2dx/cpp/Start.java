/*
 * A runnable walk-through with no assertions. It prints the application class and package
 * Robolectric built from the manifest, launches AppActivity, buys one item, and prints the
 * resulting toast to the console.
 */
package org.cocos2dx.cpp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * The README's start: Robolectric builds the application from the manifest and launches
 * AppActivity; then this example does the native game's part and buys one item.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() {
		System.out.println("application " + RuntimeEnvironment.getApplication().getClass().getName()
				+ " of " + RuntimeEnvironment.getApplication().getPackageName());
		// The purchase depends on the activity that onCreate hands to PayManger, so this launch
		// must come first.
		AppActivity activity = Robolectric.setupActivity(AppActivity.class);
		System.out.println("activity " + activity.getClass().getName() + " created");

		((PayManger) PayManger.getInstance()).buyItem("3", "无限体力", "体力不再减少", "6");
		// Nothing sets answerPaid here, so the stub answers unpaid and the failure toast is
		// printed.
		System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
	}
}
