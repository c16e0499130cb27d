/*
 * Collects a province and city, a price, a phone number and a set of coverage options on one
 * screen and posts them to a server as form fields. onCreate binds the views, routes every
 * tappable view to the single onClick switch, fetches a label for dijia_carperson and puts the
 * form into its defaults. Rows either open a list dialog or flip a 0/1 tag. For the dialogs,
 * dijia_TAG and dijia_BaoXian tell the shared dialog methods which list to show. Picking a
 * province starts getcity, whose callback fills cityString, and the city dialog needs that array
 * before it will open. Submitting gathers the fields into RequestParams, and the response's code
 * decides whether the form resets.
 */
package com.ixnevio.lexiche;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/*底佳保险*/
public class DijiaInsurance extends Activity implements View.OnClickListener {

	private LinearLayout dijia_insurance_city_l;
	private LinearLayout dijia_insurance_provinse_l;
	private TextView dijia_insurance_provinse;
	private TextView dijia_insurance_city;
	private TextView dijia_one_text2;
	private TextView dijia_two_text2;
	private TextView dijia_three_text2;

	/**
	 * Each gouTAG is 0 for an unchecked coverage row and 1 for a checked one. onClick flips it and
	 * sets the row's images, label colour and matching "0"/"1" string field in the same branch,
	 * and resetData puts it back to 0.
	 */
	private int dijia_four_gouTAG = 0;
	private int dijia_five_gouTAG = 0;
	private int dijia_six_gouTAG = 0;
	private int dijia_seven_gouTAG = 0;
	private int dijia_eight_gouTAG = 0;
	private int dijia_nine_gouTAG = 0;

	private ImageButton dijia_back;

	// 点击省份与城市的标记
	private String dijia_TAG = "province";
	// 点击保险标记
	private String dijia_BaoXian = "";

	// 定义要用到的保单数据
	// 省
	private String dijia_province;
	// 城市
	private String dijia_city;
	// 车价
	private String dijia_chejia;
	// 联系人电话
	private String dijia_phone;
	// 三者险
	private String dijia_sanzexian;
	// 驾乘责任险
	private String dijia_sijixian;
	// 乘客座位险
	private String dijia_chengkexian;
	// 车辆损失险
	private String dijia_cheliangxian;
	// 盗抢险
	private String dijia_daoqiangxian;
	// 玻璃破碎险
	private String dijia_bl;
	// 玻璃破碎险的玻璃类型
	private String dijia_bolixian;
	// 涉水行驶险
	private String dijia_sheshuixian;
	// 划痕险
	private String dijia_hh;
	// 划痕险金额
	private String dijia_huahenxian;
	// 自燃险
	private String dijia_ziranxian;

	/**
	 * Filled from the POST response in surportInsuranceData and read later, when the result
	 * dialog's button is pressed. A value of "200" is what makes that button call resetData.
	 */
	private String code;

	/**
	 * Text from the same response, shown as the body of the result dialog.
	 */
	private String msg;

