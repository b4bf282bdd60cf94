/*
 * Shows an old-photo restoration screen. It loads a source image from one of three places: a file
 * path, a static bitmap turned into base64, or the static pendingPath when a finished result is
 * passed in. The image appears blurred behind an unlock panel. After a VIP check or a rewarded ad,
 * the image bytes are base64-encoded and sent to OldPhotoProcessor on a worker thread, and the
 * processed bitmap replaces the blurred one. Save and share both capture flRoot as a bitmap: save
 * goes through the inner ImageSaver into the gallery and AppState, and share writes a PNG and
 * passes a FileProvider URI to a chooser.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.animation.Animator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.callback.RewardCallback;
import app.template.common.lib.feature.photo.OldPhotoProcessor;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.SaveCallback;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.blankj.utilcode.util.ImageUtils;

import jp.wasabeef.glide.transformations.BlurTransformation;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;

import per.goweii.anylayer.AnyLayer;
import com.bumptech.glide.Glide;

public class OldPhotoActivity extends BaseActivity {
    /**
     * Holds the watermark-removal button; it is hidden until processImage finishes, then shown in
     * both its success and fallback branches.
     */
    @BindView(R.id.csl_cancel_water)
    public ConstraintLayout csl_cancel_water;

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_water)
    public TextView tv_water;
    /**
     * Unlock panel; a tap starts processing, directly for VIP users or after a rewarded ad
     * otherwise.
     */
    @BindView(R.id.cl_ad)
    public ConstraintLayout cl_ad;
    @BindView(R.id.iv_cancel_water)
    public ImageView iv_cancel_water;

    @BindView(R.id.iv_save)
    public ImageView iv_save;
    @BindView(R.id.tv_share)
    public TextView tv_share;

    /**
     * The view that save and share capture as a bitmap; initView sets its aspect ratio to the
     * loaded image's so captures keep the photo's proportions.
     */
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;

    /**
     * Read only when the "AgeCameraTwoActivity" preference is true, so it must hold a bitmap
     * before launch in that case.
     */
    public static Bitmap sourceBitmap;
    /**
     * Decoded with BitmapUtils.decodeBitmap when the activity is started with the "doing" extra
     * set to true.
     */
    public static String pendingPath = "";
    /**
     * Keeps the VIP path and the reward-ad path from both starting processing: replaceImage sets
     * it true, and the reward callback only processes while it is false.
     */
    public boolean isReplacing;
    public boolean isProcessing;
    public CountDownTimer timeoutTimer;
    /**
     * One static slot: each showLoadingDialog call overwrites it, so dismissLoadingDialog closes
     * only the most recently shown layer.
     */
    public static AnyLayer loadingLayer;
    public String dialogText = "";
    public String oldPhotoPath = "";
    /**
     * Name of the last shared PNG; prepareShare reuses it to skip re-rendering, and watermark
     * removal clears it so the next share recaptures the view without the watermark.
     */
    public String cachedPath = "";
    public String fileName = "";

    public Bitmap resultBitmap;
    public Bitmap displayBitmap;
    /**
     * Bytes of resultBitmap; both processing paths base64-encode these and send them to the
     * processor.
     */
    public byte[] imageBytes;

    /**
     * Builds a centered layer that cannot be closed by touch or back key and slides in and out
     * from the bottom. An empty str keeps the layout's default text, and a linear rotate animation
     * runs on the production container.
     */
    public static void showLoadingDialog(Context context, String str) {
        loadingLayer = per.goweii.anylayer.AnyLayer.with(context)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(context.getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new per.goweii.anylayer.LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return per.goweii.anylayer.AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return per.goweii.anylayer.AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    TextView textView = layer.getView(R.id.tv_id_content);
                    // str must not be null here, since equals is called on it.
                    if (!str.equals("")) {
                        textView.setText(str);
                    }
                    LinearLayout linearLayout = layer.getView(R.id.ll_dialog_production);
                    Animation animation = AnimationUtils.loadAnimation(context, R.anim.rotate);
                    animation.setInterpolator(new LinearInterpolator());
                    linearLayout.startAnimation(animation);
                })
                .show();
    }

    /**
     * Exceptions are caught and printed, so a late dismiss, for example after the activity is
     * gone, cannot crash the caller.
     */
    public static void dismissLoadingDialog() {
        try {
            if (loadingLayer != null && loadingLayer.isShow()) {
                loadingLayer.dismiss();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The "oldPhoto" extra is the image path or source string and "doing" marks an
     * already-processed result; initView reads both.
     */
    public static void start3(Context context, String str, boolean isDoing) {
        Intent intent = new Intent(context, OldPhotoActivity.class);
        intent.putExtra("oldPhoto", str);
        intent.putExtra("doing", isDoing);
        context.startActivity(intent);
    }


    @Override
    public int getLayout() {
        return R.layout.activity_old_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each opening marks the image as watermarked; saveToAlbum reads this flag to decide
        // whether to also capture a watermark-free copy.
        PrefsUtils.putBoolean("hasWater", true);
        getSwipeBackLayout().setEnableGesture(false);
        setStatusHeight(iv_screen);
        PrefsUtils.getBoolean("changeAd", false);

        // Text later shown in the reward dialog that unlocks watermark removal.
        dialogText = BitmapUtils.getAdSetting();

        Intent intent = getIntent();
        String oldPhotoPath = intent.getStringExtra("oldPhoto");
        this.oldPhotoPath = oldPhotoPath;
        int visibility = View.VISIBLE;
        isProcessing = intent.getBooleanExtra("doing", false);
        // Finished-result case: the image at pendingPath is shown sharp, and save and share stay
        // visible because visibility remains VISIBLE.
        if (isProcessing) {
            resultBitmap = BitmapUtils.decodeBitmap(pendingPath);
            imageBytes = BitmapUtils.bitmapToBytes(resultBitmap);
            iv_bg.setImageBitmap(resultBitmap);
        } else {
            // Bitmap case: sourceBitmap becomes bytes and then a base64 string stored in
            // oldPhotoPath, which is then decoded back. From here on oldPhotoPath holds base64
            // rather than a file path, and processImage's fallback relies on that.
            if (PrefsUtils.getBoolean("AgeCameraTwoActivity", false)) {
                Log.e("OldPhotoActivity", "initView: " + this.oldPhotoPath);
                byte[] sourceBytes = BitmapUtils.bitmapToBytes(sourceBitmap);
                this.oldPhotoPath = BitmapConverter.toBase64(sourceBytes);
                imageBytes = BitmapUtils.bitmapToBytes(resultBitmap = BitmapUtils.decodeBitmap(this.oldPhotoPath));
                Log.e("OldPhotoActivity", "initView: " + Arrays.toString(imageBytes));
            } else {
                // File case: if the path cannot be decoded, resultBitmap is null and the
                // aspect-ratio step below is skipped.
                imageBytes = BitmapUtils.bitmapToBytes(resultBitmap = BitmapFactory.decodeFile(this.oldPhotoPath));
                Log.e("OldPhotoActivity", "initView: " + Arrays.toString(imageBytes));
            }
            // Unprocessed state: the unlock panel is shown, save, share and watermark controls are
            // hidden, and the background gets a Glide blur of radius 10 with sampling 1.
            cl_ad.setVisibility(View.VISIBLE);
            visibility = View.GONE;
            csl_cancel_water.setVisibility(View.GONE);
            (Glide.with(this).load(resultBitmap)
                    .transform(new BlurTransformation(10, 1))).into(iv_bg);
            tv_water.setVisibility(View.GONE);
        }
        iv_save.setVisibility(visibility);
        tv_share.setVisibility(visibility);
        // For example, a 1200x1600 bitmap gives the ratio "1200:1600", so flRoot keeps a 3:4
        // shape; a zero-sized bitmap leaves the existing ratio unchanged.
        if (resultBitmap != null) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) flRoot.getLayoutParams();
            if (resultBitmap != null && resultBitmap.getWidth() > 0 && resultBitmap.getHeight() > 0) {
                String valueOf = String.valueOf(resultBitmap.getWidth());
                String valueOf2 = String.valueOf(resultBitmap.getHeight());
                lp.dimensionRatio = valueOf + ":" + valueOf2;
            }
            flRoot.setLayoutParams(lp);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (isFinishing()) {
            return;
        }
        // A result code of 1181 from a screen started here, such as SaveTwoActivity, closes this
        // screen too.
        if (resultCode == 1181) {
            finish();
        }
    }

    @OnClick({R.id.iv_cancel_water,
            R.id.iv_close, R.id.iv_save, R.id.tv_share, R.id.cl_ad})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            // VIP users go straight to replaceImage with no ad.
            case R.id.cl_ad: {
                if (BitmapUtils.isVip()) {
                    replaceImage();
                    return;
                }
                BitmapUtils.logEvent(activity, "042-2.0.1-function27", "type", "老照片");
                // Reset before the ad so that the reward callback starts processing.
                isReplacing = false;
                BitmapUtils.logEvent(activity, "047-2.0.1-function32", "type", "老照片");
                AdHelper.showRewardAd(activity, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        BitmapUtils.logEvent(activity, "048-2.0.1-function33", "type", "老照片");
                        BitmapUtils.logEvent(activity, "043-2.0.1-function28", "type", "老照片");
                        tv_water.setVisibility(View.VISIBLE);
                        if (!isReplacing) {
                            showLoadingDialog(OldPhotoActivity.this, "正在替换中");
                            // processImage starts its own thread, so this outer thread only does
                            // the base64 encoding off the UI thread.
                            new Thread(() -> processImage(BitmapConverter.toBase64(imageBytes))).start();
                        }
                    }
                }, 6666);
                return;
            }

            case R.id.iv_cancel_water:
                // Ad-free users remove the watermark at once; everyone else runs the same steps
                // inside the reward dialog's callback below.
                if (AdHelper.isAdFree()) {
                    cachedPath = "";
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.INVISIBLE);
                    PrefsUtils.putBoolean("hasWater", false);
                    BitmapUtils.showToast(this, "去水印成功");
                    return;
                }
                BitmapUtils.logEvent(this, "087-2.1.0-function72", "type", "老照片修复");
                BitmapUtils.logEvent(this, "045-2.0.1-function30", "type", "老照片");

                LoadingDialog.showRewardDialog(OldPhotoActivity.this, dialogText, () -> {
                    BitmapUtils.logEvent(OldPhotoActivity.this, "089-2.1.0-function74", "type", "老照片修复");
                    BitmapUtils.logEvent(OldPhotoActivity.this, "046-2.0.1-function31", "type", "老照片");
                    cachedPath = "";
                    // The callback can arrive after the views are unbound, so a null view ends it
                    // early.
                    if (tv_water == null) {
                        return;
                    }
                    tv_water.setVisibility(View.GONE);
                    iv_cancel_water.setVisibility(View.INVISIBLE);
                    PrefsUtils.putBoolean("hasWater", false);
                    BitmapUtils.showToast(OldPhotoActivity.this, "去水印成功");
                });
                break;
            case R.id.iv_close:
                finish();
                break;
            case R.id.iv_save:
                BitmapUtils.logEvent(this, "090-2.1.0-function75", "type", "老照片修复");
                // Both storage permissions must return 0 (PERMISSION_GRANTED) before saving;
                // otherwise they are requested with request code 0.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                        ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    saveToAlbum();
                    return;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 0);
                    return;
                }
            case R.id.tv_share:
                // Same permission check as save, but with request code 1 for sharing.
                if (ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE") == 0 &&
                        ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE") == 0) {
                    prepareShare();
                    return;
                } else {
                    ActivityCompat.requestPermissions(this, new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"}, 1);
                    return;
                }
        }
    }

    /**
     * If cachedPath is set, the existing PNG is shared right away. Otherwise flRoot is captured on
     * the UI thread, saved as a PNG on a worker, and recycled. Then fileName is set and shareImage
     * runs back on the UI thread.
     */
    public final void prepareShare() {
        Log.e("saf1as3f", "1");
        fileName = "";
        if (!cachedPath.equals("")) {
            fileName = cachedPath;
        }
        if (fileName.equals("")) {
            LoadingDialog.show(this, "图片生成中");
            final Bitmap viewBitmap = ImageUtils.view2Bitmap(flRoot);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null view means the screen has been torn down, so nothing is saved.
                    if (tv_share == null) {
                        return;
                    }
                    // Bitmap.toString includes the object's identity hash, which gives each
                    // capture its own file name.
                    final String savedName = viewBitmap.toString() + ".png";
                    com.vr9.cv62.tvl.feature.api.ImageSaver.save(viewBitmap, savedName);
                    viewBitmap.recycle();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (tv_share == null) {
                                return;
                            }
                            fileName = savedName;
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

    /**
     * Runs OldPhotoProcessor.process on a new thread with a base64 image string. A null or empty
     * result falls back to the original image: oldPhotoPath is decoded as base64 or as a file,
     * matching the branch initView took. Either way the unlock panel hides, save, share and
     * watermark controls appear, and the loading layer closes.
     */
    public final void processImage(String imgPath) {
        new Thread(() -> {
            BitmapUtils.logEvent(OldPhotoActivity.this,"086-2.1.0-function71", "老照片","次数");
            final String path = OldPhotoProcessor.process(imgPath);
            runOnUiThread(() -> {
                // Cancelled only if a timer was assigned; a null timer is skipped.
                if (timeoutTimer != null) {
                    timeoutTimer.cancel();
                }
                if (path == null || path.equals("")) {
                    iv_save.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.VISIBLE);
                    cl_ad.setVisibility(View.GONE);
                    csl_cancel_water.setVisibility(View.VISIBLE);
                    if (PrefsUtils.getBoolean("AgeCameraTwoActivity", false)) {
                        displayBitmap = BitmapUtils.decodeBitmap(oldPhotoPath);
                    } else {
                        displayBitmap = BitmapFactory.decodeFile(oldPhotoPath);
                    }
                } else {
                    iv_save.setVisibility(View.VISIBLE);
                    tv_share.setVisibility(View.VISIBLE);
                    cl_ad.setVisibility(View.GONE);
                    csl_cancel_water.setVisibility(View.VISIBLE);
                    displayBitmap = BitmapUtils.decodeBitmap(path);
                }
                iv_bg.setImageBitmap(displayBitmap);
                dismissLoadingDialog();
            });
        }).start();
    }

    /**
     * Shows the loading layer, then captures and saves through ImageSaver. On success it clears
     * both dialogs, stores preferences and opens SaveTwoActivity with request code 1048, whose
     * result reaches onActivityResult. Failures before the save thread starts end up in the catch
     * block.
     */
    public final void saveToAlbum() {
        BitmapUtils.logEvent(activity, "044-2.0.1-function29", "type", "老照片");
        showLoadingDialog(this, "正在存入相册");
        // bitmap stays null when there is no watermark. In that case saveView leaves
        // AppState.noWaterBytes null, because it is reset here.
        Bitmap bitmap = null;
        AppState.noWaterBytes = null;
        try {
            ImageSaver imageSaver = new ImageSaver(this);
            if (PrefsUtils.getBoolean("hasWater", false)) {
                // capture the view without the watermark text
                tv_water.setVisibility(View.INVISIBLE);
                bitmap = ImageUtils.view2Bitmap(flRoot);
                tv_water.setVisibility(View.VISIBLE);
            }
            // saveView captures flRoot again with the watermark visible, so the gallery gets the
            // watermarked image and the earlier capture serves as the watermark-free copy.
            imageSaver.saveView(flRoot, bitmap,
                    () -> runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null view means the activity was torn down, so the follow-up steps
                            // are skipped.
                            if (iv_bg == null) {
                                return;
                            }
                            PrefsUtils.putBoolean("isGif", false);
                            LoadingDialog.dismiss();
                            dismissLoadingDialog();
                            PrefsUtils.putInt("saveItem", 154);
                            BitmapUtils.showToast(OldPhotoActivity.this, "成功保存至相册");
                            Intent intent = new Intent(OldPhotoActivity.this, SaveTwoActivity.class);
                            startActivityForResult(intent, 1048);
                        }
                    }));
        } catch (Exception e) {
            // ParseException from saveView or any other early failure dismisses both loading UIs
            // and shows a failure toast on the UI thread.
            e.printStackTrace();
            runOnUiThread(() -> {
                LoadingDialog.dismiss();
                dismissLoadingDialog();
                BitmapUtils.showToast(OldPhotoActivity.this, "存入相册失败");
            });
        }
    }

    public final void shareImage() {
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + fileName);
        if (file.exists()) {
            cachedPath = fileName;
            Log.e("saf1as3f", "3");
            Uri fromFile = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", file);
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_STREAM, fromFile);
            intent.setType("image/*");
            startActivity(Intent.createChooser(intent, "分享到"));
        }
    }

    /**
     * Processing path for VIP users. The cl_ad null check skips it once views are unbound, and
     * setting isReplacing blocks the reward callback from starting a second run.
     */
    public void replaceImage() {
        if (cl_ad == null) {
            return;
        }
        isReplacing = true;
        showLoadingDialog(OldPhotoActivity.this, "正在替换中");
        new Thread(() -> processImage(BitmapConverter.toBase64(imageBytes))).start();
    }

    /**
     * Inner class, so it can reach the activity's dialogs and runOnUiThread; its constructor
     * ignores the context.
     */
    public class ImageSaver {
        public ImageSaver(Context context) {
        }

        /**
         * Captures the view on the calling thread and stores the file name in preferences. A
         * worker then fills AppState with the watermark-free bytes (only when bitmap is non-null)
         * and the captured bytes, and writes the capture to the gallery.
         */
        public void saveView(View view, Bitmap bitmap, final SaveCallback callback) throws ParseException {
            final Bitmap bitmap2 = ImageUtils.view2Bitmap(view);
            PrefsUtils.getBoolean("hasWater", false);
            // The name comes from the bitmap's identity string and is saved under
            // "mattingSaveFileName" so later screens can find it.
            String name = bitmap2.toString() + ".png";
            PrefsUtils.putBoolean("isGif", false);
            PrefsUtils.putString("mattingSaveFileName", name);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // A null bitmap means no watermark-free copy was taken, so noWaterBytes keeps
                    // the null its caller assigned.
                    if (bitmap != null) {
                        AppState.noWaterBytes = BitmapUtils.bitmapToBytes(bitmap);
                    }
                    AppState.imageBytes = BitmapUtils.bitmapToBytes(bitmap2);
                    try {
                        // The callback runs only when the gallery write succeeds; an IOException
                        // instead closes both dialogs and shows a failure toast if the views still
                        // exist.
                        BitmapUtils.saveToGallery(bitmap2, name, OldPhotoActivity.this);
                        callback.onSaved();
                    } catch (IOException e2) {
                        e2.printStackTrace();
                        runOnUiThread(() -> {
                            LoadingDialog.dismiss();
                            dismissLoadingDialog();
                            if (iv_bg == null) {
                                return;
                            }
                            BitmapUtils.showToast(OldPhotoActivity.this, "存入相册失败");
                        });
                    }
                }
            }).start();
        }
    }
}
