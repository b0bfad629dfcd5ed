package com.prilevio.plat.utils;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;

import com.efuntw.platform.R;

public class ViewUtils {

    /**
     * Shows a dialog with the given layout (an EditText dialog_edittext and a button
     * dialog_confirm); confirm closes it and hands the typed text to the listener.
     */
    public static void createToast(Context context, int layoutId, int styleId, final OnDialogSelectStr listener) {
        final Dialog dialog = new Dialog(context, styleId);
        dialog.setContentView(layoutId);
        // The layout must hold both ids; a missing confirm button makes the next line throw.
        final EditText editText = (EditText) dialog.findViewById(R.id.dialog_edittext);
        dialog.findViewById(R.id.dialog_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before the listener runs, so the listener may open another
                // one.
                dialog.dismiss();
                if (listener != null) {
                    listener.onSelect(editText.getText().toString());
                }
            }
        });
        dialog.show();
    }

    public interface OnDialogSelectStr {
        void onSelect(String content);
    }
}
