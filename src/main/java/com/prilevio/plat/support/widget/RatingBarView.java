package com.prilevio.plat.support.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.efuntw.platform.R;
import com.prilevio.plat.support.callback.OnEfunItemClickListener;

/**
 * A row of score stars.
 */
public class RatingBarView extends LinearLayout {

    public RatingBarView(Context context) {
        super(context);
    }

    public RatingBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Five grey stars; a tap lights the stars up to the tapped one and reports its position
     * (0-4). Without a listener the stars take no taps, so they reach the view around the bar.
     */
    public void createdStarBar(final OnEfunItemClickListener listener) {
        removeAllViews();
        // Each call rebuilds the bar, so earlier stars and their listeners are dropped.
        for (int i = 0; i < 5; i++) {
            ImageView star = addStar(R.drawable.efun_pd_cs_reply_score_grey_star);
            if (listener == null) {
                continue;
            }
            // Copied to a final local so that each listener keeps its own position.
            final int index = i;
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stars up to and including the tapped one light, so tapping index 2 lights
                    // three of the five.
                    for (int j = 0; j < getChildCount(); j++) {
                        ((ImageView) getChildAt(j)).setImageResource(j <= index
                                ? R.drawable.efun_pd_cs_reply_score_star : R.drawable.efun_pd_cs_reply_score_grey_star);
                    }
                    listener.onItemClick(index);
                }
            });
        }
    }

    /**
     * Shows count lit stars that cannot be changed.
     */
    public void createdStarBarWidthGrey(int count) {
        removeAllViews();
        // A count of zero or less leaves the bar empty.
        for (int i = 0; i < count; i++) {
            addStar(R.drawable.efun_pd_cs_reply_score_star);
        }
    }

    private ImageView addStar(int resId) {
        ImageView star = new ImageView(getContext());
        star.setImageResource(resId);
        int size = getResources().getDimensionPixelSize(R.dimen.e_size_30);
        LayoutParams params = new LayoutParams(size, size);
        // The gap is a fifth of the star size, for example 6 px for a 30 px star, and the last
        // star keeps it too.
        params.rightMargin = size / 5;
        addView(star, params);
        return star;
    }
}
