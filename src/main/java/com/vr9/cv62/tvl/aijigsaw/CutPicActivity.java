/*
 * Screen where the user frames a picture in a square crop view, picks a grid template, border
 * width, border colour and filter, and saves the result as separate pieces plus one merged image.
 * initView builds the crop view, loads the picture named by the FILE_PATH extra, and listens for
 * tool events. Those events update shared fields (ratioX, ratioY, round, borderWidth, borderColor)
 * that applyCropFrame pushes to the frame overlay and that CropCallback reads later to cut the
 * picture. Saving shows a loading layer and hands a CropCallback to the crop view; CropCallback,
 * SaveTask and OpenResultTask then finish the work in that order. The two unlock methods store a
 * per-position flag in prefs after an ad and play a short tip animation.
 */
package com.vr9.cv62.tvl.aijigsaw;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;

import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.view.CropFrameView;
import com.vr9.cv62.tvl.aijigsaw.view.CutPicToolView;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.yalantis.ucrop.view.GestureCropImageView;
import com.yalantis.ucrop.view.OverlayView;
import com.yalantis.ucrop.view.TransformImageView;
import com.yalantis.ucrop.view.UCropView;

import com.blankj.utilcode.util.ImageUtils;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.filter.GPUImageLookupFilter;

import java.io.File;
import java.util.Date;
import java.util.List;

import lib.app.core.common.image.GiveUpEditCallback;
import com.vr9.cv62.tvl.utils.ColorPalette;
import lib.app.core.common.image.model.JigsawPiece;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.FilterProcessor;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.blankj.utilcode.util.FileUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.AppUtils;

public class CutPicActivity extends BaseActivity {
    @BindView(R.id.ucrop)
    public UCropView mUCropView;
    @BindView(R.id.tool_view)
    public CutPicToolView tool_view;

    @BindView(R.id.iv_back)
    public ImageView iv_back;

    @BindView(R.id.iv_make)
    public ImageView iv_make;

    @BindView(R.id.view_crop_frame)
    public CropFrameView cropFrameView;

    @BindView(R.id.tv_tips)
    public TextView tv_tips;

