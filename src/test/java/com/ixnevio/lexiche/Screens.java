package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Drives the app's screens under Robolectric against the backend stand-in. */
public final class Screens {
	/** The location fix the tests use; the stand-ins' places and shops lie around it. */
	public static final double LAT = 39.9087, LNG = 116.3975;

	private Screens() {
	}

	/** Starts the backend stand-in once, back at its seed, and sends all of the app's HTTP to it. */
	public static void backend() {
		// reset() restores the seed, so each test starts from the same data whatever earlier tests
		// changed.
		int port = backend.Backend.start();
		backend.Backend.reset();
		// The proxy properties apply to the whole JVM and stay set until changed; offline()
		// changes only the port.
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Points the app's HTTP at a port where nothing listens, so each request fails; backend() undoes it. */
	public static void offline() {
		// Nothing listens on port 1, so every connection is refused while the host stays local.
		System.setProperty("http.proxyPort", "1");
	}

	/** Runs the main looper until done holds: replies come from background threads. */
	public static void waitFor(Callable<Boolean> done) throws Exception {
		// 15-second limit. Each round runs the queued main-looper tasks, then checks; the 20 ms
		// sleep lets background threads progress.
		long end = System.currentTimeMillis() + 15000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (done.call()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the backend stand-in and opens MainActivity, the start. */
	public static MainActivity main() {
		backend();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/** Opens MainActivity, taps its entry, and opens the screen that entry starts. */
	public static <T extends Activity> T fromMain(int entry, Class<T> type) {
		MainActivity main = main();
		click(main, entry);
		return next(main, type);
	}

	public static <T extends Activity> T open(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Opens the screen that from started last, with the intent it was given. */
	public static <T extends Activity> T next(Activity from, Class<T> type) {
		// getNextStartedActivity consumes the intent, so each started screen is opened at most
		// once. If nothing was started the result is null and getComponent throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return open(type, intent);
	}

	public static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	public static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void type(Activity activity, int id, String text) {
		((TextView) activity.findViewById(id)).setText(text);
	}

	public static Context app() {
		return RuntimeEnvironment.getApplication();
	}

	public static void loginAs(String sappid) {
		// commit writes synchronously, so the login is stored before the next screen reads it.
		app().getSharedPreferences("username", Context.MODE_PRIVATE).edit()
				.putString("sappid", sappid).commit();
	}

	/** Sets the device's network location fix. */
	public static void fix(double lat, double lng) {
		Location location = new Location(LocationManager.NETWORK_PROVIDER);
		location.setLatitude(lat);
		location.setLongitude(lng);
		// The time is set so the fix counts as current.
		location.setTime(System.currentTimeMillis());
		shadowOf((LocationManager) app().getSystemService(Context.LOCATION_SERVICE))
				.simulateLocation(location);
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	public static AlertDialog dialog() {
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	/** Taps the latest dialog's OK; its handler runs on the main looper. */
	public static void ok() {
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Run the looper so the work posted by the OK handler finishes before the test goes on.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Clicks id until it opens a list that has items, picks the item at position, and returns the list. */
	public static ListView pick(Activity a, int id, int position) throws Exception {
		// A one-element array lets the lambda hand the list out.
		ListView[] list = new ListView[1];
		waitFor(() -> {
			AlertDialog before = dialog();
			click(a, id);
			AlertDialog now = dialog();
			// The same dialog as before means the click opened none yet, so click again.
			if (now == before) {
				return false;
			}
			list[0] = now.findViewById(R.id.provinse_dialog_list);
			if (list[0].getCount() > 0) {
				return true;
			}
			// An empty list is closed before retrying, so each try leaves at most one dialog open.
			now.dismiss();
			return false;
		});
		list[0].performItemClick(list[0].getAdapter().getView(position, null, list[0]), position, position);
		// Picking an item must close the dialog.
		assertFalse(dialog().isShowing());
		return list[0];
	}

	public static List<String> items(ListView list) {
		List<String> items = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			items.add(String.valueOf(list.getItemAtPosition(i)));
		}
		return items;
	}
}
