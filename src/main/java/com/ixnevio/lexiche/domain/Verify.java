package com.ixnevio.lexiche.domain;

/**
 * The phone number is stored as a long, so an eleven-digit mobile number fits; the verification
 * values are ints.
 */
public class Verify {
private int verifycode;
public int getVerifycode() {
	return verifycode;
}

public void setVerifycode(int verifycode) {
	this.verifycode = verifycode;
}

private long phone;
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
public long getPhone() {
	return phone;
}
public void setPhone(long phone) {
	this.phone = phone;
}
public int getVerify() {
	return verify;
}
public void setVerify(int verify) {
	this.verify = verify;
}
	
	
}
