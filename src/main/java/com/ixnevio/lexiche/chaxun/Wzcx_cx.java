/*
 * Reads a URL from the launching Intent extra "path2end" and sends an asynchronous GET to it with
 * xUtils HttpUtils, keeping a progress dialog up until a callback arrives. On success, JsonTools
 * reads the body into Ill records and also reads a status code from it. The codes "500" and
 * "203607" each show their own toast. Any other code turns each record into one row map for a
 * SimpleAdapter, and the fine and point totals go to a header text view. The back button returns
 * to Wzcx, and ToDBC folds full-width characters in two text columns to ASCII.
 */
package com.ixnevio.lexiche.chaxun;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.domain.Ill;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Wzcx_cx extends Activity implements OnClickListener {

	private ListView list;
	private ProgressDialog dialog;
	private List<Map<String, Object>> sim_data;
	private SimpleAdapter sim_adapter;
	private String url;
	private ImageButton wzcx_back1;
	private TextView wzcx_zongji;
	/**
	 * Running totals; they only grow and are never reset, so a second successful callback in the
	 * same instance would add to the earlier sums. Decimal values are summed exactly.
	 */
	private BigDecimal jine = BigDecimal.ZERO;
	private BigDecimal jifen = BigDecimal.ZERO;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wzcx_cx);
		Intent intent = getIntent();
		url = intent.getStringExtra("path2end");
		intent.getStringExtra("car_card");
		dialog = new ProgressDialog(this);
		dialog.setMessage("正在接收数据...");

		wzcx_back1 = (ImageButton) findViewById(R.id.wzcx_back1);
		wzcx_back1.setOnClickListener(this);
		wzcx_zongji = (TextView) findViewById(R.id.wzcx_zongji);
		// The request is sent before the list view is looked up; this relies on the callback
		// arriving on a later turn of the main thread, once onCreate has returned.
		getJson(url);

		list = (ListView) findViewById(R.id.wzcx_list);
		dialog.show();
		
	}

	private void getJson(String url) {
		HttpUtils httputils = new HttpUtils();
		httputils.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						// On a network or HTTP failure only a toast is shown; the list gets no
						// adapter and the totals stay untouched.
						Toast.makeText(Wzcx_cx.this, "连接失败", Toast.LENGTH_SHORT)
								.show();
						dialog.dismiss();
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// The records are parsed before the status code is checked, so on an error
						// code this list is built and then ignored.
						List<Ill> illist = JsonTools.getilleg(response.result);
						if (JsonTools.getcode(response.result).equals(
								"500")) {
							Toast.makeText(Wzcx_cx.this, "您填写的信息有误！",
									Toast.LENGTH_SHORT).show();
						} else if (JsonTools.getcode(response.result)
								.equals("203607")) {
							Toast.makeText(Wzcx_cx.this, "交管局网络原因暂时无法查询！",
									Toast.LENGTH_SHORT).show();
						} else {
							if (!illist.isEmpty()) {

								sim_data = new ArrayList<Map<String, Object>>();

								for (int i = 0; i < illist.size(); i++) {
									Map<String, Object> map = new HashMap<String, Object>();
									// Each key put here must also appear in the from-array passed
									// to the SimpleAdapter below, which binds keys to view ids by
									// position.
									map.put("date", illist.get(i).getDate());
									map.put("area",
											ToDBC(illist.get(i).getArea()));
									map.put("act",
											ToDBC(illist.get(i).getAct()));
									map.put("fen", illist.get(i).getFen());
									map.put("money", illist.get(i).getMoney());
									// An empty or non-numeric money or points value adds
									// nothing to its total; the record is still shown.
									try {
										jine = jine.add(new BigDecimal(illist.get(i)
												.getMoney()));
									} catch (NumberFormatException e) {
									}
									try {
										jifen = jifen.add(new BigDecimal(illist.get(i)
												.getFen()));
									} catch (NumberFormatException e) {
									}

									// Only the exact string "1" counts as handled; "0", an empty
									// string or any other value shows the unhandled label, and a
									// null value would throw here.
									if (illist.get(i).getHandled().equals("1")) {
										map.put("handled", "已处理");
									} else {
										map.put("handled", "未处理");
									}
									sim_data.add(map);
								}

								// from[i] fills to[i], so "date" goes to wzcx_timetv, "area" to
								// wzcx_areatv and so on down both arrays; adding or reordering a
								// column means editing both arrays together.
								sim_adapter =
										new SimpleAdapter(Wzcx_cx.this,
												sim_data, R.layout.wzcx_cx_item,
												new String[] { "date", "area",
														"act", "fen", "money",
														"handled" }, new int[] {
														R.id.wzcx_timetv,
														R.id.wzcx_areatv,
														R.id.wzcx_acttv,
														R.id.wzcx_fentv,
														R.id.wzcx_moneytv,
														R.id.wzcx_handledtv });

								list.setAdapter(sim_adapter);
								// BigDecimal prints the exact sum with the larger input scale:
								// money "200" and "50.5" give "250.5", and points "3" and "6" give
								// "9", so the header reads "...合计罚款金额:250.5元扣分：9分".
								wzcx_zongji.setText("交通违法记录\n合计罚款金额:" + jine
										+ "元" + "扣分：" + jifen + "分");
							} else {
								Toast.makeText(Wzcx_cx.this, "您没有违章记录！",
										Toast.LENGTH_SHORT).show();
							}
						}

						// Reached on every success branch; onFailure dismisses it too.
						dialog.dismiss();
					}

				});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// With FLAG_ACTIVITY_CLEAR_TOP, if a Wzcx is already in this task's back stack, the
		// activities above it, this one included, are closed rather than stacking another screen
		// on top.
		case R.id.wzcx_back1:
			Intent intent = new Intent(this, Wzcx.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		}

	}

	/**
	 * 全角转半角
	 * 
	 * @param input
	 *            String.
	 * @return 半角字符串
	 */
	public static String ToDBC(String input) {
		// The input must be non-null, since toCharArray is called on it directly; changes go into
		// that char array and a new string is returned.
		char c[] = input.toCharArray();
		for (int i = 0; i < c.length; i++) {
			if (c[i] == '\u3000') {
				c[i] = ' ';
			} else if (c[i] > '\uFF00' && c[i] < '\uFF5F') {
				// 65248 is 0xFEE0, the fixed gap between a full-width form and its ASCII
				// character; with both bounds above exclusive, U+FF01 to U+FF5E are shifted, so
				// 'Ａ' (U+FF21, 65313) becomes 65313 − 65248 = 65, 'A'.
				c[i] = (char) (c[i] - 65248);

			}
		}
		return new String(c);
	}

}
