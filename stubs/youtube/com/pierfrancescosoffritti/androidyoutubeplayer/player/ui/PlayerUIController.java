// Stand-in for the YouTube player library, which is not served by any registry: it plays nothing.
package com.pierfrancescosoffritti.androidyoutubeplayer.player.ui;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The player's controls: only a touch panel; it has no menu, YouTube or custom buttons to show. */
public class PlayerUIController {

    private final View panel;

    public PlayerUIController(View panel) {
        this.panel = panel;
    }

    public View getPanel() {
        return panel;
    }

    /**
     * Empty here; the library shows or hides these buttons.
     */
    public void showMenuButton(boolean show) {
    }

    public void showYouTubeButton(boolean show) {
    }

    public void setCustomAction1(Drawable icon, View.OnClickListener clickListener) {
    }

    public void showCustomAction1(boolean show) {
    }
}
