/*
 * Edits a portrait that sits over a backdrop inside a frame. The user can move, pinch, rotate,
 * flip or replace it, pick a colour, scene or template backdrop, crop the frame, filter the image,
 * undo and redo, and save the framed area to the gallery. setupMbImage sizes the portrait and its
 * edit box, then centres both after the first layout pass. onViewClicked opens panels through
 * resetForPanel and applyScaleTo, confirms them by snapshotting with pushHistory before
 * committing, and cancels them with restoreSavedState. The committed selection lives in PrefsUtils
 * keys that snapshots read and restoreHistory writes back.
 */
package com.vr9.cv62.tvl.aiface;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.net.ParseException;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.Croparea.CropImageView;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeSeekBar;
import com.vr9.cv62.tvl.base.BaseActivity;

import app.editor.main.core.matting.adapter.BackgroundLeftAdapter;
import app.editor.main.core.matting.adapter.BackgroundRightAdapter;
import com.vr9.cv62.tvl.aiface.adapter.BeautyAdapter;
import app.editor.main.core.matting.adapter.MbAdapter;
import com.vr9.cv62.tvl.aiface.adapter.SizeAdapter;
import com.vr9.cv62.tvl.helper.common.DoneCallback;
import com.vr9.cv62.tvl.utils.FilterProcessor;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import app.editor.main.core.matting.model.MattingData;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.ColorPalette;
import com.vr9.cv62.tvl.aijigsaw.view.range.RangeChangeListener;
import com.blankj.utilcode.util.ImageUtils;
import f.t.a.d_2;
import com.vr9.cv62.tvl.utils.ViewPropUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.SizeUtils;

/**
 * 抠图编辑页：换背景、模板、裁切、滤镜，支持撤销/重做。
 */
