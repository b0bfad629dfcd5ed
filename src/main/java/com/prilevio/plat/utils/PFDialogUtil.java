/*
 * Builds a modal loading dialog in code and returns it unshown: a white, padded horizontal row
 * holding a spinner and a text, set into a dialog of the CS_Dialog style.
 */
package com.prilevio.plat.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.efuntw.platform.R;

public class PFDialogUtil {

    /**
     * A loading dialog (spinner and text) that the user cannot cancel; the caller dismisses it.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        // This is 16 dp in pixels; at density 2.0 it is 32 px, used round the row and as the gap
        // between spinner and text.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setGravity(Gravity.CENTER_VERTICAL);
        layout.setPadding(pad, pad, pad, pad);
        layout.setBackgroundColor(Color.WHITE);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(msg);
        text.setTextColor(Color.DKGRAY);
        text.setPadding(pad, 0, 0, 0);
        layout.addView(text);
        Dialog dialog = new Dialog(context, R.style.CS_Dialog);
        dialog.setCancelable(false);
        dialog.setContentView(layout);
        return dialog;
    }
}
