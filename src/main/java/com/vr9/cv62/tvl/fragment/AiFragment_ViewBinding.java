/*
 * Wires AiFragment's views and clicks for ButterKnife. The constructor looks up each view by id in
 * the source view, stores it in the fragment's fields, and routes clicks on the seven cards and
 * the back button to onViewClicked. unbind reverses this, clearing the fragment's fields and
 * removing each listener. The constructor must run before the fragment uses those fields, and
 * unbind may run only once.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class AiFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; unbind sets it to null, and that null is how a second unbind is
   * detected.
   */
  public AiFragment target;

  /**
   * Each card view is kept here as well as in the fragment, so unbind can still remove its click
   * listener after the fragment's fields are nulled.
   */
  public View clHome1View;

  public View clHome2View;

  public View clHome3View;

  public View clHome4View;

  public View clHome5View;

  public View clHome6View;

  public View clHome7View;

  public View backView;

  @UiThread
  public AiFragment_ViewBinding(final AiFragment target, View source) {
    this.target = target;

    View view;
    target.cl_top = Utils.findRequiredViewAsType(source, R.id.cl_top, "field 'cl_top'", ImageView.class);
    target.banner_home = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner_home'", Banner.class);
    view = Utils.findRequiredView(source, R.id.cl_home_1, "field 'cl_home_1' and method 'onViewClicked'");
    target.cl_home_1 = Utils.castView(view, R.id.cl_home_1, "field 'cl_home_1'", ConstraintLayout.class);
    clHome1View = view;
    // ButterKnife's DebouncingOnClickListener adds its own short guard against repeat clicks, and
    // the fragment's 800 ms check runs after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_2, "field 'cl_home_2' and method 'onViewClicked'");
    target.cl_home_2 = Utils.castView(view, R.id.cl_home_2, "field 'cl_home_2'", ConstraintLayout.class);
    clHome2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_3, "field 'cl_home_3' and method 'onViewClicked'");
    target.cl_home_3 = Utils.castView(view, R.id.cl_home_3, "field 'cl_home_3'", ConstraintLayout.class);
    clHome3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_4, "field 'cl_home_4' and method 'onViewClicked'");
    target.cl_home_4 = Utils.castView(view, R.id.cl_home_4, "field 'cl_home_4'", ConstraintLayout.class);
    clHome4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_5, "field 'cl_home_5' and method 'onViewClicked'");
    target.cl_home_5 = Utils.castView(view, R.id.cl_home_5, "field 'cl_home_5'", ConstraintLayout.class);
    clHome5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_6, "field 'cl_home_6' and method 'onViewClicked'");
    target.cl_home_6 = Utils.castView(view, R.id.cl_home_6, "field 'cl_home_6'", ConstraintLayout.class);
    clHome6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cl_home_7, "field 'cl_home_7' and method 'onViewClicked'");
    target.cl_home_7 = Utils.castView(view, R.id.cl_home_7, "field 'cl_home_7'", ConstraintLayout.class);
    clHome7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The back button has no fragment field, so backView is the only reference used to detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AiFragment target = this.target;
    // A second call throws rather than touching views already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the fragment's banner_home is null, which its page listener checks before use.
    target.cl_top = null;
    target.banner_home = null;
    target.cl_home_1 = null;
    target.cl_home_2 = null;
    target.cl_home_3 = null;
    target.cl_home_4 = null;
    target.cl_home_5 = null;
    target.cl_home_6 = null;
    target.cl_home_7 = null;

    // Removing listeners stops the views holding the anonymous classes that capture the fragment.
    clHome1View.setOnClickListener(null);
    clHome1View = null;
    clHome2View.setOnClickListener(null);
    clHome2View = null;
    clHome3View.setOnClickListener(null);
    clHome3View = null;
    clHome4View.setOnClickListener(null);
    clHome4View = null;
    clHome5View.setOnClickListener(null);
    clHome5View = null;
    clHome6View.setOnClickListener(null);
    clHome6View = null;
    clHome7View.setOnClickListener(null);
    clHome7View = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
