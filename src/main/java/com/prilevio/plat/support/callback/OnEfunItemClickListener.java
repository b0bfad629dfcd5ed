/*
 * Callback that reports a tapped item by its position only.
 */
package com.prilevio.plat.support.callback;

public interface OnEfunItemClickListener {
    void onItemClick(int position);
}
