package com.vr9.cv62.tvl;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.ImageLoader;

/**
 * Lays out one photo on a print sheet, repeated 1, 2, 4 or 8 times according to historyInfo's
 * print standard. The margins come from measured view sizes, so initData only gives sensible
 * results after csl_blue_print_real and csl_unlimited_background have been laid out.
 */
public class DownloadActivity extends BaseActivity {
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;
    @BindView(R.id.ll_blue_eight)
    public LinearLayout ll_blue_eight;
    @BindView(R.id.ll_blue_four)
    public LinearLayout ll_blue_four;
    @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;
    /**
     * Encoded image data decoded or loaded into every visible tile. It must be non-null before
     * initData runs, because the decode calls read photoBytes.length directly.
     */
    public byte[] photoBytes = null;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.iv_blue_four_one)
    public ImageView iv_blue_four_one;
    @BindView(R.id.iv_blue_four_two)
    public ImageView iv_blue_four_two;
    @BindView(R.id.iv_blue_four_three)
    public ImageView iv_blue_four_three;
    @BindView(R.id.iv_blue_four_four)
    public ImageView iv_blue_four_four;
    @BindView(R.id.iv_blue_eight_one)
    public ImageView iv_blue_eight_one;
    @BindView(R.id.iv_blue_eight_two)
    public ImageView iv_blue_eight_two;
    @BindView(R.id.iv_blue_eight_three)
    public ImageView iv_blue_eight_three;
    @BindView(R.id.iv_blue_eight_four)
    public ImageView iv_blue_eight_four;
    @BindView(R.id.iv_blue_eight_five)
    public ImageView iv_blue_eight_five;
    @BindView(R.id.iv_blue_eight_six)
    public ImageView iv_blue_eight_six;
    @BindView(R.id.iv_blue_eight_seven)
    public ImageView iv_blue_eight_seven;
    @BindView(R.id.iv_blue_eight_eight)
    public ImageView iv_blue_eight_eight;
    @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;
    @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;
    @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;

    public HistoryInfo historyInfo;
    public String dimensionRatio;

    public double margin;

    public final void initData() {
        // 1:1.4 is used when either pixel dimension is zero. This keeps the division below from
        // producing Infinity or NaN.
        dimensionRatio = "1:1.4";
        if (historyInfo.getPixelWidth() == 0 || historyInfo.getPixelHeight() == 0) {
            dimensionRatio = "1:1.4";
        } else {
            // The ratio is height over width as a float. For example, 413x579 pixels gives
            // "1:1.4019371".
            dimensionRatio = "1:" + (float) historyInfo.getPixelHeight() / historyInfo.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: " + dimensionRatio);

        // Print standard: 1 = single uncut photo, 2/4/8 = that many photos per sheet
        if (historyInfo.getPrintStandard() == 1) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.VISIBLE);
            // The side margin for the single photo is about 8.2% of the sheet width on each side.
            // For a 760 px wide sheet that is 760 * 0.1645 / 2 = 62 px per side.
            float constrainLayoutWidth = (float) ((float) csl_blue_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "width11111: " + csl_blue_print_real.getMeasuredWidth());
            Log.e("2004", "finishCreateView1111111: " + constrainLayoutWidth);
            // Width and height are 0, so the image is sized by its constraints and the 1499:1050
            // ratio. The four parent constraints centre it inside the sheet.
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams2.topToTop = 0;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = 0;
            layoutParams2.leftMargin = layoutParams2.rightMargin = (int) constrainLayoutWidth;
            layoutParams2.dimensionRatio = "1499:1050";
            iv_blue_wucun.setLayoutParams(layoutParams2);
            // Rotated 270 degrees so the photo fits the landscape 1499:1050 frame. The early
            // return skips the multi-photo branches.
            iv_blue_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            return;
        }
        if (historyInfo.getPrintStandard() == 2) {
            ll_blue_two.setVisibility(View.VISIBLE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // Print sizes appear to be stored in tenths of the unit used by the 10.2 sheet height.
            // The height not covered by the photo row is split into equal top and bottom margins.
            // For example, printHeight 4.9 on a 1020 px tall sheet gives (10.2 - 4.9) / 10.2 *
            // 1020 / 2 = 265 px each.
            float printHeight = historyInfo.getPrintHeight() / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // Width 0 with start and end constrained makes the row span the sheet horizontally.
            // Height is limited only by the top and bottom margins.
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topToTop = 0;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = 0;
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            ll_blue_two.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_two_two.getLayoutParams();
            lp.dimensionRatio = dimensionRatio;
            // The two tiles get 4 px on their facing sides, leaving an 8 px gap between them.
            lp.leftMargin = 4;
            iv_blue_two_two.setLayoutParams(lp);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_two_two);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_two_one.getLayoutParams();
            lp2.dimensionRatio = dimensionRatio;
            lp2.rightMargin = 4;
            iv_blue_two_one.setLayoutParams(lp2);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.VISIBLE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // For the 2x2 grid, the vertical extent is twice the print width, not the height,
            // because each tile shows the photo rotated 270 degrees.
            float printHeight = historyInfo.getPrintWidth() * 2 / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + margin);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            layoutParams2.topToTop = 0;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = 0;
            ll_blue_four.setLayoutParams(layoutParams2);
            // In each corner tile, the 4 px margins sit on the sides facing the grid centre. The
            // ratio is given as height:width to match the rotated bitmap.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_four_four.getLayoutParams();
            lp.topMargin = 4;
            lp.leftMargin = 4;
            lp.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_four.setLayoutParams(lp);
            // Each tile decodes photoBytes into a new bitmap and rotates it separately, so this
            // branch creates four full-size bitmaps.
            iv_blue_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) iv_blue_four_three.getLayoutParams();
            lp4.topMargin = 4;
            lp4.rightMargin = 4;
            lp4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_three.setLayoutParams(lp4);
            iv_blue_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) iv_blue_four_two.getLayoutParams();
            lp3.leftMargin = 4;
            lp3.bottomMargin = 4;
            lp3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_two.setLayoutParams(lp3);
            iv_blue_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_four_one.getLayoutParams();
            lp2.rightMargin = 4;
            lp2.bottomMargin = 4;
            lp2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_one.setLayoutParams(lp2);
            iv_blue_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.VISIBLE);
            iv_blue_wucun.setVisibility(View.GONE);
            // For the 8-up layout there are two rows of photo height stacked vertically and four
            // columns of photo width across a 15.2-wide sheet. Each gives equal margins on
            // opposite sides.
            float printHeight = historyInfo.getPrintHeight() * 2 / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            float printWeight = historyInfo.getPrintWidth() * 4 / 10f;
            float constrainLayoutTotalWidth = (float) (15.2 - printWeight);
            // The horizontal margin is based on csl_unlimited_background, not the print sheet. The
            // 12 px is then taken off each side. If diffW is below 12, the margin becomes
            // negative.
            double diffW = (constrainLayoutTotalWidth / 15.2) * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            layoutParams2.leftMargin = layoutParams2.rightMargin = (int) diffW - 12;
            layoutParams2.topToTop = 0;
            layoutParams2.bottomToBottom = 0;
            layoutParams2.startToStart = 0;
            layoutParams2.endToEnd = 0;
            ll_blue_eight.setLayoutParams(layoutParams2);
            // Top-row tiles get a 4 px top margin and bottom-row tiles a 4 px bottom margin, plus
            // 4 px on both sides. The ratio stays width:height because these tiles are not
            // rotated.
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_eight_eight.getLayoutParams();
            lp.topMargin = 4;
            lp.leftMargin = 4;
            lp.rightMargin = 4;
            lp.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_eight.setLayoutParams(lp);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_eight);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_eight_seven.getLayoutParams();
            lp2.topMargin = 4;
            lp2.leftMargin = 4;
            lp2.rightMargin = 4;
            lp2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_seven.setLayoutParams(lp2);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_seven);
            ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) iv_blue_eight_six.getLayoutParams();
            lp3.topMargin = 4;
            lp3.leftMargin = 4;
            lp3.rightMargin = 4;
            lp3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_six.setLayoutParams(lp3);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_six);
            ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) iv_blue_eight_five.getLayoutParams();
            lp4.topMargin = 4;
            lp4.leftMargin = 4;
            lp4.rightMargin = 4;
            lp4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_five.setLayoutParams(lp4);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_five);
            ConstraintLayout.LayoutParams lp5 = (ConstraintLayout.LayoutParams) iv_blue_eight_four.getLayoutParams();
            lp5.bottomMargin = 4;
            lp5.leftMargin = 4;
            lp5.rightMargin = 4;
            lp5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_four.setLayoutParams(lp5);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_four);
            ConstraintLayout.LayoutParams lp6 = (ConstraintLayout.LayoutParams) iv_blue_eight_three.getLayoutParams();
            lp6.bottomMargin = 4;
            lp6.leftMargin = 4;
            lp6.rightMargin = 4;
            lp6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_three.setLayoutParams(lp6);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_three);
            ConstraintLayout.LayoutParams lp7 = (ConstraintLayout.LayoutParams) iv_blue_eight_two.getLayoutParams();
            lp7.bottomMargin = 4;
            lp7.leftMargin = 4;
            lp7.rightMargin = 4;
            lp7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_two.setLayoutParams(lp7);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_two);
            ConstraintLayout.LayoutParams lp8 = (ConstraintLayout.LayoutParams) iv_blue_eight_one.getLayoutParams();
            lp8.bottomMargin = 4;
            lp8.leftMargin = 4;
            lp8.rightMargin = 4;
            lp8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_one.setLayoutParams(lp8);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_one);
        }
    }

    /**
     * priceSize is not used. The price comes from the remote "price_high" key, with "19.8" as the
     * fallback, and onPurchaseSuccess runs only through PayUtil's success callback. Both analytics
     * events are sent before payment starts, so they also count purchases that are abandoned.
     */
    public final void payForHighQuality(int priceSize) {
        BitmapUtils.logEvent(this, "001_.2.0.0_paid1");
        BitmapUtils.logEvent(this, "idphoto_click_high_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("price_high", "19.8"), () -> onPurchaseSuccess());
    }
}
