package com.prilevio.plat.http.response;

/**
 * 客服新回复数（62）：count
 */
public class CsReplyStatusResponse extends CommonStatusResponse {
}
