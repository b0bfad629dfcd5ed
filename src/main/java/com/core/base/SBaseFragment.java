package com.core.base;

import android.support.v4.app.Fragment;

/**
 * 核心库的 Fragment 基类
 */
public class SBaseFragment extends Fragment {
}
