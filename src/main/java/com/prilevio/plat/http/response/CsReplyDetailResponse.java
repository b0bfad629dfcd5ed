/*
 * Parses a customer-service reply-detail JSON object into one ReplyDetailResult that this response
 * owns and returns from getData. optString gives "" for a missing key and optInt gives 0, so
 * absent fields never throw. A missing or non-array "result" yields an empty list. Calling
 * setValues again overwrites code and message and replaces the list.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.support.cs.bean.ReplyDetail;
import com.prilevio.plat.support.cs.bean.ReplyDetailResult;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CsReplyDetailResponse extends BaseResponse<ReplyDetailResult>{
private ReplyDetailResult mReplyDetailResult = new ReplyDetailResult();
	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject)object;
		mReplyDetailResult.setCode(o.optString("code"));
		mReplyDetailResult.setMessage(o.optString("message"));
		// "result" holds the list of replies
		JSONArray array = o.optJSONArray("result");
		ArrayList<ReplyDetail> details= new ArrayList<ReplyDetail>();
		// The null check inside the loop condition covers a missing array with no separate branch.
		for (int i = 0; array != null && i < array.length(); i++) {
			ReplyDetail replyInFoDetail = new ReplyDetail(); 
			JSONObject jsonObject = array.optJSONObject(i);
			replyInFoDetail.setContent(jsonObject.optString("content"));
			replyInFoDetail.setId(jsonObject.optString("id"));
			replyInFoDetail.setImg(jsonObject.optString("img"));
			replyInFoDetail.setReplyRole(jsonObject.optString("replyRole"));
			replyInFoDetail.setReplyTime(jsonObject.optString("replyTime"));
			// A missing score reads as 0.
			replyInFoDetail.setScore(jsonObject.optInt("score"));
			replyInFoDetail.setIcon(jsonObject.optString("icon"));			
			details.add(replyInFoDetail);
		}
		mReplyDetailResult.setmDetails(details);
	}

	@Override
	public ReplyDetailResult getData() {
		return mReplyDetailResult;
	}

}
