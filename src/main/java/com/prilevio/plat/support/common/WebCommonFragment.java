/*
 * Shows a web page in a PlatformWebView inside a platform fragment, and can also refresh the
 * user's point total. The constructor stores the type and URL in the arguments. create reads them
 * back, looks up the web view and progress dialog by resource name, gives the dialog to the web
 * view and loads the URL if there is one. initTitle turns the type into a title string.
 * updatePointInfo sends a points request tagged 21 through requestData, and onSuccess stores the
 * returned sum point in PlatDataManager when that response carries code 0000.
 */
package com.prilevio.plat.support.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.prilevio.plat.base.BaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.constant.BundleKey;
import com.prilevio.plat.http.request.PlaformPointRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.PlatformPointResponse;
import com.prilevio.plat.support.person.bean.PlatformPointBean;
import com.prilevio.plat.support.widget.PlatformWebView;
import com.prilevio.plat.utils.CustomProgressDialog;

/**
 * js-web窗口Fragment，主要用于显示网络页面
 */
public class WebCommonFragment extends BaseFragment
{

    private PlatformWebView mWebView;
    private CustomProgressDialog customProgressDialog;

    /**
     * Both are set by the two-argument constructor and read again from the arguments in create,
     * which take precedence.
     */
    private String urlStr;
    private int type;

    // 页面加载栏
    ProgressBar webviewLoadProgressBar;
    ScreenHelper screenHelper;

    public WebCommonFragment()
    {
    }

    /**
     * The type picks the page title in initTitle, and urlStr is the page to show. The no-argument
     * constructor leaves type 0, so the title is empty and no URL is set; a page that the system
     * builds again through it gets both back from its arguments.
     */
    public WebCommonFragment(int type, String urlStr)
    {
        this.type = type;
        this.urlStr = urlStr;
        // These keys must match the ones create reads: "type" and BundleKey.KEY_STRING_URL.
        Bundle arguments = new Bundle();
        arguments.putInt("type", type);
        arguments.putString(BundleKey.KEY_STRING_URL, urlStr);
        setArguments(arguments);
    }

    @Override
    protected int LayoutId()
    {
        return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_common_js_web");
    }

    @Override
    protected void create(View view, Bundle savedInstanceState)
    {
        screenHelper = new ScreenHelper(getActivity());
        // Without arguments the fields keep what they had, which is 0 and null after the
        // no-argument constructor.
        if (getArguments() != null)
        {
            type = getArguments().getInt("type");
            urlStr = getArguments().getString(BundleKey.KEY_STRING_URL);
        }

        mWebView = (PlatformWebView) view.findViewById(ResUtil.findViewIdByName(getActivity(), "js_web"));
        customProgressDialog = (CustomProgressDialog) view.findViewById(ResUtil.findViewIdByName(getActivity(), "efun_pd_custom_progress_dialog_id"));
        // The dialog is handed over before any URL is loaded.
        mWebView.setCustomProgressDialog(customProgressDialog);
        if (SStringUtil.isNotEmpty(urlStr))
        {
            mWebView.loadUrl(urlStr);
        }
    }

    @Override
    protected String initTitle()
    {
        // Types outside 100 to 105 keep this empty title; type 102, used for the FAQ page, gives
        // the web_title_saq string.
        String title = "";
        switch (type)
        {
            case 100:
                title = ResUtil.findStringByName(getActivity(), "web_title_shop");
                break;
            case 101:
                title = ResUtil.findStringByName(getActivity(), "web_title_sys");
                break;
            case 102:
                title = ResUtil.findStringByName(getActivity(), "web_title_saq");
                break;
            case 103:
                title = ResUtil.findStringByName(getActivity(), "web_title_cs_online");
                break;
            case 104:
                title = ResUtil.findStringByName(getActivity(), "web_title_summary");
                break;
            case 105:
                title = ResUtil.findStringByName(getActivity(), "web_title_limited_activity");
                break;
        }
        return title;
    }

    /**
     * 更新平台角色的积分信息
     *
     */
    public void updatePointInfo()
    {
        requestData(createPlatformPointsReq());
    }
    /**
     * 创建PlatformPoint请求数据
     */
    private PlaformPointRequest createPlatformPointsReq()
    {
        // Uid, sign and timestamp all come from the current user data in PlatDataManager; the
        // second field is the literal string false.
        PlaformPointRequest platformPointRequest = new PlaformPointRequest(
                PlatDataManager.getInstanse().getUserData().getUserInfo().getUid(),
                "false",
                PlatDataManager.getInstanse().getUserData().getSign(),
                PlatDataManager.getInstanse().getUserData().getTimestamp());
        // Tag 21 is what onSuccess checks to recognise this response.
        platformPointRequest.setReqType(21);
        return platformPointRequest;
    }

    @Override
    public void onSuccess(int reqType, BaseResponse<?> t)
    {
        // Base handling runs first for every response; only tag 21 is handled further here.
        super.onSuccess(reqType, t);
        if (reqType == 21)
        {
            PlatformPointResponse response = (PlatformPointResponse) t;
            PlatformPointBean info = response.getData();
            // Any code other than 0000 leaves the stored sum point unchanged.
            if (info.getCode().equals("0000"))
            {
                PlatDataManager.getInstanse().setSumPoint(info.getSumPoint());
            }
        }
    }
}
