/*
 * Builds a title-less dialog with a progress spinner above a white message, on a translucent black
 * box, all built in code. The back key cannot dismiss it, and neither can an outside tap. The
 * caller shows and dismisses it.
 */
package com.vr9.cv62.tvl.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * A loading dialog: a spinner and a message, which neither back nor an outside tap closes.
 */
public class WaitingDialog extends Dialog {

    public WaitingDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because window features cannot be requested once
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        // The padding is in raw pixels, not dp.
        box.setPadding(60, 40, 60, 40);
        // An alpha of 0xCC makes the black about 80% opaque.
        box.setBackgroundColor(0xCC000000);
        box.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        box.addView(text);
        setContentView(box);
        // Clears the window's default dialog background, so only the box shows.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // With the dialog not cancelable, neither the back key nor a tap outside the dialog closes
        // it.
        setCancelable(false);
    }
}
