package com.prilevio.plat.http.request;

import android.content.Context;

/**
 * Bind requests of the person tab: account bind (22), phone/email vcode (32/33), phone bind (34),
 * email bind (36). Fields not set are sent as "".
 */
public class PersonBindRequest extends PlatBaseRequest {

	private static final long serialVersionUID = 1L;

	private String phone;
	private String areaCode;
	private String vcode;
	private String email;
	private String name;
	// md5 of the typed password
	private String pwd;

	/**
	 * One type serves every bind. Callers set only the fields the chosen bind needs; the rest go
	 * out as "".
	 */
	public PersonBindRequest(Context context) {
		super(context);
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}

	public void setVcode(String vcode) {
		this.vcode = vcode;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Expects the md5 already computed; this setter does not hash.
	 */
	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
