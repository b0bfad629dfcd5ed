package com.prilevio.plat.http.response;

/**
 * 未读消息（61）：event、guide、notice
 */
public class SysInfoNewStatusResponse extends CommonStatusResponse {
}
