/*
 * Robolectric tests for the Insurance and DijiaInsurance forms, whose view ids differ only by a
 * "dijia_" prefix; the helpers resolve ids by name through R.id, so one script drives both forms.
 * fill walks a whole form: contact line, city refused before a province, amounts, each cover
 * toggled, a send without and then with a phone, the sent fields, and the reset. The other tests
 * cover city parsing, clearing the city on a province change, and the network-failure message.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/** Both insurance forms, from MainActivity against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class InsuranceTest {

	@Test
	public void insuranceFormSendsTheRequestAndResetsAfter200() throws Exception {
		// The empty prefix selects Insurance's ids; its reset amount and province hint differ from
		// those of the dijia form.
		fill(Screens.fromMain(R.id.img_insurance, Insurance.class), "", "5万", "投保省份");
	}

	@Test
	public void dijiaFormSendsTheRequestResetsAfter200AndGoesBack() throws Exception {
		DijiaInsurance form = Screens.fromMain(R.id.img_activities, DijiaInsurance.class);
		// After the form is filled, the back control must start MainActivity.
		fill(form, "dijia_", "100万", "请选择省份");
		Screens.click(form, R.id.dijia_back);
		assertEquals(MainActivity.class.getName(),
				shadowOf(form).getNextStartedActivity().getComponent().getClassName());
	}

	/** cityJson takes the names under "data"; an answer it can't read keeps the cities it had. */
	@Test
	public void citiesAreTheNamesUnderData() throws Exception {
		Screens.backend();
		Insurance form = Robolectric.buildActivity(Insurance.class).setup().get();
		// The second call with an unreadable body must leave the two cities from the first call in
		// place.
		form.cityJson("{\"data\":[{\"name\":\"甲\"},{\"name\":\"乙\"}]}");
		form.cityJson("<html>");
		// Picking index 1 selects the second name and returns the dialog's items.
		assertEquals(List.of("甲", "乙"), Screens.items(Screens.pick(form, R.id.insurance_city_l, 1)));
		assertEquals("乙", Screens.text(form, R.id.insurance_city));
	}

	/** Another province clears the city picked under the first, so that city is not sent with it. */
	@Test
	public void anotherProvinceClearsTheCity() throws Exception {
		for (String p : new String[] { "", "dijia_" }) {
			Activity a = form(p);
			// Index 19 is the province fill expects to show as 广东; re-picking index 0 must clear
			// the city.
			Screens.pick(a, id(p + "insurance_provense_l"), 19);
			Screens.pick(a, id(p + "insurance_city_l"), 1);
			Screens.pick(a, id(p + "insurance_provense_l"), 0);
			assertEquals("请选择城市", text(a, p + "insurance_city"));
			Screens.type(a, id(p + "insurance_chejia"), "150000");
			Screens.type(a, id(p + "insurance_phone"), "13800000000");
			click(a, p + "insurance_suport");
			answer("投保信息提交成功，我们会尽快与您联系！");
			// "0 " means province index 0 with an empty city, so the earlier city was not sent.
			assertEquals("0 ", backend.Backend.insurance().get(0).get("province") + " " + backend.Backend.insurance().get(0).get("city"));
		}
	}

	/** A submission that can't reach the server tells the user. */
	@Test
	public void failedSubmissionTellsTheUser() throws Exception {
		for (String p : new String[] { "", "dijia_" }) {
			Activity a = form(p);
			ShadowToast.reset();
			// The network goes offline before the submit, so the request fails and the form must
			// show its error toast.
			Screens.offline();
			click(a, p + "insurance_suport");
			Screens.waitFor(() -> "网络异常，请稍后再试！".equals(Screens.toast()));
		}
	}

	private static Activity form(String p) {
		return p.isEmpty() ? Screens.fromMain(R.id.img_insurance, Insurance.class)
				: Screens.fromMain(R.id.img_activities, DijiaInsurance.class);
	}

	private static void fill(Activity a, String p, String resetAmount, String resetProvince) throws Exception {
		// The contact line loads asynchronously, so the test waits for it before touching the
		// form.
		Screens.waitFor(() -> text(a, p + "carperson").equals("客服: 400-800-1234（每天 9:00-21:00）"));
		click(a, p + "insurance_city_l");
		// The city click is refused locally, so the toast is read at once.
		assertEquals("请先选择省份！", Screens.toast());
		Screens.pick(a, id(p + "insurance_provense_l"), 19);
		assertEquals("广东", text(a, p + "insurance_provinse"));
		assertEquals(List.of("广州", "深圳", "东莞", "佛山"), Screens.items(Screens.pick(a, id(p + "insurance_city_l"), 1)));
		assertEquals("深圳", text(a, p + "insurance_city"));
		Screens.pick(a, id(p + "one_text2"), 3);
		Screens.pick(a, id(p + "two_text2"), 1);
		Screens.pick(a, id(p + "three_text2"), 2);
		// Picks at indices 3, 1 and 2 must show 20万, 2万 and 3万.
		assertEquals("20万 2万 3万", text(a, p + "one_text2") + " " + text(a, p + "two_text2") + " " + text(a, p + "three_text2"));

		String[] covers = { "four", "five", "six", "seven", "eight", "nine" };
		for (String c : covers) {
			// Each click toggles the cover, so on, off, on ends with every cover selected.
			for (boolean on : new boolean[] { true, false, true }) {
				click(a, p + c + "_gou");
				taken(a, p + c, on);
			}
		}
		// Glass and scratch covers have an extra choice, visible only while the cover is selected.
		Screens.pick(a, id(p + "six_buji"), 1);
		Screens.pick(a, id(p + "seven_buji"), 1);
		assertEquals("进口玻璃 5000", text(a, p + "six_buji") + " " + text(a, p + "seven_buji"));
		// A fourth click leaves eight unselected, which the sent request then reflects.
		click(a, p + "eight_gou");
		taken(a, p + "eight", false);

		Screens.type(a, id(p + "insurance_chejia"), "150000");
		click(a, p + "insurance_suport");
		// A missing phone is refused in a dialog, and nothing reaches the server, as the empty
		// record list confirms.
		answer("请填写联系电话！");
		Screens.ok();
		// After the dialog is dismissed, the values already entered stay in place.
		assertEquals("广东 20万 150000", text(a, p + "insurance_provinse") + " " + text(a, p + "one_text2")
				+ " " + text(a, p + "insurance_chejia"));
		assertEquals(0, backend.Backend.insurance().size());

		Screens.type(a, id(p + "insurance_phone"), "13800000000");
		click(a, p + "insurance_suport");
		answer("投保信息提交成功，我们会尽快与您联系！");
		// Keys come sorted from sent; province and city go out as list indices 19 and 1, and
		// amounts go out as shown.
		assertEquals("{bl=1, bolixian=2, chejia=150000, cheliangxian=1, chengkexian=3万, city=1, daoqiangxian=1, "
				+ "hh=1, huahenxian=5000, phone=13800000000, province=19, sanzexian=20万, sheshuixian=0, "
				+ "sijixian=2万, ziranxian=1}", sent(backend.Backend.insurance().get(0)));
		Screens.ok();
		// After success the form resets: province hint, default amount, 1万 twice, empty chejia and
		// phone, and every cover unselected.
		assertEquals(resetProvince + " " + resetAmount + " 1万 1万  ", text(a, p + "insurance_provinse") + " "
				+ text(a, p + "one_text2") + " " + text(a, p + "two_text2") + " " + text(a, p + "three_text2")
				+ " " + text(a, p + "insurance_chejia") + " " + text(a, p + "insurance_phone"));
		for (String c : covers) {
			taken(a, p + c, false);
		}
	}

	/** Checks a cover's pictures, the colour of its text and, for glass and scratch, its extra choice. */
	private static void taken(Activity a, String cover, boolean on) throws Exception {
		// A selected cover shows the press drawables; an unselected one shows the on drawables.
		assertEquals(on ? R.drawable.gouxuan_press : R.drawable.gouxuan_on, picture(a, cover + "_gou"));
		// Only four and five use the basic picture and have a buji image to check.
		boolean basic = cover.endsWith("four") || cover.endsWith("five");
		int jiben = basic ? (on ? R.drawable.jiben_press : R.drawable.jiben_on)
				: (on ? R.drawable.fujia_press : R.drawable.fujia_on);
		assertEquals(jiben, picture(a, cover + "_jiben"));
		if (basic) {
			assertEquals(on ? R.drawable.buji_press : R.drawable.buji_on, picture(a, cover + "_buji"));
		}
		// Selected text is black; unselected text is #acacac.
		int colour = on ? a.getResources().getColor(R.color.black) : Color.parseColor("#acacac");
		assertEquals(colour, ((TextView) a.findViewById(id(cover + "_text1"))).getCurrentTextColor());
		if (cover.endsWith("six") || cover.endsWith("seven")) {
			assertEquals(on ? View.VISIBLE : View.INVISIBLE, a.findViewById(id(cover + "_buji")).getVisibility());
		}
	}

	private static void answer(String msg) throws Exception {
		// Waits until a dialog is showing with exactly this message.
		Screens.waitFor(() -> Screens.dialog() != null && Screens.dialog().isShowing()
				&& msg.equals(shadowOf(Screens.dialog()).getMessage().toString()));
	}

	private static int id(String name) throws Exception {
		// Resolves the id by field name, so a misspelt name throws and fails the test.
		return R.id.class.getField(name).getInt(null);
	}

	private static String text(Activity a, String name) throws Exception {
		return Screens.text(a, id(name));
	}

	private static void click(Activity a, String name) throws Exception {
		Screens.click(a, id(name));
	}

	private static int picture(Activity a, String name) throws Exception {
		return shadowOf(((ImageView) a.findViewById(id(name))).getDrawable()).getCreatedFromResId();
	}

	private static String sent(Map<String, String> request) {
		// Works on a sorted copy so the stored record is not changed, and drops sappid and addtime
		// because they vary between runs.
		Map<String, String> copy = new java.util.TreeMap<>(request);
		copy.keySet().removeAll(List.of("sappid", "addtime"));
		return copy.toString();
	}
}
