package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.view.WaitingDialog;
import java.io.IOException;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

/**
 * 下载界面
 */
public class DownloadActivity extends BaseActivity {

    @BindView(R.id.csl_photo_one)
    public ConstraintLayout csl_photo_one;
    @BindView(R.id.csl_photo_two)
    public ConstraintLayout csl_photo_two;
    @BindView(R.id.csl_photo_three)
    public ConstraintLayout csl_photo_three;
    @BindView(R.id.csl_photo_four)
    public ConstraintLayout csl_photo_four;
    @BindView(R.id.csl_photo_five)
    public ConstraintLayout csl_photo_five;
    @BindView(R.id.csl_photo_six)
    public ConstraintLayout csl_photo_six;
    @BindView(R.id.csl_photo_seven)
    public ConstraintLayout csl_photo_seven;
    @BindView(R.id.csl_photo_eight)
    public ConstraintLayout csl_photo_eight;
    @BindView(R.id.csl_photo_nine)
    public ConstraintLayout csl_photo_nine;
    @BindView(R.id.csl_photo_ten)
    public ConstraintLayout csl_photo_ten;
    @BindView(R.id.csl_photo_eleven)
    public ConstraintLayout csl_photo_eleven;
    @BindView(R.id.csl_photo_twelve)
    public ConstraintLayout csl_photo_twelve;
    @BindView(R.id.csl_photo_thirdteen)
    public ConstraintLayout csl_photo_thirdteen;
    @BindView(R.id.csl_photo_fourteen)
    public ConstraintLayout csl_photo_fourteen;
    @BindView(R.id.csl_photo_fifteen)
    public ConstraintLayout csl_photo_fifteen;
    @BindView(R.id.csl_photo_sixteen)
    public ConstraintLayout csl_photo_sixteen;
    @BindView(R.id.csl_photo_seventeen)
    public ConstraintLayout csl_photo_seventeen;
    @BindView(R.id.csl_photo_eighteen)
    public ConstraintLayout csl_photo_eighteen;
    @BindView(R.id.csl_photo_nineteen)
    public ConstraintLayout csl_photo_nineteen;
    @BindView(R.id.csl_photo_twenty)
    public ConstraintLayout csl_photo_twenty;

    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;

    //存放背景颜色的集合
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();

    public AnyLayer payLayer;
    /**
     * The payment path chosen after READ_PHONE_STATE is granted. It is 0 for the low-price pay, 1
     * for startPurchase, and anything else for payForHighQuality.
     */
    public int buyType = 2;
    /**
     * Cleared on every onResume, so a reward counts only until the activity next comes to the
     * foreground.
     */
    public boolean adRewarded = false;

    public String dimensionRatio;
    public double margin;
    public HistoryInfo historyInfo;

    public CountDownTimer countDownTimer;

    /**
     * Looks up the colour resource whose title matches the history's background colour. It removes
     * that entry from backgroundBeans, so the same colour is not offered again. Without a match it
     * returns R.mipmap.bg_subai. historyInfo must be set before this is called.
     */
    public final int takeColorFromList() {
        int color = R.mipmap.bg_subai;
        for (int i = 0; i < backgroundBeans.size(); i++) {
            // Titles are compared with equals, so the match is exact and case-sensitive. A null
            // title in the list would throw here.
            if (backgroundBeans.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                color = backgroundBeans.get(i).getColor();
                backgroundBeans.remove(i);
            }
        }
        return color;
    }

    /**
     * This is the same lookup as takeColorFromList, but it consumes entries from allBackgrounds
     * instead. The two lists are drawn down independently.
     */
    public final int takeColorFromCopyList() {
        int color = R.mipmap.bg_subai;
        for (int i = 0; i < allBackgrounds.size(); i++) {
            if (allBackgrounds.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                color = allBackgrounds.get(i).getColor();
                allBackgrounds.remove(i);
            }
        }
        return color;
    }

