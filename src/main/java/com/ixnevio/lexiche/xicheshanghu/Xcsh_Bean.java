/*
 * Holds one car-wash merchant's listing as strings plus an integer distance, filled either by the
 * nine-argument constructor or by setters after the empty constructor. No method computes or
 * checks anything. Each getter returns a stored field unchanged.
 */
package com.ixnevio.lexiche.xicheshanghu;

/*
 * 洗车商户实体类
 */
public class Xcsh_Bean {

	private String company; //商户名称
	private String avatar;  //logo连接
	private String address; //商户地址
	/**
	 * Distance kept as text, separate from the int distance field; nothing here converts between
	 * them or keeps them in step.
	 */
	private String licheng; //距离
	private String location_x;
	private String location_y;
	private String serviec_detail;

	private int distance;

	private String xcprice;
	public String getXcprice() {
		return xcprice;
	}

	public void setXcprice(String xcprice) {
		this.xcprice = xcprice;
	}

	public Xcsh_Bean(){
		
	}
	
	/**
	 * Arguments map to fields by position. Seven of the nine are Strings, so swapped String
	 * arguments still compile and land in the wrong fields.
	 */
	public Xcsh_Bean(String company, String avatar, String address,String licheng, String location_x, String location_y,
			 String serviec_detail, int distance, String xcprice) {
		super();
		this.company = company;
		this.avatar = avatar;
		this.address = address;
		this.licheng = licheng;
		this.location_x = location_x;
		this.location_y = location_y;
		this.serviec_detail = serviec_detail;

		this.distance = distance;
		this.xcprice = xcprice;
	}
	
	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	@Override
	public String toString() {
		// Lists every field, distance and price included, so one call shows the whole record when
		// logging.
		return "Xcsh_Bean [company=" + company + ", avatar=" + avatar + ", address=" + address + ", licheng=" + licheng
				+ ", location_x=" + location_x + ", location_y=" + location_y + ", serviec_detail=" + serviec_detail
				+ ", distance=" + distance + ", xcprice=" + xcprice + "]";
	}

	public String getServiec_detail() {
		return serviec_detail;
	}

	public void setServiec_detail(String serviec_detail) {
		this.serviec_detail = serviec_detail;
	}

	public String getLicheng() {
		return licheng;
	}

	public void setLicheng(String licheng) {
		this.licheng = licheng;
	}

	public String getLocation_y() {
		return location_y;
	}

	public void setLocation_y(String location_y) {
		this.location_y = location_y;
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

	public String getLocation_x() {
		return location_x;
	}

	public void setLocation_x(String location_x) {
		this.location_x = location_x;
	}

	/**
	 * This pair reads and writes the same location_y field as getLocation_y and setLocation_y, so
	 * a write through either pair changes the one value.
	 */
	public String getLovation_y() {
		return location_y;
	}

	public void setLovation_y(String lovation_y) {
		this.location_y = lovation_y;
	}

}
