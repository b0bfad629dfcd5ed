package com.prilevio.plat.entrance;

import android.app.Activity;
import android.view.ViewGroup;

import com.efuntw.platform.R;
import com.prilevio.TestSupport;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class StartPlatformTest {

    @Before
    public void server() {
        TestSupport.freshServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void startLoadsUserAndConfigsAndShowsTheMenuOfTheServersButtons() throws Exception {
        Activity host = TestSupport.startPlatform(TestSupport.MEMBER);
        PlatDataManager data = PlatDataManager.getInstanse();
        assertEquals("1000", data.getUserData().getCode());
        assertEquals("tok-10001", data.getUserData().getToken());
        assertEquals(4, data.getConfigInfos().size());
        assertEquals(8, data.getFloatItemBeanArrayList().size());

        TestSupport.window(host, EEEBaseRelativeLayout.class).getChildAt(0).performClick();
        TestSupport.idle();
        ViewGroup circle = (ViewGroup) TestSupport.windowWith(host, R.id.circle_layout).findViewById(R.id.circle_layout);
        assertEquals(8, circle.getChildCount());
    }
}
