package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import app.idphoto.core.common.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.view.WaitingDialog;
import com.blankj.utilcode.util.TimeUtils;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

public class DownloadActivity extends BaseActivity {

    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    public LinearLayoutManager layoutManager;
    public int position = 0;
    @BindView(R.id.tv_single_download)
    public TextView tv_single_download;
    @BindView(R.id.tv_unlimited_download)
    public TextView tv_unlimited_download;
    @BindView(R.id.view_single)
    public View view_single;
    @BindView(R.id.view_unlimited)
    public View view_unlimited;

    public HistoryInfo historyInfo;
    @BindView(R.id.csl_single_download)
    public ConstraintLayout csl_single_download;
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;

    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;

    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();

    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();

    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    public PhotoAdapter adapter;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;
    @BindView(R.id.iv_price_one)
    public ImageView iv_price_one;
    @BindView(R.id.iv_price_two)
    public ImageView iv_price_two;
    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    /**
     * 2 matches the default selection, csl_price_one, which sets buyType 2 and shows
     * allBackgrounds.
     */
    public int buyType = 2;
    @BindView(R.id.csl_photo_one)
    public ConstraintLayout csl_photo_one;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;

    public double price;
    public AnyLayer anyLayer;
    public CountDownTimer countDownTimer;
    public boolean toggled;
    public int count = 0;
    // Guards against opening the photo detail screen twice
    public boolean adRewarded = false;
    public boolean flagR = false;
    // Time of the last accepted tap on the back-to-main button
    public long lastClickTime = 0L;

