/*
 * Holds the profile part of the member info answer as strings with getters and setters. The guest
 * value has only a setter and is read through isGuestUser.
 */
package com.prilevio.plat.bean;

/**
 * 会员信息中的用户资料（sex "0" 为女，guest "1" 为游客）
 */
public class UserInfo {

	private String uid;
	private String nickName;
	private String icon;
	/**
	 * Kept as text; nothing here turns it into a gender value.
	 */
	private String sex;
	private String phone;
	private String email;
	private String registPlatform;
	private String guest;

	/**
	 * The constant comes first, so a null guest reads as not a guest instead of throwing. Any
	 * value other than "1", such as "0" or "", is also not a guest.
	 */
	public boolean isGuestUser() {
		return "1".equals(guest);
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getNickName() {
		return nickName;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public String getIcon() {
		return icon;
	}

	public void setIcon(String icon) {
		this.icon = icon;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getRegistPlatform() {
		return registPlatform;
	}

	public void setRegistPlatform(String registPlatform) {
		this.registPlatform = registPlatform;
	}

	public void setGuest(String guest) {
		this.guest = guest;
	}
}
