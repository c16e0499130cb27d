/*
 * Drives Pay, where a logged-in account picks a shop, an amount and a channel, and is sent to
 * PaymentActivity with a charge the backend made. A shop reaches Pay in one of two ways. It can
 * come from a scanned code, through CaptureActivity's result, or from PaySelect, which starts a
 * new Pay carrying the choice. Coupons come from Pay_select_quan for the chosen shop. payAndCheck
 * reads the charge from the started intent and checks channel, amount in fen, subject and order
 * number, then runs PaymentActivity and hands its cancel result back to Pay.
 */
package com.ixnevio.lexiche.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevio.lexiche.MainActivity;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.Screens;
import com.ixnevio.lexiche.domain.Coupons;
import com.pingplusplus.android.PaymentActivity;
import com.zxing.activity.CaptureActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Paying a shop chosen from the list or scanned, and paying with a coupon. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {

	@Test
	public void payAShopChosenOrScanned() throws Exception {
		Pay pay = openPay();
		Screens.type(pay, R.id.pay_edit, "30");
		Screens.click(pay, R.id.pay_select);
		// Without a stored account the pay button toasts a login prompt. After loginAs the same
		// button complains only that no channel is chosen.
		assertEquals("您还没登陆，请先登陆！", Screens.toast());
		Screens.loginAs("1001");
		Screens.type(pay, R.id.pay_edit, "30");
		Screens.click(pay, R.id.pay_select);
		assertEquals("请选择支付方式！", Screens.toast());

		// Scan shop 104's QR code; after choosing WeChat the coupons are still the scanned shop's.
		scan(pay, "http://www.carwash.example/index.php/Api/Carshop/getShopInfo?id=104");
		Screens.waitFor(() -> Screens.text(pay, R.id.pay_tv).equals("王府井精洗中心"));
		Screens.click(pay, R.id.pay_weixin);
		Screens.click(pay, R.id.pay_select_quan);
		// The coupon screen gets companytoid 104, the scanned shop's id, even after the channel
		// changes.
		assertEquals("104", shadowOf(pay).getNextStartedActivity().getStringExtra("companytoid"));
		// Then pay it 12.5 yuan (1250 fen) by Alipay.
		Screens.click(pay, R.id.pay_zhifubao);
		// Each channel sets the select drawable on one of two markers; selectedRes reads the
		// resource each background came from.
		assertEquals(R.drawable.select, selectedRes(pay, R.id.pay_select_right));
		// 12.5 yuan must reach the charge as 1250, the amount being in hundredths.
		payAndCheck(pay, "12.5", "alipay", 1250, "618bab88f103fbb0fcbb33a0e1cd0e36", "王府井精洗中心");

		// Choose shop 102 from the list, nearest first, pay it by WeChat.
		Screens.click(pay, R.id.pay_tv);
		PaySelect select = Screens.next(pay, PaySelect.class);
		ListView list = select.findViewById(R.id.pay_list);
		Screens.waitFor(() -> list.getAdapter() != null);
		// PaySelect lists all 14 shops at once, nearest first, from 0.3 to 9.0 km.
		assertEquals(14, list.getAdapter().getCount());
		assertEquals("天安洗车坊 距离：0.3公里", row(list, 0));
		assertEquals("北苑自助洗车 距离：9.0公里", row(list, 13));
		// Item 1 is the second nearest shop. PaySelect answers by starting a new Pay with it, not
		// by returning a result.
		shadowOf(list).performItemClick(1);
		Pay chosen = Screens.next(select, Pay.class);
		assertEquals("前门汽车美容", Screens.text(chosen, R.id.pay_tv));
		Screens.click(chosen, R.id.pay_zhifubao);
		// Choosing the other channel last must move the select drawable to the left marker and
		// clear the right one.
		Screens.click(chosen, R.id.pay_weixin);
		assertEquals(R.drawable.select, selectedRes(chosen, R.id.pay_select_left));
		assertEquals(R.color.transparent, selectedRes(chosen, R.id.pay_select_right));
		// 25 yuan gives 2500 in the charge.
		payAndCheck(chosen, "25", "wx", 2500, "90be022251077e3488c998613214df74", "前门汽车美容");
	}

	@Test
	public void shopListOpensWithNoLocationSaved() throws Exception {
		// This Pay is opened straight from MainActivity without a fix, yet the shop list must
		// still load all 14 shops.
		Pay pay = Screens.fromMain(R.id.img_washcars, Pay.class);
		Screens.click(pay, R.id.pay_tv);
		ListView list = Screens.next(pay, PaySelect.class).findViewById(R.id.pay_list);
		Screens.waitFor(() -> list.getAdapter() != null);
		assertEquals(14, list.getAdapter().getCount());
	}

	@Test
	public void payWithACoupon() throws Exception {
		Screens.loginAs("1001");
		Pay pay = openPay();
		// Before a shop is chosen, the coupon button only toasts.
		Screens.click(pay, R.id.pay_select_quan);
		assertEquals("请先选择洗车店，再用洗车券支付！", Screens.toast());

		pay = choose(pay, "天安洗车坊");
		ListView list = coupons(pay);
		// Coupon 502, at position 1, is used, and the reopened list must no longer hold it.
		assertEquals("501 502 503", ids(list));
		shadowOf(list).performItemClick(1);
		// Screens.ok confirms the use, and success comes back as a dialog message once the reply
		// is handled.
		Screens.ok();
		Screens.waitFor(() -> "支付成功".equals(message()));
		assertEquals("501 503", ids(coupons(pay)));

		pay = choose(pay, "西单快洗");
		Screens.click(pay, R.id.pay_select_quan);
		Screens.next(pay, Pay_select_quan.class);
		// For this shop Pay_select_quan answers with a dialog message instead of a coupon list.
		Screens.waitFor(() -> message().startsWith("您还未选择店铺或者该店铺还未绑定微信"));
	}

	/** MainActivity with a location fix saved, then its Pay entry. */
	private static Pay openPay() throws Exception {
		MainActivity main = Screens.main();
		Screens.fix(Screens.LAT, Screens.LNG);
		// Waits until MainActivity has written the fix into the location preferences, before Pay
		// is opened.
		Screens.waitFor(() -> !main.getSharedPreferences("location", 0).getString("Latitude", "").isEmpty());
		Screens.click(main, R.id.img_washcars);
		return Screens.next(main, Pay.class);
	}

	/** Opens the scanner from Pay, types the code and hands the scanner's result back to Pay. */
	private static void scan(Pay pay, String code) {
		Screens.click(pay, R.id.pay_saoma_tv);
		// The intent is peeked before Screens.next consumes it, because receiveResult needs that
		// same intent to match the request.
		Intent intent = shadowOf(pay).peekNextStartedActivity();
		CaptureActivity capture = Screens.next(pay, CaptureActivity.class);
		// Filling resultText and pressing okButton sets the scanner's result, which the test then
		// hands to Pay itself.
		capture.resultText.setText(code);
		capture.okButton.performClick();
		shadowOf(pay).receiveResult(intent, shadowOf(capture).getResultCode(), shadowOf(capture).getResultIntent());
	}

	/** Pays the amount, checks the charge the backend made, and lets the payment stand-in answer. */
	private static void payAndCheck(Pay pay, String amount, String channel, int fen, String md5,
			String company) throws Exception {
		Screens.type(pay, R.id.pay_edit, amount);
		Screens.click(pay, R.id.pay_select);
		// Pay starts the next screen only after the backend's reply, so the test waits for that
		// start.
		Screens.waitFor(() -> shadowOf(pay).peekNextStartedActivity() != null);
		Intent intent = shadowOf(pay).getNextStartedActivity();
		// The intent resolves through an alias whose target is PaymentActivity.
		assertEquals(PaymentActivity.class.getName(),
				pay.getPackageManager().resolveActivity(intent, 0).activityInfo.targetActivity);
		JSONObject charge = new JSONObject(intent.getStringExtra(PaymentActivity.EXTRA_CHARGE));
		assertEquals(channel, charge.getString("channel"));
		assertEquals(fen, charge.getInt("amount"));
		assertEquals("付给" + company, charge.getString("subject"));
		// The order number must end with the account id 1001 followed by the md5 argument.
		assertTrue(charge.getString("order_no").endsWith("1001" + md5));
		assertEquals(false, charge.getBoolean("paid"));
		// Run with this intent, PaymentActivity sets RESULT_CANCELED with pay_result cancel, and
		// that result is fed back into Pay.
		PaymentActivity payment = Robolectric.buildActivity(PaymentActivity.class, intent).setup().get();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(payment).getResultCode());
		assertEquals("cancel", shadowOf(payment).getResultIntent().getStringExtra("pay_result"));
		shadowOf(pay).receiveResult(intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
	}

	private static int selectedRes(Activity activity, int id) {
		// getCreatedFromResId gives the drawable or color resource a background was made from, so
		// a color such as transparent compares the same way.
		return shadowOf(activity.findViewById(id).getBackground()).getCreatedFromResId();
	}

	private static String row(ListView list, int i) {
		View v = list.getAdapter().getView(i, null, list);
		return ((TextView) v.findViewById(R.id.select_item_text)).getText() + " "
				+ ((TextView) v.findViewById(R.id.pay_licheng_tv)).getText();
	}

	/** Chooses the shop in PaySelect, opened from Pay's shop field; returns the Pay it starts. */
	private static Pay choose(Pay pay, String company) throws Exception {
		Screens.click(pay, R.id.pay_tv);
		PaySelect select = Screens.next(pay, PaySelect.class);
		ListView list = select.findViewById(R.id.pay_list);
		Screens.waitFor(() -> list.getAdapter() != null);
		int i = 0;
		// Scans the items for the company; if none matches, getItem runs past the last position
		// and the test errors.
		while (!((Pay_data) list.getAdapter().getItem(i)).getCompany().equals(company)) {
			i++;
		}
		shadowOf(list).performItemClick(i);
		Pay chosen = Screens.next(select, Pay.class);
		// The new Pay must show the chosen company in its shop field.
		assertEquals(company, Screens.text(chosen, R.id.pay_tv));
		return chosen;
	}

	/** Opens Pay_select_quan from Pay's coupon button and waits for its list. */
	private static ListView coupons(Pay pay) throws Exception {
		Screens.click(pay, R.id.pay_select_quan);
		Pay_select_quan quan = Screens.next(pay, Pay_select_quan.class);
		ListView list = quan.findViewById(R.id.pay_youhuiquan_list);
		Screens.waitFor(() -> list.getAdapter() != null);
		return list;
	}

	private static String ids(ListView list) {
		StringBuilder s = new StringBuilder();
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Coupon ids in list order, separated by spaces.
			s.append(i == 0 ? "" : " ").append(((Coupons) list.getAdapter().getItem(i)).getId());
		}
		return s.toString();
	}

	private static String message() {
		AlertDialog dialog = Screens.dialog();
		// Empty when no dialog exists yet, so waitFor can poll this before the reply arrives.
		return dialog == null ? "" : String.valueOf(shadowOf(dialog).getMessage());
	}
}
