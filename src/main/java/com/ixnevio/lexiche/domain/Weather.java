/*
 * Holds two Strings, weatherstate and temperature, with getters, setters and a toString.
 */
package com.ixnevio.lexiche.domain;

public class Weather {
private String weatherstate;
/**
 * temperature is text, so units or signs are kept exactly as given, and any arithmetic needs
 * parsing first.
 */
private String temperature;

/**
 * Parameters are weatherstate then temperature; both are Strings, so swapping them still compiles.
 */
public Weather(String weatherstate, String temperature) {
	super();
	this.temperature = temperature;
	this.weatherstate = weatherstate;
}

public Weather() {
	super();
}

@Override
public String toString() {
	return "Weather [weatherstate=" + weatherstate + ", temperature=" + temperature+"]";
}

public String getWeatherstate() {
	return weatherstate;
}

public void setWeatherstate(String weatherstate) {
	this.weatherstate = weatherstate;
}

public String getTemperature() {
	return temperature;
}

public void setTemperature(String temperature) {
	this.temperature = temperature;
}

}
