/*
 * Holds one entry of nine String fields and two ints, id and distance. They are filled by the
 * eleven-argument constructor or by setters, and a toString lists all eleven. No value is parsed,
 * checked or derived here.
 */
package com.ixnevio.lexiche.domain;

public class WashCarList {
	private int id;
	private String company;
	private String avatar;
	private String address;
	private String city;
	/**
	 * location_x and location_y are kept as text; any numeric use needs parsing first, which
	 * throws NumberFormatException on empty or malformed values.
	 */
	private String location_x;
	private String location_y;
	private String serviec_detail;
	private String md5_user_login;
	/**
	 * distance is the only numeric field besides id; xcprice below is a String, so a price is kept
	 * exactly as given.
	 */
	private int distance;
	private String xcprice;

	/**
	 * Argument order is id, company, avatar, address, city, location_x, location_y,
	 * serviec_detail, md5_user_login, distance, xcprice. Swapping two of the Strings, such as the
	 * two locations, compiles and only shows up as wrong data.
	 */
	public WashCarList(int id, String company, String avatar, String address,
			String city, String location_x, String location_y,
			String serviec_detail, String md5_user_login, int distance,
			String xcprice) {
		super();
		this.id = id;
		this.company = company;
		this.avatar = avatar;
		this.address = address;
		this.city = city;
		this.location_x = location_x;
		this.location_y = location_y;
		this.serviec_detail = serviec_detail;
		this.md5_user_login = md5_user_login;
		this.distance = distance;
		this.xcprice = xcprice;
	}

	public String getXcprice() {
		return xcprice;
	}

	public void setXcprice(String xcprice) {
		this.xcprice = xcprice;
	}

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

	/**
	 * The no-argument form leaves id and distance at 0 and every String null.
	 */
	public WashCarList() {
		super();
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCompany() {
		return company;
	}

	public void setCompany(String company) {
		this.company = company;
	}

	public String getAvatar() {
		return avatar;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getLocation_x() {
		return location_x;
	}

	public void setLocation_x(String location_x) {
		this.location_x = location_x;
	}

	public String getLocation_y() {
		return location_y;
	}

	public void setLocation_y(String location_y) {
		this.location_y = location_y;
	}

	public String getServiec_detail() {
		return serviec_detail;
	}

	public void setServiec_detail(String serviec_detail) {
		this.serviec_detail = serviec_detail;
	}

	@Override
	public String toString() {
		return "WashCarList [id=" + id + ", company=" + company + ", avatar="
				+ avatar + ", address=" + address + ", city=" + city
				+ ", location_x=" + location_x + ", location_y=" + location_y
				+ ", serviec_detail=" + serviec_detail + ", md5_user_login="
				+ md5_user_login + ", distance=" + distance + ", xcprice="
				+ xcprice + "]";
	}

}
