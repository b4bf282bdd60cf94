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

import app.photo.common.core.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.view.WaitingDialog;
import butterknife.BindView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import java.util.ArrayList;
import per.goweii.anylayer.AnyLayer;

/**
 * Screen state lives in public instance fields, and the static helpers below read and write them
 * on an explicitly passed activity instance. Passing a null activity to any helper throws
 * NullPointerException before anything is read or written.
 */
public class DownloadActivity extends BaseActivity {

    /**
     * ButterKnife's generated binder assigns these fields directly, so they must not be private.
     * Each declared type must match the view class in the layout, or binding fails with a
     * ClassCastException.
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
    /**
     * This field is declared as a TextView, not an ImageView. Any code that casts it must use
     * TextView.
     */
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
     * This field is bound as a LinearLayout, so the matching layout element must be a
     * LinearLayout.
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
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;
    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;
    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;
    @BindView(R.id.csl_download_unvip)
    public ConstraintLayout csl_download_unvip;


    public PhotoAdapter adapter;
    /**
     * The value starts at 0 and is not range-checked here, so readers must bound it against the
     * list they index.
     */
    public int position = 0;
    public LinearLayoutManager layoutManager;
    public double margin;
    public CountDownTimer countDownTimer;
    public AnyLayer dialogLayer;
    /**
     * The list fields start empty rather than null. Readers can iterate them before they are
     * filled.
     */
    public ArrayList<BackgroundBean> backgroundBeans = new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans2 = new ArrayList<>();
    /**
     * getAllBackgrounds returns this exact list object, so changes made by a caller are seen by
     * the activity.
     */
    public  ArrayList<BackgroundBean> allBackgrounds= new ArrayList<>();
    public ArrayList<BackgroundBean> backgroundBeans3 = new ArrayList<>();
    public ArrayList<BackgroundBean> blueBackgrounds = new ArrayList<>();
    public AnyLayer payLayer;
    public HistoryInfo historyInfo;
    /**
     * The value starts at 2 and changes only through setBuyType or a direct write to the field.
     */
    public int buyType = 2;
    public String dimensionRatio;
    public  WaitingDialog bgTask;
    /**
     * The flag starts false and changes only through setAdRewarded or a direct write.
     */
    public boolean adRewarded = false;
    /**
     * The flag defaults to false and is read and written through isDownloading and setDownloading.
     */
    public boolean downloading;
    public boolean flagR=false;
    public IDPhoto idPhoto;
    public boolean single=false;
    public int counter = 0;
    /**
     * Both byte arrays stay null until assigned elsewhere. Callers of getPhotoBytes must handle a
     * null result.
     */
    public byte[] photoBytes=null;
    public byte[] photoBytes2=null;
    /**
     * The value starts at 0L, so the first comparison against the current time always sees a large
     * gap.
     */
    public long lastClickTime = 0L;

    // Static accessors to the activity's state and helpers.

    public static int setBuyType(DownloadActivity activity, int buyType) {
        // The setter returns the value it stored, so it can be used inside an expression. For
        // example, a caller can write if (setBuyType(a, 1) == 1).
        activity.buyType = buyType;
        return buyType;
    }

    public static LinearLayoutManager setLayoutManager(DownloadActivity activity, LinearLayoutManager layoutManager) {
        // The manager is stored as given, and null is accepted. getLayoutManager then returns that
        // same reference.
        activity.layoutManager = layoutManager;
        return layoutManager;
    }

    public static PhotoAdapter setAdapter(DownloadActivity activity, PhotoAdapter adapter) {
        // The adapter is stored without being attached to any RecyclerView. Attaching it is up to
        // the caller.
        activity.adapter = adapter;
        return adapter;
    }

    /**
     * This takes a raw ArrayList, so element types are not checked at compile time. A list holding
     * non-BackgroundBean items is stored without error and fails only when read.
     */
    public static ArrayList setBackgroundBeans(DownloadActivity activity, ArrayList backgroundBeans) {
        // The field now points to the caller's list object. Later changes to that list through
        // either reference are shared, and any earlier list object is no longer referenced by this
        // field.
        activity.backgroundBeans = backgroundBeans;
        return backgroundBeans;
    }

