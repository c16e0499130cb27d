/*
 * Opens Wytc from MainActivity with a location fix set, then checks its car park list. Each row
 * shows name, distance in metres and address, nearest first, with a default text where a park has
 * no address. Tapping a row opens GDmap with one marker, and the camera at that park. The back
 * buttons of both screens finish them.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.ixnevio.lexiche.parking.Wytc;
import com.ixnevio.lexiche.xicheshanghu.GDmap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Wytc lists the car parks within 2 km nearest first, and GDmap shows the one tapped. */
@RunWith(RobolectricTestRunner.class)
public class ParkingTest {

	@Test
	public void listsNearbyCarParksAndMapsTheOneTapped() throws Exception {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		// The fix is set after MainActivity is up and before Wytc opens, so Wytc's query starts
		// from Screens.LAT and LNG.
		Screens.fix(Screens.LAT, Screens.LNG);
		Screens.click(main, R.id.img_parking);
		Wytc wytc = Screens.next(main, Wytc.class);
		ListView list = (ListView) wytc.findViewById(R.id.parklist);
		Screens.waitFor(() -> list.getAdapter() != null);

		// Each row is flattened to name|distance|address, so the whole list in adapter order is
		// compared in one assertion.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			for (int id : new int[] { R.id.carpark_name, R.id.carpark_distance, R.id.carpark_snippet }) {
				rows.append(((TextView) row.findViewById(id)).getText()).append(id == R.id.carpark_snippet ? "\n" : "|");
			}
		}
		assertEquals("南池子地下停车场|250米|东城区南池子大街12号\n"
				+ "东单公共停车场|699米|东城区东单北大街88号\n"
				+ "前门西侧停车场|1201米|西城区前门西大街3号\n"
				+ "西单临时停车场|1800米|无详细地址\n", rows.toString());

		// Position 1 is the second row, the park 699 metres away, whose coordinates GDmap must
		// receive.
		list.performItemClick(null, 1, 1);
		GDmap map = Screens.next(wytc, GDmap.class);
		AMap amap = ((MapView) map.findViewById(R.id.map)).getMap();
		// One marker, with the camera target equal to it, means the map is centred on the chosen
		// park.
		assertEquals(1, amap.getMapScreenMarkers().size());
		LatLng marker = amap.getMapScreenMarkers().get(0).getPosition();
		LatLng camera = amap.getCameraPosition().target;
		assertEquals("39.9087,116.4057|39.9087,116.4057", marker.latitude + "," + marker.longitude + "|"
				+ camera.latitude + "," + camera.longitude);

		Screens.click(map, R.id.daohang_back);
		assertTrue(map.isFinishing());
		Screens.click(wytc, R.id.wytc_back);
		assertTrue(wytc.isFinishing());
	}
}
