/*
 * Sends a form-encoded UTF-8 POST over HttpURLConnection and returns the response body as text.
 * postOrTimeout does the work and reports failures as null, except timeouts, which it throws. post
 * wraps it and turns a timeout into null as well, so callers of post only check for null.
 */
package com.core.base.http;

import com.core.base.utils.PL;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class HttpRequest {

    /**
     * 表单方式 POST（UTF-8），返回响应文本；失败、超时或非 2xx 时返回 null
     */
    public static String post(String url, Map<String, String> params) {
        try {
            return postOrTimeout(url, params);
        } catch (SocketTimeoutException e) {
            PL.d("HttpRequest " + url + " timed out: " + e);
            return null;
        }
    }

    /**
     * 同 post，但连接或读取超时时抛出 SocketTimeoutException
     */
    public static String postOrTimeout(String url, Map<String, String> params) throws SocketTimeoutException {
        HttpURLConnection conn = null;
        try {
            StringBuilder body = new StringBuilder();
            if (params != null) {
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // Pairs are joined with & in the map's iteration order. Each key and value is
                    // URL encoded, so name "a b" becomes name=a+b, and a null value is sent as
                    // name=.
                    if (body.length() > 0) {
                        body.append('&');
                    }
                    body.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                            .append(URLEncoder.encode(entry.getValue() == null ? "" : entry.getValue(), "UTF-8"));
                }
            }
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Connecting may take up to 10 seconds and each read up to 15 seconds before
            // SocketTimeoutException is thrown.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(15000);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            int code = conn.getResponseCode();
            // Any status outside 200 to 299 yields null without reading the body.
            if (code < 200 || code >= 300) {
                PL.d("HttpRequest " + url + " answered " + code);
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream result = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                result.write(buffer, 0, n);
            }
            in.close();
            return result.toString("UTF-8");
        } catch (SocketTimeoutException e) {
            // Rethrown before the general catch so the caller can tell a timeout apart from other
            // failures.
            throw e;
        } catch (Exception e) {
            PL.d("HttpRequest " + url + " failed: " + e);
            return null;
        } finally {
            // Runs on every path, including the returns and the rethrown timeout.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
