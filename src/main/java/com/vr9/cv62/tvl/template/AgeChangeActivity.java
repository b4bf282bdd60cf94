/*
 * Shows a photo beside server-made age-changed versions of it and lets the user switch between
 * them, unlock them, save them and share them. initView decodes the source photo and an optional
 * first result from AppState. It then builds a list of 4 or 5 AgeData entries, sized by the
 * intoAgeIsOld pref, and binds that list to a horizontal RecyclerView. Unlocking goes through a
 * reward ad, or runs straight away when ad-free. requestAgeResult then sends the Base64 photo to
 * AgeApi on a worker thread and decodes the returned image into the result slot for selectedIndex
 * on the UI thread. Saving and sharing both screenshot flRoot, so the watermark view is part of
 * the output until it is removed; both need storage permission and can resume through
 * onRequestPermissionsResult.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.fadai.particlesmasher.ParticleSmasher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.feature.adapter.AgeAdapter;
import com.vr9.cv62.tvl.feature.api.AgeApi;
import com.vr9.cv62.tvl.feature.api.ImageSaver;
import com.vr9.cv62.tvl.helper.common.DoneCallback;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.template.bean.AgeBean;
import com.vr9.cv62.tvl.template.bean.AgeData;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import f.k.a.a;
import f.t.a.d_2;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Several async callbacks below test a bound view such as cl_ad, tv_share, iv_bg or tv_water for
 * null and return early. A result that arrives after the views are cleared therefore changes
 * nothing.
 */
