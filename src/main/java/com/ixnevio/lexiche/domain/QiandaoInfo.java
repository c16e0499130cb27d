/*
 * Holds two Strings, jifen and count, and the int is_qiandao, with getters, setters and a
 * toString.
 */
package com.ixnevio.lexiche.domain;

public class QiandaoInfo {
	private String jifen;
	private String count;
	private int is_qiandao;
	
	/**
	 * The third parameter is spelled si_qiandao but is stored in is_qiandao; the order is jifen,
	 * count, then that int.
	 */
	public QiandaoInfo(String jifen, String count ,int si_qiandao) {
		super();
		this.count = count;
		this.is_qiandao = si_qiandao;
		this.jifen   = jifen;
	}
	
	/**
	 * Leaves is_qiandao at 0 and both Strings null until set.
	 */
	public QiandaoInfo() {
		super();
	}
	@Override
	public String toString() {
		return "QiandaoInfo [jifen=" + jifen + ", count=" + count
				+ ", is_qiandao=" + is_qiandao + "]";
	}
	public String getJifen() {
		return jifen;
	}
	public void setJifen(String jifen) {
		this.jifen = jifen;
	}
	public String getCount() {
		return count;
	}
	public void setCount(String count) {
		this.count = count;
	}
	
	public int getIs_qiandao() {
		return is_qiandao;
	}
	public void setIs_qiandao(int is_qiandao) {
		this.is_qiandao = is_qiandao;
	}
	
	
}
