/*
 * Token-only request built through the parent's no-argument constructor.
 */
package com.prilevio.plat.http.request;

/**
 * 客服新回复数（62），按 token 查找用户
 */
public class CsReplyStatusRequest extends PlatBaseRequest {

	private String token;

	public CsReplyStatusRequest(String token) {
		this.token = token;
	}
}
