/*
 * Shows one ID photo with its print sheets and lets the user pay for it, unlock it with reward
 * videos, or save it. initView first loads the history record and two photo byte arrays:
 * photoBytes from the IDPhoto file and photoBytes2 from the history file. A task one second later
 * builds the colour lists and the adapter and calls refreshPhotoPreview. That method lays out the
 * main sheet and, a further second later, captures it into addPrintBackground. addPrintBackground
 * lays out the blue, white and red sheets and captures them 500 ms after that into AppState and
 * the four print lists. Purchase and reward callbacks store HistoryInfo.isSingleBuy, and the save
 * button picks its save method by that value.
 */
package com.vr9.cv62.tvl;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.vr9.cv62.tvl.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.view.WaitingDialog;
import butterknife.BindView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;
import android.animation.Animator;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.util.Log;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bumptech.glide.Glide;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import android.view.Gravity;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Toast;
import com.bfy.adlibrary.BFYAdMethod;
import com.bfy.adlibrary.impl.RewardVideoAdCallBack;
import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.LayerManager;
import com.vr9.cv62.tvl.utils.ImageLoader;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import android.Manifest;
import android.content.pm.PackageManager;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.view.DialogUtil;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import org.litepal.LitePal;
import android.graphics.Bitmap;
import androidx.annotation.Nullable;
import android.text.TextUtils;
import butterknife.OnClick;
import com.blankj.utilcode.util.TimeUtils;
import java.io.File;
import java.text.SimpleDateFormat;
import com.vr9.cv62.tvl.view.AutoPollRecyclerView;
import lib.photo.app.core.LastVideoRunnable;
import com.blankj.utilcode.util.NetworkUtils;

/**
 * 下载界面
 * Screen that shows a finished print and builds the print variants for the other background
 * colors. The reward-video gate and the blocking progress dialogs are also managed here.
 * Lays out one photo on a print sheet, repeated 1, 2, 4 or 8 times according to historyInfo's
 * print standard. The margins come from measured view sizes, so applyPrintLayout only gives sensible
 * results after csl_blue_print_real and csl_unlimited_background have been laid out.
 * Shows a history item's print sheet as a preview and offers a bottom dialog listing the extra
 * prints that come with it.
 * Screen state lives in public instance fields, and the static helpers below read and write them
 * on an explicitly passed activity instance. Passing a null activity to any helper throws
 * NullPointerException before anything is read or written.
 */
public class DownloadActivity extends BaseActivity {

    /**
     * Shown only when the screen opens with type 0. initView disables it together with
     * iv_download_home and iv_download_back, and addPrintBackground enables all three again once
     * the first sheet capture has been handled. Taps go through a 1000 ms debounce in
     * onViewClicked.
     */
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;

