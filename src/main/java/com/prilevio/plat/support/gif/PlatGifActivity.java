package com.prilevio.plat.support.gif;

import android.os.Bundle;

import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.person.fragment.GiftCenterFragment;

/**
 * Opened by the float menu's gif item: shows the gift center.
 */
public class PlatGifActivity extends EBaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Passing savedInstanceState keeps a restored activity from adding a second gift center.
		showFragment(new GiftCenterFragment(), savedInstanceState);
	}
}
