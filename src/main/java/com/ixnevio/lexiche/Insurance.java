/*
 * Drives a car insurance form. onCreate finds the views and sends every tappable control to the
 * single onClick switch. It also fetches a line of text for carperson and fills in the default
 * amounts. A tap either toggles an optional coverage row or opens a list dialog, and the chosen
 * item is written to both a label and the field that is posted. The province and city pickers
 * share showProvenceDialog and are chosen by TAG. A province pick starts getcity, and the city
 * dialog needs the cityString that its reply fills. Submit packs the fields into POST parameters,
 * and the reply's msg and code drive a result dialog that clears the form on code 200; onPause
 * also clears it.
 */
package com.ixnevio.lexiche;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest.HttpMethod;
import com.ixnevio.lexiche.adapter.utils.ToastUtil;
import com.ixnevio.lexiche.jsontool.JsonTools;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Insurance extends Activity implements OnClickListener{
	private LinearLayout insurance_city_l,insurance_provinse_l;
	private TextView insurance_provinse,insurance_city;
	private TextView one_text2,two_text2,three_text2;
	/**
	 * For rows four to nine, gou is the tap target, and jiben and buji are badges whose images
	 * follow the row's on or off state.
	 */
	private ImageView four_gou, four_jiben, four_buji, five_gou, five_jiben, five_buji, six_gou,six_jiben
							,seven_gou,seven_jiben,eight_gou,eight_jiben,nine_gou,nine_jiben;
	/**
	 * Unlike the other buji badges, these two are text pickers. They are visible and clickable
	 * only while their row is selected, and they open the glass type list and the scratch amount
	 * list.
	 */
	private TextView six_buji,seven_buji;
	private TextView four_text1, five_text1, six_text1, seven_text1, eight_text1, nine_text1;
	private Button insurance_suport;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast. Because it starts at
	 * 0, the first press always shows the toast.
	 */
	private long exitTime = 0;
	private EditText insurance_phone, insurance_chejia;
	/**
	 * Each gouTAG records whether its row is selected: 0 is off and 1 is on. onClick flips it, and
	 * resetData sets every tag back to 0.
	 */
	private int four_gouTAG = 0;//购买
	private int five_gouTAG = 0;
	private int six_gouTAG = 0;
	private int seven_gouTAG = 0;
	private int eight_gouTAG = 0;
	private int nine_gouTAG = 0;
	/**
	 * These fields hold the coverage values posted on submit. Amount fields hold the label text
	 * exactly as shown, for example "100万", and flag fields hold "0" or "1". A flag field stays
	 * null until its row is first toggled or resetData runs.
	 */
	private String sanzexian;
	private String sijixian;
	private String chengkexian;
	private String cheliangxian;
	private String daoqiangxian;
	/**
	 * bl and hh are the on/off flags for the glass and scratch rows, while bolixian and huahenxian
	 * carry the option chosen for each.
	 */
	private String bl;
	private String bolixian;
	private String sheshuixian;
	private String hh;
	private String huahenxian;
	private String ziranxian;
	/**
	 * province and city hold list indexes as strings, not names, and are null until a pick is
	 * made.
	 */
	private String province;
	private String city;
	private String chejia;
	private String phone;
	/**
	 * Both are set from the submit reply. code is read later, when the user confirms the result
	 * dialog.
	 */
	private String msg;
	private String code;
	/**
	 * City names for the chosen province. It is null until getcity's reply is parsed, and it is
	 * cleared on each new province pick and on reset.
	 */
	private String[] cityString;
	private TextView carperson;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature is requested before setContentView because window features must be
		// set before content is added. Views must be found before listeners are attached and texts
		// are set, and getPerson's reply arrives later, after setinfomation has already run.
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.insurance);
		initview();
		initevent();
		getPerson();
		setinfomation();
		
	}
	/**
	 * Sets the first-launch defaults. Each amount row gets its label and its field together so
	 * that a submit posts what is shown. The two text pickers start hidden, and both inputs start
	 * empty.
	 */
	private void setinfomation() {
		
		one_text2.setText("100万");
		sanzexian = "100万";
		two_text2.setText("1万");
		sijixian = "1万";
		three_text2.setText("1万");
		chengkexian = "1万";
		six_buji.setVisibility(View.INVISIBLE);
		seven_buji.setVisibility(View.INVISIBLE);
		insurance_provinse.setText("请选择省份");
		insurance_city.setText("请选择城市");
		insurance_chejia.setText("");
		insurance_phone.setText("");
		
	}
	@Override
	protected void onPause() {
		// The form is cleared every time the screen leaves the foreground, so coming back always
		// shows an empty form.
		super.onPause();
		resetData();
	}
	private void getPerson() {
		// Caching is off, so each creation asks the server again.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpMethod.GET,
				"http://api.carwash.example/index.php/Api/Safe/getSafeCustom",
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
					}

					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// Only the reply's data string reaches carperson. A failed request or a
						// reply that does not parse leaves carperson unchanged.
						getperons(arg0.result);
					}
					private void getperons(String jsString) {
						JSONObject jsonObject;
						try {
							jsonObject = new JSONObject(jsString);
							carperson.setText(jsonObject.getString("data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
					});
	}
	private void initevent() {
		// Only the views registered here reach onClick. The jiben badges and the buji images of
		// rows four and five are not tappable.
		insurance_city_l.setOnClickListener(this);
		insurance_provinse_l.setOnClickListener(this);
		one_text2.setOnClickListener(this);
		two_text2.setOnClickListener(this);
		three_text2.setOnClickListener(this);
		four_gou.setOnClickListener(this);
		five_gou.setOnClickListener(this);
		six_gou.setOnClickListener(this);
		six_buji.setOnClickListener(this);
		seven_gou.setOnClickListener(this);
		seven_buji.setOnClickListener(this);
		eight_gou.setOnClickListener(this);
		nine_gou.setOnClickListener(this);
		insurance_suport.setOnClickListener(this);
	}
	
	private void initview() {
		carperson=(TextView) this.findViewById(R.id.carperson);
		insurance_city_l=(LinearLayout)this.findViewById(R.id.insurance_city_l);
		insurance_provinse_l=(LinearLayout)this.findViewById(R.id.insurance_provense_l);
		insurance_provinse=(TextView)this.findViewById(R.id.insurance_provinse);
		insurance_city=(TextView)this.findViewById(R.id.insurance_city);
		one_text2=(TextView)this.findViewById(R.id.one_text2);
		two_text2=(TextView)this.findViewById(R.id.two_text2);
		three_text2=(TextView)this.findViewById(R.id.three_text2);
		four_gou=(ImageView)this.findViewById(R.id.four_gou);
		four_jiben=(ImageView)this.findViewById(R.id.four_jiben);
		four_buji=(ImageView)this.findViewById(R.id.four_buji);
		four_text1=(TextView)this.findViewById(R.id.four_text1);
		five_gou=(ImageView)this.findViewById(R.id.five_gou);
		five_jiben=(ImageView)this.findViewById(R.id.five_jiben);
		five_buji=(ImageView)this.findViewById(R.id.five_buji);
		five_text1=(TextView)this.findViewById(R.id.five_text1);
		six_gou=(ImageView)this.findViewById(R.id.six_gou);
		six_jiben=(ImageView)this.findViewById(R.id.six_jiben);
		six_buji=(TextView)this.findViewById(R.id.six_buji);
		six_text1=(TextView)this.findViewById(R.id.six_text1);
		seven_gou=(ImageView)this.findViewById(R.id.seven_gou);
		seven_jiben=(ImageView)this.findViewById(R.id.seven_jiben);
		seven_buji=(TextView)this.findViewById(R.id.seven_buji);
		seven_text1=(TextView)this.findViewById(R.id.seven_text1);
		eight_gou=(ImageView)this.findViewById(R.id.eight_gou);
		eight_jiben=(ImageView)this.findViewById(R.id.eight_jiben);
		eight_text1=(TextView)this.findViewById(R.id.eight_text1);
		nine_gou=(ImageView)this.findViewById(R.id.nine_gou);
		nine_jiben=(ImageView)this.findViewById(R.id.nine_jiben);
		nine_text1=(TextView)this.findViewById(R.id.nine_text1);
        /*
         * 投保按钮
         */
		insurance_suport=(Button)this.findViewById(R.id.insurance_suport);
		insurance_phone=(EditText)this.findViewById(R.id.insurance_phone);
		insurance_chejia=(EditText)this.findViewById(R.id.insurance_chejia);
	}
	@Override
	public void onClick(View v) {
		// A single switch handles every registered view. Picker rows set a selector field and then
		// call a shared dialog method, gou rows toggle their coverage, and the submit button
		// builds the request.
		switch (v.getId()) {
		//显示省份
		case R.id.insurance_provense_l:
			// TAG decides which list showProvenceDialog builds, so it must be set before that
			// call.
			TAG="province";
			showProvenceDialog();
			break;
		//显示城市
		case R.id.insurance_city_l:
			TAG="city";
			showProvenceDialog();
			break;
		//显示三责险
		case R.id.one_text2:
			// BaoXian decides which option array showSanzexian uses, so it must be set before that
			// call.
			BaoXian="sanzexian";
			showSanzexian();
			break;
		//显示司机座位险
		case R.id.two_text2:
			BaoXian="sijizuoweixian";
			showSanzexian();
			break;
		//乘客座位险
		case R.id.three_text2:
			BaoXian="chengkezuoweixian";
			showSanzexian();
			break;
		//车辆损失险
		case R.id.four_gou:
			// Rows four to nine share this toggle. From tag 0 the row switches to the pressed
			// images, black text and flag "1"; otherwise it goes back to the grey look and flag
			// "0".
			if(four_gouTAG==0){
				four_gouTAG = 1;
				four_gou.setImageResource(R.drawable.gouxuan_press);
				four_jiben.setImageResource(R.drawable.jiben_press);
				four_text1.setTextColor(getResources().getColor(R.color.black));
				four_buji.setImageResource(R.drawable.buji_press);
				cheliangxian="1";
			}else{
				four_gouTAG = 0;
				four_gou.setImageResource(R.drawable.gouxuan_on);
				four_jiben.setImageResource(R.drawable.jiben_on);
				four_text1.setTextColor(Color.parseColor("#acacac"));
				four_buji.setImageResource(R.drawable.buji_on);
				cheliangxian="0";
			}	
			break;
		//盗抢险
		case R.id.five_gou:
			if(five_gouTAG==0){
				five_gouTAG = 1;
				five_gou.setImageResource(R.drawable.gouxuan_press);
				five_jiben.setImageResource(R.drawable.jiben_press);
				five_text1.setTextColor(getResources().getColor(R.color.black));
				five_buji.setImageResource(R.drawable.buji_press);
				daoqiangxian="1";
			}else{
				five_gouTAG = 0;
				five_gou.setImageResource(R.drawable.gouxuan_on);
				five_jiben.setImageResource(R.drawable.jiben_on);
				five_text1.setTextColor(Color.parseColor("#acacac"));
				five_buji.setImageResource(R.drawable.buji_on);
				daoqiangxian="0";
			}	
		break;
		//玻璃险
		case R.id.six_gou:
			// Selecting glass cover shows its picker and sets it to the first option, domestic
			// glass. bolixian "1" then matches the position-plus-one code the picker writes.
			// Deselecting hides the picker and posts both glass flags as "0".
			if(six_gouTAG==0){
				six_gouTAG = 1;
				six_gou.setImageResource(R.drawable.gouxuan_press);
				six_jiben.setImageResource(R.drawable.fujia_press);
				six_text1.setTextColor(getResources().getColor(R.color.black));
				six_buji.setVisibility(View.VISIBLE);
				six_buji.setClickable(true);
				bl="1";
				six_buji.setText("国产玻璃");
				bolixian="1";
			}else{
				six_gouTAG = 0;
				six_gou.setImageResource(R.drawable.gouxuan_on);
				six_jiben.setImageResource(R.drawable.fujia_on);
				six_text1.setTextColor(Color.parseColor("#acacac"));
				six_buji.setVisibility(View.INVISIBLE);
				six_buji.setClickable(false);
				bl="0";
				bolixian="0";
			}	
		break;
		//国产玻璃险和进口玻璃险
		case R.id.six_buji:
			BaoXian="boliposuixian";
			showSanzexian();
			break;
		//划痕险
		case R.id.seven_gou:
			// Selecting scratch cover sets the amount to 2000, the first entry of huahenxianData.
			// Deselecting changes only hh, so huahenxian keeps its last value.
			if(seven_gouTAG==0){
				seven_gouTAG = 1;
				seven_gou.setImageResource(R.drawable.gouxuan_press);
				seven_jiben.setImageResource(R.drawable.fujia_press);
				seven_text1.setTextColor(getResources().getColor(R.color.black));
				seven_buji.setVisibility(View.VISIBLE);
				seven_buji.setClickable(true);
				hh="1";
				seven_buji.setText("2000");
				huahenxian="2000";
			}else{
				seven_gouTAG = 0;
				seven_gou.setImageResource(R.drawable.gouxuan_on);
				seven_jiben.setImageResource(R.drawable.fujia_on);
				seven_text1.setTextColor(Color.parseColor("#acacac"));
				seven_buji.setVisibility(View.INVISIBLE);
				seven_buji.setClickable(false);
				hh="0";
			}	
		break;
		//划痕险种
		case R.id.seven_buji:
			BaoXian="huahenxian";
			showSanzexian();
			break;
		//涉水险
		case R.id.eight_gou:
			if(eight_gouTAG==0){
				eight_gouTAG = 1;
				eight_gou.setImageResource(R.drawable.gouxuan_press);
				eight_jiben.setImageResource(R.drawable.fujia_press);
				eight_text1.setTextColor(getResources().getColor(R.color.black));
				sheshuixian="1";
			}else{
				eight_gouTAG = 0;
				eight_gou.setImageResource(R.drawable.gouxuan_on);
				eight_jiben.setImageResource(R.drawable.fujia_on);
				eight_text1.setTextColor(Color.parseColor("#acacac"));
				sheshuixian="0";
			}	
		break;
		/*
		 * 自燃险
		 */
		case R.id.nine_gou:
			if(nine_gouTAG==0){
				nine_gouTAG = 1;
				nine_gou.setImageResource(R.drawable.gouxuan_press);
				nine_jiben.setImageResource(R.drawable.fujia_press);
				nine_text1.setTextColor(getResources().getColor(R.color.black));
				ziranxian="1";
			}else{
				nine_gouTAG = 0;
				nine_gou.setImageResource(R.drawable.gouxuan_on);
				nine_jiben.setImageResource(R.drawable.fujia_on);
				nine_text1.setTextColor(Color.parseColor("#acacac"));
				ziranxian="0";
			}	
		break;
		/*
		 * 点击投保事件
		 */
		case R.id.insurance_suport:
			// The user id comes from the username preferences and is an empty string if it was
			// never stored.
			SharedPreferences useid = this.getSharedPreferences("username", 
					Activity.MODE_APPEND);
			RequestParams params = new RequestParams();
			params.addBodyParameter("sappid", useid.getString("sappid",""));
			params.addBodyParameter("province", province);
			params.addBodyParameter("city", city);
			// Frame number and phone are read directly from the inputs at the moment of submit.
			params.addBodyParameter("chejia", insurance_chejia.getText().toString());
			params.addBodyParameter("phone", insurance_phone.getText().toString());
			// Each coverage value is posted exactly as the field holds it at this moment, whether
			// set by a default, a toggle or a picker.
			params.addBodyParameter("sanzexian",sanzexian );
			params.addBodyParameter("sijixian",sijixian );
			params.addBodyParameter("chengkexian",chengkexian );
			params.addBodyParameter("cheliangxian",cheliangxian );
			params.addBodyParameter("daoqiangxian",daoqiangxian );
			params.addBodyParameter("bl",bl );
			params.addBodyParameter("bolixian",bolixian );
			params.addBodyParameter("sheshuixian",sheshuixian );
			params.addBodyParameter("hh",hh );
			params.addBodyParameter("huahenxian",huahenxian );
			params.addBodyParameter("ziranxian",ziranxian );
			surportInsuranceData(params);
			break;
		default:
			break;
		}
	}
	/*
	 * 重置界面数据
	 */
	private void resetData(){
		// Puts every field and view back into the deselected state. It runs from onPause and after
		// a submit that returns code 200. The third-party amount goes back to 5万, the first list
		// entry, and province, city and cityString are cleared together, so a later city tap asks
		// for a province first.
		one_text2.setText("5万");
		sanzexian = "5万";
		two_text2.setText("1万");
		sijixian = "1万";
		three_text2.setText("1万");
		chengkexian = "1万";
		insurance_provinse.setText("投保省份");
		insurance_city.setText("投保城市");
		province = null;
		city = null;
		cityString = null;
		insurance_chejia.setText("");
		insurance_phone.setText("");
		four_gouTAG = 0;
		four_gou.setImageResource(R.drawable.gouxuan_on);
		four_jiben.setImageResource(R.drawable.jiben_on);
		four_text1.setTextColor(Color.parseColor("#acacac"));
		four_buji.setImageResource(R.drawable.buji_on);
		cheliangxian="0";
		five_gouTAG = 0;
		five_gou.setImageResource(R.drawable.gouxuan_on);
		five_jiben.setImageResource(R.drawable.jiben_on);
		five_text1.setTextColor(Color.parseColor("#acacac"));
		five_buji.setImageResource(R.drawable.buji_on);
		daoqiangxian="0";
		six_gouTAG = 0;
		six_gou.setImageResource(R.drawable.gouxuan_on);
		six_jiben.setImageResource(R.drawable.fujia_on);
		six_text1.setTextColor(Color.parseColor("#acacac"));
		six_buji.setVisibility(View.INVISIBLE);
		six_buji.setClickable(false);
		bl="0";
		bolixian="0";
		seven_gouTAG = 0;
		seven_gou.setImageResource(R.drawable.gouxuan_on);
		seven_jiben.setImageResource(R.drawable.fujia_on);
		seven_text1.setTextColor(Color.parseColor("#acacac"));
		seven_buji.setVisibility(View.INVISIBLE);
		seven_buji.setClickable(false);
		hh="0";
		eight_gouTAG = 0;
		eight_gou.setImageResource(R.drawable.gouxuan_on);
		eight_jiben.setImageResource(R.drawable.fujia_on);
		eight_text1.setTextColor(Color.parseColor("#acacac"));
		sheshuixian="0";
		nine_gouTAG = 0;
		nine_gou.setImageResource(R.drawable.gouxuan_on);
		nine_jiben.setImageResource(R.drawable.fujia_on);
		nine_text1.setTextColor(Color.parseColor("#acacac"));
		ziranxian="0";
	}
	/*
	 * 提交投保数据并提示返回结果
	 */
	private void surportInsuranceData(RequestParams params) {
		// Posts the parameters with caching off.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpMethod.POST,
				"http://api.carwash.example/index.php/Api/Safe/addAppSafe",params,
				new RequestCallBack<String>() {
					@Override
					public void onFailure(HttpException arg0, String msg) {
						// A network failure only shows a toast and leaves the form as it is, so
						// the user can submit again.
						ToastUtil.showToast(Insurance.this, "网络异常，请稍后再试！");
					}
					@Override
					public void onSuccess(ResponseInfo<String> arg0) {
						// msg and code are stored in fields before the dialog opens because the
						// dialog's confirm button reads code later.
						msg=JsonTools.getmsg(arg0.result);
			    		code=JsonTools.getcode(arg0.result);
			    		Dialog(msg);
					}
					});
		
	}
	private void Dialog(String data){
    	// Shows the server message in a dialog that cannot be cancelled, so the user has to press
    	// the button. Only code "200" clears the form; any other code keeps the entries for a
    	// retry.
    	AlertDialog.Builder builder = new Builder(this);
    	builder.setTitle("提示");
    	builder.setMessage(data);
    	builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				//如果投保成功 重置界面
				if(code.equals("200")){
					resetData();
				}
			}
		});
    	builder.setCancelable(false);
    	builder.create().show();
    }
	/**
	 * Option lists for the amount pickers. The third-party list runs from 5万 to 200万.
	 */
	private String[] sanzexianData={"5万","10万","15万","20万","25万","30万","50万","100万","200万"};
	/**
	 * The driver seat row and the passenger seat row share this list.
	 */
	private String[] sijizuoweixianData={"1万","2万","3万","4万","5万","10万","15万","20万","25万"};
	private String[] boliposuixianData={"国产玻璃","进口玻璃"};
	private String[] huahenxianData={"2000","5000","1万","2万"};
	/**
	 * Selector for showSanzexian. onClick sets it to one of five literals, and its empty starting
	 * value matches no branch, so no dialog would open.
	 */
	private String BaoXian="";
	/**
	 * Inflates a new list dialog on every call and fills it from the array that BaoXian selects. A
	 * picked item is written to the row's label and to its field, and then the dialog closes.
	 */
	private void showSanzexian() {
		View view = LayoutInflater.from(Insurance.this).inflate(
				R.layout.province_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.provinse_dialog_list);
		AlertDialog.Builder builder = new Builder(Insurance.this);
		builder.setView(view);
		ArrayAdapter<String> ada1 = null;
		final AlertDialog dialog = builder.create();
		if(BaoXian=="sanzexian"){
			 ada1 = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, sanzexianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// position indexes the same array the adapter shows, so the label and the
					// posted value always match.
					one_text2.setText(sanzexianData[position]);
					sanzexian=sanzexianData[position];
					dialog.dismiss();
				}
			});
		}
		if(BaoXian=="sijizuoweixian"){
			 ada1 = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, sijizuoweixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					two_text2.setText(sijizuoweixianData[position]);
					sijixian=sijizuoweixianData[position];
					dialog.dismiss();
				}
			});
		}
		if(BaoXian=="chengkezuoweixian"){
			 ada1 = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, sijizuoweixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// The passenger row reads the driver seat list but writes to its own label and
					// to chengkexian.
					three_text2.setText(sijizuoweixianData[position]);
					chengkexian = sijizuoweixianData[position];
					dialog.dismiss();
				}
			});
		}
		if(BaoXian=="boliposuixian"){
			 ada1 = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, boliposuixianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					six_buji.setText(boliposuixianData[position]);
					// Glass is posted by position plus one, not by name: domestic glass at
					// position 0 gives "1", and imported glass at position 1 gives "2".
					bolixian = (position+1)+"";
					dialog.dismiss();
				}
			});
		}
		if(BaoXian=="huahenxian"){
			 ada1 = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, huahenxianData);
			list.setAdapter(ada1);
			dialog.show();
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					seven_buji.setText(huahenxianData[position]);
					// The scratch amount is posted as the shown text, for example "1万", not as a
					// number.
					huahenxian = huahenxianData[position];
					dialog.dismiss();
				}
			});
		}
	}
	//数据源
	private String provinceString[] = { "北京", "上海", "天津", "重庆", "河北", "山西",
			"内蒙古", "辽宁", "吉林", "黑龙江", "江苏", "浙江", "安徽", "福建", "江西", "山东",
			"河南", "湖北", "湖南", "广东", "广西", "海南", "四川", "贵州", "云南", "西藏", "陕西",
			"甘肃", "青海", "宁夏", "新疆", "香港", "澳门", "台湾" };
	/**
	 * Base URL for the city lookup. The province index is appended, so 广东 at index 19 requests
	 * this path plus "19".
	 */
	private String provincePATH="http://api.carwash.example/index.php/Api/Safe/getcity?province=";
	/**
	 * Chooses the province or the city list in showProvenceDialog and starts on province.
	 */
	private String TAG="province";
	/*
	 * 显示省份对话框
	 */
	private void showProvenceDialog() {
		View view = LayoutInflater.from(Insurance.this).inflate(
				R.layout.province_dialog, null);
		ListView list = (ListView) view.findViewById(R.id.provinse_dialog_list);
		AlertDialog.Builder builder = new Builder(Insurance.this);
		builder.setView(view);
		final AlertDialog dialog = builder.create();
		if(TAG=="province"){
			dialog.show();
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, provinceString);
			list.setAdapter(adapter);
			list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					// A province is posted by its index in provinceString, so the order of that
					// array decides the value sent.
					insurance_provinse.setText(provinceString[position]);
					//省份以列表下标提交
					province = position + "";
					// A new province makes any earlier city invalid. city and cityString are
					// cleared before the fetch, so the city dialog refuses to open until getcity's
					// reply is parsed.
					insurance_city.setText("请选择城市");
					city = null;
					cityString = null;
					getcity(provincePATH +position);
					dialog.dismiss();
				}
			});
		}
		if(TAG=="city"){
			// With no fetched city list, the user sees a toast and no dialog opens.
			if(cityString == null){
				ToastUtil.showToast(Insurance.this, "请先选择省份！");
			}else {
				dialog.show();
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(Insurance.this,
					android.R.layout.simple_list_item_1, cityString);
				list.setAdapter(adapter);
				list.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					insurance_city.setText(cityString[position]);
					// The city is posted as its index in the fetched list, which follows the
					// server's order.
					city=position+"";
				    dialog.dismiss();
				}
			  });
			}
		}
		
	}
	
	protected void getcity(String provincePATH) {
		// Fetches the city list from the given URL with caching off and passes the body to
		// cityJson. A failure shows a toast and leaves cityString null.
		HttpUtils http = new HttpUtils();
		http.configCurrentHttpCacheExpiry(0);
		http.send(HttpMethod.GET, provincePATH, new RequestCallBack<String>() {

			@Override
			public void onFailure(HttpException arg0, String msg) {
				ToastUtil.showToast(Insurance.this, "网络异常，请稍后再试！");
			}

			@Override
			public void onSuccess(ResponseInfo<String> arg0) {
				cityJson(arg0.result);
			}
		});
		
	}
	protected void cityJson(String jsString) {
		JSONObject jsonObject;
		try {
			// Expects an object whose data array holds objects with a name. Names are copied in
			// order, so a three-entry array gives a three-element list.
			jsonObject = new JSONObject(jsString);
			JSONArray jsonArray = jsonObject.getJSONArray("data");
		    String[] names = new String[jsonArray.length()];
			for (int i = 0; i < jsonArray.length(); i++) {
				JSONObject jsonObject2 = jsonArray.getJSONObject(i);
				names[i]=jsonObject2.getString("name");
			}
			// The list is assigned only after every name has been read. A parse error partway
			// through therefore leaves cityString unchanged.
			cityString = names;
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	//2秒内连按两次返回键退出程序
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a back key-down is consumed here; other keys go to the default handler. For
		// example, a first press at 10000 ms shows the toast and stores 10000. A press at 11500 is
		// 1500 ms later, which is not over 2000, so the app exits. A press at 12500 would instead
		// show the toast again.
		boolean result = true;
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出乐洗车",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				finish();
				// System.exit ends the whole process, not just this screen.
				System.exit(0);
			}
		} else {
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
