/*
 * Holds one record of fifteen int fields and five String fields. They are set all at once through
 * the twenty-argument constructor or one by one through setters, and a toString prints every
 * field. No field is checked or derived from another, so whatever a caller stores is returned
 * unchanged.
 */
package com.ixnevio.lexiche.domain;

public class Person {

	/**
	 * Every numeric field here is a 32-bit int, so each holds only whole values from -2147483648
	 * to 2147483647; a number with more digits than that cannot be kept in one of them.
	 */
	private int code;
	private int id;
	private int phone;
	private int plate_number;
	private int frame_number;
	private int engine;
	private int money;
	private int wxtotal;
	private int jifen;
	private int qdtime;
	private int time;
	private int groupid;
	private int openid;
	private int game;
	private int users_id;
	private String name;
	private String password;
	private String carbrand;
	private String savetime;
	private String sappid;
	

	/**
	 * The fifteen ints come first, in the order code, id, phone, plate_number, frame_number,
	 * engine, money, wxtotal, jifen, qdtime, time, groupid, openid, game, users_id. The five
	 * Strings follow: name, password, carbrand, savetime, sappid. Two swapped ints or two swapped
	 * Strings still compile, so calls must follow this order exactly.
	 */
	public Person(int code, int id, int phone, int plate_number,
			int frame_number, int engine, int money, int wxtotal, int jifen,
			int qdtime, int time, int groupid, int openid, int game,
			int users_id, String name, String password, String carbrand,
			String savetime, String sappid) {
		super();
		// id is assigned before code, but the order of these assignments has no effect; each
		// parameter goes to the field of the same name.
		this.id = id;
		this.code = code;
		this.phone = phone;
		this.plate_number = plate_number;
		this.frame_number = frame_number;
		this.engine = engine;
		this.money = money;
		this.wxtotal = wxtotal;
		this.jifen = jifen;
		this.qdtime = qdtime;
		this.time = time;
		this.groupid = groupid;
		this.openid = openid;
		this.game = game;
		this.users_id = users_id;
		this.name = name;
		this.password = password;
		this.carbrand = carbrand;
		this.savetime = savetime;
		this.sappid = sappid;
	}

	/**
	 * The no-argument form leaves every int at 0 and every String null, so a 0 read back cannot
	 * tell an unset field from a real zero.
	 */
	public Person() {
		super();
	}

	/**
	 * Fields are printed in declaration order, each as stored, including the password.
	 */
	@Override
	public String toString() {
		return "Person [code=" + code + ", id=" + id + ", phone=" + phone
				+ ", plate_number=" + plate_number + ", frame_number="
				+ frame_number + ", engine=" + engine + ", money=" + money
				+ ", wxtotal=" + wxtotal + ", jifen=" + jifen + ", qdtime="
				+ qdtime + ", time=" + time + ", groupid=" + groupid
				+ ", openid=" + openid + ", game=" + game + ", users_id="
				+ users_id + ", name=" + name + ", password=" + password
				+ ", carbrand=" + carbrand + ", savetime=" + savetime
				+ ", sappid=" + sappid + "]";
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getPhone() {
		return phone;
	}

	public void setPhone(int phone) {
		this.phone = phone;
	}

	public int getPlate_number() {
		return plate_number;
	}

	public void setPlate_number(int plate_number) {
		this.plate_number = plate_number;
	}

	public int getFrame_number() {
		return frame_number;
	}

	public void setFrame_number(int frame_number) {
		this.frame_number = frame_number;
	}

	public int getEngine() {
		return engine;
	}

	public void setEngine(int engine) {
		this.engine = engine;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public int getWxtotal() {
		return wxtotal;
	}

	public void setWxtotal(int wxtotal) {
		this.wxtotal = wxtotal;
	}

	public int getJifen() {
		return jifen;
	}

	public void setJifen(int jifen) {
		this.jifen = jifen;
	}

	public int getQdtime() {
		return qdtime;
	}

	public void setQdtime(int qdtime) {
		this.qdtime = qdtime;
	}

	public int getTime() {
		return time;
	}

	public void setTime(int time) {
		this.time = time;
	}

	public int getGroupid() {
		return groupid;
	}

	public void setGroupid(int groupid) {
		this.groupid = groupid;
	}

	public int getOpenid() {
		return openid;
	}

	public void setOpenid(int openid) {
		this.openid = openid;
	}

	public int getGame() {
		return game;
	}

	public void setGame(int game) {
		this.game = game;
	}

	public int getUsers_id() {
		return users_id;
	}

	public void setUsers_id(int users_id) {
		this.users_id = users_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public String getCarbrand() {
		return carbrand;
	}

	public void setCarbrand(String carbrand) {
		this.carbrand = carbrand;
	}

	public String getSavetime() {
		return savetime;
	}

	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}

	public String getSappid() {
		return sappid;
	}

	public void setSappid(String sappid) {
		this.sappid = sappid;
	}

}
