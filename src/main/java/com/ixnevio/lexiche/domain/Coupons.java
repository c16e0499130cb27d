/*
 * Plain holder for one coupon's fields as received. The ids and start and end times are text; the
 * user, type, state, add time and count are ints. Getters exist for id, groupid, start time, end
 * time and state.
 */
package com.ixnevio.lexiche.domain;

/**
 * 优惠券：id 以文本保存，其余数字字段为 int。
 */
public class Coupons {
	/**
	 * id and groupid are strings while uid is an int, so ids are compared with equals, not ==.
	 */
	private String id;
	private String groupid;
	private int uid;
	private String plate_number;
	private String starttime;
	private String endtime;
	private int type;
	private int state;
	private int addtime;
	private int count;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGroupid() {
		return groupid;
	}

	public void setGroupid(String groupid) {
		this.groupid = groupid;
	}

	public void setUid(int uid) {
		this.uid = uid;
	}

	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public void setType(int type) {
		this.type = type;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public void setAddtime(int addtime) {
		this.addtime = addtime;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
