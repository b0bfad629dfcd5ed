/*
 * Shows one web page inside the base frame. startPlatWebViewActivity packs the title and url into
 * the intent. onCreate reads them back, inflates the web layout into the body and loads the url.
 */
package com.prilevio.plat.support;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.efuntw.platform.R;
import com.prilevio.plat.constant.BundleKey;
import com.prilevio.plat.support.widget.PlatformWebView;
import com.prilevio.plat.utils.CustomProgressDialog;

/**
 * Shows one web page under a title (float menu items that only link to a page).
 */
public class PlatWebViewActivity extends EBaseActivity {

    public static void startPlatWebViewActivity(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, PlatWebViewActivity.class);
        // Both extras are read back by onCreate under the same BundleKey keys.
        intent.putExtra(BundleKey.KEY_STRING_TITLE, title);
        intent.putExtra(BundleKey.KEY_STRING_URL, url);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run first, because the base onCreate builds plat_titleLayout and bodyLayout.
        super.onCreate(savedInstanceState);
        plat_titleLayout.setText(getIntent().getStringExtra(BundleKey.KEY_STRING_TITLE));
        // Inflating with bodyLayout as the root attaches the layout to it, so the lookups below
        // search inside bodyLayout.
        getLayoutInflater().inflate(R.layout.efun_pd_common_js_web, bodyLayout);
        PlatformWebView webView = (PlatformWebView) bodyLayout.findViewById(R.id.js_web);
        // The progress dialog is part of the same inflated layout and is handed to the web view.
        webView.setCustomProgressDialog((CustomProgressDialog) bodyLayout.findViewById(R.id.efun_pd_custom_progress_dialog_id));
        String url = getIntent().getStringExtra(BundleKey.KEY_STRING_URL);
        // An empty or missing url leaves the web view with nothing loaded.
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