    @BindView(R.id.vp_download)
    public ViewPager vp_download;

    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.tv_single_price)
    public TextView tv_single_price;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    @BindView(R.id.tv_unlimited_origin_price)
    public TextView tv_unlimited_origin_price;
    @BindView(R.id.tv_single_origin_price)
    public TextView tv_single_origin_price;
    @BindView(R.id.tv_unlimited_price)
    public TextView tv_unlimited_price;
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.tv_single_download)
    public TextView tv_single_download;
    @BindView(R.id.tv_unlimited_download)
    public TextView tv_unlimited_download;
    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.csl_download_normal)
    public ConstraintLayout csl_download_normal;
    @BindView(R.id.csl_unlimited_download)
    public ConstraintLayout csl_unlimited_download;
    @BindView(R.id.csl_single_download)
    public ConstraintLayout csl_single_download;
    @BindView(R.id.view_unlimited)
    public View view_unlimited;
    @BindView(R.id.view_single)
    public View view_single;
    @BindView(R.id.iv_download_home)
    public TextView iv_download_home;
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    /**
     * Single-photo view on csl_unlimited_background. refreshPhotoPreview shows it only for print
     * standard 1 and otherwise hides it in favour of the two-, four- or eight-photo rows
     * ll_unlimited_center, ll_unlimited_center_four and ll_unlimited_center_eight.
     */
    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;
    @BindView(R.id.iv_two_one)
    public ImageView iv_two_one;
    @BindView(R.id.iv_two_two)
    public ImageView iv_two_two;
    @BindView(R.id.iv_four_one)
    public ImageView iv_four_one;
    @BindView(R.id.iv_four_two)
    public ImageView iv_four_two;
    @BindView(R.id.iv_four_three)
    public ImageView iv_four_three;
    @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;
    @BindView(R.id.iv_eight_one)
    public ImageView iv_eight_one;
    @BindView(R.id.iv_eight_two)
    public ImageView iv_eight_two;
    @BindView(R.id.iv_eight_three)
    public ImageView iv_eight_three;
    @BindView(R.id.iv_eight_four)
    public ImageView iv_eight_four;
    @BindView(R.id.iv_eight_five)
    public ImageView iv_eight_five;
    @BindView(R.id.iv_eight_six)
    public ImageView iv_eight_six;
    @BindView(R.id.iv_eight_seven)
    public ImageView iv_eight_seven;
    @BindView(R.id.iv_eight_eight)
    public ImageView iv_eight_eight;
    @BindView(R.id.tv_price_two)
    public TextView tv_price_two;
    @BindView(R.id.tv_price_three)
    public TextView tv_price_three;
    @BindView(R.id.tv_price_origin_two)
    public TextView tv_price_origin_two;
    @BindView(R.id.tv_price_origin_three)
    public TextView tv_price_origin_three;
    @BindView(R.id.tv_price_one)
    public TextView tv_price_one;
    @BindView(R.id.tv_price_origin_one)
    public TextView tv_price_origin_one;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    @BindView(R.id.iv_price_two)
    public ImageView iv_price_two;
    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;
    @BindView(R.id.iv_price_one)
    public ImageView iv_price_one;
    /**
     * The red, white and blue groups below repeat the wucun / two / four / eight structure on
     * csl_red_print_real, csl_white_print_real and csl_blue_print_real. They are filled from
     * photoBytes by applyPrintLayout2, layoutPrintPhotos and applyPrintLayout respectively.
     */
    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;
    @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;
    @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;
    @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;
    @BindView(R.id.ll_red_four)
    public LinearLayout ll_red_four;
    @BindView(R.id.iv_red_four_one)
    public ImageView iv_red_four_one;
    @BindView(R.id.iv_red_four_two)
    public ImageView iv_red_four_two;
    @BindView(R.id.iv_red_four_three)
    public ImageView iv_red_four_three;
    @BindView(R.id.iv_red_four_four)
    public ImageView iv_red_four_four;
    @BindView(R.id.ll_red_eight)
    public LinearLayout ll_red_eight;
    @BindView(R.id.iv_red_eight_one)
    public ImageView iv_red_eight_one;
    @BindView(R.id.iv_red_eight_two)
    public ImageView iv_red_eight_two;
    @BindView(R.id.iv_red_eight_three)
    public ImageView iv_red_eight_three;
    @BindView(R.id.iv_red_eight_four)
    public ImageView iv_red_eight_four;
    @BindView(R.id.iv_red_eight_five)
    public ImageView iv_red_eight_five;
    @BindView(R.id.iv_red_eight_six)
    public ImageView iv_red_eight_six;
    @BindView(R.id.iv_red_eight_seven)
    public ImageView iv_red_eight_seven;
    @BindView(R.id.iv_red_eight_eight)
    public ImageView iv_red_eight_eight;
    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;
    @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;
    @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;
    @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;
    @BindView(R.id.ll_white_four)
    public LinearLayout ll_white_four;
    @BindView(R.id.iv_white_four_one)
    public ImageView iv_white_four_one;
    @BindView(R.id.iv_white_four_two)
    public ImageView iv_white_four_two;
    @BindView(R.id.iv_white_four_three)
    public ImageView iv_white_four_three;
    @BindView(R.id.iv_white_four_four)
    public ImageView iv_white_four_four;
    @BindView(R.id.ll_white_eight)
    public LinearLayout ll_white_eight;
    @BindView(R.id.iv_white_eight_one)
    public ImageView iv_white_eight_one;
    @BindView(R.id.iv_white_eight_two)
    public ImageView iv_white_eight_two;
    @BindView(R.id.iv_white_eight_three)
    public ImageView iv_white_eight_three;
    @BindView(R.id.iv_white_eight_four)
    public ImageView iv_white_eight_four;
    @BindView(R.id.iv_white_eight_five)
    public ImageView iv_white_eight_five;
    @BindView(R.id.iv_white_eight_six)
    public ImageView iv_white_eight_six;
    @BindView(R.id.iv_white_eight_seven)
    public ImageView iv_white_eight_seven;
    @BindView(R.id.iv_white_eight_eight)
    public ImageView iv_white_eight_eight;
    @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;
    @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;
    @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;
    @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;
    @BindView(R.id.ll_blue_four)
    public LinearLayout ll_blue_four;
    @BindView(R.id.iv_blue_four_one)
    public ImageView iv_blue_four_one;
    @BindView(R.id.iv_blue_four_two)
    public ImageView iv_blue_four_two;
    @BindView(R.id.iv_blue_four_three)
    public ImageView iv_blue_four_three;
    @BindView(R.id.iv_blue_four_four)
    public ImageView iv_blue_four_four;
    @BindView(R.id.ll_blue_eight)
    public LinearLayout ll_blue_eight;
    @BindView(R.id.iv_blue_eight_one)
    public ImageView iv_blue_eight_one;
    @BindView(R.id.iv_blue_eight_two)
    public ImageView iv_blue_eight_two;
    @BindView(R.id.iv_blue_eight_three)
    public ImageView iv_blue_eight_three;
    @BindView(R.id.iv_blue_eight_four)
    public ImageView iv_blue_eight_four;
    @BindView(R.id.iv_blue_eight_five)
    public ImageView iv_blue_eight_five;
    @BindView(R.id.iv_blue_eight_six)
    public ImageView iv_blue_eight_six;
    @BindView(R.id.iv_blue_eight_seven)
    public ImageView iv_blue_eight_seven;
    @BindView(R.id.iv_blue_eight_eight)
    public ImageView iv_blue_eight_eight;
    /**
     * Twenty photo views, each inside the csl_photo_ container of the same number. initView
     * decodes photoBytes into every view and gives all twenty containers the photo's pixel ratio.
     * The save methods render the containers to files.
     */
    @BindView(R.id.iv_photo_one)
    public ImageView iv_photo_one;
    @BindView(R.id.iv_photo_two)
    public ImageView iv_photo_two;
    @BindView(R.id.iv_photo_three)
    public ImageView iv_photo_three;
    @BindView(R.id.iv_photo_four)
    public ImageView iv_photo_four;
    @BindView(R.id.csl_photo_one)
    public ConstraintLayout csl_photo_one;
    @BindView(R.id.csl_photo_two)
    public ConstraintLayout csl_photo_two;
    @BindView(R.id.csl_photo_three)
    public ConstraintLayout csl_photo_three;
    @BindView(R.id.csl_photo_four)
    public ConstraintLayout csl_photo_four;
    @BindView(R.id.iv_photo_five)
    public ImageView iv_photo_five;
    @BindView(R.id.csl_photo_five)
    public ConstraintLayout csl_photo_five;
    @BindView(R.id.iv_photo_six)
    public ImageView iv_photo_six;
    @BindView(R.id.csl_photo_six)
    public ConstraintLayout csl_photo_six;
    @BindView(R.id.iv_photo_seven)
    public ImageView iv_photo_seven;
    @BindView(R.id.csl_photo_seven)
    public ConstraintLayout csl_photo_seven;
    @BindView(R.id.iv_photo_eight)
    public ImageView iv_photo_eight;
    @BindView(R.id.csl_photo_eight)
    public ConstraintLayout csl_photo_eight;
    @BindView(R.id.iv_photo_nine)
    public ImageView iv_photo_nine;
    @BindView(R.id.csl_photo_nine)
    public ConstraintLayout csl_photo_nine;
    @BindView(R.id.iv_photo_ten)
    public ImageView iv_photo_ten;
    @BindView(R.id.csl_photo_ten)
    public ConstraintLayout csl_photo_ten;
    @BindView(R.id.iv_photo_eleven)
    public ImageView iv_photo_eleven;
    @BindView(R.id.csl_photo_eleven)
    public ConstraintLayout csl_photo_eleven;
    @BindView(R.id.iv_photo_twelve)
    public ImageView iv_photo_twelve;
    @BindView(R.id.csl_photo_twelve)
    public ConstraintLayout csl_photo_twelve;
    @BindView(R.id.iv_photo_thirdteen)
    public ImageView iv_photo_thirdteen;
    @BindView(R.id.csl_photo_thirdteen)
    public ConstraintLayout csl_photo_thirdteen;
    @BindView(R.id.iv_photo_fourteen)
    public ImageView iv_photo_fourteen;
    @BindView(R.id.csl_photo_fourteen)
    public ConstraintLayout csl_photo_fourteen;
    @BindView(R.id.iv_photo_fifteen)
    public ImageView iv_photo_fifteen;
    @BindView(R.id.csl_photo_fifteen)
    public ConstraintLayout csl_photo_fifteen;
    @BindView(R.id.iv_photo_sixteen)
    public ImageView iv_photo_sixteen;
    @BindView(R.id.csl_photo_sixteen)
    public ConstraintLayout csl_photo_sixteen;
    @BindView(R.id.iv_photo_seventeen)
    public ImageView iv_photo_seventeen;
    @BindView(R.id.csl_photo_seventeen)
    public ConstraintLayout csl_photo_seventeen;
    @BindView(R.id.iv_photo_eighteen)
    public ImageView iv_photo_eighteen;
    @BindView(R.id.csl_photo_eighteen)
    public ConstraintLayout csl_photo_eighteen;
    @BindView(R.id.iv_photo_nineteen)
    public ImageView iv_photo_nineteen;
    @BindView(R.id.csl_photo_nineteen)
    public ConstraintLayout csl_photo_nineteen;
    @BindView(R.id.iv_photo_twenty)
    public ImageView iv_photo_twenty;
    @BindView(R.id.csl_photo_twenty)
    public ConstraintLayout csl_photo_twenty;
    /**
     * Hidden by each purchase unlock, by the reward unlock in showGiveMoreDialog, and by the
     * isSingleBuy 1 to 3 and VIP branches in initView.
     */
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;
    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;
    @BindView(R.id.tv_print_size)
    public TextView tv_print_size;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    @BindView(R.id.csl_download_vip)
    public ConstraintLayout csl_download_vip;
    /**
     * Sheet container whose measured height and width drive refreshPhotoPreview's margins. Its
     * measured width also sets the side margins of the eight-photo layout on the red, white and
     * blue sheets. Its capture becomes the first print entry passed to addPrintBackground.
     */
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;
    /**
     * Laid out by applyPrintLayout2 and drawn 500 ms later into AppState.redPhotoBytes and a
     * BackgroundBean, unless the history colour is 标准红.
     */
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;
    /**
     * Drawn in two places: into AppState.printImageBytes by refreshPhotoPreview's delayed task,
     * and to a 1795 x 1205 file by captureLayoutAsString.
     */
    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;
    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;
    @BindView(R.id.csl_download_unvip)
    public ConstraintLayout csl_download_unvip;


    /**
     * Main strip adapter, created in initView's delayed task. It is null for about the first
     * second, so every caller checks it before calling setBuyState or updateBackgrounds.
     */
    public PhotoAdapter adapter;
    /**
     * Entry mode from the "type" extra. 0 means arriving after an export: the home button is shown
     * and the record comes from the intent. Any other value means arriving from history: the back
     * button is shown and the record is looked up by time. The save methods toast and stay when it
     * is 1, and otherwise finish with result 1001.
     */
    public int position = 0;
    public LinearLayoutManager layoutManager;
    /**
     * Scratch value that each layout method overwrites: refreshPhotoPreview, applyPrintLayout,
     * layoutPrintPhotos and applyPrintLayout2. It only holds the last computed top and bottom
     * margin in pixels and carries nothing between calls.
     */
    public double margin;
    /**
     * Four-second timeout started by showRewardVideo. onShowRewardVideo and onDestroy cancel it.
     * If it runs out, the waiting dialog closes and a retry toast appears.
     */
    public CountDownTimer countDownTimer;
    /**
     * The layer from the most recent showLoadingDialog call. Each call replaces the reference, so
     * only the latest layer can be dismissed through this field.
     */
    public AnyLayer dialogLayer;
    /**
     * The list given to the main adapter. initView points it at backgroundBeans2 for isSingleBuy 2
     * and at allBackgrounds for 3 and all other values, so it is the same list object, not a copy.
     * For isSingleBuy 1 it keeps its initial empty list.
     */
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    /**
     * History colour first, then standard colours, followed by the captured print sheets that
     * addPrintBackground appends. Shown for buyType 1 and isSingleBuy 2.
     */
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();
    /**
     * getNormalBackgrounds returns this exact list object, so changes made by a caller are seen by
     * the activity.
     */
    public  ArrayList<BackgroundBean> allBackgrounds= new ArrayList<>();
    /**
     * Returned by getWhiteBackgrounds. Only addPrintBackground adds to it, so it holds print-sheet
     * entries only. It backs showExtraDialog(1).
     */
    public ArrayList<BackgroundBean> backgroundBeans3 = new ArrayList<>();
    /**
     * Print-sheet entries only. It also receives the red capture that backgroundBeans3 does not
     * get in the blue, white and fallback branches of addPrintBackground. It backs
     * showExtraDialog(2).
     */
    public ArrayList<BackgroundBean> blueBackgrounds = new ArrayList<>();
    /**
     * Dismissed, if showing, when storage permission is granted for request 101.
     */
    public AnyLayer payLayer;
    /**
     * The record being shown. Most methods dereference it without a check, so they must not run
     * before initView has set it.
     */
    public HistoryInfo historyInfo;
    /**
     * Selected price tier: 0 is low (oneMoney), 1 is mid (money), 2 is high (price_high). The
     * default 2 matches the high-price label initView writes into tv_save_certificate and the
     * csl_price_one selection.
     */
    public int buyType = 2;
    /**
     * ConstraintLayout ratio string shared by the layout methods. Each method rewrites it before
     * use, so its value only reflects the last layout run.
     */
    public String dimensionRatio;
    /**
     * Waiting dialog created in initView, shown by showProgressDialog and closed by dismissDialog.
     * onDestroy drops the reference.
     */
    public  WaitingDialog bgTask;
    /**
     * Used as a one-tap guard for opening ImageDetailActivity: the tap handler sets it and
     * onResume clears it.
     */
    public boolean adRewarded = false;
    /**
     * Cleared when a reward video is requested and set once the video shows. onCloseRewardVideo
     * runs the reward callback only while it is true.
     */
    public boolean downloading;
    /**
     * When false, the isSingleBuy 1 and 2 save paths use requests 101 and 102 and may finish. When
     * true, they use 104 and 105, stay on the screen and then show the give-more dialog.
     */
    public boolean flagR=false;
    public IDPhoto idPhoto;
    /**
     * Passed to the give-more dialog's adapter as buy state 1 when true and 0 when false. initView
     * sets it from isSingleBuy and VIP status.
     */
    public boolean single=false;
    /**
     * Read from the "openWay" extra. Value 1 adds an extra analytics event after each of the three
     * purchases.
     */
    public int counter = 0;
    /**
     * Bytes of the IDPhoto file found by the "time" extra. They are the source image for the red,
     * white and blue sheets, the twenty photo views and the adapters.
     */
    public byte[] photoBytes=null;


    /**
     * Bytes of the history record's own file. They are drawn in iv_single_photo and on
     * csl_unlimited_background, and savePhotoFile writes them.
     */
    public byte[] photoBytes2 = null;
    /**
     * Debounce stamp for tv_back_to_main. Taps at 5000 ms and 5800 ms run once, because 800 <
     * 1000. An ignored tap does not update the stamp, so a tap at 6100 ms runs.
     */
    public long lastClickTime = 0L;
    /**
     * Set by unlockMidBuy and unlockLowBuy.
     */
    public boolean isPaid = false;
    public int mode = 2;
    public boolean finished = false;
    public int currentIndex = 0;
    public ArrayList<BackgroundBean> firstBackgrounds = new ArrayList<>();
    public ArrayList<BackgroundBean> secondBackgrounds = new ArrayList<>();
    public int defaultType = 2;

    public boolean selected = false;

    public double price;
    public AnyLayer anyLayer;
    public boolean toggled;
    public int count = 0;
    public ArrayList<BackgroundBean> moreBackgroundBeans = new ArrayList<>();

    // Static accessors to the activity's state and helpers.

    public static int setBuyType(DownloadActivity activity, int buyType) {
        // Each setter here stores the value on the given activity and returns that same value, so
        // it can be used inside an expression.
        activity.buyType = buyType;
        return buyType;
    }

    public static LinearLayoutManager setLayoutManager(DownloadActivity activity, LinearLayoutManager layoutManager) {
        activity.layoutManager = layoutManager;
        return layoutManager;
    }

    public static PhotoAdapter setAdapter(DownloadActivity activity, PhotoAdapter adapter) {
        activity.adapter = adapter;
        return adapter;
    }

    public static ArrayList setBackgroundBeans(DownloadActivity activity, ArrayList backgroundBeans) {
        activity.backgroundBeans = backgroundBeans;
        return backgroundBeans;
    }

    /**
     * Re-runs the whole preview layout and schedules another capture one second later. That
     * capture appends a further set of print entries to the four lists through addPrintBackground.
     */
    public static void callRefreshPage(DownloadActivity activity) {
        activity.refreshPhotoPreview();
    }

    /**
     * Starts a reward video. The callback runs only if the video is shown and then closed, and
     * type only selects the analytics event.
     */
    public static void callHandleReward(DownloadActivity activity, RewardCallback callback, int type) {
        activity.showRewardVideo(callback, type);
    }

    /**
     * Shows the blocking loading layer with the given text. type 0 selects the black backdrop and
     * any other value black_cc.
     */
    public static void callHandleResult(DownloadActivity activity, String result, int type) {
        activity.showLoadingDialog(result, type);
    }

    public static boolean setAdRewarded(DownloadActivity activity, boolean adRewarded) {
        activity.adRewarded = adRewarded;
        return adRewarded;
    }

    public static ArrayList getNormalBackgrounds(DownloadActivity activity) {
        return activity.allBackgrounds;
    }

    public static boolean setDownloading(DownloadActivity activity, boolean downloading) {
        activity.downloading = downloading;
        return downloading;
    }

    public static PhotoAdapter getAdapter(DownloadActivity activity) {
        return activity.adapter;
    }

    public static boolean setSingle(DownloadActivity activity, boolean single) {
        activity.single = single;
        return single;
    }

    public static boolean isAdRewarded(DownloadActivity activity) {
        return activity.adRewarded;
    }

    public static byte[] getPhotoBytes(DownloadActivity activity) {
        return activity.photoBytes;
    }

    public static LinearLayoutManager getLayoutManager(DownloadActivity activity) {
        return activity.layoutManager;
    }

    /**
     * Hands out the backgroundBeans3 list itself, so additions made through it, as in
     * addPrintBackground's delayed tasks, change the activity's list.
     */
    public static ArrayList getWhiteBackgrounds(DownloadActivity activity) {
        return activity.backgroundBeans3;
    }

    public static ArrayList getBlueBackgrounds(DownloadActivity activity) {
        return activity.blueBackgrounds;
    }

    public static AnyLayer getDialogLayer(DownloadActivity activity) {
        return activity.dialogLayer;
    }

    public static HistoryInfo getHistoryInfo(DownloadActivity activity) {
        return activity.historyInfo;
    }

    public static void callSaveToAlbum(DownloadActivity activity) {
        activity.saveToAlbum();
    }

    /**
     * Only dismisses the bgTask waiting dialog.
     */
    public static void callUpdateDownloadViews(DownloadActivity activity) {
        activity.dismissDialog();
    }

    public static boolean isDownloading(DownloadActivity activity) {
        return activity.downloading;
    }

    public static CountDownTimer getCountDownTimer(DownloadActivity activity) {
        return activity.countDownTimer;
    }

    public static ArrayList getSingleBackgrounds(DownloadActivity activity) {
        return activity.backgroundBeans2;
    }

    /**
     * Not a pure read: takeColorFromList also removes the entry with the history colour's title
     * from backgroundBeans2.
     */
    public static int callGetPrintType(DownloadActivity activity) {
        return activity.takeColorFromList();
    }

    public static BackgroundBean callGetCurrentBackground(DownloadActivity activity) {
        return activity.findSelectedBackground();
    }

    /**
     * Not a pure read: takeColorFromCopyList also removes the entry with the history colour's
     * title from allBackgrounds.
     */
    public static int callGetBackgroundIndex(DownloadActivity activity) {
        return activity.takeColorFromCopyList();
    }

    public static boolean isSingle(DownloadActivity activity) {
        return activity.single;
    }

    public static int getBuyType(DownloadActivity activity) {
        return activity.buyType;
    }

    public static ArrayList getBackgroundBeans(DownloadActivity activity) {
        return activity.backgroundBeans;
    }

    /**
     * Success callback of the mid tier. It stores isSingleBuy 2, which initView later reads to
     * show the backgroundBeans2 strip and the save button reads to save through saveAndFinish or
     * saveOtherCertificate.
     */
    public final void unlockMidBuy() {
        isPaid = true;
        // Saving through LitePal persists the tier, so reopening the same record from history
        // shows the unlocked state.
        historyInfo.setSingleBuy(2);
        historyInfo.save();
        if (adapter != null) {
            // The adapter can still be null if payment completes before initView's one-second task
            // has built it.
            adapter.setBuyState(historyInfo.isSingleBuy());
        }
        csl_vip_save.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        // clearAnimation stops any animation still running on the button before it is hidden.
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "idphoto_pay_mid_buy");
        BitmapUtils.logEvent(this, "004_.2.0.0_paid4");
        // counter 1 comes from the "openWay" extra and adds a second purchase event for that entry
        // route.
        if (counter == 1) {
            BitmapUtils.logEvent(this, "024_.2.0.0_paid14");
        }
    }

    /**
     * Success callback of the low tier. It stores isSingleBuy 1 and, unlike the other two unlocks,
     * does not pass a buy state to the adapter but hides the three marker views directly.
     */
    public final void unlockLowBuy() {
        isPaid = true;
        historyInfo.setSingleBuy(1);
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
        BitmapUtils.logEvent(this, "idphoto_pay_low_buy");
        BitmapUtils.logEvent(this, "006_.2.0.0_paid6");
        if (counter == 1) {
            BitmapUtils.logEvent(this, "023_.2.0.0_paid13");
        }
    }


