package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import lib.idphoto.app.core.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.bumptech.glide.Glide;
import java.util.ArrayList;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

/**
 * Screen that shows a finished print and builds the print variants for the other background
 * colors. The reward-video gate and the blocking progress dialogs are also managed here.
 */
public class DownloadActivity extends BaseActivity {
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_download_home)
    public TextView iv_download_home;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    public int position = 0;
    public boolean downloading;
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans3 = new ArrayList<>();
    public ArrayList<BackgroundBean> blueBackgrounds = new ArrayList<>();
    public HistoryInfo historyInfo;
    public PhotoAdapter adapter;
    public LinearLayoutManager layoutManager;
    public double margin;
    public String dimensionRatio;
    public AnyLayer dialogLayer;
    public CountDownTimer countDownTimer;
    public int mode = 2;
    public boolean finished = false;
    /**
     * Starts a four-second fallback timer before asking for a rewarded video. If no ad has shown
     * by the end, the timer restores the layout and asks the user to try again. The type only
     * chooses which analytics event is logged when the ad appears.
     */
    public final void showRewardVideo(RewardCallback callback ,int type) {
        showProgressDialog();
        // Four seconds total with one-second ticks, so onTick fires about four times before
        // onFinish. The ticks only log the seconds left, e.g. 3, 2, 1.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: "+l/1000);
            }

            @Override
            public void onFinish() {
                updateLayout(DownloadActivity.this);
                Toast.makeText(DownloadActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();
        // The downloading flag is cleared before the ad request, so it does not stay set while the
        // ad flow is pending.
        downloading = false;
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }

            @Override
            public void onCloseRewardVideo(boolean closeProduct) {
                // The reward callback fires only if the ad actually reached onShowRewardVideo,
                // which sets the saving flag. Closing an ad that never showed delivers nothing.
                if (isSaving(DownloadActivity.this)) {
                    // The half-second delay lets the ad screen close before the callback runs its
                    // follow-up work.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRewardSuccessShow();
                        }
                    }, 500);
                }
            }

            // Load or play errors are only logged here. The fallback timer stays running, so its
            // onFinish still restores the layout and shows the retry toast.
            @Override
            public void onErrorRewardVideo(boolean b, String s, int i, boolean b1) {
                BitmapUtils.logEvent(DownloadActivity.this, "007_ad_error");
            }

            @Override
            public void onShowRewardVideo(boolean b) {
                // Saving is marked as soon as the ad shows. onCloseRewardVideo depends on this
                // flag.
                setSaving(DownloadActivity.this, true);
                // Only types 0, 1 and 2 log a placement event. Any other value skips straight to
                // the common success report.
                if (type == 1) {
                    BitmapUtils.logEvent(DownloadActivity.this, "014_.2.0.0_ad6");
                } else if (type == 0) {
                    BitmapUtils.logEvent(DownloadActivity.this, "018_.2.0.0_ad7");
                } else if (type == 2) {BitmapUtils.logEvent(DownloadActivity.this, "019_.2.0.0_ad8");}
                BitmapUtils.logEvent(DownloadActivity.this, "reward_load_success_of_free_to_save");
                // Cancelling the timer here stops its onFinish from showing the retry toast after
                // a real ad has appeared.
                getCountDownTimer(DownloadActivity.this).cancel();
                updateLayout(DownloadActivity.this);
            }
        });
    }

    public AnyLayer payLayer;



    /**
     * Shows a modal progress layer that neither an outside touch nor Back can dismiss. It stays up
     * until dismissed in code, for example at the end of addPrintBackground. Type 0 uses a solid
     * black backdrop, and any other value uses the black_cc color. Each call replaces the
     * dialogLayer reference, so only the latest layer is dismissed later.
     */
    public final void showLoadingDialog(String str, int type) {
        dialogLayer = AnyLayer.with(this);
        dialogLayer
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(type == 0 ? getResources().getColor(R.color.black) : getResources().getColor(R.color.black_cc))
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
                .bindData(new AnyLayer.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        ((TextView) anyLayer.getView(R.id.tv_id_content)).setText(str);
                        LinearLayout linearLayout = (LinearLayout) anyLayer.getView(R.id.ll_dialog_production);
                        // The rotate animation uses a linear interpolator, so the spinner turns at
                        // a steady speed with no easing at each cycle.
                        Animation animation = AnimationUtils.loadAnimation(DownloadActivity.this, R.anim.rotate);
                        LinearInterpolator interpolator = new LinearInterpolator();
                        animation.setInterpolator(interpolator);
                        linearLayout.startAnimation(animation);
                    }
                })
                .show();
    }

    /**
     * Adds the given print to the four local lists. It then lays out the print views for the
     * colors other than the photo's own and, after a delay, snapshots them into AppState and the
     * shared background lists. The parameter holds image bytes, not an index. If it is null, all
     * of that is skipped, but the dialog is still dismissed and the navigation controls are
     * re-enabled.
     */
    public void addPrintBackground(byte[] position) {
        if (position != null) {
            Glide.with(this).load(position).into(iv_vip_print);
            BackgroundBean e = new BackgroundBean();
            e.setSelect(false);
            e.setTitle("可爱");
            e.setType(1);
            e.setPrint(position);
            e.setColor(R.drawable.bg_edit_white);
            backgroundBeans2.add(e);
            allBackgrounds.add(e);
            backgroundBeans3.add(e);
            blueBackgrounds.add(e);
            // Each branch lays out only the other colors' views. For example, a blue photo lays
            // out the white and red views, while an unknown color lays out all three.
            if (historyInfo.getBackgroundColor().equals("标准蓝")) {
                layoutPrintPhotos();
                applyPrintLayout2();
                // The 500 ms delay gives the views laid out above time to measure and draw before
                // they are rendered to bitmaps.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                        BackgroundBean e = new BackgroundBean();
                        e.setSelect(false);
                        e.setTitle("可爱");
                        e.setType(1);
                        e.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                        e.setColor(R.drawable.bg_edit_white);
                        // The same bean is added to several shared lists, so a change to one entry
                        // shows up in each list that holds it.
                        getSingleBackgrounds(DownloadActivity.this).add(e);
                        getNormalBackgrounds(DownloadActivity.this).add(e);
                        getWhiteBackgrounds(DownloadActivity.this).add(e);
                        getBlueBackgrounds(DownloadActivity.this).add(e);
                        // In the blue and white branches, the red variant goes only to the normal
                        // and blue lists. The single and white lists never get a red entry.
                        AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                        BackgroundBean e1 = new BackgroundBean();
                        e1.setSelect(false);
                        e1.setTitle("可爱");
                        e1.setType(1);
                        e1.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                        e1.setColor(R.drawable.bg_edit_white);
                        getNormalBackgrounds(DownloadActivity.this).add(e1);
                        getBlueBackgrounds(DownloadActivity.this).add(e1);
                    }
                }, 500);
            } else if (historyInfo.getBackgroundColor().equals("标准白")) {
                applyPrintLayout();
                applyPrintLayout2();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                        BackgroundBean e = new BackgroundBean();
                        e.setSelect(false);
                        e.setTitle("可爱");
                        e.setType(1);
                        e.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                        e.setColor(R.drawable.bg_edit_white);
                        getSingleBackgrounds(DownloadActivity.this).add(e);
                        getNormalBackgrounds(DownloadActivity.this).add(e);
                        getWhiteBackgrounds(DownloadActivity.this).add(e);
                        getBlueBackgrounds(DownloadActivity.this).add(e);
                        AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                        BackgroundBean e1 = new BackgroundBean();
                        e1.setSelect(false);
                        e1.setTitle("可爱");
                        e1.setType(1);
                        e1.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                        e1.setColor(R.drawable.bg_edit_white);
                        getNormalBackgrounds(DownloadActivity.this).add(e1);
                        getBlueBackgrounds(DownloadActivity.this).add(e1);
                    }
                }, 500);
            } else if (historyInfo.getBackgroundColor().equals("标准红")) {
                applyPrintLayout();
                layoutPrintPhotos();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // For a red photo, both the blue and white variants go to all four shared
                        // lists, and no red variant is produced.
                        AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                        BackgroundBean e = new BackgroundBean();
                        e.setSelect(false);
                        e.setTitle("可爱");
                        e.setType(1);
                        e.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                        e.setColor(R.drawable.bg_edit_white);
                        getSingleBackgrounds(DownloadActivity.this).add(e);
                        getNormalBackgrounds(DownloadActivity.this).add(e);
                        getWhiteBackgrounds(DownloadActivity.this).add(e);
                        getBlueBackgrounds(DownloadActivity.this).add(e);
                        AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                        BackgroundBean e1 = new BackgroundBean();
                        e1.setSelect(false);
                        e1.setTitle("可爱");
                        e1.setType(1);
                        e1.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                        e1.setColor(R.drawable.bg_edit_white);
                        getSingleBackgrounds(DownloadActivity.this).add(e1);
                        getNormalBackgrounds(DownloadActivity.this).add(e1);
                        getWhiteBackgrounds(DownloadActivity.this).add(e1);
                        getBlueBackgrounds(DownloadActivity.this).add(e1);
                    }
                }, 500);
            } else {
                applyPrintLayout();
                layoutPrintPhotos();
                applyPrintLayout2();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                        BackgroundBean e = new BackgroundBean();
                        e.setSelect(false);
                        e.setTitle("可爱");
                        e.setType(1);
                        e.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                        e.setColor(R.drawable.bg_edit_white);
                        getSingleBackgrounds(DownloadActivity.this).add(e);
                        getNormalBackgrounds(DownloadActivity.this).add(e);
                        getWhiteBackgrounds(DownloadActivity.this).add(e);
                        getBlueBackgrounds(DownloadActivity.this).add(e);
                        AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                        BackgroundBean e1 = new BackgroundBean();
                        e1.setSelect(false);
                        e1.setTitle("可爱");
                        e1.setType(1);
                        e1.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                        e1.setColor(R.drawable.bg_edit_white);
                        getSingleBackgrounds(DownloadActivity.this).add(e1);
                        getNormalBackgrounds(DownloadActivity.this).add(e1);
                        getWhiteBackgrounds(DownloadActivity.this).add(e1);
                        getBlueBackgrounds(DownloadActivity.this).add(e1);
                        AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                        BackgroundBean e2 = new BackgroundBean();
                        e2.setSelect(false);
                        e2.setTitle("可爱");
                        e2.setType(1);
                        e2.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                        e2.setColor(R.drawable.bg_edit_white);
                        getNormalBackgrounds(DownloadActivity.this).add(e2);
                        getBlueBackgrounds(DownloadActivity.this).add(e2);
                    }
                }, 500);
            }
            // Only a single-buy value of 2 limits the adapter to the backgroundBeans2 list. Any
            // other value shows allBackgrounds. The delayed snapshots are added to the shared
            // lists afterwards, not to these two.
            if (historyInfo.isSingleBuy() == 2) {
                if (adapter != null) {
                    adapter.setData(backgroundBeans2);
                }
            } else {
                if (adapter != null) {
                    adapter.setData(allBackgrounds);
                }
            }
        }
        // Dismissal runs even when the print is null, so the loading dialog never stays stuck on
        // screen.
        if (dialogLayer != null && dialogLayer.isShow()) {
            dialogLayer.dismiss();
        }
        // The back and home controls are re-enabled only at the end, so the user cannot leave
        // while the prints are being prepared.
        tv_back_to_main.setEnabled(true);
        iv_download_home.setEnabled(true);
        iv_download_back.setEnabled(true);
    }


}
