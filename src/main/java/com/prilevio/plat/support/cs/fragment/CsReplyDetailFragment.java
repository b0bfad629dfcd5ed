/*
 * A fragment that shows one customer-service conversation and lets the player re-ask or rate
 * replies. initView reads the CsReplyItemBean from the bundle and sends a detail request (type
 * 54). onSuccess routes responses by type: 54 builds the message views, 55 appends the player's
 * new message, and 56 runs the pending rating callback. Values are handed between request and
 * response through fields: mReplyContent is set before a re-ask and shown when its reply arrives,
 * and mEva plus mOnEfunItemClickListener are set by the grade dialog and read when the score
 * response comes back.
 */
package com.prilevio.plat.support.cs.fragment;

import android.app.Dialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.plat.AndroidScape;
import com.prilevio.plat.base.ControlBaseFragment;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.http.request.CsQuestionDetailRequest;
import com.prilevio.plat.http.request.CsReplyReAskRequest;
import com.prilevio.plat.http.request.PlatBaseRequest;
import com.prilevio.plat.http.request.PlayerScoreCsReplyRequest;
import com.prilevio.plat.http.response.BaseResponse;
import com.prilevio.plat.http.response.CommonStatusResponse;
import com.prilevio.plat.http.response.CsReplyDetailResponse;
import com.prilevio.plat.image.ImageManager;
import com.prilevio.plat.support.callback.OnEfunItemClickListener;
import com.prilevio.plat.support.cs.bean.CsReplyItemBean;
import com.prilevio.plat.support.cs.bean.ReplyDetail;
import com.prilevio.plat.support.widget.RatingBarView;
import com.prilevio.plat.utils.TimeFormatUtil;
import com.prilevio.plat.utils.ToastUtils;
import com.prilevio.plat.utils.ViewUtils;

import java.util.ArrayList;

public class CsReplyDetailFragment extends ControlBaseFragment {

    /**
     * Taken from the bundle; its tgppid keys both the detail request and the re-ask request.
     */
    private CsReplyItemBean bean;
    /**
     * The last non-empty text entered in the re-ask dialog, kept so the type-55 response can
     * display it.
     */
    private String mReplyContent;
    private LinearLayout replyContent;
    private TextView reAskBtn;
    /**
     * Kept as a field so a rating callback can write the new score back into the matching entry.
     */
    private ArrayList<ReplyDetail> replyDetails;
    /**
     * Callback of the most recently opened grade dialog; it runs only after a successful score
     * response.
     */
    private OnEfunItemClickListener mOnEfunItemClickListener;
    /**
     * Star count chosen in the open grade dialog, stored as position + 1; 0 until a star is
     * tapped.
     */
    private int mEva = 0;
    private int replyIndex = -1;

    @Override
    protected int LayoutId() {
        return ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_reply_detail");
    }

    @Override
    protected String initTitle() {
        return ResUtil.findStringByName(getActivity(), "cs_title_nav_reply");
    }

    @Override
    public void initView(View view) {
        Log.e("platform", "----------------->create:mBundle:" + mBundle);
        // Without a bundle nothing is loaded and bean stays null.
        if (mBundle != null) {
            bean = (CsReplyItemBean) mBundle.getSerializable("KEY_COLLECTION");
            requestData(createRequest(bean.getTgppid()));
        }
        reAskBtn = (TextView) view.findViewById(ResUtil.findViewIdByName(getContext(), "cs_reply_reask_btn"));
        replyContent = (LinearLayout) view.findViewById(ResUtil.findViewIdByName(getActivity(), "container"));

    }

