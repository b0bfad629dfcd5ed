/*
 * Walks the video feature from the float menu to the floating player in the host. Before each
 * test, the setup opens the float menu, clicks the item whose type is video, checks the activity
 * was started for a result with the video request code, and builds VideoInfoActivity from that
 * intent. The tests check the category nav and the paged grid against the parameters the stub
 * recorded for videoList, one fragment per category, and the play button's result. The host turns
 * that result into a floating player window, whose tap, full screen, drag, pause, replacement and
 * close behaviour are then checked. Two helpers use reflection to reach private state: the host's
 * player and the swipe layout's refresh listener.
 */
package com.prilevio.plat.support.Video;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.efuntw.platform.R;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.prilevio.TestSupport;
import com.prilevio.floatview.window.bean.FloatItemBean;
import com.prilevio.plat.bean.PlatDataManager;
import com.prilevio.plat.entrance.PlatformManager;
import com.prilevio.plat.support.EEEBaseAdapter;
import com.prilevio.plat.support.Video.bean.VideoInfoBean;
import com.prilevio.plat.support.Video.fragment.HotVideoFragment;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.support.widget.EEESwipeRefreshLayout;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.PlatformStubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * The guide category's eight titles in server order. With a page size of 6 they arrive as a
     * page of 6 and then a page of 2.
     */
    private static final List<String> GUIDE = Arrays.asList("新手入門教學", "職業選擇指南", "副本攻略：幽暗森林",
            "副本攻略：熔岩洞窟", "裝備強化技巧", "寵物培養攻略", "公會戰打法", "每日任務速刷");
    /**
     * The highlight category's three titles, which fit on one page.
     */
    private static final List<String> HIGHLIGHT = Arrays.asList("改版宣傳影片", "玩家精彩對決", "週年慶回顧");
    private PlatformStubServer server;
    private Activity host;
    private VideoInfoActivity video;

    @Before
    public void openVideosFromTheFloatMenu() throws Exception {
        server = TestSupport.freshServer();
        host = TestSupport.startPlatform(TestSupport.MEMBER);
        // The float window's first child is the button that opens the circle menu.
        TestSupport.window(host, EEEBaseRelativeLayout.class).getChildAt(0).performClick();
        TestSupport.idle();
        ViewGroup circle = (ViewGroup) TestSupport.windowWith(host, R.id.circle_layout).findViewById(R.id.circle_layout);
        ArrayList<FloatItemBean> items = PlatDataManager.getInstanse().getFloatItemBeanArrayList();
        // Item i is clicked through circle child i, so this depends on the circle laying out its
        // children in the same order as the item list.
        for (int i = 0; i < items.size(); i++) {
            if ("video".equals(items.get(i).getItemType())) {
                circle.getChildAt(i).findViewById(R.id.gs_float_item_lable).performClick();
            }
        }
        ShadowActivity.IntentForResult started = shadowOf(host).getNextStartedActivityForResult();
        assertEquals(VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, started.requestCode);
        assertEquals(VideoInfoActivity.class.getName(), started.intent.getComponent().getClassName());
        // Building from the started intent gives the activity the same extras that the platform
        // sent.
        video = Robolectric.buildActivity(VideoInfoActivity.class, started.intent).setup().get();
    }

    @AfterClass
    public static void stop() {
        TestSupport.stopServer();
    }

    @Test
    public void navListsTheCategoriesAndTheGridTheFirstOnesVideos() {
        RecyclerView nav = (RecyclerView) video.findViewById(R.id.eee_nav_recycler_view_id);
        // Idles first so the RecyclerView has laid out its rows before they are counted.
        TestSupport.idle();
        assertEquals(2, nav.getChildCount());
        assertEquals("遊戲攻略", ((TextView) nav.getChildAt(0).findViewById(R.id.eee_video_text_line_id)).getText().toString());
        assertEquals("精彩片段", ((TextView) nav.getChildAt(1).findViewById(R.id.eee_video_text_line_id)).getText().toString());
        assertTrue(nav.getChildAt(0).isSelected());
        assertFalse(nav.getChildAt(1).isSelected());

        RecyclerView grid = grid(0);
        awaitTitles(grid, GUIDE.subList(0, 6));
        // currentPage is the number of items already loaded: 0 at first, 6 after one page and 8
        // after both, as the next test shows.
        assertEquals("0", server.lastParams("videoList").get("currentPage"));
        assertEquals("6", server.lastParams("videoList").get("pageSize"));
        assertEquals("guide", server.lastParams("videoList").get("category"));
        assertEquals(GUIDE.get(0), ((TextView) grid.getChildAt(0).findViewById(R.id.efun_eee_video_title)).getText().toString());
    }

    @Test
    public void scrollingToTheEndAppendsPagesUntilAnEmptyOneAndRefreshReloadsTheFirst() throws Exception {
        RecyclerView grid = grid(0);
        awaitTitles(grid, GUIDE.subList(0, 6));
        scrollToEnd(grid);
        awaitTitles(grid, GUIDE);
        // Reaching the end with 6 items loaded asks for the rest starting at 6.
        assertEquals("6", server.lastParams("videoList").get("currentPage"));
        scrollToEnd(grid);
        // The request at 8 returns no items, and the fragment shows this toast.
        TestSupport.await("no more toast", () -> "no data any more".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", server.lastParams("videoList").get("currentPage"));
        // After the empty page, reaching the end again within 300 ms shows no toast and leaves the
        // eight titles unchanged.
        ShadowToast.reset();
        grid.scrollToPosition(0);
        TestSupport.idle();
        scrollToEnd(grid);
        Thread.sleep(300);
        TestSupport.idle();
        assertEquals(0, ShadowToast.shownToastCount());
        assertEquals(GUIDE, titles(grid));

        grid.scrollToPosition(0);
        TestSupport.idle();
        // Refreshing must request from 0 and replace the list with the first page. Scrolling then
        // loads all eight again, so the end-of-data state does not stop paging after a refresh.
        pullToRefresh((EEESwipeRefreshLayout) grid.getParent());
        TestSupport.await("refreshed", () -> "0".equals(server.lastParams("videoList").get("currentPage")));
        awaitTitles(grid, GUIDE.subList(0, 6));
        scrollToEnd(grid);
        awaitTitles(grid, GUIDE);
    }

    @Test
    public void switchingCategoryShowsItsVideosAndKeepsOneFragmentEach() {
        awaitTitles(grid(0), GUIDE.subList(0, 6));
        // Kept so that the return to category 0 can be checked to reuse this same instance.
        HotVideoFragment first = fragment(0);
        RecyclerView nav = (RecyclerView) video.findViewById(R.id.eee_nav_recycler_view_id);
        nav.getChildAt(1).performClick();
        TestSupport.idle();
        awaitTitles(grid(1), HIGHLIGHT);
        assertEquals("highlight", server.lastParams("videoList").get("category"));
        // Switching categories hides the other fragment instead of removing it.
        assertTrue(first.isHidden());
        assertFalse(fragment(1).isHidden());
        assertTrue(nav.getChildAt(1).isSelected());
        assertFalse(nav.getChildAt(0).isSelected());

        nav.getChildAt(0).performClick();
        TestSupport.idle();
        assertSame(first, fragment(0));
        assertFalse(first.isHidden());
        assertTrue(fragment(1).isHidden());
        // Only two fragments exist after going back and forth, and category 0 still shows the page
        // it loaded first.
        assertEquals(2, video.getSupportFragmentManager().getFragments().size());
        assertEquals(GUIDE.subList(0, 6), titles(grid(0)));
    }

    @Test
    public void playReturnsTheUrlAndTheHostOpensTheFloatingPlayer() throws Exception {
        RecyclerView grid = grid(0);
        awaitTitles(grid, GUIDE.subList(0, 6));
        // Plays the second grid row. The activity sets a result code, puts the embed URL in the
        // extra and finishes.
        grid.getChildAt(1).findViewById(R.id.efun_eee_video_button_play).performClick();
        assertEquals(VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_RESULT_CODE, shadowOf(video).getResultCode());
        Intent data = shadowOf(video).getResultIntent();
        assertEquals("https://www.youtube.com/embed/pdGuide0002?autoplay=1", data.getStringExtra(VideoInfoActivity.EEE_VIDEO_PLAY_URL_EXTRA));
        assertTrue(video.isFinishing());

        // Passes the result intent to the platform, as the host activity would, which opens the
        // floating player window.
        PlatformManager.getInstance().onActivityResult(host, VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, 201, data);
        View window = TestSupport.windowWith(host, R.id.youtube_player_view);
        assertNotNull(window);
        // Waits for the player to report the video id taken from the URL.
        TestSupport.await("video loaded", () -> player() != null && "pdGuide0002".equals(player().getVideoId()));
        YouTubePlayer first = player();
        assertTrue(first.isPlaying());

        int smallWidth = window.getLayoutParams().width;
        View panel = ((YouTubePlayerView) window.findViewById(R.id.youtube_player_view)).getPlayerUIController().getPanel();
        // One tap is not a double tap, so the width stays small. The second tap, within a second,
        // fills the screen in both directions.
        tap(panel);
        assertEquals(smallWidth, window.getLayoutParams().width);
        tap(panel);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.getLayoutParams().width);
        assertEquals(WindowManager.LayoutParams.MATCH_PARENT, window.getLayoutParams().height);
        ((YouTubePlayerView) window.findViewById(R.id.youtube_player_view)).toggleFullScreen();
        assertEquals(smallWidth, window.getLayoutParams().width);

        // a drag on the player, through its window, moves the window and keeps it on screen
        WindowManager.LayoutParams lp = (WindowManager.LayoutParams) window.getLayoutParams();
        int x = lp.x, y = lp.y;
        // Pressing at (60, 60) and moving to (117, 240) shifts the window by (57, 180).
        TestSupport.touch(window, MotionEvent.ACTION_DOWN, 60, 60);
        TestSupport.touch(window, MotionEvent.ACTION_MOVE, 117, 240);
        lp = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(x + 57, lp.x);
        assertEquals(y + 180, lp.y);
        // Moving far past the edge clamps x to the display width minus the window width, which
        // keeps the window on screen.
        TestSupport.touch(window, MotionEvent.ACTION_MOVE, 5000, 5000);
        lp = (WindowManager.LayoutParams) window.getLayoutParams();
        assertEquals(host.getResources().getDisplayMetrics().widthPixels - lp.width, lp.x);
        TestSupport.touch(window, MotionEvent.ACTION_UP, 5000, 5000);

        // Pausing and resuming the host pauses and resumes the same player instance.
        PlatformManager.getInstance().pauseAndStop(host);
        assertFalse(first.isPlaying());
        PlatformManager.getInstance().resume(host);
        assertTrue(first.isPlaying());

        // The same intent is reused with a new URL. The second result replaces the player with a
        // new one, stops the first, and leaves exactly one window with a player view.
        data.putExtra(VideoInfoActivity.EEE_VIDEO_PLAY_URL_EXTRA, "https://www.youtube.com/embed/pdLight0003?autoplay=1");
        PlatformManager.getInstance().onActivityResult(host, VideoInfoActivity.VIDEO_PLAYER_ACTIVITY_REQUEST_CODE, 201, data);
        TestSupport.await("second video", () -> player() != first && "pdLight0003".equals(player().getVideoId()));
        assertFalse(first.isPlaying());
        int players = 0;
        for (View v : TestSupport.windowViews(host)) {
            players += v.findViewById(R.id.youtube_player_view) != null ? 1 : 0;
        }
        assertEquals(1, players);

        // The close button removes the player window entirely.
        TestSupport.windowWith(host, R.id.youtube_player_view).findViewById(R.id.video_close_id).performClick();
        assertNull(TestSupport.windowWith(host, R.id.youtube_player_view));
    }

    /** An ACTION_DOWN on the player's panel; two within a second are a double tap. */
    private static void tap(View panel) {
        TestSupport.touch(panel, MotionEvent.ACTION_DOWN, 100, 100);
    }

    /** The stand-in player that the host's floating player holds (no getter leads to it). */
    private static YouTubePlayer player() {
        try {
            // Reads PlatformManager's private f_Player field, then that object's mYouTubePlayer
            // field. A reflection failure becomes an AssertionError, so the test fails with its
            // cause.
            Field f = PlatformManager.class.getDeclaredField("f_Player");
            f.setAccessible(true);
            Field p = FloatVideoPlayer2.class.getDeclaredField("mYouTubePlayer");
            p.setAccessible(true);
            return (YouTubePlayer) p.get(f.get(PlatformManager.getInstance()));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private void scrollToEnd(RecyclerView grid) {
        // Scrolls to the last adapter position and then idles, so the layout and any load at the
        // end have run.
        grid.scrollToPosition(grid.getAdapter().getItemCount() - 1);
        TestSupport.idle();
    }

    /** The listener that a pull down calls (the gesture itself is the support library's). */
    private static void pullToRefresh(EEESwipeRefreshLayout swipe) throws Exception {
        // mListener is a private field of SwipeRefreshLayout. Calling it directly runs the refresh
        // without the gesture.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(swipe)).onRefresh();
    }

    private HotVideoFragment fragment(int pos) {
        // Fragments are tagged videofragmentTag plus the category position, so position 1 gets the
        // tag ending in "1".
        return (HotVideoFragment) video.getSupportFragmentManager().findFragmentByTag(VideoInfoActivity.videofragmentTag + pos);
    }

    private RecyclerView grid(int pos) {
        // Requires the fragment's view to exist, and reaches the RecyclerView wrapped by the
        // fragment's swipe layout.
        return ((EEESwipeRefreshLayout) fragment(pos).getView().findViewById(R.id.eee_swipelayout_recycler_view_id)).getRecyclerView();
    }

    private static List<String> titles(RecyclerView grid) {
        List<String> out = new ArrayList<String>();
        // Reads the adapter's data list, not the visible rows, so off-screen items count too. A
        // null list gives an empty result.
        List<?> data = ((EEEBaseAdapter) grid.getAdapter()).getDataList();
        for (int i = 0; data != null && i < data.size(); i++) {
            out.add(((VideoInfoBean) data.get(i)).getVideoTitle());
        }
        return out;
    }

    private static void awaitTitles(RecyclerView grid, List<String> expected) {
        // Waits until the titles equal the expected list exactly, in the same order.
        TestSupport.await("titles " + expected, () -> expected.equals(titles(grid)));
    }
}
