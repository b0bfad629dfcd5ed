/*
 * Robolectric tests of ThirdAccountBindRequestTaskV2 against the local platform server. Each of
 * its three constructors ("fb", a named platform such as "line", "google") must send a signed bind
 * that the server accepts. A field changed after signing must be refused, and an empty or null
 * third-party id must send nothing. The listener records the answer, how often it ran and whether
 * it ran on the main looper, and the bind helper waits on that counter.
 */
package com.prilevio.data.login.execute2;

import android.content.Context;
import android.os.Looper;

import com.core.base.bean.BaseReqeustBean;
import com.prilevio.TestSupport;
import com.prilevio.data.login.execute.BaseLoginRequestTask;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import stubserver.PlatformStubServer;

import static com.prilevio.data.login.constant.GSRequestMethod.GSRequestType.GAMAMOBI;
import static com.prilevio.data.login.constant.GSRequestMethod.GSRequestType.GAMESWORD;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class ThirdAccountBindTest {

    /**
     * This is the pwd value the request must carry when the password given is "123456".
     */
    private static final String MD5_123456 = "e10adc3949ba59abbe56e057f20f883e";
    private PlatformStubServer server;
    private Context context;
    private String answer;
    private int calls;
    private boolean onMain;
    private final BaseLoginRequestTask.LoginRequestListener listener = response -> {
        answer = response;
        onMain = Looper.myLooper() == Looper.getMainLooper();
        calls++;
    };

    @Before
    public void server() {
        // Each test gets a server with fresh state, so lastParams shows only this test's requests.
        server = TestSupport.freshServer();
        context = RuntimeEnvironment.getApplication();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void eachConstructorsBindIsSignedAndAccepted() throws Exception {
        ThirdAccountBindRequestTaskV2 fb = new ThirdAccountBindRequestTaskV2(context, "player01", "123456", "+886",
                "0912345678", "5555", "fb-1", "apps-1", "fb-oauth", "fb-business", GAMESWORD);
        // "1000" is the answer code the server gives an accepted bind.
        Map<String, String> p = bind(fb, "1000");
        // With GAMESWORD the request method carries the .app suffix and with GAMAMOBI below it
        // does not, yet both are read back under bind_thirdParty.
        assertEquals("bind_thirdParty.app", fb.thirdAccountBindRequestBean.getRequestMethod());
        assertEquals("fb", p.get("registPlatform"));
        assertEquals("fb-1", p.get("thirdPlatId"));
        assertEquals(MD5_123456, p.get("pwd"));
        assertEquals("fb-oauth", p.get("fb_oauthToken"));
        assertEquals("fb-business", p.get("tokenBusiness"));
        assertEquals("+886", p.get("phoneAreaCode"));
        // appKey and gameCode come from the platform setup, not from the constructor; the
        // signature is checked only for its 32-character length.
        assertEquals("pd-demo-app-key", p.get("appKey"));
        assertEquals("pdgame", p.get("gameCode"));
        assertTrue(Long.parseLong(p.get("timestamp")) > 0);
        assertEquals(32, p.get("signature").length());

        ThirdAccountBindRequestTaskV2 line = new ThirdAccountBindRequestTaskV2(context, "line", "player02", "123456",
                "+886", "0912345679", "5556", "line-2", GAMAMOBI);
        p = bind(line, "1000");
        assertEquals("bind_thirdParty", line.thirdAccountBindRequestBean.getRequestMethod());
        assertEquals("line", p.get("registPlatform"));
        assertEquals("line-2", p.get("thirdPlatId"));
        assertEquals("player02", p.get("name"));

        ThirdAccountBindRequestTaskV2 google = new ThirdAccountBindRequestTaskV2(context, "player03", "123456", "+886",
                "0912345670", "5557", "g-3", "g-id-token", "g-client", GAMESWORD);
        p = bind(google, "1000");
        assertEquals("google", p.get("registPlatform"));
        assertEquals("g-3", p.get("thirdPlatId"));
        assertEquals("g-id-token", p.get("googleIdToken"));
        assertEquals("g-client", p.get("googleClientId"));
        assertEquals(MD5_123456, p.get("pwd"));
    }

    @Test
    public void aFieldChangedAfterSigningIsRefused() throws Exception {
        ThirdAccountBindRequestTaskV2 task = new ThirdAccountBindRequestTaskV2(context, "line", "player02", "123456",
                "+886", "0912345679", "5556", "line-2", GAMESWORD) {
            @Override
            public BaseReqeustBean createRequestBean() {
                BaseReqeustBean bean = super.createRequestBean();
                // Changes the name after super.createRequestBean() has filled the bean, so the
                // sent name no longer matches what was signed and the server answers 1002.
                thirdAccountBindRequestBean.setName("someoneElse");
                return bean;
            }
        };
        bind(task, "1002");
        assertEquals("簽名錯誤", new JSONObject(answer).getString("message"));
    }

    @Test
    public void anEmptyThirdPlatIdSendsNothing() throws Exception {
        // The first task has an empty thirdPlatId, the second a null one.
        new ThirdAccountBindRequestTaskV2(context, "line", "player02", "123456", "+886", "0912345679", "5556", "",
                GAMESWORD).execute(listener);
        new ThirdAccountBindRequestTaskV2(context, "player03", "123456", "+886", "0912345670", "5557", null,
                "g-id-token", "g-client", GAMAMOBI).execute(listener);
        // About 400 ms of looper runs give any answer the chance to arrive before the counter is
        // read.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
        assertEquals(0, calls);
        assertNull(server.lastParams("bind_thirdParty"));
    }

    /** Sends the task's bind and returns what the stand-in login server received. */
    private Map<String, String> bind(ThirdAccountBindRequestTaskV2 task, String code) throws Exception {
        // Remembers the count so the wait ends on this task's answer, not an earlier one; the
        // answer text also serves as the failure message of the code check.
        int before = calls;
        task.execute(listener);
        TestSupport.await("bind answer", () -> calls > before);
        assertTrue("listener on the main thread", onMain);
        assertEquals(answer, code, new JSONObject(answer).getString("code"));
        return server.lastParams("bind_thirdParty");
    }
}
