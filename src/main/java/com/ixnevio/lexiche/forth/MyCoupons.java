/*
 * Lists the user's coupons in one ListView under two tabs, current and past. onCreate builds the
 * request URL from the stored id and sends one GET. On code 200 the response is split into two
 * lists kept in fields, and the current list is shown. Each tab button builds a new adapter over
 * its stored list and moves the blue highlight to its own indicator. Before a 200 response
 * arrives, or after any other code, both lists stay empty, so either tab shows nothing.
 */
package com.ixnevio.lexiche.forth;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.domain.Coupons;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：获取优惠券的信息页面
 */

public class MyCoupons extends Activity implements View.OnClickListener {

	private ImageButton mycoupons_back;
	private ImageView keyong_image;
	private ImageView lishi_image;
	private ListView mycoupons_lv;
	private Button wsybutton;
	private Button ygqbutton;

	// 接口路径
	private String Coupons_path = "http://api.carwash.example/index.php/Api/Coupons/getCouponsList?sappid=";
	/**
	 * Full URL: the base path plus the stored id, or nothing after "sappid=" when no id is stored.
	 */
	private String CouponsPATH;

	private CouponsAdapter1 adappter1;// 有效优惠券适配器
	private CouponsAdapter2 adappter2;// 无效优惠券适配器

	/**
	 * Replaced, not filled, by the response on code 200. The tab buttons read whichever list these
	 * fields hold when tapped.
	 */
	private List<Coupons> data1 = new ArrayList<Coupons>();// 存可用优惠券
	private List<Coupons> data2 = new ArrayList<Coupons>();// 存历史优惠券

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycoupons);
		// 获取到id
		SharedPreferences id = getSharedPreferences("username",
				Context.MODE_PRIVATE);
		CouponsPATH = Coupons_path + id.getString("sappid", "");

		mycoupons_lv = (ListView) findViewById(R.id.mycoupons_lv);
		wsybutton = (Button) findViewById(R.id.wsybutton);
		ygqbutton = (Button) findViewById(R.id.ygqbutton);
		mycoupons_back = (ImageButton) findViewById(R.id.mycoupons_back);
		keyong_image = (ImageView) findViewById(R.id.keyong_image);
		lishi_image = (ImageView) findViewById(R.id.lishi_image);
		mycoupons_back.setOnClickListener(this);
		wsybutton.setOnClickListener(this);
		ygqbutton.setOnClickListener(this);

		getCoupons(CouponsPATH);
	}

	// 重置按钮状态
	protected void resetbutton() {
		// Clears both indicators so that only the one set next is highlighted after a tab press.
		keyong_image.setBackgroundResource(R.color.white);
		lishi_image.setBackgroundResource(R.color.white);
	}


	private void getCoupons(String path) {
		HttpUtils h = new HttpUtils();
		h.configCurrentHttpCacheExpiry(0);
		h.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
			
			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				
				// Only codes 420, 200 and 410 are handled. Any other code gives no message and
				// leaves the list as it was.
				String code = JsonTools.getcode(responseInfo.result);
				if ("420".equals(code)) {
					Toast.makeText(MyCoupons.this,
							"您绑定的车还没有优惠券,请确认您的爱车信息！", Toast.LENGTH_SHORT).show();
				} else if ("200".equals(code)) {

					data1 = JsonTools.getcouponsdata1(responseInfo.result);
					// An empty current list still gets its adapter set below, after the toast.
					if (data1.size() == 0) {
						Toast.makeText(
								MyCoupons.this,
								"您的优惠券已经使用完了，请密切关注我们乐洗车的活动获取优惠券！",
								Toast.LENGTH_LONG).show();
					}
					data2 = JsonTools.getcouponsdata2(responseInfo.result);
					Log.e("TAG", data1.toString());
					Log.e("TAG", data2.toString());

					// 适配填充数据
					adappter1 = new CouponsAdapter1(MyCoupons.this,
							data1, R.layout.mycoupons_item);
					// The current list is shown after loading without changing either tab
					// indicator.
					mycoupons_lv.setAdapter(adappter1);
				} else if ("410".equals(code)) {
					Toast.makeText(MyCoupons.this, "请确认您的爱车信息！", Toast.LENGTH_SHORT)
							.show();
				}
				
			
			}
			
			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(MyCoupons.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}
		});
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mycoupons_back:
			finish();
			break;

		case R.id.wsybutton:
			resetbutton();
			keyong_image.setBackgroundResource(R.color.blue_zhi);
			// A new adapter is built on each tap, so the list shows the data held at that moment.
			adappter1 = new CouponsAdapter1(MyCoupons.this, data1,
					R.layout.mycoupons_item);
			mycoupons_lv.setAdapter(adappter1);
			break;
		case R.id.ygqbutton:
			resetbutton();
			lishi_image.setBackgroundResource(R.color.blue_zhi);
			adappter2 = new CouponsAdapter2(MyCoupons.this, data2,
					R.layout.mycoupons_item);
			mycoupons_lv.setAdapter(adappter2);
			break;
		}
	}
}
