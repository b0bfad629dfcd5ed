/*
 * Holds the uid, the isAll flag, a sign and a timestamp as given strings. No Context is passed, so
 * the parent's no-argument constructor runs.
 */
package com.prilevio.plat.http.request;

/**
 * 平台币余额（21）
 */
public class PlaformPointRequest extends PlatBaseRequest {

	private String uid;
	private String isAll;
	private String sign;
	private String timestamp;

	public PlaformPointRequest(String uid, String isAll, String sign, String timestamp) {
		this.uid = uid;
		this.isAll = isAll;
		this.sign = sign;
		this.timestamp = timestamp;
	}
}
