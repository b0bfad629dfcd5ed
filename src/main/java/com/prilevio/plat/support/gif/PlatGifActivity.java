package com.prilevio.plat.support.gif;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.person.fragment.GiftCenterFragment;

/**
 * Opened by the float menu's gif item: shows the gift center.
 */
public class PlatGifActivity extends EBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int containerId = ResUtil.findViewIdByName(this, "child_fragment");
		FrameLayout container = new FrameLayout(this);
		container.setId(containerId);
		bodyLayout.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction().replace(containerId, new GiftCenterFragment(), "stack").commit();
		}
	}
}
