/*
 * Turns JavaScript on when built and installs a WebViewClient that shows an optional
 * CustomProgressDialog when a page starts loading and hides it when the page finishes. The client
 * reads the field at each callback, so a dialog set after construction through
 * setCustomProgressDialog still works; until one is set the callbacks only call super.
 */
package com.prilevio.plat.support.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.prilevio.plat.utils.CustomProgressDialog;

/**
 * WebView with JavaScript on that shows its progress view while a page loads.
 */
public class PlatformWebView extends WebView {

    private CustomProgressDialog progressDialog;

    public PlatformWebView(Context context) {
        // Passes null attributes so both constructors share one setup.
        this(context, null);
    }

    @SuppressLint("SetJavaScriptEnabled")
    public PlatformWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        // Calling setWebViewClient again later would replace this client and drop the progress
        // handling.
        setWebViewClient(new WebViewClient() {
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                if (progressDialog != null) {
                    progressDialog.show();
                }
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }

    public void setCustomProgressDialog(CustomProgressDialog progressDialog) {
        this.progressDialog = progressDialog;
    }
}
