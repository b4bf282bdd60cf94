/*
 * Connects the notices screen's back view to its click handler and releases that link on unbind.
 * The constructor finds the view and sets a debouncing listener. unbind clears the target,
 * detaches the listener and drops the view, and a second unbind throws.
 */
package com.vr9.cv62.tvl;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

/**
 * Binds the notices screen's back icon to onViewClicked.
 */
public class AboutNoticeActivity_ViewBinding implements Unbinder {
    public AboutNoticeActivity target;

    public View ivBackView;

    @UiThread
    public AboutNoticeActivity_ViewBinding(final AboutNoticeActivity target, View source) {
        this.target = target;

        // Throws when the layout has no view with this id, so the screen fails at bind time rather
        // than on a later click.
        ivBackView = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
        // The debouncing listener ignores a click that arrives too soon after the previous one,
        // which stops a double tap from running the handler twice.
        ivBackView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Clearing target first makes this the guard: a second unbind finds null and throws
        // instead of silently repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        // Removing the listener drops its reference to target, so the view no longer keeps the
        // activity reachable.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
