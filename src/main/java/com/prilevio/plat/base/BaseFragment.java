/*
 * Builds every platform page the same way and routes its network answers to overridable hooks.
 * onCreateView inflates the layout and hands the view to create() for binding. It then reads
 * initTitle(), so a title may depend on state set up in create(). requestData wraps the request in
 * a RequestProxy and sends each answer to exactly one of onSuccess, onFailure or onTimeout,
 * passing the request type so one page can tell its requests apart.
 */
package com.prilevio.plat.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.prilevio.plat.http.RequestProxy;
import com.prilevio.plat.http.ResponseProxy;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.task.HttpRequestCallback;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.utils.ToastUtils;

/**
 * A page of the platform screens: inflates LayoutId(), lets create() bind it, puts initTitle()
 * on the host's title and runs its requests, answering in onSuccess / onFailure / onTimeout.
 */
public abstract class BaseFragment extends StackFragment {

    /**
     * Resource id of the layout to inflate; it is called once per view creation.
     */
    protected abstract int LayoutId();

    /**
     * Called with the freshly inflated view before the title is read, so bindings made here are in
     * place when initTitle runs.
     */
    protected abstract void create(View view, Bundle savedInstanceState);

    /**
     * Return null or an empty string to leave the host's title as it is.
     */
    protected abstract String initTitle();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself; attaching here as well would add it twice.
        View view = inflater.inflate(LayoutId(), container, false);
        create(view, savedInstanceState);
        String title = initTitle();
        // Hosts that are not an EBaseActivity have no plat_titleLayout, so they get no title at
        // all.
        if (!TextUtils.isEmpty(title) && getActivity() instanceof EBaseActivity) {
            ((EBaseActivity) getActivity()).plat_titleLayout.setText(title);
        }
        return view;
    }

    /**
     * Sends the request; the answer comes on the main thread, and is dropped when this page is
     * no longer attached.
     */
    public void requestData(final PlatBaseRequest request) {
        // Captured here so the callback can pass the same type to whichever hook handles the
        // answer.
        final int reqType = request.getReqType();
        RequestProxy requestProxy = new RequestProxy(getActivity());
        requestProxy.setRequestBean(request);
        requestProxy.execute(new HttpRequestCallback() {
            @Override
            public void cmdCallBack(ResponseProxy r) {
                // Once detached, getActivity() can be null and the hooks would toast or touch
                // views with no host, so late answers are dropped without calling any hook.
                if (!isAdded()) {
                    return;
                }
                ResponseProxy response = r.getResponse();
                // A missing result with the timeout flag goes to onTimeout. Any other missing
                // result, including a failed send or an answer that could not be parsed, goes to
                // onFailure.
                if (response == null && r.isTimeout()) {
                    onTimeout(reqType, request);
                } else if (response == null) {
                    onFailure(reqType, request);
                } else {
                    onSuccess(reqType, response.getBaseResponseBean());
                }
            }
        });
    }

    /**
     * Empty by default; subclasses override it and read response.getData() according to reqType.
     */
    public void onSuccess(int reqType, BaseResponse<?> response) {
    }

    /**
     * The default shows a toast, so an override that skips super shows no message.
     */
    public void onFailure(int reqType, PlatBaseRequest request) {
        ToastUtils.toast(getActivity(), "請求失敗，請稍後再試");
    }

    public void onTimeout(int reqType, PlatBaseRequest request) {
        ToastUtils.toast(getActivity(), "請求超時，請稍後再試");
    }
}