    /**
     * Saves photo layouts two through twenty at the history's pixel size. It then saves the
     * decoded colour photos from AppState at a fixed 1795 by 1205. The chosen background colour
     * decides which stored colour photos are written. If any needed byte array is null, the method
     * returns after the layout images are already saved, so a partial set stays on disk.
     */
    public final void applyPhotoBackgrounds() {
        try {
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_six), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_seven), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_eight), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_nine), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_ten), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_eleven), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_twelve), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_thirdteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_fourteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_fifteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_sixteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_seventeen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_eighteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_nineteen), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_twenty), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            Bitmap bitmap = null;
            // Colour names are compared as literals. A value that matches none of the three named
            // colours takes the last branch, which needs all three byte arrays.
            if ("标准红".equals(historyInfo.getBackgroundColor())) {
                if (AppState.bluePhotoBytes != null && AppState.whitePhotoBytes != null) {
                    // For red, the blue photo is written here and the white one is written last,
                    // after the if-chain.
                    BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                    //保存后面那一层
                    bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                } else return;
            } else if ("标准蓝".equals(historyInfo.getBackgroundColor())) {
                if (AppState.redPhotoBytes != null && AppState.whitePhotoBytes != null) {
                    BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.redPhotoBytes, 0, AppState.redPhotoBytes.length), 1795, 1205);
                    //保存后面那一层
                    bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                } else return;
            } else if ("标准白".equals(historyInfo.getBackgroundColor())) {
                if (AppState.redPhotoBytes != null && AppState.bluePhotoBytes != null) {
                    BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.redPhotoBytes, 0, AppState.redPhotoBytes.length), 1795, 1205);
                    //保存后面那一层
                    bitmap = BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length);
                } else return;
            } else {
                // The unmatched case writes red and blue inside the branch and white after it. All
                // three stored photos end up saved.
                if (AppState.bluePhotoBytes != null && AppState.whitePhotoBytes != null && AppState.redPhotoBytes != null) {
                    BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.redPhotoBytes, 0, AppState.redPhotoBytes.length), 1795, 1205);
                    //保存后面那一层
                    BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                    bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                } else return;
            }
            //保存后面那一层
            BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);

        } catch (IOException e) {
            // An IOException stops the remaining saves. The files written before it stay in place
            // and the caller is not told.
            e.printStackTrace();
        }
    }

    /**
     * For each background colour, one of csl_photo_one to five is left out of the saved set. Blue
     * skips one, white skips two, red skips three, blue-white skips four, grey-white skips five,
     * and any other colour saves all five. The stored colour photos are then written at 1795 by
     * 1205.
     */
    public final void applyPhotoBackgroundsByColor() {

        try {
            // getBackgroundColor is dereferenced directly here, so a null colour throws
            // NullPointerException rather than reaching the else branch.
            if (historyInfo.getBackgroundColor().equals("标准蓝")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                // Only the white photo is needed for blue. If it is missing, the method returns
                // after the four layout images are saved.
                if (AppState.whitePhotoBytes == null) return;
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                //保存后面那一层
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);
            } else if (historyInfo.getBackgroundColor().equals("标准白")) {

                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());


                // For white, only the blue photo is written as the back layer.
                if (AppState.bluePhotoBytes == null) return;
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length);
                //保存后面那一层
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);
            } else if (historyInfo.getBackgroundColor().equals("标准红")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());

                // From this branch on, both blue and white are required. If either is missing, no
                // colour photo is written.
                if (AppState.bluePhotoBytes == null || AppState.whitePhotoBytes == null) return;
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                //保存后面那一层
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);

            }  else if (historyInfo.getBackgroundColor().equals("标准蓝白")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                if (AppState.bluePhotoBytes == null || AppState.whitePhotoBytes == null) return;
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                //保存后面那一层
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);

            }  else if (historyInfo.getBackgroundColor().equals("标准灰白")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                if (AppState.bluePhotoBytes == null || AppState.whitePhotoBytes == null) return;
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                //保存后面那一层
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);

            } else {


                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                if (AppState.bluePhotoBytes == null || AppState.whitePhotoBytes == null) return;
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length), 1795, 1205);
                //保存后面那一层
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);

            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 获取照片证件的路径
     * @return 路径
     */
    public final String captureLayoutAsString() {
        //从csl_print_real布局中采集图片
        String bitmapString = "";
        // On failure this returns the initial empty string, not null. Callers must treat an empty
        // result as "nothing saved".
        try {
            // The print layout is captured at the fixed 1795 by 1205 size, not at the history's
            // pixel size. The returned string is whatever saveBitmap reports for the saved file.
            bitmapString = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_print_real), 1795, 1205);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapString;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resets the reward flag each time the screen returns, including after an ad or payment
        // screen closes.
        adRewarded = false;
    }

    public WaitingDialog bgTask;

    public final void pay() {
        // The analytics events are logged before payment starts, so they record the attempt
        // whether or not it succeeds.
        BitmapUtils.logEvent(this, "005_.2.0.0_paid5");
        BitmapUtils.logEvent(this, "idphoto_click_low_buy");
        // The price is read from remote config under "oneMoney" and falls back to "2.5" when that
        // key is absent. unlockLowBuy runs only from the success callback.
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oneMoney", "2.5"), () -> {
            unlockLowBuy();
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops the loading dialog reference so no later callback can reach it after destroy.
        bgTask = null;
        // The timer may never have been created, hence the null check. It is cancelled so its
        // callbacks do not run against a destroyed activity.
        if (null != countDownTimer) countDownTimer.cancel();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission and its result are looked at. Each request this activity makes
        // is expected to carry a single permission, so the first entry decides the outcome.
        if (permissions.length > 0) {
            if (permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                // A result of 0 is PackageManager.PERMISSION_GRANTED. Any other value falls
                // through to the "no permission" toast.
                if (grantResults[0] == 0) {
                    // The request codes 101 to 105 and 110 must match the codes passed when
                    // storage permission was requested. A code outside this set is granted but
                    // does nothing.
                    if (requestCode == 101) {
                        // The pay layer is closed, if open, before saving, so the save runs
                        // without the payment dialog on screen.
                        if (payLayer != null && payLayer.isShow()) payLayer.dismiss();
                        saveCertificate();
                        return;
                    } else if (requestCode == 102) {
                        saveAndFinish();
                        return;
                    } else if (requestCode == 103) {
                        captureCertificate();
                        return;
                    } else if (requestCode == 104) {
                        // Codes 104 and 105 do not return here, so they go on to
                        // showGiveMoreDialog after saving. Codes 101 to 103 return before reaching
                        // it.
                        saveCertificateWithoutExit();
                    } else if (requestCode == 105) {
                        saveOtherCertificate();
                    } else {
                        // Any other granted code returns without showing the dialog. Only 110
                        // starts a free save.
                        if (requestCode == 110) {
                            startFreeSave();
                        }
                        return;
                    }
                    // This is reached only after request code 104 or 105.
                    showGiveMoreDialog();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals("android.permission.READ_PHONE_STATE")) {
                if (grantResults[0] == 0) {
                    // buyType picks the purchase path once phone-state permission is granted. It
                    // is 0 for pay, 1 for startPurchase, and any other value for
                    // payForHighQuality. The field starts at 2, so the high-quality path is the
                    // default.
                    if (buyType == 0) {
                        pay();
                    } else if (buyType == 1) {
                        startPurchase(buyType);
                    } else {
                        payForHighQuality(buyType);
                    }


                } else {
                    Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    public AnyLayer dialogLayer;
    public LinearLayoutManager layoutManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes with 1003 closes this screen too, passing the same code on
        // to whoever opened it.
        if (resultCode == 1003) {
            setResult(1003);
            finish();
        }
    }

    public boolean selected = false;
    public int counter = 0;
    public boolean downloading;
}
