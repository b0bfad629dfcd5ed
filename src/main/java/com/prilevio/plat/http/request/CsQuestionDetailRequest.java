/*
 * Request for the detail of one question, identified by token and tgppid, both stored as given and
 * built with the base request's Context constructor.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 问题详情（54）
 */
public class CsQuestionDetailRequest extends PlatBaseRequest {

	private String token;
	private String tgppid;

	public CsQuestionDetailRequest(Context context, String token, String tgppid) {
		super(context);
		this.token = token;
		this.tgppid = tgppid;
	}
}
