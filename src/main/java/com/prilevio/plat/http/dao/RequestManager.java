/*
 * Routes a request to one RequestImpl call chosen by the request's reqType and stores the parsed
 * bean in a single ResponseProxy. The manager creates that proxy once and returns it from every
 * call. The request's executeExtraTask hook runs before the switch. Because the proxy is reused, a
 * later call replaces the bean that an earlier caller may still be holding.
 */
package com.prilevio.plat.http.dao;

import android.content.Context;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.PlatBaseRequest;

public class RequestManager implements RequestCallback {
	/**
	 * Created once in the constructor and never replaced, so every call to request() returns this
	 * same object with only its bean swapped.
	 */
	protected ResponseProxy responseProxy;
	/**
	 * Built from the constructor's Context; every branch of request() hands the request bean to
	 * one of its methods.
	 */
	private RequestImpl mImpl;

	public RequestManager(Context context) {
		mImpl = new RequestImpl(context);
		responseProxy=new ResponseProxy();
	}

	@Override
	public ResponseProxy request(RequestProxy rp) {
		    PlatBaseRequest requestBean=rp.getRequestBean();
		    // Runs before reqType is read, so a subclass hook can set up fields or even change the
		    // type that picks the branch below.
		    requestBean.executeExtraTask();
			// Each listed code calls exactly one RequestImpl method. A code with no case, such as
			// 1, skips every branch and leaves the proxy holding whatever bean it had before this
			// call.
			switch (rp.getRequestBean().getReqType()) {
			case 2://获取会员信息
				responseProxy.setBaseResponseBean(mImpl.MemberInfo(requestBean));
				break;
			case 9://是否显示悬浮框
				responseProxy.setBaseResponseBean(mImpl.floatControl(requestBean));
				break;
			case 21://平台币余额
				responseProxy.setBaseResponseBean(mImpl.getPlatformPoint(requestBean));
				break;
			// Code 22 has no label and calls macBindEfun.
			case 22:
				responseProxy.setBaseResponseBean(mImpl.macBindEfun(requestBean));
				break;
			case 23://签到奖励
				responseProxy.setBaseResponseBean(mImpl.getSigninReward(requestBean));
				break;
			case 31://修改头像
				responseProxy.setBaseResponseBean(mImpl.upLoadHeadPic(requestBean));
				break;
			case 32://手机验证码
				responseProxy.setBaseResponseBean(mImpl.sendVcodeByPhone(requestBean));
				break;
			case 33://邮箱验证码
				responseProxy.setBaseResponseBean(mImpl.sendVcodeByEmail(requestBean));
				break;
			case 34://绑定手机
				responseProxy.setBaseResponseBean(mImpl.bindPhone(requestBean));
				break;
			case 35://绑定后领取礼包
				responseProxy.setBaseResponseBean(mImpl.getGiftAfterBind(requestBean));
				break;
			case 36://绑定邮箱
				responseProxy.setBaseResponseBean(mImpl.bindEmailByVcode(requestBean));
				break;
			case 41://礼品列表
				responseProxy.setBaseResponseBean(mImpl.getGiftList(requestBean));
				break;
			case 42://领取礼包
				responseProxy.setBaseResponseBean(mImpl.getGiftSerial(requestBean));
				break;
			case 43://礼品new 状态
				responseProxy.setBaseResponseBean(mImpl.giftNewStatus(requestBean));
				break;
			case 44://个人礼品码列表
				responseProxy.setBaseResponseBean(mImpl.giftSerialList(requestBean));
				break;
			case 45://单个礼品信息
				responseProxy.setBaseResponseBean(mImpl.getGiftSingleItem(requestBean));
				break;
			case 50://客服游戏列表
				responseProxy.setBaseResponseBean(mImpl.csGameInfos(requestBean));
				break;
			case 51: //客服提问
				responseProxy.setBaseResponseBean(mImpl.csAsk(requestBean));
				break;
			case 53://新/旧回复列表
				responseProxy.setBaseResponseBean(mImpl.newOrOldReplyList(requestBean));
				break;
			case 54:// 问题详情
				responseProxy.setBaseResponseBean(mImpl.csQuestionDetail(requestBean));
				break;
			case 55://追问
				responseProxy.setBaseResponseBean(mImpl.csReplyReAsk(requestBean));
				break;
			case 56:// 评分
				responseProxy.setBaseResponseBean(mImpl.playerScoreCsReply(requestBean));
				break;
			case 61:// 检查消息
				responseProxy.setBaseResponseBean(mImpl.checkUnReadMsg(requestBean));
				break;
			case 62://检查客服回复
				responseProxy.setBaseResponseBean(mImpl.csNewReplyStatus(requestBean));
				break;
			case 63:// 检查兑换码
				responseProxy.setBaseResponseBean(mImpl.giftSerialNewStatus(requestBean));
				break;
			case 91://图片上传
				responseProxy.setBaseResponseBean(mImpl.upLoadPicToServer(requestBean));
				break;
			case 92://获取平台配置信息
				responseProxy.setBaseResponseBean(mImpl.getPlatformConfigInfosOfText(requestBean));
				break;
			case 93://获取手机区域编号列表
				responseProxy.setBaseResponseBean(mImpl.getPhoneAreaCodeOfText(requestBean));
				break;
			case 94://获取玩家区域
				responseProxy.setBaseResponseBean(mImpl.getPlayerAreaOfText(requestBean));
				break;
			case 95://限定时间活动
				responseProxy.setBaseResponseBean(mImpl.limitedActivity(requestBean));
				break;
			}
		// The caller reads the result through the shared proxy, not through a new object.
		return responseProxy;
	}

}