    @BindView(R.id.iv_tips)
    public ImageView iv_tips;

    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;

    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;

    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.cl_full)
    public ConstraintLayout cl_full;

    public GestureCropImageView cropImageView;

    public OverlayView overlayView;

    /**
     * Frame ratio given to cropFrameView; it is not reassigned in this class and matches the
     * target ratio of 1 set in setupCropView.
     */
    public float aspectRatio = 1;
    /**
     * Grid line colour; white by default and replaced from ColorPalette on tool event type 2.
     */
    public int borderColor;

    /**
     * Line width used by both the frame overlay and JigsawCutter.drawBorder; 2 by default, and
     * reset to 2 after the first layout.
     */
    public int borderWidth;
    /**
     * Grid counts from the chosen template, for example 3 and 3 for the default nine-cell grid;
     * they are written through applyCropFrame and initDefaults.
     */
    public int ratioX;
    public int ratioY;
    /**
     * Whether the template uses rounded pieces; it is passed to the frame view, to split and to
     * drawBorder.
     */
    public boolean round;

    /**
     * Filled by CropCallback from the cropped image and read by SaveTask; null until the first
     * save.
     */
    public List<JigsawPiece> pieces;
    /**
     * Pieces merged back into one image by CropCallback; SaveTask may replace it with a
     * watermarked copy.
     */
    public Bitmap resultBitmap;

    public GPUImage gpuFilter;
    public GPUImageLookupFilter filterHelper;


    /**
     * Latest loading dialog; each showLoading call replaces it, so dismissLoading closes only the
     * most recent one.
     */
    public AnyLayer loadingLayer;

    /**
     * Output URI target handed to the crop view in loadImage; it is deleted in onDestroy.
     */
    public File outputFile;

    /**
     * Unfiltered decode of the input; every filter starts from it, so filters do not stack, and
     * filter index 0 shows it again.
     */
    public Bitmap originalBitmap;

    public ParticleSmasher particleSmasher;

    /**
     * The Exception callback closes the screen, and the no-argument callback fades mUCropView in;
     * the two float callbacks do nothing.
     */
    public TransformImageView.b cropListener = new TransformImageView.b() {
        @Override
        public void a(float currentAngle) {

        }

        @Override
        public void b(float currentScale) {

        }

        @Override
        public void a(@NonNull Exception e) {
            finish();
        }

        @Override
        public void a() {
            // ViewPropertyAnimator starts by itself on the next frame, so no start() call is
            // needed.
            mUCropView.animate().alpha(1).setDuration(300).setInterpolator(new AccelerateInterpolator());
        }
    };

    @Override
    public int getLayout() {
        return R.layout.activity_cut_pic;
    }

    /**
     * Decodes the input into originalBitmap, makes sure the two-level output folder exists, and
     * passes input and output URIs to the crop view; any exception, or a missing URI, closes the
     * screen.
     */
    public final void loadImage() {
        Intent intent = getIntent();
        String filePath = intent.getStringExtra("FILE_PATH");
        Uri mInputImageUri = Uri.parse("file://" + filePath);
        originalBitmap = BitmapUtils.decodeUri(this, mInputImageUri);


        // mkdir makes only one level, so the parent folder is created before the child.
        File mainFile = new File(Environment.getExternalStorageDirectory(), "抠图P图专家");
        if (!mainFile.exists()) {
            mainFile.mkdir();
        }
        File file = new File(mainFile, "/抠图P图专家-九宫格切图");
        if (!file.exists()) {
            file.mkdir();
        }
        // Named by the current time in milliseconds, so each visit gets its own file.
        outputFile = new File(file, new Date().getTime() + ".jpeg");


        Uri mOutputImageUri = Uri.fromFile(outputFile);
        if (mInputImageUri != null && mOutputImageUri != null) {
            try {
                cropImageView.a(mInputImageUri, mOutputImageUri);
            } catch (Exception e) {
                finish();
            }
        } else {
            finish();
        }
    }


    @Override
    public void initView(Bundle savedInstanceState) {
        // initDefaults must run first: it assigns cropImageView, which loadImage uses.
        initDefaults();
        loadImage();
        addScaleTouch(iv_make);
        addScaleTouch(iv_back);

        // Type 0 carries a template position, 1 a border width, 2 a palette index for the border
        // colour, and 3 an "index,intensity" filter string; types 1 and 2 redraw the frame with
        // the current grid.
        createEventBus(
                event -> {
                    int type = event.getType();
                    if (type == 0) {
                        selectTemplate((Integer) event.getData());
                    } else if (type == 3) {
                        // For example "5,80" calls applyFilter("5", "80"); a string without a
                        // comma makes param[1] throw.
                        String[] param = event.getData().toString().split(",");
                        applyFilter(param[0], param[1]);
                    } else {
                        switch (type) {
                            case 1:
                                borderWidth = (Integer) event.getData();
                                break;
                            case 2:
                                borderColor = ColorPalette.getColor((Integer) event.getData());
                                break;
                            default:
                                // Unknown types return before the redraw below.
                                return;
                        }
                        applyCropFrame(ratioX, ratioY, round);
                    }
                });
        bindClickListeners();

        particleSmasher = new ParticleSmasher(this);

        // The frame view has no size until layout, so the frame is drawn again after the first
        // layout, and the listener removes itself so this happens once.
        cropFrameView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (cropFrameView == null) {
                    return;
                }
                cropFrameView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                // Any width set by an event before the first layout is replaced by the default 2
                // here.
                borderWidth = 2;

                applyCropFrame(ratioX, ratioY, round);
            }
        });

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (outputFile != null) {
            FileUtils.delete(outputFile);
        }
    }

    /**
     * isFastClick guards both buttons against repeated taps; back asks before discarding the edit.
     */
    public final void bindClickListeners() {

        addClick(new int[]{R.id.iv_back, R.id.iv_make}, view -> {
            if (isFastClick()) {
                return;
            }
            switch (view.getId()) {
                case R.id.iv_back:
                    PermissionHelper.showGiveUpDialog(this, cl_full, "放弃编辑九宫格", new GiveUpEditCallback(this));
                    break;
                case R.id.iv_make:
                    BitmapUtils.logEvent(this, "042_.1.0.0_function11");
                    // hasWaterMark is !isVip(), so a VIP user saves without a watermark and ends
                    // on MattingVipSaveActivity.
                    saveImage(!BitmapUtils.isVip());
                    break;
                default:
                    break;
            }
        });
    }

    /**
     * Shows the tip overlay, scales ll_tips from 30% to full size in 500 ms, starts an effect on
     * iv_tips 100 ms in, and 500 ms after the scale ends passes ll_tips to particleSmasher.
     */
    public final void showTipsAnimation() {
        // Runs from a delayed post, so the screen may already be closing; its views are skipped.
        if (isFinishing()) {
            return;
        }
        cl_show_ad_over_tips.setVisibility(View.VISIBLE);
        ObjectAnimator oa = ObjectAnimator.ofFloat(ll_tips, "scaleX", 0.3f, 1f);
        ObjectAnimator oaY = ObjectAnimator.ofFloat(ll_tips, "scaleY", 0.3f, 1f);
        oa.setDuration(500);
        oaY.setDuration(500);
        AnimatorSet set = new AnimatorSet();
        set.play(oa).with(oaY);
        set.start();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

                // The view check skips the effect once the views are gone.
                if (cl_show_ad_over_tips == null) {
                    return;
                }
                f.t.a.d_2 burstAnimator = new f.t.a.d_2(CutPicActivity.this, 130, R.drawable.circle_white_8, 450L);
                burstAnimator.c(0.2f, 0.35f);
                burstAnimator.b(0.8f, 1.3f);
                burstAnimator.a(0.0001f, 90);
                burstAnimator.a(90f, 180f);
                burstAnimator.a(200L, new AccelerateInterpolator());
                burstAnimator.b(iv_tips, 100);

            }
        }, 100);

        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

                // The visibility check skips the hand-off if the overlay was hidden in the
                // meantime.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (cl_show_ad_over_tips != null && cl_show_ad_over_tips.getVisibility() == View.VISIBLE) {
                            if (particleSmasher != null) {


                                Log.e("asfaf1", ll_tips.getWidth() + "www" + ll_tips.getHeight());
                                // Only a laid-out ll_tips, with non-zero width and height, is
                                // passed on.
                                if (ll_tips != null && ll_tips.getWidth() > 0 && ll_tips.getHeight() > 0) {
                                    f.k.a.a bounceAnimator = particleSmasher.d(ll_tips);
                                    bounceAnimator.a(1);
                                    bounceAnimator.a(1.3f);
                                    bounceAnimator.b(6.0f);
                                    bounceAnimator.d();
                                }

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
     * Stores grid and shape in the fields that CropCallback reads at save time, then sends them
     * with the current aspect ratio, border colour and width to the frame overlay and redraws it.
     * Border events pass the current fields back in to keep the grid.
     */
    public final void applyCropFrame(int ratioX, int ratioY, boolean round) {
        this.ratioX = ratioX;
        this.ratioY = ratioY;
        this.round = round;

        cropFrameView.setRatio(aspectRatio);
        cropFrameView.setGrid(ratioX, ratioY);
        cropFrameView.setBorderColor(borderColor);
        cropFrameView.setBorderWidth(borderWidth);
        cropFrameView.setRound(round);
        cropFrameView.refresh();

        Log.e("asfdasf", "borderRatio=" + borderWidth);
    }


    public final void selectTemplate(int position) {
        // Positions map to a grid and shape: 0 is 3x3, 1 is 1x3, 2 is 1x2, 4 is 2x2 and 6 is 2x3,
        // all square; 3 is 3x3, 5 is 1x3, 7 is 2x3, 8 is 1x2 and 9 is 2x2, all round. Any other
        // position leaves the frame unchanged.
        switch (position) {
            case 0:
                this.round = false;
                applyCropFrame(3, 3, false);
                break;
            case 1:
                this.round = false;
                applyCropFrame(1, 3, false);
                break;
            case 2:
                this.round = false;
                applyCropFrame(1, 2, false);
                break;
            case 3:
                this.round = true;
                applyCropFrame(3, 3, true);
                break;
            case 4:
                this.round = false;
                applyCropFrame(2, 2, false);
                break;
            case 5:
                this.round = true;
                applyCropFrame(1, 3, true);
                break;
            case 6:
                this.round = false;
                applyCropFrame(2, 3, false);
                break;
            case 7:
                this.round = true;
                applyCropFrame(2, 3, true);
                break;
            case 8:
                this.round = true;
                applyCropFrame(1, 2, true);
                break;
            case 9:
                this.round = true;
                applyCropFrame(2, 2, true);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the unlock dialog with type 8 (unlockTemplate uses 6). Both outcomes store
     * "filterAdOver" plus the position, for example filterAdOver3, and unlock the filter in the
     * tool view; only onAdClose also applies it.
     */
    public void applyFilterAfterAd(int position) {
        PermissionHelper.showUnlockDialog(this, position, 8, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.put("filterAdOver" + position, true);
                tool_view.unlockFilter(position);
                // ban_click stays visible for 1000 ms, then the tip plays, and 2100 ms (500 + 100
                // + 1500) after it starts, ll_tips goes to particleSmasher.c and the overlay is
                // hidden.
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        showTipsAnimation();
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
                        }, 500 + 100 + 1500);
                    }
                }, 1000);

            }

            @Override
            public void onAdClose() {
                PrefsUtils.put("filterAdOver" + position, true);
                tool_view.unlockFilter(position);
                tool_view.applyUnlockedFilter();
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        showTipsAnimation();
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
                        }, 500 + 100 + 1500);
                    }
                }, 1000);

            }
        });
    }




    /**
     * Same flow as applyFilterAfterAd, but with dialog type 6 and the "jigsawAdOver" key. Both
     * outcomes also select the template at once; only onAdClose calls applyUnlockedTemplate.
     */
    public void unlockTemplate(final int position) {

        PermissionHelper.showUnlockDialog(this, position, 6, new PermissionHelper.AdCallback() {
            @Override
            public void onAdComplete() {
                PrefsUtils.put("jigsawAdOver" + position, true);
                tool_view.unlockTemplate(position);
                selectTemplate(position);
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }
                        showTipsAnimation();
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
                        }, 500 + 100 + 1500);

                    }
                }, 1000);
            }

            @Override
            public void onAdClose() {
                PrefsUtils.put("jigsawAdOver" + position, true);
                tool_view.unlockTemplate(position);
                selectTemplate(position);
                tool_view.applyUnlockedTemplate();
                ban_click.setVisibility(View.VISIBLE);
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (ban_click != null) {
                            ban_click.setVisibility(View.INVISIBLE);
                        }

                        showTipsAnimation();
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
                        }, 500 + 100 + 1500);
                    }
                }, 1000);
            }
        });
    }

    /**
     * Hides uCrop's own frame and grid, leaving cropFrameView as the only visible frame, turns off
     * rotation and fixes the crop to a square.
     */
    public final void setupCropView() {
        cropImageView = mUCropView.getCropImageView();
        overlayView = mUCropView.getOverlayView();

        overlayView.setShowCropFrame(false);
        overlayView.setShowCropGrid(false);

        cropImageView.setTransformImageListener(cropListener);
        cropImageView.setRotateEnabled(false);
        cropImageView.setTargetAspectRatio(1);
        cropImageView.i();
    }

    /**
     * Index 0 restores originalBitmap. Any other index looks up a filter name and shows a filtered
     * copy of originalBitmap, with the intensity cut to an int. Non-numeric strings throw
     * NumberFormatException.
     */
    public final void applyFilter(String filterAttrs, String filterIntensity) {
        String filterName;
        if (filterHelper == null) {
            filterHelper = new GPUImageLookupFilter();
        }
        // For example "4" and "60.5" give index 4 and intensity 60.5, passed on as 60.
        int index = Integer.parseInt(filterAttrs);
        float intensity = Float.parseFloat(filterIntensity);

        if (index == 0) {
            cropImageView.setImageBitmap(originalBitmap);
        } else {
            Log.e("asf1af", "index=" + index);
            Log.e("asf1af", "intensity=" + filterIntensity);
            switch (index) {


                default:
                    filterName = FilterProcessor.getFilterName(index);
                    break;
            }
            // The lookup runs on the CPU (FilterProcessor): GPUImage needs OpenGL ES 2.
            cropImageView.setImageBitmap(FilterProcessor.applyFilter(this, originalBitmap, filterName, (int) intensity));
        }
    }


    /**
     * Builds a new dialog that neither an outside tap nor the back key can close, with a dark
     * backdrop, a bottom slide animation, the given text and a spinning content view. The layer
     * stays open until dismissLoading is called from CropCallback or OpenResultTask.
     */
    public final void showLoading(String lodingTips) {


        loadingLayer = AnyLayer.with(this);
        loadingLayer.contentView(R.layout.dialog_id_production).cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false).backgroundColorInt(getResources().getColor(R.color.black_cc)).gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(anyLayer -> {
                    TextView tv = anyLayer.getView(R.id.tv_id_content);
                    tv.setText(lodingTips);

                    LinearLayout ll = anyLayer.getView(R.id.ll_dialog_production);
                    Animation rotateAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    LinearInterpolator lirInterpolator = new LinearInterpolator();
                    rotateAnim.setInterpolator(lirInterpolator);
                    ll.startAnimation(rotateAnim);

                }).show();
    }

    /**
     * Does nothing when no layer exists or it is already closed.
     */
    public final void dismissLoading() {
        if (loadingLayer != null && loadingLayer.isShow()) {
            loadingLayer.dismiss();
        }
    }

    /**
     * Same folder that loadImage creates, but mkdirs builds both levels in one call; SaveTask
     * writes into the returned path.
     */
    public final String getOutputDir() {
        File mainFile = new File(Environment.getExternalStorageDirectory(), "抠图P图专家/抠图P图专家-九宫格切图");
        if (!mainFile.exists()) {
            mainFile.mkdirs();
        }
        return mainFile.getAbsolutePath();
    }

    /**
     * Shows loading, then hands the crop view a CropCallback that carries the watermark flag, with
     * JPEG quality 100.
     */
    public final void saveImage(boolean hasWaterMark) {
        showLoading("正在存入相册");

        String imageOutputName = AppUtils.getAppName() + "专属水印";


        Log.e("asfasf", "11");
        cropImageView.a(Bitmap.CompressFormat.JPEG, 100, new CropCallback(this, hasWaterMark));
    }

    /**
     * SaveTask runs every piece and the merged image through this before writing them.
     */
    public final Bitmap scaleBitmapToFit(Bitmap raw) {
        int width = raw.getWidth();
        int height = raw.getHeight();

        return BitmapCropper.crop(raw, BitmapUtils.fitWidth(width, height), BitmapUtils.fitHeight(width, height));
    }

    public final Bitmap addWatermark(Bitmap bitmap) {
        return BitmapUtils.addWatermark(bitmap, ImageUtils.getBitmap(R.mipmap.icon_water_maker));
    }

    /**
     * Asks the system media scanner to index the saved file so it shows up in the gallery.
     */
    public final void scanFile(String savedFilePath) {
        Intent scan = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        Uri uri = Uri.fromFile(new File(savedFilePath));
        scan.setData(uri);
        sendBroadcast(scan);
    }

    /**
     * Builds the crop view first, then sets the defaults: a square 3x3 grid with white lines of
     * width 2.
     */
    public final void initDefaults() {
        setupCropView();

        ratioX = 3;
        ratioY = 3;
        round = false;
        borderWidth = 2;
        borderColor = Color.WHITE;
        applyCropFrame(3, 3, false);
    }
}
