/*
 * Creates a PersonFragment and passes it the intent's "isSingleBindPhone" flag, false when absent,
 * so the fragment shows the full screen or only the phone bind part; showFragment then gets it
 * with the saved state.
 */
package com.prilevio.plat.support.summary;

import android.os.Bundle;

import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.person.fragment.PersonFragment;

/**
 * Started by startBindPhoneView: shows PersonFragment, with "isSingleBindPhone" from the intent.
 */
public class summaryFragmentActivity extends EBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle args = new Bundle();
		args.putBoolean("isSingleBindPhone", getIntent().getBooleanExtra("isSingleBindPhone", false));
		PersonFragment fragment = new PersonFragment();
		fragment.setArguments(args);
		showFragment(fragment, savedInstanceState);
	}
}