    public static void callRefreshPage(DownloadActivity activity) {
        // Forwards straight to the instance method with no checks added, so any ordering rule is
        // the instance method's own.
        activity.refreshPage();
    }

    public static void callHandleReward(DownloadActivity activity, RewardCallback callback, int type) {
        // The reward callback and type are passed through unchanged.
        activity.handleReward(callback, type);
    }

    public static void callHandleResult(DownloadActivity activity, String result, int type) {
        // The result string and type are passed through unchanged. Null is not filtered here.
        activity.handleResult(result, type);
    }

    public static boolean setAdRewarded(DownloadActivity activity, boolean adRewarded) {
        // Returns the stored value, in the same manner as the other setters.
        activity.adRewarded = adRewarded;
        return adRewarded;
    }

    public static ArrayList getAllBackgrounds(DownloadActivity activity) {
        // The raw ArrayList return type drops the element type, so callers must cast each element
        // to BackgroundBean.
        return activity.allBackgrounds;
    }

    public static boolean setDownloading(DownloadActivity activity, boolean downloading) {
        // There is no synchronization. A write here and a read in isDownloading are ordered only
        // if both run on the same thread.
        activity.downloading = downloading;
        return downloading;
    }

    public static PhotoAdapter getAdapter(DownloadActivity activity) {
        return activity.adapter;
    }

    public static boolean setSingle(DownloadActivity activity, boolean single) {
        // Returns the stored value, so it can be used in an expression.
        activity.single = single;
        return single;
    }

    public static boolean isAdRewarded(DownloadActivity activity) {
        return activity.adRewarded;
    }

    public static byte[] getPhotoBytes(DownloadActivity activity) {
        // Returns the live array, not a copy. Writing into it changes the activity's own bytes.
        return activity.photoBytes;
    }

    public static LinearLayoutManager getLayoutManager(DownloadActivity activity) {
        return activity.layoutManager;
    }

    public static ArrayList getBackgroundBeans3(DownloadActivity activity) {
        // Returns the live list reference, with a raw type.
        return activity.backgroundBeans3;
    }

    public static ArrayList getBlueBackgrounds(DownloadActivity activity) {
        // Returns the live list reference, with a raw type.
        return activity.blueBackgrounds;
    }

    public static AnyLayer getDialogLayer(DownloadActivity activity) {
        // May return null until a dialog layer has been assigned to the field.
        return activity.dialogLayer;
    }

    public static void callShowPayLayer(DownloadActivity activity) {
        activity.showPayLayer();
    }

    public static HistoryInfo getHistoryInfo(DownloadActivity activity) {
        // May return null until historyInfo has been assigned.
        return activity.historyInfo;
    }

    public static void callSaveToAlbum(DownloadActivity activity) {
        activity.saveToAlbum();
    }

    public static void callUpdateDownloadViews(DownloadActivity activity) {
        activity.updateDownloadViews();
    }

    public static boolean isDownloading(DownloadActivity activity) {
        return activity.downloading;
    }

    public static CountDownTimer getCountDownTimer(DownloadActivity activity) {
        // May return null until a timer has been assigned. Callers must null-check before calling
        // cancel or start.
        return activity.countDownTimer;
    }

    public static ArrayList getBackgroundBeans2(DownloadActivity activity) {
        // Returns the live list reference, with a raw type.
        return activity.backgroundBeans2;
    }

    public static int callGetPrintType(DownloadActivity activity) {
        // Forwards the instance method's result unchanged.
        return activity.getPrintType();
    }

    public static BackgroundBean callGetCurrentBackground(DownloadActivity activity) {
        // Forwards the instance method's result unchanged, including a null result.
        return activity.getCurrentBackground();
    }

    public static int callGetBackgroundIndex(DownloadActivity activity) {
        // Forwards the index unchanged, without bounds-checking it against any list.
        return activity.getBackgroundIndex();
    }

    public static boolean isSingle(DownloadActivity activity) {
        return activity.single;
    }

    public static int getBuyType(DownloadActivity activity) {
        // With no prior setBuyType call, this returns the default of 2.
        return activity.buyType;
    }

    public static ArrayList getBackgroundBeans(DownloadActivity activity) {
        // Returns whichever list setBackgroundBeans last stored, or the initial empty list if it
        // was never called.
        return activity.backgroundBeans;
    }

}
