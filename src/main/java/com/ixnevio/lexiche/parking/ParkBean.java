/*
 * Holds one nearby car park as built from a map point-of-interest result: its name, its distance
 * (shown in metres by WytcAdapter), its coordinates and its address snippet. Wytc fills instances
 * through the no-arg constructor and the setters.
 */
package com.ixnevio.lexiche.parking;

import com.amap.api.services.core.LatLonPoint;

// 停车场的Bean
public class ParkBean {
	private String carpark_name;// 停车场名称
	private int carpark_distance; // 距离
	private LatLonPoint carpark_LatLonPoint;// 停车场经纬度
	private String carpark_address;// 停车场地址
	// 无参构造
	public ParkBean() {
		super();

	}
	// 有参构造
	public ParkBean(String carpark_name, int carpark_distance,LatLonPoint carpark_LatLonPoint, String carpark_address) {
		super();
		this.carpark_distance = carpark_distance;
		this.carpark_name = carpark_name;
		this.carpark_LatLonPoint = carpark_LatLonPoint;
		this.carpark_address = carpark_address;
	}
	@Override
	public String toString() {
		// Lists every field for logging. The LatLonPoint is rendered through its own toString.
		return "ParkBean [carpark_name=" + carpark_name + ", carpark_distance="
				+ carpark_distance + ", carpark_LatLonPoint="
				+ carpark_LatLonPoint + ", carpark_address=" + carpark_address
				+ "]";
	}
	public String getCarpark_address() {
		return carpark_address;
	}
	public void setCarpark_address(String carpark_address) {
		this.carpark_address = carpark_address;
	}
	public String getCarpark_name() {
		return carpark_name;
	}
	public void setCarpark_name(String carpark_name) {
		this.carpark_name = carpark_name;
	}
	public int getCarpark_distance() {
		return carpark_distance;
	}
	public void setCarpark_distance(int carpark_distance) {
		this.carpark_distance = carpark_distance;
	}
	public LatLonPoint getCarpark_LatLonPoint() {
		return carpark_LatLonPoint;
	}
	public void setCarpark_LatLonPoint(LatLonPoint carpark_LatLonPoint) {
		this.carpark_LatLonPoint = carpark_LatLonPoint;
	}
	
	

}
