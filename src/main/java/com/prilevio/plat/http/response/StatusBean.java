/*
 * Holds the result fields shared by status-style replies. The fields are package-private and have
 * getters only, so they are set from within the response package.
 */
package com.prilevio.plat.http.response;

/**
 * 状态类响应共用的结果：code、message、value 及各计数
 */
public class StatusBean {

	String code;
	String message;
	String value;
	int count;
	/**
	 * result is a long, while the three counters are ints.
	 */
	long result;
	int event;
	int guide;
	int notice;

	public String getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public String getValue() {
		return value;
	}

	public int getCount() {
		return count;
	}

	public long getResult() {
		return result;
	}

	public int getEvent() {
		return event;
	}

	public int getGuide() {
		return guide;
	}

	public int getNotice() {
		return notice;
	}
}