	// 定义省信息数组
	private String[] provinceString = { "北京", "上海", "天津", "重庆", "河北", "山西", "内蒙古",
			"辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东", "河南", "湖北",
			"湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "西藏", "陕西", "甘肃", "青海",
			"宁夏", "新疆", "香港", "澳门", "台湾" };
	// 城市信息数组
	private String cityString[];
	// 获取城市的路径
	private String provincePATH = "http://app.example/index.php/Api/Safe/getcity?province=";
	// 三者险数组
	private String[] sanzexianData = new String[] { "5万", "10万", "15万", "20万",
			"25万", "30万", "50万", "100万", "200万" };
	// 司机/乘客座位险数组
	private String[] sijizuoweixianData = new String[] { "1万", "2万", "3万",
			"4万", "5万", "10万", "15万", "20万", "25万" };
	// 玻璃破碎险数组
	private String[] boliposuixianData = new String[] { "国产玻璃", "进口玻璃" };
	// 划痕险数组
	private String[] huahenxianData = new String[] { "2000", "5000", "1万",
			"2万" };
	/**
	 * The *_gou images are the tappable toggles. The jiben and buji images and the text1 labels
	 * are only restyled to mirror them, except six_buji and seven_buji, which also open a picker.
	 */
	private ImageView dijia_four_gou;
	private ImageView dijia_five_gou;
	private ImageView dijia_six_gou;
	private TextView dijia_six_buji;
	private ImageView dijia_seven_gou;
	private TextView dijia_seven_buji;
	private TextView dijia_four_text1;
	private TextView dijia_five_text1;
	private TextView dijia_six_text1;
	private TextView dijia_seven_text1;
	private TextView dijia_eight_text1;
	private TextView dijia_nine_text1;
	private ImageView dijia_eight_gou;
	private ImageView dijia_nine_gou;
	private ImageView dijia_four_jiben;
	private ImageView dijia_four_buji;
	private ImageView dijia_five_jiben;
	private ImageView dijia_five_buji;
	private ImageView dijia_six_jiben;
	private ImageView dijia_seven_jiben;
	private ImageView dijia_eight_jiben;
	private ImageView dijia_nine_jiben;
	/**
	 * Both are read as raw text only when submit is tapped, so the values sent are whatever is
	 * typed at that moment, including an empty string.
	 */
	private EditText dijia_insurance_chejia;
	private EditText dijia_insurance_phone;
	private Button dijia_insurance_suport;
	private TextView dijia_carperson;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dijia_insurance);
		// initview must run before initevent and resetData, since both dereference the fields it
		// assigns.
		initview();
		initevent();
		// 获取所属人
		getPerson();
		// 试图复位
		resetData();
	}

	// 加载所属人
	private void getPerson() {
		// Asynchronous GET. The callback runs after onCreate has returned, so the label fills in
		// after the defaults are already shown. On failure nothing happens and the label keeps the
		// layout's text.
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET,
				"http://app.example/index.php/Api/Safe/getSafeCustom",
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> response) {
						// Shows the response's "data" member. If the body is not JSON or lacks
						// "data", the JSONException is printed and the label is left unchanged.
						getperons(response.result);
					}

					private void getperons(String result) {
						try {
							JSONObject jsonObject = new JSONObject(result);
							dijia_carperson.setText(jsonObject
									.getString("data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

	}

	/**
	 * Returns every input to its starting state. It is called from onCreate and again after a
	 * submission answered with code "200". The defaults "100万" and "1万" are entries of
	 * sanzexianData and sijizuoweixianData, so the pickers can reproduce them.
	 */
	private void resetData() {
		// 写数据
		// 设置默认三者险
		dijia_one_text2.setText("100万");
		// 传数据
		dijia_sanzexian = "100万";
		dijia_two_text2.setText("1万");
		dijia_sijixian = "1万";
		dijia_three_text2.setText("1万");
		dijia_chengkexian = "1万";
		// 省市默认
		dijia_insurance_provinse.setText("请选择省份");
		dijia_insurance_city.setText("请选择城市");
		// Clearing province, city and cityString together means the city row shows a toast instead
		// of a list until a new province's cities arrive.
		dijia_province = null;
		dijia_city = null;
		cityString = null;

		// 车价默认
		dijia_insurance_chejia.setText("");

		// 手机默认
		dijia_insurance_phone.setText("");

		// 车辆损失险
		dijia_four_gouTAG = 0;
		// The _on images with the grey #acacac label are the unchecked look, and onClick's else
		// branches use the same look. Each row's string flag goes to "0" with it.
		dijia_four_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_four_jiben.setImageResource(R.drawable.jiben_on);
		dijia_four_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_four_buji.setImageResource(R.drawable.buji_on);
		dijia_cheliangxian = "0";
		// 盗抢险
		dijia_five_gouTAG = 0;
		dijia_five_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_five_jiben.setImageResource(R.drawable.jiben_on);
		dijia_five_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_five_buji.setImageResource(R.drawable.buji_on);
		dijia_daoqiangxian = "0";
		// 玻璃破碎险
		dijia_six_gouTAG = 0;
		dijia_six_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_six_jiben.setImageResource(R.drawable.fujia_on);
		dijia_six_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_six_buji.setVisibility(View.INVISIBLE);
		dijia_six_buji.setClickable(false);
		dijia_bl = "0";
		// dijia_bolixian is reset here, but dijia_huahenxian is not touched anywhere in this
		// method. It therefore keeps its last picked amount, or null if the scratch row has never
		// been checked.
		dijia_bolixian = "0";
		// 划痕险
		dijia_seven_gouTAG = 0;
		dijia_seven_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_seven_jiben.setImageResource(R.drawable.fujia_on);
		dijia_seven_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_seven_buji.setVisibility(View.INVISIBLE);
		dijia_seven_buji.setClickable(false);
		dijia_hh = "0";
		// 涉水险
		dijia_eight_gouTAG = 0;
		dijia_eight_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_eight_jiben.setImageResource(R.drawable.fujia_on);
		dijia_eight_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_sheshuixian = "0";
		// 自燃险
		dijia_nine_gouTAG = 0;
		dijia_nine_gou.setImageResource(R.drawable.gouxuan_on);
		dijia_nine_jiben.setImageResource(R.drawable.fujia_on);
		dijia_nine_text1.setTextColor(Color.parseColor("#acacac"));
		dijia_ziranxian = "0";

	}

	// 初始化事件
	private void initevent() {
		// Every view registered here is dispatched by id in onClick. A new tappable view needs
		// both a listener here and a case there, or taps on it do nothing.
		dijia_insurance_city_l.setOnClickListener(this);
		dijia_insurance_provinse_l.setOnClickListener(this);
		dijia_one_text2.setOnClickListener(this);
		dijia_two_text2.setOnClickListener(this);
		dijia_three_text2.setOnClickListener(this);
		dijia_four_gou.setOnClickListener(this);
		dijia_five_gou.setOnClickListener(this);
		dijia_six_gou.setOnClickListener(this);
		dijia_six_buji.setOnClickListener(this);
		dijia_seven_gou.setOnClickListener(this);
		dijia_seven_buji.setOnClickListener(this);
		dijia_eight_gou.setOnClickListener(this);
		dijia_nine_gou.setOnClickListener(this);
		dijia_insurance_suport.setOnClickListener(this);
		dijia_back.setOnClickListener(this);
	}

	// 初始化视图
	private void initview() {
		dijia_carperson = (TextView) findViewById(R.id.dijia_carperson);
		dijia_insurance_city_l = (LinearLayout) findViewById(R.id.dijia_insurance_city_l);
		dijia_insurance_provinse_l = (LinearLayout) findViewById(R.id.dijia_insurance_provense_l);
		dijia_insurance_provinse = (TextView) findViewById(R.id.dijia_insurance_provinse);
		dijia_insurance_city = (TextView) findViewById(R.id.dijia_insurance_city);
		dijia_one_text2 = (TextView) findViewById(R.id.dijia_one_text2);
		dijia_two_text2 = (TextView) findViewById(R.id.dijia_two_text2);
		dijia_three_text2 = (TextView) findViewById(R.id.dijia_three_text2);
		dijia_four_gou = (ImageView) findViewById(R.id.dijia_four_gou);
		dijia_four_jiben = (ImageView) findViewById(R.id.dijia_four_jiben);
		dijia_four_buji = (ImageView) findViewById(R.id.dijia_four_buji);
		dijia_four_text1 = (TextView) findViewById(R.id.dijia_four_text1);
		dijia_five_gou = (ImageView) findViewById(R.id.dijia_five_gou);
		dijia_five_jiben = (ImageView) findViewById(R.id.dijia_five_jiben);
		dijia_five_buji = (ImageView) findViewById(R.id.dijia_five_buji);
		dijia_five_text1 = (TextView) findViewById(R.id.dijia_five_text1);
		dijia_six_gou = (ImageView) findViewById(R.id.dijia_six_gou);
		dijia_six_jiben = (ImageView) findViewById(R.id.dijia_six_jiben);
		// six_buji and seven_buji are TextViews, unlike four_buji and five_buji, because onClick
		// and showSanzexian write the current glass type or amount into them with setText.
		dijia_six_buji = (TextView) findViewById(R.id.dijia_six_buji);
		dijia_six_text1 = (TextView) findViewById(R.id.dijia_six_text1);
		dijia_seven_gou = (ImageView) findViewById(R.id.dijia_seven_gou);
		dijia_seven_jiben = (ImageView) findViewById(R.id.dijia_seven_jiben);
		dijia_seven_buji = (TextView) findViewById(R.id.dijia_seven_buji);
		dijia_seven_text1 = (TextView) findViewById(R.id.dijia_seven_text1);
		dijia_eight_gou = (ImageView) findViewById(R.id.dijia_eight_gou);
		dijia_eight_jiben = (ImageView) findViewById(R.id.dijia_eight_jiben);
		dijia_eight_text1 = (TextView) findViewById(R.id.dijia_eight_text1);
		dijia_nine_gou = (ImageView) findViewById(R.id.dijia_nine_gou);
		dijia_nine_jiben = (ImageView) findViewById(R.id.dijia_nine_jiben);
		dijia_nine_text1 = (TextView) findViewById(R.id.dijia_nine_text1);
		dijia_back = (ImageButton) findViewById(R.id.dijia_back);
		dijia_insurance_suport = (Button) findViewById(R.id.dijia_insurance_suport);
		dijia_insurance_chejia = (EditText) findViewById(R.id.dijia_insurance_chejia);
		dijia_insurance_phone = (EditText) findViewById(R.id.dijia_insurance_phone);

	}

	@Override
	public void onClick(View v) {
		// A single switch on the view id handles every registered view. Unknown ids fall through
		// to default and are ignored.
		switch (v.getId()) {
		case R.id.dijia_back:
			Intent intent = new Intent(this, MainActivity.class);
			// With FLAG_ACTIVITY_CLEAR_TOP, if MainActivity is already in the task, the activities
			// above it, this one included, are finished instead of a new copy being stacked.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			startActivity(intent);
			break;
		case R.id.dijia_insurance_provense_l:// 点击选择省份时标记
			// The tag must be set before the call, because showProvenceDialog chooses between the
			// province list and the city list by reading it.
			dijia_TAG = "province";
			showProvenceDialog();
			break;
		case R.id.dijia_insurance_city_l:// 点击选择城市时标记
			dijia_TAG = "city";
			showProvenceDialog();
			break;
		case R.id.dijia_one_text2:// 点击选择三者险
			// showSanzexian picks its list from this tag. The driver and passenger rows set
			// different tags, yet both are shown the same amount list.
			dijia_BaoXian = "sanzexian";
			showSanzexian();
			break;
		case R.id.dijia_two_text2:// 点击选择司机座位险
			dijia_BaoXian = "sijizuoweixian";
			showSanzexian();
			break;
		case R.id.dijia_three_text2:// 点击选择乘客座位险
			dijia_BaoXian = "chengkezuoweixian";
			showSanzexian();
			break;
		case R.id.dijia_four_gou:// 点击车辆损失险
			// Checked means the press images, a black label and the flag "1". Unchecked means the
			// on images, a grey label and "0". Rows five, eight and nine follow the same pattern.
			if (dijia_four_gouTAG == 0) {
				dijia_four_gouTAG = 1;
				dijia_four_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_four_jiben.setImageResource(R.drawable.jiben_press);
				dijia_four_text1.setTextColor(getResources()
						.getColor(R.color.black));
				dijia_four_buji.setImageResource(R.drawable.buji_press);
				dijia_cheliangxian = "1";
			} else {
				dijia_four_gouTAG = 0;
				dijia_four_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_four_jiben.setImageResource(R.drawable.jiben_on);
				dijia_four_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_four_buji.setImageResource(R.drawable.buji_on);
				dijia_cheliangxian = "0";
			}
			break;
		case R.id.dijia_five_gou:// 点击盗抢险
			if (dijia_five_gouTAG == 0) {
				dijia_five_gouTAG = 1;
				dijia_five_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_five_jiben.setImageResource(R.drawable.jiben_press);
				dijia_five_text1.setTextColor(getResources().getColor(
						R.color.black));
				dijia_five_buji.setImageResource(R.drawable.buji_press);
				dijia_daoqiangxian = "1";
			} else {
				dijia_five_gouTAG = 0;
				dijia_five_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_five_jiben.setImageResource(R.drawable.jiben_on);
				dijia_five_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_five_buji.setImageResource(R.drawable.buji_on);
				dijia_daoqiangxian = "0";
			}
			break;
		case R.id.dijia_six_gou:// 点击玻璃破碎险
			if (dijia_six_gouTAG == 0) {
				dijia_six_gouTAG = 1;
				dijia_six_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_six_jiben.setImageResource(R.drawable.fujia_press);
				dijia_six_text1.setTextColor(getResources().getColor(
						R.color.black));
				// Checking glass reveals its picker text and resets the choice to the first glass
				// type. dijia_bolixian becomes "1", matching how showSanzexian encodes index 0 as
				// position + 1.
				dijia_six_buji.setVisibility(View.VISIBLE);
				dijia_six_buji.setClickable(true);
				dijia_bl = "1";
				dijia_six_buji.setText("国产玻璃");
				dijia_bolixian = "1";
			} else {
				dijia_six_gouTAG = 0;
				dijia_six_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_six_jiben.setImageResource(R.drawable.fujia_on);
				dijia_six_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_six_buji.setVisibility(View.INVISIBLE);
				dijia_six_buji.setClickable(false);
				// Unchecking only hides the picker and sets dijia_bl to "0". dijia_bolixian keeps
				// its last value and is still sent.
				dijia_bl = "0";
			}
			break;
		case R.id.dijia_six_buji:// 点击玻璃破碎险的补加
			dijia_BaoXian = "boliposuixian";
			showSanzexian();
			break;
		case R.id.dijia_seven_gou:// 点击划痕险
			if (dijia_seven_gouTAG == 0) {
				dijia_seven_gouTAG = 1;
				dijia_seven_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_seven_jiben.setImageResource(R.drawable.fujia_press);
				dijia_seven_text1.setTextColor(getResources().getColor(
						R.color.black));
				dijia_seven_buji.setVisibility(View.VISIBLE);
				dijia_seven_buji.setClickable(true);
				dijia_hh = "1";
				// "2000" is huahenxianData[0]. The scratch amount is stored as the display text
				// itself, not as an index.
				dijia_seven_buji.setText("2000");
				dijia_huahenxian = "2000";
			} else {
				dijia_seven_gouTAG = 0;
				dijia_seven_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_seven_jiben.setImageResource(R.drawable.fujia_on);
				dijia_seven_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_seven_buji.setVisibility(View.INVISIBLE);
				dijia_seven_buji.setClickable(false);
				dijia_hh = "0";
			}
			break;
		case R.id.dijia_seven_buji:// 点击划痕险补加
			dijia_BaoXian = "huahenxian";
			showSanzexian();
			break;
		case R.id.dijia_eight_gou:// 点击涉水险
			if (dijia_eight_gouTAG == 0) {
				dijia_eight_gouTAG = 1;
				dijia_eight_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_eight_jiben.setImageResource(R.drawable.fujia_press);
				dijia_eight_text1.setTextColor(getResources().getColor(
						R.color.black));
				dijia_sheshuixian = "1";
			} else {
				dijia_eight_gouTAG = 0;
				dijia_eight_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_eight_jiben.setImageResource(R.drawable.fujia_on);
				dijia_eight_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_sheshuixian = "0";
			}
			break;
		case R.id.dijia_nine_gou:// 点击自燃险
			if (dijia_nine_gouTAG == 0) {
				dijia_nine_gouTAG = 1;
				dijia_nine_gou.setImageResource(R.drawable.gouxuan_press);
				dijia_nine_jiben.setImageResource(R.drawable.fujia_press);
				dijia_nine_text1.setTextColor(getResources().getColor(
						R.color.black));
				dijia_ziranxian = "1";
			} else {
				dijia_nine_gouTAG = 0;
				dijia_nine_gou.setImageResource(R.drawable.gouxuan_on);
				dijia_nine_jiben.setImageResource(R.drawable.fujia_on);
				dijia_nine_text1.setTextColor(Color.parseColor("#acacac"));
				dijia_ziranxian = "0";
			}
			break;
		case R.id.dijia_insurance_suport:// 点击提交数据上传到服务器
			// sappid comes from the "username" preferences file. If the key is absent, an empty
			// string is sent.
			SharedPreferences useid = getSharedPreferences("username",
					Context.MODE_APPEND);
			RequestParams params = new RequestParams();
			params.addBodyParameter("sappid", useid.getString("sappid", ""));
			// Province and city are sent as list indices in string form, or as null if none has
			// been picked since the last reset. For example, picking the third province sends "2".
			params.addBodyParameter("province", dijia_province);
			params.addBodyParameter("city", dijia_city);
			params.addBodyParameter("chejia", dijia_insurance_chejia.getText()
					.toString());
			params.addBodyParameter("phone", dijia_insurance_phone.getText()
					.toString());
			params.addBodyParameter("sanzexian", dijia_sanzexian);
			params.addBodyParameter("sijixian", dijia_sijixian);
			params.addBodyParameter("chengkexian", dijia_chengkexian);
			params.addBodyParameter("cheliangxian", dijia_cheliangxian);
			params.addBodyParameter("daoqiangxian", dijia_daoqiangxian);
			params.addBodyParameter("bl", dijia_bl);
			params.addBodyParameter("bolixian", dijia_bolixian);
			params.addBodyParameter("sheshuixian", dijia_sheshuixian);
			params.addBodyParameter("hh", dijia_hh);
			params.addBodyParameter("huahenxian", dijia_huahenxian);
			params.addBodyParameter("ziranxian", dijia_ziranxian);
			// The parameter values are captured now, so edits made while the request is in flight
			// do not change what is sent.
			surportInsuranceData(params);
			break;
		default:
			break;
		}
	}

	// 提交数据
	private void surportInsuranceData(RequestParams params) {
		HttpUtils http = new HttpUtils();
		// Sets this HttpUtils instance's cache expiry to zero before the request is sent.
		http.configCurrentHttpCacheExpiry(0);

		http.send(HttpRequest.HttpMethod.POST,
				"http://app.example/index.php/Api/Safe/addAppSafe", params,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						// On failure only a toast appears. code and msg keep whatever the previous
						// response left in them, and no dialog opens.
						ToastUtil.showToast(DijiaInsurance.this, "网络异常，请稍后再试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						// code and msg are stored in fields rather than locals, so the dialog's
						// button listener can read code after this callback has returned.
						msg = JsonTools.getmsg(responseInfo.result);
						code = JsonTools.getcode(responseInfo.result);
						Dialog(msg);
					}
				});

	}

	// 提交数据后对话框
	private void Dialog(String data) {
		// The dialog's only button is the single place where a successful submission leads to
		// resetData.
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("提示");
		builder.setMessage(data);
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				// Any code other than "200" leaves the user's entries in place. This includes a
				// server message that reports a rejection.
				if (code.equals("200")) {
					// 复位试图
					resetData();
				}

			}
		});
		// With cancelling disabled, the back key and taps outside the dialog cannot close it, so
		// the user must press the button.
		builder.setCancelable(false);
		builder.create().show();
	}

	// 根据点击按钮的标签弹出三者险，司机/乘客座位险，玻璃破碎险，划痕险对话框
	private void showSanzexian() {
		// Builds one dialog around the list in province_dialog. Exactly one branch below binds
		// data to it, according to dijia_BaoXian. If the tag matches no branch, the dialog is
		// created but never shown.
		View view = LayoutInflater.from(this).inflate(
				R.layout.province_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.provinse_dialog_list);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(view);
		final AlertDialog dialog = builder.create();
		if (dijia_BaoXian == "sanzexian") {
			ArrayAdapter<String> ada1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, sanzexianData);
			list.setAdapter(ada1);
			// Showing the dialog before the listener is attached is harmless, because item taps
			// are only delivered after this method returns.
			dialog.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_one_text2.setText(sanzexianData[position]);
					dijia_sanzexian = sanzexianData[position];
					dialog.dismiss();
				}
			});
		}
		// The driver and passenger branches share sijizuoweixianData but write to different labels
		// and fields, so one row's choice never changes the other.
		if (dijia_BaoXian == "sijizuoweixian") {
			ArrayAdapter<String> ada1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, sijizuoweixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_two_text2.setText(sijizuoweixianData[position]);
					dijia_sijixian = sijizuoweixianData[position];
					dialog.dismiss();
				}
			});
		}
		if (dijia_BaoXian == "chengkezuoweixian") {
			ArrayAdapter<String> ada1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, sijizuoweixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_three_text2.setText(sijizuoweixianData[position]);
					dijia_chengkexian = sijizuoweixianData[position];
					dialog.dismiss();
				}
			});
		}
		if (dijia_BaoXian == "boliposuixian") {
			ArrayAdapter<String> ada1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, boliposuixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_six_buji.setText(boliposuixianData[position]);
					// The glass type is sent as a 1-based index: "国产玻璃" at position 0 gives "1"
					// and "进口玻璃" at position 1 gives "2".
					dijia_bolixian = "" + (position + 1);
					dialog.dismiss();
				}
			});
		}
		if (dijia_BaoXian == "huahenxian") {
			ArrayAdapter<String> ada1 = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, huahenxianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_seven_buji.setText(huahenxianData[position]);
					// The scratch amount is sent as its display text, for example "5000" or "1万",
					// unlike the glass choice, which is sent as an index.
					dijia_huahenxian = huahenxianData[position];
					dialog.dismiss();
				}
			});
		}

	}

	// 点击地区列表弹出对话框并赋值
	private void showProvenceDialog() {
		// Reuses the list layout from showSanzexian. dijia_TAG chooses whether provinces or the
		// fetched cities fill it.
		View view = LayoutInflater.from(this).inflate(
				R.layout.province_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.provinse_dialog_list);
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setView(view);
		final AlertDialog dialog = builder.create();

		if (dijia_TAG == "province") {
			dialog.show();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, provinceString);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					dijia_insurance_provinse.setText(provinceString[position]);
					// The province is kept as a 0-based index string, and the same index is
					// appended to provincePATH. For example, "上海" at position 1 stores "1" and
					// requests cities with province=1.
					dijia_province = "" + position;
					dijia_insurance_city.setText("请选择城市");
					// The old city and its list are cleared before the new request starts. This
					// stops a city from the previous province being picked while the new list
					// loads.
					dijia_city = null;
					cityString = null;
					getcity(provincePATH + position);
					dialog.dismiss();
				}
			});
		}
		if (dijia_TAG == "city") {
			// cityString stays null until cityJson succeeds. Tapping city before choosing a
			// province, while the request is still pending, or after a failed or unparsable
			// response therefore shows a toast instead of the dialog.
			if (cityString == null) {
				ToastUtil.showToast(this, "请先选择省份！");
			} else {
				dialog.show();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
						android.R.layout.simple_list_item_1, cityString);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						dijia_insurance_city.setText(cityString[position]);
						// The city is kept as an index into cityString, so it only has meaning
						// together with the province that produced that list.
						dijia_city = "" + position;
						dialog.dismiss();
					}
				});
			}
		}

	}

	/**
	 * Asynchronous GET for the given province URL. On success the body goes to cityJson. On
	 * failure a toast is shown and cityString stays null.
	 */
	protected void getcity(String provincePATH2) {
		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.GET, provincePATH2,
				new RequestCallBack<String>() {

					@Override
					public void onFailure(HttpException error, String message) {
						ToastUtil.showToast(DijiaInsurance.this, "网络异常，请稍后再试！");
					}

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						cityJson(responseInfo.result);

					}
				});

	}

	/**
	 * Expects an object whose "data" array holds objects, each with a "name" string. The names are
	 * copied in order, so index i of cityString matches element i, and that index is what gets
	 * submitted as city.
	 */
	protected void cityJson(String result) {
		try {
			JSONObject jsonObject = new JSONObject(result);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
			String[] names = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				names[i] = jsonObject2.getString("name");
			}
			// Assigned only after the whole loop succeeds. A parse error therefore leaves
			// cityString null rather than partly filled. An empty array yields an empty list, and
			// the city dialog then opens with no rows.
			cityString = names;
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
}
