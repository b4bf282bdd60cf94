/*
 * Shows a processed photo after an effect and lets the user remove the watermark, share the saved
 * file, or go on to the age camera. initView reads shared bytes from AppState and flags from
 * PrefsUtils ("saveItem", "hasWater", "mattingSaveFileName", "newShowNativeAd1") to pick which
 * views show and to size the image view. Watermark removal runs a rewarded ad, then saveToAlbum,
 * which hands the clean bitmap to BitmapSaver on a worker thread; the result comes back to the UI
 * thread through onSaved or saveFailed. The two age buttons check camera permission first, and
 * startCameraActivity then opens AgeCameraActivity directly or after a rewarded ad.
 */
package com.vr9.cv62.tvl.template.oldphoto;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.NativeAdCallback;
import com.bfy.adlibrary.ttad.TTFullScreenVideoAdUtil;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.util.MyScrollView;

import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.SaveCallback;
import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

public class SaveTwoActivity extends BaseActivity {

  @BindView(R.id.iv_screen) public ImageView iv_screen;
  @BindView(R.id.iv_gif) public GifImageView iv_gif;
  @BindView(R.id.iv_photo) public ImageView iv_photo;
  @BindView(R.id.sv_save) public MyScrollView sv_save;
  @BindView(R.id.tv_save) public TextView tv_save;
  @BindView(R.id.tv_water_content) public TextView tv_water_content;
  @BindView(R.id.tv_home) public TextView tv_home;
  @BindView(R.id.tv_title) public TextView tv_title;
  @BindView(R.id.cl_save_photo) public ConstraintLayout cl_save_photo;
  @BindView(R.id.cl_cancel_water) public ConstraintLayout cl_cancel_water;
  @BindView(R.id.flt_native) public FrameLayout flt_native;
  @BindView(R.id.iv_ad_close) public ImageView iv_ad_close;
  /**
   * Bytes of the image on screen, taken from AppState.imageBytes in initView.
   */
  public byte[] photoData;
  /**
   * Watermark-free bytes, set only when "hasWater" is true and AppState.noWaterBytes is non-null;
   * saveToAlbum does nothing while this is null.
   */
  public byte[] cleanPhotoData;
  /**
   * An empty value means there is nothing to share, and each share branch checks for that. For
   * type 3 it is a full path; otherwise it is a name under the storage path's "/shard/" folder.
   */
  public String savedFileName = "";
  /**
   * Read from the "saveItem" preference; 3 switches the page to the wallpaper texts and full-path
   * file handling.
   */
  public int saveItemType;
  /**
   * Set true in initView. When true, saveToAlbum hides the preview and changes the status text
   * instead of showing the clean bitmap.
   */
  public boolean noWatermarkSaved;

  public Bitmap photoBitmap;

  @Override
  public int getLayout() {
    return R.layout.activity_save_two;
  }

