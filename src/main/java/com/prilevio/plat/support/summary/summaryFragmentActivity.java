package com.prilevio.plat.support.summary;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.core.base.utils.ResUtil;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.person.fragment.PersonFragment;

/**
 * Started by startBindPhoneView: shows PersonFragment, with "isSingleBindPhone" from the intent.
 */
public class summaryFragmentActivity extends EBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		int containerId = ResUtil.findViewIdByName(this, "child_fragment");
		FrameLayout container = new FrameLayout(this);
		container.setId(containerId);
		bodyLayout.addView(container, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		// a restored activity gets its fragment back from the manager
		if (savedInstanceState == null) {
			Bundle args = new Bundle();
			args.putBoolean("isSingleBindPhone", getIntent().getBooleanExtra("isSingleBindPhone", false));
			PersonFragment fragment = new PersonFragment();
			fragment.setArguments(args);
			getSupportFragmentManager().beginTransaction().replace(containerId, fragment, "stack").commit();
		}
	}
}
