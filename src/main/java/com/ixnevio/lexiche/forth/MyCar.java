/*
 * Shows the signed-in user's car details and the review status of the uploaded licence photo.
 * onCreate builds the request URL from a stored id, binds the views and sends one GET. onSuccess
 * fills the text views, keeps the licence image URL and status in fields, and sets the label and
 * image behaviour from the status. When every detail field comes back empty, a dialog makes the
 * user either open MycarEdit or leave. showBig is reached only through the listener set for status
 * 2, after imagepath has been stored.
 */
package com.ixnevio.lexiche.forth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;

public class MyCar extends Activity implements View.OnClickListener {
	private TextView plate_number;// 牌照
	private TextView frame_number;// 车架号
	private TextView engine;// 发动机
	private TextView savetime;// 保存时间
	private ImageButton mycar_back;
	private Button mycar_suport;
	private Button xingshizheng_tv;
	private ImageView xinshizheng_ima;

	/**
	 * Base URL. onCreate appends the stored id once, so after that this field holds the full
	 * request URL.
	 */
	private String mycarinfopath = "http://api.carwash.example/index.php/Api/Person/getMyCarInfo?id=";

	/**
	 * Set in onSuccess from the response and read later by showBig.
	 */
	private String imagepath;// 行驶证大图
	private String state;// 行驶证状态



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.mycar);
		mycar_back = (ImageButton) findViewById(R.id.mycar_back);
		mycar_back.setOnClickListener(this);

		// 从sp中获取出来id参与拼接接口
		SharedPreferences username = getSharedPreferences("username",
				Context.MODE_PRIVATE);
		// A missing id falls back to the empty string, so the request still goes out with nothing
		// after "id=".
		mycarinfopath = mycarinfopath
				+ username.getString("sappid", "");

		// 获取到自定义布局的控件
		plate_number = (TextView) findViewById(R.id.plate_number);
		frame_number = (TextView) findViewById(R.id.frame_number);
		engine = (TextView) findViewById(R.id.engine);
		savetime = (TextView) findViewById(R.id.savetime);
		xingshizheng_tv = (Button) findViewById(R.id.xingshizheng_tv);
		mycar_suport = (Button) findViewById(R.id.mycar_suport);
		mycar_suport.setOnClickListener(this);

		xinshizheng_ima = (ImageView) findViewById(R.id.xinshizheng_ima);
		// Until a status-2 response replaces this listener, taps on the image reach onClick, which
		// has no case for this id and does nothing.
		xinshizheng_ima.setOnClickListener(this);

		getmycarinfor(mycarinfopath);
	}

	// 获取网络数据
	private void getmycarinfor(String path) {
		HttpUtils http = new HttpUtils();
		// A cache expiry of 0 asks for a fresh response instead of a cached one, so each visit
		// shows current data.
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				// Values go into the views as returned, and the empty-record check below compares
				// these view texts.
				MycarInformetion mycar = JsonTools.getmycarinfo(arg0.result);
				plate_number.setText(mycar.getPlate_number());
				frame_number.setText(mycar.getFrame_number());
				engine.setText(mycar.getEngine());
				savetime.setText(mycar.getSavetime());
				imagepath = mycar.getLicence();
				state = mycar.getXstate();
				/*
				 * 行驶证审核状态：审核中：1，通过：2，未通过：3，未上传：空字符串
				 */
				if ("1".equals(state)) {
					xingshizheng_tv.setText("对不起！\n照片正在审核当中，请等待！");
					// Statuses 1 and 3 make the label unclickable and status 2 makes it clickable.
					// The empty status leaves its clickability as it was.
					xingshizheng_tv.setClickable(false);
				}
				if ("2".equals(state)) {
					xingshizheng_tv.setText("点击图片查看大图");
					xingshizheng_tv.setClickable(true);
					// RGB_565 uses two bytes per pixel instead of four, halving the memory for the
					// thumbnail. The image is cached in memory and on disk.
					DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true).cacheOnDisk(true)
							.bitmapConfig(Bitmap.Config.RGB_565).build();
					ImageLoader imageLoader = ImageLoader.getInstance();
					imageLoader.displayImage(mycar.getLicence(),
							xinshizheng_ima, options);

					// Replaces the activity as the image's click listener, so only a status-2
					// response lets a tap open the large view.
					xinshizheng_ima.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View arg0) {
							showBig();
						}
					});
				}
				if ("3".equals(state)) {
					xingshizheng_tv.setText("对不起！\n您的照片未通过审核，请重新上传！");
					xingshizheng_tv.setClickable(false);
				}
				if ("".equals(state)) {
					xingshizheng_tv.setText("您还没有上传行驶证，上传行驶证可获洗车优惠券！");
				}
				// Runs after the status checks whatever the status is, so an empty car record
				// brings up the prompt even when a licence status was returned.
				if ("".equals(plate_number.getText())
						&& "".equals(frame_number.getText())
						&& "".equals(engine.getText())
						&& "".equals(savetime.getText())) {
					Dialog();
				}

			}

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				// On failure the views keep their layout defaults and no prompt dialog appears.
				ToastUtil.showToast(MyCar.this, "网络异常，请稍后再试！");
			}

		});
	}

	// 提醒添加爱车信息
	private void Dialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage("您还没添加您的爱车信息，请点击确定添加您的爱车信息！");
		builder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						Intent mycar = new Intent(MyCar.this, MycarEdit.class);
						// If MycarEdit is already in the task, CLEAR_TOP closes the activities
						// above it instead of adding another copy.
						mycar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						startActivity(mycar);
						// This screen closes after the editor opens, so back does not return to
						// the empty car view.
						finish();
					}
				}).setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						finish();
					}
				});
		// Back or an outside tap cannot dismiss the dialog, so the user must pick one of the two
		// buttons, and both end this screen.
		builder.setCancelable(false);
		builder.create().show();
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mycar_back:
			finish();
			break;

		// Unlike the dialog path, this leaves MyCar open beneath the editor.
		case R.id.mycar_suport:
			Intent mycar = new Intent(MyCar.this, MycarEdit.class);
			mycar.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(mycar);
			break;
		}
	}

	// 点击查看行驶证大图
	private void showBig() {
		// Inflated with a null parent because the dialog supplies its own container.
		View view = LayoutInflater.from(this).inflate(
				R.layout.dialoglayout, null);
		ImageView dialog_ima = (ImageView) view.findViewById(R.id.dialog_ima);
		// 加载大图
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		ImageLoader imageLoader = ImageLoader.getInstance();
		// Uses imagepath from the last successful response with the same caching options as the
		// thumbnail, so an image already loaded can come from cache.
		imageLoader.displayImage(imagepath, dialog_ima,
				options);
		// 构建显示大图的对话框，点击图片关闭
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		dialog.show();
		// Taps on the dialog content close it.
		view.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});
	}

}
