/*
 * Holds the point reply as two strings, a status code and the point total; PersonFragment stores
 * and shows the total when request 21 answers.
 */
package com.prilevio.plat.support.person.bean;

import java.io.Serializable;

/**
 * Platform point balance (request 21); code "0000" is success.
 */
public class PlatformPointBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String code;
	private String sumPoint;

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getSumPoint() {
		return sumPoint;
	}

	public void setSumPoint(String sumPoint) {
		this.sumPoint = sumPoint;
	}
}
