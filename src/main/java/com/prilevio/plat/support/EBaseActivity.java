package com.prilevio.plat.support;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.base.utils.ResUtil;
import com.core.base.utils.ScreenHelper;
import com.efuntw.platform.R;
import com.prilevio.base.utils.Localization;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

import java.util.ArrayList;

/**
 * Frame of the platform screens: a title bar with a close button, a nav area, a second nav area
 * and the body. In portrait they stack top to bottom; in landscape the two nav areas are columns
 * left of the body.
 */
public class EBaseActivity extends FragmentActivity {

    protected View view;
    protected ScreenHelper screenHelper;
    public TextView plat_titleLayout;
    protected LinearLayout navLayout;
    protected LinearLayout secondNavLayout;
    protected RelativeLayout bodyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView; Android throws if a window feature is requested after
        // content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Runs before the layout below is inflated.
        Localization.updateSGameLanguage(this);
        screenHelper = new ScreenHelper(this);

        // Inflated without a parent; setContentView attaches it only after the landscape params
        // are swapped.
        view = LayoutInflater.from(this).inflate(R.layout.efun_pd_base_activity, null);
        plat_titleLayout = (TextView) view.findViewById(R.id.plat_titleLayout);
        navLayout = (LinearLayout) view.findViewById(R.id.navLayout);
        secondNavLayout = (LinearLayout) view.findViewById(R.id.secondNavLayout);
        bodyLayout = (RelativeLayout) view.findViewById(R.id.bodyLayout);
        view.findViewById(R.id.title_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes only this activity.
                finish();
            }
        });
        // Landscape: the content row turns horizontal, both nav columns wrap their width, and the
        // body takes the remaining width through width 0 with weight 1.
        if (!screenHelper.isPortrait()) {
            ((LinearLayout) view.findViewById(R.id.base_content_layout)).setOrientation(LinearLayout.HORIZONTAL);
            navLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            secondNavLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
        }
        // Set last, so the view is attached with its final orientation and params.
        setContentView(view);
    }

    /** A row in portrait, a column in landscape, like the second nav area. */
    public void setRecyclerOrientation(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new LinearLayoutManager(this,
                screenHelper.isPortrait() ? LinearLayoutManager.HORIZONTAL : LinearLayoutManager.VERTICAL, false));
    }

    /** Shows the given view in the second nav area; null just clears it. */
    public void changeView(View secondNav) {
        secondNavLayout.removeAllViews();
        if (secondNav != null) {
            secondNavLayout.addView(secondNav);
        }
    }

    /** Shows one page in a child_fragment container in the body (a restored activity gets it back). */
    protected void showFragment(Fragment fragment, Bundle savedInstanceState) {
        // The container id comes from the resource named child_fragment, so after a restore the
        // fragment manager finds its container again under the same id.
        int containerId = ResUtil.findViewIdByName(this, "child_fragment");
        FrameLayout container = new FrameLayout(this);
        container.setId(containerId);
        bodyLayout.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT));
        // On a restore the fragment manager puts the saved fragment back into this container
        // itself; a second replace would add another copy, so the fragment passed in is dropped.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(containerId, fragment, "stack").commit();
        }
    }

    /** Called with a page of videos; VideoInfoActivity passes it on to its list. */
    public void onRequestCallBack(String url, ArrayList<VideoInfoBean> list) {
    }
}
