/*
 * Routes each tapped entry on the main screen to its own screen and keeps the latest good location
 * in preferences. onCreate registers this activity as the click listener for every id in ENTRIES
 * and subscribes to location updates. onClick turns the tapped id into an Intent for the target
 * activity. onLocationChanged writes latitude and longitude as text into the "location"
 * preferences, where other screens read them later.
 */
package com.ixnevio.lexiche;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.location.LocationManagerProxy;
import com.ixnevio.lexiche.chaxun.Wzcx;
import com.ixnevio.lexiche.forth.MyCar;
import com.ixnevio.lexiche.forth.MyCoupons;
import com.ixnevio.lexiche.forth.MyFeedback;
import com.ixnevio.lexiche.login.Login;
import com.ixnevio.lexiche.parking.Wytc;
import com.ixnevio.lexiche.pay.Pay;
import com.ixnevio.lexiche.qiandao.Qiandao;
import com.ixnevio.lexiche.xicheshanghu.Xcsh;

// 主界面：每个入口打开一个功能页面，并保存定位供支付选店使用
public class MainActivity extends Activity implements View.OnClickListener, AMapLocationListener {
	/**
	 * Every id here gets this activity as its click listener. An id listed here without its own
	 * case in onClick falls to the default branch and opens Login, as wode_touxiang does.
	 */
	private static final int[] ENTRIES = { R.id.img_washcar, R.id.img_parking,
			R.id.img_weizhang, R.id.img_insurance, R.id.img_activities,
			R.id.img_washcars, R.id.img_qiandao, R.id.mine_car, R.id.mine_quan,
			R.id.mine_advise, R.id.wode_touxiang };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_main);
		// findViewById returns null for an id missing from activity_main, so every entry must
		// exist in that layout or onCreate throws a NullPointerException.
		for (int id : ENTRIES) {
			findViewById(id).setOnClickListener(this);
		}
		// Subscribes through the "lbs" provider with 2000 and 10 as the time and distance
		// thresholds, and names this activity as listener, so updates arrive in onLocationChanged.
		LocationManagerProxy.getInstance(this).requestLocationData("lbs", 2000, 10, this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.img_washcar:
			intent = new Intent(this, Xcsh.class);
			break;
		case R.id.img_parking:
			intent = new Intent(this, Wytc.class);
			break;
		case R.id.img_weizhang:
			intent = new Intent(this, Wzcx.class);
			break;
		case R.id.img_insurance:
			intent = new Intent(this, Insurance.class);
			break;
		case R.id.img_activities:
			intent = new Intent(this, DijiaInsurance.class);
			break;
		case R.id.img_washcars:
			intent = new Intent(this, Pay.class);
			// Only this entry passes the "tag" extra, as the string "1".
			intent.putExtra("tag", "1");
			break;
		case R.id.img_qiandao:
			intent = new Intent(this, Qiandao.class);
			break;
		case R.id.mine_car:
			intent = new Intent(this, MyCar.class);
			break;
		case R.id.mine_quan:
			intent = new Intent(this, MyCoupons.class);
			break;
		case R.id.mine_advise:
			intent = new Intent(this, MyFeedback.class);
			break;
		// Reached by wode_touxiang and by any other registered id that lacks a case.
		default:
			intent = new Intent(this, Login.class);
			break;
		}
		startActivity(intent);
	}

	// 每次定位成功都保存经纬度，PaySelect从这里读取
	@Override
	public void onLocationChanged(AMapLocation amapLocation) {
		// A null location or a nonzero error code is skipped, so the previously stored pair stays
		// in place.
		if (amapLocation != null
				&& amapLocation.getAMapException().getErrorCode() == 0) {
			SharedPreferences.Editor editor = getSharedPreferences("location",
					Context.MODE_PRIVATE).edit();
			// Coordinates are stored as text through String.valueOf, so readers must parse them
			// back; a latitude of 22.54 is stored as "22.54".
			editor.putString("Latitude", String.valueOf(amapLocation.getLatitude()));
			editor.putString("Longitude", String.valueOf(amapLocation.getLongitude()));
			// commit writes before it returns, so a reader that starts right after sees both new
			// values together.
			editor.commit();
		}
	}

	/**
	 * The plain Location callbacks below are required by the listener interface and are left
	 * empty; only AMapLocation updates are stored.
	 */
	@Override
	public void onLocationChanged(Location location) {
	}

	@Override
	public void onProviderDisabled(String provider) {
	}

	@Override
	public void onProviderEnabled(String provider) {
	}

	@Override
	public void onStatusChanged(String provider, int status, Bundle extras) {
	}
}