    @Override
    public void initListeners() {
        reAskBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtils.createToast(getContext(),
                        ResUtil.findLayoutIdByName(getContext(), "efun_pd_common_dialog_with_edittext"),
                        ResUtil.findStyleIdByName(getContext(), "CS_Dialog"), new ViewUtils.OnDialogSelectStr() {
                    @Override
                    public void onSelect(String content) {
                        // Empty input sends nothing and leaves mReplyContent unchanged.
                        if (!TextUtils.isEmpty(content)) {
                            mReplyContent = content;
                            requestData(createReAskRequest(bean.getTgppid()));
                        }
                    }
                });
            }
        });

    }

    @Override
    public void initDatas() {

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
        if (reqType == 54) {
            CsReplyDetailResponse csReplyDetailResponse = (CsReplyDetailResponse) response;
            // Only code "1000" leads to drawing; for any other code the container stays empty.
            if (csReplyDetailResponse.getData().getCode().equals("1000")) {
                replyDetails = csReplyDetailResponse.getData().getmDetails();
                createCsAndPlayerDialog(replyDetails);
            }
        }
        if (reqType == 55) {
            CommonStatusResponse commonStatusResponse = (CommonStatusResponse) response;
            // On success the new message is appended as a player row. The toast shows the server
            // message whether or not the call succeeded.
            if (commonStatusResponse.getData().getCode().equals("1000")) {
                View replyView = LayoutInflater.from(getActivity()).inflate(ResUtil
                        .findLayoutIdByName(getActivity(), "efun_pd_cs_reply_player_item"), null);
                ImageView icon = (ImageView) replyView.findViewById(ResUtil.findViewIdByName(getActivity(), "cs_reply_detail_icon"));
                TextView content = (TextView) replyView.findViewById(ResUtil.findViewIdByName(getActivity(), "cs_reply_detail_content"));
                // With no avatar URL, sex "0" picks the girl default icon and any other value
                // picks the boy icon.
                if (SStringUtil.isEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon())) {
                    if (PlatDataManager.getInstanse().getUserData().getUserInfo().getSex().equals("0")) {
                        icon.setImageResource(AndroidScape.E_drawable.efun_pd_default_round_user_girl_icon);
                    } else {
                        icon.setImageResource(AndroidScape.E_drawable.efun_pd_default_round_user_boy_icon);
                    }
                } else {
                    ImageManager.displayImage(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon(), icon,
                            ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
                }
                // If no text was stored, the content view keeps its layout default.
                if (!TextUtils.isEmpty(mReplyContent)) {
                    content.setText(mReplyContent);
                }
                replyContent.addView(replyView);
            }
            ToastUtils.toast(getActivity(), commonStatusResponse.getData().getMessage());
        }
        if (reqType == 56) {
            CommonStatusResponse commonStatusResponse = (CommonStatusResponse) response;
            if (commonStatusResponse.getData().getCode().equals("1000")) {
                // The argument is not used by the callback built in createCsAndPlayerDialog; that
                // callback reads mEva instead.
                mOnEfunItemClickListener.onItemClick(0);
            }
            ToastUtils.toast(getActivity(), commonStatusResponse.getData().getMessage());
        }
    }

    @Override
    public void onFailure(int reqType, PlatBaseRequest request) {
        super.onFailure(reqType, request);
    }

    @Override
    public void onTimeout(int reqType, PlatBaseRequest request) {
        super.onTimeout(reqType, request);
    }

    private void createCsAndPlayerDialog(ArrayList<ReplyDetail> replyDetails) {
        // Builds one view per detail in server order and appends it to the container, so a second
        // successful load would add a second copy.
        for (int i = 0; i < replyDetails.size(); i++) {
            String roleId = replyDetails.get(i).getReplyRole();
            String content = replyDetails.get(i).getContent();
            String url = replyDetails.get(i).getIcon();
            String replyTime = replyDetails.get(i).getReplyTime();
            int replyScore = replyDetails.get(i).getScore();
            final String tcspid = replyDetails.get(i).getId();
            int resId = 0;
            // The role picks the layout: "cs" gives the support-agent row and "player" gives the
            // player row.
            if (!TextUtils.isEmpty(roleId)) {
                if (roleId.equals("cs")) {
                    resId = ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_reply_cs_item");
                } else if (roleId.equals("player")) {
                    resId = ResUtil.findLayoutIdByName(getActivity(), "efun_pd_cs_reply_player_item");
                }
            }
            View replyView = LayoutInflater.from(getActivity()).inflate(resId, null);
            ImageView icon = (ImageView) replyView.findViewById(ResUtil.findViewIdByName(getActivity(), "cs_reply_detail_icon"));
            TextView contentStr = (TextView) replyView.findViewById(ResUtil.findViewIdByName(getActivity(), "cs_reply_detail_content"));
            TextView replyTimeStr = (TextView) replyView.findViewById(ResUtil.findViewIdByName(getActivity(), "reply_time"));
            // Support rows use the reply's own icon, or a default support icon when it is empty;
            // every other role shows the logged-in user's avatar.
            if (roleId.equals("cs")) {
                if (TextUtils.isEmpty(url)) {
                    icon.setImageResource(R.drawable.efun_pd_default_round_cs_icon);
                } else {
                    ImageManager.displayImage(url, icon, ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
                }
            } else {
                if (SStringUtil.isEmpty(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon())) {
                    if (PlatDataManager.getInstanse().getUserData().getUserInfo().getSex().equals("0")) {
                        icon.setImageResource(R.drawable.efun_pd_default_round_user_girl_icon);
                    } else {
                        icon.setImageResource(R.drawable.efun_pd_default_round_user_boy_icon);
                    }
                } else {
                    ImageManager.displayImage(PlatDataManager.getInstanse().getUserData().getUserInfo().getIcon(), icon,
                            ImageManager.IMAGE_SQUARE, getResources().getDimensionPixelSize(AndroidScape.E_dimens.e_corners_radius_80));
                }

            }
            if (!TextUtils.isEmpty(content)) {
                contentStr.setText(content);
            }
            // Rows without a time hide the time view instead of leaving it blank.
            if (!TextUtils.isEmpty(replyTime)) {
                replyTimeStr.setText(TimeFormatUtil.StringFormatDate3(replyTime));
            } else {
                replyTimeStr.setVisibility(View.GONE);
            }

            replyContent.addView(replyView);
            // A support reply with score 0 is unrated. It gets a tappable star bar that opens the
            // grade dialog, and after a successful score the bar is redrawn grey with mEva and the
            // score is stored in the entry. A support reply that is already rated gets a fixed
            // grey bar with its score, and player rows get no rating row.
            if (roleId.equals("cs") && replyScore == 0) {
                View scoreView = LayoutInflater.from(getActivity()).inflate(ResUtil
                        .findLayoutIdByName(getActivity(), "efun_pd_cs_reply_score_item"), null);
                LinearLayout ratingBarContainer = (LinearLayout) scoreView.findViewById(ResUtil.findViewIdByName(getContext(), "reply_stars_layout"));
                final RatingBarView ratingBar = new RatingBarView(getContext());
                ratingBar.createdStarBar(null);
                ratingBarContainer.addView(ratingBar);
                // The loop index is captured so the callback updates the entry this row belongs
                // to.
                final int index = i;
                scoreView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showGradeDialog(tcspid, new OnEfunItemClickListener() {
                            @Override
                            public void onItemClick(int position) {
                                ratingBar.createdStarBarWidthGrey(mEva);
                                CsReplyDetailFragment.this.replyDetails.get(index).setScore(mEva);
                            }
                        });
                    }
                });
                replyContent.addView(scoreView);
            } else if (roleId.equals("cs") && replyScore != 0) {
                View scoreView = LayoutInflater.from(getActivity()).inflate(ResUtil
                        .findLayoutIdByName(getActivity(), "efun_pd_cs_reply_score_item"), null);
                LinearLayout ratingBarContainer = (LinearLayout) scoreView.findViewById(ResUtil.findViewIdByName(getContext(), "reply_stars_layout"));
                RatingBarView ratingBar = new RatingBarView(getContext());
                ratingBar.createdStarBarWidthGrey(replyScore);
                ratingBarContainer.addView(ratingBar);

                replyContent.addView(scoreView);
            }
        }
    }


    /**
     * Request type 54 is what onSuccess uses to recognise the detail response.
     */
    private CsQuestionDetailRequest createRequest(String mBeanId) {
        CsQuestionDetailRequest questionDetailRequest = new CsQuestionDetailRequest(getActivity(), PlatDataManager.getInstanse().getUserData().getToken(), mBeanId);
        questionDetailRequest.setReqType(54);
        return questionDetailRequest;
    }

    /**
     * Sends the text stored in mReplyContent with request type 55; the last argument is passed as
     * an empty string.
     */
    private CsReplyReAskRequest createReAskRequest(String tgppid) {
        CsReplyReAskRequest replyReAskRequest = new CsReplyReAskRequest(getActivity(), PlatDataManager.getInstanse().getUserData().getToken()
                , tgppid, mReplyContent, "");
        replyReAskRequest.setReqType(55);
        return replyReAskRequest;
    }

    /**
     * The score goes out as a string with request type 56.
     */
    private PlayerScoreCsReplyRequest createPlayerScoreReq(String tcspid, String score) {
        PlayerScoreCsReplyRequest playerScoreCsReplyRequest = new PlayerScoreCsReplyRequest(PlatDataManager.getInstanse().getUserData().getToken()
                , tcspid, score);
        playerScoreCsReplyRequest.setReqType(56);
        return playerScoreCsReplyRequest;
    }

    /**
     * Opens a star-rating dialog; confirming sends mEva for the given reply id. If no star was
     * tapped in this dialog, mEva is 0.
     */
    private void showGradeDialog(final String tcspid, OnEfunItemClickListener onEfunItemClickListener) {
        mOnEfunItemClickListener = onEfunItemClickListener;
        mEva = 0;
        final Dialog dialog = new Dialog(getContext(), ResUtil.findStyleIdByName(getContext(), "CS_Dialog"));
        dialog.setContentView(AndroidScape.E_layout.efun_pd_cs_reply_grade_dialog);
        TextView txt_grade_question = (TextView) dialog.findViewById(AndroidScape.E_id.txt_grade_question);
        RatingBarView ratingbar_grade_question = (RatingBarView) dialog.findViewById(AndroidScape.E_id.ratingbar_grade_question);
        // The star callback gives a zero-based position, so tapping the third star sets mEva to 3.
        ratingbar_grade_question.createdStarBar(new OnEfunItemClickListener() {
            @Override
            public void onItemClick(int position) {
                mEva = position + 1;
            }
        });
        txt_grade_question.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog closes as soon as the request is sent; the outcome is handled in
                // onSuccess type 56, which alone runs the stored callback.
                requestData(createPlayerScoreReq(tcspid, mEva + ""));
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
