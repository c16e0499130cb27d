/*
 * Plain JUnit tests for the MD5 helper and for JsonTools' account parsers. The MD5 test pins
 * lowercase hex digests for ASCII, empty and non-ASCII input. The parser test checks that code and
 * sappid come through whether the JSON holds them as strings or numbers. It also checks that a
 * refused answer keeps its code with a null sappid, and what an unreadable body yields for each
 * parser.
 */
package com.ixnevio.lexiche;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.ixnevio.lexiche.domain.Person;
import com.ixnevio.lexiche.domain.Regist;
import com.ixnevio.lexiche.jsontool.JsonTools;
import com.ixnevio.lexiche.login.MD5;

import org.junit.Test;

/** The rules registering and logging in rest on: the password's MD5 and the answers' parsers. */
public class AccountRulesTest {

	@Test
	public void md5IsLowerHexOfUtf8() {
		MD5 md5 = new MD5();
		assertEquals("e10adc3949ba59abbe56e057f20f883e", md5.GetMD5Code("123456"));
		// Empty input must still produce a full 32-character digest.
		assertEquals("d41d8cd98f00b204e9800998ecf8427e", md5.GetMD5Code(""));
		assertEquals("0cc175b9c0f1b6a831c399e269772661", md5.GetMD5Code("a"));
		// Non-ASCII input shows that the UTF-8 bytes are hashed.
		assertEquals("a8105204604a0b11e916f3879aae3b0b", md5.GetMD5Code("密码"));
	}

	@Test
	public void parsersKeepTheCodeOfGoodRefusedAndBrokenAnswers() {
		Regist r = JsonTools.getRegest("{\"code\":\"200\",\"data\":{\"sappid\":\"1002\"}}");
		assertEquals("200", r.getCode());
		assertEquals("1002", r.getSappid());
		// Regist keeps code as a string, so a numeric 200 must read back as "200".
		assertEquals("200", JsonTools.getRegest("{\"code\":200,\"data\":{\"sappid\":1002}}").getCode());
		r = JsonTools.getRegest("{\"code\":\"600\"}");
		assertEquals("600", r.getCode());
		assertNull(r.getSappid());
		// A non-JSON body yields a Regist with a null code, not an exception.
		assertNull(JsonTools.getRegest("<html>").getCode());

		Person p = JsonTools.getPerson("{\"code\":200,\"data\":{\"sappid\":\"1001\"}}");
		assertEquals(200, p.getCode());
		assertEquals("1001", p.getSappid());
		assertEquals(200, JsonTools.getPerson("{\"code\":\"200\",\"data\":{\"sappid\":1001}}").getCode());
		p = JsonTools.getPerson("{\"code\":400}");
		assertEquals(400, p.getCode());
		assertNull(p.getSappid());
		// Person holds code as an int, so an empty body gives 0.
		assertEquals(0, JsonTools.getPerson("").getCode());

		// getVerifycode returns the answer's code field, here 200, not the verify number.
		assertEquals(200, JsonTools.getVerify(
				"{\"code\":200,\"data\":{\"phone\":\"13900000000\",\"verify\":311408}}").getVerifycode());
		// A phone sent as a JSON number must read back as a long.
		assertEquals(13900000000L, JsonTools.getVerify(
				"{\"code\":200,\"data\":{\"phone\":13900000000,\"verify\":311408}}").getPhone());
		assertEquals(700, JsonTools.getVerify("{\"code\":700}").getVerifycode());
		assertEquals(0, JsonTools.getVerify("<html>").getVerifycode());
	}
}
