/*
 * Empty Serializable root type; the fixed serialVersionUID keeps its serialized form stable.
 */
package com.prilevio.plat.http.request;

import java.io.Serializable;

/**
 * 请求基类
 */
public class SRequest implements Serializable {
	private static final long serialVersionUID = 1L;
}
