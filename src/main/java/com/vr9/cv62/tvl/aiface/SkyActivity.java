/*
 * Runs the sky-replacement editor: the user's picture sits in cl_image, whose w:h ratio follows
 * the current image, and the template, crop and filter panels resize the bottom area and scale
 * iv_bg while open, then restore them on close. Sky slots live in the index-aligned lists skyUrls
 * and skyBytesList. A slot marked "1" is fetched through SkyChangeTask on a worker thread, with a
 * 7 s timeout, and loadingLayer's visibility decides whether a late result still applies.
 * Committing a crop, sky or filter first pushes a SkyData snapshot, and the arrow buttons walk
 * that history with currentPos and maxPos. Saving captures cl_image's area of flRoot and writes it
 * to the gallery off the UI thread.
 */
package com.vr9.cv62.tvl.aiface;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.Croparea.CropImageView;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.aiface.adapter.BeautyAdapter;
import app.shared.core.main.module.adapter.MbAdapter2;
import com.vr9.cv62.tvl.aiface.adapter.SizeAdapter;
import com.vr9.cv62.tvl.helper.common.DoneCallback;
import com.vr9.cv62.tvl.utils.FilterProcessor;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import app.shared.core.main.module.model.SkyData;
import com.vr9.cv62.tvl.utils.ApiSettings;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeChangeListener;
import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.utils.ViewPropUtils;
import f.t.a.d_2;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 换天空页面
 */
