/*
 * Adds no fields beyond what the parent's Context constructor sets up.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * 悬浮按钮（9），只带基础字段
 */
public class FloatingRequest extends PlatBaseRequest {

	public FloatingRequest(Context context) {
		super(context);
	}
}
