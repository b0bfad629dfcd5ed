/*
 * Customer-service question request. Its String fields become POST parameters through
 * PlatBaseRequest's reflective map, so content, aqType, questionTitle, phone, email and filePath
 * are all sent, and a null one is sent as an empty value.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

public class CsAskRequest extends PlatBaseRequest {
	
	private String content;
	private String aqType;
	private String questionTitle;
	private String phone;
	private String email;
	private String filePath;
	/**
	 * A boolean, so the parameter map leaves it out.
	 */
	private boolean crossdomain;
	
	
	
	
	public CsAskRequest(Context context) {
		super(context);
		
	}

	public CsAskRequest(Context context, String aqType, String questionTitle,
			String content, String phone, String email, String filePath) {
		this(context);
		this.crossdomain = false;
		this.aqType = aqType;
		this.questionTitle = questionTitle;
		this.content = content;
		this.phone = phone;
		this.email = email;
		this.filePath = filePath;
		
	}

	
}
