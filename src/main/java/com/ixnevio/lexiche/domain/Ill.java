/*
 * Plain bean for one violation record. All six fields are strings with a getter and setter each,
 * so fen and money stay text and must be parsed before any arithmetic.
 */
package com.ixnevio.lexiche.domain;

/**
 * 一条违章记录，各字段保存服务端返回的文本。
 */
public class Ill {
	private String date;
	private String area;
	private String act;
	private String fen;
	private String money;
	private String handled;

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getAct() {
		return act;
	}

	public void setAct(String act) {
		this.act = act;
	}

	public String getFen() {
		return fen;
	}

	public void setFen(String fen) {
		this.fen = fen;
	}

	public String getMoney() {
		return money;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public String getHandled() {
		return handled;
	}

	public void setHandled(String handled) {
		this.handled = handled;
	}

}
