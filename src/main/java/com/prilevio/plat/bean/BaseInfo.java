/*
 * Holds the personal-page figures of the member info answer, each with a getter and setter. Counts
 * and balances are kept as text exactly as set, so readers parse numbers themselves. Every field
 * is null until set.
 */
package com.prilevio.plat.bean;

/**
 * 会员信息中个人页显示的数据（积分、平台币、签到天数与今日状态 "1"、绑定的手机与邮箱）
 */
public class BaseInfo {

	private String integral;
	private String platformPoint;
	private String signInDays;
	/**
	 * Kept as text and null until set, so a comparison should put the constant first to avoid a
	 * NullPointerException.
	 */
	private String signedToday;
	private String bindPhone;
	private String bindEmail;

	public String getIntegral() {
		return integral;
	}

	public void setIntegral(String integral) {
		this.integral = integral;
	}

	public String getPlatformPoint() {
		return platformPoint;
	}

	public void setPlatformPoint(String platformPoint) {
		this.platformPoint = platformPoint;
	}

	public String getSignInDays() {
		return signInDays;
	}

	public void setSignInDays(String signInDays) {
		this.signInDays = signInDays;
	}

	public String getSignedToday() {
		return signedToday;
	}

	public void setSignedToday(String signedToday) {
		this.signedToday = signedToday;
	}

	public String getBindPhone() {
		return bindPhone;
	}

	public void setBindPhone(String bindPhone) {
		this.bindPhone = bindPhone;
	}

	public String getBindEmail() {
		return bindEmail;
	}

	public void setBindEmail(String bindEmail) {
		this.bindEmail = bindEmail;
	}
}
