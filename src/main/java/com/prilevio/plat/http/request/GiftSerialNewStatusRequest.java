/*
 * Holds a token and a one-letter action type, both stored as given.
 */
package com.prilevio.plat.http.request;

/**
 * 兑换码新状态（63）：type "q" 查询，"u" 清除
 */
public class GiftSerialNewStatusRequest extends PlatBaseRequest {

	private String token;
	/**
	 * Stored as given; the text itself selects query or clear.
	 */
	private String type;

	public GiftSerialNewStatusRequest(String token, String type) {
		this.token = token;
		this.type = type;
	}
}
