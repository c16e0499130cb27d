/*
 * Screen for viewing and editing the user's car record. onCreate binds the views and then calls
 * getcarinfo, which fills the four text fields and uses the xstate value to set the licence
 * button's label, clickability and image. The save button packs the fields and the stored sappid
 * into a POST sent by upload, and the response code picks a dialog or a toast. The licence button
 * opens Uploadlicence. Both requests read the user id from the "username" preferences under
 * "sappid", with an empty string as the default.
 */
package com.ixnevio.lexiche.forth;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.InputType;
import android.text.format.DateFormat;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.util.Calendar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles clicks for the back, licence and save buttons; the date field has its own anonymous
 * listener.
 */
public class MycarEdit extends Activity implements View.OnClickListener {
	private ImageButton mycaredit_back;
	private EditText edit_engine;
	private EditText edit_frame_number;
	private EditText edit_plate_number;
	/**
	 * Filled only from the date picker or from the server, because typing is turned off in
	 * onCreate.
	 */
	private EditText edit_savetime;
	/**
	 * Preferences file holding the logged-in user's id under "sappid". It is opened in onCreate
	 * and again on each save.
	 */
	private SharedPreferences userid;
	/**
	 * Made unclickable while a photo is under review (xstate "1").
	 */
	private Button xingshizhenget_bt;
	private ImageView xinshizheng_ima;
	private Button mycaredit_suport;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 去除标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycaredit);
		mycaredit_back = (ImageButton) findViewById(R.id.mycaredit_back);
		xingshizhenget_bt = (Button) findViewById(R.id.xingshizheng_bt);
		edit_engine = (EditText) findViewById(R.id.edit_engine);
		edit_frame_number = (EditText) findViewById(R.id.edit_frame_number);
		edit_plate_number = (EditText) findViewById(R.id.edit_plate_number);
		edit_savetime = (EditText) findViewById(R.id.edit_savetime);
		xinshizheng_ima = (ImageView) findViewById(R.id.xinshizheng_ima);
		mycaredit_suport = (Button) findViewById(R.id.mycaredit_suport);
		//此处添加点击事件
		mycaredit_suport.setOnClickListener(this);
		xingshizhenget_bt.setOnClickListener(this);
		mycaredit_back.setOnClickListener(this);
		
		// Shared by every opening of the picker. It gives the dialog its start date and keeps the
		// last date chosen, so reopening the picker starts from that choice rather than today.
		final Calendar c = Calendar.getInstance();
		// TYPE_NULL keeps the soft keyboard from appearing, so the date can only come from the
		// picker.
		edit_savetime.setInputType(InputType.TYPE_NULL);
		edit_savetime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				DatePickerDialog dialog = new DatePickerDialog(MycarEdit.this,
						new DatePickerDialog.OnDateSetListener() {
							@Override
							public void onDateSet(DatePicker dp, int year,
									int month, int dayOfMonth) {
								// The picker's month is zero-based like Calendar's, so it passes
								// straight through. Choosing the first month gives month 0, which
								// the pattern prints as MM "01".
								c.set(year, month, dayOfMonth);
								edit_savetime.setText(DateFormat.format("yyyy-MM-dd", c));
							}
						}, c.get(Calendar.YEAR),
						c.get(Calendar.MONTH),
						c.get(Calendar.DAY_OF_MONTH));
				dialog.show();
			}
		});
		
		// If no sappid is stored, the query ends with an empty id.
		userid = getSharedPreferences("username", Context.MODE_APPEND);
		String path = "http://www.carapp.example/index.php/Api/Person/getMyCarInfo?id="
				+ userid.getString("sappid", "");
		// Asynchronous, so the fields stay empty until the response arrives.
		getcarinfo(path);
	}

	/**
	 * GETs the car record and copies its "data" object into the form. On a network failure only a
	 * toast is shown and the fields are left unchanged.
	 */
	private void getcarinfo(String url) {
		HttpUtils http = new HttpUtils();
		// 设置缓存时间
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, url,
				new RequestCallBack<String>() {
					
					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showToast(MycarEdit.this, "网络异常，请稍后再试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						try {
							// A malformed body or any missing key throws JSONException, which is
							// only printed. Fields set before the failing key keep their new text.
							JSONObject jsonObject1 = new JSONObject(responseInfo.result);
							JSONObject jsonObject2 = jsonObject1
									.getJSONObject("data");
							edit_plate_number.setText(jsonObject2.getString("plate_number"));
							edit_frame_number.setText(jsonObject2.getString("frame_number"));
							edit_savetime.setText(jsonObject2.getString("savetime"));
							edit_engine.setText(jsonObject2.getString("engine"));
							String Xstate = jsonObject2.getString("xstate");
							// For xstate "1" the button is locked during review. "2" unlocks it
							// and loads the stored licence image, and any other value only unlocks
							// it.
							if (Xstate.equals("1")) {
								xingshizhenget_bt.setText("对不起！\n照片正在审核当中，请等待！");
								xingshizhenget_bt.setClickable(false);
							} else if (Xstate.equals("2")) {
								xingshizhenget_bt.setText("点击上传行驶证");
								xingshizhenget_bt.setClickable(true);
								// RGB_565 uses two bytes per pixel instead of ARGB_8888's four.
								// Memory and disk caching avoid downloading the image again on
								// later visits.
								DisplayImageOptions options = new DisplayImageOptions.Builder()
										.cacheInMemory(true).cacheOnDisk(true)
										.bitmapConfig(Bitmap.Config.RGB_565)
										.build();
								ImageLoader.getInstance().displayImage(
										jsonObject2.getString("licence"),
										xinshizheng_ima, options);
							}else{
								xingshizhenget_bt.setText("点击上传行驶证");
								xingshizhenget_bt.setClickable(true);
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

				});
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.mycaredit_back:
			finish();
			break;
		case R.id.xingshizheng_bt:
			intent = new Intent(this,Uploadlicence.class);
			// CLEAR_TOP removes screens above an existing Uploadlicence on the back stack instead
			// of stacking another copy.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.mycaredit_suport:
			// Same file name as in onCreate, so the same sappid is read.
			userid = getSharedPreferences("username", Context.MODE_PRIVATE);
			String path = "http://www.carapp.example/index.php/Api/Mycar/addMyCar";
			RequestParams params = new RequestParams();
			// Fields are sent exactly as typed, with no local checks. An empty plate number is
			// left to the server, which answers with code 430.
			params.addBodyParameter("sappid", userid.getString("sappid", ""));
			params.addBodyParameter("plate_number", edit_plate_number.getText()
					.toString());
			params.addBodyParameter("frame_number", edit_frame_number.getText()
					.toString());
			params.addBodyParameter("savetime", edit_savetime.getText()
					.toString());
			params.addBodyParameter("engine", edit_engine.getText().toString());
			upload(params, path);
			break;
		}
	}
	
	/**
	 * POSTs the form and branches on the response code. 200 shows a dialog that leads to MyCar,
	 * 430 shows a dialog that only closes, and anything else shows a toast.
	 */
	private void upload(RequestParams params, String url) {
		HttpUtils http = new HttpUtils();
		// 设置缓存时间
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
						ToastUtil.showToast(MycarEdit.this, "网络异常，请稍后再试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// getcode is called again in the next branch, so the body is parsed a
						// second time there.
						if (JsonTools.getcode(responseInfo.result).equals("200")) {// 添加成功
							String data = "信息保存成功！";
							Dialog(data);
						}else if(JsonTools.getcode(responseInfo.result).equals("430")){
							String data = "请填写车牌号码！";
							Dialog1(data);
						}else{
							ToastUtil.showToast(MycarEdit.this, "信息保存失败，请稍后再试！");
						}

					}

				});
	}

	/**
	 * Notice dialog that cannot be cancelled. Its OK handler is empty, so pressing it just closes
	 * the dialog and leaves the user on the form to correct the input.
	 */
	protected void Dialog1(String data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(data);

		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {

			
			}
		});
		builder.setCancelable(false);
		builder.create().show();		
	}

	/**
	 * Success notice whose OK button ends this screen and opens MyCar.
	 */
	private void Dialog(String data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("提示");
				builder.setMessage(data);

				builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						Intent intent;
						intent = new Intent(MycarEdit.this, MyCar.class);
						intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// finish only schedules this activity's removal, so the startActivity
						// after it still runs.
						finish();
						startActivity(intent);
					}
				});
				// Not cancelable, so the back key or an outside tap cannot skip the move to MyCar.
				builder.setCancelable(false);
				builder.create().show();
	}

}
