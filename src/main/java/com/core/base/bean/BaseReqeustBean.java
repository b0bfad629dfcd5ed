/*
 * Holds the common request fields and turns the object into a form parameter map by reflection. A
 * subclass only has to declare String fields, and they are sent under their own names.
 */
package com.core.base.bean;

import android.content.Context;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录类请求的基类；自身与子类的 String 字段（requestMethod 除外）作为 post 参数发送
 */
public class BaseReqeustBean {

    private String requestMethod;
    private String appKey;
    private String gameCode;
    private String timestamp;
    private String signature;

    /**
     * The context is not used.
     */
    public BaseReqeustBean(Context context) {
    }

    public Map<String, String> buildPostParams() {
        Map<String, String> params = new HashMap<String, String>();
        // Walks from the runtime class up to, but not including, Object, so subclass fields are
        // read first. If a subclass declares a field with a name also used above it, the
        // superclass value overwrites it in the map.
        for (Class<?> clazz = getClass(); clazz != Object.class; clazz = clazz.getSuperclass()) {
            for (Field field : clazz.getDeclaredFields()) {
                // Only non-static String fields are sent. requestMethod is left out because
                // BaseLoginRequestTask appends it to the URL instead. A null field is sent as an
                // empty value.
                if (field.getType() != String.class || Modifier.isStatic(field.getModifiers()) || field.getName().equals("requestMethod")) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    Object value = field.get(this);
                    params.put(field.getName(), value == null ? "" : (String) value);
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }

    public String getRequestMethod() {
        return requestMethod;
    }

    public void setRequestMethod(String requestMethod) {
        this.requestMethod = requestMethod;
    }

    public String getAppKey() {
        return appKey;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public String getGameCode() {
        return gameCode;
    }

    public void setGameCode(String gameCode) {
        this.gameCode = gameCode;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }
}
