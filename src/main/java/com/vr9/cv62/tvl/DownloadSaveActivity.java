/*
 * Shows the finished photo, with its foreground on the current background, plus a non-scrolling
 * two-column grid of the other background colours. Tapping a colour first shows a reward ad; after
 * it, the colour is painted behind the foreground, cl_bitmap is captured, and the bitmap is saved
 * to the album on a worker thread. initView takes the foreground bytes from AppState and the pixel
 * size from the intent, then calls loadColorOptions, which filters out the current colour and
 * builds the grid. A print entry driven by the remote "Photo_Printing" config is shown or hidden
 * before the grid is set up.
 */
package com.vr9.cv62.tvl;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.adapter.PhotoSaveAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.callback.PrintItemClickListener;
import com.vr9.cv62.tvl.callback.RewardCallback;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.SaveCallback;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

public class DownloadSaveActivity extends BaseActivity {
    @BindView(R.id.iv_image)
    public ImageView iv_image;
    @BindView(R.id.image_recyclerview)
    public RecyclerView image_recyclerview;//选择给照背景色
    @BindView(R.id.iv_foreground)
    public ImageView iv_foreground;//前景
    @BindView(R.id.iv_color)
    public ImageView iv_color;//背景
    @BindView(R.id.scrollerView)
    public ScrollView scrollerView;
    @BindView(R.id.iv_dialog_back)
    public ImageView iv_dialog_back;
    @BindView(R.id.iv_notch)
    public ImageView iv_notch;
    @BindView(R.id.cl_bitmap)
    public ConstraintLayout cl_bitmap;

    @BindView(R.id.iv_vip_print)
    public ImageView iv_vip_print;

    @BindView(R.id.iv_image_background)
    public ImageView iv_image_background;

    @BindView(R.id.csl_print)
    public ConstraintLayout csl_print;

    /**
     * Pixel size from the intent extras, or 0 when they are absent; it sizes cl_bitmap and is
     * passed to saveBitmap.
     */
    public int bitmapWidth, bitmapHeight;
    /**
     * Read from AppState.printImageBytes; unlike foregroundBytes, the static copy is left in
     * place.
     */
    public byte[] vipPrintBytes;
    public byte[] foregroundBytes;
    /**
     * Name of the current background, read from prefs with a default of "标准蓝", and matched exactly
     * against colorNames.
     */
    public String colorName = "";
    /**
     * colorNames and backgroundResIds are parallel arrays of 20 entries each, so name i goes with
     * background resource i.
     */
    public String[] colorNames = new String[]{"标准蓝", "标准白", "标准红", "标准蓝白", "标准灰白", "素白", "润黄", "碳灰", "海蓝", "冷灰", "雅红", "纯蓝", "焦黑", "奢绿", "冷紫", "粉夏", "甜橙", "茶绿", "奶黄", "樱紫"};
    public int[] backgroundResIds = {R.mipmap.bg_blue, R.mipmap.bg_white, R.mipmap.bg_red, R.mipmap.bg_gradient, R.mipmap.bg_gray, R.mipmap.bg_subai, R.mipmap.bg_runhuang, R.mipmap.bg_tanhui, R.mipmap.bg_hailan, R.mipmap.bg_lenghui, R.mipmap.bg_yahong, R.mipmap.bg_chunlan, R.mipmap.bg_jiaohei, R.mipmap.bg_shelv, R.mipmap.bg_lengzi, R.mipmap.bg_fenxia, R.mipmap.bg_tianceng, R.mipmap.bg_tea, R.mipmap.bg_naihuang, R.mipmap.bg_yinzi};
    /**
     * Filtered copies of the parallel arrays without the current colour; adapter positions index
     * into these lists.
     */
    public ArrayList<Integer> backgroundResList = new ArrayList<>();
    public ArrayList<String> colorNameList = new ArrayList<>();//当前选中不操作
    public PhotoSaveAdapter photoAdapter;
    /**
     * Index of the current colour in the full arrays; it stays 0 if colorName matches no entry.
     */
    public int selectedIndex = 0;//当前选中的颜色


    /**
     * With selectedIndex 6 and position 4, the second branch applies and the result is the first
     * category. With selectedIndex 2 and position 4, the first branch applies and the result is
     * the second.
     */
    public final String getCategory(int position) {
        //列表已去掉当前颜色，分类边界随之偏移
        if (position >= selectedIndex) {
            // From the current colour onward, filtered position p stands for full index p+1, so
            // the full-array bounds 5, 10 and 15 become 4, 9 and 14.
            if (position < 4) {
                return "证件常用";
            } else if (position < 9) {
                return "专业形象";
            } else if (position < 14) {
                return "轻奢正装";
            } else {
                return "时尚潮流";
            }
        } else {
            // Before the current colour, positions equal full indices, so the full-array bounds
            // apply unchanged: indices 0-4, 5-9, 10-14 and 15-19.
            if (position < 5) {
                return "证件常用";
            } else if (position < 10) {
                return "专业形象";
            } else if (position < 15) {
                return "轻奢正装";
            } else {
                return "时尚潮流";
            }
        }
    }


