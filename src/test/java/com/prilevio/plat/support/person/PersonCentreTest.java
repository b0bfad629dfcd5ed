/*
 * Robolectric tests that drive the person centre screens against the stub platform server: each
 * test starts the platform on a host activity, opens a screen from the float menu or an intent,
 * acts on its views, then checks the views, toasts, saved preferences and the parameters the stub
 * received. The fields host and screen hold the activity of the current test, and every view
 * helper reads from screen, so a test must set screen (through open or buildActivity) before using
 * them. Waits go through TestSupport.await or idle so the client's requests and fragment
 * transactions finish before assertions.
 */
package com.prilevio.plat.support.person;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.core.base.http.HttpRequest;
import com.core.base.utils.SPUtil;
import com.core.base.utils.SStringUtil;
import com.efuntw.platform.R;
import com.prilevio.TestSupport;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.EBaseActivity;
import com.prilevio.plat.support.common.WebCommonFragment;
import com.prilevio.plat.support.gif.PlatGifActivity;
import com.prilevio.plat.support.person.fragment.GiftCenterFragment;
import com.prilevio.plat.support.person.fragment.GiftSerialFragment;
import com.prilevio.plat.support.person.fragment.PersonFragment;
import com.prilevio.plat.support.summary.summaryFragmentActivity;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import stubserver.PlatformStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonCentreTest {

    /**
     * Created again before each test by server(); lastParams and lastVcode are read from it to see
     * exactly what the client sent.
     */
    private PlatformStubServer server;
    /**
     * The activity the platform and its float menu are started on; clickMenu reads the intents it
     * starts.
     */
    private Activity host;
    /**
     * The activity under test; v, text, click and stack all look up views and fragments in it.
     */
    private FragmentActivity screen;

    @Before
    public void server() {
        server = TestSupport.freshServer();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void personTabShowsTheUserAndThePlatformPoint() throws Exception {
        open(TestSupport.MEMBER);
        // The stub answers getPlatformPoint with the user's point, so waiting here makes the point
        // text below settle before it is read.
        TestSupport.await("platform point (21)", () -> "120".equals(PlatDataManager.getInstanse().getSumPoint()));
        assertTrue(stack() instanceof PersonFragment);
        assertTrue(v(R.id.person_nav_person).isSelected());
        assertEquals(R.drawable.efun_pd_default_round_user_boy_icon,
                shadowOf(((ImageView) v(R.id.person_head_icon)).getDrawable()).getCreatedFromResId());
        // The full-width colon is part of the expected label, so a plain colon fails the check.
        assertEquals("UID：10001", text(R.id.person_uid));
        int color = ((TextView) v(R.id.person_uid)).getCurrentTextColor();
        // The sum of the three channels must stay below 288, so each channel averages under 0x60;
        // black (0+0+0) passes, while a mid grey of 0x80 each (384) fails.
        assertTrue("dark text on the white frame", Color.red(color) + Color.green(color) + Color.blue(color) < 3 * 0x60);
        assertEquals("暱稱：測試會員", text(R.id.person_nick_name));
        assertEquals("積分：350", text(R.id.person_integral));
        assertEquals("平台幣：120", text(R.id.person_platform_point));
        // The stub finds the user by token, then uid, then userId; this checks that the point
        // request carried the uid itself.
        assertEquals("10001", server.lastParams("getPlatformPoint").get("uid"));
    }

    @Test
    public void signInCountsADayAndShowsTheDays() throws Exception {
        open(TestSupport.MEMBER);
        click(R.id.person_signin_btn);
        // The stub's getSigninReward raises signInDays by one and stores today's date, so a second
        // tap the same day would get the already-signed answer with an unchanged count.
        TestSupport.await("sign-in days", () -> "已簽到 4 天".equals(text(R.id.person_signin_days)));
        assertFalse(v(R.id.person_signin_btn).isEnabled());
        // The checks below run on a newly built person tab, so the count and the disabled button
        // must come from the cached user, not from the fragment that handled the tap.
        backToPersonTab();
        assertEquals("已簽到 4 天", text(R.id.person_signin_days));
        assertFalse(v(R.id.person_signin_btn).isEnabled());
    }

    @Test
    public void bindPhoneShowsTheBindGiftLightsTheSerialPointAndLeadsToTheSerials() throws Exception {
        open(TestSupport.MEMBER);
        type(R.id.person_ed_phone, "912345678");
        click(R.id.person_btn_phone_get_vcode);
        // The stub's sendVcode stores a six-digit code and also keeps it as lastVcode, which lets
        // the test type the code that would otherwise go by SMS.
        TestSupport.await("phone vcode (32)", () -> server.lastVcode() != null);
        // No area code is picked in the test, so this is the spinner's initial selection as sent
        // by the client.
        assertEquals("+886", server.lastParams("sendVcodeByPhone").get("areaCode"));
        type(R.id.person_ed_phone_vcode, server.lastVcode());
        click(R.id.person_btn_phone_confirm_bind);
        // After the bind, the stub's getGiftAfterBind hands out the bindGift serial; its text only
        // appears once that second request has answered.
        TestSupport.await("bind gift (35)", () -> v(R.id.person_bind_phone_gift_content).getVisibility() == View.VISIBLE);
        // The stub builds each serial as GIFT-, the gift id, a dash and eight random characters,
        // so only the prefix with the bind gift's id is fixed.
        assertTrue(text(R.id.person_bind_phone_gift_content).startsWith("綁定禮包序號：GIFT-900-"));
        assertEquals("已綁定手機：912345678", text(R.id.person_has_bind_phone));
        assertEquals(View.GONE, v(R.id.person_bind_phone_body).getVisibility());
        // A serial the stub has just made is flagged fresh, which is what lights the serial tab's
        // red point.
        assertEquals(View.VISIBLE, v(R.id.item_giftserial_red_point).getVisibility());
        click(R.id.person_bind_trance_to_serial);
        assertTrue(stack() instanceof GiftSerialFragment);
        assertTrue(v(R.id.person_nav_giftserial).isSelected());
        click(R.id.person_nav_person);
        assertEquals("已綁定手機：912345678", text(R.id.person_has_bind_phone));
        // Coming back to the person tab must still hide the phone form, so the bound phone has to
        // be kept beyond the fragment that did the bind.
        assertEquals(View.GONE, v(R.id.person_bind_phone_body).getVisibility());
    }

    @Test
    public void bindEmailSendsACodeAndBinds() throws Exception {
        open(TestSupport.MEMBER);
        type(R.id.person_ed_email, "player@example.com");
        click(R.id.person_btn_email_get_vcode);
        TestSupport.await("email vcode (33)", () -> server.lastVcode() != null);
        type(R.id.person_ed_email_vcode, server.lastVcode());
        click(R.id.person_btn_email_confirm_bind);
        TestSupport.await("email bound (36)", () -> v(R.id.person_has_bind_email).getVisibility() == View.VISIBLE);
        assertEquals("已綁定信箱：player@example.com", text(R.id.person_has_bind_email));
        // Checks the email sent to bindEmailByVcode, not only the text shown, since the stub binds
        // exactly the email in that request.
        assertEquals("player@example.com", server.lastParams("bindEmailByVcode").get("email"));
        backToPersonTab();
        assertEquals("已綁定信箱：player@example.com", text(R.id.person_has_bind_email));
        assertEquals(View.GONE, v(R.id.person_bind_email_body).getVisibility());
    }

    @Test
    public void guestGetsOnlyThePersonTabAndTheAccountBindForm() throws Exception {
        open(TestSupport.GUEST);
        assertTrue(v(R.id.person_nav_person).isEnabled());
        // A guest may open only the person tab; each other nav entry must be disabled.
        for (int id : new int[]{R.id.person_nav_giftcenter, R.id.person_nav_giftserial, R.id.person_nav_shop, R.id.person_nav_sysinfo}) {
            assertFalse(v(id).isEnabled());
        }
        assertEquals(View.VISIBLE, v(R.id.person_mac_layout).getVisibility());
        assertEquals(View.GONE, v(R.id.person_player_layout).getVisibility());
    }

    @Test
    public void guestFormChecksEachFieldAndKeepsItsValuesUntilCloseOrBack() throws Exception {
        open(TestSupport.GUEST);
        // Each row is name, password, phone, vcode and the toast expected; each row fixes the
        // field the row before it rejected, so in order they show that the form checks name, then
        // password, then phone, then vcode, and reports only the first failure.
        Object[][] cases = {
                {"", "", "", "", R.string.efun_pd_toast_empty_account},
                {"1player", "", "", "", R.string.efun_pd_toast_error_account_first_char},
                {"pl", "", "", "", R.string.efun_pd_toast_error_account},
                {"player01", "", "", "", R.string.efun_pd_toast_empty_password},
                {"player01", "123", "", "", R.string.efun_pd_toast_error_password},
                {"player01", "secret1", "", "", R.string.efun_pd_toast_empty_phone},
                {"player01", "secret1", "09ab", "", R.string.efun_pd_toast_error_phone_type},
                {"player01", "secret1", "123", "", R.string.efun_pd_toast_error_phone},
                {"player01", "secret1", "912345678", "", R.string.efun_pd_toast_empty_vcode},
        };
        // Each click shows a toast, and getTextOfLatestToast gives the newest, so every row is
        // checked against its own message.
        for (Object[] c : cases) {
            fillGuestForm((String) c[0], (String) c[1], (String) c[2], (String) c[3]);
            click(R.id.person_mac_btn_confirm_bind_efun);
            assertEquals(screen.getString((Integer) c[4]), ShadowToast.getTextOfLatestToast());
        }
        // The stub records params only for requests it answers, and macBindEfun is always
        // answered, so null here means none of the nine invalid forms left the client.
        assertNull(server.lastParams("macBindEfun"));

        // A complete form is typed but not sent; the next line expects the screen to have written
        // each field to platform.db as it was typed.
        fillGuestForm("player01", "secret1", "912345678", "123456");
        SharedPreferences db = screen.getSharedPreferences("platform.db", 0);
        assertEquals("player01|secret1|912345678|123456", saved(db));
        // Switching tabs builds a new person fragment, which must refill the guest form from the
        // saved values.
        click(R.id.person_nav_person);  // a new person page gets the form back
        assertEquals("player01", text(R.id.person_ed_userName));
        assertEquals("123456", text(R.id.person_mac_ed_vcode));
        // the close button's word, over its image, is what a tap lands on
        TextView word = (TextView) ((ViewGroup) v(R.id.title_close).getParent()).getChildAt(1);
        assertEquals("關閉", word.getText().toString());
        // The touch goes through the decor view at the word's centre, so hit testing picks the
        // view as on a device; a word at (900, 40) sized 80×30 is touched at (940, 55).
        int[] at = new int[2];
        word.getLocationInWindow(at);
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            TestSupport.touch(screen.getWindow().getDecorView(), action, at[0] + word.getWidth() / 2f, at[1] + word.getHeight() / 2f);
        }
        TestSupport.idle();
        assertTrue(screen.isFinishing());
        // Closing clears all four saved fields, so each key reads as empty and the joined value is
        // just the three separators.
        assertEquals("|||", saved(db));

        // A second screen from the same intent checks that the back key clears the saved form too.
        screen = Robolectric.buildActivity(PersonFragmentActivity.class, screen.getIntent()).setup().get();
        TestSupport.idle();
        fillGuestForm("player02", "secret2", "", "");
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
        assertEquals("|||", saved(db));
    }

    @Test
    public void guestBindLiftsTheRestriction() throws Exception {
        open(TestSupport.GUEST);
        fillGuestForm("player01", "secret1", "912345678", "");
        click(R.id.person_mac_btn_send_vcode);
        // Sending needs a name, password and phone already typed; the code then comes from the
        // stub as in the member phone bind.
        TestSupport.await("vcode (32)", () -> server.lastVcode() != null);
        type(R.id.person_mac_ed_vcode, server.lastVcode());
        click(R.id.person_mac_btn_confirm_bind_efun);
        TestSupport.await("tabs enabled after the bind (22)", () -> v(R.id.person_nav_giftcenter).isEnabled());
        Map<String, String> sent = server.lastParams("macBindEfun");
        // The stub compares the stored password as given, so this shows the client sends the MD5
        // of the password, not the password itself.
        assertEquals(SStringUtil.toMd5("secret1"), sent.get("pwd"));
        assertEquals("+886", sent.get("areaCode"));
        for (int id : new int[]{R.id.person_nav_giftserial, R.id.person_nav_shop, R.id.person_nav_sysinfo}) {
            assertTrue(v(id).isEnabled());
        }
        // The guest form is hidden only after the tabs are enabled, so the pending work is run
        // before checking it.
        TestSupport.idle();
        assertEquals(View.GONE, v(R.id.person_mac_layout).getVisibility());
    }

    @Test
    public void giftCentreListsGiftsAndGettingOneShowsItsSerial() throws Exception {
        open(TestSupport.MEMBER);
        click(R.id.person_nav_giftcenter);
        assertTrue(stack() instanceof GiftCenterFragment);
        // awaitRows waits for exactly three rows, the gift list the stub builds from its gift
        // seed.
        ViewGroup list = awaitRows(3);
        assertEquals("新手禮包", ((TextView) list.getChildAt(0).findViewById(R.id.gift_item_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.gift_item_get_btn).performClick();
        final TextView serial = (TextView) list.getChildAt(0).findViewById(R.id.gift_item_serial);
        // The serial shows only after getGiftSerial has answered; the row's serial view is
        // captured once, so the same row must be updated in place.
        TestSupport.await("gift serial (42)", () -> serial.getVisibility() == View.VISIBLE);
        assertTrue(serial.getText().toString().startsWith("序號：GIFT-101-"));
        assertEquals("101", server.lastParams("getGiftSerial").get("giftId"));
        // The new serial is fresh on the stub, so getting a gift also lights the serial tab's red
        // point.
        assertEquals(View.VISIBLE, v(R.id.item_giftserial_red_point).getVisibility());
    }

    @Test
    public void giftSerialTabListsTheSerialsAndMarksThemSeen() throws Exception {
        // The serial is made on the server before the screen opens, so it is fresh and its red
        // point must show on opening.
        String code = giveSerial("102");
        open(TestSupport.MEMBER);
        TestSupport.await("serial point (63 q)", () -> v(R.id.item_giftserial_red_point).getVisibility() == View.VISIBLE);
        click(R.id.person_nav_giftserial);
        assertTrue(stack() instanceof GiftSerialFragment);
        ViewGroup list = awaitRows(1);
        assertEquals("序號：" + code, ((TextView) list.getChildAt(0).findViewById(R.id.gift_item_serial)).getText().toString());
        // Opening the serial tab hides its red point at once, before the server is told.
        assertEquals(View.GONE, v(R.id.item_giftserial_red_point).getVisibility());
        // The stub's giftSerialNewStatus with type u clears the fresh flag on every serial of the
        // user; the test waits for the client to send it.
        TestSupport.await("serial status u (63)", () -> server.lastParams("giftSerialNewStatus") != null
                && "u".equals(server.lastParams("giftSerialNewStatus").get("type")));
    }

    @Test
    public void shopAndSysInfoLoadTheirPagesAndTheSecondNavSwitchesThem() throws Exception {
        open(TestSupport.MEMBER);
        // Each web tab must open its first page, show two functions in the second nav, and load
        // the second page when the second function is tapped.
        checkWebTab(R.id.person_nav_shop, "商城", "儲值", "page/shop-pay", "page/shop-items");
        checkWebTab(R.id.person_nav_sysinfo, "系統訊息", "活動公告", "page/sysinfo-event", "page/sysinfo-notice");
    }

    @Test
    public void aShopPageThatTheSystemBuildsAgainKeepsItsTitleAndPage() {
        // A WebCommonFragment is added by hand under the tag stack that stack() looks up, then the
        // activity is recreated as the system would do, so the fragment is rebuilt without the
        // arguments given to its constructor here.
        ActivityController<EBaseActivity> base = Robolectric.buildActivity(EBaseActivity.class).setup();
        base.get().getSupportFragmentManager().beginTransaction()
                .add(R.id.bodyLayout, new WebCommonFragment(100, "http://localhost:18480/page/shop"), "stack").commitNow();
        screen = base.recreate().get();
        assertEquals("商城", ((TextView) v(R.id.plat_titleLayout)).getText().toString());
        assertEquals("http://localhost:18480/page/shop", webUrl());
    }

    @Test
    public void aClosedScreenIsNoLongerReachedThroughItsStaticViews() throws Exception {
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        // A person screen is built and then fully destroyed while one of its views is kept.
        ActivityController<PersonFragmentActivity> closed = Robolectric.buildActivity(PersonFragmentActivity.class).setup();
        View serialPoint = closed.get().findViewById(R.id.item_giftserial_red_point);
        closed.pause().stop().destroy();
        // The static refresh runs after the screen is destroyed; the kept red point staying gone
        // shows the call no longer changes that screen's views.
        PersonFragmentActivity.refreshGiftSerial();
        assertEquals(View.GONE, serialPoint.getVisibility());
    }

    @Test
    public void redPointsShowNewGiftsUnreadMessagesAndNewSerials() throws Exception {
        // A fresh serial on the server lights the serial red point.
        giveSerial("101");
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        // Storing 1 as the member's last visit to the gift centre makes the newest gift time from
        // giftNewStatus, in epoch milliseconds, later than the visit, which lights the gift centre
        // red point.
        SPUtil.saveSimpleInfo(host, "platform.db", TestSupport.MEMBER, "1");  // visit before the newest gift
        screen = Robolectric.buildActivity(PersonFragmentActivity.class, clickMenu("person")).setup().get();
        TestSupport.await("three red points", () -> v(R.id.item_giftcenter_red_point).getVisibility() == View.VISIBLE
                && v(R.id.item_sysinfo_red_point).getVisibility() == View.VISIBLE
                && v(R.id.item_giftserial_red_point).getVisibility() == View.VISIBLE);
        click(R.id.person_nav_giftcenter);
        assertEquals(View.GONE, v(R.id.item_giftcenter_red_point).getVisibility());
        // Opening the gift centre must replace the stored visit time with a later one, so any
        // stored value above 1 passes.
        assertTrue(Long.parseLong(SPUtil.getSimpleString(screen, "platform.db", TestSupport.MEMBER)) > 1);
    }

    @Test
    public void startBindPhoneViewShowsOnlyTheBindPhonePart() throws Exception {
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        PlatformManager.getInstance().startBindPhoneView(host);
        // getNextStartedActivity takes the intent the platform started from the host, which is
        // then built by hand since Robolectric does not start it.
        Intent intent = shadowOf(host).getNextStartedActivity();
        assertEquals(summaryFragmentActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(summaryFragmentActivity.class, intent).setup().get();
        awaitAreaCodes();
        assertTrue(stack() instanceof PersonFragment);
        assertEquals("綁定手機", ((TextView) v(R.id.plat_titleLayout)).getText().toString());
        assertEquals(View.VISIBLE, v(R.id.person_bind_phone_body).getVisibility());
        // Only the phone bind part may show: the bind title, the single email part and the guest
        // form must all be gone.
        for (int id : new int[]{R.id.person_bind_info_title_body, R.id.person_has_single_bind_email_body, R.id.person_mac_layout}) {
            assertEquals(View.GONE, v(id).getVisibility());
        }
    }

    @Test
    public void gifItemOpensTheGiftCentre() throws Exception {
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        Intent intent = clickMenu("gif");
        assertEquals(PlatGifActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(PlatGifActivity.class, intent).setup().get();
        TestSupport.idle();
        assertTrue(stack() instanceof GiftCenterFragment);
        awaitRows(3);
    }

    // ---- helpers ----

    /** Opens the float menu and taps the item of that type; returns the intent the SDK started. */
    private Intent clickMenu(String type) {
        // Clicking the first child of the float window opens the circle menu whose items are
        // clicked next.
        TestSupport.window(host, EEEBaseRelativeLayout.class).getChildAt(0).performClick();
        TestSupport.idle();
        ViewGroup circle = (ViewGroup) TestSupport.windowWith(host, R.id.circle_layout).findViewById(R.id.circle_layout);
        ArrayList<FloatItemBean> items = PlatDataManager.getInstanse().getFloatItemBeanArrayList();
        // The circle's children are taken to be in the same order as the float items from the
        // platform data, so the index of the matching type picks the view; if no item has that
        // type, nothing is clicked.
        for (int i = 0; i < items.size(); i++) {
            if (type.equals(items.get(i).getItemType())) {
                circle.getChildAt(i).findViewById(R.id.gs_float_item_icon).performClick();
            }
        }
        // The lambda can only capture final locals, so a one-element array carries the intent out
        // of the wait.
        final Intent[] started = new Intent[1];
        // getNextStartedActivity removes the intent it returns, so the assignment in the condition
        // keeps the first one found.
        TestSupport.await(type + " screen started", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        return started[0];
    }

    /**
     * Starts the platform for that user, opens the person screen from the float menu and waits for
     * its area codes, so every test begins on a loaded person tab.
     */
    private void open(String uid) throws Exception {
        host = TestSupport.startPlatform(uid);
        Intent intent = clickMenu("person");
        assertEquals(PersonFragmentActivity.class.getName(), intent.getComponent().getClassName());
        screen = Robolectric.buildActivity(PersonFragmentActivity.class, intent).setup().get();
        // The person tab is not ready until the area code spinner is filled from getPhoneAreaCode.
        awaitAreaCodes();
    }

    /** Another tab and back: a new person tab, built from the cached user. */
    private void backToPersonTab() {
        click(R.id.person_nav_giftcenter);
        click(R.id.person_nav_person);
        assertTrue(stack() instanceof PersonFragment);
    }

    private void awaitAreaCodes() {
        TestSupport.await("area codes (93)", () -> {
            // v may return null and the adapter may be unset before the fragment and its request
            // are done, hence the null checks.
            Spinner s = (Spinner) v(R.id.person_area_code);
            return s != null && s.getAdapter() != null && s.getAdapter().getCount() == 3;
        });
    }

    private ViewGroup awaitRows(final int n) {
        // The count must equal n exactly; more rows than expected never pass.
        TestSupport.await(n + " rows", () -> v(R.id.gift_list_container) != null
                && ((ViewGroup) v(R.id.gift_list_container)).getChildCount() == n);
        return (ViewGroup) v(R.id.gift_list_container);
    }

    /** A serial that the member got from the server before the screen opens. */
    private String giveSerial(String giftId) {
        // Posts straight to the stub, bypassing the client, so the serial exists before any screen
        // asks for it; the token follows the form the seeded users are expected to have.
        Map<String, String> p = new HashMap<String, String>();
        p.put("token", "tok-" + TestSupport.MEMBER);
        p.put("giftId", giftId);
        String body = HttpRequest.post("http://localhost:18480/platform/getGiftSerial.app", p);
        // The regex keeps the string value of the value key; for a body ending in
        // "value":"GIFT-102-ABCDEFGH","count":0 it returns GIFT-102-ABCDEFGH, and if no value key
        // matches the body is returned unchanged.
        return body.replaceAll(".*\"value\":\"([^\"]+)\".*", "$1");
    }

    private void checkWebTab(int navId, String title, String firstFunction, String firstPage, String secondPage) {
        click(navId);
        assertTrue(stack() instanceof WebCommonFragment);
        assertEquals(title, ((TextView) v(R.id.plat_titleLayout)).getText().toString());
        assertTrue(webUrl().endsWith(firstPage));
        ViewGroup second = (ViewGroup) v(R.id.secondNavLayout);
        RecyclerView functions = (RecyclerView) second.findViewById(R.id.eee_nav_recycler_view_id);
        // A RecyclerView creates its item views only during layout, so it is measured and laid out
        // at 1000×100 before its children are counted.
        functions.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY));
        functions.layout(0, 0, 1000, 100);
        assertEquals(2, functions.getChildCount());
        assertEquals(firstFunction, ((TextView) functions.getChildAt(0).findViewById(R.id.eee_text_line_id)).getText().toString());
        // Tapping the second function must load the second page and leave the nav entry of this
        // tab selected.
        functions.getChildAt(1).performClick();
        TestSupport.idle();
        assertTrue(webUrl().endsWith(secondPage));
        assertTrue(v(navId).isSelected());
    }

    private String webUrl() {
        // The shadow WebView reports the last URL loaded, which is how the tab's current page is
        // read without a network load.
        return shadowOf((android.webkit.WebView) stack().getView().findViewById(R.id.js_web)).getLastLoadedUrl();
    }

    private void fillGuestForm(String name, String pwd, String phone, String vcode) {
        type(R.id.person_ed_userName, name);
        type(R.id.person_ed_pwd, pwd);
        // Sets all four fields every time, so an empty string clears what an earlier call typed.
        type(R.id.person_mac_ed_phone, phone);
        type(R.id.person_mac_ed_vcode, vcode);
    }

    private static String saved(SharedPreferences db) {
        // Joins the four saved form fields with |, so all four empty give "|||" and the order is
        // name, password, phone, vcode.
        return db.getString("bindName", "") + "|" + db.getString("bindPwd", "") + "|"
                + db.getString("phoneStr", "") + "|" + db.getString("bindEfunVcode", "");
    }

    private Fragment stack() {
        // Idles first so pending fragment transactions have run before the fragment is looked up
        // under the tag stack.
        TestSupport.idle();
        return screen.getSupportFragmentManager().findFragmentByTag("stack");
    }

    private View v(int id) {
        return screen.findViewById(id);
    }

    private String text(int id) {
        return ((TextView) v(id)).getText().toString();
    }

    /**
     * setText does not run the main looper, unlike click, so anything the text change posts waits
     * for the next idle.
     */
    private void type(int id, String s) {
        ((EditText) v(id)).setText(s);
    }

    private void click(int id) {
        // performClick only runs the listener; idling after it lets posted work and fragment
        // changes finish before the next check.
        v(id).performClick();
        TestSupport.idle();
    }
}
