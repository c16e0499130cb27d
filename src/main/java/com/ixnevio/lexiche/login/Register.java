/*
 * Runs a two-step phone registration: first request a verification code for a phone number, then
 * submit the code, phone and password. onClick validates the fields and dispatches to postVerify
 * or posthttp, and each of these sends an asynchronous POST and reacts in its callback. A
 * successful code request (verify code 200) locks the phone field and the get-code button.
 * Registration is judged by a string code: "200" returns to Login and "600" shows a failure toast.
 */
package com.ixnevio.lexiche.login;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.domain.Regist;
import com.ixnevio.lexiche.domain.Verify;
import com.ixnevio.lexiche.jsontool.JsonTools;

import java.util.ArrayList;
import java.util.List;

// 注册的Activity界面

@SuppressLint("ShowToast")
public class Register extends Activity implements View.OnClickListener {
	protected static final int TEST = 1;
	private ImageButton register_back; // 注册界面的返回按钮
	private EditText register_phonenum; // 手机号的EditText
	private EditText register_code; // 验证码的EditText
	private EditText register_password; // 密码的EditText
	private EditText register_passwordagain; // 重复密码的EditText
	private TextView register_getcode; // 获取验证码的TextView
	private TextView register_send; // 提交注册按钮的TextView
	
	List<Object> list = new ArrayList<Object>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.register);

		// ImageButton
		register_back = (ImageButton) findViewById(R.id.register_back);
		register_back.setOnClickListener(this);

		// 手机号EditText获取
		register_phonenum = (EditText) findViewById(R.id.register_phonenum);

		// 验证码EditText获取
		register_code = (EditText) findViewById(R.id.register_code);
		// 输入密码EditText获取
		register_password = (EditText) findViewById(R.id.register_password);
		// 确认密码EditText获取
		register_passwordagain = (EditText) findViewById(R.id.register_passwordagain);
		// 获取验证码的TextView
		register_getcode = (TextView) findViewById(R.id.register_getcode);
		// 提交注册的Register_send
		register_send = (TextView) findViewById(R.id.register_send);

		// 两个TextView设置点击事件
		register_getcode.setOnClickListener(this);
		// setOnClickListener already makes the view clickable; this explicit call sets the
		// starting state that postVerify reverses once a code has been sent.
		register_getcode.setClickable(true);
		register_send.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.register_back:
			// This opens Login with CLEAR_TOP. When Login is still below in the stack, that Login
			// is reused and this screen is removed.
			Intent register_back = new Intent(Register.this, Login.class);
			register_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(register_back);
			break;
		case R.id.register_getcode:
			// Only an empty phone field is rejected here; the number's format is not checked
			// before it is posted.
			if (register_phonenum.getText().toString().equals("")) {
				ToastUtil.showToast(Register.this, "请输入手机号！");
			} else {
				RequestParams verifyparams = new RequestParams();
				verifyparams.addBodyParameter("phone", register_phonenum
						.getText().toString());
				String verifyurl = "http://server.example/index.php?g=api&m=login&a=code";
				postVerify(verifyurl, verifyparams);
			}

			break;
		case R.id.register_send:
			String url = "http://server.example/index.php?g=api&m=login&a=registers";
			// Checks run in order: both password fields must be non-empty, and then they must be
			// equal. For example "abc" and "abd" passes the first check but fails the second and
			// shows the mismatch toast. The verification code and phone fields are not checked and
			// may be posted empty.
			if (register_password.getText().toString().equals("")
					|| register_passwordagain.getText().toString().equals("")) {
				ToastUtil.showToast(Register.this, "请填写密码！");
			} else {
				if (register_password.getText().toString()
						.equals(register_passwordagain.getText().toString())) {

					RequestParams params = new RequestParams();
					params.addBodyParameter("code", register_code.getText()
							.toString());
					params.addBodyParameter("phone", register_phonenum.getText()
							.toString());
					params.addBodyParameter("password", register_password
							.getText().toString());
					posthttp(url, params);
				} else
					ToastUtil.showToast(Register.this, "密码输入有误！");
			}
			break;
		default:
			break;
		}
	}

	// 发送验证码的提交请求
	private void postVerify(String url, RequestParams params) {

		HttpUtils httpUtils = new HttpUtils();
		// The request runs asynchronously, so the view changes in onSuccess happen after onClick
		// has already returned.
		httpUtils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Verify verify = JsonTools.getVerify(arg0.result);
						// getVerifycode is compared as an int. 200 means the code was sent, 700
						// means the phone is already registered, and any other value produces no
						// feedback.
						if (verify.getVerifycode() == 200) {
							ToastUtil.showToast(Register.this,
									"验证码获取成功，请耐心等待！");
							// Locking the phone field keeps the submitted number equal to the one
							// the code went to, and the unclickable button blocks repeated
							// requests. Nothing in this class re-enables either of them.
							register_phonenum.setEnabled(false);
							register_getcode.setClickable(false);
						} else if (verify.getVerifycode() == 700) {
							ToastUtil
									.showToast(Register.this, "用户名已存在，请重新注册！");
						}
					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// Failures use a long Toast directly with the library's message, not
						// ToastUtil.
						Toast.makeText(Register.this, arg1, Toast.LENGTH_LONG)
								.show();

					}
				});

	}

	// 注册访问的方法
	private void posthttp(String url, RequestParams params) {
		HttpUtils httputils = new HttpUtils();
		httputils.send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						Toast.makeText(Register.this, arg1, Toast.LENGTH_LONG)
								.show();
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						String jsString = arg0.result; // 服务器返回

						Regist registers = JsonTools.getRegest(jsString); // Json解析

						// The registration code is compared as a string, so getCode() must not
						// return null or equals throws. Values other than "200" and "600" are
						// ignored without a message.
						if (registers.getCode().equals("200")) {
							ToastUtil.showToast(Register.this, "注册成功！");
							Intent register_intent = new Intent(Register.this,
									Login.class);
							register_intent
									.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							// This activity is not finished explicitly. If Login is still below it
							// in the stack, CLEAR_TOP removes this screen as it returns there.
							startActivity(register_intent);
						} else if (registers.getCode().equals("600")) {
							ToastUtil.showToast(Register.this, "注册失败！");
						}

					}
				});
	}

}
