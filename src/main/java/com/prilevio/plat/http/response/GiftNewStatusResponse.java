package com.prilevio.plat.http.response;

/**
 * 最新礼包时间（43）：result 为毫秒
 */
public class GiftNewStatusResponse extends CommonStatusResponse {
}
