/*
 * Starts PlatformStubServer on port 18480 and fully sets up the example activity under
 * Robolectric. It then polls the PlatDataManager singleton until config infos appear and prints
 * the uid, config ids and float items it holds. The server is stopped in finally whatever happens.
 */
package com.prilevio.example;

import android.os.Looper;

import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.PlatformStubServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example host under Robolectric against the stand-in server and prints what came back:
 * mvn -B test -Dtest=RunExample -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
public class RunExample {

    @Test
    public void run() throws Exception {
        PlatformStubServer server = PlatformStubServer.start(18480);
        try {
            Robolectric.buildActivity(ExampleGameActivity.class).setup();
            PlatDataManager data = PlatDataManager.getInstanse();
            // Waits at most 400 rounds of 25 ms, about 10 seconds. Each round idles the main
            // looper so that callbacks posted from background threads get to run.
            for (int i = 0; i < 400 && data.getConfigInfos() == null; i++) {
                Thread.sleep(25);
                shadowOf(Looper.getMainLooper()).idle();
            }
            System.out.println("uid: " + data.getUid());
            StringBuilder ids = new StringBuilder();
            // Config infos stay null if the wait ran out, and the printed id list is then empty.
            if (data.getConfigInfos() != null) {
                for (ConfigInfoBean config : data.getConfigInfos()) {
                    ids.append(config.getId()).append(' ');
                }
            }
            System.out.println("config ids: " + ids.toString().trim());
            if (data.getFloatItemBeanArrayList() != null) {
                for (FloatItemBean item : data.getFloatItemBeanArrayList()) {
                    System.out.println("float item: " + item.getItemName() + " (" + item.getItemType() + ")");
                }
            }
        } finally {
            server.stop();
        }
    }
}
