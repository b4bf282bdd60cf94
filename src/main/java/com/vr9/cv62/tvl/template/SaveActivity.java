/*
 * Shows a finished image, lets the user unlock a watermark-free copy through a reward ad, writes
 * that copy to the gallery and shares the saved file. initView reads preferences and the byte
 * arrays held in AppState, then picks titles, preview size and which panels are visible from
 * saveType, the hasWater flag and the image's aspect ratio. Tapping cl_cancel_water runs the
 * reward ad, whose success calls savePhoto, which hands the decoded bytes to
 * ImageSaver.saveToAlbum on a worker thread and returns to the UI thread through SaveCallback.
 * savedFileName is shared state: initView or saveToAlbum sets it, and the three share branches of
 * onViewClicked read it. finishWithResult and event type 27 both post event 16, set result 1181
 * and finish.
 */
package com.vr9.cv62.tvl.template;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ParseException;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.ttad.TTFullScreenVideoAdUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.util.MyScrollView;

import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.SaveCallback;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.MessageEvent;
import com.vr9.cv62.tvl.view.DialogUtil;
import com.vr9.cv62.tvl.view.WaitingDialog;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class SaveActivity extends BaseActivity {
    @BindView(R.id.cl_save_photo)
    public ConstraintLayout cl_save_photo;
    @BindView(R.id.cl_rahmen)
    public ConstraintLayout cl_rahmen;
    @BindView(R.id.cl_rahmen_2)
    public ConstraintLayout cl_rahmen_2;


    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @BindView(R.id.sv_save)
    public MyScrollView sv_save;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.iv_photo_big)
    public ConstraintLayout iv_photo_big;
    @BindView(R.id.iv_photo_qr_code)
    public ImageView iv_photo_qr_code;
    @BindView(R.id.iv_photo)
    public ImageView iv_photo;
    @BindView(R.id.tv_title)
    public TextView tv_title;
    /**
     * Set in initView when the decoded image is taller than 17/9 of its width; it selects the
     * larger 187x333 dp preview box and the cl_rahmen_2 panel.
     */
    public boolean isLongImage = false;
    /**
     * Copied from AppState.imageBytes in initView and decoded into bitmap for the first preview.
     */
    public byte[] imageBytes;
    /**
     * Assigned only when the hasWater preference is true; savePhoto returns at once while this is
     * null.
     */
    public byte[] waterBytes;
    @BindView(R.id.cl_cancel_water)
    public ConstraintLayout cl_cancel_water;
    /**
     * Holds the decoded preview at first; savePhoto replaces it with the decoded waterBytes before
     * saving.
     */
    public Bitmap bitmap;
    @BindView(R.id.flt_native)
    public FrameLayout flt_native;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;
    @BindView(R.id.tv_water_content)
    public TextView tv_water_content;
    @BindView(R.id.tv_home)
    public TextView tv_home;
    /**
     * Read from the saveItem preference, default 0. Value 3 switches the texts to the wallpaper
     * wording and makes the share branches treat savedFileName as a full path.
     */
    public int saveType;
    /**
     * True exactly when saveType is 0; it picks the already-saved layout and suppresses the native
     * ad.
     */
    public boolean isNoWatermark;
    public WaitingDialog loadingDialog;


    @Override
    public int getLayout() {
        return R.layout.activity_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Swipe-to-close is turned off, so this screen closes only through back, iv_back, iv_save
        // or event 27.
        getSwipeBackLayout().setEnableGesture(false);// 设置是否可滑动关闭activity
        setStatusHeight(iv_screen);
        BitmapUtils.logEvent(SaveActivity.this, "091-2.1.0-function76", "type", PrefsUtils.getString("air_name", ""));
        // The haibao flag takes priority; otherwise air_name is mapped, and any value other than
        // the two matched strings falls to the default label.
        String  appname;
        if (PrefsUtils.getBoolean("haibao", false)) {
            appname =  "海报";
        } else {
            if (PrefsUtils.getString("air_name", "").equals("精美模板")) {
                appname =   PrefsUtils.getString("air_name", "");
            } else if (PrefsUtils.getString("air_name", "").equals("角色扮演")) {
                appname =  "AI换脸" ;
            } else {
                appname =  "神奇特效";
            }
        }
        BitmapUtils.logEvent(SaveActivity.this, "085-2.1.0-function70", "type", appname);


        // For VIP users the compound drawables on these two labels are cleared.
        if (BitmapUtils.isVip()) {
            tv_home.setCompoundDrawables(null, null, null, null);
            tv_water_content.setCompoundDrawables(null, null, null, null);
        }
        loadingDialog = DialogUtil.createLoadingDialog(this, "正在进入...");
        saveType = PrefsUtils.getInt("saveItem", 0);
        isNoWatermark = saveType == 0;
        // In wallpaper mode the preview is loaded by Glide from the stored file path, because no
        // bytes may be available.
        if (saveType == 3) {
            tv_title.setText("设置成功");
            tv_save.setText("壁纸设置成功");
            savedFileName = PrefsUtils.getString("mattingSaveFileName", "");
            if (imageBytes == null) {
                Glide.with(this).load(savedFileName).into(iv_photo);
            }
        }
        imageBytes = AppState.imageBytes;
        // If hasWater is true but AppState.noWaterBytes is null, neither visibility is changed and
        // the layout's defaults stay.
        boolean hasWater = PrefsUtils.getBoolean("hasWater", false);
        if (hasWater) {
            waterBytes = AppState.noWaterBytes;
            if (waterBytes != null) {
                tv_save.setVisibility(View.INVISIBLE);
                cl_cancel_water.setVisibility(View.VISIBLE);
            }
        } else {
            tv_save.setVisibility(View.VISIBLE);
            cl_cancel_water.setVisibility(View.INVISIBLE);
        }


        if (imageBytes != null) {
            bitmap = BitmapFactory.decodeByteArray(imageBytes, 0, imageBytes.length);
            Boolean isGif = PrefsUtils.getBoolean("isGif", false);
            // 高度超过宽度的17/9视为长图
            if (bitmap != null && bitmap.getWidth() > 0) {
                // The multiplication runs before the integer division. Width 900 gives a limit of
                // 1700, so 900x1800 counts as long and 900x1600 does not.
                int height = 17 * bitmap.getWidth() / 9;
                if (bitmap.getHeight() > height) {
                    isLongImage = true;
                }
            }
            // GIF results skip the bitmap preview and keep whatever savedFileName already holds.
            if (!isGif) {
                savedFileName = PrefsUtils.getString("mattingSaveFileName", "");
                if (isLongImage) {
                    iv_photo_qr_code.setImageBitmap(bitmap);
                    // Long images get a fixed 187x333 dp box, and the bitmap is shown in
                    // iv_photo_qr_code instead of iv_photo.
                    ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_photo_big.getLayoutParams();
                    lp.width = SizeUtils.dp2px(187);
                    lp.height = SizeUtils.dp2px(333);
                    iv_photo_big.setLayoutParams(lp);
                    if (isNoWatermark) {
                        tv_title.setText("已保存至手机");
                        tv_save.setVisibility(View.INVISIBLE);
                        tv_water_content.setText("无水印超清版");
                        cl_rahmen_2.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (!isNoWatermark) {
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_photo.getLayoutParams();
                        // The ratio follows the bitmap's pixel size, so 1080x1920 becomes
                        // "1080:1920". The string "9:16" is used when either side is zero.
                        lp.dimensionRatio = bitmap.getWidth() > 0 && bitmap.getHeight() > 0 ? bitmap.getWidth() + ":" + bitmap.getHeight() : "9:16";
                        iv_photo.setLayoutParams(lp);
                        iv_photo.setImageBitmap(bitmap);
                    } else {
                        tv_title.setText("无水印超清版已保存");
                        tv_save.setVisibility(View.INVISIBLE);
                        iv_photo.setImageBitmap(bitmap);
                        cl_rahmen.setVisibility(View.VISIBLE);
                    }

                }
            }

        }
        // The native ad appears only for non-VIP users, for the watermarked case, and while
        // newShowNativeAd1 is true. The iv_ad_close branch clears that flag, so later visits skip
        // the ad.
        if (!BitmapUtils.isVip()) {
            if (!isNoWatermark) {
                boolean newShowNativeAd = PrefsUtils.getBoolean("newShowNativeAd1", false);
                if (newShowNativeAd) {
                    BFYAdMethod.showNativeAd(SaveActivity.this, BFYConfig.getAdServer(), BitmapUtils.getAdSetting(), flt_native, 0, new NativeAdCallback() {
                        @Override
                        public void OnError(boolean b, String s, int i) {
                            Log.e("asas1f3as", s + " 11 " + i);
                        }

                        @Override
                        public void OnShow() {
                            Log.e("asas1f3as", "22");

                            // The close button is shown only once the ad has actually displayed,
                            // and only if the view reference is still set.
                            if (iv_ad_close != null) {
                                iv_ad_close.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void OnClick() {

                        }

                        @Override
                        public void OnClickDislike() {

                        }
                    });
                }
            }
        }
        Log.e("asfa1f3", "3");

        // In the watermarked case the save-photo area is removed from the layout entirely.
        if (!isNoWatermark) {
            cl_save_photo.setVisibility(View.GONE);
        }
        createEventBus(new OnEventBusListener() {

            @Override
            public void onMessageEvent(MessageEvent event) {

                // Event type 27 repeats finishWithResult: it posts 16, sets result 1181 and
                // finishes.
                if (event.getType() == 27) {

                    postEventBus(16);
                    Intent data = new Intent();
                    setResult(1181, data);
                    finish();
                }

            }
        });

    }



    /**
     * Runs the gallery write off the main thread. The constructor stores nothing, so all state
     * goes through the outer activity.
     */
    public class ImageSaver {
        public ImageSaver(Context context) {
        }


        /**
         * 外部接口.保存bitmap到系统相册
         */
        public  void saveToAlbum(Bitmap bitmap, SaveCallback callback) throws ParseException {

            // The name comes from the bitmap's toString. It is stored in preferences and in
            // savedFileName before the thread starts, so the share buttons see it even if the
            // write later fails.
            String filename = bitmap.toString() + ".png";
            PrefsUtils.putString("mattingSaveFileName", filename);
            savedFileName = filename;
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // onSaved runs on this worker thread, so callers must switch to the UI
                        // thread themselves, as savePhoto does.
                        BitmapUtils.saveToGallery(bitmap, filename, SaveActivity.this);
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A null tv_title is treated as a sign that the views are gone.
                                // The handler then exits without dismissing the dialog.
                                if (tv_title == null) {
                                    return;
                                }
                                LoadingDialog.dismiss();
                                BitmapUtils.showToast(SaveActivity.this, "存入相册失败");
                                sv_save.setScroll(true);
                            }
                        });
                    }

                }
            }).start();

        }
    }

    public final void closeActivity() {
        finish();
    }

    @OnClick({R.id.iv_back, R.id.cl_cancel_water, R.id.tv_weixin_share, R.id.tv_more_share, R.id.tv_weixin_friend_share, R.id.iv_save, R.id.tv_home, R.id.iv_ad_close, R.id.image_recyclerview})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                closeActivity();
                break;
            case R.id.cl_cancel_water:
                BitmapUtils.logEvent(SaveActivity.this, "023-2.0.1-function8");
                BitmapUtils.logEvent(activity, "049-2.0.1-function34", "type", PrefsUtils.getString("air_name", ""));
                BitmapUtils.logEvent(SaveActivity.this, "092-2.1.0-function77", "type", PrefsUtils.getString("air_name", ""));

                // On reward success, scrolling is frozen before savePhoto. Either the save-success
                // or the save-failure handler turns it back on.
                AdHelper.showRewardAd(this, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        BitmapUtils.logEvent(SaveActivity.this, "093-2.1.0-function78", "type", PrefsUtils.getString("air_name", ""));
                        BitmapUtils.logEvent(activity, "050-2.0.1-function35", "type", PrefsUtils.getString("air_name", ""));
                        BitmapUtils.logEvent(SaveActivity.this, "024-2.0.1-function9");
                        if (iv_photo != null) {
                            if (sv_save != null) {
                                sv_save.setScroll(false);
                            }
                            savePhoto();
                        }
                    }
                }, 1181);


                break;
            // Hides the ad for now and clears newShowNativeAd1 so initView skips the native ad
            // next time.
            case R.id.iv_ad_close://关闭广告
                iv_ad_close.setVisibility(View.GONE);
                flt_native.setVisibility(View.GONE);
                PrefsUtils.putBoolean("newShowNativeAd1", false);
                break;
            case R.id.iv_save:
                finishWithResult();
                break;
            case R.id.tv_weixin_share:
                // banAd is set before sharing leaves the app; onDestroy resets it to false.
                PrefsUtils.putBoolean("banAd", true);
                Log.e("afsasf", "asff =" + savedFileName);
                // An empty savedFileName means no file name is known, so nothing is shared.
                if (!savedFileName.equals("")) {

                    List<String> list = new ArrayList<>();
                    // Wallpaper mode keeps the stored full path. Other modes resolve the name
                    // under the storage path's shard folder.
                    String shareFile = saveType == 3 ? savedFileName : BitmapUtils.getStoragePath() + "/shard/" + savedFileName;
                    list.add(shareFile);
                    BitmapUtils.shareToWechat(SaveActivity.this, list);
                }
                break;
            case R.id.tv_more_share:


                PrefsUtils.putBoolean("banAd", true);
                Log.e("afsasf", "asff =" + savedFileName);

                if (!savedFileName.equals("")) {
                    File mFile;
                    if (saveType == 3) {
                        mFile = new File(savedFileName);
                    } else {
                        mFile = new File(BitmapUtils.getStoragePath() + "/shard/" + savedFileName);
                    }

                    // A missing file ends the handler silently, with no message.
                    if (!mFile.exists()) {
                        return;
                    }
                    // The authority is the package name plus ".fileprovider" and has to match the
                    // provider the app declares.
                    Uri mUri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", mFile);

                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_STREAM, mUri);
                    shareIntent.setType("image/*");
                    startActivity(Intent.createChooser(shareIntent, "分享到"));
                }
                break;

            case R.id.tv_weixin_friend_share:
                PrefsUtils.putBoolean("banAd", true);
                if (!savedFileName.equals("")) {
                    String shareFile = saveType == 3 ? savedFileName : BitmapUtils.getStoragePath() + "/shard/" + savedFileName;
                    BitmapUtils.shareToWechatFriend(SaveActivity.this, shareFile);
                }
                break;
            case R.id.tv_home:
                break;
        }
    }

    /**
     * Used by iv_save. Unlike back and iv_back, it posts event 16 and returns result 1181 with an
     * empty intent.
     */
    public final void finishWithResult() {
        postEventBus(16);
        Intent data = new Intent();
        setResult(1181, data);
        finish();
    }

    /**
     * Starts empty, so every share button does nothing until initView or saveToAlbum fills it in.
     */
    public String savedFileName = "";

    public final void savePhoto() {
        if (waterBytes == null) {
            return;
        }
        // Decoding fails quietly: a null result returns before any view or dialog change.
        bitmap = ImageUtils.getBitmap(waterBytes, 0);
        if (bitmap == null) {
            return;
        }
        // The box shrinks to 135x240 dp, which replaces the long-image size set in initView.
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_photo_big.getLayoutParams();
        lp.width = SizeUtils.dp2px(135);
        lp.height = SizeUtils.dp2px(240);
        iv_photo_big.setLayoutParams(lp);
        iv_photo_qr_code.setVisibility(View.INVISIBLE);

        if (isNoWatermark) {
            iv_photo_qr_code.setVisibility(View.INVISIBLE);
            tv_title.setText("无水印超清版已保存");
            cl_rahmen.setVisibility(View.VISIBLE);
            cl_rahmen_2.setVisibility(View.GONE);
            tv_save.setVisibility(View.INVISIBLE);
            iv_photo.setImageBitmap(bitmap);
        } else {
            iv_photo.setImageBitmap(bitmap);
            tv_save.setVisibility(View.VISIBLE);
        }
        // The unlock button is hidden before the save starts, so it can't be tapped again
        // meanwhile.
        cl_cancel_water.setVisibility(View.INVISIBLE);
        // The dialog is dismissed by the onSaved handler on success or by ImageSaver's IOException
        // handler on failure. This catch only covers exceptions thrown before the worker thread
        // runs.
        LoadingDialog.show(this, "正在存入相册");
        try {
            new ImageSaver(SaveActivity.this).saveToAlbum(bitmap, new SaveCallback() {
                @Override
                public void onSaved() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Same guard as in ImageSaver: when the views are gone, the dialog and
                            // toast are skipped.
                            if (tv_title == null) {
                                return;
                            }
                            LoadingDialog.dismiss();
                            BitmapUtils.showToast(SaveActivity.this, "去水印图片已保存到相册");
                            sv_save.setScroll(true);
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
                    BitmapUtils.showToast(SaveActivity.this, "存入相册失败");
                    if (sv_save != null) {
                        sv_save.setScroll(true);
                    }
                }
            });
        }
    }

    /**
     * Back behaves like iv_back: it finishes without setting a result or posting an event.
     */
    @Override
    public void onBackPressed() {
        closeActivity();
    }

    /**
     * Resets the banAd flag set by the share branches and releases the full-screen video ad
     * helper.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        PrefsUtils.putBoolean("banAd", false);
        TTFullScreenVideoAdUtil.Destroy();
    }
}