  @Override
  public void initView(Bundle savedInstanceState) {
    // Turns off the swipe-back gesture, so the page closes only through back, the buttons or
    // finish().
    getSwipeBackLayout().setEnableGesture(false);
    setStatusHeight(iv_screen);
    BitmapUtils.logEvent(this, "091-2.1.0-function76", "type", PrefsUtils.getString("air_name", ""));
    BitmapUtils.logEvent(this, "085-2.1.0-function70", "type", "神奇特效");
    // VIP users get the home and watermark labels without their side icons.
    if (BitmapUtils.isVip()) {
      tv_home.setCompoundDrawables(null, null, null, null);
      tv_water_content.setCompoundDrawables(null, null, null, null);
    }
    saveItemType = PrefsUtils.getInt("saveItem", 0);
    noWatermarkSaved = true;
    if (saveItemType == 3) {
      tv_title.setText("设置成功");
      tv_save.setText("壁纸设置成功");
      savedFileName = PrefsUtils.getString("mattingSaveFileName", "");
      // photoData has not been assigned yet at this point, so this Glide load normally runs; if
      // image bytes exist, the decode below replaces the picture.
      if (photoData == null) {
        Glide.with(this).load(savedFileName).into(iv_photo);
      }
    }
    photoData = AppState.imageBytes;
    // With no watermark, the saved state shows at once. With a watermark and clean bytes, the
    // remove-watermark button shows instead. If the clean bytes are null, neither view changes.
    if (!PrefsUtils.getBoolean("hasWater", false)) {
      tv_save.setVisibility(View.VISIBLE);
      cl_cancel_water.setVisibility(View.INVISIBLE);
    } else {
      byte[] bytes = AppState.noWaterBytes;
      if (bytes != null) {
        cleanPhotoData = bytes;
        tv_save.setVisibility(View.INVISIBLE);
        cl_cancel_water.setVisibility(View.VISIBLE);
      }
    }
    if (photoData != null) {
      photoBitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
      if (photoBitmap != null && photoBitmap.getWidth() > 0) {
        int lh = photoBitmap.getWidth() * 17 / 9;
        int h = photoBitmap.getHeight();
      }
      // Whenever image bytes exist, the share file name is re-read here for every save type.
      savedFileName = PrefsUtils.getString("mattingSaveFileName", "");
      iv_photo.setImageBitmap(photoBitmap);
      if (photoBitmap != null) {
        // Match the view's aspect ratio to the decoded image
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_photo.getLayoutParams();
        Bitmap currentBitmap = photoBitmap;
        if (currentBitmap != null && currentBitmap.getWidth() > 0 && photoBitmap.getHeight() > 0) {
          // For a 1080x1920 bitmap the ratio becomes "1080:1920", so the view keeps the photo's
          // proportions instead of stretching it.
          layoutParams.dimensionRatio = photoBitmap.getWidth() + ":" + photoBitmap.getHeight();
        }
        iv_photo.setLayoutParams(layoutParams);
      }
    }
    // The native ad shows only for non-VIP users while "newShowNativeAd1" is true. Its close
    // button appears only once the ad is shown.
    if (!BitmapUtils.isVip() && PrefsUtils.getBoolean("newShowNativeAd1", false)) {
      BFYAdMethod.showNativeAd(this, BFYConfig.getAdServer(), BitmapUtils.getAdSetting(), flt_native, 0, new NativeAdCallback() {
        @Override
        public void OnShow() {
          if (iv_ad_close != null) {
            iv_ad_close.setVisibility(View.VISIBLE);
          }
        }

        @Override
        public void OnClick() {

        }

        @Override
        public void OnError(boolean b, String s, int i) {

        }

        @Override
        public void OnClickDislike() {

        }
      });
    }
    // The save-photo section is always hidden on this page.
    cl_save_photo.setVisibility(View.GONE);
  }

