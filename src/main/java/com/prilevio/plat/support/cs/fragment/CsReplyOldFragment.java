/*
 * Lists the player's questions. initDatas sends request 53 with the flag from isNew, and onSuccess
 * turns each JSON row into a CsReplyItemBean added to the adapter. A subclass changes which list
 * is shown just by overriding isNew.
 */
package com.prilevio.plat.support.cs.fragment;

import android.view.View;
import android.widget.ListView;

import com.core.base.utils.ResUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.http.request.CsReplyListRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.ListResponse;
import com.prilevio.plat.support.cs.adapter.ReplyOldAdapter;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * 歷史問題: the player's old questions (53 with isNew "0"); CsReplyNewFragment only flips the flag.
 */
public class CsReplyOldFragment extends ControlBaseFragment {

    /**
     * Created in initView. onSuccess relies on initView having run before any reply arrives.
     */
    private ReplyOldAdapter adapter;

    /**
     * Sent as the list filter with request 53: "0" here, "1" in CsReplyNewFragment.
     */
    protected String isNew() {
        return "0";
    }

    @Override
    protected int LayoutId() {
        return R.layout.efun_pd_cs_reply_list;
    }

    @Override
    protected String initTitle() {
        return ResUtil.findStringByName(getActivity(), "cs_title_nav_reply");
    }

    @Override
    public void initView(View view) {
        ListView listView = (ListView) view.findViewById(R.id.cs_reply_list);
        // The empty view shows whenever the adapter has no rows, including before the first reply.
        listView.setEmptyView(view.findViewById(R.id.cs_reply_empty));
        // Rows open CsReplyDetailFragment through the adapter itself.
        adapter = new ReplyOldAdapter(getActivity());
        listView.setAdapter(adapter);
    }

    @Override
    public void initListeners() {
    }

    @Override
    public void initDatas() {
        CsReplyListRequest request = new CsReplyListRequest(getActivity(), isNew());
        request.setReqType(53);
        requestData(request);
    }

    @Override
    public boolean loadImmediately() {
        return true;
    }

    @Override
    public boolean autoControlDoor() {
        return true;
    }

    @Override
    public void onSuccess(int reqType, BaseResponse<?> response) {
        super.onSuccess(reqType, response);
        // After the base handling, replies to any other request type are ignored here.
        if (reqType != 53) {
            return;
        }
        ListResponse listResponse = (ListResponse) response;
        // Any code other than "1000", or a null list, leaves the adapter unchanged and shows no
        // message.
        if ("1000".equals(listResponse.getCode()) && listResponse.getData() != null) {
            ArrayList<CsReplyItemBean> beans = new ArrayList<CsReplyItemBean>();
            for (JSONObject o : listResponse.getData()) {
                CsReplyItemBean bean = new CsReplyItemBean();
                bean.setTgppid(o.optString("tgppid"));
                bean.setQuestionsTitle(o.optString("questionsTitle"));
                bean.setCreateTime(o.optString("createTime"));
                bean.setModifiedTime(o.optString("modifiedTime"));
                beans.add(bean);
            }
            // Appends rather than replaces, so a repeated 53 reply adds its rows after the
            // existing ones.
            adapter.appendDatas(beans);
        }
    }
}
