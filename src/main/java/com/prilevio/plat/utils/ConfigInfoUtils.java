/*
 * Sends the platform config request 92 through RequestProxy and returns without waiting. The
 * callback stores the reply's data in PlatDataManager only when its code is "1000"; nothing is
 * reported to the caller, so a failed request leaves the stored configs unchanged.
 */
package com.prilevio.plat.utils;

import android.content.Context;

import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.ConfigInfoResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;

public class ConfigInfoUtils {

	/**
	 * 请求平台配置（92），成功时存入 PlatDataManager
	 */
	public static void initPlatformConfigs(Context context) {
		PlatBaseRequest request = new PlatBaseRequest(context);
		request.setReqType(92);
		RequestProxy requestProxy = new RequestProxy(context);
		requestProxy.setRequestBean(request);
		requestProxy.execute(new HttpRequestCallback() {
			@Override
			public void cmdCallBack(ResponseProxy r) {
				ResponseProxy response = r.getResponse();
				// Without an inner response nothing is stored.
				if (response != null) {
					ConfigInfoResponse configInfoResponse = (ConfigInfoResponse) response.getBaseResponseBean();
					if ("1000".equals(configInfoResponse.getCode())) {
						PlatDataManager.getInstanse().setConfigInfos(configInfoResponse.getData());
					}
				}
			}
		});
	}
}
