/*
 * Fetches one page of video entries on a new background thread and parses the JSON reply into
 * VideoInfoBean objects. The list, or null on any failure, is delivered to the activity on the
 * main thread together with the request url.
 */
package com.eee.request;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.core.base.http.HttpRequest;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/** Loads pages of a video category. */
public class EEEReuqestDao {

    /**
     * Sent as text with every request.
     */
    private static final String PAGE_SIZE = "6";

    /** Fetches the bean's page in the background; the activity gets the list (null on failure) on the main thread. */
    public void requestVideoTypeData(final EBaseActivity activity, VideoRequestBean bean) {
        final String url = bean.getRequestUrl();
        final int currentPage = bean.getCurrentPage();
        // Created on the caller's thread but bound to the main looper, so the callback runs on the
        // UI thread whichever thread called this.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                // An empty url skips the request but still calls back with null.
                final ArrayList<VideoInfoBean> list = TextUtils.isEmpty(url) ? null : load(url, currentPage);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        activity.onRequestCallBack(url, list);
                    }
                });
            }
        }).start();
    }

    private ArrayList<VideoInfoBean> load(String url, int currentPage) {
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("currentPage", String.valueOf(currentPage));
            params.put("pageSize", PAGE_SIZE);
            String body = HttpRequest.post(url, params);
            if (TextUtils.isEmpty(body)) {
                return null;
            }
            JSONObject json = new JSONObject(body);
            // Only a code of 1000 counts as success. Any other reply gives null, including one
            // that is not JSON.
            if (!"1000".equals(json.optString("code"))) {
                return null;
            }
            ArrayList<VideoInfoBean> list = new ArrayList<VideoInfoBean>();
            JSONArray result = json.optJSONArray("result");
            // A missing result array gives an empty list rather than null. Missing item keys
            // become empty strings through optString, while an entry that is not an object fails
            // the whole page.
            for (int i = 0; result != null && i < result.length(); i++) {
                JSONObject item = result.getJSONObject(i);
                VideoInfoBean bean = new VideoInfoBean();
                bean.setVideoTitle(item.optString("videoTitle"));
                bean.setVideoImagePath(item.optString("videoImagePath"));
                bean.setVideoUrl(item.optString("videoUrl"));
                list.add(bean);
            }
            return list;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
