/*
 * Shows a YouTube video in a small window laid over the given Activity, which can be dragged,
 * double-tapped into full screen and closed. create parses the video id from the url, sizes the
 * window from the screen and adds the inflated layout through the Activity's WindowManager, then
 * starts the player. Once the player reports success, the drag and double-tap handler and the
 * full-screen listener are installed, and the video loads when the player is ready. mWindowParams
 * holds the small window's position and size; drags change it, and leaving full screen reapplies
 * it. destroy releases the player and removes the view; isDestroy reports that state by checking
 * whether windowManager has been cleared.
 */
package com.prilevio.plat.support.Video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.core.base.utils.PL;
import com.core.base.utils.SStringUtil;
import com.core.base.utils.ScreenHelper;
import com.efuntw.platform.R;
import com.prilevio.plat.support.widget.EEEBaseRelativeLayout;
import com.prilevio.plat.utils.Lg;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.YouTubePlayerView;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.playerUtils.FullScreenHelper;

public class FloatVideoPlayer2 {
    Activity activity;
    /**
     * Placeholder size; initPlayerSize replaces both values in create before any window params are
     * built.
     */
    int defVideoWith = 800;
    int defVideoHeight = 600;
    WindowManager windowManager;
    /**
     * Layout of the small window: the drag handler moves it, and leaving full screen reapplies it,
     * so the window returns to where it was last dragged.
     */
    WindowManager.LayoutParams mWindowParams;
    ImageView closeImageView;
    EEEBaseRelativeLayout videoLayout;
    ScreenHelper screenHelper;
    /**
     * Offset between the finger and the window's top-left corner, taken on ACTION_DOWN so a drag
     * keeps the grabbed point under the finger.
     */
    int _xDelta = 0;
    int _yDelta = 0;
    private YouTubePlayerView youTubePlayerView;
    private YouTubePlayer mYouTubePlayer;
    private String videoId;
    private String loadUrl;
    private FullScreenHelper fullScreenHelper;
    /**
     * Set only by the full-screen listener; while true, the touch handler lets all events pass
     * through so nothing is dragged.
     */
    private boolean isFullScreen;

