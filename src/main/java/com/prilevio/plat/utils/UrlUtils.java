/*
 * Static helpers for request setup: keys naming preferred and spare URLs per service, fixed
 * parameter-name lists for user, pay, floating-view and full requests, a check that logs missing
 * parameters, and URL normalisation. The only shared state is the static maps lookup, which the
 * key-based checkUrl reads.
 */
package com.prilevio.plat.utils;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.core.base.utils.SStringUtil;
import com.prilevio.plat.entrance.impl.OnCompleteListener;

import java.util.HashMap;

public class UrlUtils {
	
	/** 监控的接口地址 */
	private static String[] urlKeys;
	
	private static String[] defaultValues;
	
	private static String[] defaultValuess;
	
	public final static String ACTIVITY_PRE_KEY = "efunActivityPreferredUrl";
	
	public final static String ACTIVITY_SPA_KEY = "efunActivitySpareUrl";
	
	public final static String GAME_PRE_KEY = "efunGamePreferredUrl";
	
	public final static String GAME_SPA_KEY = "efunGameSpareUrl";
	
	public final static String FB_PRE_KEY = "efunFbPreferredUrl";
	
	public final static String FB_SPA_KEY = "efunFbSpareUrl";
	
	public final static String ADS_PRE_KEY = "efunAdsPreferredUrl";
	
	public final static String ADS_SPA_KEY = "efunAdsSpareUrl";
	
	public final static String PAY_PRE_KEY = "efunPayPreferredUrl";
	
	public final static String PAY_SPA_KEY = "efunPaySpareUrl";
	
	public final static String LOGIN_PRE_KEY = "efunLoginPreferredUrl";
	
	public final static String LOGIN_SPA_KEY = "efunLoginSpareUrl";
	
	public final static String PLATFORM_PRE_KEY = "efunPlatformPreferredUrl";

	public final static String PLATFORM_PRE_WEB_KEY = "efunPlatformWebPreferredUrl";
	
	private static HashMap<String, String> maps;
	
	/**
	 * 仅在 host 为空时通知 listener
	 */
	public static void initUrl(Context context, String host,
							   String language,
							   String gameCode,
							   String area,
							   HashMap<String, String> inputMaps,
							   OnCompleteListener listener) {
		// A non-empty host falls through with no effect and no callback, so a caller waiting on
		// the listener hears nothing in that case.
		if (TextUtils.isEmpty(host)) {
			if (listener != null) {
				listener.obeyed();
			}
			return;
		}
	}
	
	/**
	 * 检测地址：value 为空时从 maps 中取
	 */
	public static String checkUrl(Context context, String key, String value) {
		// An empty string key is rejected here too, as a NullPointerException, before any lookup.
		if (TextUtils.isEmpty(key)) {
			throw new NullPointerException("UrlUtils:checkUrl 的 key 是null");
		}
		// If value is empty and maps is null, the empty value itself is returned; a key absent
		// from maps yields null.
		if ((TextUtils.isEmpty(value)) && maps != null) {
			return maps.get(key);
		} else {
			return value;
		}
	}
	
	/**
	 * Each getter builds a new array per call, so a caller may change the result without affecting
	 * later calls.
	 */
	public static String[] getUserKeys() {
		return new String[]{"uid", "gameCode", "sign", "timestamp", "roleId", "language", "serverCode", "loginType"};
	}
	
	public static String[] getPayKeys() {
		return new String[]{
			"gameCode",
			"serverCode",
			"efunLevel",
			"creditId",
			"uid",
			"remark",
			"roleId",
			"language",
			"payFrom",
			"area"
		};
	}
	
	public static String[] getFloatKeys() {
		return new String[] {
			"gameCode",
			"efunLevel",
			"uid",
			"sign",
			"timestamp",
			"language",
			"payFrom"
		};
	}

	public static String[] getAllParamsKeys() {
		return new String[] {
				"uid",
				"gameCode",
				"serverCode",
				"roleId",
				"sign",
				"timestamp",
				"language",
				"efunLevel",
				"creditId",
				"remark",
				"payFrom",
				"vipLevel",
				"loginType",
				"platformType",
				"area"
		};
	}

	/**
	 * This only reports: each key whose value is absent, null or empty is logged under tag
	 * "platform", and nothing is thrown. Values must be Strings or null, or the cast fails.
	 */
	public static void checkAllParams(HashMap<String, Object> map) {
		for(int i = 0; i < getAllParamsKeys().length; i++){
			if(SStringUtil.isEmpty((String)map.get(getAllParamsKeys()[i]))){
				Log.e("platform", getAllParamsKeys()[i] + " 为空或者没有设置!");
			}
		}
	}
	
	public static String checkUrl(String url){
		if(TextUtils.isEmpty(url)){
			return "";
		}
		// Adds one trailing slash, e.g. "api/v1" becomes "api/v1/" while "api/v1/" stays
		// unchanged; null or empty gives "".
		if(!url.endsWith("/")){
			url = url + "/";
		}
		
		return url;
	}
	
}
