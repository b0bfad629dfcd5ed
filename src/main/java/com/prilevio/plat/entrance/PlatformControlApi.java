/*
 * Brings up the platform for one game session by chaining three asynchronous steps. First it
 * writes the platform and game base URLs from string resources into the UrlData held by the
 * PlatformManager singleton. It then waits for UrlUtils.initUrl to finish, sends the floating-menu
 * request and, if the menu is open, sends the member-info request. Results go to
 * OnCompleteListener1: once with the buttons and no user data, then again with the member-info
 * outcome.
 */
package com.prilevio.plat.entrance;

import android.content.Context;
import android.util.Log;

import com.core.base.utils.ResUtil;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.bean.UrlData;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.impl.OnCompleteListener;
import com.prilevio.plat.entrance.impl.OnCompleteListener1;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.FloatingRequest;
import com.prilevio.plat.http.request.MemberInfoRequest;
import com.prilevio.plat.http.response.FloatingResponse;
import com.prilevio.plat.http.response.MemberInfoResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.utils.ConfigInfoUtils;
import com.prilevio.plat.utils.UrlUtils;

import java.util.ArrayList;

public class PlatformControlApi {
	/**
	 * mPlatformData must be non-null because its game code is read at once; PlatformManager calls
	 * this only after storing that data.
	 */
	protected static void start(final Context context, PlatformData mPlatformData,
			final OnCompleteListener1 onCompleteListener1) {

		UrlData urlData = PlatformManager.getInstance().getUrlData();

		// The base URLs go into the shared UrlData before initUrl runs and before any request
		// object is built.
		urlData.setPlatUrl(ResUtil.findStringByName(context, "pd_url_base"));
		urlData.setGameUrl(ResUtil.findStringByName(context, "pd_url_game_base"));
		UrlUtils.initUrl(context, "", "", "", mPlatformData.getGameCode(), null, new OnCompleteListener() {
			@Override
			public void obeyed() {
				FloatingRequest floatingRequest = new FloatingRequest(context);
				// This one proxy carries both requests in turn; the member request later replaces
				// the floating request as its bean.
				final RequestProxy requestProxy = new RequestProxy(context);
				// Request type 9 selects the floating request here, and type 2 selects the
				// member-info request below.
				floatingRequest.setReqType(9);
				requestProxy.setRequestBean(floatingRequest);
				requestProxy.execute(new HttpRequestCallback() {
					@Override
					public void cmdCallBack(ResponseProxy callbackProxy) {
						ResponseProxy response = callbackProxy.getResponse();
						if (response != null) {
							FloatingResponse floatingResponse = (FloatingResponse) response.getBaseResponseBean();
							// A missing response, or a menu reported as closed, ends the chain
							// with no listener call at all.
							if (floatingResponse != null && floatingResponse.isOpen()) {
								final ArrayList<FloatItemBean> mbuttons = floatingResponse.getData().getButtons();
								if (onCompleteListener1 != null) {
									// The first success call arrives before member info is fetched
									// and carries null user data, so a listener may be called
									// twice with true.
									onCompleteListener1.obeyed(true, null, mbuttons);
								}
								MemberInfoRequest memberRequest = new MemberInfoRequest(context);
								memberRequest.setReqType(2);
								requestProxy.setRequestBean(memberRequest);
								requestProxy.execute(new HttpRequestCallback() {
									@Override
									public void cmdCallBack(ResponseProxy response) {
										ResponseProxy mresponse = response.getResponse();
										if (mresponse != null) {
											MemberInfoResponse memberInfoResponse = (MemberInfoResponse) mresponse.getBaseResponseBean();
											UserData userData = memberInfoResponse.getData();
											// Only code "1000" counts as success. The user data is
											// stored and the configs are loaded before the
											// listener's second call, so the listener can read
											// both from PlatDataManager.
											if (userData != null && userData.getCode().equals("1000")) {
												PlatDataManager.getInstanse().setUserData(userData);
												Log.e("platform","=======加载配置");
												ConfigInfoUtils.initPlatformConfigs(context);
												if (onCompleteListener1 != null) {
													onCompleteListener1.obeyed(true, userData, mbuttons);
												}
											} else {
												// A failed member lookup still hands over the
												// buttons, because the menu itself was already
												// granted.
												if (onCompleteListener1 != null) {
													onCompleteListener1.obeyed(false, null, mbuttons);
												}
											}
										} else if (onCompleteListener1 != null) {
											// A request that failed or came back unparsed is a failure too.
											onCompleteListener1.obeyed(false, null, mbuttons);
										}
									}
								});
							}
						}
					}

				});
			}
		});
	}


}
