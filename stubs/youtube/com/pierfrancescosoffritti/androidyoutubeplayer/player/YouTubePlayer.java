// Stand-in for the YouTube player library, which is not served by any registry: it plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player;

import com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners.AbstractYouTubePlayerListener;

import java.util.ArrayList;
import java.util.List;

/** Keeps the loaded video id and whether it is playing. */
public class YouTubePlayer {

    private final List<AbstractYouTubePlayerListener> listeners = new ArrayList<AbstractYouTubePlayerListener>();
    private String videoId;
    private boolean playing;

    YouTubePlayer() {
    }

    public void addListener(AbstractYouTubePlayerListener listener) {
        listeners.add(listener);
    }

    /**
     * startSeconds is ignored and nothing loads; the library plays from that offset.
     */
    public void loadVideo(String videoId, float startSeconds) {
        this.videoId = videoId;
        playing = true;
    }

    public void play() {
        playing = true;
    }

    public void pause() {
        playing = false;
    }

    public String getVideoId() {
        return videoId;
    }

    public boolean isPlaying() {
        return playing;
    }

    void notifyReady() {
        for (AbstractYouTubePlayerListener listener : new ArrayList<AbstractYouTubePlayerListener>(listeners)) {
            listener.onReady();
        }
    }

    void release() {
        listeners.clear();
        playing = false;
    }
}
