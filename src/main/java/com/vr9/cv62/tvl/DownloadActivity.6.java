package com.vr9.cv62.tvl;
import android.Manifest;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.view.WaitingDialog;
import com.vr9.cv62.tvl.utils.ImageLoader;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class DownloadActivity extends BaseActivity {

    public HistoryInfo historyInfo;
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;
    @BindView(R.id.iv_red_eight_eight)
    public ImageView iv_red_eight_eight;
    @BindView(R.id.iv_red_eight_five)
    public ImageView iv_red_eight_five;
    @BindView(R.id.iv_red_eight_four)
    public ImageView iv_red_eight_four;
    @BindView(R.id.iv_red_eight_one)
    public ImageView iv_red_eight_one;
    @BindView(R.id.iv_red_eight_seven)
    public ImageView iv_red_eight_seven;
    @BindView(R.id.iv_red_eight_six)
    public ImageView iv_red_eight_six;
    @BindView(R.id.iv_red_eight_three)
    public ImageView iv_red_eight_three;
    @BindView(R.id.iv_red_eight_two)
    public ImageView iv_red_eight_two;
    @BindView(R.id.iv_red_four_four)
    public ImageView iv_red_four_four;
    @BindView(R.id.iv_red_four_one)
    public ImageView iv_red_four_one;
    @BindView(R.id.iv_red_four_three)
    public ImageView iv_red_four_three;
    @BindView(R.id.iv_red_four_two)
    public ImageView iv_red_four_two;
    @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;
    @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;
    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    public String dimensionRatio;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    @BindView(R.id.ll_red_eight)
    public LinearLayout ll_red_eight;
    @BindView(R.id.ll_red_four)
    public LinearLayout ll_red_four;
    @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    public double margin;
    public WaitingDialog bgTask;
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    public int position = 0;
    public ArrayList<BackgroundBean> firstBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> secondBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();
    public int defaultType = 2;
    public byte[] photoBytes = null;
    public byte[] photoBytes2 = null;

    /**
     * Lays out the print-sheet preview for the chosen print standard: 1, 2, 4 or 8 copies of
     * photoBytes. Any other value leaves every layout untouched. photoBytes and historyInfo must
     * be set before the call, and csl_red_print_real must already be measured, or the margins
     * compute from a size of 0.
     */
    public final void applyPrintLayout2() {
        dimensionRatio = "1:1.4";
        // The ratio is height over width, so a 413x579 photo gives "1:1.4019370". A zero pixel
        // dimension falls back to "1:1.4" rather than putting Infinity or NaN into the string. The
        // float cast comes before the division, so this is not integer division.
        dimensionRatio = (historyInfo.getPixelWidth()==0||historyInfo.getPixelHeight()==0)?"1:1.4":"1:"+   (float)historyInfo.getPixelHeight()/historyInfo.getPixelWidth() ;
        Log.e("2004", "dimensionRatio: "+dimensionRatio );
        ConstraintLayout.LayoutParams finalParams;
        if (historyInfo.getPrintStandard() == 1) {//单张
            // Only ll_red_two is null-checked, yet the other three views are then used without a
            // check. The layout code below runs even when this block is skipped.
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.VISIBLE);
            }
            Log.e("2004", "width11111: "+csl_red_print_real.getMeasuredWidth() );
            // The horizontal margin on each side is half of 0.16447368421052633 of the container
            // width. For a 760px container that is 760 * 0.1645 / 2 = 62.5, truncated to 62px per
            // side.
            float finishCreateView1111111 =(float) ((float) csl_red_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "finishCreateView1111111: "+  finishCreateView1111111     );
            // A 0x0 size combined with all four parent constraints lets ConstraintLayout size the
            // view from the margins and the dimensionRatio below.
            finalParams = new ConstraintLayout.LayoutParams(0, 0);
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            finalParams.leftMargin = finalParams.rightMargin = (int) finishCreateView1111111;
            finalParams.dimensionRatio="1499:1050";
            iv_red_wucun.setLayoutParams(finalParams);
            // The photo is decoded and rotated by 270 degrees for the single-copy sheet. The
            // decode throws if photoBytes is null.
            iv_red_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {//两张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.VISIBLE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // The sheet height is taken as 10.2 units, and getPrintHeight() / 10 converts the
            // print height into those units. The leftover is split between top and bottom. For
            // example, with a height of 41, the margin is (10.2 - 4.1) / 10.2 * measuredHeight /
            // 2, about 0.299 * measuredHeight.
            margin =  (float) (10.2 - historyInfo.getPrintHeight() / 10f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;
            ll_red_two.setLayoutParams(finalParams);

            // These edit the params already inflated from the layout, keeping its constraints and
            // changing only the ratio and the inner gap. The 4px on opposite sides separates the
            // two copies.
            finalParams = (ConstraintLayout.LayoutParams) iv_red_two_two.getLayoutParams();
            finalParams.dimensionRatio = dimensionRatio;
            finalParams.leftMargin = 4;
            iv_red_two_two.setLayoutParams(finalParams);
           ImageLoader.with(this).load(photoBytes).into(iv_red_two_two);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_two_one.getLayoutParams();
            finalParams.dimensionRatio = dimensionRatio;
            finalParams.rightMargin = 4;
            iv_red_two_one.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_two_one);

        } else if (historyInfo.getPrintStandard() == 4) {//四张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.VISIBLE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // The four-copy sheet stacks two print widths along the 10.2-unit height, so
            // getPrintWidth() * 2 / 10 is the space in use. With a width of 35, the margin is
            // (10.2 - 7.0) / 10.2 * h / 2, about 0.157 * h.
            margin = (float) (10.2 -  historyInfo.getPrintWidth() * 2 / 10f)/ 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            Log.e("2004", "topMargin: "+margin);
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;

            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_four.setLayoutParams(finalParams);


            // The params are read from iv_four_four but applied to iv_red_four_four, so the two
            // views end up sharing one LayoutParams object.
            finalParams = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            // Height comes before width here, which is the reverse of the eight-copy case, because
            // these copies are shown rotated by 270 degrees.
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_four.setLayoutParams(finalParams);
            // Each copy decodes and rotates its own bitmap, so four bitmaps of the full photo size
            // are held at once.
            iv_red_four_four.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_three.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_three.setLayoutParams(finalParams);
            iv_red_four_three.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_two.getLayoutParams();
            finalParams.leftMargin = 4;
            finalParams.bottomMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_two.setLayoutParams(finalParams);
            iv_red_four_two.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_one.getLayoutParams();
            finalParams.rightMargin = 4;
            finalParams.bottomMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_one.setLayoutParams(finalParams);
            iv_red_four_one.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

        } else if (historyInfo.getPrintStandard() == 8) {//八张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.VISIBLE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Two print heights are laid along the 10.2-unit side and four print widths along the
            // 15.2-unit side. The horizontal size comes from csl_unlimited_background, not
            // csl_red_print_real, so both views must already be measured.
            margin =  (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            double marginX = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2;
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            // The 12px subtracted widens the grid past the computed margin. When marginX is below
            // 12, the margins become negative.
            finalParams.leftMargin = finalParams.rightMargin = (int) marginX - 12;
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_eight.setLayoutParams(finalParams);


            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_eight.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            // This is width:height, with no rotation, because ImageLoader loads the raw bytes.
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_eight.setLayoutParams(finalParams);
                ImageLoader.with(this).load(photoBytes).into(iv_red_eight_eight);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_seven.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_seven.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_seven);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_six.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_six.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_six);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_five.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_five.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_five);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_four.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_four.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_four);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_three.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_three.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_three);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_two.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_two.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_two);


            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_one.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_one.setLayoutParams(finalParams);

            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_one);
        }
    }


    /**
     * Shows the save-prompt dialog. A flag of 0 means the photo was not yet saved: closing sets
     * result 1004. Any other flag saves the history to drafts, resets the save views, and sets
     * result 1005. Both close paths finish the activity.
     */
    public final void showPrepareDialog(int flag) {
        BitmapUtils.logEvent(this,"016_.2.0.0_ad5");
        AnyLayer.with(this)
                .contentView(R.layout.dialog_task_prepare)
                .backgroundColorInt(ContextCompat.getColor(this,R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        BitmapUtils.logEvent(DownloadActivity.this,"click_give_up_to_save");
                        layer.dismiss();
                        // setResult runs before finish(), so the caller receives the code.
                        if (flag == 0) {
                            setResult(1004);
                        } else {
                            // The toast says the ID photo has been saved to the drafts box.
                            ToastUtils.showShort("证件照已保存至草稿箱");
                            getHistoryInfo(DownloadActivity.this).save();
                            csl_vip_save.setVisibility(View.GONE);
                            iv_single_maker.setVisibility(View.GONE);
                            iv_single_marker.setVisibility(View.GONE);
                            iv_print_marker.setVisibility(View.GONE);
                            ll_vip_one.setVisibility(View.VISIBLE);
                            rc_photo.setVisibility(View.GONE);
                            // The button text reads "Save electronic photo".
                            tv_save_certificate.setText("保存电子照");
                            tv_back_to_main.setVisibility(View.GONE);
                            ll_click_down.setVisibility(View.GONE);
                            ll_specification.setVisibility(View.VISIBLE);
                            setResult(1005);
                        }
                        finish();
                    }
                })
                .onClick(R.id.btn_not_now, (layer, v) -> {
                    layer.dismiss();
                    BitmapUtils.logEvent(this,"017_.2.0.0_ad6");
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        // Request code 110 must match the code checked in the permission result
                        // handler, which is expected to continue the free save once permission is
                        // granted.
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                110);
                    } else {
                        startFreeSave();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        ImageView imageView = layer.getView(R.id.iv_dialog_data);
                        TextView textView = layer.getView(R.id.tv_success_save);
                        // The "saved successfully" text is shown and faded only when a save has
                        // already happened, that is, when flag is not 0.
                        if (flag == 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            fadeOutView(textView);
                        }
                        // The preview uses photoBytes2, not the photoBytes used on the print
                        // sheet.
                        ImageLoader.with(DownloadActivity.this).load(photoBytes2).into(imageView);
                    }
                })
                .show();
        // The day is recorded each time the dialog is shown, whichever button is later pressed,
        // presumably to limit the prompt to once a day.
        PrefsUtils.put("freeDay", BitmapUtils.formatDay(System.currentTimeMillis()));
    }



    /**
     * Returns the entry whose title equals historyInfo's background colour. If several match, the
     * last one wins. If none match, or the list is empty, null is returned. A null title throws.
     */
    public final BackgroundBean findSelectedBackground(){
        BackgroundBean selectedBackground = null;
        for (int i = 0; i < allBackgrounds.size(); i++) {
            if (allBackgrounds.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                selectedBackground = allBackgrounds.get(i);
            }
        }
        return selectedBackground;
    }

    public final void dismissDialog(){
        // This is safe to call when no loading dialog was ever created or when it is already
        // hidden.
        if (this.bgTask != null && bgTask.isShowing()) {
            bgTask.dismiss();
        }
    }

    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }

}
