/*
 * Drives the customer service screens against the stub server, starting from the float menu's cs
 * item. Each test gets a fresh server and a started platform host, opens CsFragmentActivity with
 * openCs, then moves through the FAQ page, the ask form, the reply lists and a question's talk. It
 * waits on what the views show or on the parameters the stub recorded. Several tests open the
 * activity a second time to check what the server kept. The helpers find views by id and by child
 * position, so they depend on how the layouts nest.
 */
package com.prilevio.plat.support.cs;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.efuntw.platform.R;
import com.prilevio.TestSupport;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.cs.fragment.CsReplyDetailFragment;
import com.prilevio.plat.support.cs.fragment.CsReplyNewFragment;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.support.widget.RatingBarView;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.util.Map;

import stubserver.PlatformStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CustomerServiceTest {

    /**
     * Prefix of the FAQ page URLs, to which a question's key is appended, e.g. PAGE + "faq-pay".
     */
    private static final String PAGE = "http://localhost:18480/page/";
    private PlatformStubServer server;
    private Activity host;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.freshServer();
        host = TestSupport.startPlatform(TestSupport.MEMBER);
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void navFollowsConfigAndFaqLoadsTheSelectedQuestionsPage() throws Exception {
        CsFragmentActivity cs = openCs();
        assertEquals(View.VISIBLE, cs.findViewById(R.id.cs_nav_faq).getVisibility());
        assertEquals(View.VISIBLE, cs.findViewById(R.id.cs_nav_ask).getVisibility());
        assertTrue(cs.findViewById(R.id.cs_nav_faq).isSelected());
        RecyclerView questions = (RecyclerView) cs.findViewById(R.id.eee_nav_recycler_view_id);
        // The questions arrive asynchronously. Once both rows exist, the first is selected and its
        // page is loaded.
        TestSupport.await("questions listed", () -> questions.getChildCount() == 2);
        assertEquals("儲值後沒有到帳怎麼辦？", rowText(questions.getChildAt(0), R.id.eee_text_line_id));
        assertEquals("忘記密碼怎麼辦？", rowText(questions.getChildAt(1), R.id.eee_text_line_id));
        assertTrue(questions.getChildAt(0).isSelected());
        assertEquals(PAGE + "faq-pay", loadedUrl(cs));

        // Clicking another question loads its page and moves the selection to it.
        questions.getChildAt(1).performClick();
        TestSupport.idle();
        assertEquals(PAGE + "faq-password", loadedUrl(cs));
        assertTrue(questions.getChildAt(1).isSelected());
    }

    @Test
    public void askWithAnEmptyFieldToastsAndSendsNothing() throws Exception {
        CsFragmentActivity cs = openCs();
        // The empty server name is set before the ask tab opens, so the form fails on the server
        // check once the games have arrived.
        PlatformManager.getInstance().getPlatformData().setServerName("");
        cs.findViewById(R.id.cs_nav_ask).performClick();
        cs.getSupportFragmentManager().executePendingTransactions();  // the games (50) are not in yet
        // The checks show their toasts in a fixed order: empty content, then no game before the
        // game list loads, then empty server once the games are in.
        confirmToasts(cs, R.string.efun_pd_cs_toast_empty_content);
        ((TextView) cs.findViewById(R.id.cs_ask_ed_content)).setText("問題");
        confirmToasts(cs, R.string.efun_pd_cs_toast_empty_game);
        awaitGames(cs);
        confirmToasts(cs, R.string.efun_pd_cs_toast_empty_server);

        // Restores the server name and empties the role name, then opens the ask tab again so the
        // role check can be reached.
        PlatformManager.getInstance().getPlatformData().setServerName("一服");
        PlatformManager.getInstance().getPlatformData().setRoleName("");
        openAsk(cs);
        ((TextView) cs.findViewById(R.id.cs_ask_ed_content)).setText("問題");
        confirmToasts(cs, R.string.efun_pd_cs_toast_empty_role);
        TestSupport.idle();
        // Running idle makes sure no ask request slipped out after any of the failed confirms.
        assertNull(server.lastParams("csAsk"));
    }

    @Test
    public void askSendsTheFormAndSwitchesToTheNewReplies() throws Exception {
        CsFragmentActivity cs = openCs();
        openAsk(cs);
        ((Spinner) cs.findViewById(R.id.cs_ask_qs_type)).setSelection(1);
        ((TextView) cs.findViewById(R.id.cs_ask_ed_phone)).setText("912345678");
        ((TextView) cs.findViewById(R.id.cs_ask_ed_email)).setText("a@b.tw");
        Map<String, String> p = ask(cs, "登入不了");
        assertEquals("account", p.get("aqType"));
        assertEquals("帳號問題-示範遊戲", p.get("questionTitle"));
        // The phone number is sent with the area code in front: "912345678" goes out as
        // "+886912345678".
        assertEquals("+886912345678", p.get("phone"));
        assertEquals("a@b.tw", p.get("email"));
        // With no screenshot picked, filePath is sent as an empty string.
        assertEquals("", p.get("filePath"));
        assertEquals("s1", p.get("serverCode"));
        assertEquals("r100", p.get("roleId"));
        assertEquals("勇者", p.get("roleName"));
        assertEquals("pdgame", p.get("gameCode"));

        // After a successful ask, the stack fragment becomes the new-replies list with one row,
        // and the reply nav is selected.
        TestSupport.await("new replies", () -> stack(cs) instanceof CsReplyNewFragment && list(cs).getCount() == 1);
        assertTrue(cs.findViewById(R.id.cs_nav_reply).isSelected());
        assertEquals("帳號問題-示範遊戲", rowText(row(cs, 0), R.id.cs_reply_old_content));
    }

    @Test
    public void pickedScreenshotIsUploadedAndSentWithTheNextAsk() throws Exception {
        CsFragmentActivity cs = openCs();
        openAsk(cs);
        byte[] png = Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=", 0);
        Uri uri = Uri.parse("content://pics/shot1");
        // The shadow content resolver returns these bytes for the uri, so the picker's result can
        // be read.
        shadowOf(cs.getContentResolver()).registerInputStream(uri, new ByteArrayInputStream(png));
        cs.findViewById(R.id.cs_qs_upload_btn).performClick();
        Intent pick = shadowOf(cs).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        // Returns the uri as if the user had picked it, which starts the upload.
        shadowOf(cs).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        TestSupport.await("upload (91)", () -> server.lastParams("upLoadPicToServer") != null);
        // The server receives the same bytes, Base64-encoded without line breaks.
        assertEquals(Base64.encodeToString(png, Base64.NO_WRAP), server.lastParams("upLoadPicToServer").get("fileData"));
        TestSupport.idle();
        // The URL returned by the upload is sent as filePath with the next ask.
        assertEquals("http://localhost:18480/pic/1.png", ask(cs, "看截圖").get("filePath"));
    }

    @Test
    public void replyListsShowTitleTimeAndAgeAndARowOpensTheDetail() throws Exception {
        CsFragmentActivity cs = openCs();
        cs.findViewById(R.id.cs_nav_reply).performClick();
        TestSupport.idle();
        // Tab 1 is the old-replies list.
        View old = replyTab(cs, 1);
        old.performClick();
        TestSupport.await("old replies", () -> list(cs) != null && list(cs).getCount() == 1);
        assertTrue(old.isSelected());
        View row = row(cs, 0);
        assertEquals("儲值未到帳", rowText(row, R.id.cs_reply_old_content));
        // The row shows its time as four-digit year/month/day and hour:minute, plus an age label,
        // which here is the one-month tip.
        assertTrue(rowText(row, R.id.cs_reply_history_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertEquals(cs.getString(R.string.efun_pd_reply_time_tips_one_month), rowText(row, R.id.cs_reply_old_time));
        row.performClick();
        TestSupport.idle();
        // Opening a row adds the detail fragment under the tag "reply_detail".
        assertTrue(cs.getSupportFragmentManager().findFragmentByTag("reply_detail") instanceof CsReplyDetailFragment);
    }

    @Test
    public void detailShowsBubblesWithTimesAndAStarRowUnderTheCsReply() throws Exception {
        ViewGroup talk = openDetail(openCs(), 1);
        // The talk has three children: the player's bubble, the cs reply's bubble, and the star
        // row for that reply.
        assertEquals(3, talk.getChildCount());
        assertEquals("我昨天儲值了500點，但遊戲內沒有收到。", rowText(talk.getChildAt(0), R.id.cs_reply_detail_content));
        assertEquals("您好，已為您補發500點，請重新登入查看。", rowText(talk.getChildAt(1), R.id.cs_reply_detail_content));
        assertTrue(rowText(talk.getChildAt(0), R.id.reply_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertTrue(rowText(talk.getChildAt(1), R.id.reply_time).matches("\\d{4}/\\d\\d/\\d\\d \\d\\d:\\d\\d"));
        assertEquals(5, stars(talk.getChildAt(2)).getChildCount());
    }

    @Test
    public void reAskAddsThePlayersBubbleAndTheServerKeepsIt() throws Exception {
        ViewGroup talk = openDetail(openCs(), 1);
        // The button sits outside the talk container, so it is found from the root view.
        talk.getRootView().findViewById(R.id.cs_reply_reask_btn).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_edittext)).setText("還是沒收到");
        dialog.findViewById(R.id.dialog_confirm).performClick();
        TestSupport.await("re-ask (55)", () -> talk.getChildCount() == 4);
        assertEquals("還是沒收到", rowText(talk.getChildAt(3), R.id.cs_reply_detail_content));
        assertEquals("還是沒收到", server.lastParams("csReplyReAsk").get("content"));

        // Opening tab 0 finds the question with the added bubble, which shows the server stored
        // it.
        ViewGroup again = openDetail(openCs(), 0);  // the re-ask makes it a recent question
        assertEquals(4, again.getChildCount());
        assertEquals("還是沒收到", rowText(again.getChildAt(3), R.id.cs_reply_detail_content));
    }

    @Test
    public void gradingACsReplySendsTheStarsAndFixesTheRow() throws Exception {
        ViewGroup talk = openDetail(openCs(), 1);
        // Clicking the star row opens the grading dialog. The star at index 3 gives a score of 4.
        talk.getChildAt(2).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((ViewGroup) dialog.findViewById(R.id.ratingbar_grade_question)).getChildAt(3).performClick();
        dialog.findViewById(R.id.txt_grade_question).performClick();
        TestSupport.await("score (56)", () -> stars(talk.getChildAt(2)).getChildCount() == 4);
        assertEquals("4", server.lastParams("playerScoreCsReply").get("score"));

        ViewGroup again = openDetail(openCs(), 1);
        assertEquals(4, stars(again.getChildAt(2)).getChildCount());
        // Reopening shows the stored 4 stars, and the row no longer responds to clicks, so it
        // cannot be graded a second time.
        assertFalse(again.getChildAt(2).hasOnClickListeners());
    }

    @Test
    public void unreadCsReplyShowsTheRedPointUntilTheRepliesOpen() throws Exception {
        CsFragmentActivity cs = openCs();
        assertEquals(View.GONE, cs.findViewById(R.id.item_cs_reply_red_point).getVisibility());
        openAsk(cs);
        ask(cs, "什麼時候維護？");

        CsFragmentActivity again = openCs();
        View redPoint = again.findViewById(R.id.item_cs_reply_red_point);
        // The unread-reply flag arrives asynchronously, hence the wait. Opening the replies hides
        // it at once, with no wait needed.
        TestSupport.await("red point (62)", () -> redPoint.getVisibility() == View.VISIBLE);
        again.findViewById(R.id.cs_nav_reply).performClick();
        assertEquals(View.GONE, redPoint.getVisibility());
    }

    /** Clicks the menu's cs item and builds the activity from the intent that it starts. */
    private CsFragmentActivity openCs() {
        TestSupport.window(host, EEEBaseRelativeLayout.class).getChildAt(0).performClick();
        TestSupport.idle();
        ViewGroup circle = (ViewGroup) TestSupport.windowWith(host, R.id.circle_layout).findViewById(R.id.circle_layout);
        // For each item of type cs, finds the circle child whose label matches the item's name and
        // clicks its icon.
        for (FloatItemBean item : PlatDataManager.getInstanse().getFloatItemBeanArrayList()) {
            if (!"cs".equals(item.getItemType())) {
                continue;
            }
            for (int i = 0; i < circle.getChildCount(); i++) {
                if (item.getItemName().equals(rowText(circle.getChildAt(i), R.id.gs_float_item_lable))) {
                    circle.getChildAt(i).findViewById(R.id.gs_float_item_icon).performClick();
                }
            }
        }
        final Intent[] started = new Intent[1];
        // Polls until the host has started an activity. The assignment inside the lambda keeps the
        // intent it found.
        TestSupport.await("cs activity started", () -> (started[0] = shadowOf(host).getNextStartedActivity()) != null);
        assertEquals(CsFragmentActivity.class.getName(), started[0].getComponent().getClassName());
        CsFragmentActivity cs = Robolectric.buildActivity(CsFragmentActivity.class, started[0]).setup().get();
        // Idles so the activity's first posted work runs before the test looks at its views.
        TestSupport.idle();
        return cs;
    }

    private void openAsk(CsFragmentActivity cs) {
        cs.findViewById(R.id.cs_nav_ask).performClick();
        TestSupport.idle();
        awaitGames(cs);
    }

    private void awaitGames(CsFragmentActivity cs) {
        // The form is ready when the game spinner has 2 entries and the area-code spinner has 3.
        TestSupport.await("games (50) and area codes (93)", () -> ((Spinner) cs.findViewById(R.id.cs_ask_qs_game)).getCount() == 2
                && ((Spinner) cs.findViewById(R.id.cs_ask_phone_area)).getCount() == 3);
    }

    private Map<String, String> ask(CsFragmentActivity cs, String content) {
        ((TextView) cs.findViewById(R.id.cs_ask_ed_content)).setText(content);
        cs.findViewById(R.id.cs_ask_confirm_btn).performClick();
        // Waits for ask parameters carrying this content, so an earlier ask's parameters are not
        // taken for this one.
        TestSupport.await("ask (51)", () -> server.lastParams("csAsk") != null && content.equals(server.lastParams("csAsk").get("content")));
        return server.lastParams("csAsk");
    }

    private void confirmToasts(CsFragmentActivity cs, int text) {
        // Clears the toasts first so that an earlier toast cannot satisfy the check.
        ShadowToast.reset();
        cs.findViewById(R.id.cs_ask_confirm_btn).performClick();
        assertEquals(cs.getString(text), ShadowToast.getTextOfLatestToast());
    }

    /** Opens the first question of the new (0) or old (1) list and waits for its talk (54). */
    private ViewGroup openDetail(CsFragmentActivity cs, int tab) {
        cs.findViewById(R.id.cs_nav_reply).performClick();
        TestSupport.idle();
        replyTab(cs, tab).performClick();
        TestSupport.await("reply list", () -> list(cs) != null && list(cs).getCount() > 0);
        row(cs, 0).performClick();
        TestSupport.idle();
        // The talk bubbles are children of the container inside the reply_detail fragment's view.
        ViewGroup talk = (ViewGroup) cs.getSupportFragmentManager().findFragmentByTag("reply_detail").getView().findViewById(R.id.container);
        TestSupport.await("detail (54)", () -> talk.getChildCount() > 0);
        return talk;
    }

    private static View replyTab(CsFragmentActivity cs, int i) {
        // The tabs are children of secondNavLayout's first child: index 0 is new, index 1 is old.
        return ((ViewGroup) ((ViewGroup) cs.findViewById(R.id.secondNavLayout)).getChildAt(0)).getChildAt(i);
    }

    private static Fragment stack(CsFragmentActivity cs) {
        return cs.getSupportFragmentManager().findFragmentByTag("stack");
    }

    private static ListView list(CsFragmentActivity cs) {
        return (ListView) cs.findViewById(R.id.cs_reply_list);
    }

    private static View row(CsFragmentActivity cs, int i) {
        ListView list = list(cs);
        // Asks the adapter for a fresh row view with no recycled view, so the row exists whether
        // or not the list has been laid out.
        return list.getAdapter().getView(i, null, list);
    }

    private static RatingBarView stars(View scoreRow) {
        // The star bar is the first child of the row's reply_stars_layout, and its child count is
        // the number of stars shown.
        return (RatingBarView) ((ViewGroup) scoreRow.findViewById(R.id.reply_stars_layout)).getChildAt(0);
    }

    private static String loadedUrl(CsFragmentActivity cs) {
        // The URL most recently loaded into the js_web WebView, as recorded by its shadow.
        return shadowOf((android.webkit.WebView) cs.findViewById(R.id.js_web)).getLastLoadedUrl();
    }

    private static String rowText(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}
