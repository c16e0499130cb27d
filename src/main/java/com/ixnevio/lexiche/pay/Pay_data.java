/*
 * Holds one shop row for the payment list: the name, the md5 login value and the distance as an
 * int, which PaySelect fills from WashCarList and PayAdapter reads. The no-argument constructor
 * leaves both strings null and the distance 0, and toString prints all three fields.
 */
package com.ixnevio.lexiche.pay;

public class Pay_data {
	private int distance;
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public String getMd5_user_login() {
		return md5_user_login;
	}

	public void setMd5_user_login(String md5_user_login) {
		this.md5_user_login = md5_user_login;
	}

	private String md5_user_login;// 洗车店登录标识(MD5)
	private String company;// 洗车店名称

	public Pay_data() {
	}

	 @Override
	public String toString() {
		return "Pay_data [md5_user_login=" + md5_user_login + ", company="
				+ company + ", distance=" + distance + "]";
	}

	public Pay_data(String company, String user_login, int distance) {
		this.company = company;
		this.md5_user_login = user_login;
		this.distance = distance;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}
}