public class AgeChangeActivity extends BaseActivity {


    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.tv_water)
    public TextView tv_water;
    @BindView(R.id.iv_cancel_water)
    public ImageView iv_cancel_water;
    @BindView(R.id.cl_ad)
    public ConstraintLayout cl_ad;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
    @BindView(R.id.tv_share)
    public TextView tv_share;
    @BindView(R.id.rv_mb)
    public RecyclerView rv_mb;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.tv_see)
    public TextView tv_see;
    @BindView(R.id.tv_tips_center)
    public TextView tv_tips_center;

    /**
     * Created in initView. hideBanAndShowTips and showOverTips null-check it before use.
     */
    public ParticleSmasher particleSmasher;
    /**
     * Index into ageList: 0 is the original photo and 1 to 4 are results. initView sets it to 1
     * and selectAge overwrites it. requestAgeResult, captureAndShare, shareFile and saveToAlbum
     * read it to pick the slot they work on.
     */
    public int selectedIndex = 0;

    /**
     * Both are copied from AppState in initView. originBytes is Base64-encoded again for every age
     * request.
     */
    public byte[] originBytes;
    public byte[] resultBytes;
    /**
     * Always shown for index 0, and shown as the fallback whenever a result bitmap is still null.
     */
    public Bitmap originBitmap;
    /**
     * One decoded result per list index 1 to 4. Each stays null until initView (index 1 only) or
     * requestAgeResult fills it.
     */
    public Bitmap result1Bitmap;
    public Bitmap result2Bitmap;
    public Bitmap result3Bitmap;
    public Bitmap result4Bitmap;
    public AgeAdapter adapter;
    /**
     * Passed as the second argument to AgeApi.changeAge. It starts at 40, initView sets it to 25
     * when intoAgeIsOld is false, and selectAge replaces it with the caller's value.
     */
    public int animationTime = 40;
    public List<AgeData> ageList = new ArrayList<>();
    /**
     * Filled from BitmapUtils.getAdSetting() in initView and only passed on to
     * LoadingDialog.showRewardDialog.
     */
    public String cacheDir = "";
    /**
     * File names of shared screenshots for indices 1 to 3, kept so a repeated share skips a new
     * capture. Removing the watermark clears all three, so the next share captures the image
     * without it.
     */
    public String savedPath1 = "";
    public String savedPath2 = "";
    public String savedPath3 = "";
    /**
     * replaceFace sets this to true, and the cl_ad click sets it to false before the reward ad.
     * The delayed reward callback skips its own request when a replace has started meanwhile.
     */
    public boolean isReplacing = false;
    public String currentFileName = "";
    /**
     * Reset at the start of each request and set only when a non-empty resultImage arrives. When
     * false, the original photo is shown instead.
     */
    public boolean isLoaded = false;
    public boolean resultReady = false;
    public int facePosition;


    /**
     * Gets a shareable file in one of two ways. If a cached name exists for the current index, it
     * is passed straight to shareFile. Otherwise flRoot is captured on the main thread, written on
     * a worker thread, and shareFile runs back on the UI thread. Example: with selectedIndex 2 and
     * savedPath2 set to "x.png", no capture happens. Indices 0 and 4 have no cache slot, so they
     * always capture again.
     */
    public final void captureAndShare() {
        Log.e("saf1as3f", "1");
        currentFileName = "";
        // reuse a file already written for this result
        if (selectedIndex == 1 && !savedPath1.equals("")) {
            currentFileName = savedPath1;
        } else if (selectedIndex == 2 && !savedPath2.equals("")) {
            currentFileName = savedPath2;
        } else if (selectedIndex == 3 && !savedPath3.equals("")) {
            currentFileName = savedPath3;
        }


        if (currentFileName.equals("")) {


            LoadingDialog.show(this, "图片生成中");
            // Reads the view, so it must run here on the main thread before the worker starts.
            // Whatever is visible, including tv_water, ends up in the image.
            final Bitmap bit = ImageUtils.view2Bitmap(flRoot);

            new Thread(new Runnable() {
                @Override
                public void run() {
                    // tv_share is used as a liveness test: once the view binding is gone, the
                    // save is skipped.
                    if (tv_share == null) {
                        return;
                    }
                    // shareFile looks this name up under BitmapUtils.getStoragePath() + "/shard/".
                    // The share only goes ahead if ImageSaver.save leaves the file there.
                    final String fileName = bit.toString() + ".png";
                    ImageSaver.save(bit, fileName);
                    // The bitmap is no longer needed once written, so its pixel memory is released
                    // on the worker thread.
                    bit.recycle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_share == null) {
                                return;
                            }
                            // Set on the UI thread just before shareFile reads it, so both
                            // accesses stay on one thread.
                            currentFileName = fileName;
                            LoadingDialog.dismiss();
                            shareFile();
                        }
                    });

                }
            }).start();
        } else {
            Log.e("saf1as3f", "2");
            shareFile();
        }

    }


    /**
     * Stores the index and animationTime even for a locked entry, so a later unlock request uses
     * them. Position 0 also logs an analytics event labelled by intoAgeIsOld.
     * ageList.get(position) requires position to be within the 4- or 5-entry list.
     */
    public void selectAge(int position, int animationTime) {
        if (position == 0) {
            if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                BitmapUtils.logEvent(AgeChangeActivity.this, "041-2.0.1-function26", "type", "变老");

            } else {
                BitmapUtils.logEvent(AgeChangeActivity.this, "041-2.0.1-function26", "type", "变年轻");
            }
        }
        selectedIndex = position;
        this.animationTime = animationTime;
        // Unlocked entries show their decoded result. Position 0, or a result that is still null,
        // falls back to originBitmap; if that is also null, iv_bg keeps whatever it showed before.
        if (ageList.get(position).isUnLock()) {

            if (position == 0) {


                if (originBitmap != null) {
                    iv_bg.setImageBitmap(originBitmap);
                }

            } else if (position == 1) {

                if (result1Bitmap != null) {
                    iv_bg.setImageBitmap(result1Bitmap);
                } else {
                    if (originBitmap != null) {
                        iv_bg.setImageBitmap(originBitmap);
                    }
                }

            } else if (position == 2) {

                if (result2Bitmap != null) {
                    iv_bg.setImageBitmap(result2Bitmap);
                } else {
                    if (originBitmap != null) {
                        iv_bg.setImageBitmap(originBitmap);
                    }
                }

            } else if (position == 3) {

                if (result3Bitmap != null) {
                    iv_bg.setImageBitmap(result3Bitmap);
                } else {
                    if (originBitmap != null) {
                        iv_bg.setImageBitmap(originBitmap);
                    }
                }

            } else if (position == 4) {

                if (result4Bitmap != null) {
                    iv_bg.setImageBitmap(result4Bitmap);
                } else {
                    if (originBitmap != null) {
                        iv_bg.setImageBitmap(originBitmap);
                    }
                }

            }


            // cl_ad is the unlock overlay, so it is hidden for unlocked entries. Save and share
            // are offered for results only, never for the original photo.
            cl_ad.setVisibility(View.INVISIBLE);

            if (position != 0) {
                iv_save.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.INVISIBLE);
                iv_save.setVisibility(View.INVISIBLE);
            }

        } else {
            // locked: show a blurred preview
            RequestBuilder<Drawable> transform = Glide.with(this)
                    .load(originBitmap)
                    .transform(new BlurTransformation(25, 3));
            transform.into(iv_bg);
            // Showing cl_ad exposes the unlock button, whose click is handled in onViewClicked.
            cl_ad.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.INVISIBLE);
            iv_save.setVisibility(View.INVISIBLE);
        }

    }


    /**
     * Runs the unlock celebration: after 1 s the click blocker hides and the tips pop in. After
     * another 2.1 s the tips are restored and hidden and the callback runs, about 3.1 s after the
     * call, unless the screen is closing by then.
     */
    public void hideBanAndShowTips(RewardCallback rewardCallback) {
        // Both delays are relative: the inner 2100 ms starts after the outer 1000 ms. showOverTips
        // therefore runs at about 1 s, overlapping its own ~1 s animations.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (ban_click != null) {
                    ban_click.setVisibility(View.INVISIBLE);
                }
                showOverTips();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (particleSmasher != null && ll_tips != null) {
                            particleSmasher.c(ll_tips);
                        }
                        // ll_tips is cleared inside the overlay check, which relies on ll_tips
                        // being bound whenever cl_show_ad_over_tips is.
                        if (cl_show_ad_over_tips != null) {
                            cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                            ll_tips.clearAnimation();
                        }
                        // Checked after the view cleanup so the overlay is still hidden. The
                        // callback can start a network request and must not run on a closing
                        // screen.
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
     * Safe to call from any thread, since it only reads cl_ad and starts a worker; all UI changes
     * go through runOnUiThread. It unlocks the selected entry and enables save and share even when
     * the request fails, in which case the original photo is shown.
     */
    public final void requestAgeResult(String base64) {
        isLoaded = false;
        if (cl_ad == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                BitmapUtils.logEvent(AgeChangeActivity.this, "086-2.1.0-function71", "变老边年轻", "次数");
                // Blocking network call on the worker. animationTime is read at this moment, so a
                // selectAge during the wait does not change the request.
                String ret = AgeApi.changeAge(base64, animationTime);


                Log.e("asf13x1v", "ret= " + ret);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (cl_ad == null) {
                            return;
                        }
                        // A null or empty response skips parsing. Gson's malformed-JSON exceptions
                        // extend JsonParseException, so bad JSON leaves ageBean null and leads to
                        // the fallback below.
                        if (ret != null && ret.length() > 0) {
                            Log.e("asfsa1f3", "0");
                            AgeBean ageBean = null;
                            try {
                                ageBean = new Gson().fromJson(ret, AgeBean.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }
                            if (ageBean != null) {
                                Log.e("asfsa1f3", "1");
                                if (ageBean.getResultImage() != null && ageBean.getResultImage().length() > 0) {
                                    isLoaded = true;
                                    byte[] decodedString = Base64.decode(ageBean.getResultImage(), Base64.DEFAULT);
                                    // The slot is chosen from selectedIndex when the response
                                    // arrives, not when the request was sent. If the user switched
                                    // entries meanwhile, the image is stored under the new index;
                                    // index 0 stores nothing.
                                    if (selectedIndex == 1) {
                                        result1Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        iv_bg.setImageBitmap(result1Bitmap);
                                    } else if (selectedIndex == 2) {
                                        result2Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        iv_bg.setImageBitmap(result2Bitmap);
                                    } else if (selectedIndex == 3) {
                                        result3Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        iv_bg.setImageBitmap(result3Bitmap);
                                    } else if (selectedIndex == 4) {
                                        result4Bitmap = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                                        iv_bg.setImageBitmap(result4Bitmap);
                                    }
                                }

                            }
                        }
                        if (!isLoaded) {
                            iv_bg.setImageBitmap(originBitmap);
                        }
                        // Done for every outcome, so the entry stays unlocked and the adapter
                        // redraws its state.
                        ageList.get(selectedIndex).setUnLock(true);
                        adapter.notifyDataSetChanged();
                        iv_save.setVisibility(View.VISIBLE);
                        tv_share.setVisibility(View.VISIBLE);
                        cl_ad.setVisibility(View.INVISIBLE);
                        resultReady = true;
                        // Closes the dialog opened by the caller (replaceFace or the cl_ad click
                        // paths) before this method ran.
                        LoadingDialog.dismiss();
                    }
                });

            }
        }).start();

    }

    /**
     * requestAgeResult changes entries in ageList and then calls notifyDataSetChanged on this
     * adapter, so the adapter must be built on this same list.
     */
    public final void initAdapter() {
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv_mb.setLayoutManager(manager);
        adapter = new AgeAdapter(this, ageList);
        rv_mb.setAdapter(adapter);
    }

    /**
     * Appends 5 entries when intoAgeIsOld is true and 4 otherwise, all locked and unselected. It
     * adds to ageList instead of replacing it, so it relies on the list being empty, as it is when
     * the field is created. initView then unlocks entry 0 and selects entry 1.
     */
    public final void initAgeList() {
        boolean intoAgeIsOld = PrefsUtils.getBoolean("intoAgeIsOld", false);
        int size = 4;
        if (intoAgeIsOld) {
            size = 5;
        }
        for (int i = 0; i < size; i++) {
            AgeData ageData = new AgeData();
            ageData.setSelect(false);
            ageData.setUnLock(false);
            ageList.add(ageData);
        }

    }

    /**
     * Logs an analytics event whose id depends on whether a result or the original is selected,
     * then saves a screenshot of flRoot through AlbumSaver. On success it stores saveItem and
     * opens SaveActivity; a failure shows a toast instead.
     */
    public final void saveToAlbum() {
        if (selectedIndex != 0) {
            if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                BitmapUtils.logEvent(AgeChangeActivity.this, "044-2.0.1-function29", "type", "变老");
            } else {
                BitmapUtils.logEvent(AgeChangeActivity.this, "044-2.0.1-function29", "type", "变年轻");
            }
        } else {
            if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                BitmapUtils.logEvent(AgeChangeActivity.this, "041-2.0.1-function26", "type", "变老");
            } else {
                BitmapUtils.logEvent(AgeChangeActivity.this, "041-2.0.1-function26", "type", "变年轻");
            }
        }

        LoadingDialog.show(this, "正在存入相册");
        // Cleared first so a no-watermark copy from an earlier save is not left behind when this
        // save has none.
        AppState.noWaterBytes = null;
        try {
            AlbumSaver saver = new AlbumSaver(this);
            Bitmap markBitmap = null;
            boolean hasWater = PrefsUtils.getBoolean("hasWater", false);
            // The capture happens while tv_water is hidden, so markBitmap lacks the watermark. The
            // screenshot saveImage takes after the restore includes it.
            if (hasWater) {
                // also capture a copy without the watermark
                tv_water.setVisibility(View.INVISIBLE);
                markBitmap = ImageUtils.view2Bitmap(flRoot);
                tv_water.setVisibility(View.VISIBLE);
            }
            saver.saveImage(flRoot, markBitmap, new DoneCallback() {
                @Override
                public void onDone() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback arrives from the saver's worker thread; a null iv_bg
                            // means the screen is gone, so nothing is shown or started.
                            if (iv_bg == null) {
                                return;
                            }
                            PrefsUtils.putBoolean("isGif", false);
                            LoadingDialog.dismiss();
                            // Stores 18 when intoAgeIsOld is true and 17 otherwise.
                            PrefsUtils.putInt("saveItem", PrefsUtils.getBoolean("intoAgeIsOld", false) ? 18 : 17);
                            BitmapUtils.showToast(AgeChangeActivity.this, "成功保存至相册");
                            Intent intent = new Intent(AgeChangeActivity.this, SaveActivity.class);
                            // onActivityResult finishes this screen when this request code comes
                            // back with result code 1181.
                            startActivityForResult(intent, 1048);
                        }
                    });

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    BitmapUtils.showToast(AgeChangeActivity.this, "存入相册失败");
                }
            });
        }


    }

    /**
     * Resolves currentFileName under the storage path's "shard" folder and does nothing, with no
     * message, if the file is absent. An existing file is remembered for indices 1 to 3 so
     * captureAndShare can reuse it.
     */
    public final void shareFile() {
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + currentFileName);
        if (file.exists()) {
            if (selectedIndex == 1) {
                savedPath1 = currentFileName;
            } else if (selectedIndex == 2) {
                savedPath2 = currentFileName;
            } else if (selectedIndex == 3) {
                savedPath3 = currentFileName;
            }
            Log.e("saf1as3f", "3");
            // getUriForFile throws IllegalArgumentException unless a provider with this authority
            // is declared for the app and its paths cover the file's folder.
            Uri imageUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);

            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, imageUri);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * Runs the tip pop-in. Over 500 ms ll_tips scales from 0.3 to full size on both axes. At 100
     * ms an effect is set up on iv_tips. About 500 ms after the pop-in ends, roughly 1 s in,
     * particleSmasher runs on ll_tips. hideBanAndShowTips hides the whole overlay about 2.1 s
     * after this method is called.
     */
    public final void showOverTips() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        scaleX.setDuration(500);
        scaleY.setDuration(500);
        AnimatorSet animSet = new AnimatorSet();//组合动画
        animSet.play(scaleX).with(scaleY);//两个动画同时开始
        animSet.start();
        // The 100 ms delay runs while the scale animation is still playing. The null check skips
        // the setup if the views were cleared meanwhile.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                d_2 stagger = new d_2(AgeChangeActivity.this, 130, R.drawable.circle_white_8, 450);
                stagger.c(0.2f, 0.35f);
                stagger.b(0.8f, 1.3f);

                stagger.a(0.0001f, 90);
                stagger.a(90f, 180f);
                stagger.a(200L, new AccelerateInterpolator());
                stagger.b(iv_tips, 100);
            }
        }, 100);
        // Adding the listener after start() still works, because the end event only fires 500 ms
        // later on the main thread.
        animSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Runs only while the overlay is still visible; once hideBanAndShowTips
                        // has hidden it, the effect is skipped.
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                            if (particleSmasher != null) {

                                Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                                // A zero width or height means ll_tips has not been laid out, and
                                // the effect is skipped.
                                if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {
                                    a bounceAnimator = particleSmasher
                                            .d(ll_tips);
                                    bounceAnimator.a(1);
                                    bounceAnimator.a(1.3f);
                                    bounceAnimator.b(6f);
                                    bounceAnimator.d();
                                }

                            }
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


    @Override
    public int getLayout() {
        return R.layout.activity_age_change;
    }

    /**
     * Sets isReplacing first so a pending reward callback in onViewClicked skips its duplicate
     * request. Base64-encoding originBytes happens off the main thread, and requestAgeResult then
     * starts its own worker for the network call. The dialog opened here is closed in
     * requestAgeResult's UI callback.
     */
    public void replaceFace() {
        if (cl_ad == null) {
            return;
        }
        isReplacing = true;
        LoadingDialog.show(this, "正在替换中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                String base64 = BitmapConverter.toBase64(originBytes);
                requestAgeResult(base64);
            }
        }).start();
    }

    /**
     * The order matters: the list must exist before entries 0 and 1 are touched, and the adapter
     * is created last so it sees the final unlock and select flags.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        particleSmasher = new ParticleSmasher(this);
        setStatusHeight(iv_screen);
        getSwipeBackLayout().setEnableGesture(false);
        cacheDir = BitmapUtils.getAdSetting();
        originBytes = AppState.imageBytes;
        resultBytes = AppState.resultBytes;
        initAgeList();
        ageList.get(0).setUnLock(true);
        // The screen opens on the first result, entry 1, with the original, entry 0, always
        // available.
        ageList.get(1).setSelect(true);
        selectedIndex = 1;
        // Reset to true on every open, so saves and shares carry the watermark until it is removed
        // on this screen.
        PrefsUtils.putBoolean("hasWater", true);
        cl_ad.setVisibility(View.INVISIBLE);
        iv_save.setVisibility(View.INVISIBLE);
        tv_share.setVisibility(View.INVISIBLE);
        if (!PrefsUtils.getBoolean("intoAgeIsOld", false)) {
            animationTime = 25;
        }

        if (originBytes != null) {
            originBitmap = BitmapFactory.decodeByteArray(originBytes, 0, originBytes.length);
        }
        // When AppState already holds a first result, it is decoded, shown and unlocked along with
        // save and share. Otherwise the unlock overlay appears over a blurred original.
        if (resultBytes != null) {
            result1Bitmap = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);

            ageList.get(1).setUnLock(true);
            iv_bg.setImageBitmap(result1Bitmap);

            iv_save.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);
        } else {
            cl_ad.setVisibility(View.VISIBLE);
            if (originBitmap != null) {
                RequestBuilder<Drawable> transform = Glide.with(this)
                        .load(originBitmap)
                        .transform(new BlurTransformation(25, 3));
                transform.into(iv_bg);
            }

        }

        // Locks the preview's aspect ratio to the photo's. Example: a 1080×1440 bitmap gives
        // dimensionRatio "1080:1440", so screenshots of flRoot keep the photo's shape.
        if (originBitmap != null) {
            // match the preview area to the photo's aspect ratio
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();
            if (originBitmap != null && originBitmap.getWidth() > 0 && originBitmap.getHeight() > 0) {
                params.dimensionRatio = originBitmap.getWidth() + ":" + originBitmap.getHeight();
            }
            flRoot.setLayoutParams(params);
        }
        // Ad-free users get tv_see without its compound drawables and no centre tip.
        if (AdHelper.isAdFree()) {
            tv_see.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tv_tips_center.setVisibility(View.INVISIBLE);
        }
        initAdapter();
        Log.e("asf1a3sf", "33");
    }


    /**
     * When AdHelper reports facePosition as unlocked, the flags are set and the picker opens
     * straight away. Otherwise a reward ad is shown first and, on success, the unlock time for
     * facePosition is recorded before doing the same. Either way AppState.imageBytes is cleared,
     * changeFace is the only mode flag left true, and changeFacePos stores facePosition.
     */
    public final void openPhotoPicker() {
        if (AdHelper.isUnlocked(facePosition)) {
            if (tv_water == null) {
                return;
            }
            AppState.imageBytes = null;
            PrefsUtils.putBoolean("chooseBg", false);
            PrefsUtils.putBoolean("aiFace", false);
            PrefsUtils.putBoolean("changeFace", true);
            PrefsUtils.putBoolean("changeHead", false);
            PrefsUtils.putBoolean("chooseTemplate", false);
            PrefsUtils.putInt("changeFacePos", facePosition);

            again();
        } else {
            AdHelper.showRewardAd(this, true, new RewardCallback() {
                @Override
                public void onRewardSuccessShow() {
                    if (tv_water == null) {
                        return;
                    }
                    AppState.imageBytes = null;
                    PrefsUtils.putBoolean("chooseBg", false);
                    PrefsUtils.putBoolean("aiFace", false);
                    PrefsUtils.putBoolean("changeFace", true);
                    PrefsUtils.putBoolean("changeHead", false);
                    PrefsUtils.putBoolean("chooseTemplate", false);
                    PrefsUtils.putInt("changeFacePos", facePosition);
                    AdHelper.saveUnlockTime(facePosition, System.currentTimeMillis());
                    again();
                }
            }, 4512);
        }

    }

    /**
     * Opens AllPhotoActivity, posts event 16 through postEventBus and closes this screen.
     */
    private void again() {
        Intent intent = new Intent(this, AllPhotoActivity.class);
        startActivityForResult(intent, 0);
        postEventBus(16);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (iv_bg == null) {
            return;
        }
        // Request code 1048 is the one saveToAlbum uses to open SaveActivity.
        if (requestCode == 1048 && resultCode == 1181) {
            finish();
        }
    }

    /**
     * Acts only when the first permission is WRITE_EXTERNAL_STORAGE and it was granted. When two
     * results come back and the second, READ, was denied, nothing happens. Otherwise code 0
     * resumes a save and code 1 resumes a share, matching the codes sent from onViewClicked, and
     * code 13 resumes the photo picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (iv_bg == null) {
            return;
        }
        if (permissions.length != 0 && permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            Log.e("asf1as3f", "a= " + grantResults.length);
            if (grantResults.length == 2 && grantResults[1] != PackageManager.PERMISSION_GRANTED) {

            } else {
                if (requestCode == 0) {

                    saveToAlbum();
                } else if (requestCode == 1) {
                    captureAndShare();
                } else if (requestCode == 13) {
                    openPhotoPicker();
                }
            }

        }
    }

    @OnClick({R.id.iv_close, R.id.cl_ad, R.id.iv_cancel_water, R.id.iv_save, R.id.tv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Ad-free users skip the reward ad and the tip animation and request the result at
            // once; the Base64 encoding runs on a worker.
            case R.id.cl_ad:
                if (AdHelper.isAdFree()) {
                    LoadingDialog.show(this, "正在替换中");
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            String base64 = BitmapConverter.toBase64(originBytes);
                            requestAgeResult(base64);
                        }
                    }).start();
                    return;
                }
                // Cleared before the ad so that only a replaceFace call made during the ad and
                // animation delay stops the request below.
                isReplacing = false;

                if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "047-2.0.1-function32", "type", "变老");
                } else {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "047-2.0.1-function32", "type", "变年轻");
                }

                if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                    BitmapUtils.logEvent(this, "042-2.0.1-function27", "type", "变老");
                } else {
                    BitmapUtils.logEvent(this, "042-2.0.1-function27", "type", "变年轻");
                }
                AdHelper.showRewardAd(AgeChangeActivity.this, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                            BitmapUtils.logEvent(AgeChangeActivity.this, "048-2.0.1-function33", "type", "变老");
                        } else {
                            BitmapUtils.logEvent(AgeChangeActivity.this, "048-2.0.1-function33", "type", "变年轻");
                        }

                        if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                            BitmapUtils.logEvent(AgeChangeActivity.this, "043-2.0.1-function28", "type", "变老");
                        } else {
                            BitmapUtils.logEvent(AgeChangeActivity.this, "043-2.0.1-function28", "type", "变年轻");
                        }
                        // The request is sent only after the ~3.1 s celebration in
                        // hideBanAndShowTips, and only if no replace started meanwhile.
                        hideBanAndShowTips(() -> {
                            if (!isReplacing) {
                                LoadingDialog.show(AgeChangeActivity.this, "正在替换中");
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        String base64 = BitmapConverter.toBase64(originBytes);
                                        requestAgeResult(base64);
                                    }
                                }).start();
                            }
                        });
                    }
                }, 4670);

                return;
            case R.id.iv_close:
                finish();
                break;

            // Removes the watermark at once when ad-free, otherwise after the reward dialog
            // succeeds. Either way hasWater becomes false, so saveToAlbum makes no separate
            // no-watermark copy, and the cached share files are dropped because they still show
            // the watermark.
            case R.id.iv_cancel_water:
                if (AdHelper.isAdFree()) {
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("hasWater", false);
                    savedPath1 = "";
                    savedPath2 = "";
                    savedPath3 = "";
                    BitmapUtils.showToast(this, "去水印成功");
                    return;
                }

                if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "087-2.1.0-function72", "type", "变老");
                } else {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "087-2.1.0-function72", "type", "变年轻");
                }
                if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "045-2.0.1-function30", "type", "变老");
                } else {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "045-2.0.1-function30", "type", "变年轻");
                }
                LoadingDialog.showRewardDialog(AgeChangeActivity.this, cacheDir, () -> {
                    if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                        BitmapUtils.logEvent(AgeChangeActivity.this, "089-2.1.0-function74", "type", "变老");
                    } else {
                        BitmapUtils.logEvent(AgeChangeActivity.this, "089-2.1.0-function74", "type", "变年轻");
                    }
                    if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                        BitmapUtils.logEvent(AgeChangeActivity.this, "046-2.0.1-function31", "type", "变老");
                    } else {
                        BitmapUtils.logEvent(AgeChangeActivity.this, "046-2.0.1-function31", "type", "变年轻");
                    }

                    // The reward dialog may finish after the screen is gone; a null tv_water stops
                    // the view changes.
                    if (tv_water == null) {
                        return;
                    }
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("hasWater", false);
                    savedPath1 = "";
                    savedPath2 = "";
                    savedPath3 = "";
                    BitmapUtils.showToast(this, "去水印成功");
                });
                break;
            case R.id.iv_save:
                if (PrefsUtils.getBoolean("intoAgeIsOld", false)) {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "090-2.1.0-function75", "type", "变老");
                } else {
                    BitmapUtils.logEvent(AgeChangeActivity.this, "090-2.1.0-function75", "type", "变年轻");
                }

                // Without storage permission, an explanation dialog (type 4) comes first.
                // Confirming requests WRITE and READ with code 0, and onRequestPermissionsResult
                // then calls saveToAlbum.
                if (ContextCompat.checkSelfPermission(AgeChangeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    PermissionHelper.showPermissionDialog(AgeChangeActivity.this, 4, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(AgeChangeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(AgeChangeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    });

                } else {
                    saveToAlbum();
                }

                break;
            case R.id.tv_share:
                // Same permission flow as saving, but with request code 1, which leads to
                // captureAndShare once granted.
                if (ContextCompat.checkSelfPermission(AgeChangeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {

                    PermissionHelper.showPermissionDialog(AgeChangeActivity.this, 4, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(AgeChangeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(AgeChangeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
                        }
                    });

                } else {
                    captureAndShare();
                }

                break;
        }
    }

    /**
     * The screenshot is taken on the calling thread and must be on the main thread, since it reads
     * the view. Converting to bytes and writing the file happen on a worker thread. On an
     * IOException, onDone is not called; the loading dialog is closed and a failure toast shown.
     */
    public class AlbumSaver {
        public AlbumSaver(Context context) {
        }

        /**
         * Declares ParseException but catches IOException itself. The mattingSaveFileName pref
         * records the name of the saved file.
         */
        public void saveImage(final View flRoot, Bitmap markBitmap, final DoneCallback callback) throws ParseException {
            // Taken after saveToAlbum has restored tv_water, so it includes the watermark whenever
            // that view is visible.
            Bitmap screenshot = ImageUtils.view2Bitmap(flRoot);
            boolean hasWater = PrefsUtils.getBoolean("hasWater", false);
            final String fileName = screenshot.toString() + ".png";
            PrefsUtils.putBoolean("isGif", false);
            PrefsUtils.putString("mattingSaveFileName", fileName);
            Log.e("afsasf", "run: 12");
            // Bitmap-to-bytes conversion and the gallery write stay off the main thread. Both byte
            // arrays are left in AppState.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (markBitmap != null) {
                        AppState.noWaterBytes = BitmapUtils.bitmapToBytes(markBitmap);
                    }
                    AppState.imageBytes = BitmapUtils.bitmapToBytes(screenshot);

                    try {
                        // callback.onDone runs on this worker thread only after saveToGallery
                        // returns, so the callback must move to the UI thread itself, as
                        // saveToAlbum's does.
                        BitmapUtils.saveToGallery(screenshot, fileName, AgeChangeActivity.this);
                        callback.onDone();
                    } catch (IOException e) {
                        Log.e("afsasf", "run: " + e.toString());
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_bg == null) {
                                    return;
                                }
                                LoadingDialog.dismiss();
                                BitmapUtils.showToast(AgeChangeActivity.this, "存入相册失败");
                            }
                        });
                    }

                }
            }).start();
        }
    }
}
