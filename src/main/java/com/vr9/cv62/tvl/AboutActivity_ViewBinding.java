/*
 * Connects AboutActivity's view fields to the views in its layout and routes taps on the six
 * clickable views to onViewClicked. The constructor looks up each ID in the source view, casts the
 * view to the field's type and stores it on the activity. It also keeps its own reference to every
 * clickable view so unbind can detach the listeners later. unbind clears the activity's fields and
 * these references, and a second call throws. The IDs here must match the @BindView and @OnClick
 * annotations in AboutActivity, so a view added there needs matching lines here.
 */
package com.vr9.cv62.tvl;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class AboutActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a repeated unbind is detected.
     */
    public AboutActivity target;

    /**
     * These six references exist only so unbind can remove each view's click listener.
     */
    public View aboutUpdateView;
    public View settingScoreView;
    public View settingInvitedView;
    public View testGoogleView;
    public View aboutNoticeView;
    public View aboutBackView;

    @UiThread
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the quoted field, when the
        // ID is absent from the layout or the view has a different type.
        target.tv_about_version = Utils.findRequiredViewAsType(source, R.id.tv_about_version, "field 'tv_about_version'", TextView.class);
        target.tv_about_score_en = Utils.findRequiredViewAsType(source, R.id.tv_about_score_en, "field 'tv_about_score_en'", TextView.class);
        target.tv_about_invited_en = Utils.findRequiredViewAsType(source, R.id.tv_about_invited_en, "field 'tv_about_invited_en'", TextView.class);
        target.tv_update_en = Utils.findRequiredViewAsType(source, R.id.tv_update_en, "field 'tv_update_en'", TextView.class);
        target.tv_about_title_en = Utils.findRequiredViewAsType(source, R.id.tv_about_title_en, "field 'tv_about_title_en'", TextView.class);
        target.ll_top = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'll_top'", LinearLayout.class);

        // Clickable views are looked up once as a plain View and then cast for the field, so the
        // field, the saved reference and the listener all share one object.
        View view = Utils.findRequiredView(source, R.id.rl_about_update, "field 'rl_about_update' and method 'onViewClicked'");
        target.rl_about_update = Utils.castView(view, R.id.rl_about_update, "field 'rl_about_update'", RelativeLayout.class);
        aboutUpdateView = view;
        // ButterKnife's debouncing listener drops a click that arrives while another click from
        // any such listener is still being handled in the same main-thread frame; the one-second
        // and navigation guards live in AboutActivity.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_score, "field 'rl_setting_score' and method 'onViewClicked'");
        target.rl_setting_score = Utils.castView(view, R.id.rl_setting_score, "field 'rl_setting_score'", RelativeLayout.class);
        settingScoreView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_setting_invited, "field 'rl_setting_invited' and method 'onViewClicked'");
        target.rl_setting_invited = Utils.castView(view, R.id.rl_setting_invited, "field 'rl_setting_invited'", RelativeLayout.class);
        settingInvitedView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_test_google, "field 'rl_test_google' and method 'onViewClicked'");
        target.rl_test_google = Utils.castView(view, R.id.rl_test_google, "field 'rl_test_google'", RelativeLayout.class);
        testGoogleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_about_notice, "field 'rl_about_notice' and method 'onViewClicked'");
        target.rl_about_notice = Utils.castView(view, R.id.rl_about_notice, "field 'rl_about_notice'", RelativeLayout.class);
        aboutNoticeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_about_back, "field 'iv_about_back' and method 'onViewClicked'");
        target.iv_about_back = Utils.castView(view, R.id.iv_about_back, "field 'iv_about_back'", ImageView.class);
        aboutBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        // iv_point gets no listener, so it has no saved reference and unbind only clears its
        // field.
        target.iv_point = Utils.findRequiredViewAsType(source, R.id.iv_point, "field 'iv_point'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        AboutActivity target = this.target;
        // The field is read and cleared before anything else, so a second unbind fails here
        // instead of reaching the null view references below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_about_version = null;
        target.tv_about_score_en = null;
        target.tv_about_invited_en = null;
        target.tv_update_en = null;
        target.tv_about_title_en = null;
        target.ll_top = null;
        target.rl_about_update = null;
        target.rl_setting_score = null;
        target.rl_setting_invited = null;
        target.rl_test_google = null;
        target.rl_about_notice = null;
        target.iv_about_back = null;
        target.iv_point = null;

        // Removing the listeners drops their captured reference to the activity, so the activity
        // can be collected even if the views outlive it.
        aboutUpdateView.setOnClickListener(null);
        aboutUpdateView = null;
        settingScoreView.setOnClickListener(null);
        settingScoreView = null;
        settingInvitedView.setOnClickListener(null);
        settingInvitedView = null;
        testGoogleView.setOnClickListener(null);
        testGoogleView = null;
        aboutNoticeView.setOnClickListener(null);
        aboutNoticeView = null;
        aboutBackView.setOnClickListener(null);
        aboutBackView = null;
    }
}
