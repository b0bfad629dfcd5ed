/*
 * Builds the request that binds a third-party login (Facebook, Google or a caller-named platform)
 * to an account given by name, password and phone details. Each constructor fills a
 * ThirdAccountBindRequestBean, shares it with the base task through the inherited
 * sdkBaseRequestBean field, and picks the server method from the request type. When the base task
 * asks for the bean, createRequestBean signs it with an MD5 digest over its fields.
 */
package com.prilevio.data.login.execute2;

import android.content.Context;
import android.text.TextUtils;

import com.core.base.bean.BaseReqeustBean;
import com.core.base.utils.PL;
import com.core.base.utils.SStringUtil;
import com.prilevio.data.login.constant.GSRequestMethod;
import com.prilevio.data.login.execute.BaseLoginRequestTask;
import com.prilevio.data.login.request.ThirdAccountBindRequestBean;

public class ThirdAccountBindRequestTaskV2 extends BaseLoginRequestTask {

    /**
     * Set only by a constructor that gets past its empty-id check; createRequestBean reads it.
     */
    ThirdAccountBindRequestBean thirdAccountBindRequestBean;

    //facebook平台
    public ThirdAccountBindRequestTaskV2(Context context, String name, String pwd, String phoneAreaCode, String phone, String vfCode, String thirdPlatId, String apps, String oauthToken, String tokenBusiness, GSRequestMethod.GSRequestType gsRequestType) {
        super(context);
        thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(context);
        // Points the inherited field at the same bean, so the base task and this class fill one
        // object.
        sdkBaseRequestBean = thirdAccountBindRequestBean;
        thirdAccountBindRequestBean.setRegistPlatform("fb");
        thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
        thirdAccountBindRequestBean.setApps(apps);
        thirdAccountBindRequestBean.setTokenBusiness(tokenBusiness);
        thirdAccountBindRequestBean.setName(name);
        // The password is stored as its MD5 hash, and that hash, not the plain text, later goes
        // into the signature.
        thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(pwd));
        thirdAccountBindRequestBean.setPhone(phone);
        thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
        thirdAccountBindRequestBean.setVfCode(vfCode);
        thirdAccountBindRequestBean.setFb_oauthToken(oauthToken);
        // Each constructor uses this branch: GAMESWORD gets the ".app" method name and GAMAMOBI
        // the bare one; any other type leaves the method unset.
        if (gsRequestType == GSRequestMethod.GSRequestType.GAMESWORD) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty.app");
        } else if (gsRequestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty");
        }
    }

    /**
     * Generic form: the caller names the platform. Overloads are told apart by parameter count: 9
     * here, 10 for Google, 11 for Facebook.
     */
    public ThirdAccountBindRequestTaskV2(Context context, String registPlatform, String name, String pwd, String phoneAreaCode, String phone, String vfCode, String thirdPlatId, GSRequestMethod.GSRequestType gsRequestType) {
        super(context);
        // An empty or null platform id logs it and returns before any bean is built, so neither
        // bean field is set by this constructor.
        if (TextUtils.isEmpty(thirdPlatId)) {
            PL.d("thirdPlatId:" + thirdPlatId);
            return;
        }
        thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(context);
        sdkBaseRequestBean = thirdAccountBindRequestBean;
        thirdAccountBindRequestBean.setRegistPlatform(registPlatform);
        thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
        thirdAccountBindRequestBean.setName(name);
        thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(pwd));
        thirdAccountBindRequestBean.setPhone(phone);
        thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
        thirdAccountBindRequestBean.setVfCode(vfCode);
        if (gsRequestType == GSRequestMethod.GSRequestType.GAMESWORD) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty.app");
        } else if (gsRequestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty");
        }
    }

    //google平台
    public ThirdAccountBindRequestTaskV2(Context context, String name, String pwd, String phoneAreaCode, String phone, String vfCode, String thirdPlatId, String GoogleIdToken,String googleClientId, GSRequestMethod.GSRequestType gsRequestType) {
        super(context);
        if (TextUtils.isEmpty(thirdPlatId)) {
            PL.d("thirdPlatId:" + thirdPlatId);
            return;
        }
        thirdAccountBindRequestBean = new ThirdAccountBindRequestBean(context);
        sdkBaseRequestBean = thirdAccountBindRequestBean;
        thirdAccountBindRequestBean.setRegistPlatform("google");
        thirdAccountBindRequestBean.setThirdPlatId(thirdPlatId);
        thirdAccountBindRequestBean.setName(name);
        thirdAccountBindRequestBean.setPwd(SStringUtil.toMd5(pwd));
        thirdAccountBindRequestBean.setPhone(phone);
        thirdAccountBindRequestBean.setPhoneAreaCode(phoneAreaCode);
        thirdAccountBindRequestBean.setVfCode(vfCode);
        thirdAccountBindRequestBean.setGoogleIdToken(GoogleIdToken);
        thirdAccountBindRequestBean.setGoogleClientId(googleClientId);
        if (gsRequestType == GSRequestMethod.GSRequestType.GAMESWORD) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty.app");
        } else if (gsRequestType == GSRequestMethod.GSRequestType.GAMAMOBI) {
            thirdAccountBindRequestBean.setRequestMethod("bind_thirdParty");
        }
    }

    /**
     * Returns the same bean the constructor filled, after signing it.
     */
    @Override
    public BaseReqeustBean createRequestBean() {
        // Runs first, so any fields the base class fills are present before the digest is taken.
        super.createRequestBean();
        // Signature is MD5 of appKey, timestamp, name, hashed password, gameCode, thirdPlatId and
        // registPlatform joined with no separator; e.g. platform "fb" adds the two characters "fb"
        // at the end.
        thirdAccountBindRequestBean.setSignature(SStringUtil.toMd5(thirdAccountBindRequestBean.getAppKey()
                + thirdAccountBindRequestBean.getTimestamp()
                + thirdAccountBindRequestBean.getName()
                + thirdAccountBindRequestBean.getPwd()
                + thirdAccountBindRequestBean.getGameCode()
                + thirdAccountBindRequestBean.getThirdPlatId()
                + thirdAccountBindRequestBean.getRegistPlatform()
        ));
        return thirdAccountBindRequestBean;
    }
}
