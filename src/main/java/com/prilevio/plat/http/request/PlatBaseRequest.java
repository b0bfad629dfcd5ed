/*
 * Base request bean. When built with a Context, it copies login, server and role data from
 * PlatformManager's PlatformData and device data from ApkInfoUtil into private fields. By
 * reflection it then turns the String and int fields of the runtime class and its ancestors, down
 * to this class, into a parameter map. Subclasses only declare fields, and the same map picks them
 * up. RequestManager reads reqType to choose the call and runs executeExtraTask first.
 */
package com.prilevio.plat.http.request;

import android.content.Context;

import com.core.base.utils.ApkInfoUtil;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.utils.Lg;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class PlatBaseRequest extends SRequest {

	private static final long serialVersionUID = 1L;

	/**
	 * Picks the RequestManager branch. Being an int, it is also sent as a parameter, for example
	 * "reqType" → "41".
	 */
	private int reqType ;
	/**
	 * Not a String or int, so it is never sent.
	 */
	private Context context;
	
	//UserData
	private String userId;
	
	//PlatformData
	private String serverCode;
	private String serverName;
	private String roleId;
	private String roleName;
	private String roleLevel;
    private String loginToken;
    private String language;//语言
    private String uname;
    private String loginTimestamp;
    private String loginType;
    private String gameCode;
	private String accessToken;
	

	//DeviceData
	private String adId;
    private String operatingSystem="android";
    private String androidId="";
    private String imei="";
	private String systemVersion="";
	private String deviceType="";
	private String mac="";
	private String osLanguage="";
	private String packageName="";
    private String versionCode="";
    private String versionName="";
	private String registPlatform = "";

	
	/**
	 * Sets none of the platform or device values; only the initializers run, so userId and the
	 * other platform fields are sent as "" and operatingSystem as "android".
	 */
	public PlatBaseRequest(){
		
	}

	
	public PlatBaseRequest(Context context) {
		this.context = context;
		
		//PlatformData
		PlatformData newPlatformData = PlatformManager.getInstance().getPlatformData();
		if(newPlatformData != null){
			
			this.userId = newPlatformData.getUserId();
			this.serverCode = newPlatformData.getServerCode();
			this.serverName = newPlatformData.getServerName();
			this.roleId = newPlatformData.getRoleId();
			this.roleName = newPlatformData.getRoleName();
			this.roleLevel = newPlatformData.getRoleLevel();
			this.loginToken = newPlatformData.getLoginToken();
			// Sent under both names with the same value.
			this.accessToken = loginToken;
			this.loginTimestamp = newPlatformData.getLoginTimestamp();
			this.loginType = newPlatformData.getLoginType();
			this.gameCode = newPlatformData.getGameCode();
			this.language = newPlatformData.getLanguage();

			// Both levels must be non-null; otherwise registPlatform keeps its "" default.
			if(PlatDataManager.getInstanse().getUserData()!=null&&PlatDataManager.getInstanse().getUserData().getUserInfo()!=null){
				this.registPlatform = PlatDataManager.getInstanse().getUserData().getUserInfo().getRegistPlatform();
			}
			
		}else{
			// The platform fields stay null and reach the map as "".
			Lg.e("PlatformData is null");
		}
		
		//DeviceData
        this.systemVersion = ApkInfoUtil.getOsVersion();
        this.deviceType = ApkInfoUtil.getDeviceType();
        this.osLanguage = ApkInfoUtil.getOsLanguage();
        
        // With a null Context, androidId, packageName and both version fields keep their ""
        // defaults.
        if(context!=null){
            this.imei = "";
            this.mac = "";
            this.androidId = ApkInfoUtil.getAndroidId(context);
            this.packageName = context.getPackageName();
            this.versionCode = ApkInfoUtil.getVersionCode(context);
            this.versionName = ApkInfoUtil.getVersionName(context);
        }
	
	}
	public int getReqType() {
		return reqType;
	}
	public void setReqType(int reqType) {
		this.reqType = reqType;
	}
	/**
	 * Empty hook that RequestManager calls before dispatch; subclasses override it to prepare
	 * their fields.
	 */
	public void executeExtraTask(){}
	
	/**
	 * The class argument is not used; the map always comes from the runtime class.
	 */
	public Map<String, String> buildPostParamsAfter6(
			Class<? extends PlatBaseRequest> clazz) {

		return fieldValueToMap();
	}

	public Map<String, String> fieldValueToMap() {

		Map<String, String> param = new HashMap<String, String>();

		Class<?> clazz = getClass();
		
		// collect String and int fields from this class up to PlatBaseRequest
		while (clazz != null && clazz!=PlatBaseRequest.class.getSuperclass()) {

			Field[] fieldsOfChild = clazz.getDeclaredFields();

			// Needed because every collected field is private.
			Field.setAccessible(fieldsOfChild, true);

			for (int i = 0; i < fieldsOfChild.length; i++) {

				try {

					Object fieldValue = fieldsOfChild[i].get(this);

					// A null String is sent as "", so the key is always present; fields of other
					// types, such as boolean, Context and long, are left out. A subclass field
					// with the same name as a base field, such as language, wins: subclasses are
					// read first and a name already collected is kept.
					if (param.containsKey(fieldsOfChild[i].getName())) {
						// For example, PlayerScoreCsReplyRequest's "zh-TW" language is kept and
						// the base language is skipped.
						continue;
					}
					if (fieldsOfChild[i].getType() == String.class) {
						if (fieldValue != null) {
							
							param.put(fieldsOfChild[i].getName(),
									(String) fieldValue);
						} else {
					        param.put(fieldsOfChild[i].getName(), "");
						}
					} else if (fieldsOfChild[i].getType() == Integer.TYPE) {
						// A boxed int is never null, so every int field is always sent.
						if (fieldValue != null) {
							param.put(
									fieldsOfChild[i].getName(),
									String.valueOf(fieldValue)
									);
						}
					}

				} catch (IllegalArgumentException e) {
					// A field that cannot be read is skipped, and the walk continues.
					e.printStackTrace();
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}

			}

			clazz = clazz.getSuperclass();

		}

		return param;
	}

	public Map<String, String> buildPostMapInField() {

		return fieldValueToMap();
	}

	
	
}
