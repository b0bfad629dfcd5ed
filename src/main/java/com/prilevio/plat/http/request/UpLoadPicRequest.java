package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * Uploads a screenshot (91); fileData is the base64 of the picture's bytes.
 */
public class UpLoadPicRequest extends PlatBaseRequest {
	private String fileName;
	private String fileData;

	/**
	 * fileData must already be base64; this class encodes nothing, and a large picture gives a
	 * large string.
	 */
	public UpLoadPicRequest(Context context, String fileName, String fileData) {
		super(context);
		this.fileName = fileName;
		this.fileData = fileData;
	}
}
