/*
 * Holds three strings, title, adurl and adpic, with plain getters, setters and a toString; there
 * is no logic.
 */
package com.ixnevio.lexiche.domain;

public class Activities {
	private String title;

	private String adurl;

	private String adpic;

	/**
	 * Arguments come in the order adurl, adpic, title, unlike the field order; all three are
	 * Strings, so a swapped call still compiles.
	 */
	public Activities(String adurl, String adpic, String title) {
		super();
		this.adpic = adpic;
		this.adurl = adurl;
		this.title= title;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Activities() {
		super();
	}

	/**
	 * The output is labelled "Advertisement", not with the class name.
	 */
	@Override
	public String toString() {
		return "Advertisement [adurl=" + adurl + ", adpic=" + adpic
				+ ", title=" + title + "]";
	}

	public String getAdurl() {
		return adurl;
	}

	public void setAdurl(String adurl) {
		this.adurl = adurl;
	}

	public String getAdpic() {
		return adpic;
	}

	public void setAdpic(String adpic) {
		this.adpic = adpic;
	}

}
