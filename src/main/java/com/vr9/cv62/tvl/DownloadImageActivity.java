/*
 * Shows a stored photo record, lays it out as trial print sheets holding one, two, four or eight
 * copies on several backgrounds, and saves the photo and sheet images before handing over to
 * DownloadSaveActivity. initView loads the LitePal rows and builds the lists and the adapter, then
 * posts applyLayout one second later so the containers have been measured. applyLayout posts a
 * capture that feeds showPrintImage, which lays out the remaining colored sheets and captures them
 * 500 ms after that. The save button starts a PayUtil payment, a reward video or, in review state,
 * a direct save, and each of these routes ends in saveAndOpen. The purchase level is
 * historyImage.isSingleBuy(), which is written to the database each time it changes.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyipaylib.PayUtil;
import com.bfy.adlibrary.BFYAdMethod;
import com.blankj.utilcode.util.ToastUtils;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.ImagePhoto;

import com.vr9.cv62.tvl.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.view.DialogUtil;
import com.vr9.cv62.tvl.view.WaitingDialog;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.vr9.cv62.tvl.utils.ImageLoader;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

import per.goweii.anylayer.AnyLayer;
import com.blankj.utilcode.util.NetworkUtils;

/**
 * Keeps all of the screen's state in public fields. These are the bound views for the main sheet
 * and for three colored trial sheets, each with two-, four- and eight-copy variants, plus twenty
 * photo frames used by saveFile. They also hold the loaded records and byte arrays that later
 * methods read directly. Most methods assume initView has set historyImage, bitmap and
 * foregroundBytes.
 */
public class DownloadImageActivity extends BaseActivity {