    /**
     * Run at most once per instance, since the lists are only appended to; for example, colorName
     * "标准红" leaves 19 entries and sets selectedIndex to 2.
     */
    public final void loadColorOptions() {
        Log.e("asfa", "w= " + bitmapWidth);
        Log.e("asfa", "h= " + bitmapHeight);
        Log.e("asfa", "colorName= " + colorName);
        for (int i = 0; i < backgroundResIds.length; i++) {
            if (!colorName.equals(colorNames[i])) {
                backgroundResList.add(backgroundResIds[i]);
                colorNameList.add(colorNames[i]);
            } else {
                selectedIndex = i;
            }
        }
        setupRecyclerView();
    }


    /**
     * LoadingDialog is shown here and dismissed by whichever success or failure path finishes the
     * save.
     */
    public final void saveToAlbum(Bitmap bitmap, int position) {
        LoadingDialog.show(this, "正在存入相册");
        try {
            new ImageSaver(this).save(bitmap, new SaveCallback() {
                @Override
                public void onSaved() {
                    // onSaved is called on ImageSaver's worker thread, so the dialog, toast and
                    // adapter updates are posted back to the UI thread.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The activity may have finished while the file was being written;
                            // then the UI updates are skipped.
                            if (isFinishing()) {
                                return;
                            }
                            BitmapUtils.showToast(DownloadSaveActivity.this, "成功保存至相册");
                            LoadingDialog.dismiss();
                            // position is the index in the filtered list, the same one the grid
                            // reported in onItemClick.
                            photoAdapter.markSelected(position);
                            photoAdapter.notifyDataSetChanged();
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
                    BitmapUtils.showToast(DownloadSaveActivity.this, "存入相册失败");
                }
            });
        }
    }