public class SkyActivity extends BaseActivity {
    /**
     * Container whose scaleX/scaleY holds the zoom set after a crop; zoomScale mirrors it, history
     * entries restore it and moveBackground divides distances by it.
     */
    @BindView(R.id.flZone)
    public ConstraintLayout flZone;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.iv_none_bg)
    public ImageView iv_none_bg;
    public ParticleSmasher particleSmasher;
    @BindView(R.id.cl_beauty)
    public ConstraintLayout cl_beauty;

    @BindView(R.id.cl_cut)
    public ConstraintLayout cl_cut;
    @BindView(R.id.cl_base)
    public ConstraintLayout cl_base;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.cropImage)
    public CropImageView cropImage;
    public SizeAdapter sizeAdapter;
    public BeautyAdapter beautyAdapter;
    public MbAdapter2 mbAdapter;
    @BindView(R.id.v_beauty_test)
    public View v_beauty_test;
    @BindView(R.id.v_mb_test)
    public View v_mb_test;
    @BindView(R.id.cl_image)
    public ConstraintLayout cl_image;
    @BindView(R.id.iv_beauty_test)
    public ImageView iv_beauty_test;
    @BindView(R.id.iv_mb_test)
    public ImageView iv_mb_test;
    /**
     * Factor handed to applyScaleToView: each panel switch resets it to 1 and recomputes it from
     * flRoot's height only once cl_bottom has a measured height, so before the first layout it
     * stays 1.
     */
    public float scale = 1;
    public Bitmap originBitmap;//原图
    public Bitmap currentBitmap;//当前展示的图片bitmap
    /**
     * Replaced by the chosen sky's bytes on template select, by the re-encoded filter result on
     * filter select, and by a history entry's bytes on undo or redo; snapshots store this array.
     */
    public byte[] imageBytes;//当前展示的图片bytes
    @BindView(R.id.rl_size)
    public RecyclerView rl_size;
    @BindView(R.id.rl_beauty_left)
    public RecyclerView rl_beauty_left;
    @BindView(R.id.rl_mb)
    public RecyclerView rl_mb;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_beauty)
    public TextView tv_beauty;
    @BindView(R.id.tv_cut)
    public TextView tv_cut;
    @BindView(R.id.tv_mb)
    public TextView tv_mb;
    @BindView(R.id.cl_top)
    public ConstraintLayout cl_top;
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.cl_black_top)
    public ConstraintLayout cl_black_top;
    @BindView(R.id.cl_black_left)
    public ConstraintLayout cl_black_left;
    @BindView(R.id.cl_black_bottom)
    public ConstraintLayout cl_black_bottom;
    @BindView(R.id.cl_black_right)
    public ConstraintLayout cl_black_right;
    @BindView(R.id.cl_full)
    public ConstraintLayout cl_full;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.cl_mb)
    public ConstraintLayout cl_mb;

    @BindView(R.id.iv_back_left)
    public ImageView iv_back_left;
    @BindView(R.id.iv_back_right)
    public ImageView iv_back_right;

    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    /**
     * Size that feeds cl_image's dimensionRatio as "w:h": taken from originBitmap in initView,
     * from the crop result, and from history entries on undo or redo.
     */
    public int imageWidth;
    public int imageHeight;
    /**
     * cl_image's height and width when the crop panel opened; aspect option 0 reuses them to keep
     * the picture's current shape.
     */
    public int cropHeight;
    public int cropWidth;

    /**
     * Set to 1 when the crop panel opens, so the crop result's pixel size is used unchanged as the
     * new w:h.
     */
    public float displayRatio;
    public int screenHeight;
    public int screenWidth;
    /**
     * Center of the editing area above the 149dp crop panel, measured against by moveBackground;
     * centerY is recomputed once cl_full has been laid out.
     */
    public int centerX;
    public int centerY;


    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.tv_filter_num)
    public TextView tv_filter_num;
    @BindView(R.id.seek_bar_filter)
    public RangeSeekBar seek_bar_filter;

    public String filterName;//当前应用的滤镜的名字
    public int filterType;//当前应用的滤镜的类型


    /**
     * Set true when cl_black_top has a height; the panel's layout listener then keeps it only if
     * the test view (v_beauty_test or v_mb_test) ends up with a width.
     */
    public boolean widthIsBig;//图片比例是否宽于底部区域

    /**
     * Either 0, or -39dp in the filter panel and -27dp in the template panel when widthIsBig
     * holds; the matching close handlers add it back when computing the restore scale.
     */
    public int bottomOffset = 0;//底部区域在高度不匹配时的高度修正
    @BindView(R.id.tv_water)
    public ImageView tv_water;

    /**
     * Every showLoading replaces it. Background work checks isShow() before applying a result, so
     * once the dialog is closed, by the timeout or elsewhere, later results are dropped.
     */
    public AnyLayer loadingLayer;//加载提示框
    public long lastClickTime;//最近一次点击的时间



    /**
     * Slot count for skyUrls and skyBytesList: slot 0 is the first sky, slots 1 to 6 start as
     * placeholders.
     */
    public int skyCount = 7;


    public boolean needScale = true;//当前是否需要缩放


    public String userPicturePath;
    //天空图片地址
    public String defaultSkyUrl = ApiSettings.baseUrl() + "/comm/sky_0.jpg";
    public String skyUrl1 = ApiSettings.baseUrl() + "/comm/sky_1.jpg";
    public String skyUrl2 = ApiSettings.baseUrl() + "/comm/sky_2.jpg";
    public String skyUrl3 = ApiSettings.baseUrl() + "/comm/sky_3.jpg";
    public String skyUrl4 = ApiSettings.baseUrl() + "/comm/sky_4.jpg";
    public String skyUrl5 = ApiSettings.baseUrl() + "/comm/sky_5.jpg";
    public String skyUrl6 = ApiSettings.baseUrl() + "/comm/sky_6.jpg";
    /**
     * URL of the sky already generated for slot 0, read from prefs in initView and downloaded
     * there.
     */
    public String firstSkyUrl;


    /**
     * Slots 1 to 6 map to their replacement-sky URL; any other index, 0 included, falls back to
     * defaultSkyUrl, e.g. 3 gives skyUrl3 and 7 gives defaultSkyUrl.
     */
    public final String getSkyUrl(int skyIndex) {
        switch (skyIndex) {
            case 1:
                return skyUrl1;
            case 2:
                return skyUrl2;
            case 3:
                return skyUrl3;
            case 4:
                return skyUrl4;
            case 5:
                return skyUrl5;
            case 6:
                return skyUrl6;
        }
        return defaultSkyUrl;
    }

    /**
     * Result URL per slot, index-aligned with skyBytesList; the text "1" marks a slot with nothing
     * generated yet, which makes switchSky request it from the server.
     */
    public List<String> skyUrls = new ArrayList<>();
    /**
     * Encoded sky image per slot; stays empty until the first sky downloads, then holds skyCount
     * entries with null for slots not fetched yet.
     */
    public List<byte[]> skyBytesList = new ArrayList<>();

    /**
     * Used when the template panel opens; before the first sky has loaded the list is empty and
     * the view is left unchanged.
     */
    public final void showFirstImage() {
        if (skyBytesList.size() > 0) {
            currentBitmap = ImageUtils.getBitmap(skyBytesList.get(0), 0);
            iv_bg.setImageBitmap(currentBitmap);
        }
    }

    /**
     * Slot last shown in the template panel, set by switchSky for cached slots and by
     * SkyChangeApplyRunnable for fetched ones; iv_mb_select commits its bytes.
     */
    public int templateIndex;//当前模板下标


    /**
     * Undo history of SkyData snapshots; entries past currentPos are cut off whenever a new one is
     * added.
     */
    public List<SkyData> skyDataList = new ArrayList<>();

    /**
     * View state captured in snapshots: zoomScale is applied to flZone's scale, the offsets to
     * iv_bg's translation.
     */
    public float zoomScale = 1;
    public float offsetX = 0;
    public float offsetY = 0;


    /**
     * Cuts the history to its first currentPos entries, dropping any redo steps, then appends a
     * snapshot of the current bytes, size, zoom and offsets. With needPlus1 the snapshot counts as
     * committed: currentPos moves past it and maxPos one further, leaving room for the live state,
     * which undo pushes later. Example: 2 entries with currentPos 2 become 3 entries, currentPos
     * 3, maxPos 4. Callers push before changing the picture, so the entry holds the pre-edit
     * state.
     */
    public final void addSkyData(boolean needPlus1) {

        Log.e("skyDataList", "skyDataList" + skyDataList.size());
        Log.e("skyDataList", "skyDataList" + currentPos);
        //丢弃当前位置之后的回退记录
        skyDataList = skyDataList.subList(0, currentPos);
        Log.e("skyDataList", "skyDataList" + skyDataList.size());
        SkyData data = new SkyData();
        data.setOffsetX(offsetX);
        data.setOffsetY(offsetY);
        data.setImageBytes(imageBytes);
        data.setImageHeight(imageHeight);
        data.setImageWidth(imageWidth);
        data.setZoomScale(zoomScale);
        // The index is the entry's position in the list at insertion time.
        data.setIndex(skyDataList.size());
        skyDataList.add(data);
        if (needPlus1) {
            currentPos = skyDataList.size();
            maxPos = currentPos + 1;
            iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
            iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
        }

        Log.e("aswz", "maxPos=" + maxPos);
        Log.e("aswz", "pos=" + currentPos);
        Log.e("aswz", "skyDataList.size()=" + skyDataList.size());

    }

    /**
     * currentPos is the entry shown and maxPos - 1 the last position redo can reach; the start
     * values 0 and 1 leave nothing to undo or redo.
     */
    public int currentPos = 0;
    public int maxPos = 1;
    @Override
    public int getLayout() {
        return R.layout.activity_sky;
    }

    /**
     * One handler for every panel and history button, switched on the view id.
     */
    @OnClick({R.id.tv_mb, R.id.tv_cut, R.id.tv_beauty,
            R.id.iv_close, R.id.iv_save, R.id.iv_beauty_select, R.id.iv_beauty_close,
            R.id.iv_mb_select, R.id.iv_mb_close, R.id.iv_cut_close, R.id.iv_cut_select,
            R.id.iv_back_left, R.id.iv_back_right
    })
    public void onViewClicked(View view) {

        // Clicks within 500 ms of the last accepted one are ignored without resetting the clock,
        // e.g. a tap at 1200 ms after one accepted at 1000 ms does nothing.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            // Undo: restores the previous snapshot's bytes, zoom, translation and ratio, and
            // updates both arrow icons.
            case R.id.iv_back_left:
                Log.e("aswz", "pos=" + currentPos);
                Log.e("aswz", "skyDataList.size()=" + skyDataList.size());
                if (currentPos == 0) {
                    return;
                }
                //当前状态还未入栈时，先把当前数据入栈
                if (maxPos > skyDataList.size() && currentPos == maxPos - 1) {
                    addSkyData(false);
                }
                // Example after one edit (1 entry, currentPos 1, maxPos 2): the live state is
                // pushed as entry 1, currentPos drops to 0 and the pre-edit entry 0 is shown.
                currentPos--;
                iv_back_right.setImageResource(R.mipmap.icon_back_right_s);
                if (currentPos == 0) {
                    iv_back_left.setImageResource(R.mipmap.icon_back_left_n);
                }
                SkyData backData = skyDataList.get(currentPos);
                imageBytes = backData.getImageBytes();
                // The restored picture also becomes the filter base, so a later filter starts from
                // it.
                filteredBitmap = ImageUtils.getBitmap(imageBytes, 0);
                iv_bg.setImageBitmap(filteredBitmap);
                //将各种缩放像素偏移等重置
                zoomScale = backData.getZoomScale();
                flZone.setScaleX(zoomScale);
                flZone.setScaleY(zoomScale);

                offsetX = backData.getOffsetX();
                offsetY = backData.getOffsetY();


                ViewPropUtils.setTranslationX(iv_bg, offsetX);
                ViewPropUtils.setTranslationY(iv_bg, offsetY);


                // The "w:h" ratio, e.g. "1080:1440", is rewritten only when the snapshot's size
                // differs from the current one.
                if (imageHeight != backData.getImageHeight() || imageWidth != backData.getImageWidth()) {
                    imageWidth = backData.getImageWidth();
                    imageHeight = backData.getImageHeight();
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                    String r1 = imageWidth + ":" + imageHeight;
                    params1.dimensionRatio = r1;
                    cl_image.setLayoutParams(params1);
                }

                break;
            // Redo: walks forward through entries already pushed and stops at maxPos - 1, which
            // after an undo is the pushed live state.
            case R.id.iv_back_right:
                Log.e("aswz", "pos=" + currentPos);
                Log.e("aswz", "skyDataList.size()=" + skyDataList.size());

                if (currentPos >= maxPos - 1) {
                    return;
                }
                iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
                currentPos++;
                if (currentPos == maxPos - 1) {
                    iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
                }

                SkyData nextData = skyDataList.get(currentPos);
                imageBytes = nextData.getImageBytes();
                filteredBitmap = ImageUtils.getBitmap(imageBytes, 0);
                iv_bg.setImageBitmap(filteredBitmap);
                //将各种缩放像素偏移等重置
                zoomScale = nextData.getZoomScale();
                flZone.setScaleX(zoomScale);
                flZone.setScaleY(zoomScale);

                offsetX = nextData.getOffsetX();
                offsetY = nextData.getOffsetY();

                ViewPropUtils.setTranslationX(iv_bg, offsetX);
                ViewPropUtils.setTranslationY(iv_bg, offsetY);

                if (imageHeight != nextData.getImageHeight() || imageWidth != nextData.getImageWidth()) {
                    imageWidth = nextData.getImageWidth();
                    imageHeight = nextData.getImageHeight();
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                    String r1 = imageWidth + ":" + imageHeight;
                    params1.dimensionRatio = r1;
                    cl_image.setLayoutParams(params1);
                }


                break;


            // Users for whom isVip() is false save with isShowWater true; the flag decides which
            // screen opens after saving.
            case R.id.iv_save:
                BitmapUtils.logEvent(SkyActivity.this, "049_.1.0.0_function18");
                if (!BitmapUtils.isVip()) {
                    saveToAlbum(true);
                } else {
                    saveToAlbum(false);

                }
                break;
            case R.id.iv_close:
                // The screen closes only if the dialog is confirmed.
                PermissionHelper.showGiveUpDialog(this, cl_full, "放弃编辑图片", new PermissionHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });
                break;
            // Confirms the filter panel. With a filter applied (filterType not 0), the shown
            // result becomes the new base and a history entry with the pre-filter bytes is pushed,
            // while ban_click blocks taps until the result is encoded into imageBytes on a worker
            // thread.
            case R.id.iv_beauty_select:
                if (filterType != 0) {//应用了滤镜时需要保存当前回退数据
                    filteredBitmap = currentBitmap;
                    ban_click.setVisibility(View.VISIBLE);
                    addSkyData(true);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            //缓存图片
                            if (filteredBitmap != null) {
                                // imageBytes is assigned on the worker thread, after the snapshot
                                // above has already stored the old bytes.
                                imageBytes = ImageUtils.bitmap2Bytes(filteredBitmap);
                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Posted back to the UI thread; the null check guards against
                                    // ban_click being null by the time this runs.
                                    if (ban_click != null) {
                                        ban_click.setVisibility(View.INVISIBLE);
                                    }


                                }
                            });
                        }
                    }).start();
                }


                // Back to the base view: the bottom area returns to 81dp, and applyScaleToView
                // with repair true puts back iv_bg's stored size while scaling its translation.
                setBottomBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                scale = 1;
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                params.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    // E.g. flRoot 2000 px, 39dp = 117 px and bottomOffset 0 give scale 2117 / 2000
                    // ≈ 1.06; with bottomOffset -117 it is exactly 1.
                    scale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39) + bottomOffset) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(params);
                applyScaleToView(scale, needScale, true);


                break;
            // Cancels the filter panel with the same layout restore, then shows the base
            // filteredBitmap again instead of the previewed filter.
            case R.id.iv_beauty_close:
                //返回
                setBottomBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                scale = 1;
                ViewGroup.MarginLayoutParams adapterLayoutParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                adapterLayoutParams.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    scale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39) + bottomOffset) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(adapterLayoutParams);
                applyScaleToView(scale, needScale, true);
                iv_bg.setImageBitmap(filteredBitmap);
                Log.e("asf", filteredBitmap.getWidth() + "w");
                break;

            // Opens the filter panel at "no filter": filterType 0, slider hidden, list scrolled to
            // the top, and a base bitmap decoded from imageBytes if none exists.
            case R.id.tv_beauty:
                if (firstTab) {
                    firstTab = false;
                }
                setBottomBackground(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_beauty.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                filterType = 0;
                beautyAdapter.setSelectedPosition(filterType);
                tv_filter_num.setVisibility(View.INVISIBLE);
                seek_bar_filter.setVisibility(View.INVISIBLE);
                rl_beauty_left.scrollToPosition(0);


                //检查当前是否有滤镜效果图，如果没有的话就用原图展示
                if (filteredBitmap == null) {
                    filteredBitmap = ImageUtils.getBitmap(imageBytes, 0);
                }
                currentBitmap = filteredBitmap;
                Log.e("asf", filteredBitmap.getWidth() + "w");
                scale = 1;
                // A height on cl_black_top means bars above and below the image; iv_beauty_test
                // then gets cl_image's current ratio, so the listener below can check
                // v_beauty_test's width.
                if (cl_black_top.getHeight() > 0) {
                    widthIsBig = true;
                    int cl_w = cl_image.getWidth();
                    int cl_h = cl_image.getHeight();
                    ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) iv_beauty_test.getLayoutParams();
                    String r1 = cl_w + ":" + cl_h;
                    params1.dimensionRatio = r1;//现在的原图比例
                    iv_beauty_test.setLayoutParams(params1);

                } else {
                    widthIsBig = false;
                }

                // Sizing runs on the next layout pass so the ratio change above has taken effect;
                // the listener removes itself, so it runs once per panel opening.
                cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (iv_bg == null) {
                            return;
                        }
                        cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (widthIsBig) {
                            int v_w = v_beauty_test.getWidth();
                            if (v_w <= 0) {
                                widthIsBig = false;
                            }
                            Log.e("asfasf1", "widthIs");
                        }

                        Log.e("asfasf1", "widthIsBig=" + widthIsBig);

                        //底部区域需要改变大小
                        bottomOffset = 0;
                        if (widthIsBig) {
                            bottomOffset += (-SizeUtils.dp2px(39));
                        }
                        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                        // Panel height is 188dp, or 149dp when widthIsBig (188 - 39).
                        params.height = SizeUtils.dp2px(188) + bottomOffset;


                        if (cl_bottom.getHeight() > 0) {
                            // Shrinks iv_bg for the taller panel: flRoot 2000 px with 39dp = 117
                            // px and offset 0 gives 1883 / 2000 ≈ 0.94; with widthIsBig the offset
                            // cancels and scale is 1.
                            scale = (float) (flRoot.getHeight() - SizeUtils.dp2px(39) - bottomOffset) / flRoot.getHeight();
                        }

                        cl_bottom.setLayoutParams(params);

                        needScale = true;
                        // Below screenHeight - 188dp the picture already fits above the panel.
                        if (cl_image.getHeight() > 0 && cl_image.getHeight() < (screenHeight - SizeUtils.dp2px(188))) {
                            //图片高度小于编辑区域的高度时不缩放
                            needScale = false;
                        }
                        Log.e("asf1as", "needScale=" + needScale);
                        applyScaleToView(scale, needScale, false);

                    }
                });

                break;

            // Opens the crop panel: the overlay gets cl_image's exact size and a blank bitmap of
            // that size, so crop coordinates are cl_image pixels; aspect option 0 is preselected
            // and iv_bg is not resized (needScale false).
            case R.id.tv_cut:

                if (firstTab) {
                    firstTab = false;
                }
                setBottomBackground(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_cut.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                cropImage.setVisibility(View.VISIBLE);
                scale = 1;

                ViewGroup.MarginLayoutParams bottomParams = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                bottomParams.height = SizeUtils.dp2px(149);
                cl_bottom.setLayoutParams(bottomParams);

                needScale = false;

                cropHeight = cl_image.getHeight();
                cropWidth = cl_image.getWidth();
                displayRatio = 1;


                //让cropImage和图片一样大
                ViewGroup.MarginLayoutParams params1 = (ConstraintLayout.LayoutParams) cropImage.getLayoutParams();
                params1.height = cropHeight;
                params1.width = cropWidth;
                cropImage.setLayoutParams(params1);

                Bitmap cropBitmap = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                cropImage.setBitmap(cropBitmap, cropWidth, cropHeight);


                sizeAdapter.setSelectedPosition(0);

                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(cropWidth, cropHeight);
                Log.e("asfa3s1", "w=" + cropWidth + " h=" + cropHeight);
                applyScaleToView(scale, needScale, false);


                break;

            // Cancels cropping; needScale is still false from opening the panel, so iv_bg keeps
            // its size.
            case R.id.iv_cut_close:
                setBottomBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                scale = 1;

                ViewGroup.MarginLayoutParams params2 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                params2.height = SizeUtils.dp2px(81);
                cl_bottom.setLayoutParams(params2);
                applyScaleToView(scale, needScale, true);

                break;

            // Applies the crop: history is pushed first, iv_bg is shifted by the crop's top-left
            // position, cl_image takes the cropped ratio and flZone zooms so the crop fills the
            // editing area.
            case R.id.iv_cut_select:
                addSkyData(true);

                setBottomBackground(true);

                // Only this bitmap's width and height are used below.
                Bitmap cropedBitmap = cropImage.getCroppedImage();


                //根据裁剪区域在根节点上的坐标移动背景
                moveBackground((int) (cropImage.getCropX() + cl_black_left.getWidth()),
                        (int) (cropImage.getCropY() + cl_black_top.getHeight()));

                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                scale = 1;

                ViewGroup.MarginLayoutParams params3 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                params3.height = SizeUtils.dp2px(81);
                cl_bottom.setLayoutParams(params3);
                applyScaleToView(scale, needScale, true);

                //裁剪图片的宽高，除以比例就是原图的宽高
                int w = (int) (cropedBitmap.getWidth() / displayRatio);
                // With displayRatio 1 this is the crop's own size, e.g. a 600 x 450 crop sets the
                // ratio "600:450".
                int h = (int) (cropedBitmap.getHeight() / displayRatio);

                ConstraintLayout.LayoutParams imageParams = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                String ratio = w + ":" + h;
                imageParams.dimensionRatio = ratio;
                cl_image.setLayoutParams(imageParams);
                imageWidth = w;
                imageHeight = h;

                // Height-to-width ratios of the editing area and of the crop: a 1080-wide screen
                // with 1920 px left above the panel gives 1.78, and a 500 x 500 crop gives 1.0.
                float cub2 = (float) (screenHeight - SizeUtils.dp2px(149)) / screenWidth;
                float cub3 = (float) cropedBitmap.getHeight() / cropedBitmap.getWidth();


                //缩放比例是相对于当前图片自身的大小进行缩放的
                float fixScale = 1;
                // With the area taller than the crop, as in that example, the crop fills the
                // width: fixScale = 1080 / 500 = 2.16. Otherwise it fills the height. A zero size
                // leaves fixScale at 1.
                if (cub2 > cub3) {
                    //显示区域更长，铺满宽度
                    if (w > 0) {
                        fixScale = (float) screenWidth / w;
                    }

                } else {
                    //否则铺满高度
                    if (h > 0) {
                        fixScale = (float) (screenHeight - SizeUtils.dp2px(149)) / h;
                    }
                }
                // The factor multiplies the current zoom, so repeated crops compound; snapshots
                // store the product.
                zoomScale = flZone.getScaleX() * fixScale;

                flZone.setScaleX(flZone.getScaleX() * fixScale);
                flZone.setScaleY(flZone.getScaleY() * fixScale);

                break;

            // Opens the template panel and requests slot 0.
            case R.id.tv_mb:
                if (firstTab) {
                    firstTab = false;
                }
                resetLayoutLocal(true);

                break;

            // Leaves the template panel without committing; the size check keeps it open until the
            // first sky exists.
            case R.id.iv_mb_close:
                //至少有一个模板才能关闭
                if (skyBytesList.size() == 0) {
                    return;
                }
                setBottomBackground(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                scale = 1;
                ViewGroup.MarginLayoutParams adapterLayoutParams2 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                adapterLayoutParams2.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    scale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27) + bottomOffset) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(adapterLayoutParams2);
                applyScaleToView(scale, needScale, true);
                // Shows the base picture again in place of the previewed sky.
                restoreOriginal();
                break;


            // Commits the shown sky. The snapshot is taken first, so it keeps the previous bytes.
            // Then the shown bitmap becomes the filter base, imageBytes takes the slot's bytes,
            // and the slot is stored under skyMbSelect.
            case R.id.iv_mb_select:
                //至少有一个模板才能选择
                if (skyBytesList.size() == 0) {
                    return;
                }
                BitmapUtils.logEvent(SkyActivity.this, "048_.1.0.0_function17");
                addSkyData(true);

                filteredBitmap = currentBitmap;

                imageBytes = skyBytesList.get(templateIndex);

                setBottomBackground(true);

                PrefsUtils.putInt("skyMbSelect", templateIndex);

                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                scale = 1;
                ViewGroup.MarginLayoutParams params2_ = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                params2_.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    scale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27) + bottomOffset) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(params2_);
                applyScaleToView(scale, needScale, true);


                break;
        }
    }

    //滤镜保存项
    public Bitmap filteredBitmap;


    /**
     * Each slider move re-renders filterName from the unchanged base filteredBitmap, so strengths
     * replace each other instead of stacking. leftValue is truncated, e.g. 72.8 applies and shows
     * 72.
     */
    public final void setupFilterSeekBar() {
        seek_bar_filter.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
                Log.e("safsa", "11");
                if (filteredBitmap == null || tv_filter_num == null) {
                    return;
                }
                if (filterName.equals("")) {
                    return;
                }
                int current_pValue = (int) leftValue;
                Log.e("safsa", "22=" + current_pValue);

                currentBitmap = FilterProcessor.applyFilter(SkyActivity.this, filteredBitmap, filterName, current_pValue);
                iv_bg.setImageBitmap(currentBitmap);

                tv_filter_num.setText("" + current_pValue);

            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar view, boolean isFromUser) {

            }
        });
    }




    /**
     * position indexes the crop size options: 1 frees the box and every other value locks it. 0
     * keeps cl_image's shape, and 2 to 6 use fixed ratios (10:10, 30:40, 50:30, 90:160, 160:90). A
     * value above 6 locks whatever ratio was set before.
     */
    public void setCropAspect(int position) {
        if (position != 1) {
            cropImage.setFixedAspectRatio(true);
        }
        switch (position) {
            case 0:

                cropImage.setAspectRatio(cropWidth, cropHeight);
                break;


            case 1:
                cropImage.setFixedAspectRatio(false);
                break;


            case 2:
                cropImage.setAspectRatio(10, 10);
                break;



            case 3:
                cropImage.setAspectRatio(30, 40);
                break;

            case 4:
                cropImage.setAspectRatio(50, 30);
                break;
            case 5:
                cropImage.setAspectRatio(90, 160);
                break;

            case 6:
                cropImage.setAspectRatio(160, 90);
                break;
        }

    }


    /**
     * A slot with a URL shows its cached bytes at once. A slot marked "1" opens the loading
     * dialog, starts a 7 s timeout and runs SkyChangeTask on a worker thread with the user image
     * URL from prefs and the slot's replacement URL.
     */
    public void switchSky(int skyIndex) {
        //"1"表示该天空还未生成
        if (!skyUrls.get(skyIndex).equals("1")) {
            // Cached slots set templateIndex here; fetched slots get it in SkyChangeApplyRunnable.
            templateIndex = skyIndex;
            currentBitmap = ImageUtils.getBitmap(skyBytesList.get(skyIndex), 0);
            iv_bg.setImageBitmap(currentBitmap);


        } else {


            showLoading("正在替换中");


            // Ticks are ignored, and SkyChangeTask cancels the timer once it parses a reply. If
            // the timer fires first, the dialog closes with a retry message, and results arriving
            // later are dropped by their isShow() checks.
            countDownTimer = new CountDownTimer(7000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                }

                @Override
                public void onFinish() {

                    if (loadingLayer != null) {
                        if (loadingLayer.isShow()) {
                            loadingLayer.dismiss();
                        }
                    }
                    BitmapUtils.showToast(SkyActivity.this, getResources().getString(R.string.try_again));

                }
            };
            countDownTimer.start();
            String skyUrl = getSkyUrl(skyIndex);

            Map<String, String> params = new HashMap<>();
            // Empty when nothing is stored under userSkyUrl.
            String userSkyUrl = PrefsUtils.getString("userSkyUrl", "");
            params.put("ImageURL", userSkyUrl);
            params.put("ReplaceImageURL", skyUrl);
            new Thread(new SkyChangeTask(SkyActivity.this, "ChangeSky", params, skyIndex)).start();


        }

    }



    /**
     * Timeout of the latest sky request; SkyChangeTask cancels it from its worker thread.
     */
    public CountDownTimer countDownTimer;


    public boolean firstTab = true;


    /**
     * Unlock flow for a sky slot. Completing the ad and closing it both record skyAdOver plus the
     * index (e.g. skyAdOver3), select the slot, block taps for 1 s and play the tips animation.
     * After 2.1 s more they hide the tips and call switchSky.
     */
    public void showAdForSky(final int skyIndex) {
        PermissionHelper.showUnlockDialog(this, skyIndex, 5, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.putBoolean("skyAdOver" + skyIndex, true);
                mbAdapter.setSelectedPosition(skyIndex);
                ban_click.setVisibility(View.VISIBLE);
                // new Handler() posts to the looper of the thread running this callback.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }

                        showTipsAnimationLocal();

                        // Fires 2100 ms after the tips appear, past the 500 ms pop-in and the step
                        // started 500 ms after it ends.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }

                                // switchSky runs only while the tips view still exists.
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();

                                    switchSky(skyIndex);

                                }


                            }
                        }, 1600 + 500);
                    }
                }, 1000);


            }

            // Closing the ad unlocks the slot the same way as completing it.
            @Override
            public void onAdClose() {
                PrefsUtils.putBoolean("skyAdOver" + skyIndex, true);
                mbAdapter.setSelectedPosition(skyIndex);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }

                        showTipsAnimationLocal();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }

                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                    switchSky(skyIndex);
                                }


                            }
                        }, 1600 + 500);
                    }
                }, 1000);

            }
        });

    }


    /**
     * Same unlock flow for a filter, stored as filterAdOver plus the position. The filter is
     * applied at once, so the delayed steps only show and hide the tips.
     */
    public void showAdForFilter(final int position, final String filterName) {
        PermissionHelper.showUnlockDialog(this, position, 8, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.putBoolean("filterAdOver" + position, true);
                beautyAdapter.setSelectedPosition(position);
                applyFilter(position, filterName);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }

                        showTipsAnimationLocal();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }

                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }

                            }
                        }, 1600 + 500);
                    }
                }, 1000);

            }

            @Override
            public void onAdClose() {
                PrefsUtils.putBoolean("filterAdOver" + position, true);
                beautyAdapter.setSelectedPosition(position);
                applyFilter(position, filterName);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }

                        showTipsAnimationLocal();

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {

                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }

                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }

                            }
                        }, 1600 + 500);
                    }
                }, 1000);

            }
        });

    }


    /**
     * Stores the first downloaded sky: it becomes the filter base, imageBytes and slot 0, and
     * slots 1 to skyCount - 1 get null so skyBytesList lines up with skyUrls. A null bitmap leaves
     * the list empty, which keeps the template panel's close and select buttons inactive.
     */
    public final void setOriginBitmapLocal(Bitmap bitmap){
        filteredBitmap = bitmap;
        if (filteredBitmap != null) {
            Log.e("saf21", "33");
            imageBytes = ImageUtils.bitmap2Bytes(filteredBitmap);
            Log.e("saf21", "44");

            skyBytesList.add(imageBytes);

            //其余天空位置先占位
            for (int i = 1; i < skyCount; i++) {
                skyBytesList.add(null);
            }
        }

    }


    /**
     * Pops ll_tips from 30% to full size in 500 ms and sets up a d_2 on iv_tips 100 ms in. 500 ms
     * after the pop ends, it hands ll_tips to particleSmasher if the tips are still visible and
     * measured.
     */
    public final void showTipsAnimationLocal() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator xScale = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator yScale = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        xScale.setDuration(500);
        yScale.setDuration(500);

        AnimatorSet set = new AnimatorSet();
        set.play(xScale).with(yScale); // 同时执行
        set.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Views may be gone when this delayed step runs.
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                d_2 burst = new d_2(SkyActivity.this, 130, R.drawable.circle_white_8, 450L);
                burst.c(0.2f, 0.35f);
                burst.b(0.8f, 1.3f);
                burst.a(0.0001f, 90);
                burst.a(90f, 180f);
                burst.a(200L, new AccelerateInterpolator());
                burst.b(iv_tips, 100);

            }
        }, 100);

        // Added after start(); the set is still running then, so its end is still reported here.
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {


            }

            @Override
            public void onAnimationEnd(Animator animation) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE && particleSmasher != null) {
                            Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                            // A zero size means ll_tips has not been measured yet, and the step is
                            // skipped.
                            if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {

                                f.k.a.a bounce = particleSmasher.d(ll_tips);
                                bounce.a(1);
                                bounce.a(1.3f);
                                bounce.b(6f);
                                bounce.d();
                            }
                        }
                    }
                }, 16 + 484);


            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });


    }

    public final void clearPendingLocal() {
    }

    /**
     * Each call restarts a 2 s fade-out of ll_filter_tip and makes it visible as the fade begins.
     */
    public final void showFilterTip() {

        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        if (ll_filter_tip != null) {
                            ll_filter_tip.setVisibility(View.VISIBLE);
                        }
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
                })
                .playOn(ll_filter_tip);

    }


    /**
     * Snapshot-and-save helper; it works through the enclosing activity for the gallery write, the
     * file scan and UI calls.
     */
    public class PhotoSaver {

        public PhotoSaver(Context context) {
        }

        /**
         * Cuts the given rectangle out of a snapshot of the view. The snapshot is taken on the
         * calling thread; the gallery write happens on a worker thread. callback runs only if
         * saving succeeds, and on an IOException the loading dialog is closed with a message.
         */
        public void saveCapture(View view, int beginX, int beginY, int width, int height, DoneCallback callback) throws ParseException {
            // The whole view is drawn, then only the rectangle is kept. From saveToAlbum that is
            // cl_image inside flRoot, e.g. bars of 60 px left and 200 px top with a 960 x 1280
            // image clip (60, 200, 960, 1280).
            Bitmap capture = ImageUtils.clip(ImageUtils.view2Bitmap(view), beginX, beginY, width, height);
            Log.e("asfa", "2");

            // File name is the bitmap's toString plus .png, also stored under mattingSaveFileName.
            String fileName = capture.toString() + ".png";
            PrefsUtils.putString("mattingSaveFileName", fileName);

            Log.e("asfa", "3");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // The capture's bytes are kept in AppState.imageData before the gallery
                        // write.
                        AppState.imageData = BitmapUtils.bitmapToBytes(capture);
                        BitmapUtils.saveToGallery(capture, fileName, SkyActivity.this);
                        Log.e("asfa", "4");
                        //刷新相册
                        BitmapUtils.scanFile(SkyActivity.this, BitmapUtils.getStoragePath() + "/Pictures/" + fileName);
                        // callback runs on this worker thread; SaveDoneListener moves its work to
                        // the UI thread.
                        callback.onDone();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // Failure cleanup touches views, so it is posted to the UI thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingLayer != null) {
                                    if (loadingLayer.isShow()) {
                                        loadingLayer.dismiss();
                                    }
                                }
                                BitmapUtils.showToast(SkyActivity.this, "存入相册失败");
                            }
                        });

                    }


                }
            }).start();

        }
    }

    /**
     * Fills both sky lists to skyCount slots and downloads the first sky while ban_click blocks
     * taps. It also sizes the views to the user's picture and registers the layout listener that
     * opens the template panel.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        addScaleTouch(tv_mb);
        addScaleTouch(tv_cut);
        addScaleTouch(tv_beauty);
        addScaleTouch(iv_close);
        addScaleTouch(iv_save);
        getSwipeBackLayout().setEnableGesture(false);
        userPicturePath = PrefsUtils.getString("userSkyPicture", "");

        firstSkyUrl = PrefsUtils.getString("firstSkyUrl", "");


        // Slot 0 gets the first sky's URL; slots 1 to 6 get "1" below.
        skyUrls.add(firstSkyUrl);
        addScaleTouch(iv_back_left);
        addScaleTouch(iv_back_right);

        for (int i = 1; i < skyCount; i++) {
            skyUrls.add("1");
        }

        particleSmasher = new ParticleSmasher(this);

        originBitmap = ImageUtils.getBitmap(userPicturePath);
        ban_click.setVisibility(View.VISIBLE);

        // The result is applied through runOnUiThread. A failed download marks slot 0 as "1", so
        // choosing it requests a fresh sky.
        BitmapUtils.loadBitmap(firstSkyUrl, new BitmapUtils.ImageCallback() {
            @Override
            public void onBitmapLoaded(Bitmap localBitmap) {
                if (ban_click == null) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        ban_click.setVisibility(View.INVISIBLE);
                        if (localBitmap != null) {
                            iv_bg.setImageBitmap(localBitmap);
                            setOriginBitmapLocal(localBitmap);
                        } else {
                            // slot 0 has nothing to show: choosing it asks the server again
                            skyUrls.set(0, "1");
                        }
                    }
                });

            }
        });


        iv_bg.setImageBitmap(originBitmap);


        // Both views get the picture's ratio, e.g. a 3000 x 4000 photo gives "3000:4000".
        ConstraintLayout.LayoutParams params2 = (ConstraintLayout.LayoutParams) iv_none_bg.getLayoutParams();
        imageWidth = originBitmap.getWidth();
        imageHeight = originBitmap.getHeight();
        String ratio = imageWidth + ":" + imageHeight;


        params2.dimensionRatio = ratio;//原图的比例
        iv_none_bg.setLayoutParams(params2);

        ConstraintLayout.LayoutParams params3 = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
        params3.dimensionRatio = ratio;//原图的比例
        cl_image.setLayoutParams(params3);

        sizeAdapter = new SizeAdapter(this);
        rl_size.setAdapter(sizeAdapter);

        beautyAdapter = new BeautyAdapter(this);
        rl_beauty_left.setAdapter(beautyAdapter);

        mbAdapter = new MbAdapter2(this);
        rl_mb.setAdapter(mbAdapter);


        // Placeholder until the crop panel gives the overlay cl_image's real size.
        Bitmap default_Bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropImage.setBitmap(default_Bitmap, 200, 200);
        cropImage.setGuidelines(2);
        cropImage.setFixedAspectRatio(false);

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Display size; screenHeight is replaced by cl_full's height after the first layout.
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        centerX = screenWidth / 2;
        // E.g. a 2340 px display with 149dp = 447 px gives centerY (2340 - 447) / 2 = 946.
        centerY = (screenHeight - SizeUtils.dp2px(149)) / 2;


        setBottomBackground(true);
        cl_base.setVisibility(View.VISIBLE);
        cl_beauty.setVisibility(View.INVISIBLE);
        cl_cut.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.INVISIBLE);


        // The layout listener opens the template panel, so the screen starts there.
        setupLayoutListener();
        setupFilterSeekBar();


    }

    /**
     * 按比例缩放iv_bg
     *
     * @param repair 为true时恢复缩放前保存的宽高
     */
    public final void applyScaleToView(float scale, boolean needScale, boolean repair) {
        // With needScale false nothing happens. repair false stores iv_bg's size and scales it,
        // and repair true restores the stored size. Both scale the translation, e.g. 1000 x 1500
        // at 0.94 becomes 940 x 1410, and a 50 px shift becomes 47.
        if (needScale) {
            if (iv_bg != null) {
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();
                int finalWidth = 0;
                int finalHeight = 0;
                if (!repair) {
                    saveWidth = iv_bg.getWidth();
                    saveHeight = iv_bg.getHeight();
                    //修改图片宽、高
                    finalHeight = (int) (iv_bg.getHeight() * scale);
                    finalWidth = (int) (iv_bg.getWidth() * scale);
                } else {
                    finalWidth = saveWidth;
                    finalHeight = saveHeight;
                }
                layoutParams.width = finalWidth;
                layoutParams.height = finalHeight;
                iv_bg.setLayoutParams(layoutParams);
                ViewPropUtils.setTranslationX(iv_bg, ViewPropUtils.getTranslationX(iv_bg) * scale);
                ViewPropUtils.setTranslationY(iv_bg, ViewPropUtils.getTranslationY(iv_bg) * scale);


            }
        }

    }

    /**
     * iv_bg's size from the last non-repair call, put back by repair calls.
     */
    public int saveWidth;//缩放前的iv_bg宽
    public int saveHeight;//缩放前的iv_bg高


    /**
     * 根据坐标与中心点的距离偏移背景图
     */
    public final void moveBackground(int currentX, int currentY) {

        // The point's distance from the editing center is divided by flZone's scale and subtracted
        // from iv_bg's translation. Point (700, 900), center (540, 946) and scale 2 give xDis 160
        // and yDis -46, so the translation moves by -80 and +23.
        int xDis = currentX - centerX;
        int yDis = currentY - centerY;

        //按当前缩放比例换算偏移距离
        int xFinalDis = (int) (xDis / flZone.getScaleX());
        int yFinalDis = (int) (yDis / flZone.getScaleY());

        ViewPropUtils.setTranslationX(iv_bg, ViewPropUtils.getTranslationX(iv_bg) - xFinalDis);
        ViewPropUtils.setTranslationY(iv_bg, ViewPropUtils.getTranslationY(iv_bg) - yFinalDis);
        // The new translation is kept in offsetX and offsetY for the next snapshot.
        offsetX = ViewPropUtils.getTranslationX(iv_bg);

        offsetY = ViewPropUtils.getTranslationY(iv_bg);

    }

    /**
     * Records pos in filterType, which iv_beauty_select checks, and decodes a base from imageBytes
     * only if none exists. pos 0 shows the base and hides the slider. Other positions render
     * filterName at strength 90 from the base and set the slider and label to 90.
     */
    public void applyFilter(int pos, String filterName) {
        filterType = pos;
        if (filteredBitmap == null) {
            filteredBitmap = ImageUtils.getBitmap(imageBytes, 0);

        }
        tv_filter_tip.setText(filterName);

        showFilterTip();


        if (pos == 0) {
            //原图
            currentBitmap = filteredBitmap;
            iv_bg.setImageBitmap(currentBitmap);

            tv_filter_num.setVisibility(View.INVISIBLE);
            seek_bar_filter.setVisibility(View.INVISIBLE);


        } else {

            currentBitmap = FilterProcessor.applyFilter(this, filteredBitmap, filterName, 90);

            iv_bg.setImageBitmap(currentBitmap);

            tv_filter_num.setText("90");
            this.filterName = filterName;
            tv_filter_num.setVisibility(View.VISIBLE);
            seek_bar_filter.setVisibility(View.VISIBLE);
            seek_bar_filter.setProgress(90);
        }

    }


    /**
     * With no base bitmap, iv_bg keeps its current image.
     */
    public final void restoreOriginal() {
        if (filteredBitmap != null) {
            iv_bg.setImageBitmap(filteredBitmap);
        }

    }


    /**
     * Runs once after iv_none_bg's first layout: screenHeight becomes cl_full's height, centerY
     * follows it, and the template panel opens without requesting a sky.
     */
    public final void setupLayoutListener() {
        iv_none_bg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_none_bg == null) {
                    return;
                }
                iv_none_bg.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                screenHeight = cl_full.getHeight();

                centerY = (screenHeight - SizeUtils.dp2px(149)) / 2;
                resetLayoutLocal(false);

            }
        });
    }

    /**
     * 切换到模板界面并根据状态修改相关布局信息
     */
    public final void resetLayoutLocal(boolean isClick) {

        // isClick true also calls switchSky(0), which shows cached slot 0 or requests it; from the
        // layout listener, only a cached slot 0, if any, is shown.
        setBottomBackground(false);
        showFirstImage();
        cl_base.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.VISIBLE);
        cl_top.setVisibility(View.GONE);

        if (isClick) {
            switchSky(0);
            mbAdapter.setSelectedPosition(0);
            rl_mb.scrollToPosition(0);
        }


        scale = 1;
        // Same test as in the filter panel, using iv_mb_test and v_mb_test.
        if (cl_black_top.getHeight() > 0) {
            widthIsBig = true;
            int cl_w = cl_image.getWidth();
            int cl_h = cl_image.getHeight();
            ConstraintLayout.LayoutParams params1 = (ConstraintLayout.LayoutParams) iv_mb_test.getLayoutParams();
            String r1 = cl_w + ":" + cl_h;
            params1.dimensionRatio = r1;//现在的原图比例
            iv_mb_test.setLayoutParams(params1);

        } else {
            widthIsBig = false;
        }

        cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (iv_bg == null) {
                    return;
                }
                cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);


                if (widthIsBig) {
                    int v_w = v_mb_test.getWidth();
                    if (v_w <= 0) {
                        widthIsBig = false;
                    }
                    Log.e("asfasf1", "widthIs");
                }

                Log.e("asfasf1", "widthIsBig=" + widthIsBig);

                //底部区域需要改变大小
                bottomOffset = 0;
                if (widthIsBig) {
                    bottomOffset += (-SizeUtils.dp2px(27));
                }
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                // Panel height is 176dp, or 149dp when widthIsBig (176 - 27).
                params.height = SizeUtils.dp2px(176) + bottomOffset;


                if (cl_bottom.getHeight() > 0) {
                    // E.g. flRoot 2000 px with 27dp = 81 px and offset 0 gives 1919 / 2000 ≈ 0.96;
                    // with widthIsBig the offset cancels and scale is 1.
                    scale = (float) (flRoot.getHeight() - SizeUtils.dp2px(27) - bottomOffset) / flRoot.getHeight();
                }

                cl_bottom.setLayoutParams(params);

                needScale = true;
                if (cl_image.getHeight() > 0 && cl_image.getHeight() < (screenHeight - SizeUtils.dp2px(176))) {
                    //图片高度小于编辑区域的高度时不缩放
                    needScale = false;
                }
                Log.e("asf1as", "needScale=" + needScale);
                applyScaleToView(scale, needScale, false);

            }
        });


    }

    /**
     * true paints the four bars around the image with bg_black for the base view; false uses
     * bg_white while a panel is open.
     */
    public final void setBottomBackground(boolean init) {
        if (cl_black_bottom == null) {
            return;
        }
        int drawableId = init ? R.drawable.bg_black : R.drawable.bg_white;
        cl_black_bottom.setBackgroundResource(drawableId);
        cl_black_top.setBackgroundResource(drawableId);
        cl_black_left.setBackgroundResource(drawableId);
        cl_black_right.setBackgroundResource(drawableId);
    }


    /**
     * Shows the dialog, hides tv_water and captures cl_image's area of flRoot, offset by the left
     * bar's width and the top bar's height; SaveDoneRunnable or a failure path closes the dialog.
     */
    public final void saveToAlbum(boolean isShowWater) {
        showLoading("正在存入相册");

        try {
            PhotoSaver saver = new PhotoSaver(SkyActivity.this);
            tv_water.setVisibility(View.INVISIBLE);
            saver.saveCapture(flRoot, cl_black_left.getWidth(), cl_black_top.getHeight(),
                    cl_image.getWidth(), cl_image.getHeight(), new SaveDoneListener(SkyActivity.this, isShowWater));
        } catch (ParseException e) {
            e.printStackTrace();
            if (loadingLayer != null) {
                if (loadingLayer.isShow()) {
                    loadingLayer.dismiss();
                }
            }
            BitmapUtils.showToast(SkyActivity.this, "存入相册失败");

        }

    }


    /**
     * Each call builds a new AnyLayer and stores it in loadingLayer. Touch outside and the back
     * key cannot close it, so only code dismisses it. content fills tv_id_content while
     * ll_dialog_production spins with a linear rotate animation.
     */
    public final void showLoading(String content) {
        loadingLayer = AnyLayer.with(SkyActivity.this);
        loadingLayer.contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView textView = (TextView) anyLayer.getView(R.id.tv_id_content);
                        textView.setText(content);
                        LinearLayout ll_dialog_production = (LinearLayout) anyLayer.getView(R.id.ll_dialog_production);
                        Animation animation = AnimationUtils.loadAnimation(SkyActivity.this, R.anim.rotate);
                        LinearInterpolator linearInterpolator = new LinearInterpolator();
                        animation.setInterpolator(linearInterpolator);
                        ll_dialog_production.startAnimation(animation);
                    }
                })
                .show();
    }


}
