// Stand-in for Google Analytics, which is not to be had: tracker events are only logged.
package com.prilevio.plat.analytics;

import android.content.Context;
import android.util.Log;

public class PlatGoogleAnalytics {

    private static final String TAG = "PlatGoogleAnalytics";

    /**
     * The context is not kept.
     */
    public PlatGoogleAnalytics(Context context) {
    }

    /**
     * Events go only to the debug log; nothing leaves the device. The helpers below pass a fixed
     * action text along with the caller's label.
     */
    public void googleTrackerEvent(String action, String label) {
        Log.d(TAG, "event action=" + action + " label=" + label);
    }

    public void googleTrackerEvent_REPLY_LIST(String label) {
        googleTrackerEvent("客服回覆", label);
    }

    public void googleTrackerEvent_COMMON_PROBLEM(String label) {
        googleTrackerEvent("常見問題", label);
    }

    public void googleTrackerEvent_SHOP(String label) {
        googleTrackerEvent("商城", label);
    }
}
