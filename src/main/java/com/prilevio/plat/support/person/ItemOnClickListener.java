package com.prilevio.plat.support.person;

import android.view.View;

/**
 * Tap on a row of the person screens' secondary nav.
 */
public interface ItemOnClickListener {
	/**
	 * position is the row's layout position; v is the tapped row view.
	 */
	void itemOnClick(int position, View v);
}
