/*
 * Form for a traffic-violation lookup. onCreate fetches the province list. Picking a province
 * clears the city state and fetches that province's cities. Picking a city fills in the plate
 * prefix and the city code. The query button builds a URL-encoded query and passes it, with the
 * full plate, to Wzcx_cx. provenselist and citylist are filled by asynchronous callbacks and read
 * by the dialogs.
 */
package com.ixnevio.lexiche.chaxun;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.domain.Shortprovience;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

// 违章查询表单：选省份、城市，填车牌和发动机号后查询
public class Wzcx extends Activity implements View.OnClickListener {
	/**
	 * wzcx_carid shows the chosen city's plate prefix, which becomes the start of the plate sent
	 * in the query.
	 */
	private TextView wzcx_provense, wzcx_city, wzcx_carid;
	private EditText wzcx_et1, wzcx_et2;
	private List<Provense> provenselist = new ArrayList<Provense>();
	/**
	 * Null until a province's city answer arrives, and set back to null on each province pick; the
	 * city click checks this to refuse early taps.
	 */
	private List<Shortprovience> citylist;
	// 选中城市的代码，未选时为空
	private String city_code = "";
	private String PATH = "http://api.carwash.example/index.php/Api/Weizhang/";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wzcx);
		findViewById(R.id.wzcx_back).setOnClickListener(this);
		findViewById(R.id.wzcx_provense_l).setOnClickListener(this);
		findViewById(R.id.wzcx_city_l).setOnClickListener(this);
		findViewById(R.id.wzcx_chaxun).setOnClickListener(this);
		wzcx_provense = (TextView) findViewById(R.id.wzcx_provense);
		wzcx_city = (TextView) findViewById(R.id.wzcx_city);
		wzcx_carid = (TextView) findViewById(R.id.wzcx_carid);
		wzcx_et1 = (EditText) findViewById(R.id.wzcx_et1);
		wzcx_et2 = (EditText) findViewById(R.id.wzcx_et2);
		get(PATH + "getProvince", null);
	}

	// 省份列表与城市列表都用这个请求，abbr为空时是省份列表
	private void get(String url, final String abbr) {
		// The request runs asynchronously, so the lists change only when the callback runs; a
		// dialog opened before that shows the old list or an empty one.
		new HttpUtils().send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// A null abbr marks the province request; any other value is passed to the city
				// parser.
				if (abbr == null) {
					provenselist = JsonTools.getProvense(arg0.result);
				} else {
					citylist = JsonTools.getShortprovience(arg0.result, abbr);
				}
			}

			// On failure nothing changes: the province list stays as it was, and after a province
			// pick citylist stays null, so the city click keeps asking for a province.
			@Override
			public void onFailure(HttpException arg0, String arg1) {
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wzcx_back:
			finish();
			break;
		case R.id.wzcx_provense_l:
			List<String> names = new ArrayList<String>();
			// Names are built in list order, so a tapped position in the dialog indexes the same
			// element in provenselist.
			for (Provense p : provenselist) {
				names.add(p.getProvense());
			}
			showDialog(names, true);
			break;
		case R.id.wzcx_city_l:
			if (citylist == null) {
				ToastUtil.showToast(this, "请先选择省份！");
			} else {
				List<String> citys = new ArrayList<String>();
				for (Shortprovience s : citylist) {
					citys.add(s.getCity_name());
				}
				showDialog(citys, false);
			}
			break;
		case R.id.wzcx_chaxun:
			// The plate is the prefix plus the typed part; a prefix "AB" and input "12345" give
			// "AB12345".
			String car_card = wzcx_carid.getText().toString() + wzcx_et1.getText().toString();
			Intent intent = new Intent(this, Wzcx_cx.class);
			// Every value is URL-encoded so non-ASCII plate characters survive; if no city was
			// picked, city_code is empty and the query sends "city=" with no value.
			intent.putExtra("path2end", PATH + "query?city=" + encode(city_code)
					+ "&hphm=" + encode(car_card) + "&engineno="
					+ encode(wzcx_et2.getText().toString()));
			intent.putExtra("car_card", car_card);
			startActivity(intent);
			break;
		}
	}

	private String encode(String value) {
		try {
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			// Java platforms are required to support UTF-8, so this fallback to the raw value is
			// not expected to run.
			return value;
		}
	}

	// 弹出省份或城市列表，选中后填入表单
	private void showDialog(List<String> items, final boolean province) {
		// The province flag decides which list the tapped position indexes; items was built from
		// that same list in the same order.
		View view = LayoutInflater.from(this).inflate(R.layout.province_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.provinse_dialog_list);
		final AlertDialog dialog = new AlertDialog.Builder(this).setView(view).create();
		list.setAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, items));
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (province) {
					Provense p = provenselist.get(position);
					wzcx_provense.setText(p.getProvense());
					// Clearing the city label, prefix, code and citylist before the new fetch
					// keeps a city from the old province from being sent with the new one. The
					// short form then goes out as the query parameter and also as abbr, so the
					// callback treats the reply as a city list.
					wzcx_city.setText("请选择城市");
					wzcx_carid.setText("");
					city_code = "";
					citylist = null;
					get(PATH + "getCity?province=" + p.getShort_provense(), p.getShort_provense());
				} else {
					Shortprovience s = citylist.get(position);
					wzcx_city.setText(s.getCity_name());
					wzcx_carid.setText(s.getAbbr());
					city_code = s.getCity_code();
				}
				// The dialog closes only after the form is updated.
				dialog.dismiss();
			}
		});
		dialog.show();
	}
}
