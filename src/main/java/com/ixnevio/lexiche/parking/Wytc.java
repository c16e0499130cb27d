/*
 * Finds car parks within 2000 metres of the device and lists them. onCreate starts a location
 * request through LocationManagerProxy. When onLocationChanged(AMapLocation) delivers a fix, it is
 * stored in location, a progress dialog is shown, and search runs a POI query limited to the fix's
 * city and a 2000 m circle. onPoiSearched closes the dialog, turns each PoiItem into a ParkBean in
 * datalist, and attaches a WytcAdapter. Tapping a row opens GDmap with that car park's
 * coordinates.
 */
package com.ixnevio.lexiche.parking;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiItemDetail;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.xicheshanghu.GDmap;

import java.util.ArrayList;
import java.util.List;

// 无忧停车的Activity界面
public class Wytc extends Activity implements View.OnClickListener, PoiSearch.OnPoiSearchListener, AMapLocationListener,Runnable{
	private ImageButton wytc_back;// 返回按钮
	private List<ParkBean> datalist = new ArrayList<ParkBean>();//停车场list
	private ListView carparklistview; // 停车场列表
	private AMapLocation location;// 定位信息
	private WytcAdapter parkadapter; // 停车场数据Adapter
	private ProgressDialog diolog;
	private LocationManagerProxy mLocationManagerProxy;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.wytc);
		// 返回按钮
		wytc_back = (ImageButton) findViewById(R.id.wytc_back);
		wytc_back.setOnClickListener(this);
		
		// The proxy is kept in a field because onDestroy must release it later.
		mLocationManagerProxy = LocationManagerProxy.getInstance(Wytc.this);
		// 请求定位
		mLocationManagerProxy.requestLocationData("lbs", -1, 2000, this);
		//停车场请求列表
		carparklistview = (ListView) findViewById(R.id.parklist);
		
		// The dialog is only created here. It is shown when a fix arrives and dismissed when the
		// search answers.
		diolog = new ProgressDialog(Wytc.this);
		diolog.setMessage("加载数据中,请稍候...");
		
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releasing the proxy stops location updates from reaching this activity after it is gone.
		mLocationManagerProxy.destroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.wytc_back:// 如果是返回按钮，关闭当前Activity
			this.finish();
			break;

		default:
			break;
		}
	}

	
	/**
	 * The platform Location callbacks and run below are empty and exist only to satisfy the
	 * implemented interfaces; only the AMapLocation overload acts.
	 */
	@Override
	public void onLocationChanged(Location arg0) {

	}

	@Override
	public void onProviderDisabled(String arg0) {

	}

	@Override
	public void onProviderEnabled(String arg0) {

	}

	@Override
	public void onStatusChanged(String arg0, int arg1, Bundle arg2) {

	}

	@Override
	public void run() {

	}

	@Override
	public void onLocationChanged(AMapLocation aMapLocation) {
		// search reads this field, so it must be set before search is called. When more than one
		// fix arrives, each starts another search whose results are appended to the same datalist.
		location = aMapLocation;

		diolog.show();
		search();
		
	}

	@Override
	public void onPoiItemDetailSearched(PoiItemDetail arg0, int arg1) {
		
	}

	@Override
	public void onPoiSearched(PoiResult result, int rcode) {
		diolog.dismiss();
		// Only rcode 0 is handled. On any other code the dialog still closes and the list stays as
		// it was.
		if (rcode==0) {
			List<PoiItem> carlist = result.getPois();
				for (int i = 0; i < carlist.size(); i++) {
					PoiItem item = carlist.get(i);
					ParkBean parkbean = new ParkBean();
					parkbean.setCarpark_name(item.toString());
					parkbean.setCarpark_distance(item.getDistance());
					parkbean.setCarpark_LatLonPoint(item.getLatLonPoint());
					parkbean.setCarpark_address(item.getSnippet());
					datalist.add(parkbean);
				}
				
			// The adapter is rebuilt over the whole datalist every time results arrive, and the
			// row click listener is re-attached with it.
			parkadapter = new WytcAdapter(Wytc.this, datalist, R.layout.wytc_list_item);
			carparklistview.setAdapter(parkadapter);
			//点击前往停车场地点
			carparklistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					Intent park_latlonPoint = new Intent(Wytc.this, GDmap.class);
					park_latlonPoint.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					// position indexes datalist directly, which lines up because the adapter was
					// built from that same list. The coordinates go out as strings, so the
					// receiver has to parse them back, and "park" is sent under TAG_latlonPoinst.
					park_latlonPoint.putExtra("park_Latitude", String.valueOf(datalist.get(position).getCarpark_LatLonPoint().getLatitude()));
					park_latlonPoint.putExtra("park_Longitude", String.valueOf(datalist.get(position).getCarpark_LatLonPoint().getLongitude()));
					park_latlonPoint.putExtra("TAG_latlonPoinst", "park");
					startActivity(park_latlonPoint);
				}
			});
		}
	}
	//搜索周边停车场的方法
	public void search() {
		// The keyword is empty and 停车场 is the category, scoped to the fix's city. setBound then
		// narrows the search to a 2000 m circle around the fix's latitude and longitude.
		PoiSearch.Query query = new PoiSearch.Query("", "停车场", location.getCity());// 搜索停车场
		PoiSearch poiSearch = new PoiSearch(this, query);
		poiSearch.setOnPoiSearchListener(this);
		LatLonPoint lpLatlnPoint = new LatLonPoint(location.getLatitude(),location.getLongitude());
		poiSearch.setBound(new PoiSearch.SearchBound(lpLatlnPoint, 2000, true));
		poiSearch.searchPOIAsyn();
	}
}
