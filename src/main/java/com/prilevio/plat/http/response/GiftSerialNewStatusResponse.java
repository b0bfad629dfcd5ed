package com.prilevio.plat.http.response;

/**
 * 兑换码新状态（63）：result 为新兑换码数
 */
public class GiftSerialNewStatusResponse extends CommonStatusResponse {
}
