/*
 * Carries the parameters of a third-party account bind. Every String field here and in
 * BaseReqeustBean is posted by buildPostParams under its own field name, and unset fields are sent
 * as empty values.
 */
package com.prilevio.data.login.request;

import android.content.Context;

import com.core.base.bean.BaseReqeustBean;

/**
 * 第三方账号绑定的参数
 */
public class ThirdAccountBindRequestBean extends BaseReqeustBean {

    /**
     * Field names are the post keys, so renaming any field, fb_oauthToken for example, changes
     * what the server receives.
     */
    private String registPlatform;
    private String thirdPlatId;
    /**
     * Fields that have only a setter are still sent, since buildPostParams reads the fields
     * directly.
     */
    private String apps;
    private String tokenBusiness;
    private String name;
    private String pwd;
    private String phone;
    private String phoneAreaCode;
    private String vfCode;
    private String fb_oauthToken;
    private String googleIdToken;
    private String googleClientId;

    /**
     * The context is passed up and not used there.
     */
    public ThirdAccountBindRequestBean(Context context) {
        super(context);
    }

    public String getRegistPlatform() {
        return registPlatform;
    }

    public void setRegistPlatform(String registPlatform) {
        this.registPlatform = registPlatform;
    }

    public String getThirdPlatId() {
        return thirdPlatId;
    }

    public void setThirdPlatId(String thirdPlatId) {
        this.thirdPlatId = thirdPlatId;
    }

    public void setApps(String apps) {
        this.apps = apps;
    }

    public void setTokenBusiness(String tokenBusiness) {
        this.tokenBusiness = tokenBusiness;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public void setPhoneAreaCode(String phoneAreaCode) {
        this.phoneAreaCode = phoneAreaCode;
    }

    public void setVfCode(String vfCode) {
        this.vfCode = vfCode;
    }

    public void setFb_oauthToken(String fb_oauthToken) {
        this.fb_oauthToken = fb_oauthToken;
    }

    public void setGoogleIdToken(String googleIdToken) {
        this.googleIdToken = googleIdToken;
    }

    public void setGoogleClientId(String googleClientId) {
        this.googleClientId = googleClientId;
    }
}
