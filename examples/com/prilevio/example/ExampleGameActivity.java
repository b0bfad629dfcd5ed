/*
 * Shows how a host activity drives the platform. onCreate builds a PlatformData with fixed sample
 * login, server and role values and hands it to the PlatformManager singleton. Each later
 * lifecycle callback and activity result is passed to that same singleton together with this
 * activity.
 */
package com.prilevio.example;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.entrance.PlatformManager;

/**
 * The game's part: after its own login the game fills PlatformData, starts the platform and hands
 * on its lifecycle and activity results.
 */
public class ExampleGameActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PlatformData data = new PlatformData();
        data.setUserId("10001");
        data.setLoginToken("tok-10001");
        // Login time is the current epoch milliseconds as decimal text.
        data.setLoginTimestamp(String.valueOf(System.currentTimeMillis()));
        data.setLoginType("efun");
        data.setGameCode("pdgame");
        data.setServerCode("s1");
        data.setServerName("一服");
        data.setRoleId("r100");
        data.setRoleName("勇者");
        data.setRoleLevel("10");
        data.setLanguage("zh-TW");
        // Called last, so the platform receives the data with every field already set.
        PlatformManager.getInstance().startPlatform(this, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        PlatformManager.getInstance().resume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        PlatformManager.getInstance().pauseAndStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        PlatformManager.getInstance().destory(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded unchanged after super, so the platform sees every result this activity
        // receives.
        PlatformManager.getInstance().onActivityResult(this, requestCode, resultCode, data);
    }
}
