// Stand-in for the YouTube player library, which is not served by any registry: it plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.playerUtils;

/** Only constructed by the caller; the full-screen state lives in YouTubePlayerView. */
public class FullScreenHelper {
}
