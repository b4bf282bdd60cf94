package com.vr9.cv62.tvl;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import lib.idphoto.app.core.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.FileUtil;
import com.vr9.cv62.tvl.view.DialogUtil;
import com.vr9.cv62.tvl.view.WaitingDialog;
import com.bumptech.glide.Glide;
import java.io.IOException;
import java.util.Collections;
import java.util.List;

import org.litepal.LitePal;

public class DownloadActivity extends BaseActivity {
    @BindView(R.id.ll_specification)
    public LinearLayout ll_specification;
    @BindView(R.id.ll_vip_one)
    public LinearLayout ll_vip_one;

    @BindView(R.id.ll_click_down)
    public LinearLayout ll_click_down;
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



    public CountDownTimer countDownTimer;

    public WaitingDialog bgTask;
   @BindView(R.id.iv_download_back)
    public ImageView iv_download_back;
    @BindView(R.id.iv_download_home)
    public TextView iv_download_home;
    @BindView(R.id.iv_single_photo)
    public ImageView iv_single_photo;
    @BindView(R.id.rc_photo)
    public RecyclerView rc_photo;
    @BindView(R.id.csl_vip_save)
    public LinearLayout csl_vip_save;
    @BindView(R.id.iv_single_maker)
    public ImageView iv_single_maker;
    @BindView(R.id.iv_single_marker)
    public ImageView iv_single_marker;
    @BindView(R.id.iv_print_marker)
    public ImageView iv_print_marker;
    public HistoryInfo historyInfo;
public PhotoAdapter adapter;
public IDPhoto idPhoto;
    @Override
    public void initView(Bundle savedInstanceState) {
        // The navigation buttons start disabled, and nothing in this class enables them again.
        tv_back_to_main.setEnabled(false);
        iv_download_home.setEnabled(false);
        iv_download_back.setEnabled(false);
        // type 0 means the photo was just exported and its HistoryInfo arrives in the intent. Any
        // other value means it is opened from history and looked up by time.
        position = getIntent().getIntExtra("type", 0);
        bgTask = DialogUtil.createLoadingDialog(this, "loading...");
        // The loading text depends on the entry path: exporting for type 0, loading for anything
        // else.
        showLoadingDialog(position == 0 ? "证件照导出中..." : "照片正在加载...", 1);
        AppState.pageFlag = 1;
        addScaleTouch(tv_back_to_main);
        String time = getIntent().getStringExtra("time");
        // The value from openWay is stored in counter, which this class does not read again.
        counter = getIntent().getIntExtra("openWay", 0);
        if (position == 0) {
            tv_back_to_main.setVisibility(View.VISIBLE);
            iv_download_home.setVisibility(View.VISIBLE);
            iv_download_back.setVisibility(View.GONE);
            historyInfo = (HistoryInfo) getIntent().getSerializableExtra("historyBean");
        } else {
            tv_back_to_main.setVisibility(View.GONE);
            iv_download_home.setVisibility(View.GONE);
            iv_download_back.setVisibility(View.VISIBLE);
            // If no row matches the time, historyInfo stays null and the whole photo setup below
            // is skipped.
            List<HistoryInfo> historyInfoList = LitePal.where("currentTime=?", time).find(HistoryInfo.class);
            if (historyInfoList.size() != 0) {
                historyInfo = historyInfoList.get(0);
            }
        }

        // setFlags replaces all paint flags with strike-through, so flags already set on these
        // paints, such as anti-aliasing, are dropped.
        tv_price_origin_one.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_two.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        tv_price_origin_three.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        // Prices come from remote config keys, and the literal is the fallback when a key is
        // missing. The price_high fallback must match the one used for the save button text below.
        tv_price_three.setText("¥" + BFYConfig.getOtherParamsForKey("price_high", "29.8"));
        tv_price_origin_three.setText("¥" + BFYConfig.getOtherParamsForKey("origin_high", "158"));
        tv_price_two.setText("¥" + BFYConfig.getOtherParamsForKey("money", "9.9"));
        tv_price_origin_two.setText("¥" + BFYConfig.getOtherParamsForKey("original_price", "68"));
        tv_price_one.setText("¥" + BFYConfig.getOtherParamsForKey("oneMoney", "2.8"));
        tv_price_origin_one.setText("¥" + BFYConfig.getOtherParamsForKey("oneOriginalPrice", "16"));

        tv_save_certificate.setText("付款" + BFYConfig.getOtherParamsForKey("price_high", "29.8") + "元保存电子照");
        //获取证件照
        List<IDPhoto> idPhotos = LitePal.where("currentTime=?", time).find(IDPhoto.class);
        if (idPhotos.size() != 0) {
            idPhoto = idPhotos.get(0);
            try {
                // A failed read is only logged. The code then carries on with whatever photoBytes
                // already held.
                photoBytes = FileUtil.readFileBytes(idPhoto.getFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        if (historyInfo != null) {
            try {
                // photoBytes2 is the history image shown in the single view and passed to the
                // adapter. A failed read is only logged here too.
                photoBytes2 = FileUtil.readFileBytes(historyInfo.getFilePath());
            } catch (IOException e) {
                e.printStackTrace();
            }

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) iv_single_photo.getLayoutParams();
                // dimensionRatio takes a "W:H" string, so 295 by 413 pixels gives "295:413" and
                // the view keeps the photo's shape at any width.
                layoutParams.dimensionRatio = historyInfo.getPixelWidth() + ":" + historyInfo.getPixelHeight();
                iv_single_photo.setLayoutParams(layoutParams);
                Glide.with(this).load(photoBytes2).into(iv_single_photo);


            // The list build, adapter creation and RecyclerView setup run one second after
            // initView, while the title, sizes, ratios and the 20 preview images below are set at
            // once. Anything added here that needs the adapter or background lists must also wait
            // for this callback.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    reloadPhotos();
                    // Indexes 0 to 19 map to fixed colours. Entries 5 and 10 both start selected,
                    // so two items in this list carry the selected flag.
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
                        normalBackgrounds.add(backgroundBean1);
                    }


                    //已选背景色是否为标准色
                    if (!historyInfo.getBackgroundColor().equals("标准蓝") && !historyInfo.getBackgroundColor().equals("标准白") && !historyInfo.getBackgroundColor().equals("标准红") && !historyInfo.getBackgroundColor().equals("标准蓝白") && !historyInfo.getBackgroundColor().equals("标准灰白")) {
                        //历史选择
                        singleBackgrounds.add(selectedBackground);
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
                            singleBackgrounds.add(backgroundBean2);

                        }
                    } else {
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
                            singleBackgrounds.add(backgroundBean2);
                        }
                        // historyColor is built here but never added to any list, so setting its
                        // fields changes nothing that is shown.
                        BackgroundBean historyColor = new BackgroundBean();
                        historyColor.setSelect(false);
                        historyColor.setTitle("标准蓝");
                        historyColor.setColor(photoCount);
                        //将历史选择放到首位
                        Collections.reverse(singleBackgrounds);
                        singleBackgrounds.add(selectedBackground);
                        Collections.reverse(singleBackgrounds);
                    }


                    BackgroundBean selectColor = new BackgroundBean();
                    selectColor.setSelect(false);
                    selectColor.setTitle("素白");
                    selectColor.setColor(selectedIndex);
                    // The same reverse, append, reverse trick puts selectColor at index 0, so
                    // normalBackgrounds grows from 20 to 21 entries and every original index
                    // shifts by one.
                    Collections.reverse(normalBackgrounds);
                    normalBackgrounds.add(selectColor);
                    Collections.reverse(normalBackgrounds);


                    // isSingleBuy picks the layout. 1 hides the list and shows the single-purchase
                    // panel. 2 shows the list over the single backgrounds with layoutType 1. 3
                    // hides the single photo and shows the list over the normal backgrounds with
                    // layoutType 2. Any other value keeps the paid-save view with its markers.
                    if (historyInfo.isSingleBuy() == 1) {
                        isSingle = true;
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
                        isSingle = true;
                        csl_vip_save.setVisibility(View.GONE);
                        ll_vip_one.setVisibility(View.INVISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        rc_photo.setVisibility(View.VISIBLE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        layoutType = 1;
                            unlimitedBackgrounds = singleBackgrounds;
                    } else if (historyInfo.isSingleBuy() == 3) {
                        isSingle = true;
                        csl_vip_save.setVisibility(View.GONE);
                        iv_single_photo.setVisibility(View.INVISIBLE);
                        iv_single_maker.setVisibility(View.GONE);
                        iv_single_marker.setVisibility(View.GONE);
                        iv_print_marker.setVisibility(View.GONE);
                        rc_photo.setVisibility(View.VISIBLE);
                        tv_save_certificate.setText("保存电子照");
                        ll_click_down.setVisibility(View.GONE);
                        ll_specification.setVisibility(View.VISIBLE);
                        layoutType = 2;
                        unlimitedBackgrounds = normalBackgrounds;
                    } else {
                        isSingle = false;
                        unlimitedBackgrounds = normalBackgrounds;

                        iv_single_maker.setVisibility(View.VISIBLE);
                        iv_single_marker.setVisibility(View.VISIBLE);
                        iv_print_marker.setVisibility(View.VISIBLE);
                    }

                    // This check runs after the isSingleBuy branches and overrides their
                    // visibility and isSingle settings. It does not change layoutType or
                    // unlimitedBackgrounds.
                    if (BitmapUtils.isVip()) {
                        isSingle = true;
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

                    adapter = new PhotoAdapter(DownloadActivity.this, unlimitedBackgrounds, new ItemClickListener() {
                        @Override
                        public void onButtonClick(int position) {

                        }

                        @Override
                        public void onItemClick(int position) {
                            // isDownloading blocks a second tap from opening a second
                            // ImageDetailActivity. Nothing in this class sets it back to false, so
                            // the flag has to be cleared when the opened screen returns.
                            if (isDownloading) {
                                return;
                            }
                            isDownloading = true;
                            // Only layoutTypes 1 and 2 open a screen. With any other value a tap
                            // sets isDownloading and goes nowhere, so later taps are ignored too.
                            if (layoutType == 1){
                                //跳转到证件照
                                Intent intent = new Intent(DownloadActivity.this, ImageDetailActivity.class);
                                intent.putExtra("time", historyInfo.getCurrentTime());
                                intent.putExtra("historyBean", historyInfo);
                                intent.putExtra("title", "证件照");
                                intent.putExtra("position", position);
                                intent.putExtra("type", 1);
                                // layoutType 1 sends type 1 and layoutType 2 sends type 3. The
                                // position passed is the adapter index, which includes the history
                                // entry prepended at index 0.
                                startActivityForResult(intent, 0);
                            }else if (layoutType == 2){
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
                    }, photoBytes2, historyInfo.isSingleBuy(), historyInfo.getPixelWidth(), historyInfo.getPixelHeight());


                    layoutManager = new LinearLayoutManager(DownloadActivity.this);
                    layoutManager.setOrientation(RecyclerView.HORIZONTAL);
                    rc_photo.setLayoutManager(layoutManager);
                    rc_photo.setAdapter(adapter);
            }
            }, 1000);

            tv_title_left.setText(historyInfo.getTitle());
            tv_print_size.setText(historyInfo.getPrintWidth() + "x" + historyInfo.getPrintHeight() + "mm");
            tv_pixed_size.setText(historyInfo.getPixelWidth() + "x" + historyInfo.getPixelHeight() + "px");
            // The file size text is a fixed range and does not come from the actual file.
            tv_file_size.setText("60KB-200KB");

            //宽高比
            ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams) csl_photo_one.getLayoutParams();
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

            // Each preview decodes its own Bitmap from the same bytes, which makes 20 separate
            // decodes and 20 bitmaps in memory.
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
}