    @SuppressLint("ClickableViewAccessibility")
    public void create(final Activity activity, String videoUrl) {
        Lg.d("videoUrl:" + videoUrl);
        loadUrl = videoUrl;
        if (SStringUtil.isNotEmpty(videoUrl)) {
            videoId = videoUrl.replace("https://www.youtube.com/embed/", "").replace("?autoplay=1", "");
        }
        this.activity = activity;
        // The ScreenHelper must exist before initPlayerSize, and the sizes must be set before
        // createSmallVideoViewManagerParams reads them.
        screenHelper = new ScreenHelper(activity);
        initPlayerSize();
        windowManager = activity.getWindowManager();
        LayoutInflater inflater = activity.getLayoutInflater();
        videoLayout = (EEEBaseRelativeLayout) inflater.inflate(R.layout.eee_player_video_layout2, null);
        videoLayout.setChangedListener(new EEEBaseRelativeLayout.ConfigurationChangedListener() {
            @Override
            public void onConfigurationChanged(Configuration newConfig) {
                PL.d("youTubePlayerView onConfigurationChanged");
                // A new ScreenHelper picks up the rotated dimensions; the window is then put back
                // at 50,50 in small mode, keeping the size from create.
                FloatVideoPlayer2.this.screenHelper = new ScreenHelper(activity);
                if (youTubePlayerView.isFullScreen()) {
                    youTubePlayerView.exitFullScreen();
                }
                mWindowParams = createSmallVideoViewManagerParams();
                windowManager.updateViewLayout(videoLayout, mWindowParams);
            }
        });
        closeImageView = (ImageView) videoLayout.findViewById(R.id.video_close_id);
        mWindowParams = createSmallVideoViewManagerParams();
        // The view is in the window before the player view is looked up and initialized, and each
        // later updateViewLayout call needs it to be attached.
        windowManager.addView(videoLayout, mWindowParams);
        closeImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // destroy does not read its argument, so null is passed.
                destroy(null);
            }
        });

        isFullScreen = false;
        fullScreenHelper = new FullScreenHelper();
        youTubePlayerView = (YouTubePlayerView) videoLayout.findViewById(R.id.youtube_player_view);
        initYouTubePlayerView();
    }

    /**
     * Takes two thirds of the shorter screen side (width in portrait, height in landscape) and a
     * 16:9 height, e.g. a 1080-pixel side gives 720 x 405.
     */
    private void initPlayerSize() {
        if (screenHelper.isPortrait()) {
            defVideoWith = screenHelper.getScreenWidth() * 2 / 3;
            defVideoHeight = defVideoWith * 9 / 16;
        } else {
            defVideoWith = screenHelper.getScreenHeight() * 2 / 3;
            defVideoHeight = defVideoWith * 9 / 16;
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initPlayerTouch() {
        youTubePlayerView.getPlayerUIController().getPanel().setOnTouchListener(new View.OnTouchListener() {
            private int count;
            long firClick;
            long secClick;

            @Override
            public boolean onTouch(View view, MotionEvent event) {
                // In full screen the listener returns false for every event, so neither dragging
                // nor the double tap works there.
                if (isFullScreen) {
                    return false;
                }
                int X = (int) event.getRawX();
                int Y = (int) event.getRawY();

                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        _xDelta = X - mWindowParams.x;
                        _yDelta = Y - mWindowParams.y;
                        // Re-read at each touch-down so the bounds used in ACTION_MOVE match the
                        // current orientation.
                        screenHelper = new ScreenHelper(activity);

                        // two taps within a second toggle full screen
                        count++;
                        if (count == 1) {
                            firClick = System.currentTimeMillis();
                        } else if (count == 2) {
                            secClick = System.currentTimeMillis();
                            // Both taps count as ACTION_DOWN events; if they come 1000 ms or more
                            // apart the pair is dropped and counting starts again, so that second
                            // tap does not begin a new pair.
                            if (secClick - firClick < 1000) {
                                if (youTubePlayerView != null) {
                                    youTubePlayerView.toggleFullScreen();
                                }

                                count = 0;
                                firClick = 0;
                                secClick = 0;
                                return true;
                            }
                            count = 0;
                            firClick = 0;
                            secClick = 0;
                        }
                        // Returning false on a down that did not toggle leaves the panel's own
                        // touch handling in place.
                        return false;
                    case MotionEvent.ACTION_POINTER_DOWN:
                        return false;
                    case MotionEvent.ACTION_UP:
                        PL.d("youTubePlayerView ACTION_OUTSIDE");
                        return false;
                    case MotionEvent.ACTION_OUTSIDE:

                        PL.d("youTubePlayerView ACTION_OUTSIDE");
                        return false;
                    case MotionEvent.ACTION_POINTER_UP:
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        // drag the window, kept inside the screen
                        mWindowParams.x = X - _xDelta;
                        mWindowParams.y = Y - _yDelta;
                        // Clamps to the right and bottom edges, then to 0, e.g. a 1080-wide screen
                        // and a 720-wide window allow x from 0 to 360.
                        if (mWindowParams.x >= screenHelper.getScreenWidth() - mWindowParams.width) {
                            mWindowParams.x = screenHelper.getScreenWidth() - mWindowParams.width;
                        }
                        if (mWindowParams.x < 0) {
                            mWindowParams.x = 0;
                        }
                        if (mWindowParams.y >= screenHelper.getScreenHeight() - mWindowParams.height) {
                            mWindowParams.y = screenHelper.getScreenHeight() - mWindowParams.height;
                        }

                        if (mWindowParams.y < 0) {
                            mWindowParams.y = 0;
                        }
                        if (windowManager != null)
                            windowManager.updateViewLayout(videoLayout, mWindowParams);
                        return true;
                }

                return false;
            }
        });
    }


    /**
     * The menu and YouTube buttons are hidden before initialize; touch handling is only attached
     * once initialization succeeds.
     */
    private void initYouTubePlayerView() {
        // hide the menu and YouTube buttons
        initPlayerMenu();


        // initialize the player; the video is loaded once the player is ready
        youTubePlayerView.initialize(new YouTubePlayerInitListener() {
            @Override
            public void onInitSuccess(@NonNull final YouTubePlayer youTubePlayer) {
                PL.d("youTubePlayerView onInitSuccess");
                mYouTubePlayer = youTubePlayer;
                initPlayerTouch();
                youTubePlayer.addListener(new AbstractYouTubePlayerListener() {
                    @Override
                    public void onReady() {
                        PL.d("youTubePlayerView youTubePlayer onReady");
                        // Starts at 0 seconds with the id parsed in create.
                        youTubePlayer.loadVideo(videoId, 0.0f);
                    }
                });
                // The player is passed in, but the listener registers on youTubePlayerView and
                // switches the window between its two layouts.
                addFullScreenListenerToPlayer(youTubePlayer);


            }
        }, true);
    }

    private void initPlayerMenu() {
        youTubePlayerView.getPlayerUIController().showMenuButton(false);
        youTubePlayerView.getPlayerUIController().showYouTubeButton(false);
    }

    private void addFullScreenListenerToPlayer(YouTubePlayer youTubePlayer) {
        youTubePlayerView.addFullScreenListener(new YouTubePlayerFullScreenListener() {
            @Override
            public void onYouTubePlayerEnterFullScreen() {
                // Full-screen params are a new object, so mWindowParams keeps the small position
                // and size for the exit path.
                windowManager.updateViewLayout(videoLayout, createFullSceenParams());
                isFullScreen = true;
                PL.d("youTubePlayerView yonYouTubePlayerEnterFullScreen");
            }

            @Override
            public void onYouTubePlayerExitFullScreen() {
                windowManager.updateViewLayout(videoLayout, mWindowParams);
                isFullScreen = false;
                PL.d("youTubePlayerView onYouTubePlayerExitFullScreen");
            }
        });
    }

    /**
     * Puts a pause icon in the controller's first custom action slot; tapping it pauses the given
     * player when it is not null.
     */
    private void addCustomActionToPlayer(final YouTubePlayer youTubePlayer) {
        Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.ic_pause_36dp);
        youTubePlayerView.getPlayerUIController().setCustomAction1(drawable, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (youTubePlayer != null) {
                    youTubePlayer.pause();
                }
            }
        });
    }

    private void removeCustomActionFromPlayer() {
        youTubePlayerView.getPlayerUIController().showCustomAction1(false);
    }

    /**
     * A window that fills its parent, used only while the player is in full screen.
     */
    private WindowManager.LayoutParams createFullSceenParams() {
        WindowManager.LayoutParams para = new WindowManager.LayoutParams();
        // Together with the LEFT|TOP gravity and MATCH_PARENT size, 0,0 places the window at the
        // top left.
        para.x = 0;
        para.y = 0;
        para.width = WindowManager.LayoutParams.MATCH_PARENT;
        para.height = WindowManager.LayoutParams.MATCH_PARENT;
        para.format = PixelFormat.RGBA_8888;
        para.gravity = Gravity.LEFT | Gravity.TOP;
        // Like the small window, it is a sub-window of the Activity; FLAG_NOT_TOUCH_MODAL lets
        // touches outside it reach the windows behind, and FLAG_NOT_FOCUSABLE keeps key focus with
        // the Activity.
        para.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // 设置flag
        para.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return para;
    }

    private WindowManager.LayoutParams createSmallVideoViewManagerParams() {
        WindowManager.LayoutParams para = new WindowManager.LayoutParams();
        // Each call starts the small window at 50,50, so a rotation resets any dragged position.
        para.x = 50;
        para.y = 50;
        para.width = defVideoWith;
        para.height = defVideoHeight;
        para.format = PixelFormat.RGBA_8888;
        para.gravity = Gravity.LEFT | Gravity.TOP;
        para.type = WindowManager.LayoutParams.LAST_SUB_WINDOW;
        // 设置flag
        para.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        return para;
    }

    // Call this in the lifecycle methods of its host Activity/Fragment
    public void resume(Activity activity) {
        try {
            // mYouTubePlayer is only set after initialization succeeds, and destroy clears
            // youTubePlayerView, so this does nothing before the player is ready or after destroy.
            if (youTubePlayerView != null && mYouTubePlayer != null)
                mYouTubePlayer.play();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    // Call this in the lifecycle methods of its host Activity/Fragment
    public void pause(Activity activity) {
        try {
            if (youTubePlayerView != null && mYouTubePlayer != null)
                mYouTubePlayer.pause();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // Releases the player and removes the floating view from the window.
    public void destroy(Activity activity) {

        // Clearing both fields makes a second call do nothing, and windowManager being null is
        // what isDestroy reports.
        try {
            if (youTubePlayerView != null) {
                youTubePlayerView.release();
            }
            youTubePlayerView = null;
            if (windowManager != null && videoLayout != null)
                windowManager.removeViewImmediate(videoLayout);
            windowManager = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public boolean isDestroy() {
        return windowManager == null;
    }

    /**
     * Static and separate from the player: it sets immersive system UI flags on the Activity's
     * decor view and catches Errors as well as Exceptions.
     */
    public static void closeSoftwarKeyboard(Activity activity) {

        try {
            View decorView = activity.getWindow().getDecorView();
            // hide the system bars in sticky immersive mode
            int newUiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
            decorView.setSystemUiVisibility(newUiOptions);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }

}
