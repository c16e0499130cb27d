/*
 * Plain holder for one car record, with the same six fields that MycarEdit reads from the record's
 * "data" object. Every value is kept as a String, so xstate stays a code such as "1" or "2" rather
 * than a number.
 */
package com.ixnevio.lexiche.forth;

public class MycarInformetion {
	private String plate_number;
	private String frame_number;
	private String engine;
	private String savetime;
	private String licence;
	private String xstate;
	/**
	 * Leaves every field null, to be filled through the setters.
	 */
	public MycarInformetion() {
		super();
	}
	public MycarInformetion(String plate_number, String frame_number, String engine,
			String savetime, String licence, String xstate) {
		super();
		this.plate_number = plate_number;
		this.frame_number = frame_number;
		this.engine = engine;
		this.savetime = savetime;
		this.licence = licence;
		this.xstate = xstate;
	}
	/**
	 * Shows all six fields for logging; a null field prints as "null".
	 */
	@Override
	public String toString() {
		return "MycarInformetion [plate_number=" + plate_number
				+ ", frame_number=" + frame_number + ", engine=" + engine
				+ ", savetime=" + savetime + ", licence=" + licence
				+ ", xstate=" + xstate + "]";
	}
	public String getPlate_number() {
		return plate_number;
	}
	public void setPlate_number(String plate_number) {
		this.plate_number = plate_number;
	}
	public String getFrame_number() {
		return frame_number;
	}
	public void setFrame_number(String frame_number) {
		this.frame_number = frame_number;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getSavetime() {
		return savetime;
	}
	public void setSavetime(String savetime) {
		this.savetime = savetime;
	}
	public String getLicence() {
		return licence;
	}
	public void setLicence(String licence) {
		this.licence = licence;
	}
	public String getXstate() {
		return xstate;
	}
	public void setXstate(String xstate) {
		this.xstate = xstate;
	}
}
