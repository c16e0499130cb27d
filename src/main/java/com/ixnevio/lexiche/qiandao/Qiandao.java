/*
 * Runs the daily check-in screen. onCreate reads the stored sappid once and starts
 * MyTaskQiandaoInfo, which fetches the day count, points and today's status behind a progress
 * dialog. If today is not yet checked in, the button gets a listener that runs MyTaskQiandao; a
 * 200 reply changes the button image and reloads the info. The other buttons close the screen,
 * open Login when no sappid is stored, or announce the points shop.
 */
package com.ixnevio.lexiche.qiandao;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.domain.QiandaoInfo;
import com.ixnevio.lexiche.domain.Qiandaocode;
import com.ixnevio.lexiche.http.HttpUtils;
import com.ixnevio.lexiche.jsontool.JsonTools;
import com.ixnevio.lexiche.login.Login;

public class Qiandao extends Activity implements View.OnClickListener{
	private ImageButton qd_back;
	private TextView tv_tianshu;
	private TextView qiandao_wodejifen;
	private ImageButton qiandao_button;
	private TextView qiandao_login;
	private ImageButton jifen_shop;
	
	/**
	 * Code of the last check-in reply; 200 is shown as success and 201 as already checked in
	 * today.
	 */
	private int qiandaocode;
	/**
	 * 1 when the info reply says today's check-in is done.
	 */
	private int is_qiandao;
	
	/**
	 * Shown before the info request and dismissed after it; the check-in task does not use it.
	 */
	private ProgressDialog dialog;
	
	private String Url="http://www.server.example/index.php/Api/Qiandao/getQiandaoInfo?cid=";
	private String Url2="http://www.server.example/index.php/Api/Qiandao/qiandao?cid=";
	
	/**
	 * sappid read once at creation; MyTaskQiandaoInfo checks this copy to decide whether the user
	 * is logged in, while both requests read the preferences again to build their URLs.
	 */
	private String user_qd1;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.qiandao);
		qd_back=(ImageButton) findViewById(R.id.qd_back);
		qd_back.setOnClickListener(this);
		tv_tianshu=(TextView) findViewById(R.id.tv_tianshu);
		qiandao_wodejifen=(TextView) findViewById(R.id.qiandao_wodejifen);
		qiandao_button=(ImageButton) findViewById(R.id.qiandao_button);
		qiandao_login=(TextView) findViewById(R.id.qiandao_login);
		qiandao_login.setOnClickListener(this);
		jifen_shop=(ImageButton) findViewById(R.id.jifen_shop);
		jifen_shop.setOnClickListener(this);
		
		SharedPreferences sp = getSharedPreferences("username", Activity.MODE_PRIVATE);
		user_qd1 = sp.getString("sappid", "");
		
		dialog = new ProgressDialog(this);
		dialog.setMessage("数据加载中......");
		
		new MyTaskQiandaoInfo().execute();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.qd_back:
			finish();
			break;
		case R.id.qiandao_login:
			SharedPreferences sp = getSharedPreferences("username", MODE_APPEND);
			String appid=sp.getString("sappid", "");
			// An empty stored sappid counts as logged out.
			if("".equals(appid)){
			Intent intent = new Intent(Qiandao.this,Login.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			}
			else
			ToastUtil.showToast(this, "您已经登录了，请不要重复登录！");
			break;
		case R.id.jifen_shop:{
				// This local builder hides the ProgressDialog field inside this case.
				AlertDialog.Builder dialog = new AlertDialog.Builder(Qiandao.this);
				dialog.setTitle("提示");
				dialog.setMessage("积分商城即将上线，敬请期待！");
				dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
						arg0.dismiss();
					}
				});
				dialog.setCancelable(false);
				dialog.create().show();
		}	
			break;
		}
	}
	
	public  class MyTaskQiandaoInfo extends AsyncTask<String,Void, QiandaoInfo>{
		@Override
		protected QiandaoInfo doInBackground(String... params) {
			SharedPreferences sp=getSharedPreferences("username", MODE_PRIVATE);
			// For example, sappid 12 gives ...getQiandaoInfo?cid=12.
			String qiandaourl=Url+sp.getString("sappid", "");
			String jsString=HttpUtils.getJsonString(qiandaourl);
			return JsonTools.getqiandao(jsString);
		}
		@Override
		protected void onPostExecute(QiandaoInfo result) {
			super.onPostExecute(result);
			dialog.dismiss();
			// The views are filled only when a sappid was stored at creation; otherwise only the
			// toast appears.
			if(user_qd1.equals("")){
				
					ToastUtil.showToast(Qiandao.this, "您还没登录，请先登录！");
			}else{
				tv_tianshu.setText(result.getCount());
				qiandao_wodejifen.setText("我的积分："+result.getJifen());
				is_qiandao=result.getIs_qiandao();
				// When already checked in, only the image changes and no listener is attached in
				// this pass; otherwise a tap starts a check-in.
				if(is_qiandao==1){
					qiandao_button.setBackgroundResource(R.drawable.qiandao2);
				}else{
					qiandao_button.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							new MyTaskQiandao().execute();
						}
					});
				}
				}
			

		}
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			dialog.show();
		}
	}
	
	public class MyTaskQiandao extends AsyncTask<String,Void,Qiandaocode>{
		@Override
		protected Qiandaocode doInBackground(String... params) {
			SharedPreferences sp = getSharedPreferences("username", MODE_PRIVATE);
			String qiandao_id=Url2+sp.getString("sappid", "");
			String jsString = HttpUtils.getJsonString(qiandao_id);
			return JsonTools.getQiandaocode(jsString);
		}
		@Override
		protected void onPostExecute(Qiandaocode result) {
			super.onPostExecute(result);
			// On 200 the info task runs again, showing the progress dialog and refreshing count
			// and points. The listener set earlier stays attached, so another tap sends a new
			// request; a 201 reply gives the already-checked-in toast, and any other code shows
			// nothing.
			qiandaocode=result.getCode();
			if(qiandaocode==200){
				ToastUtil.showToast(Qiandao.this, "签到成功！");
				qiandao_button.setBackgroundResource(R.drawable.qiandao2);
				new MyTaskQiandaoInfo().execute();
			}else if(qiandaocode==201){
				ToastUtil.showToast(Qiandao.this, "您今天已经签到过了！");
			} 
	
		}
		@Override
		protected void onPreExecute() {
			
			super.onPreExecute();
		}
	}
	
	
}
