package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * Reply list (53): isNew "1" for the new replies, "0" for the old questions.
 */
public class CsReplyListRequest extends PlatBaseRequest {
	private String isNew;

	/**
	 * isNew is sent as the string "1" or "0", not as a boolean.
	 */
	public CsReplyListRequest(Context context, String isNew) {
		super(context);
		this.isNew = isNew;
	}
}
