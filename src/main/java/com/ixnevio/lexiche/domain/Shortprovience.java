/*
 * One city entry for the violation form: Wzcx lists city_name, shows abbr as the plate prefix, and
 * sends city_code in the query.
 */
package com.ixnevio.lexiche.domain;

/**
 * 违章查询的城市：城市代码、城市名和车牌前缀。
 */
public class Shortprovience {
	private String city_code;
	private String city_name;
	private String abbr;

	public String getCity_code() {
		return city_code;
	}

	public void setCity_code(String city_code) {
		this.city_code = city_code;
	}

	public String getCity_name() {
		return city_name;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public String getAbbr() {
		return abbr;
	}

	public void setAbbr(String abbr) {
		this.abbr = abbr;
	}

}
