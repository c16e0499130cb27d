/*
 * Holds a user's avatar value and nickname, both set through setters.
 */
package com.ixnevio.lexiche.domain;

/**
 * 用户头像与昵称。
 */
public class CustomInfo {
	private String avatar;
	private String nickname;

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

}
