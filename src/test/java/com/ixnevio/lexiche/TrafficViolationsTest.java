/*
 * Drives the violations query. Wzcx picks a province and city from dialog lists, which fills the
 * city and plate prefix, and its query button starts Wzcx_cx with the plate and engine numbers.
 * Wzcx_cx lists each record as time, place, act, points, fine and state, and totals fines and
 * points in a header text. Other checks cover the toasts for no records, wrong details and a
 * failed connection. They also cover ToDBC's full-width to half-width conversion and
 * JsonTools.getilleg reading records from data.result.lists.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevio.lexiche.chaxun.Wzcx;
import com.ixnevio.lexiche.chaxun.Wzcx_cx;
import com.ixnevio.lexiche.domain.Ill;
import com.ixnevio.lexiche.jsontool.JsonTools;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

/** The traffic violations query: Wzcx's form, Wzcx_cx's records, and what they rest on. */
@RunWith(RobolectricTestRunner.class)
public class TrafficViolationsTest {

	@Test
	public void queryListsRecordsOrSaysWhyNot() throws Exception {
		Wzcx form = Screens.fromMain(R.id.img_weizhang, Wzcx.class);
		// Without a province the city button only toasts; no dialog opens.
		Screens.click(form, R.id.wzcx_city_l);
		assertEquals("请先选择省份！", Screens.toast());
		// Screens.pick clicks until the dialog's list has items, so it also waits for the province
		// list to load.
		assertEquals(List.of("北京", "上海", "广东"), Screens.items(Screens.pick(form, R.id.wzcx_provense_l, 0)));
		Screens.pick(form, R.id.wzcx_city_l, 0);
		// Province 0 then city 0 set the city text and the plate prefix shown beside the plate
		// field.
		assertEquals("北京 京A", Screens.text(form, R.id.wzcx_city) + " " + Screens.text(form, R.id.wzcx_carid));

		Wzcx_cx records = query(form, "12345", "512345");
		Screens.waitFor(() -> ((ListView) records.findViewById(R.id.wzcx_list)).getAdapter() != null);
		ListView list = records.findViewById(R.id.wzcx_list);
		// The totals follow from these rows: fines 200 + 100 + 50 = 350 and points 3 + 0 + 6 = 9,
		// counting the handled record too.
		assertEquals(3, list.getCount());
		assertEquals("2015-03-12 08:30:00|北京市东城区长安街(东单路口)|机动车违反禁止标线指示的(A类)|3|200|未处理", row(list, 0));
		assertEquals("2015-05-20 18:05:00|朝阳区东三环北路12号|机动车违反规定停放、临时停车的|0|100|已处理", row(list, 1));
		assertEquals("2015-07-02 09:41:00|海淀区中关村大街 北向南|驾驶机动车违反道路交通信号灯通行的(B类)|6|50|未处理", row(list, 2));
		assertEquals("交通违法记录\n合计罚款金额:350元扣分：9分", Screens.text(records, R.id.wzcx_zongji));
		// The back button starts Wzcx rather than only finishing.
		Screens.click(records, R.id.wzcx_back1);
		assertEquals(Wzcx.class.getName(), shadowOf(records).getNextStartedActivity().getComponent().getClassName());

		Screens.pick(form, R.id.wzcx_provense_l, 1);
		Screens.pick(form, R.id.wzcx_city_l, 0);
		Wzcx_cx sh = query(form, "88888", "990011");
		Screens.waitFor(() -> ((ListView) sh.findViewById(R.id.wzcx_list)).getAdapter() != null);
		// A fractional fine total keeps its decimal, as in 200.5.
		assertEquals("交通违法记录\n合计罚款金额:200.5元扣分：2分", Screens.text(sh, R.id.wzcx_zongji));

		Screens.pick(form, R.id.wzcx_provense_l, 2);
		assertEquals(List.of("广州", "深圳", "佛山", "东莞"), Screens.items(Screens.pick(form, R.id.wzcx_city_l, 1)));
		query(form, "12345", "667788");
		Screens.waitFor(() -> "您没有违章记录！".equals(Screens.toast()));
		// With engine number 667788 the query is answered with no records, and with 000000 as
		// wrong details. After Screens.offline the 667788 query fails to connect.
		query(form, "12345", "000000");
		Screens.waitFor(() -> "您填写的信息有误！".equals(Screens.toast()));
		Screens.offline();
		query(form, "12345", "667788");
		Screens.waitFor(() -> "连接失败".equals(Screens.toast()));
		// The latest dialog must not be left showing after the connection failure.
		assertFalse(Screens.dialog().isShowing());
	}

	@Test
	public void toDbcTurnsFullWidthHalfWidth() {
		// Full-width letters, digits and punctuation, and the ideographic space U+3000, become
		// ASCII. A CJK character and U+FF00 and U+FF5F, just outside the converted range, are
		// kept.
		assertEquals("A z 0~!", Wzcx_cx.ToDBC("Ａ\u3000ｚ\u3000０～！"));
		assertEquals("中\uFF00\uFF5F", Wzcx_cx.ToDBC("中\uFF00\uFF5F"));
	}

	@Test
	public void recordsSitUnderDataResultLists() {
		// Records are read only from data.result.lists, with every field kept as the string given.
		List<Ill> ills = JsonTools.getilleg("{\"code\":\"200\",\"data\":{\"result\":{\"lists\":[{\"date\":\"d\","
				+ "\"area\":\"a\",\"act\":\"x\",\"fen\":\"3\",\"money\":\"200\",\"handled\":\"1\"}]}}}");
		Ill ill = ills.get(0);
		assertEquals("1 d a x 3 200 1", ills.size() + " " + ill.getDate() + " " + ill.getArea() + " " + ill.getAct()
				+ " " + ill.getFen() + " " + ill.getMoney() + " " + ill.getHandled());
		// A reply with code 500 and no data, and one with lists directly under data, both give an
		// empty list rather than an exception.
		assertEquals(0, JsonTools.getilleg("{\"code\":\"500\"}").size());
		assertEquals(0, JsonTools.getilleg("{\"data\":{\"lists\":[]}}").size());
	}

	/**
	 * Fills the plate and engine fields, taps the query and opens the Wzcx_cx it starts, so each
	 * call consumes one start.
	 */
	private static Wzcx_cx query(Wzcx form, String plate, String engine) {
		Screens.type(form, R.id.wzcx_et1, plate);
		Screens.type(form, R.id.wzcx_et2, engine);
		Screens.click(form, R.id.wzcx_chaxun);
		return Screens.next(form, Wzcx_cx.class);
	}

	/**
	 * Joins the row's six fields with | in display order.
	 */
	private static String row(ListView list, int position) {
		View row = list.getAdapter().getView(position, null, list);
		StringBuilder sb = new StringBuilder();
		for (int id : new int[] { R.id.wzcx_timetv, R.id.wzcx_areatv, R.id.wzcx_acttv, R.id.wzcx_fentv,
				R.id.wzcx_moneytv, R.id.wzcx_handledtv }) {
			sb.append(sb.length() > 0 ? "|" : "").append(((TextView) row.findViewById(id)).getText());
		}
		return sb.toString();
	}
}
