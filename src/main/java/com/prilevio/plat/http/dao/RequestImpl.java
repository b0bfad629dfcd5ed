/*
 * Maps each platform call to a POST against the platform base address. Every public method names
 * its endpoint and creates a new response object of the matching type. post sends the request's
 * form fields, parses the body as JSON and fills that object. A missing body, or one that fails to
 * parse, yields null. A socket timeout escapes as a RuntimeException, so the caller can tell it
 * apart from other failures. Each call builds its own response, so separate requests never share
 * parsed state.
 */
package com.prilevio.plat.http.dao;

import android.content.Context;

import com.core.base.http.HttpRequest;
import com.core.base.utils.PL;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.ConfigInfoResponse;
import com.prilevio.plat.http.response.CsReplyDetailResponse;
import com.prilevio.plat.http.response.CsReplyStatusResponse;
import com.prilevio.plat.http.response.FloatingResponse;
import com.prilevio.plat.http.response.GiftNewStatusResponse;
import com.prilevio.plat.http.response.GiftSerialNewStatusResponse;
import com.prilevio.plat.http.response.ListResponse;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.response.PlatformPointResponse;
import com.prilevio.plat.http.response.SysInfoNewStatusResponse;
import com.prilevio.plat.utils.UrlUtils;

import org.json.JSONObject;

import java.net.SocketTimeoutException;

/**
 * 每个方法把请求发到 平台地址 + 方法名 + ".app"，解析为对应的 response；失败时为 null，超时时抛出
 */
public class RequestImpl {

	/**
	 * The context is not kept; the class holds no state, so one instance can serve any number of
	 * calls.
	 */
	public RequestImpl(Context context) {
	}

	/**
	 * The address is the checked base address followed by method and ".app". For example,
	 * getGiftList posts to the base address plus getGiftList.app and fills a new ListResponse.
	 */
	private BaseResponse<?> post(PlatBaseRequest request, String method, BaseResponse<?> response) {
		String url = UrlUtils.checkUrl(PlatformManager.getInstance().getUrlData().getPlatUrl()) + method + ".app";
		String body;
		try {
			body = HttpRequest.postOrTimeout(url, request.buildPostMapInField());
		} catch (SocketTimeoutException e) {
			// RequestProxy tells the caller that this request timed out
			throw new RuntimeException(e);
		}
		// A missing body counts as a failure, and no parse is attempted.
		if (body == null) {
			return null;
		}
		try {
			// A body that is not a JSON object throws here and falls into the catch below, as does
			// any error thrown inside setValues.
			response.setValues(new JSONObject(body));
			return response;
		} catch (Exception e) {
			PL.d("RequestImpl " + url + " bad answer: " + e);
			return null;
		}
	}

