/*
 * Lets a signed-in user pay a chosen car-wash shop a typed amount through one of two payment
 * channels, or go on to pay with a coupon. The shop comes either from the extras PaySelect puts on
 * the intent or from a scanned QR code, whose URL getsaoma fetches to fill pay_md51, pay_company1
 * and company_id. Tapping a channel image sets TAG. pay_select then converts the amount to fen,
 * builds an order number and hands a PaymentRequest to PaymentTask, which posts it as JSON off the
 * main thread and passes the returned charge to the WXPayEntryActivity under the app's package.
 * The fields are shared by the click handlers, the scan callback and the task, so a shop and a
 * channel must be set before paying.
 */
package com.ixnevio.lexiche.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;
import com.ixnevio.lexiche.R;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.zxing.activity.CaptureActivity;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class Pay extends Activity implements View.OnClickListener {
	private ImageView pay_weixin;
	private ImageView pay_zhifubao;
	private ImageView pay_select_left;
	private ImageView pay_select_right;
	private ImageButton pay_back;
	private Button pay_select;
	private Button pay_select_quan;
	private EditText pay_edit;
	/** 二维码扫描 */
	private Button pay_saoma_tv;
	/** 选择洗车店 */
	private TextView pay_tv;
	/** 扫描二维码路径 */
	private String saomapath;

	/**
	 * Channel codes copied into PaymentRequest.channel; the JSON request carries them as the
	 * channel value.
	 */
	private static final String CHANNEL_WECHAT = "wx";// 微信渠道
	private static final String CHANNEL_ALIPAY = "alipay";// 支付宝渠道

	// 不同的支付方式的标志
	private String TAG = "0";
	/** 扫描二维码的请求码 */
	private final int SCANER_CODE =1;

	/**
	 * Shop name used in the payment subject "付给" + name; it is replaced by the pay_company extra
	 * on a channel click or by the scan result.
	 */
	private String pay_company1 = "请选择洗车店";
	/**
	 * Appended to order_no, so it needs a value from a channel click or a scan before paying.
	 */
	private String pay_md51 = null;
	/**
	 * Set only by a successful scan; while it is non-null, the channel and coupon clicks use the
	 * scanned shop instead of the intent extras.
	 */
	private String company_id=null;
	private String currentAmount = "";

	// 接口地址
	private String Pay_PATH;

	/** Order_No 需要自己生成 */
	private String order_no;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.pay);
		// initview must run first, because initet and initimag use the views it looks up.
		initview();
		initet();
		initimag();
		// equals is called on the tag extra directly, so Pay must be started with it. PaySelect
		// always passes "2", and only then is the shop name from the extras shown.
		if(getIntent().getStringExtra("tag").equals("2")){
			pay_tv.setText(getIntent().getStringExtra("pay_company"));
		}
	}

	private void initview() {
		pay_weixin = (ImageView) findViewById(R.id.pay_weixin);
		pay_zhifubao = (ImageView) findViewById(R.id.pay_zhifubao);
		pay_select_left = (ImageView) findViewById(R.id.pay_select_left);
		pay_select_right = (ImageView) findViewById(R.id.pay_select_right);
		pay_select = (Button) findViewById(R.id.pay_select);
		// 二维码
		pay_saoma_tv = (Button) findViewById(R.id.pay_saoma_tv);
		// 返回上一页
		pay_back = (ImageButton) findViewById(R.id.pay_back);
		pay_tv = (TextView) findViewById(R.id.pay_tv);
		pay_edit = (EditText) findViewById(R.id.pay_edit);
		/** 使用选择洗车券进行支付操作*/
		pay_select_quan=(Button) findViewById(R.id.pay_select_quan);
		
		// 添加点击事件
		pay_select_quan.setOnClickListener(this);
		pay_weixin.setOnClickListener(this);
		pay_zhifubao.setOnClickListener(this);
		pay_select.setOnClickListener(this);
		pay_back.setOnClickListener(this);
		pay_saoma_tv.setOnClickListener(this);
		pay_tv.setOnClickListener(this);
	}

	/**
	 * Clears the amount field and restores the hints; it is also called after each pay attempt so
	 * the form starts empty.
	 */
	private void initet() {
		pay_edit.setText(null);
		pay_tv.setHint("点击选择洗车店");
		pay_edit.setHint("请输入您要支付的金额");
	}

	/**
	 * isActive reports whether the input method is in use; the keyboard is then hidden through
	 * pay_edit's window token.
	 */
	private void closeInputMethod() {
		InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
		boolean isOpen = imm.isActive();
		if (isOpen) {
			imm.hideSoftInputFromWindow(pay_edit.getWindowToken(), 0);
		}
	}

	@Override
	public void onClick(View view) {
		Intent intent;
		switch (view.getId()) {
		case R.id.pay_back:
			finish();
			break;
		case R.id.pay_tv:
			intent = new Intent(Pay.this, PaySelect.class);
			// With CLEAR_TOP, any activities above an existing PaySelect in the task are removed.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.pay_saoma_tv:
			intent = new Intent(Pay.this, CaptureActivity.class);
			// Overwrites any chosen channel, so the user must tap a channel again after scanning
			// before paying.
			TAG = "saoma";
	        startActivityForResult(intent, SCANER_CODE);
			break;
		case R.id.pay_weixin:
			// Clears both check marks so that only the tapped channel ends up marked.
			initimag();
			if (company_id != null) {
				TAG = "wxpay";
			} else {
				TAG = "wxpay";
				// No scanned shop, so the shop name and md5 value come from the extras that
				// PaySelect put on the intent.
				pay_company1 = getIntent().getStringExtra("pay_company");
				pay_md51 = getIntent().getStringExtra("pay_md5");
			}
			pay_select_left.setBackgroundResource(R.drawable.select);
			closeInputMethod();
			break;
		case R.id.pay_zhifubao:
			initimag();
			if (company_id != null) {
				TAG = "alipay";
			} else {
				TAG = "alipay";
				pay_company1 = getIntent().getStringExtra("pay_company");
				pay_md51 = getIntent().getStringExtra("pay_md5");
			}
			pay_select_right.setBackgroundResource(R.drawable.select);
			closeInputMethod();
			break;
		case R.id.pay_select:
			SharedPreferences sappid = getSharedPreferences("username",
					Context.MODE_APPEND);
			// An empty sappid means nobody is logged in; otherwise it becomes part of the order
			// number.
			String sappid1 = sappid.getString("sappid", "");
			String currentAmount = pay_edit.getText().toString();
			// An empty amount does nothing at all, not even a form reset.
			if (!currentAmount.equals("")) {
				// 处理当前金额字串
				// 匹配人民币符号、逗号和空白
				String cty = String.format("[%s, \\s]", NumberFormat
						.getCurrencyInstance(Locale.CHINA).getCurrency()
						.getSymbol(Locale.CHINA));
				// 去掉货币符号、逗号和空白
				currentAmount = currentAmount.replaceAll(cty, "");
				// 转换成BigDecimal再乘100
				BigDecimal tempPay_AMOUNT = new BigDecimal(currentAmount);
				// Example: "¥1,234.567 " loses the symbol, commas and spaces to become 1234.567,
				// which times 100 is 123456.7, and intValue truncates that to 123456 fen. Text
				// that is still non-numeric after stripping makes the BigDecimal constructor throw
				// NumberFormatException.
				int Pay_AMOUNT = tempPay_AMOUNT.multiply(new BigDecimal(100)).intValue();// 算出实际值（分）
				if (sappid1.isEmpty()) {
					Toast.makeText(Pay.this, "您还没登陆，请先登陆！",
							Toast.LENGTH_SHORT).show();
				} else {
					// 使用微信支付
					if (TAG.equals("wxpay")) {
						// Example of the order number: seconds "1000" followed by the text "1"
						// (string concatenation, not addition) gives "10001", then sappid "u7" and
						// md5 "ab" give "10001u7ab".
						String math10 = String.valueOf(System
								.currentTimeMillis() / 1000);
						math10 = math10 + 1;
						math10 = math10 + sappid1;
						order_no = math10 + pay_md51;
						// Pay_PATH is a field because doInBackground reads it, so it has to be set
						// before execute.
						Pay_PATH = "http://www.carwash.example/index.php/Api/PingPay/createSign";
						new PaymentTask().execute(new PaymentRequest(
								order_no, CHANNEL_WECHAT, Pay_AMOUNT, "付给"
										+ pay_company1, "wxpay"));
					}
					// 使用支付宝支付
					if (TAG.equals("alipay")) {
						String math10 = String.valueOf(System
								.currentTimeMillis() / 1000);
						math10 = math10 + 1;
						math10 = math10 + sappid1;
						order_no = math10 + pay_md51;
						Pay_PATH = "http://www.carwash.example/index.php/Api/PingPay/createSign";
						new PaymentTask().execute(new PaymentRequest(
								order_no, CHANNEL_ALIPAY, Pay_AMOUNT, "付给"
										+ pay_company1, "alipay"));
					}
					// TAG is "0" only until the first channel tap. After a scan it is "saoma",
					// which matches none of the three checks, so nothing is shown.
					if (TAG.equals("0")) {
						Toast.makeText(Pay.this, "请选择支付方式！",
								Toast.LENGTH_SHORT).show();
					}
				}
				// Resets the amount and the check marks after every attempt, but TAG keeps the
				// last channel.
				initet();
				initimag();
			}
			break;
		case R.id.pay_select_quan:
			//使用选择洗车券进行支付
			if(pay_tv.getText().toString().equals("")){
				ToastUtil.showToast(Pay.this, "请先选择洗车店，再用洗车券支付！");
			}else{
				// A scanned shop's ID takes precedence over the id_company extra from PaySelect.
				if (company_id != null) {
			    Intent select_quan=new Intent(Pay.this,Pay_select_quan.class);
			    select_quan.putExtra("companytoid",company_id);
			    select_quan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(select_quan);
			    }else{
			    Intent select_quan=new Intent(Pay.this,Pay_select_quan.class);
				select_quan.putExtra("companytoid",getIntent().getStringExtra("id_company"));
				select_quan.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(select_quan);
			}
			}
			break;
		}
	}

	// 支付请求数据对象
	class PaymentRequest {
		/**
		 * Gson uses these field names as JSON keys, so renaming a field changes the request the
		 * server receives.
		 */
		String order_no;// 自定义订单号
		String channel;// 支付渠道
		int amount;// 付款金额，单位 分
		String subject;// 商品标题
		String body;// 商品描述

		public PaymentRequest(String order_no, String channel, int amount,
				String subject, String body) {
			this.order_no = order_no;
			this.channel = channel;
			this.amount = amount;
			this.subject = subject;
			this.body = body;
		}
	}

	/**
	 * Removing the pay button's listener in onPreExecute and restoring it in onPostExecute keeps
	 * repeated taps from starting a second request while one is running.
	 */
	class PaymentTask extends AsyncTask<PaymentRequest, Void, String> {

		// 准备费时操作执行前做的一些工作，比如UI方面的初始化
		@Override
		protected void onPreExecute() {
			// 设置支付按钮不可用
			pay_select.setOnClickListener(null);
		}

		// 子线程 请求businessServer获取charge
		@Override
		protected String doInBackground(PaymentRequest... pr) {
			String data = null;
			PaymentRequest paymentRequest = pr[0];
			Gson gson = new Gson();
			String json = gson.toJson(paymentRequest);
			// Any exception from the post is printed and leaves data null, and onPostExecute then
			// shows the error dialog.
			try {
				data = postJson(Pay_PATH, json);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return data;
		}

		// 执行耗时操作之后的工作，比如关闭服务，将执行结果显示到UI等
		@Override
		protected void onPostExecute(String data) {
			// 恢复支付按钮
			pay_select.setOnClickListener(Pay.this);
			if (data == null) {
				showMsg("请求出错", "请检查URL", "URL无法获取charge");
				return;
			}

			// The charge string from the server goes as an extra to an explicit component named
			// from the package, started with REQUEST_CODE_PAYMENT.
			Intent intent = new Intent();
			String packageName = getPackageName();
			ComponentName componentName = new ComponentName(packageName,
					packageName + ".wxapi.WXPayEntryActivity");
			intent.setComponent(componentName);
			intent.putExtra("com.pingplusplus.android.PaymentActivity.CHARGE", data);
			startActivityForResult(intent, REQUEST_CODE_PAYMENT);

		}
	}

	/**
	 * Joins the title with any non-null, non-empty parts on new lines, e.g. ("a", "", "c") gives
	 * "a\nc".
	 */
	public void showMsg(String title, String msg1, String msg2) {
		String str = title;
		if (null != msg1 && msg1.length() != 0) {
			str += "\n" + msg1;
		}
		if (null != msg2 && msg2.length() != 0) {
			str += "\n" + msg2;
		}
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(str);
		builder.setTitle("提示");
		builder.setPositiveButton("确定", null);
		builder.create().show();
	}

	/**
	 * Kept different from SCANER_CODE (1) so that onActivityResult can tell the two results apart.
	 */
	private static final int REQUEST_CODE_PAYMENT = 2;

	/**
	 * 用Okhttp以JSON提交请求，返回响应内容
	 */
	private static String postJson(String url, String json) throws IOException {
		// execute() blocks, so this must run off the main thread, as doInBackground does. The body
		// is returned whatever the HTTP status is.
		MediaType JSON = MediaType.parse("application/json; charset=utf-8");
		RequestBody body = RequestBody.create(JSON, json);
		Request request = new Request.Builder().url(url).post(body).build();
		OkHttpClient client = new OkHttpClient();
		Response response = client.newCall(request).execute();
		return response.body().string();

	}

	/**
	 * 初始化图片
	 */
	private void initimag() {
		// Transparent backgrounds hide both channel check marks.
		pay_select_left.setBackgroundResource(R.color.transparent);
		pay_select_right.setBackgroundResource(R.color.transparent);
	}

	/**
	 * 二维码使用
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 处理扫描结果
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case SCANER_CODE:
				saomapath = data.getExtras().getString("result");
				if(saomapath!=null){
					getsaoma(saomapath);
				}
				break;
			}
		}
	}
	/**
	 * 二维码提交访问
	 */
	private void getsaoma(String url){
		// A GET on the scanned URL, expecting JSON with a data object holding md5_user_login,
		// company and ID.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, url, new RequestCallBack<String>() {

			public void onFailure(HttpException arg0, String arg1) {
				ToastUtil.showToast(Pay.this, "网络异常，请稍后再试！");
			}

			public void onSuccess(ResponseInfo<String> arg0) {
				String result = arg0.result;
				try {
					JSONObject jsonObject = new JSONObject(result);
					JSONObject jsonObject2 = jsonObject.getJSONObject("data");
					// The fields are assigned in this order, so a missing later key still leaves
					// the earlier fields updated when the JSONException toast appears.
					pay_md51=jsonObject2.getString("md5_user_login");
					pay_company1=jsonObject2.getString("company");
					company_id=jsonObject2.getString("ID");
					pay_tv.setText(pay_company1);
				} catch (JSONException e) {
					e.printStackTrace();
					ToastUtil.showToast(Pay.this, "未能识别该洗车店，请重新扫描！");
				}
			}
		});
	}

}
