/*
 * Runs the platform's HTTP request layer against a local stub server under Robolectric. The main
 * test sends requests through RequestProxy with send and expect. For each one it sets a request
 * type number, waits for the callback, checks the parsed response class and status code, and
 * stores the response in got. The order of the expect calls matters where one answer feeds a later
 * request, such as a verification code or a question id. The other tests stop the server, point
 * the platform URL at a socket that never replies, or turn the float menu off, and then check the
 * failure and timeout callbacks and that no float button is shown.
 */
package com.prilevio.plat.http;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;

import com.prilevio.TestSupport;
import com.prilevio.plat.bean.ConfigInfoBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.UserData;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.http.request.*;
import com.prilevio.plat.http.response.*;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.cs.bean.ReplyDetail;
import com.prilevio.plat.support.cs.bean.ReplyDetailResult;
import com.prilevio.plat.support.person.bean.PlatformPointBean;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.function.Supplier;

import stubserver.PlatformStubServer;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class RequestTypesTest {

    /**
     * Passed to the requests that take a token argument instead of the host activity.
     */
    private static final String TOKEN = "tok-10001";
    private PlatformStubServer server;
    private Activity host;
    /**
     * Filled by expect and keyed by request type. The later assertions and follow-up requests read
     * their inputs from here, and a repeated type would overwrite the earlier entry.
     */
    private final Map<Integer, BaseResponse<?>> got = new HashMap<Integer, BaseResponse<?>>();

    @Before
    public void server() {
        server = TestSupport.freshServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void everyRequestTypeReachesItsEndpointAndComesBackParsed() throws Exception {
        // The returned activity is the context for every request constructor and RequestProxy that
        // takes one.
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        // Read once here because request 21 is built from its uid, sign and timestamp, so
        // startPlatform must already have loaded it.
        UserData user = PlatDataManager.getInstanse().getUserData();
        // Each call gives the type number, the exact response class expected, the expected status
        // code, and a supplier. send runs the supplier only after the earlier requests have
        // finished.
        expect(2, MemberInfoResponse.class, "1000", () -> new MemberInfoRequest(host));
        // The code is null because code() has no branch for a FloatingResponse or its data.
        expect(9, FloatingResponse.class, null, () -> new FloatingRequest(host));
        expect(21, PlatformPointResponse.class, "0000", () -> new PlaformPointRequest(user.getUserInfo().getUid(), "false", user.getSign(), user.getTimestamp()));
        // A name-and-password bind is expected to answer with a non-success code, 1008, rather
        // than 1000.
        expect(22, CommonStatusResponse.class, "1008", () -> bind(null, null, null, "player01", "e10adc3949ba59abbe56e057f20f883e"));
        // A bare PlatBaseRequest serves the types that need no fields of their own, since the type
        // number alone selects the endpoint.
        expect(23, CommonStatusResponse.class, "1000", () -> new PlatBaseRequest(host));
        // Asks for a phone verification code. The check below shows the stub puts the code it
        // issued into the message text.
        expect(32, CommonStatusResponse.class, "1000", () -> bind("0912345678", null, null, null, null));
        assertTrue(status(32).getMessage().contains(server.lastVcode()));
        // server.lastVcode() is read when expect calls the supplier, after 32 has completed, so it
        // is the code issued for 32.
        expect(34, CommonStatusResponse.class, "1000", () -> bind("0912345678", server.lastVcode(), null, null, null));
        expect(35, CommonStatusResponse.class, "1000", () -> new PlatBaseRequest(host));
        // The email bind repeats the same two steps: 33 gets a code and 36 sends back the code
        // just issued.
        expect(33, CommonStatusResponse.class, "1000", () -> bind(null, null, "p@example.com", null, null));
        expect(36, CommonStatusResponse.class, "1000", () -> bind(null, server.lastVcode(), "p@example.com", null, null));
        expect(41, ListResponse.class, "1000", () -> new PlatBaseRequest(host));
        expect(42, CommonStatusResponse.class, "1000", () -> new GiftSerialRequest(host, "101"));
        expect(43, GiftNewStatusResponse.class, "1000", GiftNewStatusRequest::new);
        expect(44, ListResponse.class, "1000", () -> new PlatBaseRequest(host));
        expect(50, ListResponse.class, "1000", () -> new PlatBaseRequest(host));
        expect(51, CommonStatusResponse.class, "1000", () -> new CsAskRequest(host, "1", "儲值問題", "點數沒到", "", "", ""));
        expect(53, ListResponse.class, "1000", () -> new CsReplyListRequest(host, "0"));
        // The first row's tgppid names the question that 54 opens and 55 asks again.
        String tgppid = rows(53).get(0).optString("tgppid");
        expect(54, CsReplyDetailResponse.class, "1000", () -> new CsQuestionDetailRequest(host, TOKEN, tgppid));
        // Kept so that 56 can score the second entry, which the assertion further down expects to
        // be the cs reply.
        ArrayList<ReplyDetail> details = ((ReplyDetailResult) got.get(54).getData()).getmDetails();
        expect(55, CommonStatusResponse.class, "1000", () -> new CsReplyReAskRequest(host, TOKEN, tgppid, "還是沒到", ""));
        expect(56, CommonStatusResponse.class, "1000", () -> new PlayerScoreCsReplyRequest(TOKEN, details.get(1).getId(), "5"));
        // Checks the language parameter that the stub recorded for the score request, against the
        // message that the request's own language wins.
        assertEquals("its own language wins", "zh-TW", server.lastParams("playerScoreCsReply").get("language"));
        expect(61, SysInfoNewStatusResponse.class, "1000", () -> new CheckUnReadMsgRequest(TOKEN));
        expect(62, CsReplyStatusResponse.class, "1000", () -> new CsReplyStatusRequest(TOKEN));
        expect(63, GiftSerialNewStatusResponse.class, "1000", () -> new GiftSerialNewStatusRequest(TOKEN, "q"));
        expect(91, CommonStatusResponse.class, "1000", () -> new UpLoadPicRequest(host, "a.png", "iVBORw0KGgo="));
        // For these types send returns null, because the proxy's response has no parsed body.
        for (int unserved : new int[]{31, 45, 94, 95}) {
            assertNull("nothing builds " + unserved + ", the server does not answer it", send(new PlatBaseRequest(host), unserved));
        }
        expect(92, ConfigInfoResponse.class, "1000", () -> new PlatBaseRequest(host));
        expect(93, ListResponse.class, "1000", () -> new PlatBaseRequest(host));

        // The remaining assertions check the parsed contents of the stored responses against what
        // the stub served.
        assertEquals(TestSupport.MEMBER, ((UserData) got.get(2).getData()).getUserInfo().getUid());
        FloatingResponse floating = (FloatingResponse) got.get(9);
        assertTrue(floating.isOpen());
        assertEquals(8, floating.getData().getButtons().size());
        assertEquals("120", ((PlatformPointBean) got.get(21).getData()).getSumPoint());
        assertEquals(4, status(23).getCount());
        assertTrue(status(35).getValue().startsWith("GIFT-900-"));
        assertTrue(status(42).getValue().startsWith("GIFT-101-"));
        // Both sides use the JVM's default time zone, so the millisecond value matches whatever
        // zone the test runs in.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse("2024-07-20 18:00:00").getTime(), status(43).getResult());
        assertEquals(3, rows(41).size());
        assertEquals(2, rows(44).size());
        assertEquals("pdgame", rows(50).get(0).optString("gameCode"));
        assertEquals("儲值未到帳", rows(53).get(0).optString("questionsTitle"));
        assertEquals("cs", details.get(1).getReplyRole());
        assertEquals(2, status(61).getEvent());
        assertEquals(1, status(61).getGuide());
        assertEquals(1, status(62).getCount());
        assertEquals(2, status(63).getResult());
        assertTrue(status(91).getValue().endsWith("/pic/1.png"));
        StringBuilder ids = new StringBuilder();
        // Joins the config ids in list order with a trailing space each, e.g. four entries give
        // "1-1 1-2 2 3 ".
        for (ConfigInfoBean config : ((ConfigInfoResponse) got.get(92)).getData()) {
            ids.append(config.getId()).append(' ');
        }
        assertEquals("1-1 1-2 2 3 ", ids.toString());
        assertEquals("+886", rows(93).get(0).optString("code"));
    }

    @Test
    public void aServerThatIsDownGivesANullResponseAndOnFailureOneThatNeverAnswersOnTimeout() throws Exception {
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        // The PointPage has to sit in a live FragmentActivity. commitNow adds it at once, before
        // any callback can arrive.
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        PointPage page = new PointPage();
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // Stopped here so that the direct send and the page's own request both find nothing
        // listening.
        TestSupport.stopServer();

        // A request to a stopped server reaches the callback with a null response, and no
        // exception is raised.
        assertNull(send(new MemberInfoRequest(host), 2));
        page.updatePointInfo();
        TestSupport.await("onFailure", () -> page.failedType == 21);
        assertEquals("請求失敗，請稍後再試", ShadowToast.getTextOfLatestToast());

        // Port 0 lets the OS choose a free port. The socket queues the connection but never reads
        // or writes, so the request can only end by timing out.
        try (ServerSocket silent = new ServerSocket(0, 50, InetAddress.getByName("localhost"))) {
            PlatformManager.getInstance().getUrlData().setPlatUrl("http://localhost:" + silent.getLocalPort() + "/platform/");
            page.updatePointInfo();
            Thread.sleep(15000);  // HttpRequest's read timeout
            // The socket stays open until this await passes, so the only way the request can end
            // is the timeout.
            TestSupport.await("onTimeout", () -> page.timedOutType == 21);
        }
        assertEquals("請求超時，請稍後再試", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void startWithTheMenuClosedOrTheServerDownShowsNoFloatButton() throws Exception {
        // seed is a private Properties field of the stub. Setting float.open to false changes the
        // answer the stub gives to the float request.
        Field seed = PlatformStubServer.class.getDeclaredField("seed");
        seed.setAccessible(true);
        ((Properties) seed.get(server)).setProperty("float.open", "false");
        Activity closed = startHost();
        // The await makes sure the float request has been answered before checking that nothing
        // appeared.
        TestSupport.await("float request", () -> server.lastParams("floatControl") != null);
        settle();
        assertNull(TestSupport.window(closed, EEEBaseRelativeLayout.class));
        // The menu being closed also means no member info request was made.
        assertNull(server.lastParams("MemberInfo"));

        TestSupport.stopServer();
        Activity down = startHost();
        settle();
        // With the server down, startup leaves no float window and no user data.
        assertNull(TestSupport.window(down, EEEBaseRelativeLayout.class));
        assertNull(PlatDataManager.getInstanse().getUserData());
    }

    /** The page that shows the points, recording its failure and timeout. */
    public static class PointPage extends WebCommonFragment {
        /**
         * Hold the last request type passed to each callback. Both stay 0 until a callback runs.
         */
        int failedType, timedOutType;

        @Override
        public void onFailure(int reqType, PlatBaseRequest request) {
            // Records the type first, then defers to super so the fragment's own handling still
            // runs.
            failedType = reqType;
            super.onFailure(reqType, request);
        }

        @Override
        public void onTimeout(int reqType, PlatBaseRequest request) {
            timedOutType = reqType;
            super.onTimeout(reqType, request);
        }
    }

    private Activity startHost() throws Exception {
        // Resets the singletons first, so each start begins from an empty PlatformManager and
        // PlatDataManager.
        TestSupport.resetSingletons();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().startPlatform(activity, TestSupport.platformData(TestSupport.MEMBER));
        return activity;
    }

    /**
     * Used where the expected outcome is an absence and there is no event to wait for. Twenty
     * rounds of 20 ms give background work about 400 ms to post results to the main looper.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            Thread.sleep(20);
            TestSupport.idle();
        }
    }

    /** What the callback's wrapper gives: the manager's ResponseProxy, or null. */
    private ResponseProxy send(PlatBaseRequest request, int reqType) {
        // The type is set before the bean is handed to the proxy because the type selects the
        // endpoint.
        request.setReqType(reqType);
        RequestProxy proxy = new RequestProxy(host);
        proxy.setRequestBean(request);
        // A one-element array lets the lambda store the callback's value.
        ResponseProxy[] answer = new ResponseProxy[1];
        proxy.execute(r -> answer[0] = r);
        TestSupport.await("answer to " + reqType, () -> answer[0] != null);
        // This can be null even though the wrapper arrived, e.g. when the server is down or the
        // type is not served.
        return answer[0].getResponse();
    }

    /**
     * The class must match exactly, so a subclass fails. The response is stored only after both
     * checks pass.
     */
    private void expect(int reqType, Class<?> responseClass, String code, Supplier<PlatBaseRequest> request) {
        ResponseProxy response = send(request.get(), reqType);
        assertNotNull("answer to " + reqType, response);
        BaseResponse<?> r = response.getBaseResponseBean();
        assertEquals("response of " + reqType, responseClass, r.getClass());
        assertEquals("code of " + reqType, code, code(r));
        got.put(reqType, r);
    }

    /**
     * The data types are checked before the response types. If none match the result is null,
     * which is what the float request expects.
     */
    private static String code(BaseResponse<?> r) {
        Object data = r.getData();
        if (data instanceof StatusBean) return ((StatusBean) data).getCode();
        if (data instanceof UserData) return ((UserData) data).getCode();
        if (data instanceof PlatformPointBean) return ((PlatformPointBean) data).getCode();
        if (data instanceof ReplyDetailResult) return ((ReplyDetailResult) data).getCode();
        if (r instanceof ListResponse) return ((ListResponse) r).getCode();
        return r instanceof ConfigInfoResponse ? ((ConfigInfoResponse) r).getCode() : null;
    }

    private StatusBean status(int reqType) {
        return (StatusBean) got.get(reqType).getData();
    }

    private ArrayList<org.json.JSONObject> rows(int reqType) {
        return ((ListResponse) got.get(reqType)).getData();
    }

    private PersonBindRequest bind(String phone, String vcode, String email, String name, String pwd) {
        PersonBindRequest request = new PersonBindRequest(host);
        request.setPhone(phone);
        // The area code goes out only with a phone number: bind("0912345678", …) sends "+886", and
        // an email-only bind sends null.
        request.setAreaCode(phone == null ? null : "+886");
        request.setVcode(vcode);
        request.setEmail(email);
        request.setName(name);
        request.setPwd(pwd);
        return request;
    }
}
