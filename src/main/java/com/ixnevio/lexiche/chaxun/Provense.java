/*
 * Holds one province as text: the name Wzcx lists in its dialog and the short form it sends when
 * asking for that province's cities.
 */
package com.ixnevio.lexiche.chaxun;

/**
 * 违章查询的省份：名称、简称与开通状态。
 */
public class Provense {
	private String provense;
	private String short_provense;
	private String state;

	public String getProvense() {
		return provense;
	}

	public void setProvense(String provense) {
		this.provense = provense;
	}

	public String getShort_provense() {
		return short_provense;
	}

	public void setShort_provense(String short_provense) {
		this.short_provense = short_provense;
	}

	public void setState(String state) {
		this.state = state;
	}

}
