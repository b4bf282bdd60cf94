package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import app.photo.common.core.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import java.util.ArrayList;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;
    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;
    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;
    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;
    @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;
    @BindView(R.id.iv_four_three)
    public ImageView iv_four_three;
    @BindView(R.id.iv_four_two)
    public ImageView iv_four_two;
    @BindView(R.id.iv_four_one)
    public ImageView iv_four_one;
    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;
    @BindView(R.id.iv_eight_one)
    public ImageView iv_eight_one;
    @BindView(R.id.iv_eight_two)
    public ImageView iv_eight_two;
    @BindView(R.id.iv_eight_three)
    public ImageView iv_eight_three;
    @BindView(R.id.iv_eight_four)
    public ImageView iv_eight_four;
    @BindView(R.id.iv_eight_five)
    public ImageView iv_eight_five;
    @BindView(R.id.iv_eight_six)
    public ImageView iv_eight_six;
    @BindView(R.id.iv_eight_seven)
    public ImageView iv_eight_seven;
    @BindView(R.id.iv_eight_eight)
    public ImageView iv_eight_eight;

    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    @BindView(R.id.iv_two_one)
    public ImageView iv_two_one;
    @BindView(R.id.iv_two_two)
    public ImageView iv_two_two;

    public HistoryInfo historyInfo;
    public PhotoAdapter adapter;
    public double margin;
    public String dimensionRatio;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    /**
     * Defaults to 2, the same level that unlockMidBuy writes.
     */
    public int buyType = 2;
    /**
     * Set only by the unlock methods and never cleared in this class.
     */
    public boolean isPaid = false;
    public int counter = 0;

    /**
     * Marks the entry as bought at level 2 and saves it before changing the UI, so the purchase
     * survives even if the screen is left mid-update. The adapter is updated only if one exists.
     */
    public final void unlockMidBuy() {
        isPaid = true;
        historyInfo.setSingleBuy(2);
        historyInfo.save();
        if (adapter != null) {
            adapter.updateBuyState(historyInfo.isSingleBuy());
        }
        csl_vip_save.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        // Clears any running animation before hiding the view, so an animation does not keep it
        // drawn or restart it.
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "idphoto_pay_mid_buy");
        BitmapUtils.logEvent(this, "004_.2.0.0_paid4");
        // This extra event fires only when counter is exactly 1. The shown code never changes
        // counter, so it stays 0 unless set elsewhere.
        if (counter == 1) {
            BitmapUtils.logEvent(this, "024_.2.0.0_paid14");
        }
    }

    /**
     * Level-1 purchase. Unlike the mid purchase, it also hides the watermark markers, and it does
     * not touch the adapter.
     */
    public final void unlockLowBuy() {
        isPaid = true;
        historyInfo.setSingleBuy(1);
        historyInfo.save();
        csl_vip_save.setVisibility(View.GONE);
        iv_single_maker.setVisibility(View.GONE);
        iv_single_marker.setVisibility(View.GONE);
        iv_print_marker.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "idphoto_pay_low_buy");
        BitmapUtils.logEvent(this, "006_.2.0.0_paid6");
        if (counter == 1) {
            BitmapUtils.logEvent(this, "023_.2.0.0_paid13");
        }
    }


/**
 * Lays out the print-sheet preview for the history entry's print standard (1, 2, 4 or 8). Any
 * other value hides nothing and shows nothing new, but the capture below still runs. This method
 * requires historyInfo and photoBytes2 to be set, because every branch reads photoBytes2.length or
 * loads it.
 */
