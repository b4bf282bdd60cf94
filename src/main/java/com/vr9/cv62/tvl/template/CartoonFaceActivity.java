/*
 * Shows a photo beside a cartoon-style result from a face service, and lets the user unlock that
 * result, save it, share it or remove its watermark. Unlocking needs a rewarded ad unless the user
 * is ad-free. initView takes the input and any earlier result from AppState. A two-entry list
 * drives the template strip: entry 0 shows the original and entry 1 the result, and selectedPos
 * records which one is on screen. Unlocking sends originBytes as Base64 through FaceApi on a
 * worker thread, and processImage applies the reply on the UI thread. Saving and sharing both
 * capture flRoot to a bitmap and write it off the UI thread behind LoadingDialog.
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

import com.fadai.particlesmasher.ParticleSmasher;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.AgeBean;
import com.vr9.cv62.tvl.template.bean.AgeData;

import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.helper.common.DoneCallback;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.feature.adapter.AgeAdapter;
import com.vr9.cv62.tvl.feature.api.FaceApi;
import com.vr9.cv62.tvl.feature.api.ImageSaver;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.blankj.utilcode.util.ImageUtils;
import f.k.a.a;
import f.t.a.d_2;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.bumptech.glide.Glide;

/**
 * Several asynchronous callbacks below first test a bound view such as tv_water, cl_ad or iv_bg
 * for null and stop early when it is null, so work that arrives late does not touch missing views.
 */
public class CartoonFaceActivity extends BaseActivity {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;


    @BindView(R.id.rv_mb)
    public RecyclerView rv_mb;


    public AgeAdapter adapter;
    /**
     * Index into ageList of the entry on screen: 0 is the original photo and 1 is the cartoon
     * result. initView starts it at 1. processImage checks it before replacing resultBitmap, and
     * shareImage checks it before remembering a file for reuse.
     */
    public int selectedPos = 0;

    /**
     * Always two entries, built by initAgeList. An entry's unlock flag decides whether
     * selectTemplate shows the image or the blurred preview with the unlock panel. The same list
     * is handed to AgeAdapter, so flag changes need notifyDataSetChanged to show.
     */
    public List<AgeData> ageList = new ArrayList<>();

    /**
     * Decoded from originBytes in initView and stays null when no bytes arrived. It is the
     * fallback image whenever no result is available.
     */
    public Bitmap originBitmap;
    /**
     * Set from resultBytes in initView, or later by processImage, but processImage sets it only
     * while entry 1 is selected.
     */
    public Bitmap resultBitmap;

    @BindView(R.id.tv_share)
    public TextView tv_share;

    @BindView(R.id.cl_ad)
    public ConstraintLayout cl_ad;

    @BindView(R.id.iv_save)
    public ImageView iv_save;

    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;

    @BindView(R.id.iv_bg)
    public ImageView iv_bg;

    @BindView(R.id.tv_see)
    public TextView tv_see;

