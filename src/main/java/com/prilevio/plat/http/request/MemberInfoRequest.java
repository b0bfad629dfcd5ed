/*
 * Adds no fields; it relies entirely on what the base request's Context constructor sets.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 会员信息（2），只带基础字段
 */
public class MemberInfoRequest extends PlatBaseRequest {

	public MemberInfoRequest(Context context) {
		super(context);
	}
}