  @OnClick({R.id.cl_cancel_water, R.id.iv_back, R.id.tv_more_share, R.id.iv_save, R.id.tv_weixin_friend_share, R.id.tv_weixin_share, R.id.iv_image_before, R.id.iv_image_future, R.id.iv_image_background, R.id.iv_ad_close})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_ad_close:
        iv_ad_close.setVisibility(View.GONE);
        flt_native.setVisibility(View.GONE);
        // Clearing the flag stops the native ad on later visits as well, not just this one.
        PrefsUtils.putBoolean("newShowNativeAd1", false);
        break;
      case R.id.iv_back:
        closePage();
        break;
      case R.id.iv_save:
      case R.id.iv_image_background:
        // Posts event 16 and returns result 1181 with an empty intent before closing.
        postEventBus(16);
        setResult(1181, new Intent());
        finish();
        break;
      case R.id.cl_cancel_water:
        BitmapUtils.getAdSetting();
        BitmapUtils.logEvent(activity, "049-2.0.1-function34", "type", PrefsUtils.getString("air_name", ""));
        // Request code 1181 is used for this reward. Scrolling is locked during the save and
        // unlocked again by the success callback or by saveFailed.
        AdHelper.showRewardAd(SaveTwoActivity.this, true, new RewardCallback() {
          @Override
          public void onRewardSuccessShow() {
            BitmapUtils.logEvent(activity, "050-2.0.1-function35", "type", PrefsUtils.getString("air_name", ""));
            if (iv_photo != null) {
              if (sv_save != null) {
                sv_save.setScroll(false);
              }
              saveToAlbum();
            }
          }
        }, 1181);
        break;
      case R.id.iv_image_before:
        // These flags are read by the age flow; intoAgeIsOld also makes startCameraActivity use
        // request code 101 (younger) or 102 (older).
        PrefsUtils.putBoolean("isAgeChange", true);
        PrefsUtils.putBoolean("isMFFace", false);
        PrefsUtils.putBoolean("intoAgeIsOld", false);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          PermissionHelper.showPermissionDialog(this, 23, new PermissionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
              // Request code 0x66 is not checked on return; onRequestPermissionsResult looks only
              // at the first permission name.
              ActivityCompat.requestPermissions(SaveTwoActivity.this, new String[]{Manifest.permission.CAMERA}, 0x66);
            }
          });
        } else {
          startCameraActivity();
        }
        break;
      case R.id.iv_image_future:
        PrefsUtils.putBoolean("isAgeChange", true);
        PrefsUtils.putBoolean("isMFFace", false);
        PrefsUtils.putBoolean("intoAgeIsOld", true);
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
          PermissionHelper.showPermissionDialog(this, 22, new PermissionCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
              ActivityCompat.requestPermissions(SaveTwoActivity.this, new String[]{Manifest.permission.CAMERA}, 0x66);
            }
          });
        } else {
          startCameraActivity();
        }
        break;
      case R.id.tv_more_share: {
        // "banAd" stays true until onDestroy resets it.
        PrefsUtils.putBoolean("banAd", true);
        Log.e("afsasf", "asff =" + savedFileName);
        if (!savedFileName.equals("")) {
          File f;
          if (saveItemType == 3) {
            f = new File(savedFileName);
          } else {
            f = new File(BitmapUtils.getStoragePath() + "/shard/" + savedFileName);
          }
          // If the file is missing, the tap does nothing.
          if (f.exists()) {
            // The authority "<package>.fileprovider" must match a FileProvider declared in the app
            // manifest, or getUriForFile throws.
            Uri photoURI = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", f);
            Intent intentShareFile = new Intent();
            intentShareFile.setAction(Intent.ACTION_SEND);
            intentShareFile.putExtra(Intent.EXTRA_STREAM, photoURI);
            intentShareFile.setType("image/*");
            startActivity(Intent.createChooser(intentShareFile, "分享到"));
          }
        }
      }
      break;
      case R.id.tv_weixin_friend_share:
        PrefsUtils.putBoolean("banAd", true);
        if (!savedFileName.equals("")) {
          String filePathName = savedFileName;
          if (saveItemType != 3) {
            filePathName = BitmapUtils.getStoragePath() + "/shard/" + savedFileName;
          }
          BitmapUtils.shareToWechatFriend(this, filePathName);
        }
        break;
      case R.id.tv_weixin_share:
        PrefsUtils.putBoolean("banAd", true);
        if (!savedFileName.equals("")) {
          List<String> fileNames = new ArrayList<>();
          String filePathName = savedFileName;
          if (saveItemType != 3) {
            filePathName = BitmapUtils.getStoragePath() + "/shard/" + savedFileName;
          }
          fileNames.add(filePathName);
          BitmapUtils.shareToWechat(this, fileNames);
        }
        break;
    }
  }

  public final void closePage() {
    finish();
  }

  @Override
  public void onBackPressed() {
    closePage();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // An empty result array, which Android delivers when the request is interrupted, is ignored.
    // Only the first entry is checked.
    if (permissions.length != 0) {
      if (permissions[0].equals(Manifest.permission.CAMERA)) {
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          startCameraActivity();
        } else {
          BitmapUtils.showToast(this, "需要相机权限");
        }
      }
    }
  }

  // Stores the file name and writes the bitmap on a background thread
  public class BitmapSaver {
    /**
     * The context argument is not kept; the save uses the enclosing activity.
     */
    public BitmapSaver(Context context) {

    }

    public void saveBitmap(Bitmap bitmap, SaveCallback callback)
      throws android.net.ParseException {
      // The name is written to preferences before the worker starts, so it is recorded even if the
      // write later fails.
      String fileName = bitmap.toString() + ".png";
      PrefsUtils.putString("mattingSaveFileName", fileName);
      new Thread(new Runnable() {
        @Override
        public void run() {
          try {
            BitmapUtils.saveToGallery(bitmap, fileName, SaveTwoActivity.this);
            // onSaved runs on the worker thread. Callers must switch to the UI thread themselves.
            // On IOException the callback does not fire; the failure is shown on the UI thread instead.
            callback.onSaved();
          } catch (IOException e) {
            e.printStackTrace();
            runOnUiThread(saveFailed);
          }
        }
      }).start();
    }
  }

  /** A failed save: the dialog goes, the user is told, and the page scrolls again. */
  public final Runnable saveFailed = new Runnable() {
    @Override
    public void run() {
      LoadingDialog.dismiss();
      BitmapUtils.showToast(SaveTwoActivity.this, "存入相册失败");
      if (sv_save != null) {
        sv_save.setScroll(true);
      }
    }
  };

  /**
   * Set again on every startCameraActivity call. It selects the unlock record and offsets the
   * reward request code, so 102 becomes 1102.
   */
  public int cameraRequestCode = 101;

  // Opens the camera directly when unlocked, otherwise after a rewarded ad
  public final void startCameraActivity() {
    boolean isOld = PrefsUtils.getBoolean("intoAgeIsOld", false);
    cameraRequestCode = 101;
    if (isOld) {
      cameraRequestCode = 102;
    }
    Log.e("32141341", "startCameraActivity: 1");
    // Ad-free users, or those with an unlock already saved for this code, skip the reward dialog.
    if (AdHelper.isAdFree() || AdHelper.isUnlocked(cameraRequestCode)) {
      Log.e("32141342", "startCameraActivity: 2");
      // Stops a second AgeCameraActivity launch on repeated taps. The flag is never cleared, and
      // the reward path below does not check it.
      if (cameraStarted) {
        return;
      }
      Log.e("32141342", "startCameraActivity: 3");
      cameraStarted = true;
      Intent intent = new Intent(this, AgeCameraActivity.class);
      // Result 1181 goes to the caller before this page finishes, so the caller knows the flow
      // moved on to the camera.
      setResult(1181, intent);
      startActivity(intent);
      finish();
    } else {
      LoadingDialog.showRewardDialog(SaveTwoActivity.this, BitmapUtils.getAdSetting(), new RewardCallback() {
        @Override
        public void onCancel() {

        }

        @Override
        public void onRewardSuccessShow() {
          // The reward callback can arrive after the page has started finishing; starting the
          // camera then is skipped.
          if (isFinishing()) {
            return;
          }
          // Saving the unlock time for this code lets later calls pass the isUnlocked check
          // without another ad.
          AdHelper.saveUnlockTime(cameraRequestCode, System.currentTimeMillis());
          Intent intent = new Intent(SaveTwoActivity.this, AgeCameraActivity.class);
          setResult(1181, intent);
          startActivity(intent);
          finish();
        }
      }, 1000 + cameraRequestCode);
    }
  }

  /**
   * Starts false for each new activity instance.
   */
  public boolean cameraStarted = false;

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Resets the share flag set by the share buttons, and releases the full-screen video ad.
    PrefsUtils.putBoolean("banAd", false);
    TTFullScreenVideoAdUtil.Destroy();
  }

  public final void saveToAlbum() {
    // Returns before any dialog is shown, so no dismiss is needed.
    if (cleanPhotoData == null) {
      return;
    }
    // Decodes the clean bytes from offset 0; undecodable data ends the save here.
    Bitmap bitmap = ImageUtils.getBitmap(cleanPhotoData, 0);
    if (bitmap == null) {
      return;
    }
    if (noWatermarkSaved) {
      iv_photo.setVisibility(View.INVISIBLE);
      iv_gif.setVisibility(View.GONE);
      tv_save.setText("无水印超清版已保存至手机");
    } else {
      iv_photo.setImageBitmap(bitmap);
    }
    tv_save.setVisibility(View.VISIBLE);
    cl_cancel_water.setVisibility(View.INVISIBLE);
    // The dialog goes up before the worker starts and is closed only by onSaved or saveFailed.
    LoadingDialog.show(SaveTwoActivity.this, "正在存入相册");
    try {
      new BitmapSaver(this).saveBitmap(bitmap, new SaveCallback() {
        @Override
        public void onSaved() {
          // onSaved arrives on the worker thread, so view work is posted to the UI thread.
          runOnUiThread(new Runnable() {
            public void run() {
              // If the views are no longer bound by the time the save ends, nothing is touched.
              if (iv_screen == null) {
                return;
              }
              LoadingDialog.dismiss();
              BitmapUtils.showToast(SaveTwoActivity.this, "去水印图片已保存到相册");
              sv_save.setScroll(true);
            }
          });
        }
      });
    } catch (Exception e) {
      e.printStackTrace();
      runOnUiThread(saveFailed);
    }

  }
}
