/*
 * Holds two Strings, code and sappid, with getters, setters and a toString; code is a String here,
 * not an int as in Qiandaocode.
 */
package com.ixnevio.lexiche.domain;

public class Regist {
  private String code;
  private String sappid;
/**
 * Both arguments are Strings, so passing them in the wrong order still compiles.
 */
public Regist(String code, String sappid) {
	super();
	this.code = code;
	this.sappid = sappid;
}
public Regist() {
	super();
}
@Override
public String toString() {
	return "Regist [code=" + code + ", sappid=" + sappid + "]";
}
public String getCode() {
	return code;
}
public void setCode(String code) {
	this.code = code;
}
public String getSappid() {
	return sappid;
}
public void setSappid(String sappid) {
	this.sappid = sappid;
}
  
}