    /**
     * Each view handled in the switch below must also have its id in this list, or its taps never
     * reach the method.
     */
    @OnClick({2131363504, 2131362754, 2131362764, 2131362961, 2131362460, 2131363637, 2131362620, 2131362651,
            2131363633, 2131362195, 2131362197, 2131362732, 2131362196, 2131362462, 2131362478, 2131362480, 2131362479})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Each price option highlights only its own icon. Options one and two show the
            // background list, while option three hides it and shows ll_vip_one instead.
            case R.id.csl_price_one:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_s);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.INVISIBLE);
                rc_photo.setVisibility(View.VISIBLE);
                buyType = 2;
                // The price in the label comes from remote config under the given key. The literal
                // is used when the key is absent.
                tv_save_certificate.setText("付款"+BFYConfig.getOtherParamsForKey("price_high", "29.8")+"元保存电子照");
                if (adapter != null) {
                    // The adapter is built elsewhere, so a tap before it exists only changes the
                    // selection and the label.
                    adapter.setData(allBackgrounds);
                }
                break;
            case R.id.csl_price_three:
                iv_price_three.setImageResource(R.mipmap.icon_price_s);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                tv_save_certificate.setText("付款"+BFYConfig.getOtherParamsForKey("oneMoney", "2.8")+"元保存电子照");
                buyType =0;
                break;
            case R.id.csl_price_two:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.INVISIBLE);
                rc_photo.setVisibility(View.VISIBLE);
                tv_save_certificate.setText("付款"+BFYConfig.getOtherParamsForKey("money", "9.9")+"元保存电子照");
                buyType = 1;
                if (adapter != null) {
                    // Option two lists backgroundBeans2, and option one lists allBackgrounds.
                    adapter.setData(backgroundBeans2);
                }
                break;
            case R.id.iv_extra_one:
                showExtraDialog(0);
                break;
            case R.id.iv_extra_three:
                showExtraDialog(2);
                break;
            case R.id.iv_extra_two:
                showExtraDialog(1);
                break;
            case R.id.ll_click_down:
                // This toggles the specification panel and swaps the arrow icon to match. Any
                // state other than GONE, including INVISIBLE, counts as expanded.
                if (ll_specification.getVisibility() == View.GONE) {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_up);
                    ll_specification.setVisibility(View.VISIBLE);
                } else {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_down);
                    ll_specification.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_download_back:
                finish();
                break;
            case R.id.iv_download_home:
                // If the record is not yet bought (singleBuy 0), the prepare dialog in mode 0 is
                // shown instead of leaving. Otherwise the screen closes with result 1004.
                if (historyInfo.isSingleBuy() == 0) {
                    showPrepareDialog(0);
                } else {
                    setResult(1004);
                    finish();
                }
                break;
            case R.id.ll_single_download:
                tv_single_download.setTextColor(getResources().getColor(R.color.text_blue));
                tv_unlimited_download.setTextColor(getResources().getColor(R.color.b2b2b2));
                view_single.setVisibility(View.VISIBLE);
                view_unlimited.setVisibility(View.INVISIBLE);
                csl_single_download.setVisibility(View.VISIBLE);
                csl_unlimited_download.setVisibility(View.GONE);
                break;
            case R.id.ll_unlimited_download:
                tv_single_download.setTextColor(getResources().getColor(R.color.b2b2b2));
                tv_unlimited_download.setTextColor(getResources().getColor(R.color.text_blue));
                view_single.setVisibility(View.INVISIBLE);
                view_unlimited.setVisibility(View.VISIBLE);
                csl_single_download.setVisibility(View.GONE);
                csl_unlimited_download.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_back_to_main:
                // Taps within 1000 ms of the last accepted tap are dropped, so one double tap
                // cannot save and finish twice or open two dialogs.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // For a VIP this marks the record as singleBuy 0, hides every paid-upsell view and
                // leaves with result 1005. Otherwise it logs the event and shows the prepare
                // dialog in mode 1.
                if (BitmapUtils.isVip()) {
                    ToastUtils.showShort("证件照已成功保存草稿箱");
                    historyInfo.setSingleBuy(0);
                    historyInfo.save();
                    csl_vip_save.setVisibility(View.GONE);
                    iv_single_maker.setVisibility(View.GONE);
                    iv_single_marker.setVisibility(View.GONE);
                    iv_print_marker.setVisibility(View.GONE);
                    tv_back_to_main.clearAnimation();
                    tv_back_to_main.setVisibility(View.GONE);
                    tv_save_certificate.setText("保存电子照");
                    ll_click_down.setVisibility(View.GONE);
                    ll_specification.setVisibility(View.VISIBLE);
                    setResult(1005);
                    finish();
                } else {
                    BitmapUtils.logEvent(this, "click_give_up");
                    showPrepareDialog(1);
                }
                break;
            case R.id.iv_vip_print:
                // Both photo taps share this flag, so once either opens ImageDetailActivity,
                // neither opens another until the flag is cleared.
                if (adRewarded) return;
                adRewarded = true;
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("time", historyInfo.getCurrentTime());
                intent.putExtra("title", "证件照");
                intent.putExtra("historyBean", historyInfo);
                // The two detail launches differ only in "position" and "type": the print layout
                // uses 1/2 and the single photo uses 0/0.
                intent.putExtra("position", 1);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_single_photo:
                if (adRewarded) return;
                adRewarded = true;
                intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("time", historyInfo.getCurrentTime());
                intent.putExtra("title", "证件照");
                intent.putExtra("historyBean", historyInfo);
                intent.putExtra("type", 0);
                intent.putExtra("position", 0);
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_save_certificate:
                // Non-VIP users go by historyInfo.isSingleBuy(). With 0 they start a payment
                // chosen by buyType. With 1, 2 or 3 they save a photo in the way that state calls
                // for. A value outside 0..3 does nothing.
                if(!BitmapUtils.isVip()){
                    if (historyInfo.isSingleBuy() == 0) {
                        // The formatted timestamp is passed to PayUtil.setGoodInfo along with the
                        // goods name, before any of the three payment paths starts.
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                        String time = TimeUtils.millis2String(System.currentTimeMillis(), format2);
                        PayUtil.setGoodInfo(time, "证件照制作馆单次购买");

                        // buyType 0 is the single-photo price, 1 the "money" price and 2 the
                        // "price_high" price. Any other value sets the goods info but starts no
                        // payment.
                        if(buyType == 0){
                            pay();
                            return;
                        }else if(buyType == 1){
                            startPurchase(buyType);
                            return;
                        }else if(buyType == 2){
                            payForHighQuality(buyType);
                            return;
                        }
                    } else if (historyInfo.isSingleBuy() == 1) {
                        // flagR picks between saving and leaving (saveCertificate / saveAndFinish)
                        // and saving while staying, followed by the give-more dialog.
                        if (!flagR) {
                            // Each branch asks for storage permission with its own request code
                            // (101 to 105), so the permission result can tell which save was
                            // waiting. Keep the codes distinct if branches are added.
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请读写SD卡权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                            } else {
                                saveCertificate();
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请读写SD卡权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 104);
                            } else {
                                saveCertificateWithoutExit();
                                showGiveMoreDialog();
                            }
                        }
                    } else if (historyInfo.isSingleBuy() == 2) {
                        if (!flagR) {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请读写SD卡权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                            } else {
                                saveAndFinish();
                            }
                        } else {
                            if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                //申请读写SD卡权限
                                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 105);
                            } else {
                                saveCertificate2();
                                showGiveMoreDialog();
                            }
                        }
                    } else if (historyInfo.isSingleBuy() == 3) {
                        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            //申请读写SD卡权限
                            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 103);
                        } else {
                            captureCertificate();

                        }
                    }
                }else{
                    // VIP path. If storage permission is missing it asks with code 101 and returns
                    // without touching the record. Once it is granted, the record is reset to
                    // singleBuy 0 and the upsell views are hidden before saveCertificate runs.
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        //申请读写SD卡权限
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 101);
                        return;
                    } else {

                        historyInfo.setSingleBuy(0);
                        historyInfo.save();
                        csl_vip_save.setVisibility(View.GONE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        tv_back_to_main.clearAnimation();
                        tv_back_to_main.setVisibility(View.GONE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                    }
                    // This runs after the reset above, so a VIP save always writes with singleBuy
                    // already 0.
                    saveCertificate();
                }
                break;
        }
    }

    public WaitingDialog bgTask;

    // Stores any missing photo files, then closes the screen unless a message was shown
    public final void saveCertificate() {
        // If either stored path is empty, both files are written again and both paths are
        // replaced. If both paths exist, only the files missing on disk are written again.
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            String singlePicPath = savePhotoFile();
            String unlimitedPath = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(singlePicPath);
                historyInfo.setUnlimitedFilePath(unlimitedPath);
                // updateAll writes to every stored row whose currentTime equals this record's, not
                // only to this instance.
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            // When position is 1 the screen stays open after the toast. Otherwise the method falls
            // through to result 1001 and finish().
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                return;
            }
        } else {
            File fileOne = new File(historyInfo.getSingleFilePath());
            File fileTwo = new File(historyInfo.getUnlimitedFilePath());
            // When both files are still on disk, nothing is written and the screen stays open.
            if (fileOne.exists() && fileTwo.exists()){
                BitmapUtils.showToast(this, "已保存相册");
                return;
            } else {
                if (!fileOne.exists()) {
                    String singlePicPath = savePhotoFile();
                    historyInfo.setSingleFilePath(singlePicPath);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (!fileTwo.exists()) {
                    String unlimitedPath2 = captureLayoutAsString();
                    historyInfo.setUnlimitedFilePath(unlimitedPath2);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (position == 1) {
                    BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                    return;
                }
            }
        }
        setResult(1001);
        finish();
    }

    // Stores any missing photo files and stays on this screen
    public final void saveCertificateWithoutExit() {
        // Same file checks as saveCertificate, but it never finishes or sets a result. The caller
        // shows the give-more dialog afterwards.
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            String path = savePhotoFile();
            String unlimitedPath = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(path);
                historyInfo.setUnlimitedFilePath(unlimitedPath);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            // Without braces only the toast is conditional. There is no early return here, since
            // nothing follows.
            if (position == 1)
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
        } else {
            File fileOne = new File(historyInfo.getSingleFilePath());
            File fileTwo = new File(historyInfo.getUnlimitedFilePath());
            if (fileOne.exists() && fileTwo.exists()){
                BitmapUtils.showToast(this, "已保存相册");
            } else {
                if (!fileOne.exists()) {
                    String singlePicPath = savePhotoFile();
                    historyInfo.setSingleFilePath(singlePicPath);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (!fileTwo.exists()) {
                    String unlimitedPath = captureLayoutAsString();
                    historyInfo.setUnlimitedFilePath(unlimitedPath);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (position == 1)
                    BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
            }
        }
    }

    // Like saveCertificate, but the single photo is rendered from the photo layout
    public final void captureCertificate() {
        // These start empty. If saveBitmap throws, the empty string is stored as the single path,
        // so the next save sees an empty path and writes both files again.
        String singlePicPath = "";
        String unlimitedPath = "";
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            try {
                // The single photo is taken from the on-screen csl_photo_one, scaled to the
                // record's pixel width and height, so that view must already be laid out and
                // showing the photo.
                singlePicPath = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                // Backgrounds are applied only after the single photo is captured and saved. When
                // saveBitmap throws, this step is skipped.
                applyPhotoBackgrounds();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The layout image is still captured when the single photo failed.
            unlimitedPath = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(singlePicPath);
                historyInfo.setUnlimitedFilePath(unlimitedPath);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                return;
            }
        } else {
            File fileOne = new File(historyInfo.getSingleFilePath());
            File fileTwo = new File(historyInfo.getUnlimitedFilePath());
            if (fileOne.exists() && fileTwo.exists()){
                BitmapUtils.showToast(this, "已保存相册");
                return;
            } else {
                if (!fileOne.exists()) {
                    try {
                        singlePicPath = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                        applyPhotoBackgrounds();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    historyInfo.setSingleFilePath(singlePicPath);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (!fileTwo.exists()) {
                    unlimitedPath = captureLayoutAsString();
                    historyInfo.setUnlimitedFilePath(unlimitedPath);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (position == 1) {
                    BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                    return;
                }
            }
        }
        // Result 1001 is shared with saveCertificate, while captureCertificateAndExit uses 1003.
        // The caller can tell the exits apart only by these codes.
        setResult(1001);
        finish();
    }

    // Always renders and stores both files, then closes the screen
    public final void captureCertificateAndExit() {
        // Unlike captureCertificate, this ignores any stored paths and always writes both files
        // again, overwriting the paths in every row with this currentTime.
        String singlePicPath = "";
        String unlimitedPath = "";
        try {
            singlePicPath = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
            applyPhotoBackgrounds();
        } catch (IOException e) {
            e.printStackTrace();
        }
        unlimitedPath = captureLayoutAsString();
        if (historyInfo != null) {
            historyInfo.setSingleFilePath(singlePicPath);
            historyInfo.setUnlimitedFilePath(unlimitedPath);
            historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
        }
        // The screen finishes even when saving the single photo failed, and the stored single path
        // is then empty.
        setResult(1003);
        finish();
    }

}