public final void refreshPhotoPreview() {
    // Ratio for a single photo, used as width:height. It falls back to the fixed ratio whenever
    // either pixel dimension is 0, so a zero never reaches a layout ratio.
    dimensionRatio = "295:413";
    if (historyInfo.getPixelWidth() == 0 || historyInfo.getPixelHeight() == 0) {
        dimensionRatio = "295:413";
    } else {
        dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
    }

    if (historyInfo.getPrintStandard() == 1) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.VISIBLE);
        Log.e("2004", "width11111: " + csl_unlimited_background.getMeasuredWidth());
        // The side margin is half of a fixed fraction of the background width. For example, a
        // width of 760 gives 760 * 0.1645 / 2 = 62.5, so 62 pixels on each side.
        float finishCreateView1111111 = (float) ((float) csl_unlimited_background.getWidth() * 0.16447368421052633 / 2.0);
        Log.e("2004", "finishCreateView1111111: " + finishCreateView1111111);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.leftMargin = (int) finishCreateView1111111;
        layoutParams.rightMargin = (int) finishCreateView1111111;
        layoutParams.dimensionRatio = "1499:1050";
        iv_wucun.setLayoutParams(layoutParams);
        // The bitmap is decoded again for each view, so every preview gets its own resized copy.
        iv_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

    } else if (historyInfo.getPrintStandard() == 2) {
        ll_unlimited_center.setVisibility(View.VISIBLE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.GONE);

        // Vertical margin that centers the photos on the print sheet
        margin = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        ll_unlimited_center.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_two_two.getLayoutParams();
        layoutParams1.dimensionRatio = dimensionRatio;
        layoutParams1.leftMargin = 4;
        iv_two_two.setLayoutParams(layoutParams1);
        Glide.with(this).load(photoBytes2).into(iv_two_two);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_two_one.getLayoutParams();
        layoutParams2.dimensionRatio = dimensionRatio;
        layoutParams2.rightMargin = 4;
        iv_two_one.setLayoutParams(layoutParams2);
        Glide.with(this).load(photoBytes2).into(iv_two_one);

    } else if (historyInfo.getPrintStandard() == 4) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.VISIBLE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.GONE);

        // Horizontal strips are stacked here, so the fraction uses twice the print width rather
        // than the height. For example, with a print width of 25 and a measured height of 600:
        // (10.2 - 5.0) / 10.2 * 600 / 2 = 152.9, which becomes a margin of 152.
        margin = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        Log.e("2004", "topMargin: " + margin);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        ll_unlimited_center_four.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
        layoutParams1.topMargin = 4;
        layoutParams1.leftMargin = 4;
        // The four-up layout uses height:width, the reverse of the other layouts, to match photos
        // turned on the sheet. This ratio comes straight from the pixel fields, so a zero field is
        // not replaced by the fallback.
        layoutParams1.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_four.setLayoutParams(layoutParams1);
        iv_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_four_three.getLayoutParams();
        layoutParams2.topMargin = 4;
        layoutParams2.rightMargin = 4;
        layoutParams2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_three.setLayoutParams(layoutParams2);
        iv_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_four_two.getLayoutParams();
        layoutParams3.leftMargin = 4;
        layoutParams3.bottomMargin = 4;
        layoutParams3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_two.setLayoutParams(layoutParams3);
        iv_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_four_one.getLayoutParams();
        layoutParams4.rightMargin = 4;
        layoutParams4.bottomMargin = 4;
        layoutParams4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_one.setLayoutParams(layoutParams4);
        iv_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

    } else if (historyInfo.getPrintStandard() == 8) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.VISIBLE);
        iv_wucun.setVisibility(View.GONE);
        // The eight-photo sheet is two rows by four columns. Vertical space is taken by two print
        // heights and horizontal space by four print widths, each measured against its own sheet
        // extent.
        margin = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        // The horizontal margin is scaled by the sheet's measured width against 15.2. For example,
        // a print width of 25 and a width of 900 give (15.2 - 10.0) / 15.2 * 900 / 2 = 153.9, so
        // 153.
        double margin1 = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        // The 12 pixels taken off each side leave room for the 4-pixel side margins on every photo
        // in the row. If the computed margin is below 12 the result is negative.
        layoutParams.leftMargin = (int) margin1 - 12;
        layoutParams.rightMargin = (int) margin1 - 12;
        layoutParams.topToTop = 0;
        layoutParams.bottomToBottom = 0;
        layoutParams.startToStart = 0;
        layoutParams.endToEnd = 0;
        ll_unlimited_center_eight.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_eight_eight.getLayoutParams();
        layoutParams1.topMargin = 4;
        layoutParams1.leftMargin = 4;
        layoutParams1.rightMargin = 4;
        layoutParams1.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_eight.setLayoutParams(layoutParams1);
        Glide.with(this).load(photoBytes2).into(iv_eight_eight);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_eight_seven.getLayoutParams();
        layoutParams2.topMargin = 4;
        layoutParams2.leftMargin = 4;
        layoutParams2.rightMargin = 4;
        layoutParams2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_seven.setLayoutParams(layoutParams2);
        Glide.with(this).load(photoBytes2).into(iv_eight_seven);

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_eight_six.getLayoutParams();
        layoutParams3.topMargin = 4;
        layoutParams3.leftMargin = 4;
        layoutParams3.rightMargin = 4;
        layoutParams3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_six.setLayoutParams(layoutParams3);
        Glide.with(this).load(photoBytes2).into(iv_eight_six);

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_eight_five.getLayoutParams();
        layoutParams4.topMargin = 4;
        layoutParams4.leftMargin = 4;
        layoutParams4.rightMargin = 4;
        layoutParams4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_five.setLayoutParams(layoutParams4);
        Glide.with(this).load(photoBytes2).into(iv_eight_five);

        ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) iv_eight_four.getLayoutParams();
        layoutParams5.bottomMargin = 4;
        layoutParams5.leftMargin = 4;
        layoutParams5.rightMargin = 4;
        layoutParams5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_four.setLayoutParams(layoutParams5);
        Glide.with(this).load(photoBytes2).into(iv_eight_four);

        ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams) iv_eight_three.getLayoutParams();
        layoutParams6.bottomMargin = 4;
        layoutParams6.leftMargin = 4;
        layoutParams6.rightMargin = 4;
        layoutParams6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_three.setLayoutParams(layoutParams6);
        Glide.with(this).load(photoBytes2).into(iv_eight_three);

        ConstraintLayout.LayoutParams layoutParams7 = (ConstraintLayout.LayoutParams) iv_eight_two.getLayoutParams();
        layoutParams7.bottomMargin = 4;
        layoutParams7.leftMargin = 4;
        layoutParams7.rightMargin = 4;
        layoutParams7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_two.setLayoutParams(layoutParams7);
        Glide.with(this).load(photoBytes2).into(iv_eight_two);

        ConstraintLayout.LayoutParams layoutParams8 = (ConstraintLayout.LayoutParams) iv_eight_one.getLayoutParams();
        layoutParams8.bottomMargin = 4;
        layoutParams8.leftMargin = 4;
        layoutParams8.rightMargin = 4;
        layoutParams8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_one.setLayoutParams(layoutParams8);
        Glide.with(this).load(photoBytes2).into(iv_eight_one);
    }
    // Capture the laid-out previews once the views have been drawn
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            // The check happens when the delay fires, not when it is posted, so it sees the state
            // at capture time.
            if (DownloadActivity.getHistoryInfo(DownloadActivity.this) != null) {
                AppState.printImageBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(DownloadActivity.this.csl_print_real));
                DownloadActivity activity = DownloadActivity.this;
                activity.addPrintBackground(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(activity.csl_unlimited_background)));
            }
        }
    }, 1000L);
}


    /**
     * Encoded photo that all previews read. It must be non-null before refreshPhotoPreview runs.
     */
    public byte[] photoBytes2 = null;


    /**
     * The type argument is not read. This method always charges the "money" parameter, with a
     * default of 12.5, and on success always unlocks the mid purchase.
     */
    public final void startPurchase(int type) {
        BitmapUtils.logEvent(this, "003_.2.0.0_paid3");
        BitmapUtils.logEvent(this, "idphoto_click_mid_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "12.5"), this::unlockMidBuy);
    }


    public final void fadeOutView(View mView) {
        // A 2.5 s fade-out eased in and out. The listener callbacks are all empty, so nothing
        // follows the fade, and the view is neither hidden nor removed afterward.
        YoYo.with(Techniques.FadeOut).duration(2500L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mView);
    }

}