/**
 * Lays out csl_unlimited_background from photoBytes2 and captures it one second later. It reads
 * measured sizes, so it only gives usable margins after layout, which is why initView calls it
 * from a delayed task.
 */
public final void refreshPhotoPreview() {
    // The default "295:413" is the same shape as the "1:1.4" fallback used by the colour sheets,
    // since 413 / 295 = 1.4. A record of 354 x 472 pixels gives "354:472" here.
    dimensionRatio = "295:413";
    if (historyInfo.getPixelWidth() == 0 || historyInfo.getPixelHeight() == 0) {
        dimensionRatio = "295:413";
    } else {
        dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
    }

    // Print standard 1: one photo turned 270 degrees into a landscape frame, with the two-, four-
    // and eight-photo rows hidden.
    if (historyInfo.getPrintStandard() == 1) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.VISIBLE);
        Log.e("2004", "width11111: " + csl_unlimited_background.getMeasuredWidth());
        // The side margin is a fixed fraction of the container width, halved per side. A 1000 px
        // wide container gives 1000 * 0.16447... / 2 = 82.2, stored as 82.
        float sideMargin = (float) (csl_unlimited_background.getWidth() * 0.16447368421052633 / 2.0);
        Log.e("2004", "finishCreateView1111111: " + sideMargin);
        // A new LayoutParams replaces the one from the layout file, so only the constraints,
        // margins and ratio set here apply to iv_wucun.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, 0);
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.startToStart = ConstraintSet.PARENT_ID;
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        layoutParams.leftMargin = (int) sideMargin;
        layoutParams.rightMargin = (int) sideMargin;
        layoutParams.dimensionRatio = "1499:1050";
        iv_wucun.setLayoutParams(layoutParams);
        // photoBytes2 is decoded into a new bitmap on every call. initView closes the screen
        // before posting this work when photoBytes2 is null.
        iv_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

    } else if (historyInfo.getPrintStandard() == 2) {
        ll_unlimited_center.setVisibility(View.VISIBLE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.GONE);

        // Vertical margin that centers the photos on the print sheet
        margin = (float) (10.2 - historyInfo.getPrintHeight() / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        // With printHeight 35 and a measured height of 612 px, the margin is (10.2 - 3.5) / 10.2 *
        // 612 / 2 = 201 px. That leaves 612 - 402 = 210 px for the row, which is 3.5 / 10.2 of the
        // height.
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.startToStart = ConstraintSet.PARENT_ID;
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        ll_unlimited_center.setLayoutParams(layoutParams);

        // Neighbouring photos each take a 4 px inner margin, leaving 8 px between them. The ratio
        // here is the raw pixel W:H string.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_two_two.getLayoutParams();
        layoutParams1.dimensionRatio = dimensionRatio;
        layoutParams1.leftMargin = 4;
        iv_two_two.setLayoutParams(layoutParams1);
        Glide.with(this).load(photoBytes2).into(iv_two_two);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_two_one.getLayoutParams();
        layoutParams2.dimensionRatio = dimensionRatio;
        layoutParams2.rightMargin = 4;
        iv_two_one.setLayoutParams(layoutParams2);
        Glide.with(this).load(photoBytes2).into(iv_two_one);

    } else if (historyInfo.getPrintStandard() == 4) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.VISIBLE);
        ll_unlimited_center_eight.setVisibility(View.GONE);
        iv_wucun.setVisibility(View.GONE);

        // In the four-photo layout each photo is turned 270 degrees, so printWidth runs vertically
        // and two rows give printWidth * 2. printWidth 25 in a 612 px container gives (10.2 - 5.0)
        // / 10.2 * 612 / 2 = 156 px top and bottom.
        margin = (float) (10.2 - historyInfo.getPrintWidth() * 2 / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        Log.e("2004", "topMargin: " + margin);
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.startToStart = ConstraintSet.PARENT_ID;
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        ll_unlimited_center_four.setLayoutParams(layoutParams);

        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
        layoutParams1.topMargin = 4;
        layoutParams1.leftMargin = 4;
        // The ratio is height:width because the bitmap set below is turned a quarter turn. A 295 x
        // 413 photo gets "413:295".
        layoutParams1.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_four.setLayoutParams(layoutParams1);
        // Each of the four views decodes and rotates its own bitmap from the same bytes, so there
        // are four separate decodes.
        iv_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_four_three.getLayoutParams();
        layoutParams2.topMargin = 4;
        layoutParams2.rightMargin = 4;
        layoutParams2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_three.setLayoutParams(layoutParams2);
        iv_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_four_two.getLayoutParams();
        layoutParams3.leftMargin = 4;
        layoutParams3.bottomMargin = 4;
        layoutParams3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_two.setLayoutParams(layoutParams3);
        iv_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_four_one.getLayoutParams();
        layoutParams4.rightMargin = 4;
        layoutParams4.bottomMargin = 4;
        layoutParams4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
        iv_four_one.setLayoutParams(layoutParams4);
        iv_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes2, 0, photoBytes2.length)));

    } else if (historyInfo.getPrintStandard() == 8) {
        ll_unlimited_center.setVisibility(View.GONE);
        ll_unlimited_center_four.setVisibility(View.GONE);
        ll_unlimited_center_eight.setVisibility(View.VISIBLE);
        iv_wucun.setVisibility(View.GONE);
        // Two rows of unturned photos stacked vertically, and four across. printHeight 35 in a 612
        // px tall container gives (10.2 - 7.0) / 10.2 * 612 / 2 = 96 px top and bottom.
        margin = (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10.0F) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
        // Horizontal margin for four photos across: printWidth 25 in a 912 px wide container gives
        // (15.2 - 10.0) / 15.2 * 912 / 2 = 156 px per side.
        double margin1 = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10.0F) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.topMargin = (int) margin;
        layoutParams.bottomMargin = (int) margin;
        // Taking 12 px off each side margin widens the block by 24 px, so the example above ends
        // at 144 px per side.
        layoutParams.leftMargin = (int) margin1 - 12;
        layoutParams.rightMargin = (int) margin1 - 12;
        layoutParams.topToTop = ConstraintSet.PARENT_ID;
        layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
        layoutParams.startToStart = ConstraintSet.PARENT_ID;
        layoutParams.endToEnd = ConstraintSet.PARENT_ID;
        ll_unlimited_center_eight.setLayoutParams(layoutParams);

        // The top row (eight to five) gets topMargin and the bottom row (four to one) gets
        // bottomMargin. Every photo has 4 px left and right, so side-by-side photos are 8 px
        // apart.
        ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_eight_eight.getLayoutParams();
        layoutParams1.topMargin = 4;
        layoutParams1.leftMargin = 4;
        layoutParams1.rightMargin = 4;
        layoutParams1.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_eight.setLayoutParams(layoutParams1);
        // Glide loads asynchronously, so these images arrive after this method returns. The
        // capture below waits one second.
        Glide.with(this).load(photoBytes2).into(iv_eight_eight);

        ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_eight_seven.getLayoutParams();
        layoutParams2.topMargin = 4;
        layoutParams2.leftMargin = 4;
        layoutParams2.rightMargin = 4;
        layoutParams2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_seven.setLayoutParams(layoutParams2);
        Glide.with(this).load(photoBytes2).into(iv_eight_seven);

        ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_eight_six.getLayoutParams();
        layoutParams3.topMargin = 4;
        layoutParams3.leftMargin = 4;
        layoutParams3.rightMargin = 4;
        layoutParams3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_six.setLayoutParams(layoutParams3);
        Glide.with(this).load(photoBytes2).into(iv_eight_six);

        ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_eight_five.getLayoutParams();
        layoutParams4.topMargin = 4;
        layoutParams4.leftMargin = 4;
        layoutParams4.rightMargin = 4;
        layoutParams4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_five.setLayoutParams(layoutParams4);
        Glide.with(this).load(photoBytes2).into(iv_eight_five);

        ConstraintLayout.LayoutParams layoutParams5 = (ConstraintLayout.LayoutParams) iv_eight_four.getLayoutParams();
        layoutParams5.bottomMargin = 4;
        layoutParams5.leftMargin = 4;
        layoutParams5.rightMargin = 4;
        layoutParams5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_four.setLayoutParams(layoutParams5);
        Glide.with(this).load(photoBytes2).into(iv_eight_four);

        ConstraintLayout.LayoutParams layoutParams6 = (ConstraintLayout.LayoutParams) iv_eight_three.getLayoutParams();
        layoutParams6.bottomMargin = 4;
        layoutParams6.leftMargin = 4;
        layoutParams6.rightMargin = 4;
        layoutParams6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_three.setLayoutParams(layoutParams6);
        Glide.with(this).load(photoBytes2).into(iv_eight_three);

        ConstraintLayout.LayoutParams layoutParams7 = (ConstraintLayout.LayoutParams) iv_eight_two.getLayoutParams();
        layoutParams7.bottomMargin = 4;
        layoutParams7.leftMargin = 4;
        layoutParams7.rightMargin = 4;
        layoutParams7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_two.setLayoutParams(layoutParams7);
        Glide.with(this).load(photoBytes2).into(iv_eight_two);

        ConstraintLayout.LayoutParams layoutParams8 = (ConstraintLayout.LayoutParams) iv_eight_one.getLayoutParams();
        layoutParams8.bottomMargin = 4;
        layoutParams8.leftMargin = 4;
        layoutParams8.rightMargin = 4;
        layoutParams8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
        iv_eight_one.setLayoutParams(layoutParams8);
        Glide.with(this).load(photoBytes2).into(iv_eight_one);
    }
    // Capture the laid-out previews once the views have been drawn
    new Handler().postDelayed(new Runnable() {
        @Override
        public void run() {
            // Runs one second after the layout above so the new params and images are in place
            // when the views are drawn. The null check stops the capture if historyInfo is null
            // when the task runs.
            if (DownloadActivity.getHistoryInfo(DownloadActivity.this) != null) {
                // csl_print_real's drawing goes into the static AppState.printImageBytes.
                // csl_unlimited_background's drawing goes to addPrintBackground, which builds the
                // other colour sheets from it.
                AppState.printImageBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(DownloadActivity.this.csl_print_real));
                DownloadActivity activity = DownloadActivity.this;
                activity.addPrintBackground(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(activity.csl_unlimited_background)));
            }
        }
    }, 1000L);
}


    /**
     * Mid tier: pays the remote "money" amount, with local default 12.5, and runs unlockMidBuy
     * when the payment succeeds.
     */
    public final void startPurchase(int type) {
        BitmapUtils.logEvent(this, "003_.2.0.0_paid3");
        BitmapUtils.logEvent(this, "idphoto_click_mid_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("money", "12.5"), this::unlockMidBuy);
    }


    /**
     * Fades the view out over 2500 ms with an accelerate-decelerate curve. All four listener
     * methods are empty, so nothing else happens at the end of the fade.
     */
    public final void fadeOutView(View mView) {
        YoYo.with(Techniques.FadeOut).duration(2500L).pivot(Float.MAX_VALUE, Float.MAX_VALUE).interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        }).playOn(mView);
    }
    /**
     * Shows the waiting dialog and then asks BFYAdMethod for a reward video. A 4000 ms timer with
     * 1000 ms ticks acts as a timeout: if no video has shown by then, onFinish closes the dialog
     * and shows the retry toast.
     */
    public final void showRewardVideo(RewardCallback callback ,int type) {
        showProgressDialog();
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: "+l/1000);
            }

            @Override
            public void onFinish() {
                callUpdateDownloadViews(DownloadActivity.this);
                Toast.makeText(DownloadActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        };
        countDownTimer.start();
        // downloading is cleared before the request, so a true value left from an earlier video
        // cannot make onCloseRewardVideo run the callback for a video that never showed.
        downloading = false;
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""), new RewardVideoAdCallBack() {
            @Override
            public void onGetReward(boolean b, int i, String s, int i1, String s1) {

            }

            @Override
            public void onCloseRewardVideo(boolean closeProduct) {
                // The callback requires that the video was shown (downloading true). It then runs
                // 500 ms after the close event.
                if (isDownloading(DownloadActivity.this)) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            callback.onRewardSuccessShow();
                        }
                    }, 500);
                }
            }

            @Override
            public void onErrorRewardVideo(boolean b, String s, int i, boolean b1) {
                BitmapUtils.logEvent(DownloadActivity.this, "007_ad_error");
            }

            @Override
            public void onShowRewardVideo(boolean b) {
                // Marks the video as shown, logs an event for type 1, 0 or 2, stops the timeout
                // and closes the waiting dialog. Other type values log only the generic event.
                setDownloading(DownloadActivity.this, true);
                if (type == 1) {
                    BitmapUtils.logEvent(DownloadActivity.this, "014_.2.0.0_ad6");
                } else if (type == 0) {
                    BitmapUtils.logEvent(DownloadActivity.this, "018_.2.0.0_ad7");
                } else if (type == 2) {BitmapUtils.logEvent(DownloadActivity.this, "019_.2.0.0_ad8");}
                BitmapUtils.logEvent(DownloadActivity.this, "reward_load_success_of_free_to_save");
                getCountDownTimer(DownloadActivity.this).cancel();
                callUpdateDownloadViews(DownloadActivity.this);
            }
        });
    }



    /**
     * Centred layer with a rotating indicator that ignores outside touches and the back key. Other
     * code must dismiss it, such as addPrintBackground or the delayed tasks in startFreeSave and
     * showGiveMoreDialog.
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
                        // A linear interpolator keeps the rotate animation at constant speed.
                        Animation animation = AnimationUtils.loadAnimation(DownloadActivity.this, R.anim.rotate);
                        LinearInterpolator interpolator = new LinearInterpolator();
                        animation.setInterpolator(interpolator);
                        linearLayout.startAnimation(animation);
                    }
                })
                .show();
    }

    /**
     * Receives the captured csl_unlimited_background bytes. When they are not null, it shows them
     * in iv_vip_print, appends one entry to each of the four print lists, then lays out the other
     * standard colour sheets and schedules their capture. When they are null, it skips all of that
     * but still closes the loading layer and re-enables navigation.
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
            // Blue history: the white and red sheets are laid out. 500 ms later the white capture
            // goes to all four lists and the red capture only to allBackgrounds and
            // blueBackgrounds.
            if (historyInfo.getBackgroundColor().equals("标准蓝")) {
                layoutPrintPhotos();
                applyPrintLayout2();
                // The 500 ms delay gives the new layout params a layout pass before
                // createBitmapFromView draws the views.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Each sheet is drawn twice, once for the static AppState copy and once
                        // for the bean, so the two byte arrays are separate drawings of the same
                        // view.
                        AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                        BackgroundBean e = new BackgroundBean();
                        e.setSelect(false);
                        e.setTitle("可爱");
                        e.setType(1);
                        e.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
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
                // Red history: the blue and white sheets are laid out, and both captures go to all
                // four lists. No red sheet is drawn in this branch.
                applyPrintLayout();
                layoutPrintPhotos();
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
                    }
                }, 500);
            } else {
                // Any other title, including 标准蓝白, 标准灰白 and the fifteen other colours, lays out
                // all three sheets. They are captured in order blue, white, red, and red goes only
                // to allBackgrounds and blueBackgrounds.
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
            // Runs at once, before the delayed captures add their entries. isSingleBuy 2 shows
            // backgroundBeans2 and any other value shows allBackgrounds. When reached through
            // initView the adapter already exists, because the same task that scheduled this
            // capture created it.
            if (historyInfo.isSingleBuy() == 2) {
                if (adapter != null) {
                    adapter.updateBackgrounds(backgroundBeans2);
                }
            } else {
                if (adapter != null) {
                    adapter.updateBackgrounds(allBackgrounds);
                }
            }
        }
        // Closes the loading layer opened in initView and re-enables the three navigation controls
        // that initView disabled.
        if (dialogLayer != null && dialogLayer.isShow()) {
            dialogLayer.dismiss();
        }
        tv_back_to_main.setEnabled(true);
        iv_download_home.setEnabled(true);
        iv_download_back.setEnabled(true);
    }

    /**
     * Lays out the blue sheet (csl_blue_print_real) from photoBytes with the same branch structure
     * as refreshPhotoPreview, but with a "1:h/w" ratio. Standard 1 returns early, and a standard
     * other than 1, 2, 4 or 8 leaves the blue views untouched.
     */
    public final void applyPrintLayout() {
        dimensionRatio = "1:1.4";
        if (historyInfo.getPixelWidth() == 0 || historyInfo.getPixelHeight() == 0) {
            dimensionRatio = "1:1.4";
        } else {
            // The float cast comes before the division, so 413 / 295 gives 1.4 instead of integer
            // 1. 295 x 413 gives "1:1.4", and 354 x 472 gives "1:1.3333334".
            dimensionRatio = "1:" + (float) historyInfo.getPixelHeight() / historyInfo.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: " + dimensionRatio);

        // Print standard: 1 = single uncut photo, 2/4/8 = that many photos per sheet
        if (historyInfo.getPrintStandard() == 1) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.VISIBLE);
            // Same fraction as refreshPhotoPreview, but taken from the blue sheet's width.
            float sideMargin = (float) (csl_blue_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "width11111: " + csl_blue_print_real.getMeasuredWidth());
            Log.e("2004", "finishCreateView1111111: " + sideMargin);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, 0);
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.leftMargin = layoutParams2.rightMargin = (int) sideMargin;
            layoutParams2.dimensionRatio = "1499:1050";
            iv_blue_wucun.setLayoutParams(layoutParams2);
            iv_blue_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            return;
        }
        if (historyInfo.getPrintStandard() == 2) {
            ll_blue_two.setVisibility(View.VISIBLE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // The same margin formula in steps: printHeight 35 becomes 3.5, 10.2 - 3.5 = 6.7, and
            // the margin is 6.7 / 10.2 * measured height / 2.
            float printHeight = historyInfo.getPrintHeight() / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            ll_blue_two.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_two_two.getLayoutParams();
            lp.dimensionRatio = dimensionRatio;
            lp.leftMargin = 4;
            iv_blue_two_two.setLayoutParams(lp);
            // ImageLoader fills the two- and eight-photo views, while the one- and four-photo
            // views are decoded and rotated synchronously.
            ImageLoader.with(this).load(photoBytes).into(iv_blue_two_two);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_two_one.getLayoutParams();
            lp2.dimensionRatio = dimensionRatio;
            lp2.rightMargin = 4;
            iv_blue_two_one.setLayoutParams(lp2);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.VISIBLE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // printWidth * 2 measures the turned four-photo block vertically, as in
            // refreshPhotoPreview.
            float printHeight = historyInfo.getPrintWidth() * 2 / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + margin);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            ll_blue_four.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_four_four.getLayoutParams();
            lp.topMargin = 4;
            lp.leftMargin = 4;
            lp.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_four.setLayoutParams(lp);
            iv_blue_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) iv_blue_four_three.getLayoutParams();
            lp4.topMargin = 4;
            lp4.rightMargin = 4;
            lp4.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_three.setLayoutParams(lp4);
            iv_blue_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) iv_blue_four_two.getLayoutParams();
            lp3.leftMargin = 4;
            lp3.bottomMargin = 4;
            lp3.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_two.setLayoutParams(lp3);
            iv_blue_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_four_one.getLayoutParams();
            lp2.rightMargin = 4;
            lp2.bottomMargin = 4;
            lp2.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_blue_four_one.setLayoutParams(lp2);
            iv_blue_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.VISIBLE);
            iv_blue_wucun.setVisibility(View.GONE);
            float printHeight = historyInfo.getPrintHeight() * 2 / 10f;
            float linearLayoutTotalHeight = (float) (10.2 - printHeight);
            margin = (linearLayoutTotalHeight / 10.2) * csl_blue_print_real.getMeasuredHeight() / 2.0;
            float printWeight = historyInfo.getPrintWidth() * 4 / 10f;
            float constrainLayoutTotalWidth = (float) (15.2 - printWeight);
            // The horizontal margin uses csl_unlimited_background's measured width, so that
            // container must be laid out as well.
            double diffW = (constrainLayoutTotalWidth / 15.2) * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT);
            layoutParams2.topMargin = (int) margin;
            layoutParams2.bottomMargin = (int) margin;
            // Both side margins lose 12 px, as on the main sheet.
            layoutParams2.leftMargin = layoutParams2.rightMargin = (int) diffW - 12;
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            ll_blue_eight.setLayoutParams(layoutParams2);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) iv_blue_eight_eight.getLayoutParams();
            lp.topMargin = 4;
            lp.leftMargin = 4;
            lp.rightMargin = 4;
            lp.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_eight.setLayoutParams(lp);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_eight);
            ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) iv_blue_eight_seven.getLayoutParams();
            lp2.topMargin = 4;
            lp2.leftMargin = 4;
            lp2.rightMargin = 4;
            lp2.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_seven.setLayoutParams(lp2);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_seven);
            ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) iv_blue_eight_six.getLayoutParams();
            lp3.topMargin = 4;
            lp3.leftMargin = 4;
            lp3.rightMargin = 4;
            lp3.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_six.setLayoutParams(lp3);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_six);
            ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) iv_blue_eight_five.getLayoutParams();
            lp4.topMargin = 4;
            lp4.leftMargin = 4;
            lp4.rightMargin = 4;
            lp4.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_five.setLayoutParams(lp4);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_five);
            ConstraintLayout.LayoutParams lp5 = (ConstraintLayout.LayoutParams) iv_blue_eight_four.getLayoutParams();
            lp5.bottomMargin = 4;
            lp5.leftMargin = 4;
            lp5.rightMargin = 4;
            lp5.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_four.setLayoutParams(lp5);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_four);
            ConstraintLayout.LayoutParams lp6 = (ConstraintLayout.LayoutParams) iv_blue_eight_three.getLayoutParams();
            lp6.bottomMargin = 4;
            lp6.leftMargin = 4;
            lp6.rightMargin = 4;
            lp6.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_three.setLayoutParams(lp6);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_three);
            ConstraintLayout.LayoutParams lp7 = (ConstraintLayout.LayoutParams) iv_blue_eight_two.getLayoutParams();
            lp7.bottomMargin = 4;
            lp7.leftMargin = 4;
            lp7.rightMargin = 4;
            lp7.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_two.setLayoutParams(lp7);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_two);
            ConstraintLayout.LayoutParams lp8 = (ConstraintLayout.LayoutParams) iv_blue_eight_one.getLayoutParams();
            lp8.bottomMargin = 4;
            lp8.leftMargin = 4;
            lp8.rightMargin = 4;
            lp8.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_blue_eight_one.setLayoutParams(lp8);
            ImageLoader.with(this).load(photoBytes).into(iv_blue_eight_one);
        }
    }

    /**
     * High tier: pays the remote "price_high" amount, with local default 19.8, and runs
     * onPurchaseSuccess, which stores isSingleBuy 3.
     */
    public final void payForHighQuality(int priceSize) {
        BitmapUtils.logEvent(this, "001_.2.0.0_paid1");
        BitmapUtils.logEvent(this, "idphoto_click_high_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("price_high", "19.8"), () -> onPurchaseSuccess());
    }

    /**
     * Lays out the print sheet preview for the history item's print standard
     * (1, 2, 4 or 8 photos per sheet) and fills it with the photo.
     */
    public final void layoutPrintPhotos() {

        // Fills the white sheet (csl_white_print_real) from photoBytes. dimensionRatio2 is
        // computed locally and copied to the shared field before the branches read it.
        dimensionRatio = "1:1.4";
        String dimensionRatio2 = "1:1.4";
        if (historyInfo.getPixelWidth() != 0 && historyInfo.getPixelHeight() != 0) {
            dimensionRatio2 = "1:" + ((float) historyInfo.getPixelHeight()) / historyInfo.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: "+dimensionRatio2);
        dimensionRatio = dimensionRatio2;
        if (historyInfo.getPrintStandard() == 1) {
            ll_white_two.setVisibility(View.GONE);

            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: "+csl_white_print_real.getMeasuredWidth());
            // Same side-margin fraction, taken from the white sheet's width: 1000 px gives 82 px
            // per side.
            float sideMargin = (float) (csl_white_print_real.getWidth() * 0.16447368421052633/2);
            Log.e("2004", "finishCreateView1111111: "+sideMargin);
            // The 0x0 size with all four constraints set to the parent lets dimensionRatio and
            // the side margins decide the size of the centered single photo.
            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0,0);
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.startToStart = ConstraintSet.PARENT_ID;
            layoutParams.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams.rightMargin = (int) sideMargin;
            layoutParams.leftMargin = (int) sideMargin;
            layoutParams.dimensionRatio = "1499:1050";

            iv_white_wucun.setLayoutParams(layoutParams);

            iv_white_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {
            ll_white_two.setVisibility(View.VISIBLE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            // Two-photo margin on the white sheet: printHeight 35 and a 612 px sheet give 201 px
            // top and bottom.
            margin = (float) (10.2 - historyInfo.getPrintHeight()/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;


            ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layoutParams.topToTop = ConstraintSet.PARENT_ID;
            layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams.startToStart = ConstraintSet.PARENT_ID;
            layoutParams.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams.topMargin = (int) margin;
            layoutParams.bottomMargin = (int) margin;

            ll_white_two.setLayoutParams(layoutParams);


            ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_white_two_two.getLayoutParams();

            layoutParams2.dimensionRatio = dimensionRatio;
            layoutParams2.leftMargin = 4;
            iv_white_two_two.setLayoutParams(layoutParams2);
            // Here the photo is loaded from raw bytes through Glide, unlike the one-
            // and four-photo branches, which decode and rotate it themselves.
            Glide.with(this).load(photoBytes).into(iv_white_two_two);


            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_white_two_one.getLayoutParams();
            layoutParams1.dimensionRatio = dimensionRatio;
            layoutParams1.rightMargin = 4;
            iv_white_two_one.setLayoutParams(layoutParams1);
            Glide.with(this).load(photoBytes).into(iv_white_two_one);
        } else if (historyInfo.getPrintStandard() == 4) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.VISIBLE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);

            {
                // Four-photo margin uses printWidth * 2 because the photos are turned: printWidth
                // 25 on a 612 px sheet gives 156 px.
                margin = (float) (10.2 - historyInfo.getPrintWidth()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = (int) margin;
                layoutParams.bottomMargin = (int) margin;
                Log.e("2004", "topMargin: "+margin);
                layoutParams.topToTop = ConstraintSet.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams.startToStart = ConstraintSet.PARENT_ID;
                layoutParams.endToEnd = ConstraintSet.PARENT_ID;
                ll_white_four.setLayoutParams(layoutParams);


                ConstraintLayout.LayoutParams layoutParams4 = (ConstraintLayout.LayoutParams) iv_white_four_four.getLayoutParams();
                // mr3 is the same 4 px gap the other sheets use, so neighbours sit 8 px apart.
                int mr3 = 4;
                layoutParams4.topMargin = mr3;
                layoutParams4.leftMargin = mr3;
                layoutParams4.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                iv_white_four_four.setLayoutParams(layoutParams4);
                iv_white_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams3 = (ConstraintLayout.LayoutParams) iv_white_four_three.getLayoutParams();
                layoutParams3.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                layoutParams3.topMargin = mr3;
                layoutParams3.rightMargin = mr3;
                iv_white_four_three.setLayoutParams(layoutParams3);
                iv_white_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams) iv_white_four_two.getLayoutParams();
                layoutParams2.leftMargin = mr3;
                layoutParams2.bottomMargin = mr3;
                layoutParams2.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();
                iv_white_four_two.setLayoutParams(layoutParams2);
                iv_white_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));



                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) iv_white_four_one.getLayoutParams();
                layoutParams1.rightMargin = mr3;
                layoutParams1.bottomMargin = mr3;
                layoutParams1.dimensionRatio = historyInfo.getPixelHeight()+":"+historyInfo.getPixelWidth();

                iv_white_four_one.setLayoutParams(layoutParams1);
                iv_white_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));


            }
        } else if (historyInfo.getPrintStandard() == 8) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.VISIBLE);
            iv_white_wucun.setVisibility(View.GONE);

            {   //八寸单独处理 高=2*单间距+单高 宽=4*单间距

                // Vertical margin for two rows: printHeight 35 on a 612 px sheet gives (10.2 -
                // 7.0) / 10.2 * 612 / 2 = 96 px.
                margin = (float) (10.2 - historyInfo.getPrintHeight()*2/10f)/10.2*csl_white_print_real.getMeasuredHeight()/2.0;
                // Horizontal margin comes from csl_unlimited_background's width: printWidth 25 and
                // 912 px give 156 px, reduced by 12 below to 144.
                double marginW = (float) (15.2 - historyInfo.getPrintWidth()*4/10f)/15.2*csl_unlimited_background.getMeasuredWidth()/2.0;

                ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
                layoutParams.topMargin = (int) margin;
                layoutParams.bottomMargin = (int) margin;
                layoutParams.leftMargin = (int) marginW-12;
                layoutParams.rightMargin = (int) marginW-12;
                layoutParams.topToTop = ConstraintSet.PARENT_ID;
                layoutParams.bottomToBottom = ConstraintSet.PARENT_ID;
                layoutParams.startToStart = ConstraintSet.PARENT_ID;
                layoutParams.endToEnd = ConstraintSet.PARENT_ID;

                ll_white_eight.setLayoutParams(layoutParams);


                int mr2 = 4;

                ConstraintLayout.LayoutParams layoutParamsEight8 = (ConstraintLayout.LayoutParams) iv_white_eight_eight.getLayoutParams();

                layoutParamsEight8.topMargin = mr2;
                layoutParamsEight8.leftMargin = mr2;
                layoutParamsEight8.rightMargin = mr2;
                layoutParamsEight8.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_eight.setLayoutParams(layoutParamsEight8);
                Glide.with(this).load(photoBytes).into(iv_white_eight_eight);


                ConstraintLayout.LayoutParams layoutParamsEight7 = (ConstraintLayout.LayoutParams) iv_white_eight_seven.getLayoutParams();

                layoutParamsEight7.topMargin = mr2;
                layoutParamsEight7.leftMargin = mr2;
                layoutParamsEight7.rightMargin = mr2;
                layoutParamsEight7.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_seven.setLayoutParams(layoutParamsEight7);
                Glide.with(this).load(photoBytes).into(iv_white_eight_seven);


                ConstraintLayout.LayoutParams layoutParamsEight6 = (ConstraintLayout.LayoutParams) iv_white_eight_six.getLayoutParams();

                layoutParamsEight6.topMargin = mr2;
                layoutParamsEight6.leftMargin = mr2;
                layoutParamsEight6.rightMargin = mr2;
                layoutParamsEight6.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_six.setLayoutParams(layoutParamsEight6);
                Glide.with(this).load(photoBytes).into(iv_white_eight_six);



                ConstraintLayout.LayoutParams layoutParamsEight5 = (ConstraintLayout.LayoutParams) iv_white_eight_five.getLayoutParams();

                layoutParamsEight5.topMargin = mr2;
                layoutParamsEight5.leftMargin = mr2;
                layoutParamsEight5.rightMargin = mr2;
                layoutParamsEight5.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_five.setLayoutParams(layoutParamsEight5);
                Glide.with(this).load(photoBytes).into(iv_white_eight_five);


                ConstraintLayout.LayoutParams layoutParamsEight4 = (ConstraintLayout.LayoutParams) iv_white_eight_four.getLayoutParams();

                layoutParamsEight4.leftMargin = mr2;
                layoutParamsEight4.rightMargin = mr2;
                layoutParamsEight4.bottomMargin = mr2;
                layoutParamsEight4.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_four.setLayoutParams(layoutParamsEight4);
                Glide.with(this).load(photoBytes).into(iv_white_eight_four);


                ConstraintLayout.LayoutParams layoutParamsEight3 = (ConstraintLayout.LayoutParams) iv_white_eight_three.getLayoutParams();

                layoutParamsEight3.leftMargin = mr2;
                layoutParamsEight3.rightMargin = mr2;
                layoutParamsEight3.bottomMargin = mr2;
                layoutParamsEight3.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_three.setLayoutParams(layoutParamsEight3);
                Glide.with(this).load(photoBytes).into(iv_white_eight_three);

                ConstraintLayout.LayoutParams layoutParamsEight2 = (ConstraintLayout.LayoutParams) iv_white_eight_two.getLayoutParams();

                layoutParamsEight2.leftMargin = mr2;
                layoutParamsEight2.rightMargin = mr2;
                layoutParamsEight2.bottomMargin = mr2;
                layoutParamsEight2.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();


                iv_white_eight_two.setLayoutParams(layoutParamsEight2);
                Glide.with(this).load(photoBytes).into(iv_white_eight_two);


                ConstraintLayout.LayoutParams layoutParamsEight1 = (ConstraintLayout.LayoutParams) iv_white_eight_one.getLayoutParams();

                layoutParamsEight1.leftMargin = mr2;
                layoutParamsEight1.rightMargin = mr2;
                layoutParamsEight1.bottomMargin = mr2;
                layoutParamsEight1.dimensionRatio = historyInfo.getPixelWidth()+":"+historyInfo.getPixelHeight();

                iv_white_eight_one.setLayoutParams(layoutParamsEight1);
                Glide.with(this).load(photoBytes).into(iv_white_eight_one);


            }
        }
    }

    /**
     * Bottom sheet that previews the extra prints. type 0 shows a fresh drawing of
     * csl_unlimited_background in one image. type 1 lists backgroundBeans3, and any other type
     * lists blueBackgrounds in a horizontal RecyclerView, with the entry count in the tip text.
     */
    public final void showExtraDialog(int type) {
        AnyLayer.with(DownloadActivity.this)
                .contentView(R.layout.dialog_see_extra)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(@NonNull View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(@NonNull View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                })
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        anyLayer.dismiss();
                    }
                })
                .bindData(anyLayer -> {
                    ConstraintLayout csl_extra = anyLayer.getView(R.id.csl_extra);
                    ImageView iv_extra = anyLayer.getView(R.id.iv_extra);
                    RecyclerView rc_dialog_photo = anyLayer.getView(R.id.rc_dialog_photo);
                    TextView tv_update_tip = anyLayer.getView(R.id.tv_update_tip);
                    if (type == 0) {

                        tv_update_tip.setText("加赠：1张标准冲印照");
                        csl_extra.setVisibility(View.VISIBLE);
                        rc_dialog_photo.setVisibility(View.GONE);
                        // The sheet is drawn when the dialog binds, so it shows the current
                        // layout, not the stored first print entry.
                        Glide.with(this).load(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_unlimited_background))).into(iv_extra);

                    } else {
                        csl_extra.setVisibility(View.GONE);
                        rc_dialog_photo.setVisibility(View.VISIBLE);
                        //设置布局管理器

                        PhotoAdapter dialogPrintLayoutAdapter;

                        if (type==1){
                            tv_update_tip.setText("加赠："+backgroundBeans3.size()+"张标准冲印照");
                            // A new two-argument adapter is built for each dialog. The count in
                            // the tip is read when the dialog binds, so entries added later by
                            // addPrintBackground's delayed task are not counted in it.
                            dialogPrintLayoutAdapter = new PhotoAdapter(DownloadActivity.this, backgroundBeans3);

                        }else {
                            tv_update_tip.setText("加赠："+blueBackgrounds.size()+"张标准冲印照");
                            dialogPrintLayoutAdapter = new PhotoAdapter(DownloadActivity.this, blueBackgrounds);

                        }
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(DownloadActivity.this);
                        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(linearLayoutManager);
                        rc_dialog_photo.setAdapter(dialogPrintLayoutAdapter);

                    }
                })
                .show();
    }

    /**
     * Lays out the red sheet (csl_red_print_real) from photoBytes. One LayoutParams variable is
     * reused in turn for the container and for each photo.
     */
    public final void applyPrintLayout2() {
        dimensionRatio = "1:1.4";
        dimensionRatio = (historyInfo.getPixelWidth()==0||historyInfo.getPixelHeight()==0)?"1:1.4":"1:"+   (float)historyInfo.getPixelHeight()/historyInfo.getPixelWidth() ;
        Log.e("2004", "dimensionRatio: "+dimensionRatio );
        ConstraintLayout.LayoutParams finalParams;
        if (historyInfo.getPrintStandard() == 1) {//单张
            // The four red views are shown or hidden together under a single check of ll_red_two.
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.VISIBLE);
            }
            Log.e("2004", "width11111: "+csl_red_print_real.getMeasuredWidth() );
            // Same side-margin fraction, taken from the red sheet's width.
            float sideMargin =(float) (csl_red_print_real.getWidth() * 0.16447368421052633 / 2.0);
            Log.e("2004", "finishCreateView1111111: "+  sideMargin     );
            finalParams = new ConstraintLayout.LayoutParams(0, 0);
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            finalParams.leftMargin = finalParams.rightMargin = (int) sideMargin;
            finalParams.dimensionRatio="1499:1050";
            iv_red_wucun.setLayoutParams(finalParams);
            iv_red_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length)));
        } else if (historyInfo.getPrintStandard() == 2) {//两张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.VISIBLE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Two-photo margin on the red sheet: printHeight 35 and a 612 px sheet give 201 px top
            // and bottom.
            margin =  (float) (10.2 - historyInfo.getPrintHeight() / 10f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;
            ll_red_two.setLayoutParams(finalParams);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_two_two.getLayoutParams();
            finalParams.dimensionRatio = dimensionRatio;
            finalParams.leftMargin = 4;
            iv_red_two_two.setLayoutParams(finalParams);
           ImageLoader.with(this).load(photoBytes).into(iv_red_two_two);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_two_one.getLayoutParams();
            finalParams.dimensionRatio = dimensionRatio;
            finalParams.rightMargin = 4;
            iv_red_two_one.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_two_one);

        } else if (historyInfo.getPrintStandard() == 4) {//四张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.VISIBLE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Four-photo margin on the red sheet uses printWidth * 2: printWidth 25 and 612 px
            // give 156 px.
            margin = (float) (10.2 -  historyInfo.getPrintWidth() * 2 / 10f)/ 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            Log.e("2004", "topMargin: "+margin);
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;

            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_four.setLayoutParams(finalParams);


            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_four.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_four.setLayoutParams(finalParams);
            iv_red_four_four.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_three.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_three.setLayoutParams(finalParams);
            iv_red_four_three.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_two.getLayoutParams();
            finalParams.leftMargin = 4;
            finalParams.bottomMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_two.setLayoutParams(finalParams);
            iv_red_four_two.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

            finalParams = (ConstraintLayout.LayoutParams) iv_red_four_one.getLayoutParams();
            finalParams.rightMargin = 4;
            finalParams.bottomMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelHeight() + ":" + historyInfo.getPixelWidth();
            iv_red_four_one.setLayoutParams(finalParams);
            iv_red_four_one.setImageBitmap( BitmapCropper.rotateBitmap(270,BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length)));

        } else if (historyInfo.getPrintStandard() == 8) {//八张
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.VISIBLE);
                iv_red_wucun.setVisibility(View.GONE);
            }
            // Eight-photo vertical margin: printHeight 35 and 612 px give 96 px.
            margin =  (float) (10.2 - historyInfo.getPrintHeight() * 2 / 10f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2;
            // Eight-photo horizontal margin from csl_unlimited_background's width: printWidth 25
            // and 912 px give 156 px, and 144 px after the 12 px taken off each side.
            double marginX = (float) (15.2 - historyInfo.getPrintWidth() * 4 / 10f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2;
            finalParams = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            finalParams.leftMargin = finalParams.rightMargin = (int) marginX - 12;
            finalParams.topMargin = (int) margin;
            finalParams.bottomMargin = (int) margin;
            finalParams.topToTop = ConstraintSet.PARENT_ID;
            finalParams.bottomToBottom = ConstraintSet.PARENT_ID;
            finalParams.startToStart = ConstraintSet.PARENT_ID;
            finalParams.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_eight.setLayoutParams(finalParams);


            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_eight.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_eight.setLayoutParams(finalParams);
                ImageLoader.with(this).load(photoBytes).into(iv_red_eight_eight);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_seven.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_seven.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_seven);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_six.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_six.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_six);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_five.getLayoutParams();
            finalParams.topMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_five.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_five);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_four.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_four.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_four);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_three.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_three.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_three);

            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_two.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_two.setLayoutParams(finalParams);
            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_two);


            finalParams = (ConstraintLayout.LayoutParams) iv_red_eight_one.getLayoutParams();
            finalParams.bottomMargin = 4;
            finalParams.leftMargin = 4;
            finalParams.rightMargin = 4;
            finalParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            iv_red_eight_one.setLayoutParams(finalParams);

            ImageLoader.with(this).load(photoBytes).into(iv_red_eight_one);
        }
    }


    /**
     * Offer to save for free by watching videos. flag 0 comes from the home button while
     * isSingleBuy is 0, and flag 1 from tv_back_to_main for non-VIP users.
     */
    public final void showPrepareDialog(int flag) {
        BitmapUtils.logEvent(this,"016_.2.0.0_ad5");
        AnyLayer.with(this)
                .contentView(R.layout.dialog_task_prepare)
                .backgroundColorInt(ContextCompat.getColor(this,R.color.dialog_bg_cc))
                .cancelableOnTouchOutside(false)
                .onClick(R.id.iv_data_error_close, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer layer, View v) {
                        BitmapUtils.logEvent(DownloadActivity.this,"click_give_up_to_save");
                        layer.dismiss();
                        // Giving up: flag 0 returns result 1004. flag 1 saves the record as a
                        // draft, hides the paid views and returns 1005. Both then finish the
                        // screen.
                        if (flag == 0) {
                            setResult(1004);
                        } else {
                            ToastUtils.showShort("证件照已保存至草稿箱");
                            getHistoryInfo(DownloadActivity.this).save();
                            csl_vip_save.setVisibility(View.GONE);
                            iv_single_maker.setVisibility(View.GONE);
                            iv_single_marker.setVisibility(View.GONE);
                            iv_print_marker.setVisibility(View.GONE);
                            ll_vip_one.setVisibility(View.VISIBLE);
                            rc_photo.setVisibility(View.GONE);
                            tv_save_certificate.setText("保存电子照");
                            tv_back_to_main.setVisibility(View.GONE);
                            ll_click_down.setVisibility(View.GONE);
                            ll_specification.setVisibility(View.VISIBLE);
                            setResult(1005);
                        }
                        finish();
                    }
                })
                .onClick(R.id.btn_not_now, (layer, v) -> {
                    layer.dismiss();
                    BitmapUtils.logEvent(this,"017_.2.0.0_ad6");
                    // Without storage permission it asks with code 110, and
                    // onRequestPermissionsResult then calls startFreeSave, the same as the granted
                    // branch here.
                    if (ContextCompat.checkSelfPermission(this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this,
                                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                110);
                    } else {
                        startFreeSave();
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer layer) {
                        ImageView imageView = layer.getView(R.id.iv_dialog_data);
                        TextView textView = layer.getView(R.id.tv_success_save);
                        if (flag == 0) {
                            textView.setVisibility(View.GONE);
                        } else {
                            // flag 1 fades the success text out over 2500 ms, and flag 0 hides it
                            // at once.
                            fadeOutView(textView);
                        }
                        ImageLoader.with(DownloadActivity.this).load(photoBytes2).into(imageView);
                    }
                })
                .show();
        // Records today's formatted day under "freeDay" as soon as the dialog is shown, whether or
        // not the user accepts.
        PrefsUtils.put("freeDay", BitmapUtils.formatDay(System.currentTimeMillis()));
    }



    /**
     * Scans allBackgrounds by title. When titles repeat, the last match wins, and it returns null
     * when no title matches.
     */
    public final BackgroundBean findSelectedBackground(){
        BackgroundBean selectedBackground = null;
        for (int i = 0; i < allBackgrounds.size(); i++) {
            if (allBackgrounds.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                selectedBackground = allBackgrounds.get(i);
            }
        }
        return selectedBackground;
    }

    public final void dismissDialog(){
        if (this.bgTask != null && bgTask.isShowing()) {
            bgTask.dismiss();
        }
    }

    /**
     * The layout is inflated from R.layout.activity_download.
     */
    @Override
    public int getLayout() {
        return R.layout.activity_download;
    }
    /**
     * Setup runs in two stages. The synchronous part here covers the record lookup, prices, photo
     * bytes, size texts and the twenty photo views. A task one second later builds the background
     * lists and the adapter once views are measured.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        tv_back_to_main.setEnabled(false);
        iv_download_home.setEnabled(false);
        iv_download_back.setEnabled(false);
        // position decides the navigation buttons, where the record comes from, and whether the
        // save methods finish.
        position = getIntent().getIntExtra("type", 0);
        bgTask = DialogUtil.createLoadingDialog(this, "loading...");
        // The loading layer stays up until addPrintBackground closes it about two seconds later,
        // after both one-second delays.
        showLoadingDialog(position == 0 ? "证件照导出中..." : "照片正在加载...", 1);
        AppState.pageFlag = 1;
        addScaleTouch(tv_back_to_main);
        String time = getIntent().getStringExtra("time");
        counter = getIntent().getIntExtra("openWay", 0);
        if (position == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_download_home.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
            // For type 0 the record arrives in the intent. Otherwise it is looked up by the "time"
            // extra, and it stays null when no row matches, in which case all the setup below is
            // skipped.
            historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            tv_back_to_main.setVisibility(View.GONE);
            iv_download_home.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
            List<HistoryInfo> historyInfoList = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
            if (historyInfoList.size() != 0) {
                historyInfo = historyInfoList.get(0);
            }
        }

        // setFlags replaces the paint flags rather than adding to them, so the original prices are
        // drawn struck through.
        tv_price_origin_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Labels come from remote config keys with local defaults. With no "price_high" value, the
        // high tier reads ¥29.8.
        tv_price_three.setText("¥" + BFYConfig.getOtherParamsForKey("price_high", "29.8"));
        tv_price_origin_three.setText("¥" + BFYConfig.getOtherParamsForKey("origin_high", "158"));
        tv_price_two.setText("¥" + BFYConfig.getOtherParamsForKey("money", "9.9"));
        tv_price_origin_two.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "68"));
        tv_price_one.setText("¥" + BFYConfig.getOtherParamsForKey("oneMoney", "2.8"));
        tv_price_origin_one.setText("¥" + BFYConfig.getOtherParamsForKey("oneOriginalPrice", "16"));

        tv_save_certificate.setText("付款" + BFYConfig.getOtherParamsForKey("price_high", "29.8") + "元保存电子照");
        //获取证件照
        List<IDPhoto> idPhotos = LitePal.where("currentTime=?", time).find(IDPhoto.class);
        // The IDPhoto is matched by the same "time" extra as the history record. With no match,
        // photoBytes stays null and the screen closes below.
        if (idPhotos.size() != 0) {
            idPhoto = idPhotos.get(0);
            try {
                // A failed read is only logged here; without the photo the screen closes below.
                photoBytes = FileUtil.readFileBytes(idPhoto.getFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (historyInfo != null) {
            try {
                // photoBytes2 is the history image shown in the single view and saved as the
                // electronic photo. A failed read is only logged here too.
                photoBytes2 = FileUtil.readFileBytes(historyInfo.getFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Without the photos the print sheets cannot be drawn, so the screen closes.
            if (photoBytes == null || photoBytes2 == null) {
                BitmapUtils.showToast(this, "图片加载失败");
                finish();
                return;
            }

                // iv_single_photo takes the raw pixel W:H ratio, for example "295:413".
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
                layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
                iv_single_photo.setLayoutParams(layoutParams);
                Glide.with(this).load(photoBytes2).into(iv_single_photo);


            // The one-second delay gives csl_unlimited_background and the colour sheets measured
            // sizes before refreshPhotoPreview reads them.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    refreshPhotoPreview();
                    // Builds twenty colour entries in index order: five standard colours at 0 to
                    // 4, then fifteen others. Entries 5 and 10 start selected.
                    for (int i = 0; i < 20; i++) {
                        BackgroundBean backgroundBean1 = new BackgroundBean();
                        if (i == 10) {
                            backgroundBean1.setSelect(true);
                            backgroundBean1.setTitle("素白");
                            backgroundBean1.setColor(R.mipmap.bg_subai);
                        } else if (i == 11) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("润黄");
                            backgroundBean1.setColor(R.mipmap.bg_runhuang);
                        } else if (i == 12) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("碳灰");
                            backgroundBean1.setColor(R.mipmap.bg_tanhui);
                        } else if (i == 13) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("海蓝");
                            backgroundBean1.setColor(R.mipmap.bg_hailan);
                        } else if (i == 14) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("冷灰");
                            backgroundBean1.setColor(R.mipmap.bg_lenghui);
                        } else if (i == 15) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("雅红");
                            backgroundBean1.setColor(R.mipmap.bg_yahong);
                        } else if (i == 16) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("纯蓝");
                            backgroundBean1.setColor(R.mipmap.bg_chunlan);
                        } else if (i == 17) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("焦黑");
                            backgroundBean1.setColor(R.mipmap.bg_jiaohei);
                        } else if (i == 18) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("奢绿");
                            backgroundBean1.setColor(R.mipmap.bg_shelv);
                        } else if (i == 19) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("冷紫");
                            backgroundBean1.setColor(R.mipmap.bg_lengzi);
                        } else if (i == 5) {
                            backgroundBean1.setSelect(true);
                            backgroundBean1.setTitle("粉夏");
                            backgroundBean1.setColor(R.mipmap.bg_fenxia);
                        } else if (i == 6) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("甜橙");
                            backgroundBean1.setColor(R.mipmap.bg_tianceng);
                        } else if (i == 7) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("茶绿");
                            backgroundBean1.setColor(R.mipmap.bg_tea);
                        } else if (i == 8) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("奶黄");
                            backgroundBean1.setColor(R.mipmap.bg_naihuang);
                        } else if (i == 9) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("樱紫");
                            backgroundBean1.setColor(R.mipmap.bg_yinzi);
                        } else if (i == 0) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("标准蓝");
                            backgroundBean1.setColor(R.mipmap.bg_blue);
                        } else if (i == 1) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("标准白");
                            backgroundBean1.setColor(R.mipmap.bg_white);
                        } else if (i == 2) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("标准红");
                            backgroundBean1.setColor(R.mipmap.bg_red);
                        } else if (i == 3) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("标准蓝白");
                            backgroundBean1.setColor(R.mipmap.bg_gradient);
                        } else if (i == 4) {
                            backgroundBean1.setSelect(false);
                            backgroundBean1.setTitle("标准灰白");
                            backgroundBean1.setColor(R.mipmap.bg_gray);
                        }
                        allBackgrounds.add(backgroundBean1);
                    }


                    //已选背景色是否为标准色
                    if (!historyInfo.getBackgroundColor().equals("标准蓝") && !historyInfo.getBackgroundColor().equals("标准白") && !historyInfo.getBackgroundColor().equals("标准红") && !historyInfo.getBackgroundColor().equals("标准蓝白") && !historyInfo.getBackgroundColor().equals("标准灰白")) {
                        //历史选择
                        backgroundBeans2.add(findSelectedBackground());
                        // Non-standard history colour: its allBackgrounds entry goes first,
                        // followed by five new standard entries with blue selected, six entries in
                        // all.
                        for (int i = 0; i < 5; i++) {
                            BackgroundBean backgroundBean2 = new BackgroundBean();
                            if (i == 0) {
                                backgroundBean2.setSelect(true);
                                backgroundBean2.setTitle("标准蓝");
                                backgroundBean2.setColor(R.mipmap.bg_blue);
                            } else if (i == 1) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准白");
                                backgroundBean2.setColor(R.mipmap.bg_white);
                            } else if (i == 2) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准红");
                                backgroundBean2.setColor(R.mipmap.bg_red);
                            } else if (i == 3) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准蓝白");
                                backgroundBean2.setColor(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准灰白");
                                backgroundBean2.setColor(R.mipmap.bg_gray);
                            }
                            backgroundBeans2.add(backgroundBean2);

                        }
                    } else {
                        // Standard history colour: five new standard entries, of which the one
                        // matching the history is removed and replaced at the front by the shared
                        // allBackgrounds entry.
                        for (int i = 0; i < 5; i++) {
                            BackgroundBean backgroundBean2 = new BackgroundBean();
                            if (i == 0) {
                                backgroundBean2.setSelect(true);
                                backgroundBean2.setTitle("标准蓝");
                                backgroundBean2.setColor(R.mipmap.bg_blue);
                            } else if (i == 1) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准白");
                                backgroundBean2.setColor(R.mipmap.bg_white);
                            } else if (i == 2) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准红");
                                backgroundBean2.setColor(R.mipmap.bg_red);
                            } else if (i == 3) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准蓝白");
                                backgroundBean2.setColor(R.mipmap.bg_gradient);
                            } else if (i == 4) {
                                backgroundBean2.setSelect(false);
                                backgroundBean2.setTitle("标准灰白");
                                backgroundBean2.setColor(R.mipmap.bg_gray);
                            }
                            backgroundBeans2.add(backgroundBean2);
                        }
                        BackgroundBean historyColor = new BackgroundBean();
                        historyColor.setSelect(false);
                        historyColor.setTitle("标准蓝");
                        // takeColorFromList removes the standard entry with the history title from
                        // backgroundBeans2. After the reverse, append and reverse below, 标准白 gives
                        // white (shared entry), blue, red, blue-white, grey-white: five entries.
                        historyColor.setColor(takeColorFromList());
                        //将历史选择放到首位
                        Collections.reverse(backgroundBeans2);
                        backgroundBeans2.add(findSelectedBackground());
                        Collections.reverse(backgroundBeans2);
                    }


                    BackgroundBean selectColor = new BackgroundBean();
                    selectColor.setSelect(false);
                    selectColor.setTitle(historyInfo.getBackgroundColor());
                    // takeColorFromCopyList removes the entry with the history title from
                    // allBackgrounds first. For 标准红 the list drops to 19, and selectColor with
                    // bg_red is then placed at index 0, back to 20. The list reaches 21 only when
                    // no title matches.
                    selectColor.setColor(takeColorFromCopyList());
                    // The same reverse, append, reverse trick puts selectColor at index 0, so
                    // allBackgrounds grows from 20 to 21 entries and every original index
                    // shifts by one.
                    Collections.reverse(allBackgrounds);
                    allBackgrounds.add(selectColor);
                    Collections.reverse(allBackgrounds);


                    // isSingleBuy picks the layout. 1 hides the list and shows the single-purchase
                    // panel. 2 shows the list over the single backgrounds with buyType 1. 3
                    // hides the single photo and shows the list over the normal backgrounds with
                    // buyType 2. Any other value keeps the paid-save view with its markers.
                    if (historyInfo.isSingleBuy() == 1) {
                        // Single-photo purchase: the strip is hidden and ll_vip_one shown. buyType
                        // stays 2 and backgroundBeans keeps its empty initial list.
                        single = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        rc_photo.setVisibility(View.GONE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                    } else if (historyInfo.isSingleBuy() == 2) {
                        single = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        rc_photo.setVisibility(View.VISIBLE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        // backgroundBeans becomes the same list object as backgroundBeans2.
                        buyType = 1;
                            backgroundBeans = backgroundBeans2;
                    } else if (historyInfo.isSingleBuy() == 3) {
                        single = true;
                        csl_vip_save.setVisibility(View.GONE);
                        iv_single_photo.setVisibility(View.INVISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        rc_photo.setVisibility(View.VISIBLE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        buyType = 2;
                        backgroundBeans = allBackgrounds;
                    } else {
                        // Nothing bought: the three marker views stay visible over the previews,
                        // and the strip uses allBackgrounds.
                        single = false;
                        backgroundBeans = allBackgrounds;

                        iv_single_maker.setVisibility(View.VISIBLE);
                        iv_single_marker.setVisibility(View.VISIBLE);
                        iv_print_marker.setVisibility(View.VISIBLE);
                    }

                    // This check runs after the isSingleBuy branches and overrides their
                    // visibility and single settings. It does not change buyType or
                    // backgroundBeans.
                    if (BitmapUtils.isVip()) {
                        single = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.VISIBLE);
                        rc_photo.setVisibility(View.GONE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                    }

                    // The adapter also gets photoBytes, the buy state and the pixel size. It is
                    // built after the list choice above, so it starts on the chosen list.
                    adapter = new PhotoAdapter(DownloadActivity.this, backgroundBeans, new ItemClickListener() {
                        @Override
                        public void onButtonClick(int position) {

                        }

                        @Override
                        public void onItemClick(int position) {
                            // adRewarded blocks a second tap from opening a second
                            // ImageDetailActivity. onResume sets it back to false when the opened
                            // screen returns.
                            if (adRewarded) {
                                return;
                            }
                            adRewarded = true;
                            // Only buyTypes 1 and 2 open a screen. With any other value a tap
                            // sets adRewarded and goes nowhere until the screen resumes.
                            if (buyType == 1){
                                //跳转到证件照
                                Intent intent = new Intent(DownloadActivity.this, ImageDetailActivity.class);
                                intent.putExtra("time", historyInfo.getCurrentTime());
                                intent.putExtra("historyBean", historyInfo);
                                intent.putExtra("title", "证件照");
                                intent.putExtra("position", position);
                                intent.putExtra("type", 1);
                                // buyType 1 sends type 1 and buyType 2 sends type 3. The
                                // position passed is the adapter index, which includes the history
                                // entry prepended at index 0.
                                startActivityForResult(intent, 0);
                            }else if (buyType == 2){
                                //跳转到证件照
                                Intent intent = new Intent(DownloadActivity.this, ImageDetailActivity.class);
                                intent.putExtra("time", historyInfo.getCurrentTime());
                                intent.putExtra("title", "证件照");
                                intent.putExtra("historyBean", historyInfo);
                                intent.putExtra("position", position);
                                intent.putExtra("type", 3);
                                startActivityForResult(intent, 0);
                            }
                        }
                    }, photoBytes, historyInfo.isSingleBuy(), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());


                    // Horizontal strip for the adapter.
                    layoutManager = new LinearLayoutManager(DownloadActivity.this);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    rc_photo.setLayoutManager(layoutManager);
                    rc_photo.setAdapter(adapter);
            }
            }, 1000);

            // Sizes show as, for example, "25x35mm" and "295x413px". The file size text is fixed.
            tv_title_left.setText(historyInfo.getTitle());
            tv_print_size.setText(historyInfo.getPrintWidth() + "x" + historyInfo.getPrintHeight() + "mm");
            tv_pixed_size.setText(historyInfo.getPixelWidth() + "x" + historyInfo.getPixelHeight() + "px");
            tv_file_size.setText("60KB-200KB");

            //宽高比
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) csl_photo_one.getLayoutParams();
            // One LayoutParams object taken from csl_photo_one is set on all twenty containers, so
            // they share the instance and any later change to it affects all of them.
            layoutParams1.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
            csl_photo_one.setLayoutParams(layoutParams1);
            csl_photo_two.setLayoutParams(layoutParams1);
            csl_photo_three.setLayoutParams(layoutParams1);
            csl_photo_four.setLayoutParams(layoutParams1);
            csl_photo_five.setLayoutParams(layoutParams1);
            csl_photo_six.setLayoutParams(layoutParams1);
            csl_photo_seven.setLayoutParams(layoutParams1);
            csl_photo_eight.setLayoutParams(layoutParams1);
            csl_photo_nine.setLayoutParams(layoutParams1);
            csl_photo_ten.setLayoutParams(layoutParams1);
            csl_photo_eleven.setLayoutParams(layoutParams1);
            csl_photo_twelve.setLayoutParams(layoutParams1);
            csl_photo_thirdteen.setLayoutParams(layoutParams1);
            csl_photo_fourteen.setLayoutParams(layoutParams1);
            csl_photo_fifteen.setLayoutParams(layoutParams1);
            csl_photo_sixteen.setLayoutParams(layoutParams1);
            csl_photo_seventeen.setLayoutParams(layoutParams1);
            csl_photo_eighteen.setLayoutParams(layoutParams1);
            csl_photo_nineteen.setLayoutParams(layoutParams1);
            csl_photo_twenty.setLayoutParams(layoutParams1);

            // Each view gets its own decoded bitmap, twenty decodes of photoBytes in all.
            iv_photo_one.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_two.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_three.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_four.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_five.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_six.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_seven.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_eight.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_nine.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_ten.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_eleven.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_twelve.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_thirdteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_fourteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_fifteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_sixteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_seventeen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_eighteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_nineteen.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
            iv_photo_twenty.setImageBitmap(BitmapFactory.decodeByteArray(photoBytes, 0, photoBytes.length));
        }
    }

    /**
     * Looks up the colour resource whose title matches the history's background colour. It removes
     * that entry from backgroundBeans2 (the standard colours), so the same colour is not offered
     * again. Without a match it returns R.mipmap.bg_subai. historyInfo must be set before this is
     * called.
     */
    public final int takeColorFromList() {
        int color = R.mipmap.bg_subai;
        // Removing at i and then moving on means the element that slides into i is not compared.
        // With distinct titles at most one entry matches.
        for (int i = 0; i < backgroundBeans2.size(); i++) {
            if (backgroundBeans2.get(i).getTitle().equals(historyInfo.getBackgroundColor())) {
                color = backgroundBeans2.get(i).getColor();
                backgroundBeans2.remove(i);
            }
        }
        return color;
    }

    /**
     * Same lookup against allBackgrounds: returns the matching entry's colour resource, or
     * bg_subai when none matches, and removes that entry from allBackgrounds.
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
     * Writes csl_photo_two through csl_photo_twenty, nineteen files at the record's pixel size,
     * then the other colour sheets from AppState at 1795 x 1205. If the needed AppState bytes are
     * missing, it returns after the nineteen photos without writing any sheet.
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
            // Red history writes the blue sheet, and the white one below. Blue history writes red
            // and white, white history writes red and blue, and any other colour writes all three.
            if ("标准红".equals(historyInfo.getBackgroundColor())) {
                if (AppState.bluePhotoBytes != null && AppState.whitePhotoBytes != null) {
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
            // An IOException from any save skips the remaining saves, and files already written
            // stay.
            e.printStackTrace();
        }
    }

    /**
     * Writes four of csl_photo_one to csl_photo_five and leaves out one picked by the history
     * colour: one for 标准蓝, two for 标准白, three for 标准红, four for 标准蓝白, five for 标准灰白. Other colours
     * write all five. Then it writes sheets from AppState.
     */
    public final void applyPhotoBackgroundsByColor() {

        try {
            if (historyInfo.getBackgroundColor().equals("标准蓝")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                // Blue history writes only the white sheet. No branch of this method reads
                // AppState.redPhotoBytes.
                if (AppState.whitePhotoBytes == null) return;
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.whitePhotoBytes, 0, AppState.whitePhotoBytes.length);
                //保存后面那一层
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);
            } else if (historyInfo.getBackgroundColor().equals("标准白")) {

                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_three), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());


                // White history writes only the blue sheet.
                if (AppState.bluePhotoBytes == null) return;
                Bitmap bitmap = BitmapFactory.decodeByteArray(AppState.bluePhotoBytes, 0, AppState.bluePhotoBytes.length);
                //保存后面那一层
                BitmapUtils.saveBitmap(DownloadActivity.this, bitmap, 1795, 1205);
            } else if (historyInfo.getBackgroundColor().equals("标准红")) {
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_two), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_four), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
                BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_photo_five), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());

                // Here and in the branches below, the blue and white sheets are both written, or
                // neither is when either byte array is missing.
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
        try {
            // On failure the path stays "", and callers store it. The next save then finds the
            // path empty and writes the file again.
            bitmapString = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapUtils.createBitmapFromView(csl_print_real), 1795, 1205);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmapString;
    }

    /**
     * Clears the tap guard, so once the screen returns from ImageDetailActivity the next tap can
     * open it again.
     */
    @Override
    public void onResume() {
        super.onResume();
        adRewarded = false;
    }

    /**
     * Low tier: pays the remote "oneMoney" amount, with local default 2.5, and runs unlockLowBuy
     * when the payment succeeds.
     */
    public final void pay() {
        BitmapUtils.logEvent(this, "005_.2.0.0_paid5");
        BitmapUtils.logEvent(this, "idphoto_click_low_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("oneMoney", "2.5"), () -> {
            unlockLowBuy();
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        bgTask = null;
        // Cancelling the timer stops its onFinish from showing a toast and touching the dialog
        // after the activity is gone. bgTask is only dropped here, not dismissed.
        if (null != countDownTimer) countDownTimer.cancel();
    }


    /**
     * Only permissions[0] and grantResults[0] are read, and 0 is PERMISSION_GRANTED. Storage codes
     * map back to the request that asked: 101 saveCertificate, 102 saveAndFinish, 103
     * captureCertificate, 104 and 105 save and then show the give-more dialog, 110 startFreeSave.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            if (permissions[0].equals("android.permission.WRITE_EXTERNAL_STORAGE")) {
                if (grantResults[0] == 0) {
                    if (requestCode == 101) {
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
                        saveCertificateWithoutExit();
                    } else if (requestCode == 105) {
                        saveOtherCertificate();
                    } else {
                        if (requestCode == 110) {
                            startFreeSave();
                        }
                        return;
                    }
                    // Reached only for 104 and 105, matching the granted path in onViewClicked.
                    showGiveMoreDialog();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals("android.permission.READ_PHONE_STATE")) {
                // A phone-state grant starts payment for the current buyType: 0 low, 1 mid, any
                // other value high.
                if (grantResults[0] == 0) {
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 1003 from a child screen is passed up and this screen closes. Other results are
        // ignored.
        if (resultCode == 1003) {
            setResult(1003);
            finish();
        }
    }

    @OnClick({2131363504, 2131362754, 2131362764, 2131362961, 2131362460, 2131363637, 2131362620, 2131362651,
            2131363633, 2131362195, 2131362197, 2131362732, 2131362196, 2131362462, 2131362478, 2131362480, 2131362479})
    public void onViewClicked(View view) {
        // Dispatches on the clicked view's id against the R.id constants.
        switch (view.getId()) {
            // Price tiers: csl_price_one selects buyType 2 with allBackgrounds, csl_price_two
            // selects buyType 1 with backgroundBeans2, and csl_price_three selects buyType 0 with
            // the single-photo panel and no strip.
            case R.id.csl_price_one:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_s);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                ll_vip_one.setVisibility(View.INVISIBLE);
                rc_photo.setVisibility(View.VISIBLE);
                buyType = 2;
                tv_save_certificate.setText("付款"+BFYConfig.getOtherParamsForKey("price_high", "29.8")+"元保存电子照");
                if (adapter != null) {
                    adapter.updateBackgrounds(allBackgrounds);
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
                    adapter.updateBackgrounds(backgroundBeans2);
                }
                break;
            // Extra-print previews: iv_extra_one opens type 0, iv_extra_two type 1 and
            // iv_extra_three type 2.
            case R.id.iv_extra_one:
                showExtraDialog(0);
                break;
            case R.id.iv_extra_three:
                showExtraDialog(2);
                break;
            case R.id.iv_extra_two:
                showExtraDialog(1);
                break;
            // Toggles the specification panel and swaps the arrow icon to match.
            case R.id.ll_click_down:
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
                // Home with nothing bought (isSingleBuy 0) offers the free save first. Any other
                // state returns 1004 and closes.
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
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // VIP users save as a draft with isSingleBuy 0 and leave with result 1005. Others
                // get the free-save offer with flag 1.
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
                // Opens the detail screen for the print sheet with type 2 and position 1, behind
                // the same one-tap guard as the strip.
                if (adRewarded) return;
                adRewarded = true;
                Intent intent = new Intent(this, ImageDetailActivity.class);
                intent.putExtra("time", historyInfo.getCurrentTime());
                intent.putExtra("title", "证件照");
                intent.putExtra("historyBean", historyInfo);
                intent.putExtra("position", 1);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);
                break;
            case R.id.iv_single_photo:
                // Opens the detail screen for the single photo with type 0 and position 0.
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
                // Non-VIP saving is routed by isSingleBuy: 0 starts payment for buyType, 1 and 2
                // save once storage permission is held, 3 renders from the photo views. Each
                // permission request uses the code that onRequestPermissionsResult maps back to
                // the same method.
                if(!BitmapUtils.isVip()){
                    if (historyInfo.isSingleBuy() == 0) {
                        // The order info is labelled with the current time formatted
                        // yyyy-MM-dd_HH:mm:ss.
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss");
                        String time = TimeUtils.millis2String(System.currentTimeMillis(), format2);
                        PayUtil.setGoodInfo(time, "证件照制作馆单次购买");

                        // A buyType outside 0 to 2 falls through without starting a payment.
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
                        if (!flagR) {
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
                                saveOtherCertificate();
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
                    // VIP: without permission it asks with code 101 and returns. With permission
                    // it resets isSingleBuy to 0, hides the paid views and saves through
                    // saveCertificate.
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
                    saveCertificate();
                }
                break;
        }
    }

    // Stores any missing photo files, then closes the screen unless a message was shown
    public final void saveCertificate() {
        // An empty path in either field means that file was never written or its write failed and
        // stored "". Both files are then written again and the row with the same currentTime is
        // updated.
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            String singlePicPath = savePhotoFile();
            String unlimitedPath = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(singlePicPath);
                historyInfo.setUnlimitedFilePath(unlimitedPath);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
            // position 1 (opened from history) toasts and stays. Position 0 falls through to
            // result 1001 and finish.
            if (position == 1) {
                BitmapUtils.showToast(this, "证件照已保存至「系统相册」");
                return;
            }
        } else {
            File fileOne = new File(historyInfo.getSingleFilePath());
            File fileTwo = new File(historyInfo.getUnlimitedFilePath());
            // When both files exist, only a toast is shown and the screen stays, even for position
            // 0.
            if (fileOne.exists() && fileTwo.exists()){
                BitmapUtils.showToast(this, "已保存相册");
                return;
            } else {
                // Only the missing files are rewritten, each followed by its own row update.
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
        // Same file logic as saveCertificate, but it never finishes. Its callers show the
        // give-more dialog afterwards.
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
            String path = savePhotoFile();
            String unlimitedPath = captureLayoutAsString();
            if (historyInfo != null) {
                historyInfo.setSingleFilePath(path);
                historyInfo.setUnlimitedFilePath(unlimitedPath);
                historyInfo.updateAll("currentTime=?", historyInfo.getCurrentTime());
            }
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
        // Used for isSingleBuy 3. The single file is rendered from csl_photo_one at the record's
        // pixel size, and applyPhotoBackgrounds writes the other colour versions. If that save
        // throws, applyPhotoBackgrounds is skipped and "" is stored as the path, so the next call
        // writes it again.
        String singlePicPath = "";
        String unlimitedPath = "";
        if (TextUtils.isEmpty(historyInfo.getSingleFilePath()) || TextUtils.isEmpty(historyInfo.getUnlimitedFilePath())) {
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
        setResult(1001);
        finish();
    }

    // Always renders and stores both files, then closes the screen
    public final void captureCertificateAndExit() {
        // Writes both files with no existence checks and no position toast, updates the row, and
        // closes with result 1003.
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
        setResult(1003);
        finish();
    }

    // 保存照片到相册并结束页面
    public final void saveAndFinish() {
        // Used for isSingleBuy 2. The single file comes from photoBytes2 through savePhotoFile,
        // and applyPhotoBackgroundsByColor adds the standard-colour versions. The existence checks
        // and finishing match saveCertificate.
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
                return;
            }
        } else {
            File sf = new File(historyInfo.getSingleFilePath());
            File uf = new File(historyInfo.getUnlimitedFilePath());
            // When both files exist, only a toast is shown and the screen stays.
            if (sf.exists() && uf.exists()) {
                BitmapUtils.showToast(this, "已保存相册");
                return;
            }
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
                return;
            }
        }
        setResult(1001);
        finish();
    }

    /**
     * Same as saveAndFinish but never finishes. Its callers show the give-more dialog afterwards.
     */
    public final void saveOtherCertificate() {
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
        // Free save: a network check, a 1500 ms "first video" notice, a reward video, then the
        // "last video" notice and LastVideoRunnable after another 1500 ms. The reward step runs
        // only if the video is shown and closed.
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请重试");
            return;
        }
        BitmapUtils.logEvent(this, "click_free_to_save");
        showLoadingDialog("第一段视频即将播放", 0);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The notice is closed before the video is requested, and showRewardVideo opens
                // its own waiting dialog.
                if (getDialogLayer(DownloadActivity.this) != null && getDialogLayer(DownloadActivity.this).isShow()) {
                    getDialogLayer(DownloadActivity.this).dismiss();
                }
                callHandleReward(DownloadActivity.this, () -> {
                    BitmapUtils.logEvent(DownloadActivity.this, "complete_free_to_save");
                    callHandleResult(DownloadActivity.this, "最后一段视频即将播放", 0);
                    new Handler().postDelayed(new LastVideoRunnable(DownloadActivity.this), 1500L);
                }, 0);
            }
        }, 1500L);
    }

    /**
     * The end of the free save, after its second reward video (LastVideoRunnable): the photo and
     * its print sheet are saved as the photo tier saves them.
     */
    public final void saveToAlbum() {
        saveCertificate();
    }

    // 保存证件照图片，失败时返回空路径
    public final String savePhotoFile() {
        // Decodes photoBytes2 and writes it at the record's pixel size. On IOException it returns
        // "", which the save methods store and later treat as a missing file.
        String filePath1 = "";

        try {
            // This throws a NullPointerException if photoBytes2 was never set, since its length is
            // read before decoding.
            filePath1 = BitmapUtils.saveBitmap(DownloadActivity.this, BitmapFactory.decodeByteArray(
                    photoBytes2, 0, photoBytes2.length), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());
        } catch (IOException e) {
            e.printStackTrace();
            filePath1 = "";
        }
        return filePath1;
    }

    /**
     * Shows bgTask only if it exists and is not already showing, so repeated calls do not show it
     * twice.
     */
    public final void showProgressDialog() {  // 显示等待窗口
        if (bgTask != null && !bgTask.isShowing()) {
            bgTask.show();
        }
    }

    /**
     * Offer shown after a save. The back button closes it. btn_get_pro runs a reward video whose
     * completion stores isSingleBuy 3 and switches the main strip to allBackgrounds. The dialog's
     * own auto-scrolling strip shows allBackgrounds.
     */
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
                    // Without a network the dialog stays open and only a toast appears.
                    if (!NetworkUtils.isConnected()) {
                        ToastUtils.showShort("网络异常，请重试");
                        return;
                    }
                    layer.dismiss();
                    BitmapUtils.logEvent(DownloadActivity.this, "click_free_to_save");
                    BitmapUtils.logEvent(DownloadActivity.this, "013_.2.0.0_ad5");
                    // Shows the loading layer, which the task 1500 ms later closes before
                    // requesting the video.
                    callHandleResult(DownloadActivity.this, "视频后即可获得20种底色", 0);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (getDialogLayer(DownloadActivity.this) != null && getDialogLayer(DownloadActivity.this).isShow()) {
                                getDialogLayer(DownloadActivity.this).dismiss();
                            }
                            callHandleReward(DownloadActivity.this, () -> {
                                BitmapUtils.logEvent(DownloadActivity.this, "complete_free_to_save");
                                BitmapUtils.logEvent(DownloadActivity.this, "015_.2.0.0_ad4");
                                // isSingleBuy 3 is the state that initView's third branch and the
                                // captureCertificate save path read.
                                getHistoryInfo(DownloadActivity.this).setSingleBuy(3);
                                getHistoryInfo(DownloadActivity.this).save();
                                if (getAdapter(DownloadActivity.this) != null) {
                                    getAdapter(DownloadActivity.this).setBuyState(getHistoryInfo(DownloadActivity.this).isSingleBuy());
                                }
                                csl_vip_save.setVisibility(View.GONE);
                                tv_back_to_main.clearAnimation();
                                tv_back_to_main.setVisibility(View.GONE);
                                tv_save_certificate.setText("保存电子照");
                                ll_click_down.setVisibility(View.GONE);
                                ll_specification.setVisibility(View.VISIBLE);

                                if (getAdapter(DownloadActivity.this) != null) {
                                    getAdapter(DownloadActivity.this).updateBackgrounds(allBackgrounds);
                                }
                            }, 1);
                        }
                    }, 1500L);
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        AutoPollRecyclerView rc_dialog_photo = (AutoPollRecyclerView) anyLayer.getView(R.id.rc_dialog_photo);//获取控件
                        // The dialog strip gets buy state 1 when single is set, else 0, plus
                        // photoBytes and the record's pixel size.
                        PhotoAdapter adapter1 = new PhotoAdapter(DownloadActivity.this,
                                getNormalBackgrounds(DownloadActivity.this),
                                new ItemClickListener() {
                                    @Override
                                    public void onItemClick(int position) {
                                    }

                                    @Override
                                    public void onButtonClick(int position) {
                                    }

                                }, getPhotoBytes(DownloadActivity.this), isSingle(DownloadActivity.this) ? 1 : 0,
                                getHistoryInfo(DownloadActivity.this).getPixelWidth(),
                                getHistoryInfo(DownloadActivity.this).getPixelHeight());
                        LinearLayoutManager manager = new LinearLayoutManager(DownloadActivity.this);
                        // 设置为水平滚动模式
                        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
                        rc_dialog_photo.setLayoutManager(manager);
                        rc_dialog_photo.setAdapter(adapter1);
                        // Starts the strip's automatic scrolling as soon as the dialog binds.
                        rc_dialog_photo.start();
                    }
                })
                .show();//展示Dialog
    }

    /**
     * 购买成功 回调
     */
    public final void onPurchaseSuccess() {
        // High-tier result: stores isSingleBuy 3 and passes it to the adapter if one exists.
        // counter 1 adds a third purchase event.
        historyInfo.setSingleBuy(3);
        historyInfo.save();
        if (adapter != null) {
            adapter.setBuyState(historyInfo.isSingleBuy());
        }
        csl_vip_save.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "idphoto_pay_high_buy");
        BitmapUtils.logEvent(this, "002_.2.0.0_paid2");
        if (counter == 1) {
            BitmapUtils.logEvent(this, "025_.2.0.0_paid15");
        }
    }
}
