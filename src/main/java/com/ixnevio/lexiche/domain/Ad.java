/*
 * Holds four strings, picurl, advertise_title, advertisement_url and spic, with getters, setters
 * and a toString that lists all four.
 */
package com.ixnevio.lexiche.domain;

public class Ad {

private String picurl;//图片路径；
private String advertise_title;
private String advertisement_url;
private String spic;

/**
 * Argument order is picurl, advertisement_url, advertise_title, spic, which differs from the field
 * order; every parameter is a String, so a mix-up compiles and only shows up as wrong data at run
 * time.
 */
public Ad(String picurl, String advertisement_url,
		String advertise_title, String spic) {
	super();
	this.picurl = picurl;
	this.advertisement_url = advertisement_url;
	this.advertise_title = advertise_title;
	this.spic=spic;
}

public String getSpic() {
	return spic;
}

public void setSpic(String spic) {
	this.spic = spic;
}

public String getAdvertise_title() {
	return advertise_title;
}

public void setAdvertise_title(String advertise_title) {
	this.advertise_title = advertise_title;
}

public String getAdvertisement_url() {
	return advertisement_url;
}

public void setAdvertisement_url(String advertisement_url) {
	this.advertisement_url = advertisement_url;
}

/**
 * The no-argument form leaves all four fields null until their setters run.
 */
public Ad() {
	super();
}

@Override
public String toString() {
	return "Ad [picurl=" + picurl + ", advertise_title=" + advertise_title
			+ ", advertisement_url=" + advertisement_url +
			", spic=" + spic + "]";
}

public String getPicurl() {
	return picurl;
}

public void setPicurl(String picurl) {
	this.picurl = picurl;
}

	
	
}
