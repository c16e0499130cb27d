/*
 * Robolectric check that each MainActivity entry starts its screen and that a location update
 * reaches the "location" preferences. The ids and classes arrays pair by index, so a new entry
 * needs an id and a class at the same position. Each started intent is then opened, so every
 * target screen must also start without error.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.ixnevio.lexiche.chaxun.Wzcx;
import com.ixnevio.lexiche.forth.MyCar;
import com.ixnevio.lexiche.forth.MyCoupons;
import com.ixnevio.lexiche.forth.MyFeedback;
import com.ixnevio.lexiche.login.Login;
import com.ixnevio.lexiche.parking.Wytc;
import com.ixnevio.lexiche.pay.Pay;
import com.ixnevio.lexiche.qiandao.Qiandao;
import com.ixnevio.lexiche.xicheshanghu.Xcsh;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: MainActivity opens, each entry opens its screen, and a fix is saved for PaySelect. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

	@Test
	public void eachEntryOpensItsScreenAndFixesAreSaved() throws Exception {
		MainActivity main = Screens.main();
		int[] ids = { R.id.img_washcar, R.id.img_parking, R.id.img_weizhang, R.id.img_insurance,
				R.id.img_activities, R.id.img_washcars, R.id.img_qiandao, R.id.mine_car,
				R.id.mine_quan, R.id.mine_advise, R.id.wode_touxiang };
		Class<?>[] screens = { Xcsh.class, Wytc.class, Wzcx.class, Insurance.class,
				DijiaInsurance.class, Pay.class, Qiandao.class, MyCar.class, MyCoupons.class,
				MyFeedback.class, Login.class };
		for (int i = 0; i < ids.length; i++) {
			Screens.click(main, ids[i]);
			Intent intent = shadowOf(main).getNextStartedActivity();
			assertEquals(screens[i].getName(), intent.getComponent().getClassName());
			// Opening the received intent also starts the screen with the extras MainActivity set,
			// such as Pay's tag.
			Screens.open(screens[i].asSubclass(android.app.Activity.class), intent);
		}

		Screens.fix(Screens.LAT, Screens.LNG);
		// The update is delivered asynchronously, so the test waits for the latitude, then checks
		// that the longitude was stored as String.valueOf of the same double.
		Screens.waitFor(() -> !main.getSharedPreferences("location", 0).getString("Latitude", "").isEmpty());
		assertEquals(String.valueOf(Screens.LNG),
				main.getSharedPreferences("location", 0).getString("Longitude", ""));
	}
}
