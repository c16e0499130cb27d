/*
 * Holds an int code and two Strings, jifen and count, with getters, setters and a toString.
 */
package com.ixnevio.lexiche.domain;

public class Qiandaocode {

	private int code;
	private String jifen;
	private String count;
	
	/**
	 * Parameter order is code, jifen, count; jifen and count are both Strings, so swapping them
	 * still compiles.
	 */
	public Qiandaocode(int code, String jifen, String count) {
		super();
		this.code = code;
		this.count = count;
		this.jifen = jifen;
	}

	/**
	 * code stays 0 and both Strings stay null until set.
	 */
	public Qiandaocode() {
		super();
	}

	@Override
	public String toString() {
		return "Qiandaocode [code=" + code + ", jifen=" + jifen + ", count="
				+ count + "]";
	}

	public int getCode() {
		return code;
	}

	public void setCode(int code) {
		this.code = code;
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
	
	
}
