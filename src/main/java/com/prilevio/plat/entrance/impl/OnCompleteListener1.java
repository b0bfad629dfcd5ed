/*
 * Completion callback that carries the start-up data; implementers check userData for null before
 * reading it.
 */
package com.prilevio.plat.entrance.impl;

import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.UserData;

import java.util.ArrayList;

/**
 * 平台启动结果：是否成功、会员信息（可为 null）与浮动菜单项
 */
public interface OnCompleteListener1 {
	void obeyed(boolean obeyed, UserData userData, ArrayList<FloatItemBean> buttons);
}
