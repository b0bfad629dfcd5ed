/*
 * Scores a customer-service reply. The no-argument super constructor leaves platform fields unset.
 * Language, fixed to zh-TW, shadows the base value, and crossdomain is not sent.
 */
package com.prilevio.plat.http.request;

public class PlayerScoreCsReplyRequest extends PlatBaseRequest {
      private String tcspid;
      
	private String score;
	private String token;
	private String language;
	private boolean crossdomain;

	public PlayerScoreCsReplyRequest(String token, String tcspid, String score) {
		this.token = token;
		this.crossdomain = false;
		this.language = "zh-TW";
		this.tcspid = tcspid;
		this.score = score;

	}

}
