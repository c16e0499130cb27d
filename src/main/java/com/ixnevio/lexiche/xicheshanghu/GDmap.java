/*
 * Shows a map with one marker at the position in the park_Latitude and park_Longitude extras, at
 * zoom level 16. It forwards each activity lifecycle call to MapView, as the AMap SDK requires.
 * The only click source is the back control, which finishes the screen.
 */
package com.ixnevio.lexiche.xicheshanghu;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.ixnevio.lexiche.R;

// 地图：在传入的停车场位置放一个标记，并把镜头移到那里
public class GDmap extends Activity implements View.OnClickListener {
	private MapView mapView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map);
		findViewById(R.id.daohang_back).setOnClickListener(this);
		mapView = (MapView) findViewById(R.id.map);
		// MapView must receive onCreate with the saved state before getMap is used.
		mapView.onCreate(savedInstanceState);
		AMap aMap = mapView.getMap();
		// Both extras are strings parsed with Double.valueOf; a missing extra or a non-numeric
		// value throws, and onCreate fails.
		LatLng point = new LatLng(Double.valueOf(getIntent().getStringExtra("park_Latitude")),
				Double.valueOf(getIntent().getStringExtra("park_Longitude")));
		aMap.addMarker(new MarkerOptions().position(point));
		// 16 is the zoom level the camera uses, centred on the marker.
		aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(point, 16));
	}

	@Override
	protected void onResume() {
		super.onResume();
		mapView.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mapView.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only daohang_back is registered, so any click here means going back.
		finish();
	}
}
