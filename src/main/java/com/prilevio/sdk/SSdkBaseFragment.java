/*
 * Base fragment that runs Localization.updateSGameLanguage on its activity in onCreate, after the
 * superclass setup, so the language update comes before onCreateView, which only delegates to the
 * superclass.
 */
package com.prilevio.sdk;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.base.SBaseFragment;
import com.prilevio.base.utils.Localization;

public class SSdkBaseFragment extends SBaseFragment{

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Localization.updateSGameLanguage(getActivity());
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
