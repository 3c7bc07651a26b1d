package com.raldera.offshore.pixelate.Activities;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;

import com.raldera.offshore.pixelate.R;

/**
 * Asks whether to leave the editor. The caller sets what positive (Yes) and negative (No) do.
 */
public class BackDialog extends Dialog {
    public View positive, negative;

    public BackDialog(Context context) {
        super(context);
        // requestWindowFeature has to come before setContentView, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.back_dialog);
        // Only the views are found here. What a tap on either one does is attached by the caller.
        positive = findViewById(R.id.back_dialog_yes);
        negative = findViewById(R.id.back_dialog_no);
    }
}
