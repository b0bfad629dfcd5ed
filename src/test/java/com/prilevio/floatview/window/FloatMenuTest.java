/*
 * Robolectric tests of the floating button and its circular menu over a game activity that started
 * the platform for the member user. Each test begins with a fresh server and fresh singletons. The
 * helpers find the button window and the menu window among the views added to the host's window
 * manager, and clickItem maps a server float item to the menu child at the same index. The tests
 * cover opening and closing the menu, each item type's action, the red dot, dragging, rotation,
 * pause and resume timing, and account change, logout and destroy.
 */
package com.prilevio.floatview.window;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.core.base.http.HttpRequest;
import com.efuntw.platform.R;
import com.prilevio.TestSupport;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.bean.PlatformData;
import com.prilevio.plat.constant.BundleKey;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.PlatWebViewActivity;
import com.prilevio.plat.support.Video.VideoInfoActivity;
import com.prilevio.plat.support.cs.CsFragmentActivity;
import com.prilevio.plat.support.gif.PlatGifActivity;
import com.prilevio.plat.support.person.PersonFragmentActivity;
import com.prilevio.plat.support.summary.summaryFragmentActivity;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.support.widget.PlatformWebView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatMenuTest {

    private Activity host;
    private PlatformManager pm;

    @Before
    public void start() throws Exception {
        TestSupport.freshServer();
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        pm = PlatformManager.getInstance();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    private EEEBaseRelativeLayout floatWindow() {
        return TestSupport.window(host, EEEBaseRelativeLayout.class);
    }

    private void clickButton() {
        // Child 0 of the float window is the button; clicking it opens the menu, and clicking
        // again closes it.
        floatWindow().getChildAt(0).performClick();
        TestSupport.idle();
    }

    /** The open menu's circle of items, or null when the menu window is not shown. */
    private ViewGroup menu() {
        View w = TestSupport.windowWith(host, R.id.circle_layout);
        return w == null ? null : (ViewGroup) w.findViewById(R.id.circle_layout);
    }

    /** Opens the menu and taps the icon of the server's item of that type. */
    private FloatItemBean clickItem(String type) {
        // The list is read before the click; the menu shows items in this list's order, so item i
        // is child i of the circle.
        ArrayList<FloatItemBean> items = PlatDataManager.getInstanse().getFloatItemBeanArrayList();
        clickButton();
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).getItemType().equals(type)) {
                menu().getChildAt(i).findViewById(R.id.gs_float_item_icon).performClick();
                return items.get(i);
            }
        }
        // Fails the test when the server sent no item of that type.
        throw new AssertionError("no item " + type);
    }

    private ShadowActivity shadowHost() {
        return shadowOf(host);
    }

    @Test
    public void menuShowsOneItemPerServerButtonAndClosesByButtonOrCentre() {
        ArrayList<FloatItemBean> items = PlatDataManager.getInstanse().getFloatItemBeanArrayList();
        assertNull(menu());
        clickButton();
        // The menu has one child per server item, each labelled with the item's name.
        assertEquals(items.size(), menu().getChildCount());
        for (int i = 0; i < items.size(); i++) {
            TextView label = (TextView) menu().getChildAt(i).findViewById(R.id.gs_float_item_lable);
            assertEquals(items.get(i).getItemName(), label.getText().toString());
        }
        // A second click on the button closes the menu; the menu is then reopened and closed by
        // the centre button, which leaves the float button shown.
        clickButton();
        assertNull(menu());
        clickButton();
        TestSupport.windowWith(host, R.id.circle_center_btn).findViewById(R.id.circle_center_btn).performClick();
        assertNull(menu());
        assertNotNull(floatWindow());
    }

    @Test
    public void memberItemsOpenTheirScreensAfterMemberInfo() {
        // These are parallel arrays: the item type at index i opens the screen at index i.
        Class<?>[] screens = {CsFragmentActivity.class, PersonFragmentActivity.class, PlatGifActivity.class};
        String[] types = {"cs", "person", "gif"};
        for (int i = 0; i < types.length; i++) {
            clickItem(types[i]);
            assertNull(menu());
            // the user has no phone, so member info is fetched first, behind a loading dialog
            Dialog loading = ShadowDialog.getLatestDialog();
            assertTrue(types[i], loading.isShowing() && shadowHost().peekNextStartedActivity() == null);
            // The member info answers on another thread, so the looper is run until an activity
            // start is recorded; the loading dialog must be gone by then.
            TestSupport.await(types[i] + " screen", () -> shadowHost().peekNextStartedActivity() != null);
            assertTrue(!loading.isShowing());
            assertEquals(screens[i].getName(), shadowHost().getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void hideItemOfType1AsksAndOnlyConfirmRemovesTheButton() {
        // The hide item asks with an alert. Its negative button keeps the float button and menu
        // working, and its positive button removes both windows.
        clickItem("fhide");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertNotNull(floatWindow());
        clickButton();
        assertNotNull(menu());
        clickButton();

        clickItem("fhide");
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        assertNull(floatWindow());
        assertNull(menu());
    }

    @Test
    public void videoItemStartsVideoScreenForResult() {
        clickItem("video");
        // The video screen is started for a result, with the request code VideoInfoActivity
        // declares.
        ShadowActivity.IntentForResult started = shadowHost().getNextStartedActivityForResult();
        assertEquals(VideoInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, started.requestCode);
    }

    @Test
    public void webItemsOpenTheirPageUnderTheirNameWithProgress() {
        for (String type : new String[]{"newsandactivity", "fb", "game"}) {
            FloatItemBean item = clickItem(type);
            Intent intent = shadowHost().getNextStartedActivity();
            assertEquals(PlatWebViewActivity.class.getName(), intent.getComponent().getClassName());
            assertEquals(item.getItemName(), intent.getStringExtra(BundleKey.KEY_STRING_TITLE));
            assertEquals(item.getWebUrl(), intent.getStringExtra(BundleKey.KEY_STRING_URL));

            // Builds the web activity from the very intent the item sent, to check that the title
            // bar, the loaded URL and the progress view follow it.
            PlatWebViewActivity web = Robolectric.buildActivity(PlatWebViewActivity.class, intent).setup().get();
            assertEquals(item.getItemName(), web.plat_titleLayout.getText().toString());
            PlatformWebView webView = (PlatformWebView) web.findViewById(R.id.js_web);
            assertEquals(item.getWebUrl(), shadowOf(webView).getLastLoadedUrl());
            View progress = web.findViewById(R.id.efun_pd_custom_progress_dialog_id);
            // The WebViewClient is called by hand: a page start shows the progress view and a
            // finish hides it.
            shadowOf(webView).getWebViewClient().onPageStarted(webView, item.getWebUrl(), null);
            assertEquals(View.VISIBLE, progress.getVisibility());
            shadowOf(webView).getWebViewClient().onPageFinished(webView, item.getWebUrl());
            assertEquals(View.GONE, progress.getVisibility());
        }
    }

    @Test
    public void redDotFollowsServerAndIsClearedByAClick() throws Exception {
        // Child 1 of the float window is the red dot.
        View dot = floatWindow().getChildAt(1);
        SharedPreferences sp = host.getSharedPreferences(FloatingWindowManager.plat_file_name, 0);
        // The dot is made visible first, so GONE after the request shows that the server's 1001
        // answer hid it.
        dot.setVisibility(View.VISIBLE);
        FloatingWindowManager.getInstance().requestRedPoint();
        TestSupport.idle();
        assertEquals("1001, nothing stored", View.GONE, dot.getVisibility());

        Map<String, String> ask = new HashMap<String, String>();
        ask.put("token", "tok-" + TestSupport.MEMBER);
        ask.put("content", "儲值問題");
        // Posts a question for this user straight to the server. The next red-point request then
        // answers 1000 and the dot shows, stored as "true" under RedPoitVisibility.
        HttpRequest.post("http://localhost:18480/platform/csAsk.app", ask);
        FloatingWindowManager.getInstance().requestRedPoint();
        TestSupport.idle();
        assertEquals("1000", View.VISIBLE, dot.getVisibility());
        assertEquals("true", sp.getString("RedPoitVisibility", ""));

        // a tap on the centre, where the dot lies over the button, opens the menu
        View window = floatWindow();
        // A down and an up at one point make a tap on the window, not a drag.
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, window.getWidth() / 2f, window.getHeight() / 2f);
        TestSupport.touch(window, MotionEvent.ACTION_UP, window.getWidth() / 2f, window.getHeight() / 2f);
        TestSupport.idle();
        assertNotNull(menu());
        assertEquals(View.GONE, dot.getVisibility());
        // Opening the menu hides the dot and clears the stored flag to an empty string.
        assertEquals("", sp.getString("RedPoitVisibility", ""));
    }

    @Test
    public void dragMovesTheButtonAndKeepsItOnScreen() {
        View button = floatWindow().getChildAt(0);
        int width = host.getResources().getDisplayMetrics().widthPixels;
        int height = host.getResources().getDisplayMetrics().heightPixels;
        // These are the status bar and navigation bar heights in pixels, or 0 when the platform
        // has no such resource; they bound the window's y.
        int status = dimen("status_bar_height");
        int bottom = height - dimen("navigation_bar_height");

        TestSupport.touch(button, MotionEvent.ACTION_DOWN, 10, 200);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 110, 150);
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatWindow().getLayoutParams();
        // The expected values are a start at x 0 and half the screen height, moved by the finger's
        // offset from the down point: +100 in x and -50 in y give (100, height / 2 - 50).
        assertEquals(100, lp.x);
        assertEquals(height / 2 - 50, lp.y);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 50, 150);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 10, 150);
        // Moving back to x 10 cancels the x offset, so x returns to 0.
        assertEquals("back to the left edge", 0, ((WindowManager.LayoutParams) floatWindow().getLayoutParams()).x);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 110, -5000);
        // A finger far above the screen pins y at the status bar height. Far below and right, y is
        // pinned at the bottom less the navigation bar, and x stays within the screen width.
        assertEquals(status, ((WindowManager.LayoutParams) floatWindow().getLayoutParams()).y);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 5000, 5000);
        lp = (WindowManager.LayoutParams) floatWindow().getLayoutParams();
        assertEquals(bottom, lp.y);
        assertTrue(lp.x >= 0 && lp.x <= width);
        TestSupport.touch(button, MotionEvent.ACTION_UP, 5000, 5000);
        TestSupport.idle();
        // An up that ends a drag must not open the menu.
        assertNull("a drag is no click", menu());
    }

    @Test
    public void afterARotationTheButtonStaysAtTheLeftEdgeWhenTheMenuCloses() {
        View button = floatWindow().getChildAt(0);
        TestSupport.touch(button, MotionEvent.ACTION_DOWN, 10, 200);
        TestSupport.touch(button, MotionEvent.ACTION_MOVE, 110, 150);
        TestSupport.touch(button, MotionEvent.ACTION_UP, 110, 150);
        // Switches the resources to landscape and hands the new configuration to the float window
        // by hand, as no real rotation takes place.
        RuntimeEnvironment.setQualifiers("+land");
        floatWindow().dispatchConfigurationChanged(host.getResources().getConfiguration());
        clickButton();
        clickButton();
        // Once the menu opens and closes, the button is back at x 0 and at half the new screen
        // height, though it was dragged to x 100.
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) floatWindow().getLayoutParams();
        assertEquals(0, lp.x);
        assertEquals(host.getResources().getDisplayMetrics().heightPixels / 2, lp.y);
    }

    @Test
    public void aButtonWithoutMenuItemsIsRemovedAndCanBeShownAgain() throws Exception {
        // Starts from fresh singletons and a bare activity with no platform started.
        TestSupport.resetSingletons();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        // With no menu items the button can still be added, removed by windowManagerFinish and
        // added again on the same activity.
        FloatingWindowManager.getInstance().initFloatingView(game, 0, 100, null);
        FloatingWindowManager.getInstance().windowManagerFinish();
        assertNull(TestSupport.window(game, EEEBaseRelativeLayout.class));
        FloatingWindowManager.getInstance().initFloatingView(game, 0, 100, null);
        assertNotNull(TestSupport.window(game, EEEBaseRelativeLayout.class));
    }

    private int dimen(String name) {
        int id = host.getResources().getIdentifier(name, "dimen", "android");
        // Identifier 0 means the resource is absent, and its size then counts as 0.
        return id == 0 ? 0 : host.getResources().getDimensionPixelSize(id);
    }

    @Test
    public void personalPageOnlyOnceStartedAndBindPhoneScreen() throws Exception {
        pm.startBindPhoneView(host);
        Intent bind = shadowHost().getNextStartedActivity();
        assertEquals(summaryFragmentActivity.class.getName(), bind.getComponent().getClassName());
        // The bind-phone screen is the summary activity with the isSingleBindPhone flag set.
        assertTrue(bind.getBooleanExtra("isSingleBindPhone", false));
        pm.startPersionPage(host);
        assertEquals(PersonFragmentActivity.class.getName(), shadowHost().getNextStartedActivity().getComponent().getClassName());

        // With singletons reset and no platform started, the personal page is refused with a toast
        // and no activity starts.
        TestSupport.resetSingletons();
        Activity game = Robolectric.buildActivity(Activity.class).setup().get();
        PlatformManager.getInstance().startPersionPage(game);
        assertEquals("懸浮按鈕未打開", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(game).getNextStartedActivity());
    }

    @Test
    public void pauseClosesTheMenuAndUsageTimeIsKept() throws Exception {
        // The test expects pause to add the time since the last start to TOTAL_TIME, and resume to
        // move FIRST_TIME on without changing TOTAL_TIME.
        SharedPreferences sp = host.getSharedPreferences("platform.db", 0);
        clickButton();
        // Sleeps of 30 ms make each added time at least 30 ms.
        Thread.sleep(30);
        pm.pauseAndStop(host);
        // Pausing closes the menu but keeps the float button.
        assertNull(menu());
        assertNotNull(floatWindow());
        long total = sp.getLong("TOTAL_TIME", -1);
        long first = sp.getLong("FIRST_TIME", -1);
        assertTrue("total " + total, total >= 30);

        Thread.sleep(30);
        pm.resume(host);
        assertEquals(total, sp.getLong("TOTAL_TIME", -1));
        assertTrue(sp.getLong("FIRST_TIME", -1) > first);
        clickButton();
        assertNotNull(menu());
        Thread.sleep(30);
        pm.pauseAndStop(host);
        assertTrue(sp.getLong("TOTAL_TIME", -1) >= total + 30);
    }

    @Test
    public void changeAccountAndDestroyRemoveTheWindowsAndLogOutAllowsTheSameLoginAgain() {
        PlatformData login = pm.getPlatformData();
        clickButton();
        // Changing account removes both windows; after platformLogOut, the same login data starts
        // the platform again on the same activity.
        pm.changeAccount(host);
        assertNull(floatWindow());
        assertNull(menu());

        pm.platformLogOut();
        pm.startPlatform(host, login);
        TestSupport.await("float button again", () -> floatWindow() != null);
        clickButton();
        assertNotNull(menu());
        // destory removes the windows too, and a new activity can then start the platform with the
        // same login.
        pm.destory(host);
        assertNull(floatWindow());
        assertNull(menu());

        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        pm.startPlatform(recreated, login);
        TestSupport.await("float button on the new activity", () -> TestSupport.window(recreated, EEEBaseRelativeLayout.class) != null);
    }
}
