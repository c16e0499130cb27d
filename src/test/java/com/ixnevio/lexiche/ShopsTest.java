/*
 * Drives Xcsh, the shop list, with the fix at Screens.LAT and LNG. The first page holds 10 shops,
 * nearest first, and a pull up appends the next 4. A pull is simulated by putting the view into
 * its refreshing state and calling the library's registered listener, read by reflection. Each
 * pull then waits until the screen clears that state. Sorting comes from popups under the price
 * and default headers, and the chosen order must hold across a pull up and a pull down that
 * reloads the first page.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener2;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.ixnevio.lexiche.xicheshanghu.Xcsh;
import com.ixnevio.lexiche.xicheshanghu.Xcsh_pay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/** Xcsh lists the nearest shops page by page, sorts by price or distance, opens a shop. */
@RunWith(RobolectricTestRunner.class)
public class ShopsTest {

	@Test
	public void listsNearestShopsPagesOnAndOpensOne() throws Exception {
		Xcsh xcsh = openShops();
		ListView list = rows(xcsh);
		// count leaves out header and footer rows, so 10 is the number of shops on the first page.
		assertEquals(10, count(list));
		assertEquals("天安洗车坊|北京市东城区南池子大街12号|价格:25元|0.3公里", row(list, 0));
		// Row 6 has no price and row 8 no address; both must show their default texts rather than
		// blanks.
		assertEquals("建国门汽车服务|北京市东城区建国门内大街18号|暂无报价|3.8公里", row(list, 6));
		assertEquals("安贞车美|暂无地址信息|价格:20元|5.2公里", row(list, 8));

		// A pull up appends the next page: 10 plus 4 gives 14 shops.
		pull(xcsh, false);
		assertEquals(14, count(list));
		assertEquals("西直门汽车养护", row(list, 10).split("\\|")[0]);
		assertEquals("北苑自助洗车|北京市朝阳区北苑路172号|价格:12元|9.0公里", row(list, 13));

		list.performItemClick(null, 3, 0); // the header is row 0, so this is the third shop
		Xcsh_pay pay = Screens.next(xcsh, Xcsh_pay.class);
		// The shop page loads in a WebView. A URL ending in /shop/103.html shows the tapped shop's
		// id was passed on.
		assertTrue(shadowOf((WebView) pay.findViewById(R.id.wash_web)).getLastLoadedUrl()
				.endsWith("/shop/103.html"));
		Screens.click(pay, R.id.washpay_back);
		assertTrue(pay.isFinishing());
		Screens.click(xcsh, R.id.xcsh_back1);
		assertTrue(xcsh.isFinishing());
	}

	@Test
	public void sortsCheapestOrNearestFirstAndKeepsTheOrderWhenPulled() throws Exception {
		Xcsh xcsh = openShops();
		ListView list = rows(xcsh);

		// Cheapest first. The shop without a price must land at the end once the next page is
		// merged in.
		choose(xcsh, R.id.xcsh_price_l1, R.id.low_price);
		assertEquals("北苑自助洗车|什刹海车护|前门汽车美容", names(list, 3));
		pull(xcsh, false);
		assertEquals(14, count(list));
		assertEquals("建国门汽车服务", row(list, 13).split("\\|")[0]); // no price: last
		// A pull down reloads only the first sorted page, back to 10 shops.
		pull(xcsh, true);
		assertEquals(10, count(list));
		assertEquals("北苑自助洗车|什刹海车护|前门汽车美容", names(list, 3));
		pull(xcsh, false); // the page after the first again, not one past the pages seen before
		assertEquals(14, count(list));
		assertEquals("丰台精致洗车", row(list, 12).split("\\|")[0]);

		// The distance sort must restore nearest first, and that order must survive a pull up
		// followed by a pull down.
		choose(xcsh, R.id.xcsh_moren_l1, R.id.juli_wytc);
		assertEquals("天安洗车坊|前门汽车美容|西单快洗", names(list, 3));
		pull(xcsh, false);
		pull(xcsh, true);
		assertEquals(10, count(list));
		assertEquals("天安洗车坊|前门汽车美容|西单快洗", names(list, 3));
	}

	@Test
	public void pullUpBeforeTheFirstFixAddsNothing() throws Exception {
		// No fix is set here, so Xcsh has no location. A pull up must load nothing, and the list
		// keeps no adapter.
		Xcsh xcsh = Screens.fromMain(R.id.img_washcar, Xcsh.class);
		pull(xcsh, false);
		assertNull(rows(xcsh).getAdapter());
	}

	/** Opens Xcsh from MainActivity with the fix set and waits for its first page. */
	private static Xcsh openShops() throws Exception {
		MainActivity main = Screens.main();
		Screens.fix(Screens.LAT, Screens.LNG);
		Screens.click(main, R.id.img_washcar);
		Xcsh xcsh = Screens.next(main, Xcsh.class);
		ListView list = rows(xcsh);
		Screens.waitFor(() -> list.getAdapter() != null);
		return xcsh;
	}

	/** Taps a sort header, then the entry of the popup it shows, and waits for the new list. */
	private static void choose(Xcsh xcsh, int header, int entry) throws Exception {
		ListView list = rows(xcsh);
		// The old adapter is kept so the wait can tell when the sorted reply has replaced it.
		ListAdapter before = list.getAdapter();
		Screens.click(xcsh, header);
		// The sort entries live in a PopupWindow, reached through the application's shadow rather
		// than the activity's views.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(entry).performClick();
		Screens.waitFor(() -> list.getAdapter() != before);
	}

	/** Pulls the list down or up as the library does on release: refreshing, then the listener. */
	@SuppressWarnings("unchecked")
	private static void pull(Xcsh xcsh, boolean down) throws Exception {
		PullToRefreshListView view = (PullToRefreshListView) xcsh.findViewById(R.id.pull_refresh_list);
		// The listener field is private to the library, so reflection reads the OnRefreshListener2
		// the screen registered.
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
		field.setAccessible(true);
		OnRefreshListener2<ListView> listener = (OnRefreshListener2<ListView>) field.get(view);
		// The false argument only skips the scroll; the view still enters the refreshing state,
		// which the screen must end for the wait below to return.
		view.setRefreshing(false);
		if (down) {
			listener.onPullDownToRefresh(view);
		} else {
			listener.onPullUpToRefresh(view);
		}
		Screens.waitFor(() -> !view.isRefreshing());
	}

	private static ListView rows(Xcsh xcsh) {
		return ((PullToRefreshListView) xcsh.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static int count(ListView list) {
		return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
	}

	/** Shop i's row as company|address|price|distance. */
	private static String row(ListView list, int i) {
		// Adapter positions include header rows, so shop i sits at i plus the header count.
		View row = list.getAdapter().getView(i + list.getHeaderViewsCount(), null, list);
		StringBuilder text = new StringBuilder();
		for (int id : new int[] { R.id.xcsh_company, R.id.xcsh_address, R.id.xcsh_price, R.id.xcsh_licheng }) {
			// The separator goes only before later fields, giving company|address|price|distance
			// with no leading bar.
			text.append(text.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
		}
		return text.toString();
	}

	private static String names(ListView list, int n) {
		StringBuilder text = new StringBuilder();
		for (int i = 0; i < n; i++) {
			// Keeps only the company, the first field, of each of the first n shops.
			text.append(i == 0 ? "" : "|").append(row(list, i).split("\\|")[0]);
		}
		return text.toString();
	}
}
