package com.prilevio.plat.base;

import com.prilevio.sdk.SSdkBaseFragment;

/**
 * The type the screens keep their current page as (fragment tag "stack").
 */
public class StackFragment extends SSdkBaseFragment {
}
