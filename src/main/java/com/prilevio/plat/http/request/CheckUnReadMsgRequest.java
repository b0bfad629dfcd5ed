/*
 * Request carrying only a token; its constructor runs the parent's no-argument constructor, not
 * the Context one.
 */
package com.prilevio.plat.http.request;

/**
 * 未读消息数（61），按 token 查找用户
 */
public class CheckUnReadMsgRequest extends PlatBaseRequest {

	private String token;

	public CheckUnReadMsgRequest(String token) {
		this.token = token;
	}
}
