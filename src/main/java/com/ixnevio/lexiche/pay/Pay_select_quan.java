/*
 * Lets the user pick a coupon while paying. On creation it reads the stored sappid and the
 * companytoid extra, asks the server for the usable coupons of that shop, and fills the list from
 * the reply, which also supplies trade_id. Tapping a row stores its coupon id in cid and asks for
 * confirmation. Confirming sends cid, shop id, trade_id and sappid to the coupon-use endpoint. The
 * result dialogs and the back button all return to Pay with tag 2, clearing the activities above
 * it.
 */
package com.ixnevio.lexiche.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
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

//支付时选择优惠券界面
public class Pay_select_quan extends Activity implements View.OnClickListener{
	private ListView pay_youhuiquan_list;
	/**
	 * Base of the coupon-list request; onCreate appends the sappid and then &gid= with the shop
	 * id.
	 */
	private String url="http://www.server.example/index.php/Api/Coupons/getusecoupons?sappid=";
	private String pay_quanurl="http://www.server.example/index.php/Api/Coupons/usecoupons?cid=";
	/**
	 * Backing data for the rows; replaced as a whole when the list request returns 200, so a row
	 * position indexes straight into it.
	 */
	private List<Coupons> list=new ArrayList<Coupons>();
	private String sappid;
	private ImageButton pay_youhuiquan_back;
	private String company_id;
	/**
	 * Taken from every successful list reply, whatever its code, and later sent with the
	 * coupon-use request.
	 */
	private String trade_id;
	private String cid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_youhuiquan);
		pay_youhuiquan_list=(ListView) findViewById(R.id.pay_youhuiquan_list);
		pay_youhuiquan_back=(ImageButton) findViewById(R.id.pay_youhuiquan_back);
		pay_youhuiquan_back.setOnClickListener(this);
		company_id=getIntent().getStringExtra("companytoid");
		SharedPreferences sp= getSharedPreferences("username", Activity.MODE_APPEND);
		sappid = sp.getString("sappid", "");
		// For example, sappid 12 and shop 5 give ...getusecoupons?sappid=12&gid=5.
		String path=url+sappid+"&gid="+company_id;
		getyouhuiquan(path);//获取优惠券
		
		pay_youhuiquan_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The position matches this list because the adapter was built from the same list
				// object.
				cid=list.get(position).getId();
				Dialog2();//弹出是否选择优惠券
				
			}
		});
		
	}
	//弹出是否选择优惠券
	private void Dialog2() {
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage("确定使用优惠券？");
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				String paytourl=pay_quanurl+cid+"&gid="+company_id+"&trade_id="+trade_id+"&sappid="+sappid;
				pay_select(paytourl);
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		dialog.setCancelable(false);
		AlertDialog mydialog=dialog.create();
		mydialog.show();
		
	}

	/**
	 * Sends the coupon-use request. Only codes 640, 200 and 450 give feedback, and only 200 opens
	 * the dialog that leads back to Pay; any other code leaves the screen unchanged.
	 */
	protected void pay_select(String paytourl) {
		HttpUtils util=new HttpUtils();
		// An expiry of 0 keeps a repeated request from being answered out of the cache.
		util.configCurrentHttpCacheExpiry(0);
		util.send(HttpRequest.HttpMethod.GET, paytourl, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Pay_select_quan.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				if(JsonTools.getcode(responseInfo.result).equals("640")){
					Toast.makeText(Pay_select_quan.this, "您选的优惠卷活动时间还未到,请等待!", Toast.LENGTH_SHORT).show();
				}else if(JsonTools.getcode(responseInfo.result).equals("200")){
					String data="支付成功";
					Dialog(data);//使用成功弹出对话框
				}else if(JsonTools.getcode(responseInfo.result).equals("450")){
					Toast.makeText(Pay_select_quan.this, "该店铺没有绑定微信,无法使用优惠券支付！", Toast.LENGTH_SHORT).show();
				}
				
			}
		});
		
	}

	//获取可用优惠券
	private void getyouhuiquan(String path) {
		HttpUtils util=new HttpUtils();
		util.configCurrentHttpCacheExpiry(0);
		util.send(HttpRequest.HttpMethod.GET, path, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String arg1) {
				Toast.makeText(Pay_select_quan.this, "网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onSuccess(ResponseInfo<String> responseInfo) {
				// trade_id is read before the code check, so it is stored even when no coupons
				// come back.
				trade_id = JsonTools.gettrade_id(responseInfo.result);
				// 200 fills the list, while 700 and 430 open a dialog that returns to Pay; any
				// other code leaves the list empty.
				if(JsonTools.getcode(responseInfo.result).equals("200")){
				 list = JsonTools.getpaycoupons(responseInfo.result);
					Pay_quanAdapter adapter=new Pay_quanAdapter(Pay_select_quan.this, list, R.layout.pay_youhuiquan_item);
					pay_youhuiquan_list.setAdapter(adapter);
				}else if(JsonTools.getcode(responseInfo.result).equals("700")){
					String data="您还未选择店铺或者该店铺还未绑定微信，不能用优惠券支付，请选择其他方式付款！";
					Dialog(data);
				}else if(JsonTools.getcode(responseInfo.result).equals("430")){
					String data = "您没有优惠券，请密切关注我们的活动获取优惠券！";
					Dialog(data);
				}
				
			}
		});
		
	}
	
	

	
	//提示对话框，关闭后返回Pay界面
	private void Dialog(String data) {
		// Both buttons do the same thing and the dialog cannot be cancelled, so once shown it can
		// only be left by returning to Pay.
		AlertDialog.Builder dialog=new AlertDialog.Builder(this);
		dialog.setMessage(data);
		dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//返回Pay界面
				Intent intent=new Intent(Pay_select_quan.this, Pay.class);
				// If Pay is already in the task, CLEAR_TOP brings that instance back and finishes
				// the activities above it, including this one.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tag", "2");
				startActivity(intent);
				
			}
		}).setNegativeButton("取消", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				//返回Pay界面
				Intent intent=new Intent(Pay_select_quan.this, Pay.class);
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("tag", "2");
				startActivity(intent);
				
			}
		});
		dialog.setCancelable(false);
		AlertDialog mydialog=dialog.create();
		mydialog.show();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Same flag and tag as the dialog buttons, so the back button returns to Pay instead of
		// calling finish.
		case R.id.pay_youhuiquan_back:
			//返回Pay界面
			Intent intent=new Intent(this, Pay.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra("tag", "2");
			startActivity(intent);
			break;

		default:
			break;
		}
		
	}
}
