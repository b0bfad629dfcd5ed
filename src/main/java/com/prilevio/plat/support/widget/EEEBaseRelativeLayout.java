package com.prilevio.plat.support.widget;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * A RelativeLayout that reports its configuration changes (rotation) to a listener; used for
 * views living in their own windows, which no activity tells about them.
 */
public class EEEBaseRelativeLayout extends RelativeLayout {

    /**
     * Only one listener is kept; setting another replaces it, and null stops the reports.
     */
    private ConfigurationChangedListener changedListener;

    public EEEBaseRelativeLayout(Context context) {
        super(context);
    }

    public EEEBaseRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangedListener(ConfigurationChangedListener changedListener) {
        this.changedListener = changedListener;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        // RelativeLayout handles the change first, then the listener is told; with no listener
        // set, the change is only handled here.
        super.onConfigurationChanged(newConfig);
        if (changedListener != null) {
            changedListener.onConfigurationChanged(newConfig);
        }
    }

    public interface ConfigurationChangedListener {
        void onConfigurationChanged(Configuration configuration);
    }
}
