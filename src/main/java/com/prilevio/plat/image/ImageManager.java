package com.prilevio.plat.image;

import android.text.TextUtils;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

/**
 * Loads network images into views through Universal Image Loader (set up by PlatformManager).
 */
public class ImageManager {

    public static final int IMAGE_SQUARE = 0;

    public static void displayImage(String url, ImageView imageView) {
        displayImage(url, imageView, IMAGE_SQUARE, 0);
    }

    /**
     * Corners rounded by radiusPx (0: square). Skipped when the url is empty or the loader has
     * not been set up.
     */
    public static void displayImage(String url, ImageView imageView, int type, int radiusPx) {
        // Returns without a call to the loader, so the view keeps whatever image it already shows.
        if (TextUtils.isEmpty(url) || !ImageLoader.getInstance().isInited()) {
            return;
        }
        // Fresh options on each call; images are cached both in memory and on disk.
        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true);
        // A radius of zero or below leaves the corners square.
        if (radiusPx > 0) {
            builder.displayer(new RoundedBitmapDisplayer(radiusPx));
        }
        ImageLoader.getInstance().displayImage(url, imageView, builder.build());
    }
}
