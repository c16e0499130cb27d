package com.ixnevio.lexiche.domain;

/**
 * Phone number and verification values stored as ints, so leading zeros are lost and long numbers
 * will not fit.
 */
public class Verify {
private int verifycode;
public int getVerifycode() {
	return verifycode;
}

public void setVerifycode(int verifycode) {
	this.verifycode = verifycode;
}

private int phone;
private int verify;
/**
 * Argument order is phone, verify, verifycode; all three are int, so a misordered call still
 * compiles.
 */
public Verify(int phone, int verify, int verifycode) {
	super();
	this.phone = phone;
	this.verify = verify;
	this.verifycode = verifycode;
}
public Verify() {
	super();
}
@Override
public String toString() {
	return "Verify [phone=" + phone + ", verify=" + verify + ", verifycode="
			+ verifycode + "]";
}
public int getPhone() {
	return phone;
}
public void setPhone(int phone) {
	this.phone = phone;
}
public int getVerify() {
	return verify;
}
public void setVerify(int verify) {
	this.verify = verify;
}
	
	
}
