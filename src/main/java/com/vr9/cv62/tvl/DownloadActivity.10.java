package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;

import lib.photo.app.core.LastVideoRunnable;
import lib.photo.app.core.adapter.HistoryRepository;
import lib.photo.app.core.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.view.WaitingDialog;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.NetworkUtils;

/**
 * 下载
 */
public class DownloadActivity extends BaseActivity {

    public HistoryInfo historyInfo;
    public WaitingDialog bgTask;
    public int buyType = 2;
    public boolean downloading;
    public PhotoAdapter adapter;
    public String dimensionRatio;
    public int position = 0;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> moreBackgroundBeans = new ArrayList<>();
    public boolean selected = false;
    public byte[] photoBytes = null;

    public AnyLayer dialogLayer;
    public AnyLayer payLayer;


    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;


    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;

    public int counter = 0;

    // 保存照片到相册并结束页面
    public final void saveAndFinish() {
        String filePath1;
        // Both paths are rewritten when either stored path is empty, even if the other file still
        // exists; historyInfo is dereferenced here, so the null check further down cannot stop a
        // NullPointerException on this line.
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            filePath1 = savePhotoFile();
            // The background pass runs after the single photo is saved and before the layout
            // capture, so the captured layout shows the recoloured backgrounds while the saved
            // single photo does not.
            applyPhotoBackgroundsByColor();
            String filePath2 = captureLayoutAsString();
            // Each path is stored even when it came back empty from a failed save, so the next
            // call sees an empty path and saves both images again.
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(filePath1);
                historyInfo.setUnlimitedFilePath(filePath2);
                // updateAll matches rows by currentTime, so every record sharing this timestamp
                // gets the same paths.
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            // When position is 1 the page stays open after the toast; any other value falls
            // through to setResult(1001) and finish().
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                return;
            }
        } else {
            File sf = new File(historyInfo.getSingleFilePath());
            File uf = new File(historyInfo.getUnlimitedFilePath());
            // Both files still on disk means nothing is written again and the page stays open,
            // whatever the position.
            if (sf.exists() && uf.exists()) {
                BitmapUtils.showToast(this, "已保存相册");
                return;
            }
            // Only a missing file is regenerated, so a file deleted from the gallery is replaced
            // without touching the other one.
            if (!sf.exists()) {
                filePath1 = savePhotoFile();
                applyPhotoBackgroundsByColor();
                historyInfo.setSingleFilePath(filePath1);
                // The record is updated after each regenerated file, so a failure on the second
                // file does not lose the first path.
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            if (!uf.exists()) {
                String filePath2 = captureLayoutAsString();
                historyInfo.setUnlimitedFilePath(filePath2);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                return;
            }
        }
        setResult(1001);
        finish();
    }

    /**
     * Same save rules as saveAndFinish, but it never sets a result or finishes the page, so the
     * user stays here after every branch.
     */
    public final void saveCertificate() {
        String filePath1;
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            filePath1 = savePhotoFile();
            applyPhotoBackgroundsByColor();
            String filePath2 = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(filePath1);
                historyInfo.setUnlimitedFilePath(filePath2);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
            }
        } else {
            File sf = new File(historyInfo.getSingleFilePath());
            File uf = new File(historyInfo.getUnlimitedFilePath());
            if (sf.exists() && uf.exists()) {
                BitmapUtils.showToast(this, "已保存相册");
            } else {
                if (!sf.exists()) {
                    filePath1 = savePhotoFile();
                    applyPhotoBackgroundsByColor();
                    historyInfo.setSingleFilePath(filePath1);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (!uf.exists()) {
                    String filePath2 = captureLayoutAsString();
                    historyInfo.setUnlimitedFilePath(filePath2);
                    historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
                }
                if (position == 1) {
                    BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                }
            }
        }
    }

    /**
     * 开始免费保存
     */
    public final void startFreeSave() {
        // The network check comes first because the reward video needs a connection; without it no
        // event is tracked and no dialog is shown.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请重试");
            return;
        }
        BitmapUtils.logEvent(this, "click_free_to_save");
        showLoadingDialog("第一段视频即将播放", 0);
        // The 1500 ms delay leaves the loading hint on screen before the dialog is dismissed and
        // the first video starts.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getDialogLayer(DownloadActivity.this) != null && getDialogLayer(DownloadActivity.this).isShow()) {
                    getDialogLayer(DownloadActivity.this).dismiss();
                }
                handleItemClick(DownloadActivity.this, () -> {
                    BitmapUtils.logEvent(DownloadActivity.this, "complete_free_to_save");
                    showError(DownloadActivity.this, "最后一段视频即将播放", 0);
                    // After the first video completes, the last one is posted another 1500 ms
                    // later so its hint can be read first.
                    new Handler().postDelayed(new LastVideoRunnable(this), 1500L);
                }, 0);
            }
        }, 1500L);
    }

    // 保存证件照图片，失败时返回空路径
    public final String savePhotoFile() {
        // An empty string, not null, signals failure, so callers can test it with
        // TextUtils.isEmpty.
        String filePath1 = "";

        try {
            // This throws a NullPointerException if photoBytes was never set, since its length is
            // read before decoding.
            filePath1 = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(
                    photoBytes, 0, photoBytes.length), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        } catch (IOException e) {
            e.printStackTrace();
            filePath1 = "";
        }
        return filePath1;
    }

    public final void showProgressDialog() {  // 显示等待窗口
        // The isShowing check keeps show() from being called on a dialog that is already visible.
        if (bgTask != null && !bgTask.isShowing()) {
            bgTask.show();
        }
    }

    public final void showGiveMoreDialog() {
        AnyLayer.with(DownloadActivity.this)
                .contentView(R.layout.dialog_give_more)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))//设置背景色
                .cancelableOnTouchOutside(false)
                //点击外部不可关闭
                .contentAnim(new LayerManager.IAnim() { //设置动画
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);

                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);

                    }
                })
                .onClick(R.id.iv_dialog_back, (layer, v) -> {//设置点击事件
                    layer.dismiss();
                })
                .onClick(R.id.btn_get_pro, (layer, v) -> {//设置点击事件
                    // The dialog is left open on network failure so the user can retry once the
                    // connection returns.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("网络异常，请重试");
                        return;
                    }
                    layer.dismiss();
                    BitmapUtils.logEvent(DownloadActivity.this, "click_free_to_save");
                    BitmapUtils.logEvent(DownloadActivity.this, "013_.2.0.0_ad5");
                    showError(DownloadActivity.this, "视频后即可获得20种底色", 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getDialogLayer(DownloadActivity.this) != null && getDialogLayer(DownloadActivity.this).isShow()) {
                                getDialogLayer(DownloadActivity.this).dismiss();
                            }
                            handleItemClick(DownloadActivity.this, () -> {
                                BitmapUtils.logEvent(DownloadActivity.this, "complete_free_to_save");
                                BitmapUtils.logEvent(DownloadActivity.this, "015_.2.0.0_ad4");
                                // This is the same unlock as onPurchaseSuccess: the record is
                                // marked with buy type 3 and saved, the adapter is synced, and the
                                // save views switch to the electronic-photo layout.
                                getHistoryInfo(DownloadActivity.this).setSingleBuy(3);
                                getHistoryInfo(DownloadActivity.this).save();
                                if (getAdapter(DownloadActivity.this) != null) {
                                    getAdapter(DownloadActivity.this).setSingleBuy(getHistoryInfo(DownloadActivity.this).isSingleBuy());
                                }
                                csl_vip_save.setVisibility(View.GONE);
                                tv_back_to_main.clearAnimation();
                                tv_back_to_main.setVisibility(View.GONE);
                                tv_save_certificate.setText("保存电子照");
                                ll_click_down.setVisibility(View.GONE);
                                ll_specification.setVisibility(View.VISIBLE);

                                // The background list is reloaded last, after the unlock state is
                                // saved, so the newly unlocked colours are picked up.
                                reloadBackgrounds(DownloadActivity.this);
                            }, 1);
                        }
                    }, 1500L);
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        AutoPollRecyclerView rc_dialog_photo = (AutoPollRecyclerView) anyLayer.getView(R.id.rc_dialog_photo);//获取控件
                        // The preview list reads its backgrounds, bytes and pixel size when the
                        // dialog is bound, so changes made later do not reach an open dialog.
                        HistoryRepository adapter1 = new HistoryRepository(DownloadActivity.this,
                                getNormalBackgrounds(DownloadActivity.this),
                                new ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                    }

                                    @Override
                                    public void onButtonClick(int position) {
                                    }

                                }, getPreviewBytes(DownloadActivity.this), isSingle(DownloadActivity.this),
                                getHistoryInfo(DownloadActivity.this).getPixelWidth(),
                                getHistoryInfo(DownloadActivity.this).getPixelHeight());
                        LinearLayoutManager manager = new LinearLayoutManager(DownloadActivity.this);
                        // 设置为水平滚动模式
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(manager);
                        rc_dialog_photo.setAdapter(adapter1);
                        // Auto-scrolling starts only after the adapter is attached, so the first
                        // scroll already has items.
                        rc_dialog_photo.start();
                    }
                })
                .show();//展示Dialog
    }

    /**
     * 购买成功 回调
     */
    public final void onPurchaseSuccess() {
        // Buy type 3 marks the record as unlocked; it is saved before the UI changes so the
        // unlocked state is stored even if the page closes early.
        historyInfo.setSingleBuy(3);
        historyInfo.save();
        // The adapter may not exist yet, so only the stored record is updated in that case.
        if (adapter != null) {
            adapter.setSingleBuy(historyInfo.isSingleBuy());
        }
        csl_vip_save.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "idphoto_pay_high_buy");
        BitmapUtils.logEvent(this, "002_.2.0.0_paid2");
        // The extra funnel step is logged only when counter is exactly 1.
        if (counter == 1) {
            BitmapUtils.logEvent(this, "025_.2.0.0_paid15");
        }
    }

}
