/*
 * Turns JSON response strings into domain objects or lists of them, using the org.json library.
 * Each static method parses its own input, so there is no shared state and calls can come in any
 * order. Every method creates an empty result first and fills it inside a try block. If a parse or
 * lookup fails, the method stops early and returns whatever it has filled so far. That can be a
 * half-set bean, a shortened list, or null for the plain string getters. Most methods read under a
 * top-level "data" key; others use "result", "data1", "data2" or top-level fields.
 */
package com.ixnevio.lexiche.jsontool;

import com.ixnevio.lexiche.chaxun.Provense;
import com.ixnevio.lexiche.domain.Activities;
import com.ixnevio.lexiche.domain.Ad;
import com.ixnevio.lexiche.domain.Coupons;
import com.ixnevio.lexiche.domain.CustomInfo;
import com.ixnevio.lexiche.domain.Ill;
import com.ixnevio.lexiche.domain.Person;
import com.ixnevio.lexiche.domain.QiandaoInfo;
import com.ixnevio.lexiche.domain.Qiandaocode;
import com.ixnevio.lexiche.domain.Regist;
import com.ixnevio.lexiche.domain.Shortprovience;
import com.ixnevio.lexiche.domain.Verify;
import com.ixnevio.lexiche.domain.WashCarList;
import com.ixnevio.lexiche.domain.Wealthlist;
import com.ixnevio.lexiche.domain.Weather;
import com.ixnevio.lexiche.forth.MycarInformetion;
import com.ixnevio.lexiche.updata.UpDataBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonTools {
	
	/**
	 * Reads five integer counters from the "data" object. Any exception is swallowed with no log.
	 * If one key is missing, the setters after it never run and those fields keep the Wealthlist
	 * defaults.
	 */
	public static Wealthlist getwealthlist(String jsonString) {
		Wealthlist wealthlist = new Wealthlist();
		try {
			JSONObject data=new JSONObject(jsonString).getJSONObject("data");
			wealthlist.setYesterday_income(data.getInt("yesterday_income"));
			wealthlist.setTotal_income(data.getInt("total_income"));
			wealthlist.setFirst_num(data.getInt("first_num"));
			wealthlist.setSecond_num(data.getInt("second_num"));
			wealthlist.setThird_num(data.getInt("third_num"));
		} catch (Exception e) {
		}
		return wealthlist;
	}

	/**
	 * Each entry is added only after all eleven fields are set, and one bad entry ends the loop.
	 * For example, with three entries where the second lacks "distance", the result holds only the
	 * first. The record id is read from the upper-case key "ID".
	 */
	public static List<WashCarList> getCarList(String jsonString) {
		List<WashCarList> list = new ArrayList<WashCarList>();
		try {
			JSONObject childs = new JSONObject(jsonString);
			JSONArray jsonarray = childs.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject ii = jsonarray.getJSONObject(i);
				WashCarList p = new WashCarList();
				p.setId(ii.getInt("ID"));
				p.setCompany(ii.getString("company"));
				p.setAvatar(ii.getString("avatar"));
				p.setAddress(ii.getString("address"));
				p.setCity(ii.getString("city_name"));
				p.setLocation_x(ii.getString("location_x"));
				p.setLocation_y(ii.getString("location_y"));
				p.setMd5_user_login(ii.getString("md5_user_login"));
				p.setServiec_detail(ii.getString("serviec_detail"));
				p.setXcprice(ii.getString("xcprice"));
				p.setDistance(ii.getInt("distance"));
				list.add(p);
			}
		} catch (Exception e) {
		}
		return list;
	}

	/**
	 * "code" is read before "data". If "data" is missing or malformed, the verify code is still
	 * set and phone and verify keep their defaults.
	 */
	public static Verify getVerify(String jsonString) {
		Verify verify = new Verify();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			verify.setVerifycode(jsonObject.getInt("code"));
			JSONObject data = jsonObject.getJSONObject("data");
			// Read as a long because 11-digit numbers exceed the int maximum of 2,147,483,647.
			verify.setPhone(data.getLong("phone"));
			verify.setVerify(data.getInt("verify"));
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return verify;
	}
	
	/**
	 * Same shape as getPerson, but "code" is kept as a string here and as an int there. Callers
	 * must compare it with the matching type.
	 */
	public static Regist getRegest(String jsonString) {
		Regist regist = new Regist();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			regist.setCode(jsonObject.getString("code"));
			JSONObject data = jsonObject.getJSONObject("data");
			regist.setSappid(data.getString("sappid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return regist;
	}
	
	public static Person getPerson(String jsonString) {
		Person person = new Person();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			person.setCode(jsonObject.getInt("code"));
			JSONObject data = jsonObject.getJSONObject("data");
			person.setSappid(data.getString("sappid"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return person;
	}
	
	/**
	 * Copies avatar and nickname from "data". If avatar is missing, nickname is never set.
	 */
	public static CustomInfo getcustom(String jsonString) {
		CustomInfo custom=new CustomInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject data = jsonObject.getJSONObject("data");
			custom.setAvatar(data.getString("avatar"));
			custom.setNickname(data.getString("nickname"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return custom;
	}
	
	/**
	 * "count" and "jifen" are taken as strings while "is_qiandao" is taken as an int. A wrong type
	 * on is_qiandao leaves jifen unset.
	 */
	public static QiandaoInfo getqiandao(String jsonString) {
		QiandaoInfo qiandao=new QiandaoInfo();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject data = jsonObject.getJSONObject("data");
			qiandao.setCount(data.getString("count"));
			qiandao.setIs_qiandao(data.getInt("is_qiandao"));
			qiandao.setJifen(data.getString("jifen"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qiandao;
	}
	
	/**
	 * Only the top-level "code" is read. If parsing fails, the returned object carries no code.
	 */
	public static Qiandaocode getQiandaocode(String jsonString) {
		Qiandaocode qiandao=new Qiandaocode();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
		    qiandao.setCode(jsonObject.getInt("code"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return qiandao;
	}
	
	
	/**
	 * The caller's provience string is used as a key inside "data", and the city array sits under
	 * that key. An unknown key throws before the loop, so the list comes back empty.
	 */
	public static List<Shortprovience> getShortprovience(String jsonString,String provience) {
		List<Shortprovience> shortproviencelist = new ArrayList<Shortprovience>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject data = jsonObject.getJSONObject("data");
			JSONObject datajc = data.getJSONObject(provience);
			JSONArray jsonarray = datajc.getJSONArray("citys");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject ii = jsonarray.getJSONObject(i);
				Shortprovience shortprovience = new Shortprovience();
				shortprovience.setCity_code(ii.getString("city_code"));
				shortprovience.setCity_name(ii.getString("city_name"));
				shortprovience.setAbbr(ii.getString("abbr"));
				shortproviencelist.add(shortprovience);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shortproviencelist;
	}
	
	/**
	 * Returns a list with at most one element, the value of data.lists. It is empty if any step
	 * fails.
	 */
	public static List<String> getJstring(String jsonString){
		List<String> js = new ArrayList<String>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject data = jsonObject.getJSONObject("data");
	        js.add(data.getString("lists"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
	
	/**
	 * Walks three levels, data then result then lists, before reading entries. A failure at any
	 * level, or in any entry, keeps only the entries already added.
	 */
	public static List<Ill> getilleg(String jsonString) {
		List<Ill> list = new ArrayList<Ill>();
		try {
			JSONObject childs = new JSONObject(jsonString);
			JSONObject data = childs.getJSONObject("data");
			JSONObject result = data.getJSONObject("result");
			JSONArray jsonarray = result.getJSONArray("lists");
			for (int i = 0; i < jsonarray.length(); i++) {
				Ill p = new Ill();
				JSONObject ii = jsonarray.getJSONObject(i);
				p.setAct(ii.getString("act"));
				p.setDate(ii.getString("date"));
				p.setArea(ii.getString("area"));
				p.setFen(ii.getString("fen"));
				p.setMoney(ii.getString("money"));
				p.setHandled(ii.getString("handled"));
				list.add(p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Builds Activities objects from the "data" array. Each entry must have pic, url and title, or
	 * the loop stops there.
	 */
	public static List<Activities> getAdvertisement(String jsonString) {
		List<Activities> js = new ArrayList<Activities>();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONArray data = jsonObject.getJSONArray("data");
			for(int i=0 ;i<data.length();i++){
				JSONObject ii = data.getJSONObject(i);
				Activities ad = new Activities();
				ad.setAdpic(ii.getString("pic"));
				ad.setAdurl(ii.getString("url"));
				ad.setTitle(ii.getString("title"));
				js.add(ad);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return js;
	}
    
	
	/**
	 * Reads under "result" rather than "data", taking only today's weather text and temperature,
	 * both as strings.
	 */
	public static Weather getWeathers(String jsString) {
		Weather today = new Weather();
		try {
			JSONObject jsonObject = new JSONObject(jsString);
			JSONObject result = jsonObject.getJSONObject("result");
			JSONObject todayjson = result.getJSONObject("today");
			today.setWeatherstate(todayjson.getString("weather"));
			today.setTemperature(todayjson.getString("temperature"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return today;
	}

	/**
	 * Like getAdvertisement, but it also needs "slpic". An entry lacking it ends the loop, so the
	 * Ad list can be shorter than the array.
	 */
	public static List<Ad> getAd(String jsString) {
		List<Ad> adurl = new ArrayList<Ad>();
		try {
			JSONObject child = new JSONObject(jsString);
			JSONArray ad = child.getJSONArray("data");
			for (int i = 0; i < ad.length(); i++) {
				JSONObject json = ad.getJSONObject(i);
				Ad advert = new Ad();
				advert.setPicurl(json.getString("pic"));
				advert.setAdvertisement_url(json.getString("url"));
				advert.setAdvertise_title(json.getString("title"));
				advert.setSpic(json.getString("slpic"));
				adurl.add(advert);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return adurl;
	}

	/**
	 * Reads the "data1" array. An empty array only prints its length and returns an empty list.
	 */
	public static List<Coupons> getcouponsdata1(String jsString) {
		List<Coupons> couponslist = new ArrayList<Coupons>();
		try {
			JSONObject json = new JSONObject(jsString);
			JSONArray jsonarray = json.getJSONArray("data1");
			if (jsonarray.length() == 0) {
				System.out.println("jsonArray.length():" + jsonarray.length());
			} else {
				for (int i = 0; i < jsonarray.length(); i++) {
					JSONObject coupons = jsonarray.getJSONObject(i);
					Coupons cou = new Coupons();
					// The numeric id is stored as text, so 42 becomes "42". A non-numeric id
					// throws and ends the loop.
					cou.setId(String.valueOf(coupons.getInt("id")));
					cou.setGroupid(coupons.getString("groupid"));
					cou.setUid(coupons.getInt("uid"));
					cou.setPlate_number(coupons.getString("plate_number"));
					cou.setStarttime(coupons.getString("starttime"));
					cou.setEndtime(coupons.getString("endtime"));
					cou.setType(coupons.getInt("type"));
					cou.setState(coupons.getInt("state"));
					cou.setAddtime(coupons.getInt("addtime"));
					cou.setCount(coupons.getInt("count"));
					couponslist.add(cou);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponslist;
	}
	
	
	/**
	 * Reads the "data2" array. Only id, uid, state, groupid, type and plate number are filled, so
	 * the time fields and count keep their Coupons defaults. The whole array is printed to
	 * standard output before parsing.
	 */
	public static List<Coupons> getcouponsdata2(String jsString) {
		List<Coupons> couponslist2 = new ArrayList<Coupons>();
		try {
			JSONObject json = new JSONObject(jsString);
			JSONArray jsonarray = json.getJSONArray("data2");
			System.out.println(jsonarray);
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject coupons = jsonarray.getJSONObject(i);
				Coupons cou = new Coupons();
				cou.setId(String.valueOf(coupons.getInt("id")));
				cou.setUid(coupons.getInt("uid"));
				cou.setState(coupons.getInt("state"));
				cou.setGroupid(coupons.getString("groupid"));
				cou.setType(coupons.getInt("type"));
				cou.setPlate_number(coupons.getString("plate_number"));
				couponslist2.add(cou);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return couponslist2;
	}
	
	/**
	 * Reads payable coupons from "data", filling only id, group and the start and end times.
	 */
	public static List<Coupons> getpaycoupons(String jsString) {
		List<Coupons> list = new ArrayList<Coupons>();
		try {
			JSONObject json = new JSONObject(jsString);
			JSONArray jsonarray = json.getJSONArray("data");
			for (int i = 0; i < jsonarray.length(); i++) {
				JSONObject coupons = jsonarray.getJSONObject(i);
				Coupons cou = new Coupons();
				// Uses get instead of getInt, so any JSON type is accepted. String.valueOf turns
				// the number 42 into "42" and the string "A7" into "A7".
				cou.setId(String.valueOf(coupons.get("id")));
				cou.setGroupid(coupons.getString("groupid"));
				cou.setStarttime(coupons.getString("starttime"));
				cou.setEndtime(coupons.getString("endtime"));
				list.add(cou);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	/**
	 * Copies six car fields, all as strings, from the "data" object. The first missing key leaves
	 * the later fields unset.
	 */
	public static MycarInformetion getmycarinfo(String jsString){
		MycarInformetion mycarinfo=new MycarInformetion();
		try {
			JSONObject json=new JSONObject(jsString);
			JSONObject data=json.getJSONObject("data");
			mycarinfo.setPlate_number(data.getString("plate_number"));
			mycarinfo.setFrame_number(data.getString("frame_number"));
			mycarinfo.setEngine(data.getString("engine"));
			mycarinfo.setSavetime(data.getString("savetime"));
			mycarinfo.setLicence(data.getString("licence"));
			mycarinfo.setXstate(data.getString("xstate"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mycarinfo;
	}
	
	/**
	 * Maps "name" to the full province name and "abbr" to the short form. It reads each entry of
	 * the "data" array until one lacks a key.
	 */
	public static List<Provense> getProvense(String jsString){
		List<Provense> list = new ArrayList<Provense>();
		try {
			JSONObject json=new JSONObject(jsString);
			JSONArray jsonarray=json.getJSONArray("data");
			for(int i=0;i<jsonarray.length();i++){
				JSONObject provense=jsonarray.getJSONObject(i);
				Provense p=new Provense();
				p.setProvense(provense.getString("name"));
				p.setShort_provense(provense.getString("abbr"));
				p.setState(provense.getString("state"));
				list.add(p);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return list;
	}
	
	
	/**
	 * Returns the top-level "code" as text. It returns null if the input does not parse or has no
	 * such key.
	 */
	public static String getcode(String jsString) {
		String code = null;
		try {
			JSONObject json = new JSONObject(jsString);
			code = json.getString("code");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return code;
	}

	/**
	 * Returns the top-level "msg". It returns null on a parse failure or a missing key, so callers
	 * must check for null before use.
	 */
	public static String getmsg(String jsString) {
		String msg = null;
		try {
			JSONObject json = new JSONObject(jsString);
			msg = json.getString("msg");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return msg;
	}

	/**
	 * Returns the top-level "trade_id", or null when it cannot be read.
	 */
	public static String gettrade_id(String jsString) {
		String trade_id = null;
		try {
			JSONObject json = new JSONObject(jsString);
			trade_id = json.getString("trade_id");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trade_id;
	}
	
	/**
	 * Fills the update bean from "data". The "apkname" key goes to the version name, and
	 * "version_content" goes to the description.
	 */
	public static UpDataBean getBean(String jsonString){
		UpDataBean bean = new UpDataBean();
		try {
			JSONObject jsonObject = new JSONObject(jsonString);
			JSONObject data = jsonObject.getJSONObject("data");
			bean.setmVersion_code(data.getString("version_code"));
			bean.setmVersion_name(data.getString("apkname"));
			bean.setmVersion_path(data.getString("version_path"));
			bean.setmVersion_desc(data.getString("version_content"));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return bean;
	}
	

}
