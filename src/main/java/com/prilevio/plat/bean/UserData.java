/*
 * Holds the member info answer as plain fields: status code and message, token, sign and timestamp
 * as text, plus the user profile and personal-page figures as nested objects. It does no parsing
 * of its own.
 */
package com.prilevio.plat.bean;

/**
 * 会员信息（请求 2）的结果
 */
public class UserData {

	private String code;
	private String message;
	private String token;
	private String sign;
	private String timestamp;
	/**
	 * May be null; PlatDataManager.getUid checks it before reading the uid.
	 */
	private UserInfo userInfo;
	/**
	 * Null until set; readers check it before reaching the personal-page figures.
	 */
	private BaseInfo baseInfo;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public String getSign() {
		return sign;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	public BaseInfo getBaseInfo() {
		return baseInfo;
	}

	public void setBaseInfo(BaseInfo baseInfo) {
		this.baseInfo = baseInfo;
	}
}
