/*
 * Sends user feedback with a contact phone number as URL-encoded GET parameters and confirms
 * success in a dialog. The send button is the only path to the network. It refuses an empty phone
 * field, builds the URL from both fields, and treats only response code 200 as success. Confirming
 * the success dialog clears both fields so the form is ready for another entry.
 */
package com.ixnevio.lexiche.forth;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MyFeedback extends Activity implements View.OnClickListener{
	
	//声明控件
	private Button feedback_back;
	private Button feedback_fasong;
	private EditText feedback_et;
	private EditText feedback_phone;
	
	//用户反馈接口路径
	private String feedPATH = "";
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.feedback);
		
		//组件的加载
		feedback_et = (EditText) findViewById(R.id.feedback_et);
		feedback_phone = (EditText) findViewById(R.id.feedback_phone);
		feedback_fasong = (Button) findViewById(R.id.feedback_fasong);
		feedback_back = (Button) findViewById(R.id.feedback_back);
		//组件的监听
		feedback_fasong.setOnClickListener(this);
		feedback_back.setOnClickListener(this);
		
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.feedback_back:
			finish();
			break;
		case R.id.feedback_fasong:
			//未填写联系方式
			if (feedback_phone.getText().toString().equals("")) {
				ToastUtil.showToast(MyFeedback.this, "请填写您的联系方式！");
			}else{
				//发送建议
				feedPATH = "http://api.carwash.example/index.php/Api/Person/getSuggest?phone="+encode(feedback_phone.getText().toString())+"&content="+encode(feedback_et.getText().toString());
				HttpUtils http = new HttpUtils();
				http.configCurrentHttpCacheExpiry(0);
				http.send(HttpRequest.HttpMethod.GET, feedPATH, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						//解析json数据，code为200才算提交成功
						if ("200".equals(JsonTools.getcode(responseInfo.result))) {
							Dialog1();
						} else {
							ToastUtil.showToast(MyFeedback.this, "建议提交失败，请稍后再试！");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						ToastUtil.showToast(MyFeedback.this, "网络异常，请稍后再试！");
					}
				});
			}
			break;
		}
	}

	//对请求参数进行URL编码
	private String encode(String value) {
		try {
			// Every Java platform must support UTF-8, so this catch is not reached in practice. If
			// it were, the raw value would go into the URL unencoded.
			return URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return value;
		}
	}

	//用户反馈提示框
	private void Dialog1() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);
		builder.setTitle("建议提交成功！");
		builder.setMessage("感谢您提出的宝贵建议，我们会努力的！");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			
			@Override
			public void onClick(DialogInterface dialog, int which) {
				init();
			}
		});
	// The dialog can be cancelled, so dismissing it with back skips the positive button and leaves
	// the fields filled.
	builder.create().show();
	}
	  
	//提交后清空数据函数
	private void init() {
		// Setting null text shows the field as empty.
		feedback_et.setText(null);
		feedback_phone.setText(null);
	}

}
