// Stand-in for the YouTube player library, which is not served by any registry: it plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerFullScreenListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.YouTubePlayerInitListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.player.ui.PlayerUIController;

import java.util.ArrayList;
import java.util.List;

/** Keeps the full-screen state and hands out one YouTubePlayer. */
public class YouTubePlayerView extends FrameLayout {

    private final PlayerUIController playerUIController;
    private final List<YouTubePlayerFullScreenListener> fullScreenListeners = new ArrayList<YouTubePlayerFullScreenListener>();
    private final YouTubePlayer youTubePlayer = new YouTubePlayer();
    private boolean fullScreen;
    private boolean released;

    public YouTubePlayerView(Context context) {
        this(context, null);
    }

    public YouTubePlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        View panel = new View(context);
        panel.setClickable(true);
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playerUIController = new PlayerUIController(panel);
    }

    /** Later on the main thread: onInitSuccess, then the player's onReady listeners. */
    public void initialize(final YouTubePlayerInitListener initListener, boolean handleNetworkEvents) {
        // Ignores handleNetworkEvents and loads nothing: init succeeds on the next main-thread
        // turn, whereas the library first loads the YouTube IFrame player in a WebView and can
        // wait for the network.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (released) {
                    return;
                }
                initListener.onInitSuccess(youTubePlayer);
                youTubePlayer.notifyReady();
            }
        });
    }

    public PlayerUIController getPlayerUIController() {
        return playerUIController;
    }

    public void addFullScreenListener(YouTubePlayerFullScreenListener listener) {
        fullScreenListeners.add(listener);
    }

    public boolean isFullScreen() {
        return fullScreen;
    }

    public void enterFullScreen() {
        if (fullScreen) {
            return;
        }
        // Only sets the flag and notifies listeners, whereas the library's view also resizes
        // itself to fill its parent.
        fullScreen = true;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<YouTubePlayerFullScreenListener>(fullScreenListeners)) {
            listener.onYouTubePlayerEnterFullScreen();
        }
    }

    public void exitFullScreen() {
        if (!fullScreen) {
            return;
        }
        fullScreen = false;
        for (YouTubePlayerFullScreenListener listener : new ArrayList<YouTubePlayerFullScreenListener>(fullScreenListeners)) {
            listener.onYouTubePlayerExitFullScreen();
        }
    }

    public void toggleFullScreen() {
        if (fullScreen) {
            exitFullScreen();
        } else {
            enterFullScreen();
        }
    }

    public void release() {
        released = true;
        fullScreenListeners.clear();
        youTubePlayer.release();
    }
}
