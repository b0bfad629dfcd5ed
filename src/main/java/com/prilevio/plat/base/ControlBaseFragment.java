/*
 * Sets up a page in a fixed order, initView then initListeners, and then initDatas only when
 * loadImmediately() returns true. It ties a loading dialog to the request lifecycle. requestData
 * shows the dialog before sending when autoControlDoor() is true. Each of the three result hooks
 * closes it before running the parent's handling. One dialog is created lazily and reused by later
 * requests of the page. onDestroyView also closes it.
 */
package com.prilevio.plat.base;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;

import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.utils.PFDialogUtil;

/**
 * A page built in steps (initView, initListeners, then initDatas when loadImmediately()), that
 * shows a loading dialog while a request runs when autoControlDoor().
 */
public abstract class ControlBaseFragment extends BaseFragment {

    /**
     * Arguments as read at create time; null when the page was given none.
     */
    protected Bundle mBundle;
    /**
     * Created on the first request that shows it and reused after that; it stays null while
     * autoControlDoor() is false.
     */
    private Dialog loadingDialog;

    public abstract void initView(View view);

    public abstract void initListeners();

    public abstract void initDatas();

    public abstract boolean loadImmediately();

    public abstract boolean autoControlDoor();

    @Override
    protected void create(View view, Bundle savedInstanceState) {
        mBundle = getArguments();
        initView(view);
        initListeners();
        // When false, initDatas is not called here at all, although views and listeners are still
        // set up.
        if (loadImmediately()) {
            initDatas();
        }
    }

    @Override
    public void requestData(PlatBaseRequest request) {
        // Without an activity there is nothing to host the dialog, so the request is still sent
        // but no dialog is shown.
        if (autoControlDoor() && getActivity() != null) {
            if (loadingDialog == null) {
                loadingDialog = PFDialogUtil.createLoadingDialog(getActivity(), "載入中...");
            }
            loadingDialog.show();
        }
        super.requestData(request);
    }

    private void closeDoor() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onSuccess(int reqType, BaseResponse<?> response) {
        // Closing in all three result hooks means the dialog goes away however an answered request
        // ends.
        closeDoor();
        super.onSuccess(reqType, response);
    }

    @Override
    public void onFailure(int reqType, PlatBaseRequest request) {
        closeDoor();
        super.onFailure(reqType, request);
    }

    @Override
    public void onTimeout(int reqType, PlatBaseRequest request) {
        closeDoor();
        super.onTimeout(reqType, request);
    }

    @Override
    public void onDestroyView() {
        // Answers that arrive after the page is detached skip the hooks, so this is what dismisses
        // a dialog still showing when the view goes away.
        closeDoor();
        super.onDestroyView();
    }
}