    @BindView(R.id.tv_water)
    public TextView tv_water;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.tv_tips_center)
    public TextView tv_tips_center;

    @BindView(R.id.iv_cancel_water)
    public ImageView iv_cancel_water;

    /**
     * Filled in initView from BitmapUtils.getAdSetting() and handed to the remove-watermark
     * dialog.
     */
    public String cacheDir = "";


    /**
     * One handler covers five views. The unlock panel starts the face request, share and save
     * first make sure storage permission is held, close ends the screen, and the watermark button
     * removes the watermark.
     */
    @OnClick({R.id.cl_ad, R.id.tv_share, R.id.iv_close, R.id.iv_save, R.id.iv_cancel_water})
    public void onViewClicked(View v) {

        PermissionCallback callback;

        switch (v.getId()) {

            case R.id.cl_ad:

                // 已经解锁了
                if (AdHelper.isAdFree()) {
                    // Ad-free users skip the reward ad and go straight to the face request behind
                    // a loading dialog.
                    LoadingDialog.show(this, "正在替换中");
                    new Thread(() -> {

                        // processImage starts its own worker thread for the network call, so this
                        // outer thread only does the Base64 conversion of originBytes.
                        processImage(BitmapConverter.toBase64(originBytes));

                    }).start();

                    return;
                }


                // 没解锁

                replacing = false;

                BitmapUtils.logEvent(this, "047-2.0.1-function32", "type", "漫画");


                // replacing is cleared just before the ad is shown, and the reward callback starts
                // the request only while it is still false. The callback first waits for
                // showRewardAnimation, which takes about 3.1 s.
                AdHelper.showRewardAd(activity, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {


                        BitmapUtils.logEvent(CartoonFaceActivity.this, "048-2.0.1-function33", "type", "漫画");

                        showRewardAnimation(() -> {

                            if (!replacing) {

                                LoadingDialog.show(CartoonFaceActivity.this, "正在替换中");
                                new Thread(() -> processImage(BitmapConverter.toBase64(originBytes))).start();
                            }

                        });

                    }

                }, 4670);

                break;

            case R.id.tv_share:


                // When the permission is missing, a explanation dialog is shown first. Its confirm
                // button asks for both storage permissions with request code 1, and
                // onRequestPermissionsResult resumes with prepareAndShare. When the permission is
                // held, sharing starts at once and the method returns, so the dialog line below is
                // not reached.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

                    callback = new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(CartoonFaceActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {

                            ActivityCompat.requestPermissions(CartoonFaceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1);

                        }
                    };
                } else {
                    prepareAndShare();
                    return;
                }

                // Reached only when the permission is missing, which is the only case where
                // callback has been assigned.
                PermissionHelper.showPermissionDialog(this, 4, callback);
                break;

            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_save:

                BitmapUtils.logEvent(this, "090-2.1.0-function75", "type", "漫画脸");


                // Same flow as sharing, but request code 0 makes onRequestPermissionsResult resume
                // with saveToAlbum.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ) {

                    callback = new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(CartoonFaceActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {

                            ActivityCompat.requestPermissions(CartoonFaceActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);

                        }
                    };
                } else {
                    saveToAlbum();
                    return;
                }

                PermissionHelper.showPermissionDialog(this, 4, callback);
                break;
            case R.id.iv_cancel_water:


                // For ad-free users the watermark goes at once. Clearing lastFileName stops
                // prepareAndShare from reusing a share file captured while the watermark was still
                // drawn.
                if (AdHelper.isAdFree()) {
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("hasWater", false);
                    lastFileName = "";
                    BitmapUtils.showToast(this, "去水印成功");
                    return;
                }


                BitmapUtils.logEvent(CartoonFaceActivity.this, "045-2.0.1-function30", "type", "漫画");

                BitmapUtils.logEvent(CartoonFaceActivity.this, "087-2.1.0-function72", "type", "漫画脸");


                // Everyone else goes through the reward dialog, which gets cacheDir. Its callback
                // repeats the ad-free steps, after the tv_water null check.
                LoadingDialog.showRewardDialog(this, cacheDir, () -> {


                    BitmapUtils.logEvent(CartoonFaceActivity.this, "046-2.0.1-function31", "type", "漫画");
                    BitmapUtils.logEvent(CartoonFaceActivity.this, "089-2.1.0-function74", "type", "漫画脸");

                    if (tv_water == null) {
                        return;
                    }

                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.GONE);
                    PrefsUtils.putBoolean("hasWater", false);
                    lastFileName = "";
                    BitmapUtils.showToast(this, "去水印成功");
                });

                break;
        }
    }

    /**
     * Runs in this order: read the bytes from AppState, build the two list entries, set their
     * initial flags, hide every action, then show either the existing result or a blurred original
     * with the unlock panel, and finally build the strip.
     */
    @Override
    public void initView(Bundle bundle) {

        particleSmasher = new ParticleSmasher(this);
        setStatusHeight(iv_screen);
        getSwipeBackLayout().setEnableGesture(false);

        cacheDir = BitmapUtils.getAdSetting();

        originBytes = AppState.imageBytes;
        resultBytes = AppState.resultBytes;

        initAgeList();



        // The original entry is always open, and entry 1 starts out selected, so the screen opens
        // on the result slot.
        ageList.get(0).setUnLock(true);
        ageList.get(1).setSelect(true);
        selectedPos = 1;

        // The watermark flag is set to true each time this screen opens, so the watermark shows
        // until it is removed again here.
        PrefsUtils.putBoolean("hasWater", true);
        cl_ad.setVisibility(View.INVISIBLE);
        iv_save.setVisibility(View.INVISIBLE);
        tv_share.setVisibility(View.INVISIBLE);

        if (originBytes != null) {
            originBitmap = BitmapFactory.decodeByteArray(originBytes, 0, originBytes.length);
        }


        // A result handed over from the previous screen unlocks entry 1 without an ad, and shows
        // save and share at once.
        if (resultBytes != null) {

            resultBitmap = BitmapFactory.decodeByteArray(resultBytes, 0, resultBytes.length);

            ageList.get(1).setUnLock(true);

            iv_bg.setImageBitmap(resultBitmap);
            iv_save.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.VISIBLE);

        } else {
            // With no result yet, the unlock panel is shown over the original.
            // BlurTransformation(25, 3) blurs with radius 25 after downsampling by 3.
            cl_ad.setVisibility(View.VISIBLE);

            if (originBitmap != null) {
                Glide.with(this)
                        .load(originBitmap)
                        .transform(new BlurTransformation(25, 3))
                        .into(iv_bg);
            }


        }


        // 更新照片宽高比
        if (originBitmap != null) {
            // Gives flRoot the photo's aspect ratio, so captures of it keep the photo's shape. For
            // example, a 1080 by 1440 bitmap gives the ratio string "1080:1440".
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();

            if (originBitmap != null) {
                if (originBitmap.getWidth() > 0
                        && originBitmap.getHeight() > 0) {
                    layoutParams.dimensionRatio = originBitmap.getWidth() + ":" + originBitmap.getHeight();
                }
            }


            flRoot.setLayoutParams(layoutParams);
        }


        // For ad-free users, the drawable on tv_see is removed and the center tip is hidden.
        if (AdHelper.isAdFree()) {
            tv_see.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
            tv_tips_center.setVisibility(View.INVISIBLE);
        }

        // Called last because the adapter is built over ageList, which must already hold its two
        // entries.
        setupRecycler();
    }


    /**
     * Checked by openPhotoPicker against AdHelper.isUnlocked and stored under "changeFacePos"
     * before the picker opens.
     */
    public int facePos;


    /**
     * When facePos is already unlocked, this goes straight to the picker. Otherwise a reward ad
     * runs first and the picker opens from its callback. Both routes clear AppState.imageBytes,
     * set the mode flags, open AllPhotoActivity with request code 0, post event 16 and finish this
     * screen.
     */
    public final void openPhotoPicker() {


        if (AdHelper.isUnlocked(facePos)) {


            int choice = 0;


            if (tv_water == null) {
                return;
            }


            {
                AppState.imageBytes = null;


                // Of these five mode flags, only "changeFace" is set to true.
                PrefsUtils.putBoolean("chooseBg", false);
                PrefsUtils.putBoolean("aiFace", false);
                PrefsUtils.putBoolean("changeFace", true);
                PrefsUtils.putBoolean("changeHead", false);
                PrefsUtils.putBoolean("chooseTemplate", false);


                PrefsUtils.putInt("changeFacePos", facePos);

                Intent intent3 = new Intent(this, AllPhotoActivity.class);
                startActivityForResult(intent3, choice);

                postEventBus(16);

                finish();
            }





            {

                // Ends the unlocked route here so the reward ad below is not also shown.
                return;
            }


        }


        AdHelper.showRewardAd(this, true, new RewardCallback() {
            @Override
            public void onRewardSuccessShow() {

                int choice = 0;


                if (tv_water == null) {
                    return;
                }


                {
                    AppState.imageBytes = null;


                    PrefsUtils.putBoolean("chooseBg", false);
                    PrefsUtils.putBoolean("aiFace", false);
                    PrefsUtils.putBoolean("changeFace", true);
                    PrefsUtils.putBoolean("changeHead", false);
                    PrefsUtils.putBoolean("chooseTemplate", false);


                    PrefsUtils.putInt("changeFacePos", facePos);

                    // The unlock time for facePos is recorded only on this reward route, before
                    // the screen closes.
                    AdHelper.saveUnlockTime(facePos, System.currentTimeMillis());


                    Intent intent3 = new Intent(CartoonFaceActivity.this, AllPhotoActivity.class);
                    startActivityForResult(intent3, choice);

                    postEventBus(16);

                    finish();
                }





                {

                    return;
                }
            }
        }, 4512);

    }

    /**
     * A new capture is skipped only when entry 1 is selected and an earlier share left
     * lastFileName set. In that case the same file is shared again. Otherwise flRoot is captured,
     * written on a worker thread, and shared once currentFileName is set.
     */
    public final void prepareAndShare() {

        Log.e("saf1as3f", "1");

        currentFileName = "";
        // Example: the first share with entry 1 selected finds lastFileName empty, so it captures.
        // shareImage then stores the name, so a second tap reuses that file, until a watermark
        // removal clears it.
        if (selectedPos == 1 && !lastFileName.equals("")) {
            currentFileName = lastFileName;
        }


        if (currentFileName.equals("")) {
            LoadingDialog.show(this, "图片生成中");
            // The view must be drawn into a bitmap on the UI thread, so the capture happens here
            // before the worker starts.
            final Bitmap b = ImageUtils.view2Bitmap(flRoot);
            new Thread(new Runnable() {
                @Override
                public void run() {

                    if (tv_share == null) {
                        return;
                    }

                    // The file write runs on a worker thread behind a loading dialog; the view is
                    // captured on the UI thread before it. The file name comes from the Bitmap's
                    // toString, which gives each capture its own name.
                    final String fileName = b.toString() + ".png";
                    // shareImage looks for the file under getStoragePath() + "/shard/" and does
                    // nothing if it is not there.
                    ImageSaver.save(b, fileName);
                    // The bitmap is not used after it is written, so it is recycled right away.
                    b.recycle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            if (tv_share == null) {
                                return;
                            }
                            // currentFileName is set on the UI thread just before shareImage reads
                            // it.
                            currentFileName = fileName;

                            LoadingDialog.dismiss();

                            shareImage();
                        }
                    });

                }
            }).start();
        } else {

            Log.e("saf1as3f", "2");

            shareImage();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_cartoon_face;
    }

    /**
     * Encoded image bytes taken from AppState in initView. originBytes is also the payload that is
     * turned into Base64 for the face request.
     */
    public byte[] originBytes;
    public byte[] resultBytes;


    /**
     * Writes a capture of a view to the gallery on a worker thread. Byte copies of the capture and
     * the optional watermark-free bitmap are left in AppState for the next screen. The callback
     * runs only if saveToGallery does not throw. On IOException the loading dialog is closed and a
     * failure toast shown.
     */
    public class AlbumSaver {
        public AlbumSaver(Context context) {
        }

        /**
         * The screenshot is taken on the calling thread, and only the byte conversion and the
         * gallery write run on the worker. The file name is also stored under
         * "mattingSaveFileName".
         */
        public void saveComposite(View view, Bitmap waterlessBitmap, DoneCallback callback) throws ParseException {
            Bitmap screenshot = ImageUtils.view2Bitmap(view);
            String fileName = screenshot.toString() + ".png";
            PrefsUtils.getBoolean("hasWater", false);
            PrefsUtils.putBoolean("isGif", false);
            PrefsUtils.putString("mattingSaveFileName", fileName);
            (new Thread(new Runnable() {
                @Override
                public void run() {
                    // waterlessBitmap is null when no watermark is shown. Then noWaterBytes keeps
                    // whatever the caller left there, and saveToAlbum clears it beforehand.
                    if (waterlessBitmap != null) {
                        AppState.noWaterBytes = BitmapUtils.bitmapToBytes(waterlessBitmap);
                    }

                    AppState.imageBytes = BitmapUtils.bitmapToBytes(screenshot);

                    try {
                        BitmapUtils.saveToGallery(screenshot, fileName, CartoonFaceActivity.this);
                        // onDone runs on the worker thread, so the caller must switch to the UI
                        // thread itself, as saveToAlbum does.
                        callback.onDone();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_bg == null) {
                                    return;
                                }
                                LoadingDialog.dismiss();
                                BitmapUtils.showToast(CartoonFaceActivity.this, "存入相册失败");
                            }
                        });
                    }

                }
            })).start();
        }
    }

    /**
     * Name of the last file shared while entry 1 was selected. It is cleared when the watermark is
     * removed, so the next share makes a new capture.
     */
    public String lastFileName = "";

    /**
     * The file shareImage will send. prepareAndShare sets it either from lastFileName or from a
     * new capture.
     */
    public String currentFileName = "";

    /**
     * Cleared before a reward ad and checked in its callback. The face request starts from that
     * callback only while it is false.
     */
    public boolean replacing = false;


    /**
     * Captures flRoot, with a watermark-free copy when needed, and hands both to AlbumSaver. On
     * success it opens SaveActivity.
     */
    public final void saveToAlbum() {
        LoadingDialog.show(this, "正在存入相册");
        // Cleared so that a save without a watermark does not pass along stale bytes from an
        // earlier save.
        AppState.noWaterBytes = null;

        try {
            AlbumSaver saver = new AlbumSaver(this);
            Bitmap scrrenShot = null;

            // While the watermark shows, it is hidden, flRoot is captured and it is shown again,
            // all in one synchronous run. That yields a clean copy. saveComposite then captures
            // flRoot again with the watermark.
            if (PrefsUtils.getBoolean("hasWater", false)) {
                tv_water.setVisibility(View.INVISIBLE);
                scrrenShot = ImageUtils.view2Bitmap(flRoot);
                tv_water.setVisibility(View.VISIBLE);

            }

            saver.saveComposite(flRoot, scrrenShot, new DoneCallback() {
                @Override
                public void onDone() {
                    CartoonFaceActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {


                            if (iv_bg == null) {
                                return;
                            }


                            PrefsUtils.putBoolean("isGif", false);
                            LoadingDialog.dismiss();


                            // The value 19 is stored under "saveItem" only after the gallery write
                            // succeeds.
                            PrefsUtils.putInt("saveItem", 19);


                            BitmapUtils.showToast(CartoonFaceActivity.this, "成功保存至相册");


                            Intent intent = new Intent(CartoonFaceActivity.this, SaveActivity.class);
                            // Request code 1048 is matched in onActivityResult. When SaveActivity
                            // answers with 1181, this screen closes too.
                            startActivityForResult(intent, 1048);


                        }
                    });
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    LoadingDialog.dismiss();
                    BitmapUtils.showToast(CartoonFaceActivity.this, "存入相册失败");
                }
            });
        }

    }

    /**
     * Set to true by processImage after each finished request round, whether or not an image came
     * back.
     */
    public boolean rewarded;

    /**
     * Shares currentFileName from the "/shard/" folder through the system chooser. When the file
     * does not exist, nothing happens and lastFileName stays as it was.
     */
    public final void shareImage() {
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + currentFileName);

        if (file.exists()) {


            // Only shares made from the result entry are remembered for reuse by prepareAndShare.
            if (selectedPos == 1) {
                lastFileName = currentFileName;
            }

            Log.e("saf1as3f", "3");

            // The authority is the package name plus ".fileprovider". FileProvider.getUriForFile
            // needs a matching provider declared in the manifest, or it throws.
            Uri fileUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
            shareIntent.setType("image/*");
            startActivity(Intent.createChooser(shareIntent, "分享到"));
        }
    }

    /**
     * Sends the Base64 image through FaceApi on a worker thread, then, on the UI thread, parses
     * the JSON reply into AgeBean. When the reply holds an image, it is decoded. Whatever the
     * reply, the selected entry is then unlocked and the actions are shown, so the user is not
     * left behind the loading dialog.
     */
    public final void processImage(String b) {

        resultReady = false;

        if (cl_ad == null) {
            return;
        }

        new Thread(new Runnable() {
            @Override
            public void run() {

                // A blocking network call, which is why it runs off the UI thread.
                String ret = FaceApi.request(b);


                Log.e("asf13x1v", "ret= " + ret);

                CartoonFaceActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        if (cl_ad == null) {
                            return;
                        }


                        // A null or empty reply skips parsing. resultReady stays false and the
                        // finishing block below shows the original.
                        if (ret != null && ret.length() > 0) {
                            Log.e("asfsa1f3", "0");


                            AgeBean bean = null;
                            // A malformed reply throws JsonParseException, which is caught here,
                            // leaving bean null.
                            try {
                                bean = new Gson().fromJson(ret, AgeBean.class);
                            } catch (JsonParseException e) {
                                e.printStackTrace();
                            }


                            if (bean != null) {
                                Log.e("asfsa1f3", "1");
                                if (bean.getResultImage() != null && bean.getResultImage().length() > 0) {
                                    // resultReady becomes true whenever an image string is
                                    // present, even when the user has since moved to entry 0 and
                                    // resultBitmap is left as it was.
                                    resultReady = true;
                                    byte[] bytes = Base64.decode(bean.getResultImage(), Base64.DEFAULT);

                                    if (selectedPos == 1) {


                                        resultBitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                                        iv_bg.setImageBitmap(resultBitmap);
                                    }
                                }
                            }
                        }


                        {
                            // Example: a reply of "{}" parses to a bean with no result image.
                            // resultReady stays false, iv_bg shows originBitmap, and the entry is
                            // still unlocked below.
                            if (!resultReady) {
                                iv_bg.setImageBitmap(originBitmap);
                            }

                            // The entry that is unlocked is whichever one is selected when the
                            // reply arrives, not the one selected when the request started.
                            ageList.get(selectedPos).setUnLock(true);
                            adapter.notifyDataSetChanged();
                            iv_save.setVisibility(View.VISIBLE);
                            tv_share.setVisibility(View.VISIBLE);
                            rewarded = true;
                            cl_ad.setVisibility(View.INVISIBLE);
                            LoadingDialog.dismiss();
                        }

                    }
                });

            }
        }).start();


    }

    /**
     * Appends two entries, both unselected and locked. initView then unlocks entry 0 and selects
     * entry 1.
     */
    public final void initAgeList() {

        for (int i = 0; i < 2; i++) {

            AgeData data = new AgeData();
            data.setSelect(false);
            data.setUnLock(false);
            ageList.add(data);

        }

    }

    /**
     * Cleared at the start of each processImage call. It is true only when that reply carried a
     * non-empty result image.
     */
    public boolean resultReady = false;

    /**
     * The adapter shares ageList with this activity, so flag changes made here show after
     * notifyDataSetChanged.
     */
    public final void setupRecycler() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rv_mb.setLayoutManager(linearLayoutManager);

        adapter = new AgeAdapter(this, ageList);

        rv_mb.setAdapter(adapter);
    }

    /**
     * Created in initView and used for the particle effects on ll_tips.
     */
    public ParticleSmasher particleSmasher;

    /**
     * selectedPos is updated even for a locked entry, so a later processImage unlocks the entry
     * the user is looking at. Unlocked entry 0 shows the original and hides save and share.
     * Unlocked entry 1 shows the result, or the original when there is none, with save and share
     * visible. A locked entry shows the blurred original with the unlock panel.
     */
    public void selectTemplate(int pos) {

        selectedPos = pos;

        if (ageList.get(pos).isUnLock()) {


            if (pos == 0) {
                if (originBitmap != null) {
                    iv_bg.setImageBitmap(originBitmap);
                }

            } else if (pos == 1) {

                // Entry 1 can be unlocked while resultBitmap is still null, when the service
                // returned no image. The original is shown in its place.
                if (resultBitmap == null) {
                    if (originBitmap != null) {
                        iv_bg.setImageBitmap(originBitmap);
                    }

                } else {
                    iv_bg.setImageBitmap(resultBitmap);
                }


            }

            cl_ad.setVisibility(View.INVISIBLE);


            if (pos != 0) {
                iv_save.setVisibility(View.VISIBLE);
                tv_share.setVisibility(View.VISIBLE);
            } else {
                tv_share.setVisibility(View.INVISIBLE);
                iv_save.setVisibility(View.INVISIBLE);
            }


        } else {
            Glide.with(this)
                    .load(originBitmap)
                    .transform(new BlurTransformation(25, 3))
                    .into(iv_bg);
            cl_ad.setVisibility(View.VISIBLE);
            tv_share.setVisibility(View.INVISIBLE);
            iv_save.setVisibility(View.INVISIBLE);
        }


    }


    /**
     * Timeline, measured from the moment showRewardAnimation makes the tips appear: the scale-in
     * runs from 0 to 500 ms, the burst on iv_tips starts at 100 ms, and the particle effect on
     * ll_tips starts at about 1000 ms. After that, showRewardAnimation hides everything at 2100
     * ms.
     */
    public final void showAdOverTips() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);

        // Both axes grow from 0.3 to 1.0 over 500 ms and play together through the AnimatorSet.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1.0f);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1.0f);
        animatorX.setDuration(500);
        animatorY.setDuration(500);

        AnimatorSet s = new AnimatorSet();

        s.play(animatorX).with(animatorY);
        s.start();

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (cl_show_ad_over_tips == null) {
                    return;
                }


                d_2 burstAnimator = new d_2(CartoonFaceActivity.this, 130, R.drawable.circle_white_8, 450L);
                burstAnimator.c(0.2f, 0.35f);
                burstAnimator.b(0.8f, 1.3f);
                burstAnimator.a(0.0001f, 90);
                burstAnimator.a(90f, 180f);
                burstAnimator.a(200L, new AccelerateInterpolator());
                burstAnimator.b(iv_tips, 100);
            }
        }, 100L);


        // Adding the listener after start() still works, because onAnimationEnd only fires once
        // the 500 ms run is over.
        s.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {


                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Skipped if the overlay was already hidden within the extra 500 ms.
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {

                            if (particleSmasher != null) {
                                Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                                if (ll_tips != null) {
                                    // Runs only when ll_tips has been measured with a non-zero
                                    // size.
                                    if (ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {
                                        a animator = particleSmasher.d(ll_tips);
                                        animator.a(1);
                                        animator.a(1.3f);
                                        animator.b(6.0f);
                                        animator.d();
                                    }
                                }
                            }
                        }

                    }
                }, 500L);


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
     * After 1000 ms the click-blocking layer is hidden and the tips play. 2100 ms after that the
     * overlay is reset and the callback runs, so the callback runs about 3.1 s after this call,
     * unless the screen is closing by then.
     */
    public void showRewardAnimation(RewardCallback callback) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                if (ban_click != null) {
                    ban_click.setVisibility(View.INVISIBLE);
                }

                showAdOverTips();

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The effect is reset and the overlay is hidden before the isFinishing
                        // check, so this cleanup also runs when the callback is skipped.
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
                        // onRewardSuccessShow serves here as a plain "animation finished" signal
                        // for the caller.
                        callback.onRewardSuccessShow();
                    }
                }, 2100L);
            }
        }, 1000L);


    }

    /**
     * Handles only the SaveActivity round trip started by saveToAlbum. Any other result is
     * ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (iv_bg == null) {
            return;
        }

        if (requestCode == 1048 && resultCode == 1181) {

            finish();
        }

    }

    /**
     * Resumes the action that asked for permission: request code 0 saves, 1 shares and 13 opens
     * the picker. The first requested permission must be WRITE_EXTERNAL_STORAGE and must be
     * granted.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        if (iv_bg == null) {
            return;
        }

        if (permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    Log.e("asf1as3f", "a= "+grantResults.length);
                    // With two results, the second, READ_EXTERNAL_STORAGE, must also be granted.
                    // For example, if both are granted under code 1, prepareAndShare runs. With
                    // one result, the first grant alone decides.
                    if (grantResults.length == 2) {
                        if (grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                            if (requestCode == 0) {
                                saveToAlbum();
                            } else if (requestCode ==1){

                                prepareAndShare();
                            }else if (requestCode ==13){

                                openPhotoPicker();
                            }
                        }
                    }else{

                        if (requestCode == 0) {
                            saveToAlbum();
                        } else if (requestCode ==1){

                            prepareAndShare();
                        }else if (requestCode ==13){

                            openPhotoPicker();
                        }

                    }

                }
            }
        }
    }
}
