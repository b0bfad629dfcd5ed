/*
 * Follow-up request holding the token, the question's tgppid, the text and a file path, all stored
 * exactly as given.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 追问（55）
 */
public class CsReplyReAskRequest extends PlatBaseRequest {

	private String token;
	private String tgppid;
	private String content;
	/**
	 * Only the path is stored; nothing here reads the file.
	 */
	private String filePath;

	public CsReplyReAskRequest(Context context, String token, String tgppid, String content, String filePath) {
		super(context);
		this.token = token;
		this.tgppid = tgppid;
		this.content = content;
		this.filePath = filePath;
	}
}
