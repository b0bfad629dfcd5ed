/*
 * Robolectric tests of starting the platform for the member user against the local server. The
 * user data, the configuration tree and the float items must load. The start callback must still
 * report a failure with the buttons when the server goes away before the member info is asked.
 */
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

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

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
        // The server's configuration has 4 top-level entries and 8 float items; the menu shows one
        // child per item.
        assertEquals(4, data.getConfigInfos().size());
        assertEquals(8, data.getFloatItemBeanArrayList().size());

        TestSupport.window(host, EEEBaseRelativeLayout.class).getChildAt(0).performClick();
        TestSupport.idle();
        ViewGroup circle = (ViewGroup) TestSupport.windowWith(host, R.id.circle_layout).findViewById(R.id.circle_layout);
        assertEquals(8, circle.getChildCount());
    }

    @Test
    public void memberInfoWithoutAnAnswerStillReportsAFailureWithTheButtons() throws Exception {
        Activity host = TestSupport.startPlatform(TestSupport.MEMBER);
        List<Object[]> calls = new ArrayList<Object[]>();
        PlatformControlApi.start(host, PlatformManager.getInstance().getPlatformData(), (obeyed, user, buttons) -> {
            calls.add(new Object[]{obeyed, user, buttons});
            // Stopping the server in the first callback leaves the member-info request, reported
            // by the second call, without an answer.
            TestSupport.stopServer();  // the server goes away before the member info (2) is asked
        });
        TestSupport.await("the member info's answer", () -> calls.size() == 2);
        // The second call reports not obeyed, no user, and still all 8 buttons.
        assertEquals(false, calls.get(1)[0]);
        assertNull(calls.get(1)[1]);
        assertEquals(8, ((List<?>) calls.get(1)[2]).size());
    }
}