	/**
	 * Filled by MemberInfoResponse.
	 */
	public BaseResponse<?> MemberInfo(PlatBaseRequest request) { return post(request, "MemberInfo", new MemberInfoResponse()); }
	/**
	 * FloatingResponse supplies the open flag and the menu items.
	 */
	public BaseResponse<?> floatControl(PlatBaseRequest request) { return post(request, "floatControl", new FloatingResponse()); }
	/**
	 * Parsed by PlatformPointResponse.
	 */
	public BaseResponse<?> getPlatformPoint(PlatBaseRequest request) { return post(request, "getPlatformPoint", new PlatformPointResponse()); }
	/**
	 * The calls that only report a status use CommonStatusResponse, whose data is a StatusBean.
	 */
	public BaseResponse<?> macBindEfun(PlatBaseRequest request) { return post(request, "macBindEfun", new CommonStatusResponse()); }
	public BaseResponse<?> getSigninReward(PlatBaseRequest request) { return post(request, "getSigninReward", new CommonStatusResponse()); }
	public BaseResponse<?> upLoadHeadPic(PlatBaseRequest request) { return post(request, "upLoadHeadPic", new CommonStatusResponse()); }
	public BaseResponse<?> sendVcodeByPhone(PlatBaseRequest request) { return post(request, "sendVcodeByPhone", new CommonStatusResponse()); }
	public BaseResponse<?> sendVcodeByEmail(PlatBaseRequest request) { return post(request, "sendVcodeByEmail", new CommonStatusResponse()); }
	public BaseResponse<?> bindPhone(PlatBaseRequest request) { return post(request, "bindPhone", new CommonStatusResponse()); }
	public BaseResponse<?> getGiftAfterBind(PlatBaseRequest request) { return post(request, "getGiftAfterBind", new CommonStatusResponse()); }
	public BaseResponse<?> bindEmailByVcode(PlatBaseRequest request) { return post(request, "bindEmailByVcode", new CommonStatusResponse()); }
	/**
	 * List calls use ListResponse, which hands back each object of the result array unchanged.
	 */
	public BaseResponse<?> getGiftList(PlatBaseRequest request) { return post(request, "getGiftList", new ListResponse()); }
	public BaseResponse<?> getGiftSerial(PlatBaseRequest request) { return post(request, "getGiftSerial", new CommonStatusResponse()); }
	/**
	 * GiftNewStatusResponse extends CommonStatusResponse, so the value arrives in result as a
	 * long.
	 */
	public BaseResponse<?> giftNewStatus(PlatBaseRequest request) { return post(request, "giftNewStatus", new GiftNewStatusResponse()); }
	public BaseResponse<?> giftSerialList(PlatBaseRequest request) { return post(request, "giftSerialList", new ListResponse()); }
	public BaseResponse<?> getGiftSingleItem(PlatBaseRequest request) { return post(request, "getGiftSingleItem", new CommonStatusResponse()); }
	public BaseResponse<?> csGameInfos(PlatBaseRequest request) { return post(request, "csGameInfos", new ListResponse()); }
	public BaseResponse<?> csAsk(PlatBaseRequest request) { return post(request, "csAsk", new CommonStatusResponse()); }
	public BaseResponse<?> newOrOldReplyList(PlatBaseRequest request) { return post(request, "newOrOldReplyList", new ListResponse()); }
	/**
	 * Parsed by CsReplyDetailResponse.
	 */
	public BaseResponse<?> csQuestionDetail(PlatBaseRequest request) { return post(request, "csQuestionDetail", new CsReplyDetailResponse()); }
	public BaseResponse<?> csReplyReAsk(PlatBaseRequest request) { return post(request, "csReplyReAsk", new CommonStatusResponse()); }
	public BaseResponse<?> playerScoreCsReply(PlatBaseRequest request) { return post(request, "playerScoreCsReply", new CommonStatusResponse()); }
	public BaseResponse<?> checkUnReadMsg(PlatBaseRequest request) { return post(request, "checkUnReadMsg", new SysInfoNewStatusResponse()); }
	/**
	 * CsReplyStatusResponse extends CommonStatusResponse, so the number of new replies is read
	 * from count.
	 */
	public BaseResponse<?> csNewReplyStatus(PlatBaseRequest request) { return post(request, "csNewReplyStatus", new CsReplyStatusResponse()); }
	/**
	 * The number of new serials is read from result, a long, through CommonStatusResponse.
	 */
	public BaseResponse<?> giftSerialNewStatus(PlatBaseRequest request) { return post(request, "giftSerialNewStatus", new GiftSerialNewStatusResponse()); }
	public BaseResponse<?> upLoadPicToServer(PlatBaseRequest request) { return post(request, "upLoadPicToServer", new CommonStatusResponse()); }
	/**
	 * Builds the config tree through ConfigInfoResponse, one ConfigInfoBean per result object.
	 */
	public BaseResponse<?> getPlatformConfigInfosOfText(PlatBaseRequest request) { return post(request, "getPlatformConfigInfosOfText", new ConfigInfoResponse()); }
	/**
	 * Area codes come back as a list of raw JSON objects.
	 */
	public BaseResponse<?> getPhoneAreaCodeOfText(PlatBaseRequest request) { return post(request, "getPhoneAreaCodeOfText", new ListResponse()); }
	public BaseResponse<?> getPlayerAreaOfText(PlatBaseRequest request) { return post(request, "getPlayerAreaOfText", new CommonStatusResponse()); }
	public BaseResponse<?> limitedActivity(PlatBaseRequest request) { return post(request, "limitedActivity", new CommonStatusResponse()); }
}
