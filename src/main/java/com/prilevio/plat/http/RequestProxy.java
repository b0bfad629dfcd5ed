/*
 * Runs one request per execute call on a new background thread and posts the outcome back to the
 * main looper. The request bean is set before execute, because RequestManager is handed this
 * proxy, which carries the bean.
 */
package com.prilevio.plat.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.base.utils.PL;
import com.prilevio.plat.http.dao.RequestManager;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.task.HttpRequestCallback;

import java.net.SocketTimeoutException;

/**
 * 在后台线程发送请求，再在主线程回调
 */
public class RequestProxy {

	private Context context;
	private PlatBaseRequest requestBean;

	public RequestProxy(Context context) {
		this.context = context;
	}

	public PlatBaseRequest getRequestBean() {
		return requestBean;
	}

	public void setRequestBean(PlatBaseRequest requestBean) {
		this.requestBean = requestBean;
	}

	public void execute(final HttpRequestCallback callback) {
		// A new thread on every call, with no queue or limit, so calls made together run in
		// parallel.
		new Thread(new Runnable() {
			@Override
			public void run() {
				ResponseProxy result = null;
				boolean timeout = false;
				try {
					result = new RequestManager(context).request(RequestProxy.this);
				} catch (Exception e) {
					PL.d("RequestProxy failed: " + e);
					// Only an exception whose direct cause is a SocketTimeoutException counts as a
					// timeout, which is the form RequestImpl.post throws. Any other exception is
					// logged and reported as a plain failure.
					timeout = e.getCause() instanceof SocketTimeoutException;
				}
				final ResponseProxy wrapper = new ResponseProxy();
				wrapper.timeout = timeout;
				// A result without a parsed bean is treated like no result, so callers need only
				// one null check.
				wrapper.response = result != null && result.getBaseResponseBean() != null ? result : null;
				// Posting to the main looper lets callbacks touch views.
				new Handler(Looper.getMainLooper()).post(new Runnable() {
					@Override
					public void run() {
						// With a null callback the request still runs, and its result is
						// discarded.
						if (callback != null) {
							callback.cmdCallBack(wrapper);
						}
					}
				});
			}
		}).start();
	}
}
