package com.prilevio.floatview.window;

/**
 * Float menu item types; the server's itemType text is one of these names.
 */
public enum MenuItemTpye {
    /**
     * The constant names are the server's text, so renaming one breaks the match.
     */
    cs, fhide, person, newsandactivity, fb, video, game, gif
}
