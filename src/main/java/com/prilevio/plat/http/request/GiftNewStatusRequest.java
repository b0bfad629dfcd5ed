/*
 * Has no fields and takes no Context, so only the parent's no-argument constructor runs.
 */
package com.prilevio.plat.http.request;

/**
 * 最新礼包时间（43），不带用户字段
 */
public class GiftNewStatusRequest extends PlatBaseRequest {

	public GiftNewStatusRequest() {
	}
}