public class MattingActivity extends BaseActivity {
    // ===== butterknife 绑定的 UI 视图 =====
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.cl_background)
    public ConstraintLayout cl_background;
    @BindView(R.id.cl_background_left)
    public ConstraintLayout cl_background_left;
    @BindView(R.id.cl_base)
    public ConstraintLayout cl_base;
    @BindView(R.id.cl_beauty)
    public ConstraintLayout cl_beauty;
    @BindView(R.id.cl_beauty_right)
    public ConstraintLayout cl_beauty_right;
    @BindView(R.id.cl_black_bottom)
    public ConstraintLayout cl_black_bottom;
    @BindView(R.id.cl_black_left)
    public ConstraintLayout cl_black_left;
    @BindView(R.id.cl_black_right)
    public ConstraintLayout cl_black_right;
    @BindView(R.id.cl_black_top)
    public ConstraintLayout cl_black_top;
    @BindView(R.id.cl_bottom)
    public ConstraintLayout cl_bottom;
    @BindView(R.id.cl_cut)
    public ConstraintLayout cl_cut;
    @BindView(R.id.cl_edit)
    public ConstraintLayout cl_edit;
    /**
     * Its measured height replaces screenHeight once the first layout pass has run, so the later
     * panel-fit checks and dragBaseY use this layout's height instead of the display metrics.
     */
    @BindView(R.id.cl_full)
    public ConstraintLayout cl_full;
    @BindView(R.id.cl_image)
    public ConstraintLayout cl_image;
    @BindView(R.id.cl_mat_guide_1)
    public ConstraintLayout cl_mat_guide_1;
    @BindView(R.id.cl_mat_guide_2)
    public ConstraintLayout cl_mat_guide_2;
    @BindView(R.id.cl_mb)
    public ConstraintLayout cl_mb;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    @BindView(R.id.cl_top)
    public ConstraintLayout cl_top;
    /**
     * Crop overlay, sized to the frame when the crop panel opens. Its crop rectangle supplies both
     * the new frame ratio and the point that moveBy recentres on.
     */
    @BindView(R.id.cropImage)
    public CropImageView cropImage;
    /**
     * Container that holds the portrait view. Its tag is set to iv so the drag listener can read
     * the image view back from the touched view. Drags, pinches and handle gestures change this
     * view's translation, scale and rotation, and cl_edit is kept 13 dp up and left of it.
     */
    @BindView(R.id.fl)
    public ConstraintLayout flEditImage;
    @BindView(R.id.flRoot)
    public ConstraintLayout flRoot;
    /**
     * Parent of the editable content, whose scale is changed by cropping. Drag distances and
     * handle sizes are divided by its scale to turn screen pixels into the child views' own units.
     */
    @BindView(R.id.flZone)
    public ConstraintLayout flZone;
    @BindView(R.id.iv)
    public ImageView iv;  // 主编辑图像 ImageView（用户照片显示区）
    /**
     * The three handle images are scaled by the inverse of the image scale and the zone scale.
     * This cancels the scaling of cl_edit, so they keep their on-screen size. ivBLeft flips the
     * image, ivBRight scales and rotates it, and ivLeft opens the photo picker.
     */
    @BindView(R.id.ivBLeft)
    public ImageView ivBLeft;
    @BindView(R.id.ivBRight)
    public ImageView ivBRight;
    @BindView(R.id.ivLeft)
    public ImageView ivLeft;
    @BindView(R.id.iv_back_left)
    public ImageView iv_back_left;
    @BindView(R.id.iv_back_right)
    public ImageView iv_back_right;
    @BindView(R.id.iv_background_left_first_select)
    public ImageView iv_background_left_first_select;
    @BindView(R.id.iv_beauty_test)
    public ImageView iv_beauty_test;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;  // 背景图 ImageView
    /**
     * Template overlay drawn over the portrait. It takes iv_bg's translation and, when
     * applyScaleTo runs, its size, so the overlay stays lined up with the template backdrop.
     */
    @BindView(R.id.iv_bg_foreground)
    public ImageView iv_bg_foreground;  // 模板前景覆盖图
    @BindView(R.id.iv_close)
    public ImageView iv_close;
    @BindView(R.id.iv_guide_finger)
    public ImageView iv_guide_finger;
    @BindView(R.id.iv_save)
    public ImageView iv_save;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.rl_background_left)
    public RecyclerView rl_background_left;
    @BindView(R.id.rl_background_right)
    public RecyclerView rl_background_right;
    @BindView(R.id.rl_beauty_left)
    public RecyclerView rl_beauty_left;
    @BindView(R.id.rl_mb)
    public RecyclerView rl_mb;
    @BindView(R.id.rl_size)
    public RecyclerView rl_size;
    @BindView(R.id.seek_bar_filter)
    public RangeSeekBar seek_bar_filter;
    @BindView(R.id.tv_background)
    public TextView tv_background;//换背景
    @BindView(R.id.tv_background_left)
    public TextView tv_background_left;
    @BindView(R.id.tv_background_right)
    public TextView tv_background_right;
    @BindView(R.id.tv_beauty)
    public TextView tv_beauty;
    @BindView(R.id.tv_beauty_left)
    public TextView tv_beauty_left;
    @BindView(R.id.tv_beauty_right)
    public TextView tv_beauty_right;
    @BindView(R.id.tv_cut)
    public TextView tv_cut;//裁剪按键
    @BindView(R.id.tv_edit_tips)
    public TextView tv_edit_tips;
    @BindView(R.id.tv_filter_num)
    public TextView tv_filter_num;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.tv_mb)
    public TextView tv_mb;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    /**
     * Watermark image. Saving hides it for backdrop saves and shows it for transparent saves only
     * when a watermark is requested.
     */
    @BindView(R.id.tv_water)
    public ImageView tv_water;
    @BindView(R.id.v_beauty_test)
    public View v_beauty_test;
    @BindView(R.id.v_z3)
    public View v_z3;

    /**
     * Chooses the resting height in resetForPanel: mode 1 centres the portrait above a 205 dp
     * panel, mode 2 above a 176 dp panel.
     */
    public int editMode;//1为换背景，2为模板
    /**
     * Set after the first layout pass when the top bar has a non-zero height. The backdrop and
     * template panels then use a negative bottomExtra, which cancels the content shrink (see
     * panelScale).
     */
    public boolean hasBlackTop;//顶部有黑边
    public boolean beautyHasBlackTop;//滤镜面板打开时顶部有黑边
    /**
     * Portrait view size in pixels. It starts from the prefs keys initWeight and initHeight (354 x
     * 810 when absent) and is overridden for preset people images.
     */
    public int ivWidth;
    public int ivHeight;
    /**
     * Starts as the display height and is replaced by cl_full's measured height after the first
     * layout pass.
     */
    public int screenHeight;
    public int screenWidth;
    /**
     * Screen position of the portrait's centre, which the rotate handle measures angles around. It
     * equals transX/transY plus the view's current translation, so it is rebuilt whenever either
     * one changes.
     */
    public float translatedX;
    public float translatedY;
    /**
     * Cleared when the frame already fits above the panel being opened. applyScaleTo then leaves
     * sizes alone and only relocates.
     */
    public boolean needScale = true;
    /**
     * Pixel correction to the open panel's height. It is zero, or negative when a top bar exists,
     * and the confirm and close handlers add it back when they grow the content again.
     */
    public int bottomExtra = 0;
    public int mbSelect;
    public boolean backgroundLeft;//是否选中左侧纯色背景
    public int bgSelectIndex;//背景下标
    /**
     * Screen point that moveBy treats as the reference after a crop: half the screen width, and
     * half the height left above the bottom bar (167 dp at start, 149 dp once laid out).
     */
    public int dragBaseX;//拖动基准x
    public int dragBaseY;//拖动基准Y
    public int[] flLocation;
    /**
     * Screen centre of flEditImage with its translation taken out; adding the translation gives
     * translatedX/translatedY. Relocation, new photos and history restores keep it current.
     */
    public int transX;
    public int transY;
    public int offsetY;
    /**
     * Zone scale recorded in snapshots. Crop confirm multiplies it and restoreHistory applies it.
     */
    public float zoneScale = 1.0F;
    /**
     * Backdrop translation as last set by moveBy or restoreHistory, stored in snapshots.
     */
    public float bgTranslateX = 0.0F;
    public float bgTranslateY = 0.0F;
    /**
     * Set when the image pixels change, by a flip or a new photo. Undo and redo then also write
     * transX, transY and imageBytes into the snapshot being left, and clear the flag.
     */
    public boolean transformChanged;
    public int bgWidth;
    public int bgHeight;
    /**
     * Time of the last accepted click. onViewClicked ignores clicks that come within 500 ms of it.
     */
    public long lastClickTime;

    /**
     * 手势交互模式：NONE = 未触摸，DOWN = 单指拖动，MOVE = 双指缩放或旋转。
     */
    public enum TouchMode {
        NONE,
        DOWN,
        MOVE
    }

    /**
     * Gesture state for flEditImage. onViewClicked ignores clicks unless it is NONE, and
     * ACTION_UP, ACTION_CANCEL and ACTION_POINTER_UP reset it.
     */
    public TouchMode touchMode;

    // ===== 换背景/模板资源数组 =====
    // backgroundResIds: 模板背景图
    public int[] backgroundResIds = {
            R.mipmap.touming_big,
            R.mipmap.icon_mb_bg_1,
            R.mipmap.icon_mb_bg_2,
            R.mipmap.icon_mb_bg_8,
            R.mipmap.icon_mb_bg_4,
            R.mipmap.icon_mb_bg_5,
            R.mipmap.icon_mb_bg_6,
            R.mipmap.icon_mb_bg_7,
            R.mipmap.icon_mb_bg_3,
            R.mipmap.icon_mb_bg_9,
    };
    // foregroundResIds: 模板前景图
    public int[] foregroundResIds = {
            R.mipmap.touming_big,
            R.mipmap.icon_mb_fore_1,
            R.mipmap.icon_mb_fore_2,
            R.mipmap.icon_mb_fore_8,
            R.mipmap.icon_mb_fore_4,
            R.mipmap.icon_mb_fore_5,
            R.mipmap.icon_mb_fore_6,
            R.mipmap.icon_mb_fore_7,
            R.mipmap.icon_mb_fore_3,
            R.mipmap.icon_mb_fore_9,
    };
    // peopleResIds: 模板人物图
    public int[] peopleResIds = {
            R.mipmap.touming_big,
            R.mipmap.icon_mb_people_1,
            R.mipmap.icon_mb_people_2,
            R.mipmap.icon_mb_people_8,
            R.mipmap.icon_mb_people_4,
            R.mipmap.icon_mb_people_2,
            R.mipmap.icon_mb_people_6,
            R.mipmap.icon_mb_people_7,
            R.mipmap.icon_mb_people_3,
            R.mipmap.icon_mb_people_9,
    };
    // sceneResIds: 右侧场景背景图
    public int[] sceneResIds = {
            R.mipmap.touming_big,
            R.mipmap.bg_sc1, R.mipmap.bg_sc2, R.mipmap.bg_sc3, R.mipmap.bg_sc4, R.mipmap.bg_sc5,
            R.mipmap.bg_sc6, R.mipmap.bg_sc7, R.mipmap.bg_sc8, R.mipmap.bg_sc9, R.mipmap.bg_sc10,
            R.mipmap.bg_sc11, R.mipmap.bg_sc12, R.mipmap.bg_sc13, R.mipmap.bg_sc14, R.mipmap.bg_sc15,
    };

    public BackgroundLeftAdapter backgroundLeftAdapter;
    public BackgroundRightAdapter backgroundRightAdapter;
    public SizeAdapter sizeAdapter;
    public MbAdapter mbAdapter;
    public BeautyAdapter beautyAdapter;
    /**
     * Finger distance at the previous pinch step. Each pinch step multiplies the scale by the new
     * distance divided by this one.
     */
    public float prevDistance = 1.0F;
    public ParticleSmasher particleSmasher;
    /**
     * Loading dialog built by showLoading. The save callbacks dismiss it when it is showing.
     */
    public AnyLayer loadingLayer;

    /**
     * Factor that portrait and backdrop sizes and translations are multiplied by when a panel
     * changes the bottom bar's height. For example, with flRoot 1800 px high and 56 dp = 168 px,
     * opening the backdrop panel gives (1800 - 168) / 1800 ≈ 0.907.
     */
    public float panelScale = 1.0F;
    /**
     * Angle of the two-finger line at the previous step. It is set on ACTION_POINTER_DOWN and
     * after each rotation step.
     */
    public float prevAngle;
    public float curAngle = 0.0F;

    // ===== 撤销/重做快照 =====
    // historyIndex = 当前快照下标，historyLimit = 可重做到的上限 + 1
    public List<MattingData> mattingHistory = new ArrayList<>();
    /**
     * historyIndex is the snapshot being shown. Right after a confirm it equals the list size,
     * meaning the live state has no snapshot yet, and historyLimit - 1 is the highest index redo
     * can reach. Example: two confirms from an empty list leave size 2, index 2 and limit 3.
     */
    public int historyIndex = 0;
    public int historyLimit = 1;
    /**
     * Filtered version of baseBitmap, shown while the filter panel is open. It becomes baseBitmap
     * only when a filter is confirmed.
     */
    public Bitmap currentBitmap;
    /**
     * Unfiltered portrait bitmap that filters, flips and snapshots work from.
     */
    public Bitmap baseBitmap;
    /**
     * Photo bytes handed over through AppState.imageData. Null means no photo was picked, and a
     * preset people image is used instead.
     */
    public byte[] sourceBytes;
    /**
     * Encoded copy of baseBitmap kept for snapshots. It is refreshed after the first layout, a
     * flip, a new photo and a filter confirm.
     */
    public byte[] imageBytes;
    /**
     * True when the committed backdrop is a colour or scene, false when it is a template. It
     * decides which selection index the save button checks for transparency.
     */
    public boolean useBackground = true;
    /**
     * Portrait transform captured when a panel opens. pushHistory uses these values while a panel
     * is visible, and restoreSavedState puts them back when the panel is closed without
     * confirming.
     */
    public int savedTransX;
    public int savedTransY;
    public float savedPosX;
    public float savedPosY;
    public float savedScaleX;
    public float savedScaleY;
    public float savedEditScaleX;
    public float savedEditScaleY;
    public float savedRotation;
    /**
     * Frame ratio parts written into cl_image's dimensionRatio. The defaults 113:200 match the
     * 1.13:2 ratio that resetForPanel sets.
     */
    public int ratioWidthPart = 113;
    public int ratioHeightPart = 200;
    /**
     * Frame size in pixels, read when the crop panel opens and also used as crop preset 0.
     */
    public int cropHeight;
    public int cropWidth;
    /**
     * Divisor that turns the cropped bitmap's size into frame ratio parts. The crop panel sets it
     * to 1.
     */
    public float cropScale;
    /**
     * Zone scale from before a panel opened. restoreSavedState puts it back and uses the Y value
     * for handle sizes.
     */
    public float savedFlZoneScaleX;
    public float savedFlZoneScaleY;
    /**
     * Backdrop translation from before a panel reset it to zero.
     */
    public float savedBgX;
    public float savedBgY;
    /**
     * Frame size in pixels, taken before a panel forces the 1.13:2 ratio and used to rebuild the
     * ratio when the panel closes. Crop confirm sets it to the cropped size.
     */
    public float ratioWidth = 1.13F;
    public float ratioHeight = 2.0F;
    /**
     * True while the edit box cl_edit is showing. Drags and pinches act only then, and a tap on
     * the image toggles it.
     */
    public boolean editVisible;
    /**
     * cl_edit's translation at ACTION_DOWN. An ACTION_UP that finds it unchanged counts as a tap
     * and hides the box.
     */
    public float downEditX;
    public float downEditY;
    /**
     * Set by the save button when the committed choice is index 0 of the active mode. Saving then
     * hides the backdrop so the picture keeps its transparency.
     */
    public boolean transparentSave;

    // ===== 滤镜 =====
    public int filterIndex;
    /**
     * Filter name passed to FilterProcessor; the strength slider reuses it.
     */
    public String filterName;

    /** 返回页面布局 ID */
    @Override
    public int getLayout() {
        return R.layout.activity_matting;
    }

    /**
     * 初始化视图：读取默认选择、初始化各 Adapter 与裁切控件、加载照片、首次使用时显示引导层。
     */
    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(tv_mb);
        addScaleTouch(tv_background);
        addScaleTouch(tv_cut);
        addScaleTouch(tv_beauty);
        // AppState.imageData holds the picked photo. setupMbImage decodes it, or falls back to
        // preset images when it is null.
        sourceBytes = AppState.imageData;

        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;
        addScaleTouch(iv_close);
        addScaleTouch(iv_save);
        addScaleTouch(iv_back_left);
        addScaleTouch(iv_back_right);
        particleSmasher = new ParticleSmasher(this);
        ivWidth = PrefsUtils.getInt("initWeight", 354);
        ivHeight = PrefsUtils.getInt("initHeight", 810);
        touchMode = TouchMode.NONE;
        cl_base.setVisibility(View.VISIBLE);
        cl_background.setVisibility(View.INVISIBLE);
        cl_cut.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.INVISIBLE);
        cl_beauty.setVisibility(View.INVISIBLE);
        // ===== 默认状态数据初始化 =====
        PrefsUtils.putBoolean("useBackground", true);
        PrefsUtils.putBoolean("mattingBackgroundLeft", true);
        PrefsUtils.putInt("mattingBackgroundSelect", 0);
        PrefsUtils.putInt("mattingMbSelect", 0);
        transformChanged = false;
        filterIndex = 0;
        useBackground = PrefsUtils.getBoolean("useBackground", false);
        mbSelect = 0;
        editVisible = false;
        bgSelectIndex = PrefsUtils.getInt("mattingBackgroundSelect", 0);
        backgroundLeft = PrefsUtils.getBoolean("mattingBackgroundLeft", false);

        // bgSelectIndex was just read back as 0, so the transparent placeholder is shown.
        if (bgSelectIndex == 0) {
            iv_bg.setImageResource(R.mipmap.touming_big);
        }
        cl_edit.setVisibility(View.INVISIBLE);
        // ===== RecyclerView Adapter 初始化 =====
        // 背景左侧 RecyclerView（纯色背景）
        backgroundLeftAdapter = new BackgroundLeftAdapter(this, bgSelectIndex - 1);
        rl_background_left.setAdapter(backgroundLeftAdapter);
        // 背景右侧 RecyclerView（场景背景图）
        backgroundRightAdapter = new BackgroundRightAdapter(this, bgSelectIndex - 1);
        rl_background_right.setAdapter(backgroundRightAdapter);
        // 裁切比例 RecyclerView
        sizeAdapter = new SizeAdapter(this);
        rl_size.setAdapter(sizeAdapter);
        // 模板 RecyclerView
        mbAdapter = new MbAdapter(this);
        rl_mb.setAdapter(mbAdapter);
        // 滤镜 RecyclerView
        beautyAdapter = new BeautyAdapter(this);
        rl_beauty_left.setAdapter(beautyAdapter);
        // ===== 裁切 CropImageView 初始化 =====
        Bitmap cropBitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        cropImage.setBitmap(cropBitmap, 200, 200);
        cropImage.setGuidelines(2);
        cropImage.setFixedAspectRatio(false);
        // Reference centre for moveBy before layout. It is recomputed with the 149 dp bar once the
        // first layout pass has run.
        dragBaseX = screenWidth / 2;
        dragBaseY = (screenHeight - SizeUtils.dp2px(167)) / 2;
        setupMbImage();
        setupFilterSeekBar();
        // The guide shows until its second screen is tapped, which stores hasGuide.
        if (!PrefsUtils.getBoolean("hasGuide", false)) {
            cl_mat_guide_1.setVisibility(View.VISIBLE);
            playGuideAnimation();
        }
        // After 3 s the edit hint gives way to the undo and redo buttons. The null check skips
        // this if the view reference is gone by then.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (tv_edit_tips != null) {
                    tv_edit_tips.setVisibility(View.INVISIBLE);
                    iv_back_left.setVisibility(View.VISIBLE);
                    iv_back_right.setVisibility(View.VISIBLE);
                }
            }
        }, 3000);

    }

    /**
     * 播放引导动画：手指图标在 1.0x 与 0.8x 之间往复缩放
     */
    public final void playGuideAnimation() {
        // 引导动画
        AnimationSet animationSet = new AnimationSet(true);
        // Shrinks to 0.8 around the point at 80 % of the finger icon's width and height, repeating
        // endlessly in reverse. Tapping the first guide layer clears it.
        ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.8f, 1f, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f, Animation.RELATIVE_TO_SELF, 0.8f);
        scaleAnimation.setDuration(800);
        scaleAnimation.setRepeatCount(-1);
        scaleAnimation.setRepeatMode(Animation.REVERSE);
        scaleAnimation.setInterpolator(this, android.R.anim.decelerate_interpolator);
        animationSet.addAnimation(scaleAnimation);
        iv_guide_finger.startAnimation(animationSet);
    }

    /**
     * 加载人像并设置 iv / cl_edit 尺寸，布局完成后居中定位，并绑定拖动、缩放、旋转、翻转和换图的监听。
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void setupMbImage() {

        // A picked photo is decoded straight into baseBitmap. Without one, the prefs key selectYP
        // picks a preset people image and a size derived from the screen width.
        if (sourceBytes != null) {
            baseBitmap = BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length);
            iv.setImageBitmap(baseBitmap);
        } else {
            // Preset sizes keep the image's aspect: the width is a share of the screen and the
            // height a fixed multiple of it. For example, selectYP 2 on a 1080 px screen gives 442
            // x (int)(442 x 2.61) = 442 x 1153.
            if (PrefsUtils.getInt("selectYP", 0) == 1) {
                ivWidth = screenWidth / 2;
                ivHeight = (int) (ivWidth * 1.07);
                iv.setImageResource(R.mipmap.icon_mb_people_0);
            } else if (PrefsUtils.getInt("selectYP", 0) == 2) {
                ivWidth = screenWidth * 442 / 1080;
                ivHeight = (int) (ivWidth * 2.61);
                iv.setImageResource(R.mipmap.icon_mb_people_3);
            } else if (PrefsUtils.getInt("selectYP", 0) == 3) {
                ivWidth = screenWidth * 572 / 1080;
                ivHeight = (int) (ivWidth * 1.17);
                iv.setImageResource(R.mipmap.icon_mb_people_4);
            } else {
                // Values of 11 and up open a template. mbSelect = selectYP - 10 indexes the
                // 10-entry people, backdrop and foreground arrays, so only 11..19 stay in range.
                // Values with no branch here, such as 15 and 17, keep the prefs-based size. The
                // choice is also written to prefs, which makes it the committed template that
                // pushHistory and restoreSavedState read.
                if (PrefsUtils.getInt("selectYP", 0) >= 11) {
                    if (PrefsUtils.getInt("selectYP", 0) == 11) {
                        ivWidth = screenWidth * 552 / 1080;
                        ivHeight = (int) (ivWidth * 1.8);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 13) {
                        ivWidth = screenWidth * 700 / 1080;
                        ivHeight = (int) (ivWidth * 1.19);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 19) {
                        ivWidth = screenWidth * 442 / 1080;
                        ivHeight = (int) (ivWidth * 2.61);
                        rl_mb.scrollToPosition(10);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 12) {
                        ivWidth = screenWidth * 458 / 1080;
                        ivHeight = (int) (ivWidth * 2.29);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 14) {
                        ivWidth = screenWidth * 572 / 1080;
                        ivHeight = (int) (ivWidth * 1.17);
                        rl_mb.scrollToPosition(5);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 16) {
                        ivWidth = screenWidth * 540 / 1080;
                        ivHeight = (int) (ivWidth * 0.93);
                        rl_mb.scrollToPosition(7);
                    } else if (PrefsUtils.getInt("selectYP", 0) == 18) {
                        ivWidth = screenWidth * 442 / 1080;
                        ivHeight = (int) (ivWidth * 2.61);
                        rl_mb.scrollToPosition(9);
                    }
                    iv_bg_foreground.setVisibility(View.VISIBLE);
                    useBackground = false;
                    mbSelect = PrefsUtils.getInt("selectYP", 0) - 10;
                    iv.setImageResource(peopleResIds[mbSelect]);
                    PrefsUtils.putBoolean("useBackground", false);
                    PrefsUtils.putInt("mattingMbSelect", mbSelect);
                    setBackground(mbSelect);
                }
            }
        }
        // cl_edit is the image size plus 26 dp, a 13 dp margin on each side. That is why every
        // placement elsewhere sets cl_edit's translation to flEditImage's minus 13 dp.
        ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) iv.getLayoutParams();

        lp1.width = ivWidth;
        lp1.height = ivHeight;
        Log.e("asf1af3s", "width = " + ivWidth);
        Log.e("asf1af3s", "height = " + ivHeight);
        if (iv != null) {
            iv.setLayoutParams(lp1);
        }
        // The drag listener reads this tag back as the image view for its bounds check.
        flEditImage.setTag(iv);
        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
        //在原有layout基础上加边界
        lp.width = ivWidth + SizeUtils.dp2px(26);
        lp.height = ivHeight + SizeUtils.dp2px(26);
        if (cl_edit != null) {
            cl_edit.setLayoutParams(lp);
        }
        // ViewTreeObserver用来得到当前控件的各项属性
        flEditImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //初始定位
                if (flEditImage == null) {
                    return;
                }

                // Without picked bytes, the preset image is captured from the view so that filters
                // and snapshots have a bitmap to work on.
                if (sourceBytes == null && iv.getWidth() > 0) {
                    baseBitmap = ImageUtils.view2Bitmap(iv);
                }
                // The measured backdrop size becomes the base size that applyScaleTo scales from
                // and returns to.
                bgWidth = iv_bg.getWidth();
                bgHeight = iv_bg.getHeight();
                Log.e("sazfaszzw", "w=" + iv_bg.getWidth());
                Log.e("sazfaszzw", "h=" + iv_bg.getHeight());
                Log.e("sazfaszzw", "userw=" + cl_image.getWidth());
                Log.e("sazfaszzw", "userh=" + cl_image.getHeight());
                // ban_click is shown while baseBitmap is encoded into imageBytes on a worker
                // thread, and hidden again on the UI thread when encoding finishes.
                ban_click.setVisibility(View.VISIBLE);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (baseBitmap != null) {
                            imageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
                        }
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (ban_click != null) {
                                    ban_click.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                }).start();
                //设置完毕后移除观察者
                flEditImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The centring translation is set only below, so transX/transY here come from the
                // view's position before that centring.
                flLocation = new int[2];
                // 获取在整个屏幕内的绝对坐标
                flEditImage.getLocationOnScreen(flLocation);
                transX = flLocation[0] + flEditImage.getWidth() / 2;
                transY = flLocation[1] + flEditImage.getHeight() / 2;
                screenHeight = cl_full.getHeight();
                dragBaseY = (screenHeight - SizeUtils.dp2px(149)) / 2;
                // offsetY holds the left bar's width. Subtracting it centres the image within the
                // frame instead of the screen.
                offsetY = cl_black_left.getWidth();
                // Example: a 1080 px screen, a 354 px image and no left bar give X = (1080 - 354)
                // / 2 = 363. Y is half of flRoot's height minus half the image height.
                ViewPropUtils.setTranslationX(flEditImage, (screenWidth - ivWidth) / 2f - offsetY);
                ViewPropUtils.setTranslationY(flEditImage, (flRoot.getHeight() / 2f) - (ivHeight / 2f));
                ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
                ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
                translatedX = transX + flEditImage.getTranslationX();
                translatedY = transY + flEditImage.getTranslationY();
                // Which bar has a size tells how the frame is boxed in. A top bar sets hasBlackTop
                // and hides v_z3.
                if (cl_black_left.getWidth() > 0) {
                    hasBlackTop = false;
                    Log.e("asf1a", "s55");
                }
                if (cl_black_top.getHeight() > 0) {
                    hasBlackTop = true;
                    v_z3.setVisibility(View.INVISIBLE);
                    Log.e("asf1a", "s44");
                }
                Log.e("sazfaszzw", "w2=" + iv_bg.getWidth());
                // Pins iv_bg to the pixel size it was first laid out at. Later size changes are
                // then made in pixels by applyScaleTo.
                ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();

                bgLp.width = bgWidth;
                bgLp.height = bgHeight;
                iv_bg.setLayoutParams(bgLp);
                // Starting from a template without a photo goes straight into the template panel.
                // enterMbMode(false) keeps the template chosen above instead of resetting to the
                // first one.
                if (sourceBytes == null && PrefsUtils.getInt("selectYP", 0) >= 11) {
                    setBlackBars(false);
                    enterMbMode(false);
                    int position = PrefsUtils.getInt("selectYP", 0) - 10;
                    mbAdapter.setSelectedPosition(position);
                    rl_mb.scrollToPosition(position);
                    cl_edit.setVisibility(View.VISIBLE);
                    editVisible = true;
                }
            }
        });
        //需要重写触摸事件
        flEditImage.setOnTouchListener(new View.OnTouchListener() {
            // Per-gesture state: the last raw pointer position and whether the finger has moved.
            private boolean moved;
            private int downY;
            private int downX;
            private ImageView targetView;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                ConstraintLayout layout = (ConstraintLayout) v;
                targetView = (ImageView) v.getTag();
                // ACTION_MASK separates the second finger's POINTER_DOWN and POINTER_UP from the
                // primary events.
                switch (event.getAction() & MotionEvent.ACTION_MASK) {
                    case MotionEvent.ACTION_DOWN:
                        // A gesture starts only while the edit box is showing. Otherwise only
                        // ACTION_UP acts, to show the box.
                        if (editVisible) {
                            downX = (int) event.getRawX();
                            downY = (int) event.getRawY();
                            moved = false;
                            touchMode = TouchMode.DOWN;
                            downEditX = ViewPropUtils.getTranslationX(cl_edit);
                            downEditY = ViewPropUtils.getTranslationY(cl_edit);
                        }
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (editVisible) {
                            moved = true;
                            if (touchMode == TouchMode.DOWN) {
                                int moveX = (int) event.getRawX();
                                int moveY = (int) event.getRawY();
                                // flEditImage is drawn inside the scaled flZone, so a raw finger
                                // move is divided by the zone scale. For example, at scale 2 a 10
                                // px move shifts the translation by 5.
                                float scale = flZone.getScaleX();
                                float disX = moveX - downX;
                                float disY = moveY - downY;
                                // When a finger moves less than one zone-scaled pixel, integer
                                // division would truncate the step to zero. Adding the scale in
                                // the direction of the move nudges the step to one pixel, so slow
                                // drags on a zoomed-in zone still move the image.
                                if (Math.abs(disX) > scale / 2 && (int) (disX / scale) == 0) {
                                    disX += disX > 0 ? scale : -scale;
                                }
                                if (Math.abs(disY) > scale / 2 && (int) (disY / scale) == 0) {
                                    disY += disY > 0 ? scale : -scale;
                                }
                                Log.e("afq1s", disX + "ww");
                                // Each step is truncated to whole pixels. The reference point then
                                // moves to the current finger position, so steps add up instead of
                                // being measured from the gesture's start.
                                int l = (int) (disX / scale) + (int) ViewPropUtils.getTranslationX(layout);
                                int t = (int) (disY / scale) + (int) ViewPropUtils.getTranslationY(layout);
                                ViewPropUtils.setTranslationX(layout, l);
                                ViewPropUtils.setTranslationY(layout, t);
                                ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
                                ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
                                downX = moveX;
                                downY = moveY;
                            } else if (touchMode == TouchMode.MOVE && event.getPointerCount() == 2) {
                                // 双指缩放和旋转
                                curAngle = computeAngle(event);

                                float dr = curAngle - prevAngle;

                                // 计算旋转角度
                                flEditImage.setRotation((flEditImage.getRotation() + dr) % 360);
                                cl_edit.setRotation(flEditImage.getRotation());
                                prevAngle = curAngle;

                                // Distances of 10 px or less are skipped. Example: prevDistance
                                // 200 and a new distance of 220 multiply the current scale by 1.1.
                                float disZoomNew = computeDistance(event);
                                if (disZoomNew > 10f) {
                                    float scale = disZoomNew / prevDistance;
                                    float newScale = flEditImage.getScaleX() * scale;
                                    flEditImage.setScaleX(newScale);
                                    flEditImage.setScaleY(newScale);
                                    // cl_edit and the handles follow only while the scale stays
                                    // above 150 / ivWidth / zone scale. For example, ivWidth 354
                                    // and zone 1 give about 0.424, below which the box stops
                                    // shrinking with the image. Handles get 1 / (scale x zone),
                                    // which cancels both scalings.
                                    float asfa = (float) 150 / (float) ivWidth;
                                    Log.e("asfs", "asfa=" + asfa);
                                    float MAX_HOT_WEIGHT = asfa / flZone.getScaleX();
                                    if (newScale > MAX_HOT_WEIGHT) {
                                        cl_edit.setScaleX(newScale);
                                        cl_edit.setScaleY(newScale);
                                        //设置边控按键缩放
                                        ivLeft.setScaleX(1 / newScale / flZone.getScaleX());
                                        ivLeft.setScaleY(1 / newScale / flZone.getScaleX());
                                        ivBLeft.setScaleX(1 / newScale / flZone.getScaleX());
                                        ivBLeft.setScaleY(1 / newScale / flZone.getScaleX());
                                        ivBRight.setScaleX(1 / newScale / flZone.getScaleX());
                                        ivBRight.setScaleY(1 / newScale / flZone.getScaleX());
                                    }
                                    prevDistance = disZoomNew;
                                }
                            }

                            // Clipping stays off while moving and is switched back on at
                            // ACTION_UP.
                            flRoot.setClipChildren(false);
                        }
                        break;
                    // With the box hidden, a tap shows it. If the filter panel or cl_edit itself
                    // is already visible, the tap is consumed instead.
                    case MotionEvent.ACTION_UP:
                        if (!editVisible && cl_edit != null
                                && (cl_edit.getVisibility() == View.VISIBLE || cl_beauty.getVisibility() == View.VISIBLE)) {
                            return true;
                        }
                        if (!editVisible && cl_edit != null) {
                            editVisible = true;
                            cl_edit.setVisibility(View.VISIBLE);
                            return true;
                        }
                        // Ending a one-finger gesture refreshes the rotate pivot. If cl_edit ended
                        // where it started, the gesture was a tap and the box is hidden.
                        if (touchMode == TouchMode.DOWN) {
                            translatedX = transX + flEditImage.getTranslationX();
                            translatedY = transY + flEditImage.getTranslationY();
                            Log.i("asfj", "ACTION_UP单手");
                            // 没有拖动过则视为点击，隐藏编辑框
                            if (downEditX == ViewPropUtils.getTranslationX(cl_edit) && downEditY == ViewPropUtils.getTranslationY(cl_edit)) {
                                editVisible = false;
                                cl_edit.setVisibility(View.INVISIBLE);
                            }

                        } else if (touchMode == TouchMode.MOVE && event.getPointerCount() == 2) {
                            Log.i("asfj", "ACTION_UP双手");
                        }
                        flRoot.setClipChildren(true);
                        flRoot.invalidate();

                        if (isOutOfBounds(targetView, layout)) {
                            ViewGroup parent = (ViewGroup) layout.getParent();
                        }
                        touchMode = TouchMode.NONE;
                        break;
                    // The second finger sets the starting distance and angle. Pinch mode starts
                    // only if the fingers are more than 10 px apart; otherwise the gesture stays a
                    // drag.
                    case MotionEvent.ACTION_POINTER_DOWN:
                        if (editVisible) {
                            Log.e("asfj", "第二次按下");
                            prevDistance = computeDistance(event);
                            if (prevDistance > 10f) {
                                touchMode = TouchMode.MOVE;
                            }
                            prevAngle = computeAngle(event);
                        }
                        break;
                    // Lifting either finger ends the gesture. The finger still down does nothing
                    // until a new ACTION_DOWN.
                    case MotionEvent.ACTION_CANCEL:
                    case MotionEvent.ACTION_POINTER_UP:
                        touchMode = TouchMode.NONE;
                        break;
                }
                // Each event is consumed, so the listener keeps receiving the rest of the gesture.
                return true;
            }
        });
        // Replacing the photo needs storage permission. Without it, the permission result handler
        // opens the same picker with request code 146.
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PrefsUtils.putBoolean("homeInto", false);
                if (ContextCompat.checkSelfPermission(MattingActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(MattingActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    Intent intent = new Intent(MattingActivity.this, AllPhotoActivity.class);
                    startActivityForResult(intent, 146);
                }
            }
        });
        // The flip works on a copy of iv drawn at its view size, not on the original bitmap. The
        // new baseBitmap therefore has the view's pixel size.
        ivBLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bitmap bitmap = Bitmap.createBitmap(iv.getWidth(), iv
                        .getHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                // A transparent fill keeps pixels that iv does not cover transparent in the copy.
                canvas.drawColor(0x00ffffff);
                iv.draw(canvas);
                // false mirrors left to right, and flipBitmap recycles the temporary copy.
                // transformChanged makes the next undo or redo store the new bytes.
                baseBitmap = flipBitmap(bitmap, false);
                iv.setImageBitmap(baseBitmap);
                imageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
                transformChanged = true;
            }
        });
        // One-finger handle that both scales and rotates. The scale comes from the finger's
        // distance to the image corner, and the rotation from the angle change around the image
        // centre.
        ivBRight.setOnTouchListener(new View.OnTouchListener() {
            private float last_y;
            private float last_x;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        Log.e("asfasf2", "11");
                        //上次的坐标
                        last_x = event.getRawX();
                        last_y = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        Log.e("asfasf2", "22");
                        //这次的坐标
                        float x = event.getRawX();
                        float y = event.getRawY();
                        // Example: a 354 x 810 view has a diagonal of about 884 px. A finger 1326
                        // px from the reported corner gives 1.5, and dividing by a zone scale of 1
                        // leaves 1.5. The scale is absolute, not multiplied onto the previous one.
                        float FinalBili = distanceRatio(x, y) / flZone.getScaleX();
                        Log.d("rex", "bili -> " + FinalBili);
                        flEditImage.setScaleX(FinalBili);
                        flEditImage.setScaleY(FinalBili);
                        float asfa = (float) 150 / (float) ivWidth;
                        Log.e("asfs", "asfa=" + asfa);
                        // Same threshold as the pinch: the box and handles follow only above 150 /
                        // ivWidth / zone scale.
                        float MAX_HOT_WEIGHT = (float) 150 / (float) ivWidth / flZone.getScaleX();
                        if (FinalBili > MAX_HOT_WEIGHT) {
                            cl_edit.setScaleX(FinalBili);
                            cl_edit.setScaleY(FinalBili);
                            //设置边控按键缩放
                            ivLeft.setScaleX(1 / FinalBili / flZone.getScaleX());
                            ivLeft.setScaleY(1 / FinalBili / flZone.getScaleX());
                            ivBLeft.setScaleX(1 / FinalBili / flZone.getScaleX());
                            ivBLeft.setScaleY(1 / FinalBili / flZone.getScaleX());
                            ivBRight.setScaleX(1 / FinalBili / flZone.getScaleX());
                            ivBRight.setScaleY(1 / FinalBili / flZone.getScaleX());
                        }
                        float rotate = flEditImage.getRotation();
                        Log.e("asdfw", "rotate=" + rotate);
                        // Rotation adds the angle swept around translatedX/translatedY since the
                        // last event.
                        float beforeAngle = angleOf(last_x, last_y);
                        float afterAngle = angleOf(x, y);
                        float difference = afterAngle - beforeAngle;
                        Log.e("asdfw", "angle=" + difference);
                        float degress = rotate + difference;
                        Log.d("name", "degress -> " + degress);
                        flEditImage.setRotation(degress % 360);
                        cl_edit.setRotation(degress % 360);
                        //为下次作准备重置位置
                        last_y = y;
                        last_x = x;
                        break;
                }
                return true;
            }

            //计算图片缩放比例
            private float distanceRatio(float x, float y) {
                // Ratio of the finger's distance from the corner that getLocationOnScreen reports
                // for flEditImage to the view's unscaled diagonal.
                int[] loc = new int[2];
                flEditImage.getLocationOnScreen(loc);
                float pWidth = flEditImage.getWidth();
                float pHeight = flEditImage.getHeight();
                float distance_xy = (float) Math.sqrt(pWidth * pWidth + pHeight * pHeight);
                float distance_xy_new = (float) Math.sqrt((x - loc[0] + (float) 0) * (x - loc[0] + (float) 0) + (y - loc[1] + (float) 0) * (y - loc[1] + (float) 0));
                return distance_xy_new / distance_xy;
            }

            //求出触点相对图片中心与x轴的角度
            private float angleOf(float x, float y) {
                // Angle in degrees, in (-180, 180], of the touch point around the stored image
                // centre, with screen y pointing down.
                float dx = x - translatedX;
                float dy = y - translatedY;
                float ag = (float) Math.toDegrees(Math.atan2(dy, dx));
                return ag;

            }
        });
    }

    /** 相册选择结果回调 */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Picker result: request 146 with result code 131 reloads the portrait. Without bytes, the
        // presets use fixed pixel sizes instead of the screen-based ones in setupMbImage. selectYP
        // values other than 1 to 3 keep the prefs-based size and the current image.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 146 && resultCode == 131) {
            Log.e("saf2", "2");
            ivWidth = PrefsUtils.getInt("initWeight", 354);
            ivHeight = PrefsUtils.getInt("initHeight", 810);
            sourceBytes = AppState.imageData;
            if (sourceBytes != null) {
                baseBitmap = BitmapFactory.decodeByteArray(sourceBytes, 0, sourceBytes.length);
                iv.setImageBitmap(baseBitmap);
            } else {
                if (PrefsUtils.getInt("selectYP", 0) == 1) {
                    ivWidth = 540;
                    ivHeight = 576;
                    iv.setImageResource(R.mipmap.icon_mb_people_0);
                } else if (PrefsUtils.getInt("selectYP", 0) == 2) {
                    ivWidth = 442;
                    ivHeight = 1154;
                    iv.setImageResource(R.mipmap.icon_mb_people_3);
                } else if (PrefsUtils.getInt("selectYP", 0) == 3) {
                    ivWidth = 572;
                    ivHeight = 668;
                    iv.setImageResource(R.mipmap.icon_mb_people_4);
                }
            }
            ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
            lp1.width = ivWidth;
            lp1.height = ivHeight;
            if (iv != null) {
                iv.setLayoutParams(lp1);
            }
            flEditImage.setTag(iv);
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
            //在原有layout基础上加边界
            lp.width = ivWidth + SizeUtils.dp2px(26);
            lp.height = ivHeight + SizeUtils.dp2px(26);
            if (cl_edit != null) {
                cl_edit.setLayoutParams(lp);
            }
            // Rotation is zeroed before layout so the screen location is taken from the unrotated
            // view. It is restored inside the listener.
            float tempRotation = flEditImage.getRotation();
            flEditImage.setRotation(0f);
            // ViewTreeObserver用来得到当前控件的各项属性
            flEditImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    //初始定位
                    if (flEditImage == null) {
                        return;
                    }

                    if (sourceBytes == null && iv.getWidth() > 0) {
                        baseBitmap = ImageUtils.view2Bitmap(iv);
                    }
                    ban_click.setVisibility(View.VISIBLE);
                    // transformChanged lets the next undo or redo store the new photo's bytes.
                    transformChanged = true;
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (baseBitmap != null) {
                                imageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ban_click != null) {
                                        ban_click.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
                    //设置完毕后移除观察者
                    flEditImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    flLocation = new int[2];
                    // 获取在整个屏幕内的绝对坐标
                    flEditImage.getLocationOnScreen(flLocation);
                    flEditImage.setRotation(tempRotation);
                    // Adding half the scaled size to the reported corner gives the view's centre;
                    // subtracting the translation leaves the untranslated base. Example: corner x
                    // 300, width 354, scale 1 and translation 100 give transX = 300 + 177 - 100 =
                    // 377 and translatedX = 477.
                    int startX = (int) (ivWidth * flEditImage.getScaleX() / 2);
                    int startY = (int) (ivHeight * flEditImage.getScaleY() / 2);
                    transX = flLocation[0] + startX - (int) (flEditImage.getTranslationX());
                    transY = flLocation[1] + startY - (int) (flEditImage.getTranslationY());
                    translatedX = transX + flEditImage.getTranslationX();
                    translatedY = transY + flEditImage.getTranslationY();
                    Log.e("asf1a", "s" + transX);
                }
            });

        }
    }


    // 检测权限完成的回调
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // Only the first permission's result is checked. A grant opens the picker with request
        // code 146; anything else shows a toast.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) &&
                    grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                PrefsUtils.putBoolean("homeInto", false);
                Intent intent = new Intent(this, AllPhotoActivity.class);
                startActivityForResult(intent, 146);
            } else {
                Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 底部按钮点击分发
     */
    @OnClick({2131363505, 2131362439, 2131362392, 2131362386, 2131362398, 2131363506, 2131363507, 2131362390,
            2131362608, 2131363543, 2131362448, 2131362449, 2131363673, 2131363598, 2131362527, 2131362528, 2131363509,
            2131362394, 2131362396, 2131363512, 2131363513, 2131362077, 2131362078, 2131362382, 2131362383})
    public void onViewClicked(View v) {
        // Clicks within 500 ms of the last accepted one, or during a touch gesture, are ignored.
        // An accepted click first hides the edit box.
        if (System.currentTimeMillis() - lastClickTime < 500) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        if (touchMode != TouchMode.NONE) {
            return;
        }
        if (editVisible) {
            editVisible = false;
            cl_edit.setVisibility(View.INVISIBLE);
        }
        switch (v.getId()) {
            //引导步骤
            case R.id.cl_mat_guide_1:
                cl_mat_guide_2.setVisibility(View.VISIBLE);
                cl_mat_guide_1.setVisibility(View.INVISIBLE);
                iv_guide_finger.clearAnimation();
                break;
            case R.id.cl_mat_guide_2:
                cl_mat_guide_2.setVisibility(View.INVISIBLE);
                PrefsUtils.putBoolean("hasGuide", true);
                break;
            // Undo. Moves and pinches are not snapshots of their own, so the current snapshot is
            // refreshed with the live transform before stepping back. When the live state has no
            // snapshot yet, as just after a confirm, pushHistory(false) stores it without moving
            // the index. Example: size 2, index 2 and limit 3 add a third snapshot, then index
            // becomes 1 and snapshot 1 is restored.
            case R.id.iv_back_left: {
                if (historyIndex != 0) {
                    if (historyLimit > mattingHistory.size() && historyIndex == historyLimit - 1) {
                        pushHistory(false);
                    } else {
                        MattingData currentData = mattingHistory.get(historyIndex);
                        currentData.setRotation(flEditImage.getRotation());
                        currentData.setEditScale(flEditImage.getScaleX());
                        currentData.setEditX(ViewPropUtils.getTranslationX(flEditImage));
                        currentData.setEditY(ViewPropUtils.getTranslationY(flEditImage));
                        if (transformChanged) {
                            currentData.setTransX(transX);
                            currentData.setTransY(transY);
                            currentData.setImageBytes(imageBytes);
                        }
                    }
                    historyIndex--;
                    // As pushHistory sets them, icons ending in _s mark a direction that can be
                    // taken and _n one that cannot.
                    iv_back_right.setImageResource(R.mipmap.icon_back_right_s);
                    if (historyIndex == 0) {
                        iv_back_left.setImageResource(R.mipmap.icon_back_left_n);
                    }
                    MattingData previousData = mattingHistory.get(historyIndex);
                    if (previousData != null) {
                        restoreHistory(previousData);
                    }
                    transformChanged = false;
                }
                break;
            }
            case R.id.iv_back_right: {
                // Redo works only below historyLimit - 1. It saves the live transform into the
                // snapshot being left, then restores the next one.
                if (historyIndex < historyLimit - 1) {
                    MattingData currentData = mattingHistory.get(historyIndex);
                    currentData.setRotation(flEditImage.getRotation());
                    currentData.setEditScale(flEditImage.getScaleX());
                    currentData.setEditX(ViewPropUtils.getTranslationX(flEditImage));
                    currentData.setEditY(ViewPropUtils.getTranslationY(flEditImage));
                    if (transformChanged) {
                        currentData.setTransX(transX);
                        currentData.setTransY(transY);
                        currentData.setImageBytes(imageBytes);
                    }
                    iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
                    if (++historyIndex == historyLimit - 1) {
                        iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
                    }
                    MattingData nextData = mattingHistory.get(historyIndex);
                    if (nextData != null) {
                        restoreHistory(nextData);
                    }
                    transformChanged = false;
                }
                break;
            }
            // Closing asks for confirmation first. A template session (selectYP over 10) logs an
            // extra event.
            case R.id.iv_close:
                PermissionHelper.showGiveUpDialog(this, cl_full, "放弃编辑抠图", new PermissionHelper.ConfirmCallback() {
                    @Override
                    public void onConfirm() {
                        if (PrefsUtils.getInt("selectYP", 0) > 10) {
                            BitmapUtils.logEvent(MattingActivity.this, "033_.1.0.0_function2");
                        }
                        finish();
                    }
                });
                break;
            case R.id.iv_save:
                // Index 0 of the active mode is the transparent choice, so the save keeps
                // transparency. Non-VIP users get the watermark flag.
                transparentSave = false;
                if ((useBackground && PrefsUtils.getInt("mattingBackgroundSelect", 0) == 0)
                        || (!useBackground && PrefsUtils.getInt("mattingMbSelect", 0) == 0)) {
                    transparentSave = true;
                }
                BitmapUtils.logEvent(MattingActivity.this, "036_.1.0.0_function5");
                if (PrefsUtils.getInt("selectYP", 0) > 10) {
                    BitmapUtils.logEvent(MattingActivity.this, "034_.1.0.0_function3");
                }

                if (!BitmapUtils.isVip()) {
                    saveToAlbum(true);
                } else {
                    saveToAlbum(false);
                }
                break;
            // Backdrop panel: editMode 1 places the portrait above a 205 dp panel.
            // selectBackgroundTab(true, 0) sets backgroundLeft to true, so the check below always
            // passes, and the panel ends on the scene tab with the transparent backdrop.
            case R.id.tv_background:
                if (!editVisible) {
                    editVisible = true;
                    cl_edit.setVisibility(View.VISIBLE);
                }
                BitmapUtils.logEvent(MattingActivity.this, "037_.1.0.0_function6");
                setBlackBars(false);
                editMode = 1;
                resetForPanel();
                cl_base.setVisibility(View.INVISIBLE);
                cl_background.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                bgSelectIndex = 0;
                selectBackgroundTab(true, 0);
                rl_background_right.scrollToPosition(0);
                rl_background_left.scrollToPosition(0);

                if (backgroundLeft) {
                    backgroundLeft = false;
                    selectBackgroundTab(false, 0);
                }
                panelScale = 1f;
                // Runs after the frame lays out with the white bars. With a top bar, bottomExtra
                // is -56 dp, which makes panelScale (H - 56 dp + 56 dp) / H = 1 and gives the bar
                // 149 dp instead of 205. needScale is cleared when the frame already fits above
                // the 205 dp panel.
                cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (flEditImage == null) {
                            return;
                        }
                        cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        bottomExtra = 0;
                        if (hasBlackTop) {
                            bottomExtra = -SizeUtils.dp2px(56);
                        }
                        ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                        lp.height = SizeUtils.dp2px(205) + bottomExtra;
                        if (cl_bottom.getHeight() > 0) {
                            panelScale = (float) (flRoot.getHeight() - SizeUtils.dp2px(56) - bottomExtra) / flRoot.getHeight();
                        }
                        cl_bottom.setLayoutParams(lp);
                        needScale = true;
                        if (cl_image.getHeight() > 0 && cl_image.getHeight() < screenHeight - SizeUtils.dp2px(205)) {
                            needScale = false;
                        }
                        Log.e("asf1as", "needScale=" + needScale);
                        applyScaleTo(panelScale, needScale, true, false);
                    }
                });
                break;
            // Template panel; enterMbMode does the layout work.
            case R.id.tv_mb:
                if (!editVisible) {
                    editVisible = true;
                    cl_edit.setVisibility(View.VISIBLE);
                }
                BitmapUtils.logEvent(MattingActivity.this, "038_.1.0.0_function7");
                enterMbMode(true);
                break;
            // Tabs switch only when not already active, and switching applies index 0 on the new
            // tab.
            case R.id.tv_background_left:
                if (!backgroundLeft) {
                    backgroundLeft = true;
                    selectBackgroundTab(true, 0);
                }
                break;
            case R.id.tv_background_right:
                if (backgroundLeft) {
                    backgroundLeft = false;
                    selectBackgroundTab(false, 0);
                }
                break;
            // Crop panel: the crop view and a blank bitmap take the frame's current pixel size,
            // and the box is locked to that ratio (preset 0). needScale is false and cropScale is
            // 1, so the content is only relocated.
            case R.id.tv_cut:
                BitmapUtils.logEvent(MattingActivity.this, "039_.1.0.0_function8");
                setBlackBars(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_cut.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                cropImage.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp0 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp0.height = SizeUtils.dp2px(149);
                cl_bottom.setLayoutParams(lp0);
                needScale = false;
                cropHeight = cl_image.getHeight();
                cropWidth = cl_image.getWidth();
                cropScale = 1f;
                ConstraintLayout.LayoutParams lp2 = (ConstraintLayout.LayoutParams) cropImage.getLayoutParams();
                lp2.height = cropHeight;
                lp2.width = cropWidth;
                cropImage.setLayoutParams(lp2);
                // 显示图片
                Bitmap bitmap2 = Bitmap.createBitmap(cropWidth, cropHeight, Bitmap.Config.ARGB_8888);
                cropImage.setBitmap(bitmap2, cropWidth, cropHeight);
                sizeAdapter.setSelectedPosition(0);
                cropImage.setFixedAspectRatio(true);
                cropImage.setAspectRatio(cropWidth, cropHeight);
                applyScaleTo(panelScale, needScale, true, false);
                break;
            // Confirming a backdrop. pushHistory runs before the prefs are written and reads the
            // selection from them, so the snapshot keeps the previous committed backdrop and the
            // transform saved when the panel opened. The new state gets its own snapshot only when
            // a later undo stores it.
            case R.id.iv_background_select:
                pushHistory(true);
                setBlackBars(true);
                useBackground = true;
                PrefsUtils.putInt("mattingBackgroundSelect", bgSelectIndex);
                PrefsUtils.putBoolean("mattingBackgroundLeft", backgroundLeft);
                PrefsUtils.putBoolean("useBackground", true);
                cl_base.setVisibility(View.VISIBLE);
                cl_background.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                // Grows the content back with the reverse factor. For example, H 1800 px and 56 dp
                // = 168 px with no top bar give (1800 + 168) / 1800 ≈ 1.093. If the bottom bar has
                // no height yet, the factor stays 1.
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp1.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(56) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp1);
                applyScaleTo(panelScale, needScale, true, true);
                break;
            // The first cell of the colour tab is the transparent choice.
            case R.id.iv_background_left_first:
                selectBackgroundTab(true, 0);
                break;
            // Cancelling restores the transform and the committed backdrop saved when the panel
            // opened. relocate is false here, so transX/transY come from the saved values instead.
            case R.id.iv_background_close:
                setBlackBars(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_background.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp2x = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp2x.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(56) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp2x);
                applyScaleTo(panelScale, needScale, false, true);
                restoreSavedState();
                Log.e("aswwf", "mmm" + ViewPropUtils.getTranslationY(iv_bg));
                break;
            // Template confirm, in the same order as the backdrop confirm but with the 27 dp
            // template offset.
            case R.id.iv_mb_select:
                pushHistory(true);
                setBlackBars(true);
                useBackground = false;
                PrefsUtils.putBoolean("useBackground", false);
                PrefsUtils.putInt("mattingMbSelect", mbSelect);
                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp2s = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp2s.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp2s);
                applyScaleTo(panelScale, needScale, true, true);
                break;
            case R.id.iv_mb_close:
                setBlackBars(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_mb.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp2q = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp2q.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(27) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp2q);
                applyScaleTo(panelScale, needScale, false, true);
                restoreSavedState();
                break;
            // Crop confirm. It snapshots first, then recentres on the crop box, sets the frame to
            // the cropped size's ratio and scales the zone so the new frame fills the free area.
            case R.id.iv_cut_select:
                pushHistory(true);
                setBlackBars(true);
                Bitmap croppedImage = cropImage.getCroppedImage();
                // The crop rectangle's centre is converted into the flRoot frame by adding the
                // black-bar sizes, then moveBy shifts the content so that centre becomes the new
                // reference.
                moveBy((int) (cropImage.getCropX() + cl_black_left.getWidth()), (int) (cropImage.getCropY() + cl_black_top.getHeight()));
                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp3 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp3.height = SizeUtils.dp2px(81);
                cl_bottom.setLayoutParams(lp3);

                applyScaleTo(panelScale, needScale, true, true);
                // With cropScale at 1, the ratio parts are the cropped bitmap's pixel size.
                int cropWidthNew = (int) (croppedImage.getWidth() / cropScale);
                int cropHeightNew = (int) (croppedImage.getHeight() / cropScale);
                ConstraintLayout.LayoutParams lp12 = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
                lp12.dimensionRatio = cropWidthNew + ":" + cropHeightNew;
                cl_image.setLayoutParams(lp12);
                ratioWidthPart = cropWidthNew;
                ratioHeightPart = cropHeightNew;
                float myScale = 1f;
                // If the area above the 149 dp bar is taller, relative to its width, than the
                // crop, the width limits the fit; otherwise the height does. Example: 1080 px
                // wide, 1753 px free and a 540 x 540 crop give 1753 / 1080 > 1, so myScale = 1080
                // / 540 = 2.
                if ((float) (screenHeight - SizeUtils.dp2px(149)) / (float) screenWidth > (float) croppedImage.getHeight() / croppedImage.getWidth()) {
                    if (cropWidthNew > 0) {
                        myScale = (float) screenWidth / cropWidthNew;
                    }
                } else {
                    if (cropHeightNew > 0) {
                        myScale = (float) (screenHeight - SizeUtils.dp2px(149)) / cropHeightNew;
                    }
                }
                ratioWidth = cropWidthNew;
                ratioHeight = cropHeightNew;
                Log.e("asfasf", myScale + "ww");
                // The new fit compounds onto the existing zone scale, and zoneScale records the
                // product for snapshots.
                zoneScale = flZone.getScaleX() * myScale;
                flZone.setScaleX(flZone.getScaleX() * myScale);
                flZone.setScaleY(myScale * flZone.getScaleY());

                //设置边控按键缩放
                setHandleScale(ivLeft.getScaleX(), flZone.getScaleX());
                break;
            // Cancelling the crop moves nothing and takes no snapshot; the bar returns to 81 dp.
            case R.id.iv_cut_close:
                setBlackBars(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_cut.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                cropImage.setVisibility(View.INVISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp4 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp4.height = SizeUtils.dp2px(81);

                cl_bottom.setLayoutParams(lp4);
                applyScaleTo(panelScale, needScale, true, true);
                break;

            // Filter confirm with a filter chosen. The snapshot is taken first, so it keeps the
            // unfiltered imageBytes. The filtered bitmap then becomes the new base, and its bytes
            // are encoded on a worker thread while ban_click shows.
            case R.id.iv_beauty_select:
                if (filterIndex != 0) {
                    pushHistory(true);
                    baseBitmap = currentBitmap;
                    ban_click.setVisibility(View.VISIBLE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (baseBitmap != null) {
                                imageBytes = ImageUtils.bitmap2Bytes(baseBitmap);
                            }
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (ban_click != null) {
                                        ban_click.setVisibility(View.INVISIBLE);
                                    }
                                }
                            });
                        }
                    }).start();
                }
                // panelScale grows the content back by 39 dp, the amount the filter panel took.
                setBlackBars(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp5 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp5.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp5);
                applyScaleTo(panelScale, needScale, false, true);
                break;
            // Cancelling the filter puts the unfiltered base back into iv; currentBitmap is left
            // as it was.
            case R.id.iv_beauty_close:
                setBlackBars(true);
                cl_base.setVisibility(View.VISIBLE);
                cl_beauty.setVisibility(View.INVISIBLE);
                cl_top.setVisibility(View.VISIBLE);
                panelScale = 1f;
                ConstraintLayout.LayoutParams lp6 = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lp6.height = SizeUtils.dp2px(81);
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() + SizeUtils.dp2px(39) + bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lp6);
                applyScaleTo(panelScale, needScale, false, true);
                iv.setImageBitmap(baseBitmap);
                break;
            // Filter panel. It saves the transform but does not reset it, starts on the filter
            // list with no filter, and decodes imageBytes when no base bitmap exists.
            case R.id.tv_beauty:
                BitmapUtils.logEvent(MattingActivity.this, "040_.1.0.0_function9");
                savedTransX = transX;
                savedTransY = transY;
                savedPosX = ViewPropUtils.getTranslationX(flEditImage);
                savedPosY = ViewPropUtils.getTranslationY(flEditImage);
                savedScaleX = flEditImage.getScaleX();
                savedRotation = flEditImage.getRotation();
                setBlackBars(false);
                cl_base.setVisibility(View.INVISIBLE);
                cl_beauty.setVisibility(View.VISIBLE);
                cl_top.setVisibility(View.GONE);
                filterIndex = 0;
                rl_beauty_left.setVisibility(View.VISIBLE);
                cl_beauty_right.setVisibility(View.INVISIBLE);
                tv_beauty_left.setTextColor(0xff000000);
                tv_beauty_right.setTextColor(0x66000000);
                beautyAdapter.setSelectedPosition(0);
                tv_filter_num.setVisibility(View.INVISIBLE);
                seek_bar_filter.setVisibility(View.INVISIBLE);
                rl_beauty_left.scrollToPosition(0);
                Log.e("af1as3f", "afs" + (baseBitmap == null));
                if (baseBitmap == null) {
                    baseBitmap = ImageUtils.getBitmap(imageBytes, 0);
                }
                currentBitmap = baseBitmap;
                panelScale = 1f;

                // With a top bar, iv_beauty_test takes the frame's ratio. After layout, a
                // zero-width v_beauty_test clears beautyHasBlackTop again.
                if (cl_black_top.getHeight() > 0) {
                    beautyHasBlackTop = true;
                    int fmWidth = cl_image.getWidth();
                    int fmHeight = cl_image.getHeight();
                    ConstraintLayout.LayoutParams lpd = (ConstraintLayout.LayoutParams) iv_beauty_test.getLayoutParams();
                    lpd.dimensionRatio = fmWidth + ":" + fmHeight;
                    iv_beauty_test.setLayoutParams(lpd);
                } else {
                    beautyHasBlackTop = false;
                }
                cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        if (flEditImage == null) {
                            return;
                        }
                        cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                        if (beautyHasBlackTop) {
                            if (v_beauty_test.getWidth() <= 0) {
                                beautyHasBlackTop = false;
                            }
                            Log.e("asfasf1", "widthIs");
                        }
                        // A bottomExtra of -39 dp makes panelScale 1 and gives the bar 149 dp.
                        // Otherwise the bar is 188 dp and the content shrinks by 39 dp. relocate
                        // is false for this panel.
                        bottomExtra = 0;
                        if (beautyHasBlackTop) {
                            bottomExtra = -SizeUtils.dp2px(39);
                        }
                        ConstraintLayout.LayoutParams lpdx = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                        lpdx.height = SizeUtils.dp2px(188) + bottomExtra;
                        if (cl_bottom.getHeight() > 0) {
                            panelScale = (float) (flRoot.getHeight() - SizeUtils.dp2px(39) - bottomExtra) / flRoot.getHeight();
                        }
                        cl_bottom.setLayoutParams(lpdx);
                        needScale = true;
                        if (cl_image.getHeight() > 0 && cl_image.getHeight() < screenHeight - SizeUtils.dp2px(188)) {
                            needScale = false;
                        }
                        Log.e("asf1as", "needScale=" + needScale);
                        Log.e("asf1as", "Scale=" + panelScale);
                        applyScaleTo(panelScale, needScale, false, false);
                    }
                });
                break;
            // Switches the filter panel between the filter list and cl_beauty_right. 0xff000000
            // marks the active tab text and 0x66000000 the other.
            case R.id.tv_beauty_right:
                tv_beauty_left.setTextColor(0x66000000);
                tv_beauty_right.setTextColor(0xff000000);
                rl_beauty_left.setVisibility(View.INVISIBLE);
                cl_beauty_right.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_beauty_left:
                tv_beauty_left.setTextColor(0xff000000);

                tv_beauty_right.setTextColor(0x66000000);
                rl_beauty_left.setVisibility(View.VISIBLE);
                cl_beauty_right.setVisibility(View.INVISIBLE);

                break;
            default:
                break;
        }
    }

    /** 设置裁切框比例 */
    public void setCropRatio(int i) {
        if (i != 1) {
            cropImage.setFixedAspectRatio(true);
        }
        switch (i) {
            case 0:
                cropImage.setAspectRatio(cropWidth, cropHeight);
                break;
            case 1:
                cropImage.setFixedAspectRatio(false);
                break;
            case 2:
                cropImage.setAspectRatio(10, 10);
                break;
            case 3:
                cropImage.setAspectRatio(30, 40);
                break;
            case 4:
                cropImage.setAspectRatio(50, 30);
                break;
            case 5:
                cropImage.setAspectRatio(90, 160);
                break;
            case 6:
                cropImage.setAspectRatio(160, 90);
                break;
            default:
                break;
        }
    }

    /**
     * 滤镜解锁广告回调：广告结束后应用滤镜并播放解锁提示
     */
    public void showFilterAd(int position, String type) {
        // Both ad outcomes unlock the same way. The prefs flag filterAdOver plus position is set,
        // and the filter is selected and applied. ban_click then shows for 1 s, after which the
        // tips play; 2.1 s later particleSmasher.c is given ll_tips and the tips layer is hidden.
        PermissionHelper.showUnlockDialog(this, position, 8, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.putBoolean("filterAdOver" + position, true);
                beautyAdapter.setSelectedPosition(position);
                applyFilter(position, type);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }

            @Override
            public void onAdClose() {
                PrefsUtils.putBoolean("filterAdOver" + position, true);
                beautyAdapter.setSelectedPosition(position);
                applyFilter(position, type);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }
        });
    }

    /** 场景背景解锁广告回调 */
    public void showSceneAd(int position) {
        // Same sequence as showFilterAd, with the scAdOver flag and the backdrop applied on the
        // current tab.
        PermissionHelper.showUnlockDialog(this, position, 1, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.putBoolean("scAdOver" + position, true);
                backgroundRightAdapter.setSelectedPosition(position);
                applyBackgroundChoice(position);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }

            @Override
            public void onAdClose() {
                PrefsUtils.putBoolean("scAdOver" + position, true);
                backgroundRightAdapter.setSelectedPosition(position);
                applyBackgroundChoice(position);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }
        });
    }

    /** 模板解锁广告回调 */
    public void showMbAd(int position) {
        // Same sequence with the mbAdOver flag; the template is shown through setBackground.
        PermissionHelper.showUnlockDialog(this, position, 0, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.putBoolean("mbAdOver" + position, true);
                mbAdapter.setSelectedPosition(position);
                setBackground(position);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }

            @Override
            public void onAdClose() {
                PrefsUtils.putBoolean("mbAdOver" + position, true);
                mbAdapter.setSelectedPosition(position);
                setBackground(position);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        animateTips();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (particleSmasher != null && ll_tips != null) {
                                    particleSmasher.c(ll_tips);
                                }
                                if (cl_show_ad_over_tips != null) {
                                    cl_show_ad_over_tips.setVisibility(View.INVISIBLE);
                                    ll_tips.clearAnimation();
                                }
                            }
                        }, 2100);
                    }
                }, 1000);
            }
        });
    }

    /** 切换四周边框的背景：true 为黑色，false 为白色 */
    public final void setBlackBars(boolean b) {
        // Called with false when a panel opens and true when it is confirmed or cancelled. true
        // uses bg_black and false uses bg_white.
        if (cl_black_bottom == null) {
            return;
        }
        int colorRes = R.drawable.bg_black;
        if (!b) {
            colorRes = R.drawable.bg_white;
        }
        cl_black_bottom.setBackgroundResource(colorRes);
        cl_black_top.setBackgroundResource(colorRes);
        cl_black_left.setBackgroundResource(colorRes);
        cl_black_right.setBackgroundResource(colorRes);
    }

    /** 显示解锁成功提示：缩放弹出、粒子效果，随后对提示做粉碎动画 */
    public final void animateTips() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        // The tips scale from 0.3 to 1 over 500 ms, and 100 ms in d_2 runs on iv_tips. 500 ms
        // after the scale ends, particleSmasher.d is set up and started on ll_tips, if the tips
        // are still showing and laid out.
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator animator6x = ObjectAnimator.ofFloat(ll_tips, "scaleX",
                new float[]{0.3f, 1f});
        ObjectAnimator animator6y = ObjectAnimator.ofFloat(ll_tips, "scaleY",
                new float[]{0.3f, 1f});
        animator6x.setDuration(500);
        animator6y.setDuration(500);
        AnimatorSet animSet6 = new AnimatorSet();
        animSet6.play(animator6x).with(animator6y);
        animSet6.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                d_2 burstAnimator = new d_2(MattingActivity.this, 130, R.drawable.circle_white_8, 450);
                burstAnimator.c(0.2f, 0.35f);
                burstAnimator.b(0.8f, 1.3f);
                burstAnimator.a(0.0001f, 90);
                burstAnimator.a(90f, 180f);
                burstAnimator.a(200, new AccelerateInterpolator());
                burstAnimator.b(iv_tips, 100);
            }
        }, 100);
        animSet6.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips == null) {
                            return;
                        }
                        if (cl_show_ad_over_tips.getVisibility() == View.VISIBLE
                                && particleSmasher != null) {
                            Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                            if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {
                                f.k.a.a bounceAnimator = MattingActivity.this.particleSmasher.d(ll_tips);
                                bounceAnimator.a(1);
                                bounceAnimator.a(1.3f);
                                bounceAnimator.b(6f);
                                bounceAnimator.d();
                            }
                        }
                    }
                }, 500);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }
        });
    }

    /**
     * 设置模板：背景图和前景图
     */
    public void setBackground(int position) {
        // position indexes the 10-entry template arrays; 0 is the transparent backdrop with no
        // overlay.
        mbSelect = position;
        iv_bg.setImageResource(backgroundResIds[position]);
        Log.e("safasw", "w=" + iv_bg.getWidth());
        Log.e("safasw", "h=" + iv_bg.getHeight());
        Log.e("safasw", "userw=" + cl_image.getWidth());
        Log.e("safasw", "userh=" + cl_image.getHeight());
        if (position == 0) {
            iv_bg_foreground.setVisibility(View.INVISIBLE);
        } else {
            iv_bg_foreground.setVisibility(View.VISIBLE);
            iv_bg_foreground.setImageResource(foregroundResIds[position]);
        }
    }

    /**
     * 裁切后按裁切框位置平移背景和人像
     */
    public final void moveBy(int disX, int disY) {
        // The offset from dragBaseX/dragBaseY, in zone units, is subtracted from the backdrop and
        // image translations, so the given point ends up at the reference. Example: point (640,
        // 900), reference (540, 876) and zone 1 shift both by (-100, -24).
        int newX0X = disX - dragBaseX;
        int newX0Y = disY - dragBaseY;
        Log.e("awswfa", "w" + disY);
        Log.e("awswfa", "n" + dragBaseY);
        int moveDisX0X = (int) (newX0X / flZone.getScaleX());
        int moveDisX0Y = (int) (newX0Y / flZone.getScaleY());
        ViewPropUtils.setTranslationX(iv_bg, ViewPropUtils.getTranslationX(iv_bg) - moveDisX0X);
        ViewPropUtils.setTranslationY(iv_bg, ViewPropUtils.getTranslationY(iv_bg) - moveDisX0Y);
        ViewPropUtils.setTranslationX(iv_bg_foreground, ViewPropUtils.getTranslationX(iv_bg));
        ViewPropUtils.setTranslationY(iv_bg_foreground, ViewPropUtils.getTranslationY(iv_bg));
        ViewPropUtils.setTranslationX(flEditImage, ViewPropUtils.getTranslationX(flEditImage) - moveDisX0X);
        ViewPropUtils.setTranslationY(flEditImage, ViewPropUtils.getTranslationY(flEditImage) - moveDisX0Y);
        ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
        ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
        // Stored so that snapshots and restoreHistory carry the backdrop shift.
        bgTranslateX = ViewPropUtils.getTranslationX(iv_bg);
        bgTranslateY = ViewPropUtils.getTranslationY(iv_bg);
    }

    /** 应用滤镜，0 为原图 */
    public void applyFilter(int i, String filterName) {
        // Filters work from baseBitmap, decoding imageBytes when it is null. Index 0 shows the
        // base and hides the slider; other indexes start at strength 90.
        filterIndex = i;
        if (baseBitmap == null) {
            baseBitmap = ImageUtils.getBitmap(imageBytes, 0);
            Log.e("asfas", "wz=" + (baseBitmap == null));
        }
        tv_filter_tip.setText(filterName);
        playFilterTipFade();
        if (i == 0) {
            currentBitmap = baseBitmap;
            iv.setImageBitmap(currentBitmap);
            tv_filter_num.setVisibility(View.INVISIBLE);
            seek_bar_filter.setVisibility(View.INVISIBLE);
        } else {
            currentBitmap = FilterProcessor.applyFilter(this, baseBitmap, filterName, 90);

            iv.setImageBitmap(currentBitmap);

            tv_filter_num.setText("90");
            this.filterName = filterName;
            tv_filter_num.setVisibility(View.VISIBLE);
            seek_bar_filter.setVisibility(View.VISIBLE);
            seek_bar_filter.setProgress(90f);
        }

    }

    /** 滤镜强度拖动条 */
    public final void setupFilterSeekBar() {
        // Each slider change reapplies the filter to baseBitmap at the new strength, so strengths
        // replace each other instead of stacking. It needs a non-empty filterName.
        seek_bar_filter.setOnRangeChangedListener(new RangeChangeListener() {
            @Override
            public void onRangeChanged(RangeSeekBar bar, float leftValue, float rightValue, boolean fromUser) {
                if (baseBitmap != null && tv_filter_num != null && !filterName.equals("")) {
                    int progress = (int) leftValue;
                    currentBitmap = FilterProcessor.applyFilter(MattingActivity.this, baseBitmap, filterName, progress);
                    iv.setImageBitmap(currentBitmap);
                    tv_filter_num.setText("" + progress);
                }
            }

            @Override
            public void onStartTrackingTouch(RangeSeekBar bar, boolean isLeft) {
            }

            @Override
            public void onStopTrackingTouch(RangeSeekBar bar, boolean isLeft) {
            }
        });
    }

    /** 滤镜提示淡出 */
    public final void playFilterTipFade() {
        // The tip is made visible at the start of each fade, so every filter choice shows it again
        // and fades it over 2 s.
        YoYo.with(Techniques.FadeOut).duration(2000L).pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator()).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (ll_filter_tip != null) {
                    ll_filter_tip.setVisibility(View.VISIBLE);
                }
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
        }).playOn(ll_filter_tip);
    }

    /** 在当前背景页签中选择背景 */
    public void applyBackgroundChoice(int position) {
        // Applies the position on whichever tab backgroundLeft says is active.
        selectBackgroundTab(backgroundLeft, position);
    }

    /** 切换背景页签并设置背景：左侧为纯色，右侧为场景图，0 为透明 */
    public final void selectBackgroundTab(boolean leftSelected, int position) {
        // The left tab holds colours and the right tab scenes; 0 on either is the transparent
        // backdrop. Colour position p uses palette entry p - 1, and scene position p uses
        // sceneResIds[p], which has 16 entries (0..15). The choice goes into backgroundLeft and
        // bgSelectIndex but not into prefs; the confirm button writes those.
        if (leftSelected) {
            cl_background_left.setVisibility(View.VISIBLE);
            rl_background_right.setVisibility(View.INVISIBLE);
            tv_background_left.setTextColor(0xffffe000);
            tv_background_right.setTextColor(0xffffffff);
            if (position == 0) {
                iv_background_left_first_select.setVisibility(View.VISIBLE);
                backgroundLeftAdapter.setSelectedPosition(position - 1);
            } else {
                iv_background_left_first_select.setVisibility(View.INVISIBLE);
            }
        } else {
            cl_background_left.setVisibility(View.INVISIBLE);
            rl_background_right.setVisibility(View.VISIBLE);
            tv_background_left.setTextColor(0xffffffff);
            tv_background_right.setTextColor(0xffffe000);
            if (position == 0) {
                backgroundRightAdapter.setSelectedPosition(0);
            }
        }
        if (position == 0) {
            iv_bg.setImageResource(R.mipmap.touming_big);
        } else {
            if (leftSelected) {
                GradientDrawable gd = new GradientDrawable();
                gd.setShape(GradientDrawable.RECTANGLE);
                gd.setColor(ColorPalette.getColor(position - 1));
                iv_bg.setImageDrawable(gd);
            } else {
                iv_bg.setImageResource(sceneResIds[position]);
            }

        }
        backgroundLeft = leftSelected;
        bgSelectIndex = position;
    }

    /**
     * 判断 View 是否超出约束框边界
     *
     * @return true if view exceeds the constraint layout bounds
     */
    public final boolean isOutOfBounds(ImageView tag, ConstraintLayout flCenter) {
        // Adds iv's offset inside the container to the container's position and compares the
        // result with flZone's size. Returns true when left exceeds the zone width, right is below
        // 0, top exceeds the zone height or bottom is below 0.
        int pWidth = flZone.getWidth();
        int pHeight = flZone.getHeight();
        int ltWidth = flCenter.getWidth();
        int ltX = (int) flCenter.getX();
        int tagPaddingLeft = (int) tag.getLeft();
        int tagPaddingRight = (int) tag.getRight();
        int left = (int) (flCenter.getX() + tag.getLeft());
        int right = (int) (flCenter.getX() + flCenter.getWidth() - tag.getLeft());
        int top = (int) (flCenter.getY() + tag.getTop());
        int bottom = (int) (flCenter.getY() + flCenter.getHeight() - tag.getTop());
        if (left > pWidth || right < 0 || top > pHeight || bottom < 0) {
            return true;
        }
        return false;
    }

    /** 两个触点之间的距离 */
    public final float computeDistance(MotionEvent event) {
        // Needs at least two pointers. The callers use it on POINTER_DOWN and on MOVE with exactly
        // two.
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float) Math.sqrt((x * x) + (y * y));
    }

    /** 两个触点连线的角度 */
    public final float computeAngle(MotionEvent event) {
        // Angle of the line from pointer 1 to pointer 0, in degrees in (-180, 180]. For example,
        // pointer 0 at (100, 0) and pointer 1 at (0, 0) give 0, and pointer 0 at (0, 100) gives
        // 90.
        double deltaX = (event.getX(0) - event.getX(1));
        double deltaY = (event.getY(0) - event.getY(1));

        double radians = Math.atan2(deltaY, deltaX);

        return (float) Math.toDegrees(radians);
    }

    /** 设置边控按键缩放 */
    public final void setHandleScale(float scale, float zone) {
        // Handles get scale / zone. restoreHistory passes 1 / editScale, which gives 1 /
        // (editScale x zone) like the touch listeners; resetForPanel passes 1 and 1.
        float handleScale = scale / zone;
        ivLeft.setScaleX(handleScale);
        ivLeft.setScaleY(handleScale);
        ivBLeft.setScaleX(handleScale);
        ivBLeft.setScaleY(handleScale);
        ivBRight.setScaleX(handleScale);
        ivBRight.setScaleY(handleScale);
    }

    /**
     * 打开换背景/模板面板前保存当前变换，并把人像、背景恢复为初始状态
     */
    public final void resetForPanel() {
        // Saves the live transform and backdrop shift, then shows the portrait unrotated at scale
        // 1, centred above the panel. It also resets the zone scale to 1 and the frame to 1.13:2.
        // Everything saved here is what restoreSavedState and pushHistory read while the panel is
        // open.
        savedTransX = transX;
        savedTransY = transY;
        savedPosX = ViewPropUtils.getTranslationX(flEditImage);
        savedPosY = ViewPropUtils.getTranslationY(flEditImage);
        ViewPropUtils.setTranslationX(flEditImage, (screenWidth - ivWidth) / 2.0F - offsetY);
        // editMode 1 (backdrop) also hides the template overlay; mode 2 keeps it.
        if (editMode == 1) {
            ViewPropUtils.setTranslationY(flEditImage, (screenHeight - SizeUtils.dp2px(205) - ivHeight) / 2.0F);
            iv_bg_foreground.setVisibility(View.INVISIBLE);
        } else if (editMode == 2) {
            ViewPropUtils.setTranslationY(flEditImage, (screenHeight - SizeUtils.dp2px(176) - ivHeight) / 2.0F);
        }
        ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
        ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
        savedRotation = flEditImage.getRotation();
        flEditImage.setRotation(0.0F);
        cl_edit.setRotation(0.0F);
        savedScaleX = flEditImage.getScaleX();
        savedScaleY = flEditImage.getScaleY();
        flEditImage.setScaleX(1.0F);
        flEditImage.setScaleY(1.0F);
        savedEditScaleX = cl_edit.getScaleX();
        savedEditScaleY = cl_edit.getScaleY();
        cl_edit.setScaleX(1.0F);
        cl_edit.setScaleY(1.0F);
        setHandleScale(1.0F, 1.0F);
        // The frame size is kept in pixels for the restore on close. Before layout it falls back
        // to 1.13 x 2.
        ratioWidth = cl_image.getWidth();
        ratioHeight = cl_image.getHeight();
        if (ratioWidth == 0.0F) {
            ratioWidth = 1.13F;
            ratioHeight = 2.0F;
        }
        ConstraintLayout.LayoutParams imageLp = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
        imageLp.dimensionRatio = "1.13:2";
        cl_image.setLayoutParams(imageLp);
        savedFlZoneScaleX = flZone.getScaleX();
        savedFlZoneScaleY = flZone.getScaleY();
        flZone.setScaleX(1.0F);
        flZone.setScaleY(1.0F);
        savedBgX = ViewPropUtils.getTranslationX(iv_bg);
        savedBgY = ViewPropUtils.getTranslationY(iv_bg);
        ViewPropUtils.setTranslationX(iv_bg, 0.0F);
        ViewPropUtils.setTranslationY(iv_bg, 0.0F);
        ViewPropUtils.setTranslationX(iv_bg_foreground, 0.0F);
        ViewPropUtils.setTranslationY(iv_bg_foreground, 0.0F);
    }

    /**
     * 按面板缩放比例调整人像、背景和编辑框尺寸；relocate 时在布局完成后重新计算人像中心
     */
    public final void applyScaleTo(float scale, boolean resize, boolean relocate, boolean keepBgSize) {
        // Sizes scale from the views' current measured sizes, while translations are multiplied in
        // place. Example: scale 0.9 turns iv 354 x 810 into 318 x 729 and an X translation of 363
        // into 326.7.
        if (resize) {
            int editWidth;
            int editHeight;
            if (iv != null) {
                ConstraintLayout.LayoutParams ivLp = (ConstraintLayout.LayoutParams) iv.getLayoutParams();
                editWidth = (int) (iv.getWidth() * scale);
                editHeight = (int) (iv.getHeight() * scale);
                ivLp.width = editWidth;
                ivLp.height = editHeight;
                iv.setLayoutParams(ivLp);
                Log.e("as1afs3", "w" + iv.getScaleX());
                ViewPropUtils.setTranslationX(flEditImage, ViewPropUtils.getTranslationX(flEditImage) * scale);
                ViewPropUtils.setTranslationY(flEditImage, ViewPropUtils.getTranslationY(flEditImage) * scale);
            } else {
                editWidth = (int) (cl_edit.getWidth() * scale);
                editHeight = (int) (cl_edit.getHeight() * scale);
            }
            if (iv_bg != null) {
                ConstraintLayout.LayoutParams bgLp = (ConstraintLayout.LayoutParams) iv_bg.getLayoutParams();
                // keepBgSize returns the backdrop to its first-layout size instead of scaling it.
                // Confirm and close pass true; opening a panel passes false.
                if (!keepBgSize) {
                    bgLp.width = (int) (bgWidth * scale);
                    bgLp.height = (int) (bgHeight * scale);
                } else {
                    bgLp.width = bgWidth;
                    bgLp.height = bgHeight;
                }
                iv_bg.setLayoutParams(bgLp);
                ViewPropUtils.setTranslationX(iv_bg, ViewPropUtils.getTranslationX(iv_bg) * scale);
                ViewPropUtils.setTranslationY(iv_bg, ViewPropUtils.getTranslationY(iv_bg) * scale);
                ConstraintLayout.LayoutParams foregroundLp = (ConstraintLayout.LayoutParams) iv_bg_foreground.getLayoutParams();
                // The overlay is scaled from iv_bg's measured width, which still holds the size
                // from before the new params are laid out.
                if (!keepBgSize) {
                    foregroundLp.width = (int) (iv_bg.getWidth() * scale);
                    foregroundLp.height = (int) (iv_bg.getHeight() * scale);
                } else {
                    foregroundLp.width = bgWidth;
                    foregroundLp.height = bgHeight;
                }
                iv_bg_foreground.setLayoutParams(foregroundLp);
                ViewPropUtils.setTranslationX(iv_bg_foreground, ViewPropUtils.getTranslationX(iv_bg));
                ViewPropUtils.setTranslationY(iv_bg_foreground, ViewPropUtils.getTranslationY(iv_bg));
            }
            // cl_edit keeps its 13 dp margin around the scaled image.
            if (cl_edit != null) {
                ConstraintLayout.LayoutParams editLp = (ConstraintLayout.LayoutParams) cl_edit.getLayoutParams();
                editLp.width = editWidth + SizeUtils.dp2px(26);
                editLp.height = editHeight + SizeUtils.dp2px(26);
                cl_edit.setLayoutParams(editLp);
                ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
                ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
            }
        }
        // Relocation zeroes the rotation until the next layout. It then rebuilds transX/transY
        // from the laid-out position, the same way as after a new photo.
        if (relocate) {
            Log.e("asf1a", "w" + transX);
            float rotation = flEditImage.getRotation();
            flEditImage.setRotation(0.0F);
            flEditImage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (flEditImage == null) {
                        return;
                    }
                    flEditImage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    Log.e("safaszzw", scale + "w=" + bgWidth);
                    Log.e("safaszzw", scale + "h=" + bgHeight);
                    Log.e("safaszzw", "userw=" + cl_image.getWidth());
                    Log.e("safaszzw", "userh=" + cl_image.getHeight());
                    flLocation = new int[2];
                    flEditImage.getLocationOnScreen(flLocation);
                    flEditImage.setRotation(rotation);
                    int halfWidth = (int) (flEditImage.getWidth() * flEditImage.getScaleX() / 2.0F);
                    int halfHeight = (int) (flEditImage.getHeight() * flEditImage.getScaleY() / 2.0F);
                    transX = flLocation[0] + halfWidth - (int) flEditImage.getTranslationX();
                    transY = flLocation[1] + halfHeight - (int) flEditImage.getTranslationY();
                    translatedX = transX + flEditImage.getTranslationX();
                    translatedY = transY + flEditImage.getTranslationY();
                    Log.e("asf1a", "s" + transX);
                }
            });
        }
    }

    /** 保存当前状态为一条快照；advance 为 true 时快照成为最新一步 */
    public final void pushHistory(boolean advance) {
        // Drops any redo entries past historyIndex before adding; the new snapshot's index is its
        // position in the list.
        mattingHistory = mattingHistory.subList(0, historyIndex);
        MattingData data = new MattingData();
        data.setBgTranslateX(bgTranslateX);
        data.setBgTranslateY(bgTranslateY);
        data.setImageBytes(imageBytes);
        data.setRatioHeight(ratioHeightPart);
        data.setRatioWidth(ratioWidthPart);
        data.setZoneScale(zoneScale);
        // The selection comes from prefs, which hold the committed choice, not a preview in an
        // open panel.
        data.setUseBackground(PrefsUtils.getBoolean("useBackground", false));
        data.setBgSelectIndex(PrefsUtils.getInt("mattingBackgroundSelect", 0));
        data.setBackgroundLeft(PrefsUtils.getBoolean("mattingBackgroundLeft", false));
        data.setMbSelect(PrefsUtils.getInt("mattingMbSelect", 0));
        float rotation;
        // While a panel is open the portrait has been reset, so the transform saved at opening is
        // used. Scale is stored as the single X value.
        if (cl_mb.getVisibility() != View.VISIBLE && cl_background.getVisibility() != View.VISIBLE && cl_beauty.getVisibility() != View.VISIBLE) {
            data.setTransX(transX);
            data.setTransY(transY);
            data.setEditX(ViewPropUtils.getTranslationX(flEditImage));
            data.setEditY(ViewPropUtils.getTranslationY(flEditImage));
            data.setEditScale(flEditImage.getScaleX());
            rotation = flEditImage.getRotation();
        } else {
            // 面板打开时人像已被重置，记录打开面板前保存的状态
            data.setTransX(savedTransX);
            data.setTransY(savedTransY);
            data.setEditX(savedPosX);
            data.setEditY(savedPosY);
            data.setEditScale(savedScaleX);
            rotation = savedRotation;
        }
        data.setRotation(rotation);
        data.setIndex(mattingHistory.size());
        mattingHistory.add(data);
        Log.e("afasfsw", "Rotation=" + flEditImage.getRotation());
        Log.e("afasfsw", "IvScale=" + flEditImage.getScaleX());
        Log.e("afasfsw", "X=" + ViewPropUtils.getTranslationX(flEditImage));
        Log.e("afasfsw", "Y=" + ViewPropUtils.getTranslationY(flEditImage));
        Log.e("afasfsw", "mattingDataList=" + mattingHistory.size());
        // With advance, the index moves one past the new snapshot, so the live state has no
        // snapshot and redo is unavailable. For example, an empty list gives size 1, index 1 and
        // limit 2.
        if (advance) {
            historyIndex = mattingHistory.size();
            historyLimit = historyIndex + 1;
            iv_back_left.setImageResource(R.mipmap.icon_back_left_s);
            iv_back_right.setImageResource(R.mipmap.icon_back_right_n);
        }
    }

    /** 恢复一条快照 */
    public final void restoreHistory(MattingData data) {
        // Applies the zone scale, the backdrop shift, the frame ratio (only when it differs), the
        // committed selection (also written to prefs), the image bytes and then the portrait
        // transform. Finally it rebuilds translatedX/translatedY for the rotate handle.
        zoneScale = data.getZoneScale();
        flZone.setScaleX(zoneScale);
        flZone.setScaleY(zoneScale);
        bgTranslateX = data.getBgTranslateX();
        bgTranslateY = data.getBgTranslateY();
        ViewPropUtils.setTranslationX(iv_bg, bgTranslateX);
        ViewPropUtils.setTranslationY(iv_bg, bgTranslateY);
        ViewPropUtils.setTranslationX(iv_bg_foreground, bgTranslateX);
        ViewPropUtils.setTranslationY(iv_bg_foreground, bgTranslateY);
        if (ratioHeightPart != data.getRatioHeight() || ratioWidthPart != data.getRatioWidth()) {
            ratioWidthPart = data.getRatioWidth();
            ratioHeightPart = data.getRatioHeight();
            ConstraintLayout.LayoutParams imageLp = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
            imageLp.dimensionRatio = ratioWidthPart + ":" + ratioHeightPart;
            cl_image.setLayoutParams(imageLp);
        }
        useBackground = data.isUseBackground();
        PrefsUtils.putBoolean("useBackground", useBackground);
        backgroundLeft = data.isBackgroundLeft();
        PrefsUtils.putBoolean("mattingBackgroundLeft", backgroundLeft);
        bgSelectIndex = data.getBgSelectIndex();
        PrefsUtils.putInt("mattingBackgroundSelect", bgSelectIndex);
        mbSelect = data.getMbSelect();
        PrefsUtils.putInt("mattingMbSelect", mbSelect);
        // The pref just written picks between showing the backdrop tab choice and the template.
        if (PrefsUtils.getBoolean("useBackground", false)) {
            selectBackgroundTab(backgroundLeft, bgSelectIndex);
            iv_bg_foreground.setVisibility(View.INVISIBLE);
        } else {
            setBackground(mbSelect);
        }
        // baseBitmap is decoded from the snapshot's bytes, so any unconfirmed filter is discarded.
        imageBytes = data.getImageBytes();
        baseBitmap = ImageUtils.getBitmap(imageBytes, 0);
        iv.setImageBitmap(baseBitmap);
        ViewPropUtils.setTranslationX(flEditImage, data.getEditX());
        ViewPropUtils.setTranslationY(flEditImage, data.getEditY());
        ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
        ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));
        transX = data.getTransX();
        transY = data.getTransY();
        translatedX = transX + flEditImage.getTranslationX();
        translatedY = transY + flEditImage.getTranslationY();
        flEditImage.setScaleX(data.getEditScale());
        flEditImage.setScaleY(data.getEditScale());
        cl_edit.setScaleX(data.getEditScale());
        cl_edit.setScaleY(data.getEditScale());
        setHandleScale(1.0F / data.getEditScale(), zoneScale);
        flEditImage.setRotation(data.getRotation());
        cl_edit.setRotation(data.getRotation());
        Log.e("afasfw", "Rotation=" + data.getRotation());
        Log.e("afasfw", "IvScale=" + data.getEditScale());
        Log.e("afasfw", "X=" + data.getEditX());
        Log.e("afasfw", "Y=" + data.getEditY());
    }

    /** 恢复打开面板前保存的人像变换与背景 */
    public final void restoreSavedState() {
        // Reverses resetForPanel. The committed selection is re-read from prefs, so a preview
        // picked in the cancelled panel is dropped.
        transX = savedTransX;
        transY = savedTransY;
        flEditImage.setRotation(savedRotation);
        cl_edit.setRotation(savedRotation);
        flEditImage.setScaleX(savedScaleX);
        flEditImage.setScaleY(savedScaleY);
        cl_edit.setScaleX(savedEditScaleX);
        cl_edit.setScaleY(savedEditScaleY);
        // Handles use the Y values: 1 / (savedEditScaleY x savedFlZoneScaleY).
        ivLeft.setScaleX(1 / savedEditScaleY / savedFlZoneScaleY);
        ivLeft.setScaleY(1 / savedEditScaleY / savedFlZoneScaleY);
        ivBLeft.setScaleX(1 / savedEditScaleY / savedFlZoneScaleY);
        ivBLeft.setScaleY(1 / savedEditScaleY / savedFlZoneScaleY);
        ivBRight.setScaleX(1 / savedEditScaleY / savedFlZoneScaleY);
        ivBRight.setScaleY(1 / savedEditScaleY / savedFlZoneScaleY);
        ViewPropUtils.setTranslationX(flEditImage, savedPosX);
        ViewPropUtils.setTranslationY(flEditImage, savedPosY);
        ViewPropUtils.setTranslationX(cl_edit, ViewPropUtils.getTranslationX(flEditImage) - SizeUtils.dp2px(13));
        ViewPropUtils.setTranslationY(cl_edit, ViewPropUtils.getTranslationY(flEditImage) - SizeUtils.dp2px(13));

        Log.e("asfasf31", "z=1" + "w=1");
        if (PrefsUtils.getBoolean("useBackground", false)) {
            bgSelectIndex = PrefsUtils.getInt("mattingBackgroundSelect", 0);
            backgroundLeft = PrefsUtils.getBoolean("mattingBackgroundLeft", false);
            selectBackgroundTab(backgroundLeft, bgSelectIndex);

            Log.e("asfasf31", "z=" + bgSelectIndex + "w=" + backgroundLeft);
            iv_bg_foreground.setVisibility(View.INVISIBLE);
        } else {
            mbSelect = PrefsUtils.getInt("mattingMbSelect", 0);
            setBackground(mbSelect);
        }
        flZone.setScaleX(savedFlZoneScaleX);
        flZone.setScaleY(savedFlZoneScaleY);
        ConstraintLayout.LayoutParams lp2q = (ConstraintLayout.LayoutParams) cl_image.getLayoutParams();
        Log.e("aswwf", "a=" + ratioWidth);
        Log.e("aswwf", "b=" + ratioHeight);
        Log.e("aswwf", "c=" + savedBgX);
        Log.e("aswwf", "d=" + savedBgY);
        // ratioWidth and ratioHeight are floats, so the ratio string reads like 1080.0:1912.0.
        lp2q.dimensionRatio = ratioWidth + ":" + ratioHeight;
        cl_image.setLayoutParams(lp2q);
        ViewPropUtils.setTranslationX(iv_bg, savedBgX);
        ViewPropUtils.setTranslationY(iv_bg, savedBgY);
        ViewPropUtils.setTranslationX(iv_bg_foreground, savedBgX);
        ViewPropUtils.setTranslationY(iv_bg_foreground, savedBgY);
    }

    /**
     * 翻转图片：isHorizontal 为 true 时上下翻转，否则左右翻转
     */
    public static Bitmap flipBitmap(Bitmap bitmap, boolean isHorizontal) {
        // true mirrors top to bottom (y scaled by -1) and false mirrors left to right. The input
        // is recycled, so callers must not use it afterwards; the result is a new bitmap of the
        // same size.
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        Matrix matrix = new Matrix();
        if (isHorizontal) {
            matrix.postScale(1, -1);
        } else {
            matrix.postScale(-1, 1);
        }
        Bitmap reverseBitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        bitmap.recycle();
        return reverseBitmap;
    }

    /**
     * 打开模板面板；initData 为 true 时重置为第一个模板
     */
    public final void enterMbMode(boolean initData) {
        // Template panel: editMode 2 centres the portrait above a 176 dp panel. initData true
        // resets to template 0 and scrolls the list; false keeps the current template. With a top
        // bar, a bottomExtra of -27 dp keeps panelScale at 1 and gives the bar 149 dp; otherwise
        // the content shrinks by 27 dp.
        setBlackBars(false);
        editMode = 2;
        resetForPanel();
        cl_base.setVisibility(View.INVISIBLE);
        cl_mb.setVisibility(View.VISIBLE);
        cl_top.setVisibility(View.GONE);
        if (initData) {
            setBackground(0);
            mbAdapter.setSelectedPosition(0);
            rl_mb.scrollToPosition(0);
        }
        panelScale = 1f;
        cl_image.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (flEditImage == null) {
                    return;
                }
                cl_image.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                bottomExtra = 0;
                if (hasBlackTop) {
                    bottomExtra = -SizeUtils.dp2px(27);
                }
                ConstraintLayout.LayoutParams lpdx = (ConstraintLayout.LayoutParams) cl_bottom.getLayoutParams();
                lpdx.height = SizeUtils.dp2px(176) + bottomExtra;
                if (cl_bottom.getHeight() > 0) {
                    panelScale = (float) (flRoot.getHeight() - SizeUtils.dp2px(27) - bottomExtra) / flRoot.getHeight();
                }
                cl_bottom.setLayoutParams(lpdx);
                needScale = true;
                if (cl_image.getHeight() > 0 && cl_image.getHeight() < (screenHeight - SizeUtils.dp2px(176))) {
                    needScale = false;
                }
                Log.e("asf1as", "needScale=" + needScale);
                applyScaleTo(panelScale, needScale, true, false);
            }
        });

    }

    /** 显示加载弹窗 */
    public final void showLoading(String content) {
        (loadingLayer = AnyLayer.with(this)).contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false).cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc)).gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    // The loading dialog slides in and out from the bottom and cannot be dismissed
                    // by an outside touch or the back key. It is kept in loadingLayer so the save
                    // callbacks can dismiss it.
                    @Override
                    public Animator inAnim(View view) {
                        return AnimHelper.createBottomInAnim(view);
                    }

                    @Override
                    public Animator outAnim(View view) {
                        return AnimHelper.createBottomOutAnim(view);
                    }
                }).bindData(layer -> {
                    ((TextView) layer.getView(R.id.tv_id_content)).setText(content);
                    // The content text is set and the dialog body spins with a linear rotate
                    // animation.
                    LinearLayout view = (LinearLayout) layer.getView(R.id.ll_dialog_production);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    animation.setInterpolator(new LinearInterpolator());
                    view.startAnimation(animation);
                }).show();
    }

    /**
     * 把编辑区截图存入相册；未选背景时隐藏背景保存透明图，withWatermark 控制透明图的水印
     */
    public final void saveToAlbum(boolean withWatermark) {
        // Both branches clip flRoot to the frame: the left bar's width and the top bar's height
        // give the offset, and cl_image's size gives the extent. onDone runs on the worker thread,
        // so UI changes are posted with runOnUiThread.
        showLoading("正在存入相册");
        if (!transparentSave) {
            try {
                ImageSaver imageSaver = new ImageSaver(this);
                // A backdrop save hides the watermark before capture.
                tv_water.setVisibility(View.INVISIBLE);
                BitmapUtils.isVip();
                Log.e("haichang", "w=" + flRoot.getWidth());
                Log.e("haichang", "h=" + flRoot.getHeight());
                imageSaver.saveBitmap(flRoot, cl_black_left.getWidth(), cl_black_top.getHeight(), cl_image.getWidth(),
                        cl_image.getHeight(), new DoneCallback() {
                            @Override
                            public void onDone() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (loadingLayer != null && loadingLayer.isShow()) {
                                            loadingLayer.dismiss();
                                        }
                                    }
                                });
                                new SaveResultCallback(MattingActivity.this, withWatermark).onDone();
                            }
                        });
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                if (loadingLayer == null || !loadingLayer.isShow()) {
                    BitmapUtils.showToast(this, "存入相册失败");
                    return;
                }
            }
        } else {
            try {
                // A transparent save hides the backdrop and clears flRoot's background before
                // capture. iv_bg is shown again in the callback or on failure.
                iv_bg.setVisibility(View.INVISIBLE);
                flRoot.setBackgroundResource(R.drawable.bg_none);
                ImageSaver imageSaver = new ImageSaver(this);
                // Only this branch can show the watermark, and only when withWatermark is set.
                if (withWatermark) {
                    tv_water.setVisibility(View.VISIBLE);
                }
                imageSaver.saveBitmap(flRoot, cl_black_left.getWidth(), cl_black_top.getHeight(), cl_image.getWidth(),
                        cl_image.getHeight(), new DoneCallback() {
                            @Override
                            public void onDone() {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (iv_bg != null) {
                                            iv_bg.setVisibility(View.VISIBLE);
                                        }
                                        if (loadingLayer != null && loadingLayer.isShow()) {
                                            loadingLayer.dismiss();
                                        }
                                    }
                                });
                                new SaveCompleteCallback(MattingActivity.this, withWatermark).onDone();
                            }
                        });
                return;
            } catch (ParseException e) {
                e.printStackTrace();
                if (loadingLayer == null || !loadingLayer.isShow()) {
                    BitmapUtils.showToast(this, "存入相册失败");
                    return;
                }
            }
        }
        // Reached only after a ParseException while the loading layer is showing: the layer is
        // dismissed and a failure toast is shown.
        loadingLayer.dismiss();
        BitmapUtils.showToast(this, "存入相册失败");
    }

    /**
     * 截取编辑区图片并在后台线程保存到相册
     */
    public class ImageSaver {

        public ImageSaver(Context context) {

        }

        /**
         * The view is captured and clipped on the calling thread, so the capture reflects the
         * visibility changes made just before the call. Writing the file happens on a new thread.
         */
        public void saveBitmap(View view, int x, int y, int width, int height, DoneCallback doneCallback) throws ParseException {
            Bitmap bitmap = ImageUtils.clip(ImageUtils.view2Bitmap(view), x, y, width, height);
            // The file name is the bitmap's toString plus .png, and it is stored under
            // mattingSaveFileName.
            String fileName = bitmap.toString() + ".png";
            PrefsUtils.putString("mattingSaveFileName", fileName);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The saved image's bytes also replace the shared AppState.imageData. On an
                    // IOException the callback never runs; the loading layer is dismissed and a
                    // failure toast is shown instead.
                    AppState.imageData = BitmapUtils.bitmapToBytes(bitmap);
                    try {
                        BitmapUtils.saveToGallery(bitmap, fileName, MattingActivity.this);
                        // The scanned path is the storage root plus /Pictures/ and the file name.
                        BitmapUtils.scanFile(MattingActivity.this, BitmapUtils.getStoragePath() + "/Pictures/" + fileName);
                        doneCallback.onDone();
                    } catch (IOException e) {
                        e.printStackTrace();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (iv_bg != null) {
                                    iv_bg.setVisibility(View.VISIBLE);
                                }
                                if (loadingLayer != null && loadingLayer.isShow()) {
                                    loadingLayer.dismiss();
                                }
                                BitmapUtils.showToast(MattingActivity.this, "存入相册失败");
                            }
                        });
                    }
                }
            }).start();
        }
    }
}
