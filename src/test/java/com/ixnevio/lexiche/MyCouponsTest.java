/*
 * Checks MyCoupons for account 1001. Its list first holds the usable coupons, and ygqbutton and
 * wsybutton switch it to the used and expired history and back. Rows are built through the adapter
 * and compared by the drawable resources their backgrounds were created from.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevio.lexiche.forth.MyCoupons;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

/** My coupons: the usable ones, and the history of used and expired ones with their states. */
@RunWith(RobolectricTestRunner.class)
public class MyCouponsTest {

	/** The background picture of a part of the list's row. */
	private static int picture(ListView list, int row, int id) {
		// getView with no recycled view inflates a new row, so the check does not depend on which
		// rows the ListView has laid out.
		View view = list.getAdapter().getView(row, null, list).findViewById(id);
		return shadowOf(view.getBackground()).getCreatedFromResId();
	}

	@Test
	public void usableCouponsAndHistoryAreListed() throws Exception {
		Screens.loginAs("1001");
		MyCoupons coupons = Screens.fromMain(R.id.mine_quan, MyCoupons.class);
		ListView list = coupons.findViewById(R.id.mycoupons_lv);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertEquals(3, list.getAdapter().getCount());
		// The validity text is expected relative to the current date, ten days back to thirty
		// ahead, so the assertion holds on any day.
		LocalDate today = LocalDate.now();
		TextView date = list.getAdapter().getView(0, null, list).findViewById(R.id.mycoupons_date);
		assertEquals("有效期：" + today.minusDays(10) + "~" + today.plusDays(30), date.getText().toString());
		assertEquals(R.drawable.mycoupons_tongyong, picture(list, 0, R.id.mycoupons_bg));
		assertEquals(R.drawable.mycoupons_zhuanyong, picture(list, 1, R.id.mycoupons_bg));
		assertEquals(R.drawable.mycoupons_kongbai, picture(list, 1, R.id.mycoupons_shiyong));

		// Switching tabs is expected to replace the data at once: the count is read right after
		// the click, without waiting.
		Screens.click(coupons, R.id.ygqbutton);
		assertEquals(2, list.getAdapter().getCount());
		assertEquals(R.drawable.mycoupons_guoqi, picture(list, 0, R.id.mycoupons_bg));
		assertEquals(R.drawable.mycoupons_yiguoqi, picture(list, 0, R.id.mycoupons_shiyong));
		assertEquals(R.drawable.mycoupons_yizhiyong, picture(list, 1, R.id.mycoupons_shiyong));
		Screens.click(coupons, R.id.wsybutton);
		assertEquals(3, list.getAdapter().getCount());
	}
}
