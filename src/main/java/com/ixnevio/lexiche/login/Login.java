/*
 * Shows a phone-and-password sign-in screen and posts the credentials to a login endpoint.
 * onCreate binds the views, and onClick either returns to MainActivity, opens Register, or builds
 * a POST body from the two fields and passes it to loginposthttp. The asynchronous callback parses
 * the JSON reply into a Person. A code of 200 opens MainActivity, stores the returned sappid in
 * the private "username" preferences and closes this screen; any other code shows an error toast.
 */
package com.ixnevio.lexiche.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.MainActivity;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.domain.Person;
import com.ixnevio.lexiche.jsontool.JsonTools;

// 登录的Activity界面
public class Login extends Activity implements View.OnClickListener {
	private TextView login_register;
	private TextView login_start;
	private ImageButton login_back;
	private EditText login_et1; // 手机号的EditText
	private EditText login_et2; // 密码的EditText

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView, because Android rejects window
		// features once content has been set.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.login);

		// TextView
		login_register = (TextView) findViewById(R.id.login_register);
		login_register.setOnClickListener(this);

		// 回退的ImageButton
		login_back = (ImageButton) findViewById(R.id.login_back);
		login_back.setOnClickListener(this);
		// 开始登录的TextView
		login_start = (TextView) findViewById(R.id.login_start);
		login_start.setOnClickListener(this);
		// 两个输入框获取
		login_et1 = (EditText) findViewById(R.id.login_et1);
		login_et2 = (EditText) findViewById(R.id.login_et2);
	}

	// 重写返回键，返回主Activity
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only the first back event (repeat count 0) is consumed and redirects to MainActivity.
		// Repeats from a held back key and every other key go to the default handling. Returning
		// true for back keeps the platform from also finishing this activity on its own.
		boolean result = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
			// Back
			Intent recreate = new Intent(Login.this, MainActivity.class);
			// If MainActivity is already in the back stack, FLAG_ACTIVITY_CLEAR_TOP reuses it and
			// removes the activities above it, this one included.
			recreate.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(recreate);
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.login_back:
			Intent login_back = new Intent(Login.this, MainActivity.class);
			login_back.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(login_back);
			break;
		case R.id.login_register:
			Intent intent1 = new Intent(Login.this, Register.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent1);
			break;
		case R.id.login_start:

			// Neither field is checked for emptiness, so blank input is posted as empty values.
			// Only the password is passed through MD5.GetMD5Code; the phone number is sent exactly
			// as typed.
			String loginurl = "http://server.example/index.php?g=api&m=login&a=index";
			MD5 md5 = new MD5(); // 对密码进行MD5加密的类
			String pwd = md5.GetMD5Code(login_et2.getText().toString()); // 获取用户文本框内的密码,md5加密

			RequestParams loginparams = new RequestParams(); // 登录请求参数
			loginparams.addBodyParameter("phone", login_et1.getText().toString());
			loginparams.addBodyParameter("password", pwd);
			loginposthttp(loginurl, loginparams);

			break;
		default:
			break;

		}

	}

	// 登录访问的方法
	private void loginposthttp(String loginurl, RequestParams loginparams) {
		// send returns at once and the callback runs later, which is why navigation and storage
		// happen inside onSuccess and not after this call.
		HttpUtils loginhUtils = new HttpUtils();
		loginhUtils.send(HttpRequest.HttpMethod.POST, loginurl, loginparams,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						Person login_person = JsonTools.getPerson(arg0.result); // 解析服务端返回的Json
						// Every code other than 200 is reported as a wrong username or password,
						// whatever the server actually returned.
						if (login_person.getCode() == 200) {
							Intent login_intent = new Intent(Login.this,
									MainActivity.class);
							login_intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							startActivity(login_intent);
							// 登录成功后把sappid保存到手机本地
							SharedPreferences preferences = getSharedPreferences(
									"username", Context.MODE_PRIVATE);
							SharedPreferences.Editor editor = preferences
									.edit();
							// The sappid from the reply is written under key "sappid" in the
							// "username" preference file, so it outlives this activity.
							editor.putString("sappid",
									login_person.getSappid());
							editor.commit();
							ToastUtil.showToast(Login.this, "登录成功！");
							// Finishing here keeps the back key in MainActivity from returning to
							// the filled login form.
							Login.this.finish();
						} else {
							ToastUtil.showToast(Login.this, "用户名密码错误！");
						}

					}

					@Override
					public void onFailure(HttpException arg0, String arg1) {
						// arg1 is the failure message supplied by the HTTP library, and it is
						// shown unchanged.
						ToastUtil.showToast(Login.this, arg1);
					}
				});

	}

}
