/*
 * Wires FirstActivity's tv_start, iv_first_bg, iv_first_picture and iv_bg fields to views found in
 * the source view and routes taps on tv_start to onViewClicked. unbind undoes all of it and may
 * run only once.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class FirstActivity_ViewBinding implements Unbinder {
  public FirstActivity activity;

  public View startView;

  @UiThread
  public FirstActivity_ViewBinding(final FirstActivity activity, View source) {
    this.activity = activity;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_start, "field 'tv_start' and method 'onViewClicked'");
    activity.tv_start = Utils.castView(view, R.id.tv_start, "field 'tv_start'", TextView.class);
    // Kept so that unbind can detach the click listener after the activity's tv_start field has
    // been nulled.
    startView = view;
    // The debouncing listener ignores clicks that come right after an accepted one until it
    // re-enables itself on the main thread, so one quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        activity.onViewClicked(clicked);
      }
    });
    activity.iv_first_bg = Utils.findRequiredViewAsType(source, R.id.iv_first_bg, "field 'iv_first_bg'", ImageView.class);
    activity.iv_first_picture = Utils.findRequiredViewAsType(source, R.id.iv_first_picture, "field 'iv_first_picture'", ImageView.class);
    activity.iv_bg = Utils.findRequiredViewAsType(source, R.id.iv_bg, "field 'iv_bg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FirstActivity activity = this.activity;
    if (activity == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.activity = null;

    activity.tv_start = null;
    activity.iv_first_bg = null;
    activity.iv_first_picture = null;
    activity.iv_bg = null;

    // Removing the listener drops the view's reference to the listener, which holds the activity.
    startView.setOnClickListener(null);
    startView = null;
  }
}