    @BindView(R.id.tv_title_left)
    public TextView tv_title_left;
    @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_back_to_home)
    public TextView iv_back_to_home;
    /**
     * Created in initView with horizontal orientation, so rc_photo scrolls its background entries
     * sideways. It is only set when a history record was found.
     */
    public LinearLayoutManager layoutManager;
    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    @BindView(R.id.tv_back_to_main)
    public TextView tv_back_to_main;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.tv_save)
    public TextView tv_save;

    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;

    @BindView(R.id.iv_click_expand)
    public ImageView iv_click_expand;

    /**
     * Built in initView from displayList and the foreground bytes, and left null when no record
     * loads. For that reason showPrintImage and the payment callbacks test it before calling
     * updateBackgrounds or setBuyState.
     */
    public PhotoAdapter photoAdapter;

    /**
     * The first ImagePhoto row whose currentTime equals the intent's time. Its file path, or its
     * stored blob, supplies foregroundBytes.
     */
    public ImagePhoto cameraParams;
    /**
     * Assigned by showRewardVideo to a four-second timeout. The reward listener reaches it through
     * getLoadingTimer, and onDestroy cancels it.
     */
    public CountDownTimer countDownTimer;
    @BindView(R.id.tv_price_one)
    public TextView tv_price_one;
    @BindView(R.id.tv_price_two)
    public TextView tv_price_two;
    @BindView(R.id.tv_price_origin_one)
    public TextView tv_price_origin_one;
    @BindView(R.id.tv_price_origin_two)
    public TextView tv_price_origin_two;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public TextView iv_single_marker;
    /**
     * Shown only for non-VIP users when App.adEnabled is true and the reward tile is selected.
     * Every purchase completion hides it, and so does every buy state from 1 to 3.
     */
    @BindView(R.id.iv_ad)
    public ImageView iv_ad;
    /**
     * Hidden by every purchase completion, by buy states 1 to 3, and whenever the ad state is off
     * or review state is on.
     */
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    /**
     * Shown and hidden only through showLoading and dismissLoading. onDestroy sets it to null, so
     * both helpers do nothing after that.
     */
    public WaitingDialog loadingDialog;
    //试印图样
    @BindView(R.id.csl_print_real)
    public ConstraintLayout csl_print_real;
    //红底试印
    @BindView(R.id.csl_red_print_real)
    public ConstraintLayout csl_red_print_real;
    //蓝底试印
    @BindView(R.id.csl_blue_print_real)
    public ConstraintLayout csl_blue_print_real;
    //白底试印
    @BindView(R.id.csl_white_print_real)
    public ConstraintLayout csl_white_print_real;
    @BindView(R.id.tv_main_tip)
    public TextView tv_main_tip;
    //下拉部分
    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    /**
     * Container of the main trial sheet. applyLayout reads its measured size to place the copies
     * and then captures it as the preview and first sheet entry. Its width is also used for the
     * eight-copy horizontal margin of the colored sheets.
     */
    @BindView(R.id.csl_unlimited_background)
    public ConstraintLayout csl_unlimited_background;
    @BindView(R.id.ll_unlimited_center)
    public LinearLayout ll_unlimited_center;
    @BindView(R.id.iv_two_one)
    public ImageView iv_two_one;
    @BindView(R.id.iv_two_two)
    public ImageView iv_two_two;
    @BindView(R.id.ll_red_two)
    public LinearLayout ll_red_two;
    @BindView(R.id.iv_red_two_one)
    public ImageView iv_red_two_one;
    @BindView(R.id.iv_red_two_two)
    public ImageView iv_red_two_two;

    @BindView(R.id.ll_white_two)
    public LinearLayout ll_white_two;
    @BindView(R.id.iv_white_two_one)
    public ImageView iv_white_two_one;
    @BindView(R.id.iv_white_two_two)
    public ImageView iv_white_two_two;

    @BindView(R.id.ll_blue_two)
    public LinearLayout ll_blue_two;
    @BindView(R.id.iv_blue_two_one)
    public ImageView iv_blue_two_one;
    @BindView(R.id.iv_blue_two_two)
    public ImageView iv_blue_two_two;

    /**
     * Single rotated copy used only for print standard 1. Standards 2, 4 and 8 use the
     * ll_unlimited_center groups instead.
     */
    @BindView(R.id.iv_wucun)
    public ImageView iv_wucun;
    @BindView(R.id.iv_red_wucun)
    public ImageView iv_red_wucun;
    @BindView(R.id.iv_blue_wucun)
    public ImageView iv_blue_wucun;
    @BindView(R.id.iv_white_wucun)
    public ImageView iv_white_wucun;
    @BindView(R.id.ll_unlimited_center_four)
    public LinearLayout ll_unlimited_center_four;
    @BindView(R.id.iv_four_one)
    public ImageView iv_four_one;
    @BindView(R.id.iv_four_two)
    public ImageView iv_four_two;
    @BindView(R.id.iv_four_three)
    public ImageView iv_four_three;
    @BindView(R.id.iv_four_four)
    public ImageView iv_four_four;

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
    @BindView(R.id.ll_unlimited_center_eight)
    public LinearLayout ll_unlimited_center_eight;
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
     * Horizontal list of background entries. It is visible only in buy states 2 and 3, and every
     * price tile hides it again.
     */
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.tv_file_size)
    public TextView tv_file_size;
    @BindView(R.id.tv_print_size)
    public TextView tv_print_size;
    @BindView(R.id.tv_pixed_size)
    public TextView tv_pixed_size;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.iv_photo_one)
    public ImageView iv_photo_one;
    @BindView(R.id.iv_photo_two)
    public ImageView iv_photo_two;
    @BindView(R.id.iv_photo_three)
    public ImageView iv_photo_three;
    @BindView(R.id.iv_photo_four)
    public ImageView iv_photo_four;
    @BindView(R.id.iv_photo_five)
    public ImageView iv_photo_five;
    @BindView(R.id.iv_photo_six)
    public ImageView iv_photo_six;
    @BindView(R.id.iv_photo_seven)
    public ImageView iv_photo_seven;
    @BindView(R.id.iv_photo_eight)
    public ImageView iv_photo_eight;
    @BindView(R.id.iv_photo_nine)
    public ImageView iv_photo_nine;
    @BindView(R.id.iv_photo_ten)
    public ImageView iv_photo_ten;
    @BindView(R.id.iv_photo_eleven)
    public ImageView iv_photo_eleven;
    @BindView(R.id.iv_photo_twelve)
    public ImageView iv_photo_twelve;
    @BindView(R.id.iv_photo_thirdteen)
    public ImageView iv_photo_thirdteen;
    @BindView(R.id.iv_photo_fourteen)
    public ImageView iv_photo_fourteen;
    @BindView(R.id.iv_photo_fifteen)
    public ImageView iv_photo_fifteen;
    @BindView(R.id.iv_photo_sixteen)
    public ImageView iv_photo_sixteen;
    @BindView(R.id.iv_photo_seventeen)
    public ImageView iv_photo_seventeen;
    @BindView(R.id.iv_photo_eighteen)
    public ImageView iv_photo_eighteen;
    @BindView(R.id.iv_photo_nineteen)
    public ImageView iv_photo_nineteen;
    @BindView(R.id.iv_photo_twenty)
    public ImageView iv_photo_twenty;
    /**
     * First of twenty frames, each holding its own decoded copy of foregroundBytes at the photo's
     * ratio. saveFile and the two ratio helpers capture these frames and save each one as a
     * separate image file.
     */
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

    @BindView(R.id.rl_download_bottom)
    public RelativeLayout rl_download_bottom;
    @BindView(R.id.ll_download_buy)
    public LinearLayout ll_download_buy;
    /**
     * Scratch value shared by applyLayout and the three setup*Layout methods. Each one overwrites
     * it with the top and bottom margin in pixels for the sheet it is laying out, so after a call
     * it only describes the last sheet laid out.
     */
    public double marginValue;
    /**
     * Also shared and overwritten by each layout method. applyLayout stores a "w:h" pixel ratio,
     * while the setup methods store "1:h/w"; for example, 295x413 pixels gives "295:413" in the
     * first and "1:1.4" in the second.
     */
    public String ratio;
    /**
     * The record being shown. It comes from the intent extra when type is 0, otherwise from the
     * first HistoryImageInfo row matching time. If it stays null, initView skips every view setup
     * step after the foreground check.
     */
    public HistoryImageInfo historyImage;
    /**
     * 0 means the record arrived as a serialized extra, and tv_back_to_main is shown. Any other
     * value means it was looked up by time, and iv_download_back is shown. The save methods treat
     * type 1 as "stay here with a toast" rather than finishing.
     */
    public int type = 0;
    /**
     * The list handed to PhotoAdapter. It is not a copy: it aliases previewList in buy state 2 and
     * backgroundList in state 3 and in unpurchased states, so entries appended to those lists
     * later also appear here. In state 1 it stays its own empty list.
     */
    public ArrayList<BackgroundBean> displayList = new ArrayList<>();
    /**
     * Short list with the record's own color first and the five entries from 素白 to 冷灰 after it
     * (four of them when the record's color is one of the five). showPrintImage later appends
     * captured sheet entries to it.
     */
    public ArrayList<BackgroundBean> previewList = new ArrayList<>();
    /**
     * All twenty background choices, reordered so the record's color comes first. showPrintImage
     * then extends it with captured sheet entries, including the red ones that no other list
     * receives.
     */
    public ArrayList<BackgroundBean> backgroundList = new ArrayList<>();
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;
    /**
     * The selected price tile: 0 is the paid single purchase (csl_price_three), 1 the reward-video
     * save (csl_price_two, the starting value), and 2 csl_price_one. It chooses the save button's
     * action, the detail-screen type in the adapter click, and the payment started after a
     * phone-state grant.
     */
    public int payOption = 1;
    @BindView(R.id.csl_two)
    public ConstraintLayout csl_two;
    @BindView(R.id.csl_price_two)
    public ConstraintLayout csl_price_two;
    @BindView(R.id.iv_price_one)
    public ImageView iv_price_one;
    @BindView(R.id.iv_price_two)
    public ImageView iv_price_two;
    @BindView(R.id.iv_price_three)
    public ImageView iv_price_three;
    @BindView(R.id.iv_price_four)
    public ImageView iv_price_four;
    /**
     * Tap guard set before opening ImageDetailActivity from the adapter, iv_vip_print or
     * iv_single_photo. Only onResume clears it, so further taps are ignored until the screen
     * becomes visible again.
     */
    public boolean isClicking = false;
    /**
     * Read from the intent. A value of 1 adds one extra analytics event in each payment callback.
     * payMid and payHigh take a parameter of the same name that hides this field inside them.
     */
    public int openWay = 0;
    /**
     * Encoded image bytes from the ImagePhoto row. They are decoded into the twenty frames, drawn
     * on the blue, white and red sheets, and passed to DownloadSaveActivity through
     * AppState.foregroundBytes.
     */
    public byte[] foregroundBytes = null;
    /**
     * Encoded bytes of the history record's image, read from its file first with the blob as
     * fallback. They are shown in iv_single_photo and on the main sheet, and decoded again for
     * each saved copy.
     */
    public byte[] bitmap = null;
    /**
     * Closed by showPrintImage, if it is showing, once the first sheet capture arrives.
     */
    public AnyLayer dialogLayer;
    @BindView(R.id.tv_save_certificate)
    public TextView tv_save_certificate;
    /**
     * Time of the last accepted tv_back_to_main tap. Taps less than 1000 ms after it are dropped;
     * starting at 0 lets the first tap through.
     */
    public long lastClickTime = 0L;

    /**
     * Sent as a parameter of the analytics event that saveAndOpen logs on its first-save path.
     */
    public String fromSource = "none";

    /**
     * Cleared by showRewardVideo before each ad request, and read or set through the static
     * accessors further down.
     */
    public boolean rewardPending;

    /**
     * Collects each captured sheet entry except the red ones, in the order they were captured.
     */
    public ArrayList<BackgroundBean> allBackgrounds = new ArrayList<>();
    /**
     * Closed before saveAndOpen runs when the storage grant for request 101 arrives.
     */
    public AnyLayer saveLayer;

    @Override
    public int getLayout() {
        return R.layout.activity_download_image;
    }

    /**
     * Sets up the screen from the intent and the database. It loads the foreground and record
     * image bytes, builds the background lists and the adapter, and fills the twenty frames. The
     * sizing that needs measured containers is left to applyLayout, which is posted one second
     * later.
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_top);
        AppState.entryType = 2;
        loadingDialog = DialogUtil.createLoadingDialog(this, "loading...");
        // time is the key shared by the HistoryImageInfo, ImagePhoto and HistoryInfo rows. Every
        // lookup and update in this class matches currentTime against it, or against
        // historyImage.getCurrentTime().
        String time = getIntent().getStringExtra("time");
        openWay = getIntent().getIntExtra("openWay", 0);
        type = getIntent().getIntExtra("type", 0);
        if (type == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
            historyImage = (HistoryImageInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            // An empty result leaves historyImage null. The screen then keeps its default views,
            // and everything below that depends on the record is skipped.
            List<HistoryImageInfo> historyDataList = LitePal.where("currentTime=?", time).find(HistoryImageInfo.class);
            if (historyDataList.size() != 0) {
                historyImage = historyDataList.get(0);
            }
            tv_back_to_main.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
        }
        // INVISIBLE hides the csl_two group but keeps its space in the layout, so the surrounding
        // views do not shift in review state.
        if (BFYMethod.isReviewState()) {
            csl_two.setVisibility(View.INVISIBLE);
        }
        addScaleTouch(tv_back_to_main);
        // setFlags replaces the paint's whole flag set with strike-through alone, which draws both
        // original prices crossed out.
        tv_price_origin_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        if (historyImage != null) {
            PrefsUtils.put("colorName", historyImage.getBackgroundColor());
        }
        // Both price labels come from remote configuration keys, with local defaults of 12 and 28
        // passed as the fallback values.
        tv_price_one.setText("¥" + BFYConfig.getOtherParamsForKey("one_money", "12"));

        tv_price_origin_one.setText("¥" + BFYConfig.getOtherParamsForKey("one_original_price", "28"));
        tv_save_certificate.setText("保存电子照");
        // The ad icon appears only for non-VIP users with ads enabled. The buy-state branches
        // below can hide it again.
        if (!BitmapUtils.isVip()) {
            if (App.adEnabled) {
                iv_ad.setVisibility(View.VISIBLE);
            }
        }
        Bundle args = new Bundle();
        args.putString("time", time);
        List<ImagePhoto> imagePhotoList = LitePal.where("currentTime=?", time).find(ImagePhoto.class);
        if (imagePhotoList.size() != 0) {
            cameraParams = imagePhotoList.get(0);
            // A non-empty file path takes priority over the blob. If the read throws, the blob in
            // the record is used instead.
            if (TextUtils.isEmpty(cameraParams.getFilePath())) {
                foregroundBytes = cameraParams.getForeground();
            } else {
                try {
                    foregroundBytes = FileUtil.readFileBytes(cameraParams.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    foregroundBytes = cameraParams.getForeground();
                }
            }
        }
        // Without the photo the print sheets cannot be drawn, so the screen closes.
        if (historyImage != null && foregroundBytes == null) {
            BitmapUtils.showToast(this, "图片加载失败");
            finish();
            return;
        }
        if (historyImage != null) {
            // Same file-first rule as for the foreground: an empty path or a failed read leaves
            // bitmap holding the record's stored blob.
            if (TextUtils.isEmpty(historyImage.getFilePath())) {
                bitmap = historyImage.getImg();
            } else {
                try {
                    bitmap = FileUtil.readFileBytes(historyImage.getFilePath());
                } catch (IOException e) {
                    e.printStackTrace();
                    bitmap = historyImage.getImg();
                }
            }
            // Constraining iv_single_photo to pixelWidth:pixelHeight keeps the preview in the
            // photo's own proportions; for example, 295x413 becomes "295:413".
            ConstraintLayout.LayoutParams layout_params = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
            layout_params.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_single_photo.setLayoutParams(layout_params);
            ImageLoader.with(this).load(bitmap).into(iv_single_photo);
            tv_title_left.setText(historyImage.getTitle());
            tv_print_size.setText(historyImage.getPrintWidth() + "x" + historyImage.getPrintHeight() + "mm");
            tv_pixed_size.setText(historyImage.getPixelWidth() + "x" + historyImage.getPixelHeight() + "px");
            tv_file_size.setText("60KB-200KB");

            // Builds the twenty backgrounds in a fixed order, mapping each index to one title and
            // one mipmap. Entries 0 and 10 start selected and all the others unselected; the loop
            // index is the only thing that decides which branch runs.
            for (int i = 0; i < 20; i++) {
                BackgroundBean bean = new BackgroundBean();
                if (i == 0) {
                    bean.setSelect(true);
                    bean.setTitle("素白");
                    bean.setColor(R.mipmap.bg_subai);
                } else if (i == 1) {
                    bean.setSelect(false);
                    bean.setTitle("润黄");
                    bean.setColor(R.mipmap.bg_runhuang);
                } else if (i == 2) {
                    bean.setSelect(false);
                    bean.setTitle("碳灰");
                    bean.setColor(R.mipmap.bg_tanhui);
                } else if (i == 3) {
                    bean.setSelect(false);
                    bean.setTitle("海蓝");
                    bean.setColor(R.mipmap.bg_hailan);
                } else if (i == 4) {
                    bean.setSelect(false);
                    bean.setTitle("冷灰");
                    bean.setColor(R.mipmap.bg_lenghui);
                } else if (i == 5) {
                    bean.setSelect(false);
                    bean.setTitle("雅红");
                    bean.setColor(R.mipmap.bg_yahong);
                } else if (i == 6) {
                    bean.setSelect(false);
                    bean.setTitle("纯蓝");
                    bean.setColor(R.mipmap.bg_chunlan);
                } else if (i == 7) {
                    bean.setSelect(false);
                    bean.setTitle("焦黑");
                    bean.setColor(R.mipmap.bg_jiaohei);
                } else if (i == 8) {
                    bean.setSelect(false);
                    bean.setTitle("奢绿");
                    bean.setColor(R.mipmap.bg_shelv);
                } else if (i == 9) {
                    bean.setSelect(false);
                    bean.setTitle("冷紫");
                    bean.setColor(R.mipmap.bg_lengzi);
                } else if (i == 10) {
                    bean.setSelect(true);
                    bean.setTitle("粉夏");
                    bean.setColor(R.mipmap.bg_fenxia);
                } else if (i == 11) {
                    bean.setSelect(false);
                    bean.setTitle("甜橙");
                    bean.setColor(R.mipmap.bg_tianceng);
                } else if (i == 12) {
                    bean.setSelect(false);
                    bean.setTitle("茶绿");
                    bean.setColor(R.mipmap.bg_tea);
                } else if (i == 13) {
                    bean.setSelect(false);
                    bean.setTitle("奶黄");
                    bean.setColor(R.mipmap.bg_naihuang);
                } else if (i == 14) {
                    bean.setSelect(false);
                    bean.setTitle("樱紫");
                    bean.setColor(R.mipmap.bg_yinzi);
                } else if (i == 15) {
                    bean.setSelect(false);
                    bean.setTitle("标准蓝");
                    bean.setColor(R.mipmap.bg_blue);
                } else if (i == 16) {
                    bean.setSelect(false);
                    bean.setTitle("标准白");
                    bean.setColor(R.mipmap.bg_white);
                } else if (i == 17) {
                    bean.setSelect(false);
                    bean.setTitle("标准红");
                    bean.setColor(R.mipmap.bg_red);
                } else if (i == 18) {
                    bean.setSelect(false);
                    bean.setTitle("标准蓝白");
                    bean.setColor(R.mipmap.bg_gradient);
                } else if (i == 19) {
                    bean.setSelect(false);
                    bean.setTitle("标准灰白");
                    bean.setColor(R.mipmap.bg_gray);
                }
                backgroundList.add(bean);
            }
            // Posted one second later so csl_unlimited_background has been measured. applyLayout
            // reads its width and height to size the sheet, and before the first layout pass those
            // sizes are zero.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    applyLayout();
                }
            }, 1000);

            // When the record's color is one of the first five backgrounds, previewList is built
            // from those five with the record's entry moved to the front. Any other color is
            // placed in front of all five.
            if (historyImage.getBackgroundColor().equals("素白") || historyImage.getBackgroundColor().equals("润黄") || historyImage.getBackgroundColor().equals("碳灰") || historyImage.getBackgroundColor().equals("海蓝") || historyImage.getBackgroundColor().equals("冷灰")) {
                for (int i = 0; i < 5; i++) {
                    BackgroundBean bean = new BackgroundBean();
                    if (i == 0) {
                        bean.setSelect(true);
                        bean.setTitle("素白");
                        bean.setColor(R.mipmap.bg_subai);
                    } else if (i == 1) {
                        bean.setSelect(false);
                        bean.setTitle("润黄");
                        bean.setColor(R.mipmap.bg_runhuang);
                    } else if (i == 2) {
                        bean.setSelect(false);
                        bean.setTitle("碳灰");
                        bean.setColor(R.mipmap.bg_tanhui);
                    } else if (i == 3) {
                        bean.setSelect(false);
                        bean.setTitle("海蓝");
                        bean.setColor(R.mipmap.bg_hailan);
                    } else if (i == 4) {
                        bean.setSelect(false);
                        bean.setTitle("冷灰");
                        bean.setColor(R.mipmap.bg_lenghui);
                    }
                    previewList.add(bean);
                }
                BackgroundBean bean = new BackgroundBean();
                bean.setSelect(false);
                bean.setTitle("素白");
                // The call removes the preview entry whose title equals the record's color, which
                // leaves four entries.
                bean.setColor(takeColorFromPreview());
                // Reversing, appending and reversing again puts the backgroundList entry for the
                // saved color at the front. For 海蓝 the four remaining entries 素白, 润黄, 碳灰, 冷灰
                // become 海蓝, 素白, 润黄, 碳灰, 冷灰.
                Collections.reverse(previewList);
                previewList.add(findSelectedBackground());
                Collections.reverse(previewList);
            } else {
                // findSelectedBackground searches backgroundList before takeColorFromList runs
                // below, so it still sees all twenty entries here.
                previewList.add(findSelectedBackground());
                for (int i = 0; i < 5; i++) {
                    BackgroundBean bean = new BackgroundBean();
                    if (i == 0) {
                        bean.setSelect(true);
                        bean.setTitle("素白");
                        bean.setColor(R.mipmap.bg_subai);
                    } else if (i == 1) {
                        bean.setSelect(false);
                        bean.setTitle("润黄");
                        bean.setColor(R.mipmap.bg_runhuang);
                    } else if (i == 2) {
                        bean.setSelect(false);
                        bean.setTitle("碳灰");
                        bean.setColor(R.mipmap.bg_tanhui);
                    } else if (i == 3) {
                        bean.setSelect(false);
                        bean.setTitle("海蓝");
                        bean.setColor(R.mipmap.bg_hailan);
                    } else if (i == 4) {
                        bean.setSelect(false);
                        bean.setTitle("冷灰");
                        bean.setColor(R.mipmap.bg_lenghui);
                    }
                    previewList.add(bean);
                }
            }
            // Moves the record's color to the front of backgroundList as a new unselected entry.
            // takeColorFromList removes the matching entry and returns its mipmap, and
            // reverse-add-reverse places the copy first. For 标准红 at index 17 the list stays twenty
            // long with 标准红 first; if no title matches, nothing is removed and the new entry uses
            // bg_subai.
            BackgroundBean bean = new BackgroundBean();
            bean.setSelect(false);
            bean.setTitle(historyImage.getBackgroundColor());
            bean.setColor(takeColorFromList());
            Collections.reverse(backgroundList);
            backgroundList.add(bean);
            Collections.reverse(backgroundList);

            //判断是否处于购买状态
            if (historyImage.isSingleBuy() == 1) {
                // State 1, which completeLowPayment and the reward callback set, shows only the
                // single photo and the specification panel.
                csl_vip_save.setVisibility(View.GONE);
                iv_single_photo.setVisibility(View.VISIBLE);
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
                rc_photo.setVisibility(View.GONE);
                tv_save_certificate.setText("保存电子照");

                iv_ad.setVisibility(View.GONE);
                ll_click_down.setVisibility(View.GONE);
                ll_specification.setVisibility(View.VISIBLE);
            } else if (historyImage.isSingleBuy() == 2) {
                csl_vip_save.setVisibility(View.GONE);
                iv_single_photo.setVisibility(View.INVISIBLE);
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
                rc_photo.setVisibility(View.VISIBLE);
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.GONE);
                ll_click_down.setVisibility(View.GONE);
                ll_specification.setVisibility(View.VISIBLE);
                displayList = previewList;
            } else if (historyImage.isSingleBuy() == 3) {
                csl_vip_save.setVisibility(View.GONE);
                iv_single_photo.setVisibility(View.INVISIBLE);
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
                rc_photo.setVisibility(View.VISIBLE);
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.GONE);
                ll_click_down.setVisibility(View.GONE);
                ll_specification.setVisibility(View.VISIBLE);
                displayList = backgroundList;
            } else {
                // Unpurchased, meaning state 0 or any other value: the adapter gets all
                // backgrounds and the purchase panel keeps its layout defaults.
                displayList = backgroundList;
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
            }
            // When ads are not being shown, or review state is on, this branch overrides every buy
            // state above with the single-photo view. Otherwise only non-VIP users see
            // iv_single_marker.
            if (BFYMethod.isShowAdState() && !BFYMethod.isReviewState()) {
                if (!BitmapUtils.isVip()) {
                    iv_single_marker.setVisibility(View.VISIBLE);
                }
            } else {
                csl_vip_save.setVisibility(View.GONE);
                iv_single_photo.setVisibility(View.VISIBLE);
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
                rc_photo.setVisibility(View.GONE);
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.GONE);
                ll_click_down.setVisibility(View.GONE);
                ll_specification.setVisibility(View.VISIBLE);
            }
            // The adapter receives the list, the foreground bytes, the buy state and the pixel
            // size. A tap opens ImageDetailActivity with the tapped position and a type equal to
            // payOption. With payOption 0 no screen opens and the guard stays set until onResume.
            photoAdapter = new PhotoAdapter(this, displayList, new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    if (isClicking) {
                        return;
                    }
                    isClicking = true;
                    if (payOption == 1) {
                        //跳转大图界面
                        Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                        intent.putExtra("time", historyImage.getCurrentTime());
                        intent.putExtra("title", "形象照");
                        intent.putExtra("historyBean", historyImage);
                        intent.putExtra("position", position);
                        intent.putExtra("type", 1);
                        // Request code 0. The only result this screen acts on is 1003, in
                        // onActivityResult.
                        startActivityForResult(intent, 0);
                    } else if (payOption == 2) {
                        //跳转大图界面
                        Intent intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                        intent.putExtra("time", historyImage.getCurrentTime());
                        intent.putExtra("title", "形象照");
                        intent.putExtra("historyBean", historyImage);
                        intent.putExtra("position", position);
                        intent.putExtra("type", 2);
                        startActivityForResult(intent, 0);
                    }

                }

                @Override
                public void onButtonClick(int position) {
                }
            }, foregroundBytes, historyImage.isSingleBuy(), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            layoutManager = new LinearLayoutManager(this);
            layoutManager.setOrientation(RecyclerView.HORIZONTAL);
            rc_photo.setLayoutManager(layoutManager);
            rc_photo.setAdapter(photoAdapter);
            // One LayoutParams object, taken from csl_photo_one and given the photo's ratio, is
            // assigned to all twenty frames. They share that object, so a change to it reaches all
            // of them.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) csl_photo_one.getLayoutParams();
            layoutParams.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            csl_photo_one.setLayoutParams(layoutParams);
            csl_photo_two.setLayoutParams(layoutParams);
            csl_photo_three.setLayoutParams(layoutParams);
            csl_photo_four.setLayoutParams(layoutParams);
            csl_photo_five.setLayoutParams(layoutParams);
            csl_photo_six.setLayoutParams(layoutParams);
            csl_photo_seven.setLayoutParams(layoutParams);
            csl_photo_eight.setLayoutParams(layoutParams);
            csl_photo_nine.setLayoutParams(layoutParams);
            csl_photo_ten.setLayoutParams(layoutParams);
            csl_photo_eleven.setLayoutParams(layoutParams);
            csl_photo_twelve.setLayoutParams(layoutParams);
            csl_photo_thirdteen.setLayoutParams(layoutParams);
            csl_photo_fourteen.setLayoutParams(layoutParams);
            csl_photo_fifteen.setLayoutParams(layoutParams);
            csl_photo_sixteen.setLayoutParams(layoutParams);
            csl_photo_seventeen.setLayoutParams(layoutParams);
            csl_photo_eighteen.setLayoutParams(layoutParams);
            csl_photo_nineteen.setLayoutParams(layoutParams);
            csl_photo_twenty.setLayoutParams(layoutParams);

            // Each frame decodes foregroundBytes separately, producing twenty separate Bitmap
            // objects. saveFile and applyPhotoRatios later capture these frames from the screen.
            iv_photo_one.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_two.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_three.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_four.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_five.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));

            iv_photo_six.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_seven.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_eight.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_nine.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_ten.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));

            iv_photo_eleven.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_twelve.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_thirdteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_fourteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_fifteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));

            iv_photo_sixteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_seventeen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_eighteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_nineteen.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
            iv_photo_twenty.setImageBitmap(BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length));
        }
    }

    /**
     * Sizes the main trial sheet inside csl_unlimited_background for the record's print standard
     * (1, 2, 4 or 8 copies) from measured container sizes, and fills its image views from bitmap.
     * One second later it captures the sheets and passes the result to showPrintImage. Any other
     * print standard leaves the sheet as it is, but the capture is still scheduled.
     */
    public final void applyLayout() {
        // The one-second post from initView can fire after the user has left. Returning here keeps
        // it from touching the views of a finishing activity.
        if (isFinishing()) {
            return;
        }
        // Falls back to 295:413 when either pixel size is zero, so the ratio string never has a
        // zero side.
        String layoutRatio = "295:413";
        ratio = "295:413";
        if (historyImage.getPixelWidth() != 0 && historyImage.getPixelHeight() != 0) {
            layoutRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
        }
        ratio = layoutRatio;
        // Standard 1 shows one large rotated copy. iv_wucun gets a side margin of width×25/152/2
        // on each side and a 1499:1050 frame; a 912 px wide container gives 912×25/152 = 150, so
        // 75 px per side.
        if (historyImage.getPrintStandard() == 1) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: " + csl_unlimited_background.getMeasuredWidth());
            float mHeight = (float) (csl_unlimited_background.getWidth() * (25.0 / 152) / 2);
            Log.e("2004", "finishCreateView1111111: " + mHeight);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(
                    0,
                    0
            );
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.leftMargin = (int) (mHeight);
            layoutParams2.rightMargin = (int) (mHeight);
            layoutParams2.dimensionRatio = "1499:1050";
            iv_wucun.setLayoutParams(layoutParams2);
            // A 270-degree rotation turns the decoded image a quarter turn to fit the
            // wider-than-tall 1499:1050 frame.
            iv_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length)));
        } else if (historyImage.getPrintStandard() == 2) {
            ll_unlimited_center.setVisibility(View.VISIBLE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);
            // Treats the container height as 10.2 units and the row as printHeight/10 of them,
            // splitting the rest into equal top and bottom margins. With printHeight 35 and a 600
            // px container: (10.2−3.5)/10.2×600/2 ≈ 197 px each, which leaves about 206 px for the
            // row.
            marginValue = (float) (10.2 - historyImage.getPrintHeight() / 10.0f) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            ll_unlimited_center.setLayoutParams(layout_params);
            // The two copies sit side by side with a 4 px inner margin each, so 8 px separate
            // them. Both use the "w:h" ratio stored above.
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_two_two.getLayoutParams();
            layout_params2.dimensionRatio = ratio;
            layout_params2.leftMargin = 4;
            iv_two_two.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(bitmap).into(iv_two_two);

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_two_one.getLayoutParams();
            layout_params3.dimensionRatio = ratio;
            layout_params3.rightMargin = 4;
            iv_two_one.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(bitmap).into(iv_two_one);
        } else if (historyImage.getPrintStandard() == 4) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.VISIBLE);
            ll_unlimited_center_eight.setVisibility(View.GONE);
            iv_wucun.setVisibility(View.GONE);
            // Copies are rotated in this layout, so the two stacked rows take 2×printWidth of the
            // 10.2 height units. With printWidth 25 and a 600 px container: (10.2−5.0)/10.2×600/2
            // ≈ 153 px each for the top and bottom margins.
            marginValue = (float) (10.2 - historyImage.getPrintWidth() * 2 / 10.0f) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginValue);
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_unlimited_center_four.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_four_four.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            // Each rotated copy uses the swapped ratio pixelHeight:pixelWidth. The 4 px margins on
            // the inner edges leave an 8 px gap across and down the middle of the 2×2 grid.
            layout_params2.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_four_four.setLayoutParams(layout_params2);
            iv_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length)));

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_four_three.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_four_three.setLayoutParams(layout_params3);
            iv_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length)));

            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_four_two.getLayoutParams();
            layout_params4.leftMargin = 4;
            layout_params4.bottomMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_four_two.setLayoutParams(layout_params4);
            iv_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length)));

            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_four_one.getLayoutParams();
            layout_params5.rightMargin = 4;
            layout_params5.bottomMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_four_one.setLayoutParams(layout_params5);
            iv_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length)));
        } else if (historyImage.getPrintStandard() == 8) {
            ll_unlimited_center.setVisibility(View.GONE);
            ll_unlimited_center_four.setVisibility(View.GONE);
            ll_unlimited_center_eight.setVisibility(View.VISIBLE);
            iv_wucun.setVisibility(View.GONE);
            // Eight copies form two rows of printHeight against 10.2 height units and four columns
            // of printWidth against 15.2 width units, and each side margin is reduced by 12 px.
            // With printHeight 35, printWidth 25 and a 600×900 container: vertical
            // (10.2−7)/10.2×300 ≈ 94 px; horizontal (15.2−10)/15.2×450 ≈ 153, minus 12 gives 141
            // px.
            marginValue = (float) (10.2 - historyImage.getPrintHeight() * 2 / 10.0f) / 10.2 * csl_unlimited_background.getMeasuredHeight() / 2.0;
            double marginValue2 = (float) (15.2 - historyImage.getPrintWidth() * 4 / 10.0f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.leftMargin = (int) marginValue2 - 12;
            layout_params.rightMargin = (int) marginValue2 - 12;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_unlimited_center_eight.setLayoutParams(layout_params);

            // All eight copies keep the unrotated w:h ratio. The top four get top margins and the
            // bottom four bottom margins, and every cell has 4 px on the left and right, which
            // gives 8 px gutters between neighbours.
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_eight_eight.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.rightMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_eight.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(bitmap).into(iv_eight_eight);
            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_eight_seven.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.leftMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_seven.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(bitmap).into(iv_eight_seven);
            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_eight_six.getLayoutParams();
            layout_params4.topMargin = 4;
            layout_params4.leftMargin = 4;
            layout_params4.rightMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_six.setLayoutParams(layout_params4);
            ImageLoader.with(this).load(bitmap).into(iv_eight_six);
            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_eight_five.getLayoutParams();
            layout_params5.topMargin = 4;
            layout_params5.leftMargin = 4;
            layout_params5.rightMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_five.setLayoutParams(layout_params5);
            ImageLoader.with(this).load(bitmap).into(iv_eight_five);
            ConstraintLayout.LayoutParams layout_params6 = (ConstraintLayout.LayoutParams) iv_eight_four.getLayoutParams();
            layout_params6.bottomMargin = 4;
            layout_params6.leftMargin = 4;
            layout_params6.rightMargin = 4;
            layout_params6.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_four.setLayoutParams(layout_params6);
            ImageLoader.with(this).load(bitmap).into(iv_eight_four);
            ConstraintLayout.LayoutParams layout_params7 = (ConstraintLayout.LayoutParams) iv_eight_three.getLayoutParams();
            layout_params7.bottomMargin = 4;
            layout_params7.leftMargin = 4;
            layout_params7.rightMargin = 4;
            layout_params7.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_three.setLayoutParams(layout_params7);
            ImageLoader.with(this).load(bitmap).into(iv_eight_three);
            ConstraintLayout.LayoutParams layout_params8 = (ConstraintLayout.LayoutParams) iv_eight_two.getLayoutParams();
            layout_params8.bottomMargin = 4;
            layout_params8.leftMargin = 4;
            layout_params8.rightMargin = 4;
            layout_params8.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_two.setLayoutParams(layout_params8);
            ImageLoader.with(this).load(bitmap).into(iv_eight_two);
            ConstraintLayout.LayoutParams layout_params9 = (ConstraintLayout.LayoutParams) iv_eight_one.getLayoutParams();
            layout_params9.bottomMargin = 4;
            layout_params9.leftMargin = 4;
            layout_params9.rightMargin = 4;
            layout_params9.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_eight_one.setLayoutParams(layout_params9);
            ImageLoader.with(this).load(bitmap).into(iv_eight_one);
        }
        //等待布局完成后截取试印图
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The csl_print_real capture is kept in AppState.printImageBytes. The
                // csl_unlimited_background capture becomes the preview and the first sheet entry
                // in showPrintImage. saveMainPrint captures csl_print_real again at save time.
                if (historyImage != null) {
                    AppState.printImageBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_print_real));
                    showPrintImage(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_unlimited_background)));
                }
            }
        }, 1000);
    }

    /**
     * Takes the main sheet capture, shows it in iv_vip_print, and appends it as a type-1 entry to
     * the lists. It then lays out the colored sheets and schedules their capture 500 ms later,
     * refreshes the adapter and re-enables the back controls. A null capture skips all the list
     * work but still reaches the dialog and button steps.
     */
    public void showPrintImage(byte[] printBytes) {
        if (printBytes != null) {
            ImageLoader.with(this).load(printBytes).into(iv_vip_print);
            if (!TextUtils.isEmpty(historyImage.getBackgroundColor())) {
                // One BackgroundBean object goes into three lists, so previewList, backgroundList
                // and allBackgrounds all share it.
                BackgroundBean bean = new BackgroundBean();
                bean.setSelect(false);
                bean.setTitle("可爱");
                bean.setType(1);
                bean.setPrint(printBytes);
                bean.setColor(R.drawable.bg_edit_white);
                previewList.add(bean);
                backgroundList.add(bean);
                allBackgrounds.add(bean);
                Handler handler;
                Runnable runnable;
                //其余底色的试印图需等布局完成后再截取
                if (historyImage.getBackgroundColor().equals(getResources().getString(R.string.standard_blue))) {
                    setupWhiteLayout();
                    setupRedLayout();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            // Each colored sheet is captured twice from the same view, once for
                            // the AppState field and once for the bean, which gives two separate
                            // byte arrays.
                            AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                            BackgroundBean whiteBean = new BackgroundBean();
                            whiteBean.setSelect(false);
                            whiteBean.setTitle("可爱");
                            whiteBean.setType(1);
                            whiteBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                            whiteBean.setColor(R.drawable.bg_edit_white);
                            previewList.add(whiteBean);
                            backgroundList.add(whiteBean);
                            allBackgrounds.add(whiteBean);
                            AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                            BackgroundBean redBean = new BackgroundBean();
                            redBean.setSelect(false);
                            redBean.setTitle("可爱");
                            redBean.setType(1);
                            redBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                            redBean.setColor(R.drawable.bg_edit_white);
                            // Red entries go into backgroundList only. In every branch,
                            // previewList and allBackgrounds receive no red entry.
                            backgroundList.add(redBean);
                        }
                    };
                } else if (historyImage.getBackgroundColor().equals(getResources().getString(R.string.standard_white))) {
                    setupBlueLayout();
                    setupRedLayout();
                    handler = new Handler();
                    runnable = new Runnable() {
                        @Override
                        public void run() {
                            AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                            BackgroundBean blueBean = new BackgroundBean();
                            blueBean.setSelect(false);
                            blueBean.setTitle("可爱");
                            blueBean.setType(1);
                            blueBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                            blueBean.setColor(R.drawable.bg_edit_white);
                            previewList.add(blueBean);
                            backgroundList.add(blueBean);
                            allBackgrounds.add(blueBean);
                            AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                            BackgroundBean redBean = new BackgroundBean();
                            redBean.setSelect(false);
                            redBean.setTitle("可爱");
                            redBean.setType(1);
                            redBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                            redBean.setColor(R.drawable.bg_edit_white);
                            backgroundList.add(redBean);
                        }
                    };
                } else {
                    // isRed means the main sheet already carries the red look, so this branch
                    // leaves the red sheet unset and captures only blue and white.
                    boolean isRed = historyImage.getBackgroundColor().equals(getResources().getString(R.string.standard_red));
                    setupBlueLayout();
                    setupWhiteLayout();
                    if (isRed) {
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                                BackgroundBean blueBean = new BackgroundBean();
                                blueBean.setSelect(false);
                                blueBean.setTitle("可爱");
                                blueBean.setType(1);
                                blueBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                                blueBean.setColor(R.drawable.bg_edit_white);
                                previewList.add(blueBean);
                                backgroundList.add(blueBean);
                                allBackgrounds.add(blueBean);
                                AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                                BackgroundBean whiteBean = new BackgroundBean();
                                whiteBean.setSelect(false);
                                whiteBean.setTitle("可爱");
                                whiteBean.setType(1);
                                whiteBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                                whiteBean.setColor(R.drawable.bg_edit_white);
                                previewList.add(whiteBean);
                                backgroundList.add(whiteBean);
                                allBackgrounds.add(whiteBean);
                            }
                        };
                    } else {
                        setupRedLayout();
                        handler = new Handler();
                        runnable = new Runnable() {
                            @Override
                            public void run() {
                                AppState.bluePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real));
                                BackgroundBean blueBean = new BackgroundBean();
                                blueBean.setSelect(false);
                                blueBean.setTitle("可爱");
                                blueBean.setType(1);
                                blueBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_blue_print_real)));
                                blueBean.setColor(R.drawable.bg_edit_white);
                                previewList.add(blueBean);
                                backgroundList.add(blueBean);
                                allBackgrounds.add(blueBean);
                                AppState.whitePhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real));
                                BackgroundBean whiteBean = new BackgroundBean();
                                whiteBean.setSelect(false);
                                whiteBean.setTitle("可爱");
                                whiteBean.setType(1);
                                whiteBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_white_print_real)));
                                whiteBean.setColor(R.drawable.bg_edit_white);
                                previewList.add(whiteBean);
                                backgroundList.add(whiteBean);
                                allBackgrounds.add(whiteBean);
                                AppState.redPhotoBytes = BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real));
                                BackgroundBean redBean = new BackgroundBean();
                                redBean.setSelect(false);
                                redBean.setTitle("可爱");
                                redBean.setType(1);
                                redBean.setPrint(BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_red_print_real)));
                                redBean.setColor(R.drawable.bg_edit_white);
                                backgroundList.add(redBean);
                            }
                        };
                    }
                }
                // The runnable fires 500 ms later, after the setup calls above have changed the
                // layout parameters. The adapter refresh just below runs now, before those entries
                // are appended.
                handler.postDelayed(runnable, 500);
                // The isPro preference selects backgroundList. Otherwise the adapter gets
                // displayList, which may be the same object as backgroundList or previewList.
                if (PrefsUtils.getBoolean("isPro", false)) {
                    if (photoAdapter != null) {
                        photoAdapter.updateBackgrounds(backgroundList);
                    }
                } else {
                    if (photoAdapter != null) {
                        photoAdapter.updateBackgrounds(displayList);
                    }
                }
            }
        }
        if (dialogLayer != null && dialogLayer.isShow()) {
            dialogLayer.dismiss();
        }
        // Both back controls are re-enabled here, after the first capture. A null tv_back_to_main
        // ends the method before either one is touched.
        if (tv_back_to_main == null) {
            return;
        }
        tv_back_to_main.setEnabled(true);
        iv_download_back.setEnabled(true);
    }

    /**
     * Lays out the blue trial sheet in csl_blue_print_real for the record's print standard,
     * drawing foregroundBytes instead of the record image. showPrintImage calls it, and its
     * runnable captures the sheet 500 ms later. The method overwrites the shared ratio and
     * marginValue fields.
     */
    public final void setupBlueLayout() {
        ratio = "1:1.4";
        if (historyImage.getPixelWidth() == 0 || historyImage.getPixelHeight() == 0) {
            ratio = "1:1.4";
        } else {
            // The ratio is "1:" followed by height/width as a float; 295x413 gives "1:1.4", the
            // same value used when a side is zero.
            ratio = 1 + ":" + (float) historyImage.getPixelHeight() / historyImage.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: " + ratio);
        if (historyImage.getPrintStandard() == 1) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: " + csl_blue_print_real.getMeasuredWidth());
            // Same side margin as the main sheet's standard 1, but based on csl_blue_print_real's
            // own width.
            float mHeight = (float) (csl_blue_print_real.getWidth() * (25.0 / 152) / 2);
            Log.e("2004", "finishCreateView1111111: " + mHeight);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(
                    0,
                    0
            );
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.leftMargin = (int) (mHeight);
            layoutParams2.rightMargin = (int) (mHeight);
            layoutParams2.dimensionRatio = "1499:1050";
            iv_blue_wucun.setLayoutParams(layoutParams2);
            iv_blue_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 2) {
            ll_blue_two.setVisibility(View.VISIBLE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // Same two-copy margin rule as applyLayout, measured against csl_blue_print_real's
            // height.
            marginValue = (float) (10.2 - historyImage.getPrintHeight() / 10.0f) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            ll_blue_two.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_blue_two_two.getLayoutParams();
            layout_params2.dimensionRatio = ratio;
            layout_params2.leftMargin = 4;
            iv_blue_two_two.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_two_two);

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_blue_two_one.getLayoutParams();
            layout_params3.dimensionRatio = ratio;
            layout_params3.rightMargin = 4;
            iv_blue_two_one.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_two_one);
        } else if (historyImage.getPrintStandard() == 4) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.VISIBLE);
            ll_blue_eight.setVisibility(View.GONE);
            iv_blue_wucun.setVisibility(View.GONE);
            // Same four-copy rule as the main sheet: 2×printWidth over 10.2 units of this
            // container's height.
            marginValue = (float) (10.2 - historyImage.getPrintWidth() * 2 / 10.0f) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginValue);
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_blue_four.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_blue_four_four.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_blue_four_four.setLayoutParams(layout_params2);
            iv_blue_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_blue_four_three.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_blue_four_three.setLayoutParams(layout_params3);
            iv_blue_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_blue_four_two.getLayoutParams();
            layout_params4.leftMargin = 4;
            layout_params4.bottomMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_blue_four_two.setLayoutParams(layout_params4);
            iv_blue_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_blue_four_one.getLayoutParams();
            layout_params5.rightMargin = 4;
            layout_params5.bottomMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_blue_four_one.setLayoutParams(layout_params5);
            iv_blue_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 8) {
            ll_blue_two.setVisibility(View.GONE);
            ll_blue_four.setVisibility(View.GONE);
            ll_blue_eight.setVisibility(View.VISIBLE);
            iv_blue_wucun.setVisibility(View.GONE);
            marginValue = (float) (10.2 - historyImage.getPrintHeight() * 2 / 10.0f) / 10.2 * csl_blue_print_real.getMeasuredHeight() / 2.0;
            // The horizontal margin uses csl_unlimited_background's width, the main sheet's
            // container, while the vertical margin uses csl_blue_print_real's height.
            double marginValue2 = (float) (15.2 - historyImage.getPrintWidth() * 4 / 10.0f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.leftMargin = (int) marginValue2 - 12;
            layout_params.rightMargin = (int) marginValue2 - 12;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_blue_eight.setLayoutParams(layout_params);

            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_blue_eight_eight.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.rightMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_eight.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_eight);
            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_blue_eight_seven.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.leftMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_seven.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_seven);
            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_blue_eight_six.getLayoutParams();
            layout_params4.topMargin = 4;
            layout_params4.leftMargin = 4;
            layout_params4.rightMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_six.setLayoutParams(layout_params4);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_six);
            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_blue_eight_five.getLayoutParams();
            layout_params5.topMargin = 4;
            layout_params5.leftMargin = 4;
            layout_params5.rightMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_five.setLayoutParams(layout_params5);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_five);
            ConstraintLayout.LayoutParams layout_params6 = (ConstraintLayout.LayoutParams) iv_blue_eight_four.getLayoutParams();
            layout_params6.bottomMargin = 4;
            layout_params6.leftMargin = 4;
            layout_params6.rightMargin = 4;
            layout_params6.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_four.setLayoutParams(layout_params6);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_four);
            ConstraintLayout.LayoutParams layout_params7 = (ConstraintLayout.LayoutParams) iv_blue_eight_three.getLayoutParams();
            layout_params7.bottomMargin = 4;
            layout_params7.leftMargin = 4;
            layout_params7.rightMargin = 4;
            layout_params7.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_three.setLayoutParams(layout_params7);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_three);
            ConstraintLayout.LayoutParams layout_params8 = (ConstraintLayout.LayoutParams) iv_blue_eight_two.getLayoutParams();
            layout_params8.bottomMargin = 4;
            layout_params8.leftMargin = 4;
            layout_params8.rightMargin = 4;
            layout_params8.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_two.setLayoutParams(layout_params8);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_two);
            ConstraintLayout.LayoutParams layout_params9 = (ConstraintLayout.LayoutParams) iv_blue_eight_one.getLayoutParams();
            layout_params9.bottomMargin = 4;
            layout_params9.leftMargin = 4;
            layout_params9.rightMargin = 4;
            layout_params9.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_blue_eight_one.setLayoutParams(layout_params9);
            ImageLoader.with(this).load(foregroundBytes).into(iv_blue_eight_one);
        }
    }

    /**
     * Lays out the white trial sheet in csl_white_print_real by the same rules as the blue one,
     * drawing foregroundBytes. It also overwrites the shared ratio and marginValue fields before
     * the showPrintImage runnable captures it.
     */
    public final void setupWhiteLayout() {
        ratio = "1:1.4";
        if (historyImage.getPixelWidth() == 0 || historyImage.getPixelHeight() == 0) {
            ratio = "1:1.4";
        } else {
            ratio = 1 + ":" + (float) historyImage.getPixelHeight() / historyImage.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: " + ratio);

        if (historyImage.getPrintStandard() == 1) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.VISIBLE);
            Log.e("2004", "width11111: " + csl_white_print_real.getMeasuredWidth());
            // Side margin of width×25/152/2 based on csl_white_print_real, for the single rotated
            // 1499:1050 copy.
            float mHeight = (float) (csl_white_print_real.getWidth() * (25.0 / 152) / 2);
            Log.e("2004", "finishCreateView1111111: " + mHeight);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(
                    0,
                    0
            );
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.leftMargin = (int) (mHeight);
            layoutParams2.rightMargin = (int) (mHeight);
            layoutParams2.dimensionRatio = "1499:1050";
            iv_white_wucun.setLayoutParams(layoutParams2);
            iv_white_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 2) {
            ll_white_two.setVisibility(View.VISIBLE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);
            // Two-copy top and bottom margin from printHeight over 10.2 units of this container's
            // measured height.
            marginValue = (float) (10.2 - historyImage.getPrintHeight() / 10.0f) / 10.2 * csl_white_print_real.getMeasuredHeight() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            ll_white_two.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_white_two_two.getLayoutParams();
            layout_params2.dimensionRatio = ratio;
            layout_params2.leftMargin = 4;
            iv_white_two_two.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_two_two);

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_white_two_one.getLayoutParams();
            layout_params3.dimensionRatio = ratio;
            layout_params3.rightMargin = 4;
            iv_white_two_one.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_two_one);
        } else if (historyImage.getPrintStandard() == 4) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.VISIBLE);
            ll_white_eight.setVisibility(View.GONE);
            iv_white_wucun.setVisibility(View.GONE);
            // Four rotated copies: 2×printWidth over 10.2 height units, equal margins above and
            // below.
            marginValue = (float) (10.2 - historyImage.getPrintWidth() * 2 / 10.0f) / 10.2 * csl_white_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginValue);
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_white_four.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_white_four_four.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_white_four_four.setLayoutParams(layout_params2);
            iv_white_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_white_four_three.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_white_four_three.setLayoutParams(layout_params3);
            iv_white_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_white_four_two.getLayoutParams();
            layout_params4.leftMargin = 4;
            layout_params4.bottomMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_white_four_two.setLayoutParams(layout_params4);
            iv_white_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_white_four_one.getLayoutParams();
            layout_params5.rightMargin = 4;
            layout_params5.bottomMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_white_four_one.setLayoutParams(layout_params5);
            iv_white_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 8) {
            ll_white_two.setVisibility(View.GONE);
            ll_white_four.setVisibility(View.GONE);
            ll_white_eight.setVisibility(View.VISIBLE);
            iv_white_wucun.setVisibility(View.GONE);
            marginValue = (float) (10.2 - historyImage.getPrintHeight() * 2 / 10.0f) / 10.2 * csl_white_print_real.getMeasuredHeight() / 2.0;
            // The horizontal margin is measured against csl_unlimited_background's width, as in
            // the blue and red sheets.
            double marginValue2 = (float) (15.2 - historyImage.getPrintWidth() * 4 / 10.0f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.leftMargin = (int) marginValue2 - 12;
            layout_params.rightMargin = (int) marginValue2 - 12;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_white_eight.setLayoutParams(layout_params);

            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_white_eight_eight.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.rightMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_eight.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_eight);
            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_white_eight_seven.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.leftMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_seven.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_seven);
            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_white_eight_six.getLayoutParams();
            layout_params4.topMargin = 4;
            layout_params4.leftMargin = 4;
            layout_params4.rightMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_six.setLayoutParams(layout_params4);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_six);
            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_white_eight_five.getLayoutParams();
            layout_params5.topMargin = 4;
            layout_params5.leftMargin = 4;
            layout_params5.rightMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_five.setLayoutParams(layout_params5);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_five);
            ConstraintLayout.LayoutParams layout_params6 = (ConstraintLayout.LayoutParams) iv_white_eight_four.getLayoutParams();
            layout_params6.bottomMargin = 4;
            layout_params6.leftMargin = 4;
            layout_params6.rightMargin = 4;
            layout_params6.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_four.setLayoutParams(layout_params6);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_four);
            ConstraintLayout.LayoutParams layout_params7 = (ConstraintLayout.LayoutParams) iv_white_eight_three.getLayoutParams();
            layout_params7.bottomMargin = 4;
            layout_params7.leftMargin = 4;
            layout_params7.rightMargin = 4;
            layout_params7.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_three.setLayoutParams(layout_params7);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_three);
            ConstraintLayout.LayoutParams layout_params8 = (ConstraintLayout.LayoutParams) iv_white_eight_two.getLayoutParams();
            layout_params8.bottomMargin = 4;
            layout_params8.leftMargin = 4;
            layout_params8.rightMargin = 4;
            layout_params8.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_two.setLayoutParams(layout_params8);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_two);
            ConstraintLayout.LayoutParams layout_params9 = (ConstraintLayout.LayoutParams) iv_white_eight_one.getLayoutParams();
            layout_params9.bottomMargin = 4;
            layout_params9.leftMargin = 4;
            layout_params9.rightMargin = 4;
            layout_params9.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_white_eight_one.setLayoutParams(layout_params9);
            ImageLoader.with(this).load(foregroundBytes).into(iv_white_eight_one);
        }
    }

    /**
     * Lays out the red trial sheet in csl_red_print_real by the same rules as the other colors,
     * drawing foregroundBytes. It also overwrites ratio and marginValue.
     */
    public final void setupRedLayout() {
        ratio = "1:1.4";
        if (historyImage.getPixelWidth() == 0 || historyImage.getPixelHeight() == 0) {
            ratio = "1:1.4";
        } else {
            ratio = 1 + ":" + (float) historyImage.getPixelHeight() / historyImage.getPixelWidth();
        }
        Log.e("2004", "dimensionRatio: " + ratio);
        if (historyImage.getPrintStandard() == 1) {
            // A null ll_red_two skips only the visibility switch; the sizing steps after it run
            // regardless.
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.VISIBLE);
            }
            Log.e("2004", "width11111: " + csl_red_print_real.getMeasuredWidth());
            float mHeight = (float) (csl_red_print_real.getWidth() * (25.0 / 152) / 2);
            Log.e("2004", "finishCreateView1111111: " + mHeight);
            ConstraintLayout.LayoutParams layoutParams2 = new ConstraintLayout.LayoutParams(
                    0,
                    0
            );
            layoutParams2.topToTop = ConstraintSet.PARENT_ID;
            layoutParams2.bottomToBottom = ConstraintSet.PARENT_ID;
            layoutParams2.startToStart = ConstraintSet.PARENT_ID;
            layoutParams2.endToEnd = ConstraintSet.PARENT_ID;
            layoutParams2.leftMargin = (int) (mHeight);
            layoutParams2.rightMargin = (int) (mHeight);
            layoutParams2.dimensionRatio = "1499:1050";
            iv_red_wucun.setLayoutParams(layoutParams2);
            iv_red_wucun.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 2) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.VISIBLE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }

            // Two-copy margin rule applied to csl_red_print_real's measured height.
            marginValue = (float) (10.2 - historyImage.getPrintHeight() / 10.0f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            ll_red_two.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_red_two_two.getLayoutParams();
            layout_params2.dimensionRatio = ratio;
            layout_params2.leftMargin = 4;
            iv_red_two_two.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_two_two);

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_red_two_one.getLayoutParams();
            layout_params3.dimensionRatio = ratio;
            layout_params3.rightMargin = 4;
            iv_red_two_one.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_two_one);
        } else if (historyImage.getPrintStandard() == 4) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.VISIBLE);
                ll_red_eight.setVisibility(View.GONE);
                iv_red_wucun.setVisibility(View.GONE);
            }

            // Four-copy margin from 2×printWidth against 10.2 units of the red container's height.
            marginValue = (float) (10.2 - historyImage.getPrintWidth() * 2 / 10.0f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2.0;
            Log.e("2004", "topMargin: " + marginValue);
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_four.setLayoutParams(layout_params);
            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_red_four_four.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_red_four_four.setLayoutParams(layout_params2);
            iv_red_four_four.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_red_four_three.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_red_four_three.setLayoutParams(layout_params3);
            iv_red_four_three.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_red_four_two.getLayoutParams();
            layout_params4.leftMargin = 4;
            layout_params4.bottomMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_red_four_two.setLayoutParams(layout_params4);
            iv_red_four_two.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));

            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_red_four_one.getLayoutParams();
            layout_params5.rightMargin = 4;
            layout_params5.bottomMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelHeight() + ":" + historyImage.getPixelWidth();
            iv_red_four_one.setLayoutParams(layout_params5);
            iv_red_four_one.setImageBitmap(BitmapCropper.rotateBitmap(270, BitmapFactory.decodeByteArray(foregroundBytes, 0, foregroundBytes.length)));
        } else if (historyImage.getPrintStandard() == 8) {
            if (ll_red_two != null) {
                ll_red_two.setVisibility(View.GONE);
                ll_red_four.setVisibility(View.GONE);
                ll_red_eight.setVisibility(View.VISIBLE);
                iv_red_wucun.setVisibility(View.GONE);
            }

            marginValue = (float) (10.2 - historyImage.getPrintHeight() * 2 / 10.0f) / 10.2 * csl_red_print_real.getMeasuredHeight() / 2.0;
            // Horizontal margin for the eight-copy grid, taken from csl_unlimited_background's
            // width and reduced by 12 px on each side.
            double marginValue2 = (float) (15.2 - historyImage.getPrintWidth() * 4 / 10.0f) / 15.2 * csl_unlimited_background.getMeasuredWidth() / 2.0;
            ConstraintLayout.LayoutParams layout_params = new ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.MATCH_PARENT);
            layout_params.topMargin = (int) marginValue;
            layout_params.bottomMargin = (int) marginValue;
            layout_params.leftMargin = (int) marginValue2 - 12;
            layout_params.rightMargin = (int) marginValue2 - 12;
            layout_params.topToTop = ConstraintSet.PARENT_ID;
            layout_params.bottomToBottom = ConstraintSet.PARENT_ID;
            layout_params.startToStart = ConstraintSet.PARENT_ID;
            layout_params.endToEnd = ConstraintSet.PARENT_ID;
            ll_red_eight.setLayoutParams(layout_params);

            ConstraintLayout.LayoutParams layout_params2 = (ConstraintLayout.LayoutParams) iv_red_eight_eight.getLayoutParams();
            layout_params2.topMargin = 4;
            layout_params2.leftMargin = 4;
            layout_params2.rightMargin = 4;
            layout_params2.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_eight.setLayoutParams(layout_params2);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_eight);
            ConstraintLayout.LayoutParams layout_params3 = (ConstraintLayout.LayoutParams) iv_red_eight_seven.getLayoutParams();
            layout_params3.topMargin = 4;
            layout_params3.leftMargin = 4;
            layout_params3.rightMargin = 4;
            layout_params3.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_seven.setLayoutParams(layout_params3);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_seven);
            ConstraintLayout.LayoutParams layout_params4 = (ConstraintLayout.LayoutParams) iv_red_eight_six.getLayoutParams();
            layout_params4.topMargin = 4;
            layout_params4.leftMargin = 4;
            layout_params4.rightMargin = 4;
            layout_params4.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_six.setLayoutParams(layout_params4);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_six);
            ConstraintLayout.LayoutParams layout_params5 = (ConstraintLayout.LayoutParams) iv_red_eight_five.getLayoutParams();
            layout_params5.topMargin = 4;
            layout_params5.leftMargin = 4;
            layout_params5.rightMargin = 4;
            layout_params5.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_five.setLayoutParams(layout_params5);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_five);
            ConstraintLayout.LayoutParams layout_params6 = (ConstraintLayout.LayoutParams) iv_red_eight_four.getLayoutParams();
            layout_params6.bottomMargin = 4;
            layout_params6.leftMargin = 4;
            layout_params6.rightMargin = 4;
            layout_params6.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_four.setLayoutParams(layout_params6);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_four);
            ConstraintLayout.LayoutParams layout_params7 = (ConstraintLayout.LayoutParams) iv_red_eight_three.getLayoutParams();
            layout_params7.bottomMargin = 4;
            layout_params7.leftMargin = 4;
            layout_params7.rightMargin = 4;
            layout_params7.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_three.setLayoutParams(layout_params7);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_three);
            ConstraintLayout.LayoutParams layout_params8 = (ConstraintLayout.LayoutParams) iv_red_eight_two.getLayoutParams();
            layout_params8.bottomMargin = 4;
            layout_params8.leftMargin = 4;
            layout_params8.rightMargin = 4;
            layout_params8.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_two.setLayoutParams(layout_params8);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_two);
            ConstraintLayout.LayoutParams layout_params9 = (ConstraintLayout.LayoutParams) iv_red_eight_one.getLayoutParams();
            layout_params9.bottomMargin = 4;
            layout_params9.leftMargin = 4;
            layout_params9.rightMargin = 4;
            layout_params9.dimensionRatio = historyImage.getPixelWidth() + ":" + historyImage.getPixelHeight();
            iv_red_eight_one.setLayoutParams(layout_params9);
            ImageLoader.with(this).load(foregroundBytes).into(iv_red_eight_one);
        }
    }

    /**
     * Saves the decoded record image through BitmapUtils.saveBitmap, plus frames one to five
     * through applyFivePhotoRatios, and records only the image's path as singleFilePath. With type
     * 1 the screen stays and shows a toast; any other type returns result 1001 and closes. It is
     * reached from onRequestPermissionsResult with request code 102.
     */
    public final void saveFourFile() {
        String filePath = historyImage.getSingleFilePath();
        String saveLocal = "";
        if (!TextUtils.isEmpty(filePath)) {
            File singleFile = new File(historyImage.getSingleFilePath());
            // A recorded path that still exists on disk ends the call with the already-saved
            // toast, so repeated taps write nothing more.
            if (singleFile.exists()) {
                BitmapUtils.showToast(DownloadImageActivity.this, "已保存相册");
                return;
            }
            // A recorded path whose file is gone is written again, and the new path replaces the
            // old one.
            if (!singleFile.exists()) {
                try {
                    // If saving throws, saveLocal stays empty and that empty path is recorded. The
                    // next call then takes the else branch and saves again.
                    saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                applyFivePhotoRatios();
                historyImage.setSingleFilePath(saveLocal);
                // updateAll with the currentTime condition writes the changed path into every row
                // whose currentTime matches, without inserting a new row.
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type == 1) {
                BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
                return;
            }
        } else {
            try {
                saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
            applyFivePhotoRatios();
            if (historyImage != null) {
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type == 1) {
                BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
                return;
            }
        }
        setResult(1001);
        finish();
    }

    /**
     * Same save-and-record steps as saveFourFile, but it never closes the screen: type 1 shows a
     * toast and any other type returns silently. Request code 105 pairs it with openSaveActivity,
     * which handles the navigation.
     */
    public final void saveSecondFile() {
        String filePath = historyImage.getSingleFilePath();
        String saveLocal = "";
        if (!TextUtils.isEmpty(filePath)) {
            File singleFile = new File(historyImage.getSingleFilePath());
            if (singleFile.exists()) {
                BitmapUtils.showToast(DownloadImageActivity.this, "已保存相册");
                return;
            }
            if (!singleFile.exists()) {
                try {
                    saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                applyFivePhotoRatios();
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type != 1) {
                return;
            }
        } else {
            try {
                saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
            applyFivePhotoRatios();
            if (historyImage != null) {
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type != 1) {
                return;
            }
        }
        BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
    }

    /**
     * Like saveFourFile, but it saves screen captures of the frames instead of the decoded image.
     * csl_photo_one becomes the recorded file, then applyPhotoRatios saves frames two to twenty,
     * twenty files in all. It is reached with request code 103.
     */
    public final void saveFile() {
        String filePath = historyImage.getSingleFilePath();
        String saveLocal = "";
        if (!TextUtils.isEmpty(filePath)) {
            File singleFile = new File(historyImage.getSingleFilePath());
            if (singleFile.exists()) {
                BitmapUtils.showToast(DownloadImageActivity.this, "已保存相册");
                return;
            }
            if (!singleFile.exists()) {
                try {
                    // createBitmapFromView captures the frame as it is drawn, so this depends on
                    // initView having filled and sized the frames.
                    saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyImage.getPixelWidth(), historyImage.getPixelHeight());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                applyPhotoRatios();
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type == 1) {
                BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
                return;
            }
        } else {
            try {
                saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapUtils.createBitmapFromView(csl_photo_one), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
            applyPhotoRatios();
            if (historyImage != null) {
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type == 1) {
                BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
                return;
            }
        }
        setResult(1001);
        finish();
    }

    /**
     * Saves frames two to twenty, each at the record's pixel size, without keeping their paths.
     * All the saves share one try block, so the first IOException skips every frame after it.
     */
    public final void applyPhotoRatios() {
        try {
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_two), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_three), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_four), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_five), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_six), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_seven), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_eight), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_nine), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_ten), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_eleven), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_twelve), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_thirdteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_fourteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_fifteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_sixteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_seventeen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_eighteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_nineteen), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_twenty), historyImage.getPixelWidth(), historyImage.getPixelHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Saves frames one to five at the record's pixel size. As in applyPhotoRatios, one failure
     * skips the frames that follow.
     */
    public final void applyFivePhotoRatios() {
        try {
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_one), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_two), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_three), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_four), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_photo_five), historyImage.getPixelWidth(), historyImage.getPixelHeight());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Captures csl_print_real and saves it at a fixed 1795×1205, whatever the print standard.
     * Returns the saved path, or an empty string when saving throws.
     */
    public final String saveMainPrint() {
        String saveBefore = "";
        try {
            saveBefore = BitmapUtils.saveBitmap(this, BitmapUtils.createBitmapFromView(csl_print_real), 1795, 1205);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return saveBefore;
    }


    /**
     * Handles every bound click: the panel toggle, the three price tiles that set payOption, the
     * two detail-screen openers, the back controls, the reset-and-return control, and the save
     * button, which picks a route by review state and payOption.
     */
    @OnClick({R.id.ll_save_certificate, R.id.tv_back_to_main,
            R.id.ll_click_down,
            R.id.iv_back_to_home, R.id.iv_download_back, R.id.iv_vip_print, R.id.csl_price_one, R.id.csl_price_three, R.id.csl_price_two, R.id.iv_single_photo})
    public void onViewClicked(View view) {

        switch (view.getId()) {
            case R.id.ll_click_down:
                // Toggles the specification panel and switches the arrow icon to match its new
                // state.
                if (ll_specification.getVisibility() == View.GONE) {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_up);
                    ll_specification.setVisibility(View.VISIBLE);
                } else {
                    iv_click_expand.setImageResource(R.mipmap.icon_click_down);
                    ll_specification.setVisibility(View.GONE);

                }
                break;
            // payOption 0, the paid single purchase, shows the single photo with its marker views.
            // The button text shows the one_money price, whose fallback here is 5.
            case R.id.csl_price_three:
                iv_price_three.setImageResource(R.mipmap.icon_price_s);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                iv_single_photo.setVisibility(View.VISIBLE);
                iv_single_maker.setVisibility(View.VISIBLE);
                iv_single_marker.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                payOption = 0;
                tv_save_certificate.setText("付款" + BFYConfig.getOtherParamsForKey("one_money", "5") + "元保存电子照");
                iv_ad.setVisibility(View.GONE);
                break;
            // payOption 2 marks this tile and shows the single photo. It leaves the ad icon as it
            // was.
            case R.id.csl_price_one:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_s);
                iv_price_two.setImageResource(R.mipmap.icon_price_n);
                iv_single_photo.setVisibility(View.VISIBLE);
                iv_single_maker.setVisibility(View.VISIBLE);
                iv_single_marker.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                payOption = 2;
                tv_save_certificate.setText("保存电子照");
                break;
            // payOption 1, the reward-video save, shows ll_vip_one and brings the ad icon back for
            // non-VIP users when ads are enabled.
            case R.id.csl_price_two:
                iv_price_three.setImageResource(R.mipmap.icon_price_n);
                iv_price_one.setImageResource(R.mipmap.icon_price_n);
                iv_price_two.setImageResource(R.mipmap.icon_price_s);
                ll_vip_one.setVisibility(View.VISIBLE);
                rc_photo.setVisibility(View.GONE);
                payOption = 1;
                tv_save_certificate.setText("保存电子照");
                if (!BitmapUtils.isVip()) {
                    if (App.adEnabled) {
                        iv_ad.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_vip_print:
                if (isClicking) {
                    return;
                }
                isClicking = true;
                // An empty color returns after the guard has been set, so later taps stay blocked
                // until onResume.
                if (TextUtils.isEmpty(historyImage.getBackgroundColor())) {
                    return;
                }
                Intent intent;
                // When no HistoryInfo row shares this time, the record itself goes along as
                // historyBean; otherwise only time and the image bytes are passed. bigImg carries
                // the whole encoded byte array inside the intent.
                List<HistoryInfo> dataList = LitePal.where("currentTime=?", historyImage.getCurrentTime()).find(HistoryInfo.class);
                if (dataList.size() == 0) {
                    //跳转大图界面
                    intent = new Intent(this, ImageDetailActivity.class);
                    intent.putExtra("time", historyImage.getCurrentTime());
                    intent.putExtra("bigImg", bitmap);
                    intent.putExtra("historyBean", historyImage);
                } else {
                    intent = new Intent(this, ImageDetailActivity.class);
                    intent.putExtra("time", historyImage.getCurrentTime());
                    intent.putExtra("bigImg", bitmap);
                }
                intent.putExtra("title", "证件照");
                intent.putExtra("position", 1);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 0);


                break;
            // Opens the detail screen at position 0 with type 0, behind the same isClicking guard
            // as the other openers.
            case R.id.iv_single_photo:
                if (isClicking) {
                    return;
                }
                isClicking = true;
                //跳转大图界面
                intent = new Intent(DownloadImageActivity.this, ImageDetailActivity.class);
                intent.putExtra("time", historyImage.getCurrentTime());
                intent.putExtra("title", "形象照");
                intent.putExtra("historyBean", historyImage);
                intent.putExtra("position", 0);
                intent.putExtra("type", 0);
                startActivityForResult(intent, 0);

                break;
            case R.id.iv_download_back:
            case R.id.iv_back_to_home:
                finish();
                break;
            case R.id.tv_back_to_main:
                // Drops taps that come less than a second after the last accepted one, so the
                // reset below runs once per burst.
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Resets the purchase state to 0 and saves it before leaving. Result 1005 is set
                // and event 32 is posted before the screen finishes.
                historyImage.setSingleBuy(0);
                historyImage.save();
                csl_vip_save.setVisibility(View.GONE);
                iv_single_maker.setVisibility(View.GONE);
                iv_single_marker.setVisibility(View.GONE);
                tv_back_to_main.clearAnimation();
                tv_back_to_main.setVisibility(View.GONE);
                tv_save_certificate.setText("保存电子照");
                iv_ad.setVisibility(View.GONE);
                ll_click_down.setVisibility(View.GONE);
                ll_specification.setVisibility(View.VISIBLE);
                setResult(1005);
                postEventBus(32);
                finish();
                break;
            case R.id.ll_save_certificate:
                // In review state the save skips payment: with storage permission it saves at
                // once, otherwise the dialog's confirm asks with request code 101, whose grant
                // leads to saveAndOpen.
                if (BFYMethod.isReviewState()) {
                    PrefsUtils.put("saveType", "vip_or_shenhe");
                    if (ContextCompat.checkSelfPermission(DownloadImageActivity.this,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED) {
                        PermissionHelper.showPermissionDialog(this, 6, new PermissionCallback() {
                            @Override
                            public void onConfirm() {
                                ActivityCompat.requestPermissions(DownloadImageActivity.this,
                                        new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                                "android.permission.READ_EXTERNAL_STORAGE"}, 101);
                            }

                            @Override
                            public void onCancel() {
                                Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                            }
                        });
                    } else {
                        saveAndOpen();
                    }
                } else {
                    if (payOption == 0) {
                        // The order is named with the current time formatted as
                        // yyyy-MM-dd_HH:mm:ss, plus the app name. saveType is written after payLow
                        // returns.
                        PayUtil.setGoodInfo(TimeUtils.millis2String(System.currentTimeMillis(),
                                new SimpleDateFormat("yyyy-MM-dd_HH:mm:ss")), AppUtils.getAppName() + "标准证件照单次购买");
                        payLow();
                        PrefsUtils.put("saveType", "one_buy");
                    } else if (payOption == 1) {
                        // payOption 1 goes through the storage check and then saveWithAd. Only
                        // payOption 0 and 1 act outside review state.
                        requestSavePermission();
                        PrefsUtils.put("saveType", "video");
                    }
                }
                break;
        }
    }

    /**
     * Logs two analytics events and starts a PayUtil payment for one_money, with a fallback of 5.
     * Its callback runs completeLowPayment.
     */
    public final void payLow() {
        BitmapUtils.logEvent(this, "011_.2.0.0_paid11");
        BitmapUtils.logEvent(this, "image_click_low_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("one_money", "5"), () -> completeLowPayment());
    }

    /**
     * Starts a payment for image_price_mid, with a fallback of 23. The callback receives the
     * parameter openWay, not the field.
     */
    public final void payMid(int openWay) {
        BitmapUtils.logEvent(this, "009_.2.0.0_paid9");
        BitmapUtils.logEvent(this, "image_click_mid_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("image_price_mid", "23"), () -> onMidPaid(openWay));
    }

    /**
     * Maps openWay 1 to buy state 2 and openWay 2 to state 3; any other value keeps the current
     * state but still saves it. It then hides the purchase views and logs. The last check reads
     * the field openWay, which the parameter hides.
     */
    public final void onMidPaid(int openWay) {
        if (openWay == 1) {
            historyImage.setSingleBuy(2);
        } else if (openWay == 2) {
            historyImage.setSingleBuy(3);
        }
        historyImage.save();
        if (photoAdapter != null) {
            photoAdapter.setBuyState(historyImage.isSingleBuy());
        }

        csl_vip_save.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        iv_ad.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "image_pay_mid_buy");
        BitmapUtils.logEvent(this, "010_.2.0.0_paid10");
        if (DownloadImageActivity.this.openWay == 1) {
            BitmapUtils.logEvent(this, "024_.2.0.0_paid14");
        }
    }

    /**
     * Starts a payment for image_price_high, with a fallback of 35, and runs onHighPaid with the
     * passed openWay.
     */
    public final void payHigh(int openWay) {
        BitmapUtils.logEvent(this, "007_.2.0.0_paid7");
        BitmapUtils.logEvent(this, "image_click_high_buy");
        PayUtil.pay(this, BFYConfig.getOtherParamsForKey("image_price_high", "35"), () -> onHighPaid(openWay));
    }

    /**
     * Same state mapping and view changes as onMidPaid, with its own analytics events. The final
     * check reads the field through DownloadImageActivity.this.
     */
    public final void onHighPaid(int openWay) {
        if (openWay == 1) {
            historyImage.setSingleBuy(2);
        } else if (openWay == 2) {
            historyImage.setSingleBuy(3);
        }
        historyImage.save();
        if (photoAdapter != null) {
            photoAdapter.setBuyState(historyImage.isSingleBuy());
        }

        csl_vip_save.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        iv_ad.setVisibility(View.GONE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "image_pay_high_buy");
        BitmapUtils.logEvent(this, "008_.2.0.0_paid8");
        if (DownloadImageActivity.this.openWay == 1) {
            BitmapUtils.logEvent(this, "025_.2.0.0_paid15");
        }
    }

    /**
     * Routes a permission result by its first permission and first grant only. Storage results
     * dispatch on request code: 110 to the reward save, 101 to the direct save, 102 to 105 to the
     * save variants. READ_PHONE_STATE picks the payment by payOption, so payOption 2 calls
     * payHigh(2) and ends in state 3.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty permissions array is ignored, so nothing runs for a request that returned no
        // results.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (requestCode == 110) {
                        saveWithAd();
                    } else if (requestCode == 101) {
                        // The permission dialog layer is closed first so it does not stay on top
                        // while saveAndOpen leaves the screen.
                        if (saveLayer != null && saveLayer.isShow()) {
                            saveLayer.dismiss();
                        }
                        saveAndOpen();
                    } else if (requestCode == 102) {
                        saveFourFile();
                    } else if (requestCode == 103) {
                        saveFile();
                    } else if (requestCode == 104) {
                        saveSingleFile();
                        openSaveActivity();
                    } else if (requestCode == 105) {
                        saveSecondFile();
                        openSaveActivity();
                    }
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.READ_PHONE_STATE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (payOption == 0) {
                        payLow();
                    } else if (payOption == 1) {
                        payMid(1);
                    } else {
                        payHigh(payOption);
                    }

                } else {
                    Toast.makeText(this, "需要获取手机权限", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }

    /**
     * Saves only the decoded record image and records its path, with no frame captures. A path
     * that already exists ends the call with a toast. Type 1 shows the saved toast and other types
     * return silently. Request code 104 pairs it with openSaveActivity.
     */
    public final void saveSingleFile() {
        String filePath = historyImage.getSingleFilePath();
        String saveLocal = "";
        if (!TextUtils.isEmpty(filePath)) {
            File singleFile = new File(historyImage.getSingleFilePath());
            if (singleFile.exists()) {
                BitmapUtils.showToast(DownloadImageActivity.this, "已保存相册");
                return;
            }
            if (!singleFile.exists()) {
                try {
                    saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
                } catch (IOException e) {
                    e.printStackTrace();
                }
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type != 1) {
                return;
            }
        } else {
            try {
                saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (historyImage != null) {
                historyImage.setSingleFilePath(saveLocal);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
            }
            if (type != 1) {
                return;
            }
        }
        BitmapUtils.showToast(DownloadImageActivity.this, "形象照已保存至「系统相册」");
    }

    /**
     * Result 1003 from a started screen is passed on to this screen's caller, and this screen
     * closes. Other results keep it open; isClicking is cleared separately in onResume.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1003) {
            setResult(1003);
            finish();
        }
    }

    /**
     * Cancels the reward timeout so its onFinish cannot show a toast after the screen is gone.
     * Setting the dialog to null makes showLoading and dismissLoading do nothing afterwards.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        loadingDialog = null;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * Shows the dialog only when it is not already showing, so repeated calls display it once.
     */
    public final void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    public final void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /** The reward video of this screen was shown (its listener, RewardVideoListener, asks). */
    public static void setRewardShown(DownloadImageActivity activity, boolean shown) {
        activity.rewardPending = shown;
    }

    /**
     * Returns the flag that showRewardVideo sets to false before requesting the ad, and that
     * setRewardShown changes.
     */
    public static boolean isRewardShown(DownloadImageActivity activity) {
        return activity.rewardPending;
    }

    /** The timer that gives up waiting for the reward video. */
    public static CountDownTimer getLoadingTimer(DownloadImageActivity activity) {
        return activity.countDownTimer;
    }

    /** The reward video came: the loading dialog goes. */
    public static void onRewardLoaded(DownloadImageActivity activity) {
        activity.dismissLoading();
    }

    /**
     * Removes from backgroundList the entry titled with the record's color and returns its mipmap
     * id, or bg_subai when nothing matches. The loop keeps going after a removal, so with several
     * matches the last one visited supplies the color.
     */
    public final int takeColorFromList() {
        int colorId = R.mipmap.bg_subai;
        for (int i = 0; i < backgroundList.size(); i++) {
            if (backgroundList.get(i).getTitle().equals(historyImage.getBackgroundColor())) {
                colorId = backgroundList.get(i).getColor();
                backgroundList.remove(i);
            }
        }
        return colorId;
    }

    /**
     * Same search-and-remove as takeColorFromList, applied to previewList. It is used for its
     * removal when the record's color is one of the first five.
     */
    public final int takeColorFromPreview() {
        int colorId = R.mipmap.bg_subai;
        for (int i = 0; i < previewList.size(); i++) {
            if (previewList.get(i).getTitle().equals(historyImage.getBackgroundColor())) {
                colorId = previewList.get(i).getColor();
                previewList.remove(i);
            }
        }
        return colorId;
    }

    /**
     * Returns the backgroundList entry whose title matches the record's color, the last one
     * visited if several match, or null if none do. Nothing is removed.
     */
    public final BackgroundBean findSelectedBackground() {
        BackgroundBean bean = null;
        for (int i = 0; i < backgroundList.size(); i++) {
            if (backgroundList.get(i).getTitle().equals(historyImage.getBackgroundColor())) {
                bean = backgroundList.get(i);
            }
        }
        return bean;
    }

    /**
     * Payment callback for the single purchase. It stores buy state 1, hides the purchase views
     * and logs, then saves through saveAndOpen, which leaves the screen unless both files already
     * exist.
     */
    public final void completeLowPayment() {
        historyImage.setSingleBuy(1);
        historyImage.save();
        csl_vip_save.setVisibility(View.GONE);
        iv_single_maker.setVisibility(View.GONE);
        iv_single_marker.setVisibility(View.GONE);
        tv_back_to_main.clearAnimation();
        tv_back_to_main.setVisibility(View.GONE);
        tv_save_certificate.setText("保存电子照");
        iv_ad.setVisibility(View.GONE);
        ll_click_down.setVisibility(View.GONE);
        ll_specification.setVisibility(View.VISIBLE);
        BitmapUtils.logEvent(this, "image_pay_low_buy");
        BitmapUtils.logEvent(this, "012_.2.0.0_paid12");
        if (openWay == 1) {
            BitmapUtils.logEvent(this, "023_.2.0.0_paid13");
        }
        saveAndOpen();
    }

    /**
     * Shows the loading dialog, starts a four-second timeout, clears rewardPending, logs, and
     * requests a reward video ad. The callback and rewardType travel inside a new
     * RewardVideoListener; the timeout and onRewardLoaded both close the dialog.
     */
    public final void showRewardVideo(RewardCallback callback, int rewardType) {
        showLoading();
        // Counts down four seconds in one-second ticks, which are only logged. If the ad has not
        // closed the dialog by the end, onFinish closes it and shows a retry toast.
        countDownTimer = new CountDownTimer(4000, 1000) {
            @Override
            public void onTick(long l) {
                Log.e("1910", "l: " + l / 1000);
            }

            @Override
            public void onFinish() {
                dismissLoading();
                Toast.makeText(DownloadImageActivity.this, getString(R.string.try_again), Toast.LENGTH_SHORT).show();
            }
        }.start();
        rewardPending = false;
        // The entry-source event is logged only when App.entrySource is not "none".
        if (!App.entrySource.equals("none")) {
            BitmapUtils.logEvent(this, "002-2.0.1-new2", App.entrySource, "拉取激励");
        }
        BitmapUtils.logEvent(this, "010-2.0.1-ad4");
        // The ad server and the adJson configuration come from BFYConfig; adJson falls back to an
        // empty string.
        BFYAdMethod.showRewardVideoAd(this, true, BFYConfig.getAdServer(), BFYConfig.getOtherParamsForKey("adJson", ""),
                new RewardVideoListener(this, rewardType, callback));
    }

    /**
     * Requires a network connection before requesting the ad. The callback mirrors
     * completeLowPayment: buy state 1, purchase views hidden, then saveAndOpen. Reward type 2 is
     * passed with it.
     */
    public final void saveWithAd() {
        if (!NetworkUtils.isConnected()) {
            ToastUtils.showShort("网络异常，请重试");
            return;
        }
        BitmapUtils.logEvent(this, "click_free_to_save");
        showRewardVideo(() -> {
            BitmapUtils.logEvent(this, "020_.2.0.0_ad9");
            historyImage.setSingleBuy(1);
            historyImage.save();
            csl_vip_save.setVisibility(View.GONE);
            iv_single_maker.setVisibility(View.GONE);
            iv_single_marker.setVisibility(View.GONE);
            tv_back_to_main.clearAnimation();
            tv_back_to_main.setVisibility(View.GONE);
            tv_save_certificate.setText("保存电子照");
            iv_ad.setVisibility(View.GONE);
            ll_click_down.setVisibility(View.GONE);
            ll_specification.setVisibility(View.VISIBLE);

            saveAndOpen();
        }, 2);
    }

    /**
     * Returns result 1001, hands foregroundBytes over through AppState and the pixel size through
     * extras, starts DownloadSaveActivity and closes this screen. It does not save anything
     * itself.
     */
    public final void openSaveActivity() {
        setResult(1001);
        Intent intent = new Intent(this, DownloadSaveActivity.class);
        AppState.foregroundBytes = foregroundBytes;
        if (historyImage != null) {
            intent.putExtra("pixelWidth", historyImage.getPixelWidth());
            intent.putExtra("pixelHeight", historyImage.getPixelHeight());
        }
        startActivity(intent);
        finish();
    }

    /**
     * Makes sure both the record image and the main print sheet are saved and recorded, then moves
     * to DownloadSaveActivity. If both recorded files already exist, it only shows a toast and
     * stays.
     */
    public final void saveAndOpen() {
        if (!TextUtils.isEmpty(historyImage.getSingleFilePath())) {
            File singleFile = new File(historyImage.getSingleFilePath());
            File unlimitedFile = new File(historyImage.getUnlimitedFilePath());
            // Both files present means there is nothing to write: the toast shows and the screen
            // stays open.
            if (singleFile.exists() && unlimitedFile.exists()) {
                BitmapUtils.showToast(DownloadImageActivity.this, "已保存相册");
            } else {
                // Only the missing file is written again; an existing single image or print sheet
                // is kept as it is.
                if (!singleFile.exists()) {
                    String saveLocal = "";
                    try {
                        saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    historyImage.setSingleFilePath(saveLocal);
                    historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
                }
                if (!unlimitedFile.exists()) {
                    String printFilePath = saveMainPrint();
                    historyImage.setUnlimitedFilePath(printFilePath);
                    historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
                }
                // VIP users are marked as single-purchase (state 1) whenever this path writes
                // files.
                if (BitmapUtils.isVip()) {
                    historyImage.setSingleBuy(1);
                    historyImage.save();
                }
                setResult(1001);
                Intent intent = new Intent(this, DownloadSaveActivity.class);
                AppState.foregroundBytes = foregroundBytes;
                if (historyImage != null) {
                    intent.putExtra("pixelWidth", historyImage.getPixelWidth());
                    intent.putExtra("pixelHeight", historyImage.getPixelHeight());
                }
                startActivity(intent);
                finish();
            }
        } else {
            String printFilePath = "";
            String saveLocal = "";
            // saveMainPrint handles its own IOException, so only the image save can throw here. If
            // it does, printFilePath is still kept and saveLocal stays empty.
            try {
                printFilePath = saveMainPrint();
                saveLocal = BitmapUtils.saveBitmap(DownloadImageActivity.this, BitmapFactory.decodeByteArray(bitmap, 0, bitmap.length), historyImage.getPixelWidth(), historyImage.getPixelHeight());
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (historyImage != null) {
                historyImage.setSingleFilePath(saveLocal);
                historyImage.setUnlimitedFilePath(printFilePath);
                historyImage.updateAll("currentTime=?", historyImage.getCurrentTime());
                if (BitmapUtils.isVip()) {
                    historyImage.setSingleBuy(1);
                    historyImage.save();
                }
            }
            setResult(1001);
            // The first-save analytics event carries fromSource and the stored mTitle_temp
            // preference.
            BitmapUtils.logEvent(this, "065-2.0.1-function50", fromSource, PrefsUtils.getString("mTitle_temp", ""));
            Intent intent = new Intent(this, DownloadSaveActivity.class);
            AppState.foregroundBytes = foregroundBytes;
            if (historyImage != null) {
                intent.putExtra("pixelWidth", historyImage.getPixelWidth());
                intent.putExtra("pixelHeight", historyImage.getPixelHeight());
            }
            startActivity(intent);
            finish();
        }
    }

    /**
     * Clears the tap guard each time the screen becomes visible, including on return from
     * ImageDetailActivity.
     */
    @Override
    public void onResume() {
        super.onResume();
        isClicking = false;
    }

    /**
     * Logs, then checks storage permission. Without it the dialog's confirm requests it with code
     * 110, and the grant runs saveWithAd; with it, saveWithAd runs at once.
     */
    public final void requestSavePermission() {
        BitmapUtils.logEvent(this, "017_.2.0.0_ad6");
        if (ContextCompat.checkSelfPermission(DownloadImageActivity.this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.showPermissionDialog(this, 6, new PermissionCallback() {
                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(DownloadImageActivity.this,
                            new String[]{"android.permission.WRITE_EXTERNAL_STORAGE",
                                    "android.permission.READ_EXTERNAL_STORAGE"}, 110);
                }

                @Override
                public void onCancel() {
                    Toast.makeText(DownloadImageActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            });
        } else {
            saveWithAd();
        }
    }
}
