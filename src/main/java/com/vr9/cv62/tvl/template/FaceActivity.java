/*
 * Shows the user's photo merged into face templates, lets the user pick templates from a
 * horizontal strip, and saves the shown result to the gallery. initView reads the photo and any
 * earlier result from AppState, loadTemplateData fills url, thumbnail and name lists for the
 * stored category, and setupRecyclerView builds the strip from them. Picking a template runs
 * applyFaceMerge, which sends the photo to FaceMergeApi on a worker thread behind a timed scan
 * dialog and caches each merged image by template index. saveFace captures the on-screen layout
 * and hands it to PhotoSaver, then opens SaveActivity once the file is written; a 1181 result from
 * that screen closes this one.
 */
package com.vr9.cv62.tvl.template;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.template.util.SquareProgressBar;

import f.t.a.d_2;
import com.vr9.cv62.tvl.callback.RewardCallback;
import app.face.album.core.template.adapter.FaceTemplateAdapter;
import app.face.album.core.template.api.ChangeFaceConfig;
import com.vr9.cv62.tvl.feature.api.FaceMergeApi;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.SaveCallback;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.blankj.utilcode.util.ImageUtils;
import f.k.a.a;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.SizeUtils;

public class FaceActivity extends BaseActivity {
    @BindView(R.id.rv_mb)
    public RecyclerView rv_mb;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.tv_water)
    public TextView tv_water;
    @BindView(R.id.cl_water_2)
    public ImageView cl_water_2;
    @BindView(R.id.ic_water_tips)
    public ImageView ic_water_tips;
    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_cancel_water)
    public ImageView iv_cancel_water;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.iv_test)
    public ImageView iv_test;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    /**
     * Covers the screen until showAdThenReward hides it one second after being called.
     */
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    /**
     * Created in initView; the tips animation and showAdThenReward pass ll_tips to it.
     */
    public ParticleSmasher particleSmasher;

    /**
     * Set at the end of onDestroy; dismissScanDialog checks it because applyFaceMerge's worker
     * thread can still call it after the screen is gone.
     */
    public boolean destroyed;
    /**
     * Time of the last accepted click, used for the 800 ms debounce in onViewClicked.
     */
    public long lastClickTime;

    /**
     * One slot per template, index-aligned with urls, smallUrls and names; a null slot means that
     * template has not been merged yet, and a filled slot lets applyFaceMerge show it again
     * without a new request.
     */
    public List<byte[]> resultImages = new ArrayList<>();
    /**
     * The result carried in through AppState.resultBytes, stored in slot selectedIndex by
     * initView.
     */
    public byte[] sourceBytes;
    /**
     * The user's photo as sent to the merge service; photoBitmap is its decoded form and is used
     * only as the preview inside the scan dialog.
     */
    public byte[] photoBytes;
    public Bitmap photoBitmap;
    /**
     * Stored category number; loadTemplateData handles only 1 and 6.
     */
    public int facePos;
    /**
     * Template whose result is on screen; starts at 0 and changes when applyFaceMerge shows a
     * result.
     */
    public int selectedIndex = 0;
    public List<String> urls = new ArrayList<>();
    public List<String> smallUrls = new ArrayList<>();
    public List<String> names = new ArrayList<>();
    public FaceTemplateAdapter adapter;
    public String category;
    /**
     * Rows LitePal returns for category, queried in setupRecyclerView; saveFace indexes it with
     * the adapter's selected position.
     */
    public List<PlayBean> playBeans;
    public Animation scanAnimation;
    /**
     * Created with the activity, so its posts run on the main thread; it carries the dialog text
     * steps, and both onDestroy and the dialog's dismiss listener remove every message on it.
     */
    public Handler handler = new Handler();

    //dialog
    public CountDownTimer countDownTimer;
    /**
     * The dialog text view, assigned in bindData each time a scan dialog is shown.
     */
    public TextView loadingText;
    /**
     * Text placed before the cycling dots; showScanDialog sets it from its third argument.
     */
    public String loadingPrefix;
    /**
     * Never reset, so each new dialog's dot cycle starts where the previous one stopped.
     */
    public int dotCount;

    /**
     * Cancels the 60 s timeout and dismisses the scan layer on the UI thread, so worker threads
     * may call it; it does nothing once the activity is destroyed.
     */
    public final void dismissScanDialog() {

        if (destroyed) {
            return;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // mAnyLayer is assigned only by showScanDialog, so it stays null until a dialog
                // has been shown.
                if (mAnyLayer == null) {
                    return;
                }
                if (mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
            }
        });
    }

    @Override
    public int getLayout() {
        return R.layout.activity_face;
    }

    @Override
    public void initView(Bundle savedInstanceState) {

        particleSmasher = new ParticleSmasher(FaceActivity.this);
        //禁止滑动屏幕退出
        getSwipeBackLayout().setEnableGesture(false);

        // Every visit starts watermarked and with no stored unwatermarked copy; the cancel button
        // or a finished reward clears the flag later.
        PrefsUtils.putBoolean("hasWater", true);
        AppState.noWaterBytes = null;
        setStatusHeight(iv_screen);
        // Defaults to category 1 when nothing is stored.
        facePos = PrefsUtils.getInt("changeFacePos", 1);
        // Decoded once here; decodeByteArray gives null for bytes it cannot decode, and the dialog
        // then shows no preview.
        if (AppState.imageBytes != null) {
            photoBytes = AppState.imageBytes;
            photoBitmap = BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length);
        }
        // A stored value past the end of ChangeFaceConfig.categories falls back to category 1.
        if (facePos >= ChangeFaceConfig.categories.length) {
            facePos = 1;
        }
        // Order matters: category and the lists must be filled before setupRecyclerView reads
        // them, and smallUrls must be filled before the loop below sizes resultImages.
        loadTemplateData();
        setupRecyclerView();
        // 每个模板一个结果位置，未融合时为 null
        for (int i = 0; i < smallUrls.size(); i++) {
            resultImages.add(null);
        }
        // A result made before this screen opened is shown at once and cached in slot 0, since
        // selectedIndex is still 0, so picking the first template reuses it.
        if (AppState.resultBytes != null) {
            sourceBytes = AppState.resultBytes;
            resultImages.set(selectedIndex, sourceBytes);
            Bitmap bitmap = ImageUtils.getBitmap(resultImages.get(selectedIndex), 0);
            if (bitmap != null && iv_bg != null) {
                iv_bg.setImageBitmap(bitmap);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iv_bg == null) {
            return;
        }
        // 1048 is the request code saveFace uses to open SaveActivity; when that screen answers
        // 1181, this one closes as well.
        if (requestCode == 1048 && resultCode == 1181) {
            finish();
        }
    }

    /**
     * Fills urls, smallUrls and names together for facePos, preferring rows saved in LitePal for
     * the category and falling back to built-in lists when there are none. Any other facePos
     * leaves the lists empty and category unset.
     */
    public final void loadTemplateData() {
        switch (facePos) {
            case 1:
                category = "古代的你";
                // 查询模板数据
                List<PlayBean> list = LitePal.where("classes = ?", "古代的你").find(PlayBean.class);
                Log.e("asf1as3f", "list = " + list.size());
                // When rows exist they are copied and the switch ends; the five fixed entries
                // below are used only when the table has none for this category.
                if (list.size() > 0) {
                    for (PlayBean playBean : list) {
                        urls.add(playBean.getUrl());
                        smallUrls.add(playBean.getSmallUrl());
                        names.add(playBean.getName());
                    }
                    break;
                }
                urls.add("http://media.example/album/icon_play_1_1.jpg");
                urls.add("http://media.example/album/icon_play_1_2.jpg");
                urls.add("http://media.example/album/icon_play_1_3.jpg");
                urls.add("http://media.example/album/icon_play_1_4.jpg");
                urls.add("http://media.example/album/icon_play_1_5.jpg");
                smallUrls.add("http://media.example/album/icon_play_1_1_small.png");
                smallUrls.add("http://media.example/album/icon_play_1_2_small.png");
                smallUrls.add("http://media.example/album/icon_play_1_3_small.png");
                smallUrls.add("http://media.example/album/icon_play_1_4_small.png");
                smallUrls.add("http://media.example/album/icon_play_1_5_small.png");
                names.add("女侠");
                names.add("旗袍");
                names.add("端庄");
                names.add("闺秀");
                names.add("秀丽");
                break;
            // Same pattern for the role-play category, with nine fallback entries.
            case 6:
                category = "角色扮演";
                List<PlayBean> list2 = LitePal.where("classes = ?", "角色扮演").find(PlayBean.class);
                Log.e("asf1as3f", "list = " + list2.size());
                if (list2.size() > 0) {
                    for (PlayBean playBean : list2) {
                        urls.add(playBean.getUrl());
                        smallUrls.add(playBean.getSmallUrl());
                        names.add(playBean.getName());
                    }
                    break;
                }
                urls.add("http://media.example/album/icon_play_6_1.jpg");
                urls.add("http://media.example/album/icon_play_6_2.jpg");
                urls.add("http://media.example/album/icon_play_6_3.jpg");
                urls.add("http://media.example/album/icon_play_6_4.jpg");
                urls.add("http://media.example/album/icon_play_6_5.jpg");
                urls.add("http://media.example/album/icon_play_6_6.jpg");
                urls.add("http://media.example/album/icon_play_6_7.jpg");
                urls.add("http://media.example/album/icon_play_6_8.jpg");
                urls.add("http://media.example/album/icon_play_6_9.jpg");
                smallUrls.add("http://media.example/album/icon_play_6_1_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_2_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_3_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_4_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_5_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_6_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_7_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_8_small.png");
                smallUrls.add("http://media.example/album/icon_play_6_9_small.png");
                names.add("貂蝉");
                names.add("女超人");
                names.add("钢铁侠");
                names.add("神奇女侠");
                names.add("神奇女侠2");
                names.add("芈月");
                names.add("魔杖");
                names.add("阿丽塔");
                names.add("哈利波特");
                break;
        }

    }

    /**
     * The adapter is built only when LitePal has rows for category, so when loadTemplateData used
     * its built-in lists the adapter stays null and the strip shows nothing.
     */
    public final void setupRecyclerView() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_mb.setLayoutManager(linearLayoutManager);
        // Queried separately from loadTemplateData; the adapter receives these rows as well as
        // smallUrls and names.
        playBeans = LitePal.where("classes = ? ", category).find(PlayBean.class);
        if (playBeans.size() != 0) {
            adapter = new FaceTemplateAdapter(FaceActivity.this, selectedIndex, smallUrls, names, playBeans);
            rv_mb.setAdapter(adapter);
        }

        // The role-play category shows the watermark hint, logs the visit, and restores the last
        // chosen position stored under cos_mPosition, both as the adapter's selection and as the
        // scroll position.
        if (category.equals("角色扮演")) {
            ic_water_tips.setVisibility(View.VISIBLE);
            //        角色扮演模块点击
            BitmapUtils.logEvent(this, "075-2.1.0-function60");
            if (adapter != null) {
                adapter.setSelectedPosition(PrefsUtils.getInt("cos_mPosition", 0));
            }
            rv_mb.scrollToPosition(PrefsUtils.getInt("cos_mPosition", 0));
        }

    }

    /**
     * Clears pending dialog text steps and the timeout before setting destroyed. Posts made on the
     * separate handlers in showAdThenReward and showOverTipsAnimation are not removed here, which
     * is why those callbacks check views and isFinishing themselves.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        destroyed = true;
    }

    @OnClick({R.id.iv_close, R.id.iv_save, R.id.iv_cancel_water})
    public void onViewClicked(View view) {
        // Drops any click within 800 ms of the last accepted one; for example, a second tap after
        // 500 ms is ignored, but one after 900 ms runs.
        if (System.currentTimeMillis() - lastClickTime < 800L) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_save:
                BitmapUtils.logEvent(this, "090-2.1.0-function75", "type", category);
                saveFace();
                break;
            case R.id.iv_cancel_water:
                // Ad-free users lose the watermark at once; everyone else must finish a rewarded
                // ad, and the lambda runs only after that.
                if (AdHelper.isAdFree()) {
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("hasWater", false);
                    BitmapUtils.showToast(this, "去水印成功");
                } else {
                    BitmapUtils.logEvent(this, "087-2.1.0-function72", "type", category);
                    BitmapUtils.logEvent(this, "045-2.0.1-function30", "type", "cos");
                    // 看完激励广告后去掉水印
                    LoadingDialog.showRewardDialog(this, BitmapUtils.getAdSetting(), () -> {
                        BitmapUtils.logEvent(this, "089-2.1.0-function74", "type", category);
                        BitmapUtils.logEvent(this, "046-2.0.1-function31", "type", "cos");

                        // The reward can arrive after the views are gone, so the lambda stops if
                        // tv_water is null.
                        if (tv_water == null) {
                            return;
                        }
                        tv_water.setVisibility(View.GONE);
                        iv_cancel_water.setVisibility(View.GONE);
                        // With hasWater cleared, saveFace skips the extra capture without the
                        // watermark text.
                        PrefsUtils.putBoolean("hasWater", false);
                        BitmapUtils.showToast(this, "去水印成功");
                    });
                }
                break;


        }
    }


    /**
     * Shows the merged image for a template, reusing a cached result or fetching a new one. For a
     * new one it opens the scan dialog, then on a worker thread encodes the photo as Base64 and
     * calls FaceMergeApi.merge with the template's full-size url; each outcome ends in
     * dismissScanDialog.
     */
    public void applyFaceMerge(final int position) {
        adapter.clearSelection();
        if (resultImages.get(position) != null) {
            if (adapter == null) {
                return;
            }
            selectedIndex = position;
            Bitmap bitmap = ImageUtils.getBitmap(resultImages.get(position), 0);
            if (bitmap != null) {
                iv_bg.setImageBitmap(bitmap);
            }
            adapter.setSelectedPosition(position);

        } else {
            showScanDialog("图像扫描中...", "人像识别中...", "人像融合中");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String s = BitmapConverter.toBase64(photoBytes);

                    //        人脸融合模块点击
                    BitmapUtils.logEvent(FaceActivity.this, "086-2.1.0-function71", "人脸融合", "次数");
                    String result = FaceMergeApi.merge(urls.get(position), s);
                    // A response counts as a success only if its text contains success in lower or
                    // upper case; null or any other text leads to the failure toast.
                    if (result != null && (result.contains("success") || result.contains("SUCCESS"))) {
                        // Cancelled now so the 60 s timeout cannot fire while the reply is parsed.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                        try {
                            // The outer object holds result as a JSON string, which is parsed
                            // again to reach merge_image, a Base64 image; an empty value is
                            // treated as a failed recognition.
                            JSONObject jsonObject = new JSONObject(result);
                            String results = jsonObject.getString("result");
                            JSONObject jo2 = new JSONObject(results);
                            String mergedImage = jo2.getString("merge_image");
                            if (!mergedImage.equals("")) {
                                byte[] imageBytes = Base64.decode(mergedImage, Base64.DEFAULT);
                                // Cached by position, so picking this template again skips the
                                // request; written on the worker thread before the UI post.
                                resultImages.set(position, imageBytes);
                                selectedIndex = position;
                                // View changes must run on the UI thread; this post is queued
                                // ahead of the dismissal that dismissScanDialog also posts there.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iv_bg == null) {
                                            return;
                                        }
                                        Bitmap bitmap = ImageUtils.getBitmap(imageBytes, 0);
                                        if (bitmap != null) {
                                            iv_bg.setImageBitmap(bitmap);
                                        }
                                        adapter.setSelectedPosition(position);
                                        BitmapUtils.showToast(FaceActivity.this, "替换成功");

                                    }
                                });
                                dismissScanDialog();
                            } else {
                                showRecognitionFailed();
                                dismissScanDialog();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showRecognitionFailed();
                            e.printStackTrace();
                            dismissScanDialog();
                        }
                    } else {
                        showRecognitionFailed();
                        dismissScanDialog();
                    }
                }
            }).start();
        }
    }

    // 循环显示 "."、".."、"..." 的加载提示
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            // With dotCount at 1, 2 and 3 the text ends in one, two and three dots, then the cycle
            // repeats. The runnable reposts itself every 400 ms while loadingText is set, so only
            // clearing handler's messages stops it.
            dotCount++;
            if (loadingText != null) {
                if (dotCount % 3 == 0) {
                    loadingText.setText(loadingPrefix + "...");
                } else if (dotCount % 3 == 1) {
                    loadingText.setText(loadingPrefix + ".");
                } else {
                    loadingText.setText(loadingPrefix + "..");
                }
                handler.postDelayed(dotsRunnable, 400);
            }
        }
    };

    /**
     * Moves the scanner from its start to 80% of its parent's height and back, 1.5 s each way, at
     * constant speed; a repeat count of -1 repeats it until onDismissed clears it.
     */
    public final void startScanAnimation(RelativeLayout rl_scanner) {
        scanAnimation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE,
                0f, Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.8f);
        scanAnimation.setRepeatMode(Animation.REVERSE);
        scanAnimation.setRepeatCount(-1);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);
        if (rl_scanner != null) {
            rl_scanner.startAnimation(scanAnimation);
        }
    }

    /**
     * Shows the three texts in turn: id first, content after 1.5 s, and after another 0.4 s the
     * dot loop with bottom as prefix. With applyFaceMerge's arguments the dialog shows the
     * scanning text, then the recognition text, then the merging text with cycling dots.
     */
    public final void showScanDialog(String id, String content, String bottom) {
        loadingPrefix = bottom;
        // Any earlier timer is cancelled so that only one 60 s timeout is live.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // 60 秒内没有结果则关闭弹窗
        countDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissScanDialog();
                BitmapUtils.showToast(FaceActivity.this, "数据异常，请重试");
            }
        }.start();
        // Stored in mAnyLayer so that dismissScanDialog can close it; touches outside and the back
        // key cannot close it.
        mAnyLayer = AnyLayer.with(this);
        mAnyLayer.contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer anyLayer) {
                    }

                    @Override
                    public void onDismissed(AnyLayer anyLayer) {
                        // Dismissal stops the text loop and the scanner animation; this removes
                        // every message on handler, not only the dot steps.
                        if (handler != null) {
                            handler.removeCallbacksAndMessages(null);
                        }
                        RelativeLayout scanner = anyLayer.getView(R.id.rtl_scanner);
                        if (scanner != null) {
                            scanner.clearAnimation();
                        }
                    }
                })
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
                .bindData(anyLayer -> {
                    //初始化控件.显示进度.
                    RelativeLayout rl_scanner = anyLayer.getView(R.id.rtl_scanner);
                    startScanAnimation(rl_scanner);
                    ConstraintLayout cl_dialog = anyLayer.getView(R.id.cl_dialog_production);
                    ImageView iv_photo = anyLayer.getView(R.id.iv_photo);
                    loadingText = anyLayer.getView(R.id.tv_id_content);
                    loadingText.setText(id);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            loadingText.setText(content);
                            handler.postDelayed(dotsRunnable, 400);
                        }
                    }, 1500);
                    SquareProgressBar squareProgressBar = anyLayer.getView(R.id.progress);
                    squareProgressBar.setProgress(100);

                    // Sets the dialog card's height from the photo's aspect ratio at a width of
                    // 203. A 1080 x 1920 photo gives 1920 * 203 / 1080 = 360 in integer math, so
                    // the card becomes dp2px(384) tall. This happens only when selectYP is 0;
                    // other values keep the layout's height.
                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) cl_dialog.getLayoutParams();
                    if (PrefsUtils.getInt("selectYP", 0) != 1
                            && PrefsUtils.getInt("selectYP", 0) != 2
                            && PrefsUtils.getInt("selectYP", 0) != 3) {
                        if (PrefsUtils.getInt("selectYP", 0) == 0) {
                            if (photoBitmap != null) {
                                int newHeight = photoBitmap.getHeight() * 203 / photoBitmap.getWidth();
                                params.height = SizeUtils.dp2px(newHeight + 24);
                                cl_dialog.setLayoutParams(params);
                                iv_photo.setImageBitmap(photoBitmap);
                            }
                        }
                    }

                })
                .show();
    }

    /**
     * Scales ll_tips from 0.3 to full size in 500 ms, runs the d_2 step on iv_tips 100 ms after
     * the start, and 500 ms after the scale ends passes ll_tips to particleSmasher if the panel is
     * still visible.
     */
    public final void showOverTipsAnimation() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaley = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        scaleX.setDuration(500);
        scaley.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();
        animSet.play(scaleX).with(scaley);
        animSet.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                d_2 burstAnimator = new d_2(FaceActivity.this, 130, R.drawable.circle_white_8, 450L);
                burstAnimator.c(0.2f, 0.35f);
                burstAnimator.b(0.8f, 1.3f);
                burstAnimator.a(0.0001f, 90);
                burstAnimator.a(90f, 180f);
                burstAnimator.a(200L, new AccelerateInterpolator());
                burstAnimator.b(iv_tips, 100);
            }
        }, 100);
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If showAdThenReward has already hidden the panel, this step does
                        // nothing.
                        if (cl_show_ad_over_tips == null || cl_show_ad_over_tips.getVisibility() != View.VISIBLE) {
                            return;
                        }
                        if (particleSmasher == null) {
                            return;
                        }
                        Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                        // The step needs ll_tips to be laid out; with zero width or height it is
                        // skipped.
                        if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {
                            a bounceAnimator1 = particleSmasher.d(ll_tips);
                            bounceAnimator1.a(1);
                            bounceAnimator1.a(1.3f);
                            bounceAnimator1.b(6f);

                            bounceAnimator1.d();
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Posts to the UI thread so that applyFaceMerge's worker thread can call it.
     */
    public final void showRecognitionFailed() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.showToast(FaceActivity.this, "识别人脸失败");
            }
        });
    }

    /**
     * Timeline: after 1 s the click blocker is hidden and the tips animation plays. After another
     * 2.1 s the panel is removed and the reward callback runs, 3.1 s after the call in all,
     * unless the screen is closing by then.
     */
    public void showAdThenReward(RewardCallback rewardCallback) {
        // A separate handler, so clearing the handler field in onDestroy does not cancel these
        // steps; the isFinishing check before the callback handles that case.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ban_click != null) {
                    ban_click.setVisibility(View.INVISIBLE);
                }
                showOverTipsAnimation();


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // At 3.1 s the panel is hidden; the particle call and clearAnimation still
                        // run when the screen is finishing, and only the callback is skipped.
                        if (particleSmasher != null && ll_tips != null) {
                            particleSmasher.c(ll_tips);
                        }
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        if (isFinishing()) {
                            return;
                        }
                        rewardCallback.onRewardSuccessShow();
                    }
                }, 2100);

            }
        }, 1000);

    }

    /**
     * Logs the kind of template being saved, then captures the screen and saves it through
     * PhotoSaver, opening SaveActivity with request code 1048 once writing finishes.
     */
    public final void saveFace() {
        // Uses the adapter's current position as an index into playBeans when the adapter
        // exists, so the two must have the same size.
        if (adapter != null) {
            if (!playBeans.get(adapter.getSelectedPosition()).isVip()) {
                BitmapUtils.logEvent(this, "041-2.0.1-function26", "type", "cos");
            } else {
                BitmapUtils.logEvent(this, "044-2.0.1-function29", "type", "cos");
            }
        }

        String category = "";
        if (facePos == 6 && adapter != null) {

            if (playBeans.get(adapter.getSelectedPosition()).isVip()) {
                category = "VIP模板";
            } else {
                category = "免费模板";
            }
            BitmapUtils.logEvent(this, "044-2.0.1-function29", category, adapter.getSelectedPosition() + "");
        }
        LoadingDialog.show(this, "正在存入相册");
        try {
            PhotoSaver saver = new PhotoSaver(this);
            Bitmap watermarkBitmap = null;
            // With the watermark on, an extra capture is taken while tv_water is hidden, and
            // tv_water is shown again before PhotoSaver captures the watermarked view; PhotoSaver
            // stores the copy without the text in AppState.noWaterBytes.
            if (PrefsUtils.getBoolean("hasWater", false)) {
                tv_water.setVisibility(View.INVISIBLE);
                watermarkBitmap = ImageUtils.view2Bitmap(flRoot);
                tv_water.setVisibility(View.VISIBLE);
            }
            // The callback runs on PhotoSaver's worker thread, so the UI work is posted back.
            saver.saveToAlbum(flRoot, watermarkBitmap, () -> {

                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (iv_bg == null) {
                            return;
                        }
                        PrefsUtils.putBoolean("isGif", false);
                        LoadingDialog.dismiss();
                        PrefsUtils.putInt("saveItem", 2);
                        BitmapUtils.showToast(FaceActivity.this, "成功保存至相册");
                        Intent intent = new Intent(FaceActivity.this, SaveActivity.class);
                        startActivityForResult(intent, 1048);
                    }
                });
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    BitmapUtils.showToast(FaceActivity.this, "存入相册失败");
                }
            });

        }
    }

    /**
     * Captures a view and writes it to the gallery on a worker thread, storing the encoded images
     * in AppState for the next screen.
     */
    public class PhotoSaver {
        public PhotoSaver(Context context) {
        }

        public void saveToAlbum(View hiddenView, Bitmap watermark, SaveCallback callback) throws ParseException {
            // 从View获取Bitmap
            Bitmap bitmap = ImageUtils.view2Bitmap(hiddenView);

            if (cl_water_2 != null) {
                cl_water_2.setVisibility(View.VISIBLE);
            }
            PrefsUtils.getBoolean("hasWater", false);

            // The name is the bitmap's toString text plus .png, and it is also kept under
            // mattingSaveFileName.
            String fileName = bitmap.toString() + ".png";
            PrefsUtils.putBoolean("isGif", false);
            PrefsUtils.putString("mattingSaveFileName", fileName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Encoding and writing run off the UI thread; AppState.imageBytes, which
                    // initView read as the photo, is replaced by the saved image.
                    if (watermark != null) {
                        byte[] imageByte = BitmapUtils.bitmapToBytes(watermark);
                        AppState.noWaterBytes = imageByte;
                    }
                    byte[] imageByte = BitmapUtils.bitmapToBytes(bitmap);
                    AppState.imageBytes = imageByte;
                    try {
                        // The callback runs only after a successful write; on IOException the
                        // loading dialog is closed and a failure toast is shown instead.
                        BitmapUtils.saveToGallery(bitmap, fileName, FaceActivity.this);
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                BitmapUtils.showToast(FaceActivity.this, "存入相册失败");
                            }
                        });
                    }

                }
            }).start();
        }
    }

}
