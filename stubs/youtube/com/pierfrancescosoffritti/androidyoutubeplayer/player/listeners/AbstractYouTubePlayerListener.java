// Stand-in for the YouTube player library, which is not served by any registry: it plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.listeners;

public abstract class AbstractYouTubePlayerListener {

    public void onReady() {
    }
}