    public final void setupRecyclerView() {
        // Each cell is half of the screen width minus 100dp, in the 137:171 ratio plus 74dp. On a
        // 1080px screen at 3x density: width (1080-300)/2 = 390, height 390*171/137 = 486 + 222 =
        // 708.
        int width = (BitmapUtils.getScreenWidth(this) - SizeUtils.dp2px(100.0F)) / 2;
        int height = width * 171 / 137 + SizeUtils.dp2px(74.0F);
        // One row per two items, rounded up, plus 40dp; with 19 items that gives 10 rows, so
        // 10*708 + 120 = 7200px.
        int faHeight = (backgroundResList.size() + 1) / 2 * height + SizeUtils.dp2px(40.0F);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) image_recyclerview.getLayoutParams();
        layoutParams.height = faHeight;
        image_recyclerview.setLayoutParams(layoutParams);
        // Vertical scrolling is off because the grid is given its full height and scrolls as part
        // of scrollerView.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, RecyclerView.VERTICAL) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        photoAdapter = new PhotoSaveAdapter(this, foregroundBytes, backgroundResList, new PrintItemClickListener() {
            @Override
            public void onItemClick(int position) {
                Log.e("safaf", "pos= " + position);
                BitmapUtils.logEvent(DownloadSaveActivity.this, "067-2.0.1-function52");
                BitmapUtils.logEvent(DownloadSaveActivity.this, "068-2.0.1-function53", "type", getCategory(position));
                BitmapUtils.logEvent(DownloadSaveActivity.this, "017-3.0.0-function2");
                AdHelper.showRewardAd(DownloadSaveActivity.this, true, new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        // The reward callback may arrive after the bound views are gone; then
                        // nothing is captured.
                        if (iv_color == null) {
                            return;
                        }
                        BitmapUtils.logEvent(DownloadSaveActivity.this, "018-3.0.0-function3");
                        // The background must be set before view2Bitmap, so the captured bitmap
                        // includes the chosen colour behind the foreground.
                        iv_color.setBackgroundResource(backgroundResList.get(position));
                        Bitmap bitmap = ImageUtils.view2Bitmap(cl_bitmap);
                        saveToAlbum(bitmap, position);
                    }
                }, 1139);
            }
        });
        image_recyclerview.setLayoutManager(layoutManager);
        image_recyclerview.setAdapter(photoAdapter);
    }

    /**
     * Uses the same config test as setupPrintEntry; it loads the image saved at the prefs path
     * when that file exists, and the default print icon otherwise.
     */
    public final void loadHomePrintImage() {
        String data = BFYConfig.getOtherParamsForKey("Photo_Printing", "");
        if (!BFYMethod.isReviewState() && BFYMethod.isShowAdState() && BitmapUtils.getJsonValue("open", data).equals("on")) {
            BitmapUtils.getJsonValue("pngUrl", data);
            if (new File(PrefsUtils.getString("home_print_image", "")).exists()) {
                Glide.with(this).load(PrefsUtils.getString("home_print_image", "")).centerCrop().timeout(6000).into(iv_image);
            } else {
                Glide.with(this).load(R.mipmap.icon_print_default).timeout(6000).into(iv_image);
            }
        }
    }


    public final void setupPrintEntry() {
        String data = BFYConfig.getOtherParamsForKey("Photo_Printing", "");
        // The print entry appears only when not in review state, ads are allowed and the config's
        // "open" value is "on"; otherwise it is hidden.
        if (!BFYMethod.isReviewState() && BFYMethod.isShowAdState() && BitmapUtils.getJsonValue("open", data).equals("on")) {
            csl_print.setVisibility(View.VISIBLE);
            csl_print.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps flagged by isFastClick are ignored, so the ad is not requested twice.
                    if (isFastClick()) {
                        return;
                    }
                    BitmapUtils.logEvent(DownloadSaveActivity.this, "084-2.1.0-function69", "type", "印鸽");
                    BitmapUtils.logEvent(DownloadSaveActivity.this, "080-2.1.0-function65", "type", PrefsUtils.getString("home_print_image", "").equals("") ? "通用图片版" : "制作成功图片版");
                    AdHelper.showRewardAd(DownloadSaveActivity.this, true, () -> {
                        BitmapUtils.logEvent(DownloadSaveActivity.this, "082-2.1.0-function67", "type", PrefsUtils.getString("home_print_image", "").equals("") ? "通用图片版" : "制作成功图片版");
                        BitmapUtils.logEvent(DownloadSaveActivity.this, "066-2.0.1-function51");
                        // The config is read again at click time, so the launched url reflects the
                        // config when the ad completes.
                        String data = BFYConfig.getOtherParamsForKey("Photo_Printing", "");
                        String url = BitmapUtils.getJsonValue("url", data);
                        UrlActivity.launch(DownloadSaveActivity.this, url);
                    }, 210);
                }
            });
            String imageUrl = BitmapUtils.getJsonValue("pngUrl", data);
            Glide.with(this).load(imageUrl).timeout(6000).into(iv_image_background);
            // With no saved image path, the default icon is loaded directly; otherwise
            // loadHomePrintImage picks between the file and the default.
            if (PrefsUtils.getString("home_print_image", "").equals("")) {
                Glide.with(this).load(R.mipmap.icon_print_default).timeout(6000).into(iv_image);
            } else {
                loadHomePrintImage();
            }
        } else {
            csl_print.setVisibility(View.GONE);
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_download_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        BitmapUtils.logEvent(this, "085-2.1.0-function70", "type", "证件照");
        BitmapUtils.logEvent(this, "064-2.0.1-function49", PrefsUtils.getString("saveType", ""), PrefsUtils.getString("mTitle_temp", ""));
        setStatusHeight(iv_notch);
        getSwipeBackLayout().setEnableGesture(false);

        setupPrintEntry();

        iv_dialog_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                postEventBus(16);
                finish();
            }
        });
        if (getIntent() != null) {
            // The static hand-off is cleared right after reading, so a later read of
            // AppState.foregroundBytes gets null.
            foregroundBytes = AppState.foregroundBytes;
            AppState.foregroundBytes = null;

            bitmapWidth = getIntent().getIntExtra("pixelWidth", 0);
            bitmapHeight = getIntent().getIntExtra("pixelHeight", 0);
            colorName = PrefsUtils.getString("colorName", "标准蓝");
            // Without foreground bytes or a positive width, the grid is never built and
            // photoAdapter stays null.
            if (foregroundBytes != null && bitmapWidth > 0) {
                Glide.with(this).load(foregroundBytes).into(iv_foreground);//前景
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_bitmap.getLayoutParams();
                // cl_bitmap is set to the exact pixel size so the later view2Bitmap capture comes
                // out at that size.
                layoutParams.width = bitmapWidth;
                layoutParams.height = bitmapHeight;
                cl_bitmap.setLayoutParams(layoutParams);
                loadColorOptions();
                BitmapUtils.logEvent(this, "016-3.0.0-function1");
            }
            vipPrintBytes = AppState.printImageBytes;
            if (vipPrintBytes != null) {
                Glide.with(this).load(vipPrintBytes).into(iv_vip_print);
            }
        }
        // Scrolls back to the top one second after setup, unless the activity is already
        // finishing.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isFinishing()) {
                    return;
                }
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        scrollerView.scrollTo(0, 0);
                    }
                });
            }
        }, 1000);
    }


    /**
     * The context argument is ignored; saving uses the outer activity and its bitmapWidth and
     * bitmapHeight.
     */
    public class ImageSaver {
        public ImageSaver(Context context) {
        }

        /**
         * Returns right away; the write runs on a new thread, and callback.onSaved is called on
         * that thread only after saveBitmap returns without an IOException.
         */
        public void save(final Bitmap bitmap, SaveCallback callback) throws ParseException {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        BitmapUtils.saveBitmap(DownloadSaveActivity.this, bitmap, bitmapWidth, bitmapHeight);
                        callback.onSaved();
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On an IOException, onSaved is not called, so the dialog is dismissed and
                        // the failure toast shown here instead.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                LoadingDialog.dismiss();
                                BitmapUtils.showToast(DownloadSaveActivity.this, "存入相册失败");
                            }
                        });
                    }
                }
            }).start();
        }


    }
}
