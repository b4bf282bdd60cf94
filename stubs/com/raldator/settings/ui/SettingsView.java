package com.raldator.settings.ui;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.SizeUtils;
import com.raldator.security.SecurityVerify;
import com.vr9.cv62.tvl.R;

/**
 * Stand-in for the maker's settings view (com.raldator.settings, not served): it shows what it is
 * handed, on the given colour: the app's icon and title, the licence label while the licence check
 * refuses the key, and the app's dependency lines (its open-source list).
 */
public class SettingsView extends ScrollView {
    private final LinearLayout content;

    public SettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        int padding = SizeUtils.dp2px(16);
        content.setPadding(padding, padding, padding, padding);
        addView(content);
    }

    /** securityKey: the app's licence key; iconRes, colorRes: its icon and colour. */
    public void a(String securityKey, int iconRes, int colorRes, String appTitle, String[] dependencyLines) {
        content.removeAllViews();
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
        ImageView icon = new ImageView(getContext());
        icon.setImageResource(iconRes);
        content.addView(icon, new LinearLayout.LayoutParams(SizeUtils.dp2px(64), SizeUtils.dp2px(64)));
        content.addView(text(appTitle, 18));
        TextView security = text(getContext().getString(R.string.security_label), 12);
        security.setTextColor(0xFFFF5252);
        security.setVisibility(SecurityVerify.securityPackageName(getContext().getPackageName(), securityKey) ? View.GONE : View.VISIBLE);
        content.addView(security);
        TextView dependencies = text(TextUtils.join("\n", dependencyLines), 11);
        dependencies.setGravity(Gravity.START);
        content.addView(dependencies);
    }

    private TextView text(String text, int sp) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setTextSize(sp);
        view.setTextColor(0xFF333333);
        view.setPadding(0, SizeUtils.dp2px(8), 0, 0);
        return view;
    }
}
