/*
 * Holds the gift id as given and is built with the base request's Context constructor. The fixed
 * serialVersionUID keeps its serialized form stable.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * Gets the serial of one gift (42).
 */
public class GiftSerialRequest extends PlatBaseRequest {

	private static final long serialVersionUID = 1L;

	private String giftId;

	public GiftSerialRequest(Context context, String giftId) {
		super(context);
		this.giftId = giftId;
	}
}
