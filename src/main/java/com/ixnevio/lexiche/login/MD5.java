/*
 * Turns a string into the lowercase hex MD5 of its UTF-8 bytes, which AccountRulesTest pins.
 */
package com.ixnevio.lexiche.login;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

// 对登录密码进行MD5加密
public class MD5 {

	// 返回文本UTF-8字节的MD5，32位小写十六进制
	public String GetMD5Code(String strObj) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(
					strObj.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				// b & 0xff turns the signed byte into 0..255, so -1 prints as "ff", and %02x pads
				// 10 to "0a", giving 32 characters for the 16 digest bytes.
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (NoSuchAlgorithmException e) {
			// Both checked exceptions are wrapped as unchecked, because MD5 and UTF-8 are required
			// on every Java platform.
			throw new IllegalStateException(e);
		} catch (UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}
}
