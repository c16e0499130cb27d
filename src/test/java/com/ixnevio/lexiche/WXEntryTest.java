/*
 * Checks the WeChat callback screen. The manifest entry .wxapi.WXEntryActivity in the app package
 * must be an alias whose target is the nested WXEntryActivity class. Started with an empty intent,
 * that activity finishes at once.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.content.Intent;

import com.ixnevio.lexiche.wxapi.WXEntryActivity.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WeChat callback screen answers to WeChat's name, opens and, with nothing to hand on, closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

	@Test
	public void callbackScreenOpensUnderWeChatsNameAndCloses() throws Exception {
		Intent intent = new Intent().setComponent(
				ComponentName.createRelative("com.ixnevio.lexiche", ".wxapi.WXEntryActivity"));
		// targetActivity is set only for an activity-alias, so the equality shows the entry
		// resolves to this class.
		String target = Screens.app().getPackageManager()
				.getActivityInfo(intent.getComponent(), 0).targetActivity;
		assertEquals(WXEntryActivity.class.getName(), target);
		// An intent with no extras leaves nothing to hand on, so the screen must already be
		// finishing after setup.
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class, intent).setup().get().isFinishing());
	}
}
