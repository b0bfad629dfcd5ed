/*
 * Callback that receives the float menu item that was clicked.
 */
package com.prilevio.floatview.window.listener;

import com.prilevio.floatview.window.bean.FloatItemBean;

public interface FloatItemClickListener {
    void itemClicked(FloatItemBean floatItemBean);
}
