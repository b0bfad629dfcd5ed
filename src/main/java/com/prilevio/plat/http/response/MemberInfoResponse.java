/*
 * Turns a member-info JSON reply into one UserData, which setValues fills and getData returns.
 * Top-level fields are copied as strings. The userInfo and baseInfo objects become UserInfo and
 * BaseInfo only when they are present, so either one can stay unset.
 */
package com.prilevio.plat.http.response;

import com.prilevio.plat.bean.BaseInfo;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.bean.UserInfo;

import org.json.JSONObject;

/**
 * 会员信息（2），解析为 UserData
 */
public class MemberInfoResponse extends BaseResponse<UserData> {

	/**
	 * Created once per response. setValues fills this same instance in place, so getData returns
	 * the same object before and after parsing.
	 */
	private UserData userData = new UserData();

	@Override
	public void setValues(Object object) {
		JSONObject o = (JSONObject) object;
		// optString gives an empty string for a missing key, so absent fields read as "" rather
		// than null.
		userData.setCode(o.optString("code"));
		userData.setMessage(o.optString("message"));
		userData.setToken(o.optString("token"));
		userData.setSign(o.optString("sign"));
		userData.setTimestamp(o.optString("timestamp"));
		JSONObject u = o.optJSONObject("userInfo");
		// With no userInfo object in the reply, setUserInfo is never called and the UserData keeps
		// whatever it held before.
		if (u != null) {
			UserInfo info = new UserInfo();
			info.setUid(u.optString("uid"));
			info.setNickName(u.optString("nickName"));
			info.setIcon(u.optString("icon"));
			info.setSex(u.optString("sex"));
			info.setPhone(u.optString("phone"));
			info.setEmail(u.optString("email"));
			info.setRegistPlatform(u.optString("registPlatform"));
			info.setGuest(u.optString("guest"));
			userData.setUserInfo(info);
		}
		JSONObject b = o.optJSONObject("baseInfo");
		if (b != null) {
			BaseInfo info = new BaseInfo();
			info.setIntegral(b.optString("integral"));
			info.setPlatformPoint(b.optString("platformPoint"));
			info.setSignInDays(b.optString("signInDays"));
			info.setSignedToday(b.optString("signedToday"));
			info.setBindPhone(b.optString("bindPhone"));
			info.setBindEmail(b.optString("bindEmail"));
			userData.setBaseInfo(info);
		}
	}

	@Override
	public UserData getData() {
		return userData;
	}
}
