package com.ixnevio.lexiche;

import static org.junit.Assert.assertTrue;

import com.ixnevio.lexiche.wxapi.WXEntryActivity.WXEntryActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The WeChat callback screen opens and, with nothing to hand on, closes. */
@RunWith(RobolectricTestRunner.class)
public class WXEntryTest {

	@Test
	public void callbackScreenOpensAndCloses() {
		assertTrue(Robolectric.buildActivity(WXEntryActivity.class).setup().get().isFinishing());
	}
}
