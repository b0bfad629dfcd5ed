/*
 * Posts a login request bean to a URL built from a string resource plus the bean's requestMethod.
 * Each call runs on a fresh thread and returns the raw response text on the main thread. A
 * subclass must set sdkBaseRequestBean before execute. createRequestBean then fills the shared
 * fields each time the request runs.
 */
package com.prilevio.data.login.execute;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.http.HttpRequest;
import com.core.base.utils.ResUtil;

/**
 * 登录服务器请求的基类：把请求参数 post 到 登录地址 + requestMethod
 */
public class BaseLoginRequestTask {

    protected Context context;
    protected BaseReqeustBean sdkBaseRequestBean;

    public BaseLoginRequestTask(Context context) {
        this.context = context;
    }

    /**
     * 填入 appKey、gameCode 与 timestamp
     */
    public BaseReqeustBean createRequestBean() {
        sdkBaseRequestBean.setAppKey(ResUtil.findStringByName(context, "efun_app_key"));
        sdkBaseRequestBean.setGameCode(ResUtil.findStringByName(context, "efun_game_code"));
        // Epoch milliseconds, taken when the background thread runs.
        sdkBaseRequestBean.setTimestamp(String.valueOf(System.currentTimeMillis()));
        return sdkBaseRequestBean;
    }

    /**
     * 在后台发送，在主线程把响应文本（失败时为 null）交给 listener；没有请求参数时不发送
     */
    public void execute(final LoginRequestListener listener) {
        // Without a bean nothing is sent and the listener is never called.
        if (sdkBaseRequestBean == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BaseReqeustBean bean = createRequestBean();
                final String response = HttpRequest.post(ResUtil.findStringByName(context, "efun_pd_url_login_base") + bean.getRequestMethod(), bean.buildPostParams());
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The response is null on any network failure, timeout or non-2xx
                            // status.
                            listener.onResult(response);
                        }
                    }
                });
            }
        }).start();
    }

    public interface LoginRequestListener {
        void onResult(String response);
    }
}
