/*
 * Lists the shops for payment and returns the chosen one to Pay. MyTask reads the saved location
 * in the background, requests and parses the shop list, then on the main thread copies each
 * WashCarList into a Pay_data for PayAdapter. An item click restarts Pay with the shop's name, md5
 * login value, id and tag "2", which Pay's onCreate and click handlers read.
 */
package com.ixnevio.lexiche.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.domain.WashCarList;
import com.ixnevio.lexiche.http.HttpUtils;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.util.ArrayList;
import java.util.List;

public class PaySelect extends Activity implements View.OnClickListener {
	private PayAdapter adapter;
	private List<Pay_data> datalist = new ArrayList<Pay_data>();
	private ListView pay_select_list;
	private ImageButton pay_select_back;
	/**
	 * psize=9999 asks for everything in one page; the current position is added as query
	 * parameters in doInBackground.
	 */
	private String carpath = "http://www.carwash.example/index.php/Api/Carshop/getCityShop?p=1&psize=9999";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay_select);
		pay_select_back = (ImageButton) findViewById(R.id.pay_select_back);
		pay_select_back.setOnClickListener(this);
		pay_select_list = (ListView) findViewById(R.id.pay_list);
		new MyTask().execute();
	}

	public class MyTask extends AsyncTask<String, Void, List<WashCarList>> {

		@Override
		protected void onPostExecute(final List<WashCarList> result) {
			super.onPostExecute(result);
			// 把数据放入pay_data对象中，然后，用list集合添加，通过ListView显示。
			for (int i = 0; i < result.size(); i++) {
				Pay_data item = new Pay_data(result.get(i).getCompany(), result
						.get(i).getMd5_user_login(), result.get(i).getDistance());
				datalist.add(item);
			}
			adapter = new PayAdapter(PaySelect.this, datalist,
					R.layout.pay_select_item);
			pay_select_list.setAdapter(adapter);
			pay_select_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent company = new Intent(PaySelect.this, Pay.class);
					company.putExtra("pay_company", result.get(position)
							.getCompany());
					company.putExtra("pay_md5", result.get(position)
							.getMd5_user_login());
					company.putExtra("id_company", String.valueOf(result.get(position).getId()));
					// CLEAR_TOP removes this list and any other activities above a Pay that is
					// already in the task.
					company.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					company.putExtra("tag", "2");
					startActivity(company);
				}
			});
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected List<WashCarList> doInBackground(String... params) {
			SharedPreferences sharedPreferences = getSharedPreferences(
					"location", Context.MODE_APPEND);
			// 得到对应的位置信息，还未保存位置时为null
			String lat = sharedPreferences.getString("Latitude", "");
			String lng = sharedPreferences.getString("Longitude", "");
			// An unsaved coordinate stays null, and concatenation writes "null" into the query,
			// e.g. "&nowpos_x=null". x carries longitude and y latitude.
			Double Latitude = lat.isEmpty() ? null : Double.valueOf(lat);
			Double Longitude = lng.isEmpty() ? null : Double.valueOf(lng);
			String str = HttpUtils.getJsonString(carpath + "&nowpos_x="
					+ Longitude + "&nowpos_y=" + Latitude);// 获取所有的Json数据
			return JsonTools.getCarList(str);
		}

	}

	@Override
	public void onClick(View view) {
		Intent pay_select_back;
		switch (view.getId()) {
		case R.id.pay_select_back:
			// The back button also reopens Pay with tag "2" but without pay_company, so Pay shows
			// no shop name.
			pay_select_back = new Intent(PaySelect.this, Pay.class);
			pay_select_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			pay_select_back.putExtra("tag", "2");
			startActivity(pay_select_back);
			break;
		}
	}

}
