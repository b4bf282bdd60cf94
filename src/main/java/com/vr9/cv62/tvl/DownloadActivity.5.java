package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.photo.print.app.adapter.PhotoAdapter2;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Shows a history item's print sheet as a preview and offers a bottom dialog listing the extra
 * prints that come with it.
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;
    @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;
    @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;
    @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;
    @BindView(R.id.ll_white_four)
    public LinearLayout ll_white_four;
    @BindView(R.id.iv_white_four_one)
    public ImageView iv_white_four_one;
    @BindView(R.id.iv_white_four_two)
    public ImageView iv_white_four_two;
    @BindView(R.id.iv_white_four_three)
    public ImageView iv_white_four_three;
    @BindView(R.id.iv_white_four_four)
    public ImageView iv_white_four_four;
    @BindView(R.id.ll_white_eight)
    public LinearLayout ll_white_eight;
    @BindView(R.id.iv_white_eight_one)
    public ImageView iv_white_eight_one;
    @BindView(R.id.iv_white_eight_two)
    public ImageView iv_white_eight_two;
    @BindView(R.id.iv_white_eight_three)
    public ImageView iv_white_eight_three;
    @BindView(R.id.iv_white_eight_four)
    public ImageView iv_white_eight_four;
    @BindView(R.id.iv_white_eight_five)
    public ImageView iv_white_eight_five;
    @BindView(R.id.iv_white_eight_six)
    public ImageView iv_white_eight_six;
    @BindView(R.id.iv_white_eight_seven)
    public ImageView iv_white_eight_seven;
    @BindView(R.id.iv_white_eight_eight)
    public ImageView iv_white_eight_eight;


    public HistoryInfo historyInfo;
    public double margin;
    public String dimensionRatio ;
    public int currentIndex = 0;
    public ArrayList<BackgroundBean> backgroundBeans3 = new ArrayList<>();
    public ArrayList<BackgroundBean> blueBackgrounds = new ArrayList<>();



    public byte[] photoBytes = null;

    /**
     * Lays out the print sheet preview for the history item's print standard
     * (1, 2, 4 or 8 photos per sheet) and fills it with the photo.
     */
    public final void layoutPrintPhotos() {

        dimensionRatio = "1:1.4";
        String dimensionRatio2 = "1:1.4";
        // The aspect ratio is only derived when both pixel sizes are non-zero. This avoids a
        // division by zero and keeps the 1:1.4 default. Example: 600x900 gives "1:1.5".
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            // The ratio is built from a float, so it can carry many decimals. It applies only to
            // the two-photo cells; the four- and eight-photo branches build their own "a:b"
            // ratios.
            dimensionRatio2 = "1:" + ((float) historyInfo.getPixelHeight()) / historyInfo.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: "+dimensionRatio2);
        dimensionRatio = dimensionRatio2;
        if (historyInfo.getPrintStandard() == 1) {
            ll_white_two.setVisibility(View.GONE);

            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: "+csl_white_print_real.getMeasuredWidth());
            // Each side gets half of 0.1645… of the container width as horizontal margin. Example:
            // a 760 px container gives about 62 px per side. getWidth() is 0 before the first
            // layout pass, which would leave no margin.
            float width = (float) ((float) csl_white_print_real.getWidth() * 0.16447368421052633/2);
            Log.e("2004", "finishCreateView1111111: "+width);
            // The 0x0 size with all four constraints set to parent (id 0) lets dimensionRatio and
            // the side margins decide the size of the centered single photo.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,0);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.startToStart = 0;
            layoutParams.endToEnd = 0;
            layoutParams.rightMargin = (int) width;
            layoutParams.leftMargin = (int) width;
            // The single photo is shown landscape, so the bitmap is rotated 270° before being set.
            layoutParams.dimensionRatio = "1499:1050";

            iv_white_wucun.setLayoutParams(layoutParams);

            // This decodes the full byte array synchronously. photoBytes must be non-null here, or
            // .length throws.
            iv_white_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {
            ll_white_two.setVisibility(View.VISIBLE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            // Converts the unused part of the sheet height into a symmetric vertical margin. The
            // 10.2 reference height is compared with getPrintHeight()/10f, so the value appears to
            // be in tenths of that unit. Example: print height 89, measured height 1020 gives
            // (10.2-8.9)/10.2*1020/2 = 65 px top and bottom. A print taller than 10.2 gives a
            // negative margin.
            margin = (float) (10.2 - historyInfo.getPrintHeight()/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;


            // Width 0 with start/end constraints makes the row stretch across the parent. Its
            // height comes from MATCH_PARENT minus the margins.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topToTop = 0;
            layoutParams.bottomToBottom = 0;
            layoutParams.startToStart = 0;
            layoutParams.endToEnd = 0;
            layoutParams.topMargin = (int) margin;
            layoutParams.bottomMargin = (int) margin;

            ll_white_two.setLayoutParams(layoutParams);


            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_white_two_two.getLayoutParams();

            layoutParams2.dimensionRatio = dimensionRatio;
            // The two cells get 4 px facing margins, which leaves an 8 px gap between them.
            layoutParams2.leftMargin = 4;
            iv_white_two_two.setLayoutParams(layoutParams2);
            // Here the photo is loaded from raw bytes through Glide, unlike the one-
            // and four-photo branches, which decode and rotate it themselves.
            Glide.with(this).load(photoBytes).into(iv_white_two_two);


            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_white_two_one.getLayoutParams();
            layoutParams1.dimensionRatio = dimensionRatio;
            layoutParams1.rightMargin = 4;
            iv_white_two_one.setLayoutParams(layoutParams1);
            Glide.with(this).load(photoBytes).into(iv_white_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.VISIBLE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            {
                // For four photos the stacked size is twice the print width, because the cells are
                // shown rotated. Example: width 35 and height 1020 gives (10.2-7.0)/10.2*1020/2 =
                // 160 px.
                margin = (float) (10.2 - historyInfo.getPrintWidth()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = (int) margin;
                layoutParams.bottomMargin = (int) margin;
                Log.e("2004", "topMargin: "+margin);
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;
                ll_white_four.setLayoutParams(layoutParams);


                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_white_four_four.getLayoutParams();
                // Each cell gets 4 px on its two inner sides only, so there is an 8 px gutter
                // between neighbours and none at the outer edge.
                int mr3 = 4;
                layoutParams4.topMargin = mr3;
                layoutParams4.leftMargin = mr3;
                // Height:width is reversed relative to the pixel size because each bitmap is
                // rotated 270°. A zero pixel size produces a "0:x" ratio here, since the guard
                // above does not apply to these strings.
                layoutParams4.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                iv_white_four_four.setLayoutParams(layoutParams4);
                // Each of the four cells decodes photoBytes again. That makes four separate
                // full-size bitmaps.
                iv_white_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_white_four_three.getLayoutParams();
                layoutParams3.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                layoutParams3.topMargin = mr3;
                layoutParams3.rightMargin = mr3;
                iv_white_four_three.setLayoutParams(layoutParams3);
                iv_white_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_white_four_two.getLayoutParams();
                layoutParams2.leftMargin = mr3;
                layoutParams2.bottomMargin = mr3;
                layoutParams2.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                iv_white_four_two.setLayoutParams(layoutParams2);
                iv_white_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_white_four_one.getLayoutParams();
                layoutParams1.rightMargin = mr3;
                layoutParams1.bottomMargin = mr3;
                layoutParams1.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();

                iv_white_four_one.setLayoutParams(layoutParams1);
                iv_white_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));


            }
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.VISIBLE);
            iv_white_wucun.setVisibility(View.GONE);

            {   //八寸单独处理 高=2*单间距+单高 宽=4*单间距

                // Eight photos are laid out as two rows of four. The vertical margin uses twice
                // the print height against 10.2, and the horizontal margin uses four times the
                // print width against 15.2 of csl_unlimited_background's width.
                margin = (float) (10.2 - historyInfo.getPrintHeight()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
                double marginW = (float) (15.2 - historyInfo.getPrintWidth()*4/10f)/15.2*csl_unlimited_background.getMeasuredWidth()/2.0;

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = (int) margin;
                layoutParams.bottomMargin = (int) margin;
                // The 12 px is taken off each side after the int cast, so the grid is 24 px wider
                // than the computed fit.
                layoutParams.leftMargin = (int) marginW-12;
                layoutParams.rightMargin = (int) marginW-12;
                layoutParams.topToTop = 0;
                layoutParams.bottomToBottom = 0;
                layoutParams.startToStart = 0;
                layoutParams.endToEnd = 0;

                ll_white_eight.setLayoutParams(layoutParams);


                // The top row (five to eight) has a top margin and the bottom row (one to four)
                // has a bottom margin. Every cell gets 4 px on the left and right.
                int mr2 = 4;

                ConstraintLayout.LayoutParams layoutParamsEight8 = (ConstraintLayout.LayoutParams) iv_white_eight_eight.getLayoutParams();

                layoutParamsEight8.topMargin = mr2;
                layoutParamsEight8.leftMargin = mr2;
                layoutParamsEight8.rightMargin = mr2;
                // These cells are not rotated, so the ratio is kept as width:height.
                layoutParamsEight8.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_eight.setLayoutParams(layoutParamsEight8);
                Glide.with(this).load(photoBytes).into(iv_white_eight_eight);


                ConstraintLayout.LayoutParams layoutParamsEight7 = (ConstraintLayout.LayoutParams) iv_white_eight_seven.getLayoutParams();

                layoutParamsEight7.topMargin = mr2;
                layoutParamsEight7.leftMargin = mr2;
                layoutParamsEight7.rightMargin = mr2;
                layoutParamsEight7.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_seven.setLayoutParams(layoutParamsEight7);
                Glide.with(this).load(photoBytes).into(iv_white_eight_seven);


                ConstraintLayout.LayoutParams layoutParamsEight6 = (ConstraintLayout.LayoutParams) iv_white_eight_six.getLayoutParams();

                layoutParamsEight6.topMargin = mr2;
                layoutParamsEight6.leftMargin = mr2;
                layoutParamsEight6.rightMargin = mr2;
                layoutParamsEight6.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_six.setLayoutParams(layoutParamsEight6);
                Glide.with(this).load(photoBytes).into(iv_white_eight_six);



                ConstraintLayout.LayoutParams layoutParamsEight5 = (ConstraintLayout.LayoutParams) iv_white_eight_five.getLayoutParams();

                layoutParamsEight5.topMargin = mr2;
                layoutParamsEight5.leftMargin = mr2;
                layoutParamsEight5.rightMargin = mr2;
                layoutParamsEight5.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_five.setLayoutParams(layoutParamsEight5);
                Glide.with(this).load(photoBytes).into(iv_white_eight_five);


                ConstraintLayout.LayoutParams layoutParamsEight4 = (ConstraintLayout.LayoutParams) iv_white_eight_four.getLayoutParams();

                layoutParamsEight4.leftMargin = mr2;
                layoutParamsEight4.rightMargin = mr2;
                layoutParamsEight4.bottomMargin = mr2;
                layoutParamsEight4.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_four.setLayoutParams(layoutParamsEight4);
                Glide.with(this).load(photoBytes).into(iv_white_eight_four);


                ConstraintLayout.LayoutParams layoutParamsEight3 = (ConstraintLayout.LayoutParams) iv_white_eight_three.getLayoutParams();

                layoutParamsEight3.leftMargin = mr2;
                layoutParamsEight3.rightMargin = mr2;
                layoutParamsEight3.bottomMargin = mr2;
                layoutParamsEight3.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_three.setLayoutParams(layoutParamsEight3);
                Glide.with(this).load(photoBytes).into(iv_white_eight_three);

                ConstraintLayout.LayoutParams layoutParamsEight2 = (ConstraintLayout.LayoutParams) iv_white_eight_two.getLayoutParams();

                layoutParamsEight2.leftMargin = mr2;
                layoutParamsEight2.rightMargin = mr2;
                layoutParamsEight2.bottomMargin = mr2;
                layoutParamsEight2.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();


                iv_white_eight_two.setLayoutParams(layoutParamsEight2);
                Glide.with(this).load(photoBytes).into(iv_white_eight_two);


                ConstraintLayout.LayoutParams layoutParamsEight1 = (ConstraintLayout.LayoutParams) iv_white_eight_one.getLayoutParams();

                layoutParamsEight1.leftMargin = mr2;
                layoutParamsEight1.rightMargin = mr2;
                layoutParamsEight1.bottomMargin = mr2;
                layoutParamsEight1.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_one.setLayoutParams(layoutParamsEight1);
                Glide.with(this).load(photoBytes).into(iv_white_eight_one);


            }
        }
    }

    /**
     * type 0 shows one image captured from the current background view. type 1 lists
     * backgroundBeans3. Any other value lists blueBackgrounds. The tip text reports the count of
     * the chosen list, which may be 0.
     */
    public final void showExtraDialog(int type) {
        AnyLayer.with(DownloadActivity.this)
                .contentView(R.layout.dialog_see_extra)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        anyLayer.dismiss();
                    }
                })
                .bindData(anyLayer -> {
                    ConstraintLayout csl_extra = anyLayer.getView(R.id.csl_extra);
                    ImageView iv_extra = anyLayer.getView(R.id.iv_extra);
                    RecyclerView rc_dialog_photo = anyLayer.getView(R.id.rc_dialog_photo);
                    TextView tv_update_tip = anyLayer.getView(R.id.tv_update_tip);
                    if (type == 0) {

                        tv_update_tip.setText("加赠：1张标准冲印照");
                        csl_extra.setVisibility(View.VISIBLE);
                        rc_dialog_photo.setVisibility(View.GONE);
                        // The capture runs when the dialog binds, so it reflects
                        // csl_unlimited_background as it is drawn at that moment.
                        Glide.with(this).load(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_unlimited_background))).into(iv_extra);

                    } else {
                        csl_extra.setVisibility(View.GONE);
                        rc_dialog_photo.setVisibility(View.VISIBLE);
                        //设置布局管理器

                        PhotoAdapter2 dialogPrintLayoutAdapter;

                        if (type==1){
                            tv_update_tip.setText("加赠："+backgroundBeans3.size()+"张标准冲印照");
                            dialogPrintLayoutAdapter = new PhotoAdapter2(DownloadActivity.this, backgroundBeans3);

                        }else {
                            tv_update_tip.setText("加赠："+blueBackgrounds.size()+"张标准冲印照");
                            dialogPrintLayoutAdapter = new PhotoAdapter2(DownloadActivity.this, blueBackgrounds);

                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DownloadActivity.this);
                        // The extra prints scroll horizontally in a single row.
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(linearLayoutManager);
                        rc_dialog_photo.setAdapter(dialogPrintLayoutAdapter);

                    }
                })
                .show();
    }

}
