/*
 * Holds five int counters with getters, setters and a toString; nothing is computed from them, so
 * total_income is not derived from yesterday_income here.
 */
package com.ixnevio.lexiche.domain;

public class Wealthlist {
/**
 * Each field is a 32-bit int holding whole numbers only, up to 2147483647; any fractional part
 * must be dropped or scaled before it is stored.
 */
private int yesterday_income;
private int total_income;
private int first_num;
private int second_num;
private int third_num;
/**
 * All five parameters are ints, in the order yesterday_income, total_income, first_num,
 * second_num, third_num, so a swapped call still compiles.
 */
public Wealthlist(int yesterday_income, int total_income, int first_num,
		int second_num, int third_num) {
	super();
	this.yesterday_income = yesterday_income;
	this.total_income = total_income;
	this.first_num = first_num;
	this.second_num = second_num;
	this.third_num = third_num;
}
/**
 * Leaves all five counters at 0 until set.
 */
public Wealthlist() {
	super();
}
@Override
public String toString() {
	return "Wealthlist [yesterday_income=" + yesterday_income
			+ ", total_income=" + total_income + ", first_num=" + first_num
			+ ", second_num=" + second_num + ", third_num=" + third_num + "]";
}
public int getYesterday_income() {
	return yesterday_income;
}
public void setYesterday_income(int yesterday_income) {
	this.yesterday_income = yesterday_income;
}
public int getTotal_income() {
	return total_income;
}
public void setTotal_income(int total_income) {
	this.total_income = total_income;
}
public int getFirst_num() {
	return first_num;
}
public void setFirst_num(int first_num) {
	this.first_num = first_num;
}
public int getSecond_num() {
	return second_num;
}
public void setSecond_num(int second_num) {
	this.second_num = second_num;
}
public int getThird_num() {
	return third_num;
}
public void setThird_num(int third_num) {
	this.third_num = third_num;
}

}
