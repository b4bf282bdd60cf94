/*
 * Runs a camera screen for ID-style photos: it sets up the preview view and camera controller,
 * lets the user tune six beauty parameters and fifteen color-overlay filters with two seekbars,
 * and takes a photo from the camera or from the album. A camera photo passes through
 * PhotoCaptureListener, PreviewUpdateRunnable, DelayedCropRunnable and CropBitmapRunnable. An
 * album pick is decoded on a worker thread. Both paths end in detectFace, which posts the image to
 * a remote face-detection service and opens CropActivity only when exactly one face is found. The
 * loading dialog in dialogLayer and the 7-second timeoutTimer are shared state: a success or
 * no-face result acts only while that dialog is still showing, so a result that arrives after the
 * timer has fired is dropped. The photo spec (title, background, pixel and print sizes, print
 * standard) comes in the starting intent, is forwarded to CropActivity, and is replaced by a 1002
 * result from it.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.SurfaceTexture;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cgfay.camera.widget.CainTextureView;
import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.cgfay.camera.widget.RecordCountDownView;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.BeautyParamBean;
import com.vr9.cv62.tvl.bean.FaceResult;

import com.vr9.cv62.tvl.adapter.BeautyAdapter;
import com.vr9.cv62.tvl.adapter.BackgroundAdapter2;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.utils.JsonUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.DeviceUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.AlbumUtils;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import modules.idphoto.app.core.loader.BannerImageLoader;
import modules.camera.engine.CameraBuilder;
import modules.camera.engine.config.CameraParams;
import modules.camera.engine.type.PreviewRatio;
import modules.camera.engine.type.PreviewMode;
import modules.camera.engine.presenter.CameraManager;
import modules.camera.engine.listener.MeasureListener;
import modules.camera.face.model.ModelLoader;
import modules.camera.imaging.utils.WindowUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CameraActivity extends BaseActivity {
    @BindView(R.id.layout_camera_preview)
    public CameraMeasureFrameLayout mPreviewLayout;
    @BindView(R.id.count_view)
    public RecordCountDownView mCountDownView;
    /**
     * Settings object from CameraParams.getInstance(), set in initView. The beauty intensities,
     * night-mode flag and brightness that this screen reads and writes all live on it.
     */
    public CameraParams cameraConfig;
    /**
     * Created in initView before the preview view exists. The surface listener, the lifecycle
     * methods, the timers and the detection callbacks all call it, so they assume initView has
     * already run.
     */
    public CameraManager cameraController;
    public CainTextureView cameraTextureView;

    /**
     * Holds the loading layer from the latest showProgressDialog call. detectFace and the timeout
     * read "still showing" as "this detection is still wanted", and both dismiss it when they
     * finish.
     */
    public AnyLayer dialogLayer = null;

    /**
     * Image sent to face detection and then to CropActivity as base64 through
     * AppState.photoBase64. It is written on worker threads and in DelayedCropRunnable, and read
     * on the UI thread when CropActivity starts.
     */
    public Bitmap previewBitmap = null;

    //前后摄像头选择
    public boolean isFront = true;
    //延迟拍摄的秒数
    public int countdownDelay = 0;
    //拍照模板是否显示
    public boolean isGain = true;
    //美白,磨皮
    @BindView(R.id.seekbar)
    public SeekBar seekbar;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;
    @BindView(R.id.iv_camera_more)
    public ImageView iv_camera_more;
    @BindView(R.id.csl_more)
    public ConstraintLayout csl_more;
    @BindView(R.id.ll_camera_more)
    public LinearLayout ll_camera_more;
    @BindView(R.id.iv_camera_album)
    public ImageView iv_camera_album;
    @BindView(R.id.iv_camera_delay)
    public ImageView iv_camera_delay;
    @BindView(R.id.tv_camera_delay)
    public TextView tv_camera_delay;
    @BindView(R.id.ll_camera_delay)
    public LinearLayout ll_camera_delay;
    @BindView(R.id.iv_camera_flash)
    public ImageView iv_camera_flash;
    @BindView(R.id.tv_camera_flash)
    public TextView tv_camera_flash;
    @BindView(R.id.iv_camera_grid)
    public ImageView iv_camera_grid;
    @BindView(R.id.tv_camera_grid)
    public TextView tv_camera_grid;
    @BindView(R.id.iv_camera_template)
    public ImageView iv_camera_template;
    @BindView(R.id.iv_night_mode)
    public ImageView iv_night_mode;
    @BindView(R.id.tv_night_mode)
    public TextView tv_night_mode;
    @BindView(R.id.iv_test)
    public ImageView iv_test;

    @BindView(R.id.csl_photo_crop)
    public ConstraintLayout csl_photo_crop;
    @BindView(R.id.iv_compare)
    public ImageView iv_compare;
    @BindView(R.id.csl_camera_filter)
    public ConstraintLayout csl_camera_filter;
    @BindView(R.id.csl_bottom_gone)
    public ConstraintLayout csl_bottom_gone;
    @BindView(R.id.tv_beauty_choose)
    public TextView tv_beauty_choose;
    @BindView(R.id.iv_beauty_choose)
    public ImageView iv_beauty_choose;
    @BindView(R.id.tv_filter_choose)
    public TextView tv_filter_choose;
    @BindView(R.id.iv_filter_choose)
    public ImageView iv_filter_choose;
    @BindView(R.id.rc_filter)
    public RecyclerView rc_filter;
    @BindView(R.id.seekbar_filter)
    public SeekBar seekbar_filter;
    public LinearLayoutManager filterLayoutManager;
    @BindView(R.id.rc_camera_beauty)
    public RecyclerView rc_camera_beauty;
    /**
     * Its selected position picks which of the six beauty parameters the main seekbar edits, and
     * which value setBeautyProgress shows.
     */
    public BeautyAdapter beautyAdapter;
    //标记界面弹出收起的动画是否播放完成
    public boolean isCslAnimationFinish = true;

    //设置界面
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.iv_camera_filter)
    public ImageView iv_camera_filter;
    @BindView(R.id.iv_photo_filter)
    public ImageView iv_photo_filter;

    //美颜参数界面
    @BindView(R.id.csl_seekbar)
    public ConstraintLayout csl_seekbar;

    //拍摄照片的宽高
    public int pixelWidth, pixelHeight, printWidth, printHeight;
    /**
     * Photo-spec fields, together with the unlabelled size fields above. They are read from the
     * intent in initView, passed unchanged to CropActivity, and overwritten by a 1002 result.
     */
    public String background;
    public String title;
    public int printStandard;
    //底部选择背景列表
    public ArrayList<BackgroundBean> filterList = new ArrayList<>();
    /**
     * Its selected position, 0 to 14, picks which filterStrength field the filter seekbar reads
     * and writes.
     */
    public BackgroundAdapter2 filterAdapter;
    //美颜参数列表
    public ArrayList<BeautyParamBean> beautyList = new ArrayList<>();
    //拍摄照片
    public int captureType = 0;

    /**
     * Seven-second guard started for each camera capture. Its onFinish resumes the preview, closes
     * the dialog and shows a retry toast. Detection results and onDestroy cancel it.
     */
    public CountDownTimer timeoutTimer;
    /**
     * One strength per filterList item, index 0 to 14, each starting at 80. setFilterStrength
     * stores them, setFilterProgress reads them, and resetFilterParams sets all of them back to
     * 80.
     */
    public int filterStrength0 = 80;
    //获取底部滤镜的进度值
    public int filterStrength1 = 80;
    public int filterStrength2 = 80;
    public int filterStrength3 = 80;
    public int filterStrength4 = 80;
    public int filterStrength5 = 80;
    public int filterStrength6 = 80;
    public int filterStrength7 = 80;
    public int filterStrength8 = 80;
    public int filterStrength9 = 80;
    public int filterStrength10 = 80;
    public int filterStrength11 = 80;
    public int filterStrength12 = 80;
    public int filterStrength13 = 80;
    public int filterStrength14 = 80;

    //设置SurfaceTextureListener
    public TextureView.SurfaceTextureListener surfaceListener = new TextureView.SurfaceTextureListener() {
        // Binds the new surface first, then sizes the preview to the view's width and height in
        // pixels. The controller must already exist, which setupPreview's call order guarantees.
        @Override
        public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
            cameraController.bindSurface(surfaceTexture);
            cameraController.changePreviewSize(width, height);
            Log.d("2005", "onSurfaceTextureAvailable: ");
        }

        // Only resizes the preview. The surface stays bound to the controller.
        @Override
        public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
            cameraController.changePreviewSize(width, height);
            Log.e("2011", "onSurfaceTextureSizeChanged: " + mPreviewLayout.getWidth() + " ,height: " + mPreviewLayout.getHeight());
        }

        // The controller lets go of the surface first. Returning true then lets TextureView
        // release the SurfaceTexture itself.
        @Override
        public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
            cameraController.releaseSurface();
            Log.d("2005", "onSurfaceTextureDestroyed: ");
            return true;
        }

        @Override
        public void onSurfaceTextureUpdated(SurfaceTexture surface) {

        }
    };
    /**
     * Swipe callbacks on the preview view. The two overrides without arguments do nothing, and the
     * two that take a start side and a distance only log them.
     */
    public CainTextureView.d_2 swipeListener = new CainTextureView.d_2() {
        @Override
        public void a() {
        }

        @Override
        public void b() {
        }

        @Override
        public void a(boolean startInLeft, float distance) {
            Log.d("2005", "swipeDown, startInLeft ? " + startInLeft + ", distance = " + distance);

        }

        @Override
        public void b(boolean startInLeft, float distance) {
            Log.d("2005", "swipeUpper, startInLeft ? " + startInLeft + ", distance = " + distance);
        }
    };

    /**
     * Display width in pixels, measured once in initView from the default display.
     */
    public int screenWidth;
    /**
     * True while the "more" panel is expanded. The iv_camera_more case toggles it, and the
     * csl_more case only clears it.
     */
    public boolean isCslMoreClick = false;
    /**
     * Mirrors cameraConfig.nightMode so the button knows which way to toggle.
     */
    public boolean isNightModeClick = false;
    /**
     * Flash state. Only the back camera can turn it on, and flipping back to the front camera
     * turns it off first.
     */
    public boolean isFlashClick = false;
    /**
     * Shared by the album and flip debounces, so a tap on one also holds back the other. For
     * example, an album tap at 0 ms followed by a flip tap at 1500 ms drops the flip, because 1500
     * < 2000.
     */
    public long lastClickTime = 0;
    /**
     * Index of the tutorial page last selected, 0 to 4.
     */
    public int tutorialPage;

    /**
     * 提交文件，获取文件内面部型标签
     *
     * @param mPhotoResult 图片base64
     */
    public final String detectFace(String mPhotoResult) {
        // Makes the network call synchronously on the calling thread, so callers must be on a
        // worker thread, and both shown callers are. Every UI change is posted with runOnUiThread.
        // Returns the raw response text, or null when any exception is thrown.
        try {
            String url = "https://aip.baidubce.com/rest/2.0/face/v3/detect";
            Map<String, Object> map = new HashMap<>();
            // Sends the image as base64 text. face_field asks the service to include face shape
            // and face type in its answer.
            map.put("image", mPhotoResult);
            map.put("face_field", "faceshape,facetype");
            map.put("image_type" , "BASE64");

            String param = JsonUtils.toJson(map);
            // A token is fetched on every call and sent with the JSON body and content type
            // through HttpHelper.post.
            String accessToken = AccessTokenProvider.getAccessToken();
            String mFaceDetectResult = HttpHelper.post(url, accessToken, "application/json", param);
            System.out.println(mFaceDetectResult);
            // A null response skips parsing. It only closes the dialog and resumes the preview,
            // with no no-face dialog.
            if (mFaceDetectResult != null) {
                Gson gson = new Gson();
                FaceResult mFaceData = gson.fromJson(mFaceDetectResult, FaceResult.class);
                if (mFaceData != null) {
                    //判断返回的code码是否为0
                    int code = mFaceData.getError_code();
                    // A non-zero error_code means the service rejected the request, and the user
                    // sees showNoFaceDialog(0) with the layout's default text.
                    if (code == 0) {
                        //判断人脸数量是否为1
                        if (mFaceData.getResult().getFace_num() == 1) {
                            // The dialog check runs here and again on the UI thread. If the
                            // timeout has already dismissed the dialog, the result is dropped, the
                            // preview stays as the timer left it, and CropActivity does not open.
                            if (dialogLayer!=null&&dialogLayer.isShow()){
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialogLayer == null || !dialogLayer.isShow()) {
                                            return;
                                        }
                                        //取消加载中的dialog
                                        dismissDetectDialog();
                                        Log.e("人脸识别", "成功");
                                        cameraController.resumePreview();
                                        //取消计时器
                                        if (timeoutTimer != null) {
                                            timeoutTimer.cancel();
                                        }
                                        // Passes the photo spec on to CropActivity. Request code 0
                                        // falls through the requestCode switch, so only its result
                                        // codes 1001 to 1005 matter in onActivityResult.
                                        Intent intent = new Intent(CameraActivity.this, CropActivity.class);
                                        intent.putExtra("type", captureType);
                                        intent.putExtra("title", title);
                                        intent.putExtra("pixelWidth", pixelWidth);
                                        intent.putExtra("pixelHeight", pixelHeight);
                                        intent.putExtra("printWidth", printWidth);
                                        intent.putExtra("printHeight", printHeight);
                                        intent.putExtra("background", background);
                                        intent.putExtra("printStandard", printStandard);
                                        // The image travels through AppState.photoBase64 rather
                                        // than as an intent extra, and it is encoded on the UI
                                        // thread just before the activity starts.
                                        String base64=BitmapUtils.toBase64(previewBitmap);
                                        AppState.photoBase64 = base64;
                                        startActivityForResult(intent, 0);
                                    }
                                });
                            }

                        } else {
                            // Same drop-if-dismissed rule as the success path. A late answer with
                            // no face or several faces shows nothing.
                            if (dialogLayer!=null&&dialogLayer.isShow()) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (dialogLayer != null && dialogLayer.isShow()){
                                            dialogLayer.dismiss();
                                        }
                                        cameraController.resumePreview();
                                        if (timeoutTimer != null) {
                                            timeoutTimer.cancel();
                                        }
                                        showNoFaceDialog(1);
                                    }
                                });
                            }
                        }
                    }else {
                        // A service error follows the same pattern: close the dialog, resume the
                        // preview, stop the timer, then show the default no-face text.
                        if (dialogLayer!=null&&dialogLayer.isShow()) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if (dialogLayer != null && dialogLayer.isShow()){
                                        dialogLayer.dismiss();
                                    }
                                    if (cameraController != null){
                                        cameraController.resumePreview();
                                    }

                                    if (timeoutTimer != null) {
                                        timeoutTimer.cancel();
                                    }
                                    showNoFaceDialog(0);
                                }
                            });
                        }
                    }
                } else {
                    // The response did not parse into a FaceResult. The dialog closes and the
                    // preview resumes, with no message to the user.
                    dismissDetectDialog();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            cameraController.resumePreview();
                        }
                    });
                }
            } else {
                dismissDetectDialog();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        cameraController.resumePreview();
                    }
                });
            }
            return mFaceDetectResult;
        } catch (Exception e) {
            // Any exception, a network or JSON failure included, closes the dialog and resumes the
            // preview, and the caller gets null.
            dismissDetectDialog();
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    cameraController.resumePreview();
                }
            });
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Can be called from worker threads, because the dismiss is posted to the UI thread. It does
     * nothing when no dialog is showing.
     */
    public final void dismissDetectDialog() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (dialogLayer != null && dialogLayer.isShow()){
                    dialogLayer.dismiss();
                }
            }
        });
    }

    /**
     * 在切换tab时设置对应的拖动条大小
     *
     * @param type
     */
    public final void setBeautyProgress(int type) {
        // Maps each stored intensity back to seekbar units, the reverse of setBeautyParam.
        // Smoothing 0.2 x 250 = 50, whitening 0.5 x 100 = 50, and chin 0.5 gives (1 - 0.5) x 50 =
        // 25. The int casts drop the fraction. Types outside 0 to 5 leave the bar as it is. A
        // changed value fires the bar's listener, which writes the value back through
        // setBeautyParam for the adapter's selected item.
        if (type == 0) {
            seekbar.setProgress((int) (cameraConfig.beauty.smoothIntensity * 250));
        } else if (type == 1) {
            seekbar.setProgress((int) (cameraConfig.beauty.whitenIntensity * 100));
        } else if (type == 2) {
            seekbar.setProgress((int) (cameraConfig.beauty.faceSlimIntensity * 83));
        } else if (type == 3) {
            seekbar.setProgress((int) (cameraConfig.beauty.eyeEnlargeIntensity * 100));
        } else if (type == 4) {
            seekbar.setProgress((int) ((1 - cameraConfig.beauty.chinIntensity) * 50));
        } else if (type == 5) {
            seekbar.setProgress((int) (cameraConfig.beauty.teethIntensity * 100));
        }
    }

    /**
     * 改变对应的美颜参数
     *
     * @param type
     * @param progress
     */
    public final void setBeautyParam(int type, int progress) {
        // Turns seekbar progress into an intensity for each type. Smoothing is 50 / 250 = 0.2,
        // whitening 50 / 100 = 0.5, face slim progress / 83.3, and chin (50 - 25) / 50 = 0.5, so
        // chin is 1 at progress 0 and falls as the bar rises. Types outside 0 to 5 are ignored.
        if (type == 0) {
            cameraConfig.beauty.smoothIntensity = ((float) progress / 250);
        } else if (type == 1) {
            cameraConfig.beauty.whitenIntensity = ((float) progress / 100);
        } else if (type == 2) {
            cameraConfig.beauty.faceSlimIntensity = ((float) progress / 83.3f);
        } else if (type == 3) {
            cameraConfig.beauty.eyeEnlargeIntensity = ((float) progress / 100);
        } else if (type == 4) {
            cameraConfig.beauty.chinIntensity = (50 - (float) progress) / 50;
        } else if (type == 5) {
            cameraConfig.beauty.teethIntensity = ((float) progress / 100);
        }
    }

    public final void updateScreenBrightness() {
        // Night mode forces full brightness, 255. Otherwise the configured brightness is applied
        // again, so turning night mode off restores it.
        int brightness = cameraConfig.nightMode ? 255 : cameraConfig.brightness;
        WindowUtils.setBrightness(CameraActivity.this, brightness);
    }

    /**
     * 切换Tab时重新设置拖动条的值
     */
    public final void setFilterProgress(int type) {
        // Shows the saved strength for filter index 0 to 14. Setting the bar fires its listener,
        // which stores the value again and updates the overlay alpha. Other indices leave the bar
        // unchanged.
        if (type == 0) {
            seekbar_filter.setProgress(filterStrength0);
        } else if (type == 1) {
            seekbar_filter.setProgress(filterStrength1);
        } else if (type == 2) {
            seekbar_filter.setProgress(filterStrength2);
        } else if (type == 3) {
            seekbar_filter.setProgress(filterStrength3);
        } else if (type == 4) {
            seekbar_filter.setProgress(filterStrength4);
        } else if (type == 5) {
            seekbar_filter.setProgress(filterStrength5);
        } else if (type == 6) {
            seekbar_filter.setProgress(filterStrength6);
        } else if (type == 7) {
            seekbar_filter.setProgress(filterStrength7);
        } else if (type == 8) {
            seekbar_filter.setProgress(filterStrength8);
        } else if (type == 9) {
            seekbar_filter.setProgress(filterStrength9);
        } else if (type == 10) {
            seekbar_filter.setProgress(filterStrength10);
        } else if (type == 11) {
            seekbar_filter.setProgress(filterStrength11);
        } else if (type == 12) {
            seekbar_filter.setProgress(filterStrength12);
        } else if (type == 13) {
            seekbar_filter.setProgress(filterStrength13);
        } else if (type == 14) {
            seekbar_filter.setProgress(filterStrength14);
        }
    }

    /**
     * 设置滤镜的值
     *
     * @param type
     * @param progress
     */
    public final void setFilterStrength(int type, int progress) {
        // Stores the progress under the filter index. An index outside 0 to 14 stores nothing, but
        // the overlay alpha below still changes.
        if (type == 0) {
            filterStrength0 = progress;
        } else if (type == 1) {
            filterStrength1 = progress;
        } else if (type == 2) {
            filterStrength2 = progress;
        } else if (type == 3) {
            filterStrength3 = progress;
        } else if (type == 4) {
            filterStrength4 = progress;
        } else if (type == 5) {
            filterStrength5 = progress;
        } else if (type == 6) {
            filterStrength6 = progress;
        } else if (type == 7) {
            filterStrength7 = progress;
        } else if (type == 8) {
            filterStrength8 = progress;
        } else if (type == 9) {
            filterStrength9 = progress;
        } else if (type == 10) {
            filterStrength10 = progress;
        } else if (type == 11) {
            filterStrength11 = progress;
        } else if (type == 12) {
            filterStrength12 = progress;
        } else if (type == 13) {
            filterStrength13 = progress;
        } else if (type == 14) {
            filterStrength14 = progress;
        }
        //设置滤镜透明度
        iv_camera_filter.setAlpha((float) progress / 100);
        // Both overlays get the same alpha. Progress 80 gives 0.8, and progress 0 makes the filter
        // fully transparent.
        iv_photo_filter.setAlpha((float) progress / 100);
    }

    public final void loadModelAsync() {
        // Loads the face model on a new thread so initView does not block. Nothing shown here
        // waits for the load to finish.
        new Thread(() -> {
            ModelLoader.load(this);
        }).start();
    }

    public final void showProgressDialog(int pro) {
        // Builds a new layer on every call and replaces dialogLayer, so the detection and timeout
        // code only ever see the newest dialog. The dialog cannot be closed by an outside touch or
        // the back key. pro 0 selects the in-progress text and pro 1 the portrait-recognition
        // text, and any other value keeps the layout's text.
        dialogLayer = AnyLayer.with(this);
        dialogLayer
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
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
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_id_content = (TextView) anyLayer.getView(R.id.tv_id_content);
                        if (pro == 0) {
                            tv_id_content.setText(getResources().getString(R.string.id_in_progress));
                        } else if (pro == 1) {
                            tv_id_content.setText(getResources().getString(R.string.in_portrait_recognition));
                        }
                        LinearLayout ll_dialog_production = (LinearLayout) anyLayer.getView(R.id.ll_dialog_production);
                        //设置旋转动画
                        Animation animation = AnimationUtils.loadAnimation(CameraActivity.this, R.anim.rotate);
                        LinearInterpolator lin = new LinearInterpolator();
                        animation.setInterpolator(lin);
                        // The LinearInterpolator gives the spinner a constant speed instead of
                        // easing in and out.
                        ll_dialog_production.startAnimation(animation);
                    }
                })
                .show();
    }

    /**
     * This layer is not stored in dialogLayer, so the detection and timeout code never close it.
     * Only the close icon or btn_get_pro does. no 1 sets the more-faces text, and any other value
     * keeps the layout's default message.
     */
    public final void showNoFaceDialog(int no) {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_update_tip = (TextView) anyLayer.getView(R.id.tv_update_tip);
                        if (no == 1) {
                            tv_update_tip.setText(getResources().getString(R.string.more_face));
                        }

                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close, new int[]{R.id.btn_get_pro})
                .show();
    }

    /**
     * Must run after cameraController exists, because surfaceListener calls the controller as soon
     * as the new texture view's surface becomes available.
     */
    public final void setupPreview() {
        cameraTextureView = new CainTextureView(this);
        cameraTextureView.a(swipeListener);
        cameraTextureView.setSurfaceTextureListener(surfaceListener);
        mPreviewLayout.addView(cameraTextureView);
        mPreviewLayout.setOnMeasureListener(new MeasureListener(mPreviewLayout));
    }

    /**
     * 显示参数设置界面
     *
     * @param type
     */
    public final void showFilterPanel(int type) {
        //动画正在播放,返回
        if (!isCslAnimationFinish) {
            // Ignores the tap while a show or hide slide is still playing. isCslAnimationFinish is
            // shared with hideFilterPanel, so the two slides never overlap.
            return;
        }
        //动画开始播放
        isCslAnimationFinish = false;
        // Type 0 highlights the beauty tab and list, and type 1 the filter tab and list. Any other
        // type slides the panel up with the tabs unchanged and, when the slide ends, shows the
        // filter bar.
        if (type == 0) {
            tv_beauty_choose.setTextColor(0xFF2B2841);
            iv_beauty_choose.setVisibility(View.VISIBLE);
            tv_filter_choose.setTextColor(0xFFA9A7B6);
            iv_filter_choose.setVisibility(View.INVISIBLE);
            rc_camera_beauty.setVisibility(View.VISIBLE);
            rc_filter.setVisibility(View.INVISIBLE);
        } else if (type == 1) {
            rc_camera_beauty.setVisibility(View.INVISIBLE);
            rc_filter.setVisibility(View.VISIBLE);
            tv_beauty_choose.setTextColor(0xFFA9A7B6);
            iv_beauty_choose.setVisibility(View.INVISIBLE);
            tv_filter_choose.setTextColor(0xFF2B2841);
            iv_filter_choose.setVisibility(View.VISIBLE);
        }
        // Made visible before the slide starts so the animation has a visible view to move.
        csl_camera_filter.setVisibility(View.VISIBLE);
        final Animation slide_up = AnimationUtils.loadAnimation(this, R.anim.preview_slide_up);
        csl_camera_filter.startAnimation(slide_up);
        slide_up.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The bottom bar hides and taps are allowed again only once the panel is fully up.
                // The seekbar for the chosen tab appears at the same moment.
                csl_bottom_gone.setVisibility(View.INVISIBLE);
                isCslAnimationFinish = true;
                //显示拖动条
                if (type == 0) {
                    csl_seekbar.setVisibility(View.VISIBLE);
                } else {
                    seekbar_filter.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 隐藏参数界面
     */
    public final void hideFilterPanel() {
        //动画正在播放,返回
        if (!isCslAnimationFinish) {
            return;
        }
        //动画开始播放
        isCslAnimationFinish = false;
        // Both panel seekbars and the bottom bar switch at the start of the slide. The panel
        // itself becomes invisible only at the end, so it stays drawn while it moves down.
        final Animation slide_down = AnimationUtils.loadAnimation(this, R.anim.preivew_slide_down);
        csl_camera_filter.startAnimation(slide_down);
        slide_down.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                csl_bottom_gone.setVisibility(View.VISIBLE);
                csl_seekbar.setVisibility(View.INVISIBLE);
                seekbar_filter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                isCslAnimationFinish = true;
                csl_camera_filter.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * 重置底部的参数
     */
    public final void resetFilterParams() {
        // Puts every filter strength back to 80, then shows filter 0's value on the bar.
        filterStrength0 = 80;
        filterStrength1 = 80;
        filterStrength2 = 80;
        filterStrength3 = 80;
        filterStrength4 = 80;
        filterStrength5 = 80;
        filterStrength6 = 80;
        filterStrength7 = 80;
        filterStrength8 = 80;
        filterStrength9 = 80;
        filterStrength10 = 80;
        filterStrength11 = 80;
        filterStrength12 = 80;
        filterStrength13 = 80;
        filterStrength14 = 80;
        // If the bar held a different value, this fires the filter listener, which stores 80 for
        // the adapter's current selection and sets the overlay alpha to 0.8.
        setFilterProgress(0);
    }

    @Override
    public int getLayout() {
        return R.layout.activity_camera;
    }

    /**
     * 重置按钮的逻辑处理
     */
    public final void resetFilters() {
        // The visible list decides which reset runs. On the filter tab the reset happens at once.
        // On the beauty tab the user must confirm it in a dialog first.
        if (rc_filter.getVisibility() == View.VISIBLE) {
            if (filterAdapter != null) {
                // Both overlays return to the drawable of filterList item 0, the original-image
                // filter.
                iv_photo_filter.setImageResource(R.drawable.bg_filter_yuantu);
                iv_camera_filter.setImageResource(R.drawable.bg_filter_yuantu);
                filterAdapter.clearSelection();
                //重置滤镜拖动条
                resetFilterParams();
                // Filter 0 is marked selected after clearSelection, so it shows as chosen when the
                // adapter receives the list again.
                filterList.get(0).setSelect(true);
                filterAdapter.setData(filterList);
            }
        } else {
            AnyLayer.with(this)
                    .contentView(R.layout.dialog_reset_sure)
                    .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                    .cancelableOnTouchOutside(false)
                    .onClickToDismiss(R.id.tv_cancle)
                    .onClick(R.id.tv_sure, (anim, view1) -> {
                        // Resets the beauty values on the shared settings object, selects item 0,
                        // and moves the bar to that item's stored intensity.
                        cameraConfig.beauty.reset();
                        beautyAdapter.clearSelection();
                        beautyList.get(0).setSelect(true);
                        beautyAdapter.setData(beautyList);
                        setBeautyProgress(beautyAdapter.getSelectedPosition());
                        anim.dismiss();
                    })
                    .show();
        }
    }

    /**
     * Builds five pages and five dots. The page listener reaches dots 0 to 4 by fixed index, so
     * the image list, the dot loop and those indices must stay the same length. The dialog closes
     * with the back key or the close icon, but not with an outside touch.
     */
    public final void showTutorial() {
        AnyLayer.with(this)
                .contentView(R.layout.dialog_tutarial)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(true)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .onClickToDismiss(R.id.iv_data_error_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        TextView tv_turarial_content = (TextView) anyLayer.getView(R.id.tv_turarial_content);
                        Banner banner = (Banner) anyLayer.getView(R.id.banner_tutarial);
                        LinearLayout pointGroup = (LinearLayout) anyLayer.getView(R.id.ll_point_group);

                        //设置图片集合
                        final List<Integer> bannerList = new ArrayList<>();
                        bannerList.add(R.mipmap.icon_dialog_tutorial_one);
                        bannerList.add(R.mipmap.icon_dialog_tutorial_two);
                        bannerList.add(R.mipmap.icon_dialog_tutorial_three);
                        bannerList.add(R.mipmap.icon_dialog_tutorial_four);
                        bannerList.add(R.mipmap.icon_dialog_tutorial_five);

                        banner.a(bannerList, new BannerImageLoader());
                        banner.a(0);
                        banner.g();

                        for (int i = 0; i < bannerList.size(); i++) {
                            ImageView point = new ImageView(CameraActivity.this);
                            point.setBackgroundResource(R.drawable.point_selector);
                            // Each dot is 15 by 15 pixels. Every dot after the first gets a
                            // 30-pixel left gap, and all dots get a 10-pixel bottom margin.
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            // Only the first dot starts enabled, matching the banner being set to
                            // page 0.
                            if (i == 0) {
                                point.setEnabled(true);
                            } else {
                                point.setEnabled(false);
                                params.leftMargin = 30;
                            }
                            params.bottomMargin = 10;
                            point.setLayoutParams(params);
                            pointGroup.addView(point);
                        }

                        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int i, float v, int i1) {
                            }

                            @Override
                            public void onPageSelected(int i) {
                                // Enables the new page's dot, disables the other four, and shows
                                // that page's tip text.
                                pointGroup.getChildAt(i).setEnabled(true);
                                if (i == 0) {
                                    pointGroup.getChildAt(1).setEnabled(false);
                                    pointGroup.getChildAt(2).setEnabled(false);
                                    pointGroup.getChildAt(3).setEnabled(false);
                                    pointGroup.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText(getResources().getString(R.string.camera_tip_one));
                                } else if (i == 1) {
                                    pointGroup.getChildAt(0).setEnabled(false);
                                    pointGroup.getChildAt(2).setEnabled(false);
                                    pointGroup.getChildAt(3).setEnabled(false);
                                    pointGroup.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText(getResources().getString(R.string.camera_tip_two));
                                } else if (i == 2) {
                                    pointGroup.getChildAt(0).setEnabled(false);
                                    pointGroup.getChildAt(1).setEnabled(false);
                                    pointGroup.getChildAt(3).setEnabled(false);
                                    pointGroup.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText(getResources().getString(R.string.camera_tip_three));
                                } else if (i == 3) {
                                    pointGroup.getChildAt(0).setEnabled(false);
                                    pointGroup.getChildAt(1).setEnabled(false);
                                    pointGroup.getChildAt(2).setEnabled(false);
                                    pointGroup.getChildAt(4).setEnabled(false);
                                    tv_turarial_content.setText(getResources().getString(R.string.camera_tip_four));
                                } else if (i == 4) {
                                    pointGroup.getChildAt(0).setEnabled(false);
                                    pointGroup.getChildAt(1).setEnabled(false);
                                    pointGroup.getChildAt(2).setEnabled(false);
                                    pointGroup.getChildAt(3).setEnabled(false);
                                    tv_turarial_content.setText(getResources().getString(R.string.camera_tip_five));
                                }
                                tutorialPage = i;
                            }

                            @Override
                            public void onPageScrollStateChanged(int i) {
                            }
                        });
                    }
                })
                .show();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The photo spec comes from the intent. Missing ints default to 0 and missing strings to
        // null.
        captureType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        // Model loading starts on its own thread before any camera setup.
        loadModelAsync();
        // The top spacer appears only on screens with a notch.
        if (DeviceUtils.hasNotch(this)) {
            ll_top.setVisibility(View.VISIBLE);
        }

        DisplayMetrics dm = new DisplayMetrics();
        Display defaultDisplay = getWindowManager().getDefaultDisplay();

        defaultDisplay.getMetrics(dm);
        screenWidth = dm.widthPixels;

        Log.e("asfasf", "h=" + dm.heightPixels);

        // The controller is created, attached and prepared before setupPreview adds the texture
        // view whose listener calls it.
        cameraConfig = CameraParams.getInstance();
        cameraController = new CameraManager(this);

        cameraController.onAttach(this);
        cameraController.prepare();
        setupPreview();
        // Builds fifteen filters, with index 0 the original image and the only one selected. The
        // count must match filterStrength0 to filterStrength14 and the indices in
        // setFilterProgress. Each item's color drawable becomes the overlay image when that item
        // is picked.
        for (int i = 0; i < 15; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            if (i == 0) {
                backgroundBean.setSelect(true);
                backgroundBean.setTitle(getResources().getString(R.string.filter_original));
                backgroundBean.setColor(R.drawable.bg_filter_yuantu);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_yuantu);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_ziran));
                backgroundBean.setColor(R.drawable.bg_filter_ziran);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_ziran);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_baixi));
                backgroundBean.setColor(R.drawable.bg_filter_baixi);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_baixi);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_fenxia));
                backgroundBean.setColor(R.drawable.bg_filter_fenxia);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_fenxia);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_makalong));
                backgroundBean.setColor(R.drawable.bg_filter_makalong);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_makalong);
            } else if (i == 5) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_jiari));
                backgroundBean.setColor(R.drawable.bg_filter_holiday);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_holiday);
            } else if (i == 6) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_musi));
                backgroundBean.setColor(R.drawable.bg_filter_musi);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_musi);
            } else if (i == 7) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_qingxin));
                backgroundBean.setColor(R.drawable.bg_filter_qingxin);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_qingxin);
            } else if (i == 8) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_bingqilin));
                backgroundBean.setColor(R.drawable.bg_filter_bingqilin);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_bingqilin);
            } else if (i == 9) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_jizhou));
                backgroundBean.setColor(R.drawable.bg_filter_jizhou);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_jizhou);
            } else if (i == 10) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_huidiao));
                backgroundBean.setColor(R.drawable.bg_filter_huidiao);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_huidiao);
            } else if (i == 11) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_wuyu));
                backgroundBean.setColor(R.drawable.bg_filter_wuyu);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_wuyu);
            } else if (i == 12) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_baicha));
                backgroundBean.setColor(R.drawable.bg_filter_baicha);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_baicha);
            } else if (i == 13) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_keda));
                backgroundBean.setColor(R.drawable.bg_filter_keda);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_keda);
            } else if (i == 14) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.filter_one_night));
                backgroundBean.setColor(R.drawable.bg_filter_1980);
                backgroundBean.setOriginSrc(R.mipmap.icon_filter_onenini);
            }
            filterList.add(backgroundBean);
        }


        filterLayoutManager = new LinearLayoutManager(this);
        filterLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        rc_filter.setLayoutManager(filterLayoutManager);
        filterAdapter = new BackgroundAdapter2(this, filterList, new ItemClickListener() {
            @Override
            public void onButtonClick(int pos) {

            }

            @Override
            public void onItemClick(int pos) {
                // Picking a filter sets both overlays to its drawable, shows its name and fades it
                // out, then moves the bar to that filter's saved strength.
                iv_camera_filter.setImageResource(filterList.get(pos).getColor());
                iv_photo_filter.setImageResource(filterList.get(pos).getColor());
                tv_filter_tip.setText(filterList.get(pos).getTitle());
                startFadeFilterTip();
                setFilterProgress(pos);

            }
        });
        rc_filter.setAdapter(filterAdapter);

        /** 美颜参数   0：磨皮   1：美白   2：瘦脸   3：大眼 4:下巴  5:美牙**/
        for (int i = 0; i < 6; i++) {
            // Six beauty items in the order of setBeautyParam types 0 to 5: smoothing, whitening,
            // face slimming, eye enlarging, chin and teeth. Item 0 starts selected.
            BeautyParamBean beautyParamBean = new BeautyParamBean();
            if (i == 0) {
                beautyParamBean.setTitle("磨皮");
                beautyParamBean.setSelect(true);
            } else if (i == 1) {
                beautyParamBean.setTitle("美白");
                beautyParamBean.setSelect(false);
            } else if (i == 2) {
                beautyParamBean.setTitle("瘦脸");
                beautyParamBean.setSelect(false);
            } else if (i == 3) {
                beautyParamBean.setTitle("大眼");
                beautyParamBean.setSelect(false);
            } else if (i == 4) {
                beautyParamBean.setTitle("尖下巴");
                beautyParamBean.setSelect(false);
            } else if (i == 5) {
                beautyParamBean.setTitle("美牙");
                beautyParamBean.setSelect(false);
            }
            beautyList.add(beautyParamBean);
        }

        beautyAdapter = new BeautyAdapter(this, beautyList, new ItemClickListener() {
            @Override
            public void onButtonClick(int pos) {

            }

            @Override
            public void onItemClick(int pos) {
                setBeautyProgress(pos);
            }
        });
        // Six columns put all six beauty items in a single row.
        GridLayoutManager beautyLayoutManager = new GridLayoutManager(this, 6);
        rc_camera_beauty.setLayoutManager(beautyLayoutManager);
        rc_camera_beauty.setAdapter(beautyAdapter);
        // Shows the selected item's stored intensity on the bar when the screen opens.
        setBeautyProgress(beautyAdapter.getSelectedPosition());

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Every change to the bar, from the user or from code, rewrites the parameter of
                // the item the adapter has selected.
                setBeautyParam(beautyAdapter.getSelectedPosition(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //设置滤镜拖动条初始值位80
        setFilterProgress(filterAdapter.getSelectedPosition());

        seekbar_filter.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Same rule for the filter bar: each change stores the strength for the selected
                // filter and sets the overlay alpha.
                setFilterStrength(filterAdapter.getSelectedPosition(), progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        //拍照回调
        CameraBuilder.from(this)
                .setRatio(PreviewRatio.Ratio_16_9)
                .setPictureCallback(new PhotoCaptureListener(this));
        // Holding the button shows the comparison view, and releasing or cancelling hides it.
        // Returning true consumes the down event, so the up and cancel events also reach this
        // listener.
        iv_compare.setOnTouchListener((view, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    cameraController.showCompare(true);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    cameraController.showCompare(false);
                    break;
                default:
                    break;
            }
            return true;
        });
        //第一次进入展示tutorial
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // Shown only once. The prefs flag is set right after the first showing, which
                // happens 500 ms after initView.
                if (!PrefsUtils.getBoolean("isTutatialShow", false)){
                    showTutorial();
                    PrefsUtils.putBoolean("isTutatialShow",true);
                }
            }
        },500);
    }

    /**
     * Makes the tip visible when the fade starts, then fades it out over 2000 ms. Each filter pick
     * calls this again.
     */
    public final void startFadeFilterTip() {
        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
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
                })
                .playOn(ll_filter_tip);
    }

    public final void refreshCameraModeState() {
        // Takes a picture only in PICTURE preview mode. In any other mode nothing is captured, and
        // the 7-second timer ends the wait with the retry toast.
        if (cameraConfig.previewMode == PreviewMode.PICTURE) {
            cameraController.takePicture();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 101 is handled first. The resultCode switch then runs for every result, whatever
        // the request code.
        switch (requestCode) {
            // Album pick result. The bitmap is decoded and cropped on a worker thread to half the
            // screen width and height. Then it goes to the face check.
            case 101:
                // A cancelled pick gives null data and does nothing, because no dialog has been
                // shown yet.
                if (data == null) {
                    return;
                }
                // Unlike the camera path, no timeout timer is started here, so only the detection
                // result or an exception closes this dialog.
                showProgressDialog(1);
                Uri uri = data.getData();
                //获取屏幕的宽高
                DisplayMetrics dm = getResources().getDisplayMetrics();
                // The crop target is half the screen. A 1080 by 2340 display gives 540 by 1170.
                int outWidth = dm.widthPixels / 2;
                int outHeight = dm.heightPixels / 2;
                // Records that the photo came from the album. The camera path stores true instead.
                PrefsUtils.putBoolean("isPhotoCamera",false);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        //对bitmap进行裁剪
                        previewBitmap = BitmapCropper.crop(BitmapUtils.decodeUri(CameraActivity.this, uri), outWidth, outHeight);
                        previewBitmap = BitmapConverter.decode(BitmapUtils.toBase64(BitmapCropper.crop(BitmapUtils.decodeUri(CameraActivity.this, uri), outWidth, outHeight)));
                        // detectFace runs on this worker thread and posts all of its UI work back
                        // to the main thread.
                        detectFace(BitmapUtils.toBase64(previewBitmap));
                    }
                }).start();
                break;
        }
        switch (resultCode) {
            /**
             * 关闭当前的相机
             */
            case 1001:
            case 1003:
            case 1004:
            case 1005:
                // Passes the same code up to this activity's caller, then closes the camera
                // screen.
                setResult(resultCode);
                finish();
                break;
            /**
             * 在裁剪界面将title，background，printWidth，pixelWidth，etc等传回
             */
            case 1002:
                // A 1002 result without data keeps the current spec.
                if (data == null) {
                    return;
                }
                // Later captures send this updated spec to CropActivity.
                title = data.getStringExtra("title");
                background = data.getStringExtra("background");
                pixelWidth = data.getIntExtra("pixelWidth", 0);
                pixelHeight = data.getIntExtra("pixelHeight", 0);
                printWidth = data.getIntExtra("printWidth", 0);
                printHeight = data.getIntExtra("printHeight", 0);
                printStandard = data.getIntExtra("printStandard", 0);
                break;
            default:
                break;
        }
    }
    @Override
    public void onDestroy() {
        // The timer is cancelled before the controller is released, so its onFinish cannot call
        // into a released controller.
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        cameraController.release();
        if (mCountDownView != null) {
            mCountDownView.a();
            mCountDownView = null;
        }
        Log.e("人脸识别", "需要取消");
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The preview stops whenever the activity leaves the foreground, and onResume restarts it.
        cameraController.pausePreview();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first permission in the result is checked, and the request code is not. A
        // write-storage grant opens the album with request 101, and a denial shows a toast.
        if (permissions.length > 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumUtils.openAlbum(this, 101);
                    //相册点击
                    BitmapUtils.logEvent(this, "camera_click_album");
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        cameraController.resumePreview();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Start and stop are forwarded to the controller in step with the activity lifecycle.
        cameraController.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        cameraController.onStop();
    }

    /**
     * A single handler for every bound button, chosen by view id.
     */
    @OnClick({R.id.iv_camera_back, R.id.iv_camera_take, R.id.tv_camera_album, R.id.ll_camera_grid, R.id.tv_camera_toturial, R.id.ll_camera_flash, R.id.iv_camera_flip, R.id.tv_camera_reset, R.id.iv_camera_more, R.id.csl_more, R.id.iv_filter_take, R.id.ll_camera_delay,R.id.ll_night_mode,R.id.ll_filter_choose,R.id.ll_beauty_choose,R.id.tv_camera_beauty,R.id.tv_camera_filter,R.id.iv_camera_pull, 2131362432})
    public void onViewClicked(View view) {
        // Holds the zoom animation for whichever "more" case runs.
        YoYo.AnimationComposer animationComposer;

        switch (view.getId()) {
            case R.id.iv_camera_back:
                finish();
                break;
            case R.id.iv_camera_take:
            case R.id.iv_filter_take:
                //拍照点击
                BitmapUtils.logEvent(CameraActivity.this, "057_.2.0.0_function19");
                BitmapUtils.logEvent(CameraActivity.this, "camera_click_take");
                String frontBack = isFront ? "use_front_take" : "use_back_take";
                BitmapUtils.logEvent(this, frontBack);
                // With no delay the photo is taken at once. The dialog and a 7-second timer start
                // before takePicture, so a capture that never reaches detection still ends with
                // the retry toast.
                if (countdownDelay == 0) {
                    showProgressDialog(1);
                    //开启计时器
                    timeoutTimer = new CountDownTimer(7000, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {

                        }

                        @Override
                        public void onFinish() {
                            //关闭加载中的dialog
                            cameraController.resumePreview();
                            dismissDetectDialog();
                            BitmapUtils.showToast(CameraActivity.this, getResources().getString(R.string.try_again));
                        }
                    }.start();
                    //拍摄相机
                    refreshCameraModeState();
                } else {
                    //隐藏底部弹出的界面
                    if (csl_camera_filter.getVisibility() == View.VISIBLE) {
                        // An open beauty or filter panel slides away before the countdown starts.
                        hideFilterPanel();
                    }
                    //csl_bottom应该隐藏了
                    csl_bottom_gone.setVisibility(View.GONE);
                    // The countdown length is the delay in seconds, 3, 6 or 10, and the bottom bar
                    // stays hidden while it runs.
                    mCountDownView.setCountDown(countdownDelay);
                    // The first override brings the bar back and runs the same dialog, timer and
                    // capture steps as the no-delay path. The second override only brings the bar
                    // back.
                    mCountDownView.a(new RecordCountDownView.b() {
                        @Override
                        public void a() {
                            //csl_bottom应该显示了
                            csl_bottom_gone.setVisibility(View.VISIBLE);
                            showProgressDialog(1);
                            //开启计时器
                            timeoutTimer = new CountDownTimer(7000, 1000) {
                                @Override
                                public void onTick(long millisUntilFinished) {
                                }

                                @Override
                                public void onFinish() {
                                    //关闭加载中的dialog
                                    cameraController.resumePreview();
                                    dismissDetectDialog();

                                    BitmapUtils.showToast(CameraActivity.this, getResources().getString(R.string.try_again));
                                }

                            }.start();
                            refreshCameraModeState();
                        }

                        @Override
                        public void b() {
                            csl_bottom_gone.setVisibility(View.VISIBLE);
                        }
                    });
                    mCountDownView.c();
                }
                break;
            case R.id.tv_camera_album: {
                //防止快速点击

                long currentTime = System.currentTimeMillis();
                // Album taps less than 1000 ms after the last album or flip tap are ignored.
                if (currentTime - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = currentTime;

                BitmapUtils.logEvent(this, "058_.2.0.0_function20");
                // Without write-storage permission, an explanation dialog comes first. Confirming
                // it requests the permission with code 102, and onRequestPermissionsResult opens
                // the album once it is granted.
                if (ContextCompat.checkSelfPermission(CameraActivity.this,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog(this, 13, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            // ask for permission
                            ActivityCompat.requestPermissions(CameraActivity.this, new String[]{
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        }
                    });
                } else {
                    AlbumUtils.openAlbum(this, 101);
                    //相册点击
                    BitmapUtils.logEvent(this, "camera_click_album");
                }
            }
            break;
            case R.id.iv_camera_flip:
                //防止快速点击
                long currentTime2 = System.currentTimeMillis();
                // A flip must come at least 2000 ms after the last album or flip tap.
                if (currentTime2 - lastClickTime < 2000) {
                    return;
                }
                lastClickTime = currentTime2;

                // Switching to the back camera shows the smaller template image, and switching to
                // the front camera shows the bigger one.
                if (isFront) {
                    isFront = false;
                    iv_camera_template.setImageResource(R.mipmap.icon_camera_template);
                } else {
                    // The flash is turned off before returning to the front camera, because the
                    // flash button only works on the back camera.
                    if (isFlashClick) {
                        cameraController.setFlashLight(false);
                        isFlashClick = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_n);
                        tv_camera_flash.setTextColor(getResources().getColor(R.color.white_99));
                    }
                    isFront = true;
                    iv_camera_template.setImageResource(R.mipmap.icon_camera_template_big);
                }
                // The flags are updated before this call, so isFront already names the camera
                // being switched to.
                cameraController.switchCamera();
                break;
            //参数调节
            case R.id.tv_camera_reset:
                resetFilters();
                break;
            //拍照模板
            case R.id.ll_camera_grid:
                // isGain shows or hides the template overlay and switches the grid button's look
                // with it.
                if (isGain) {
                    isGain = false;
                    iv_camera_grid.setImageResource(R.mipmap.icon_camera_grid_n);
                    tv_camera_grid.setTextColor(getResources().getColor(R.color.white_99));
                    iv_camera_template.setVisibility(View.GONE);
                } else {
                    isGain = true;
                    iv_camera_grid.setImageResource(R.mipmap.icon_camera_grid_s);
                    tv_camera_grid.setTextColor(getResources().getColor(R.color.white));
                    iv_camera_template.setVisibility(View.VISIBLE);
                }
                break;
            //拍摄教程
            case R.id.tv_camera_toturial:
                showTutorial();
                break;
            //闪光
            case R.id.ll_camera_flash:
                //后置摄像头才可以有闪光灯效果
                if (!isFront) {
                    // Toggles the torch and the button's icon and color. On the front camera the
                    // tap does nothing.
                    if (isFlashClick) {
                        cameraController.setFlashLight(false);
                        isFlashClick = false;
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_n);
                        tv_camera_flash.setTextColor(getResources().getColor(R.color.white_99));
                    } else {
                        cameraController.setFlashLight(true);
                        isFlashClick = true;
                        iv_camera_flash.setImageResource(R.mipmap.icon_flash_s);
                        tv_camera_flash.setTextColor(getResources().getColor(R.color.white));
                    }
                }
                break;
            //点击展开的more区域时收起
            case R.id.csl_more:
                // A tap on the open panel area only closes it. When the panel is closed, this case
                // does nothing.
                if (isCslMoreClick) {
                    isCslMoreClick = false;
                    iv_camera_more.setImageResource(R.mipmap.icon_camera_more);
                    animationComposer = YoYo.with(Techniques.ZoomOut)
                            .duration(500)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator());
                    animationComposer.withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // csl_more is hidden at the end of the animation so the zoom-out stays
                            // visible while it plays.
                            csl_more.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(ll_camera_more);
                }
                break;
            //more展开
            case R.id.iv_camera_more:
                // Toggles the panel. Opening zooms ll_camera_more in and shows both views when the
                // animation starts. Closing zooms out and hides csl_more when it ends.
                if (isCslMoreClick) {
                    isCslMoreClick = false;
                    iv_camera_more.setImageResource(R.mipmap.icon_camera_more);
                    animationComposer = YoYo.with(Techniques.ZoomOut)
                            .duration(500)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator());
                    animationComposer.withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            csl_more.setVisibility(View.INVISIBLE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    }).playOn(ll_camera_more);
                } else {
                    isCslMoreClick = true;
                    iv_camera_more.setImageResource(R.mipmap.icon_camera_more_v);
                    animationComposer = YoYo.with(Techniques.ZoomIn)
                            .duration(500)
                            .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                            .interpolate(new AccelerateDecelerateInterpolator());
                    animationComposer.withListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            ll_camera_more.setVisibility(View.VISIBLE);
                            csl_more.setVisibility(View.VISIBLE);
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
                    }).playOn(ll_camera_more);
                }
                break;
            //夜间模式
            case R.id.ll_night_mode:
                // Flips the shared night-mode flag first, then applies brightness again: 255 when
                // on, the configured value when off.
                if (isNightModeClick) {
                    isNightModeClick = false;
                    cameraConfig.nightMode = false;
                    updateScreenBrightness();
                    tv_night_mode.setTextColor(getResources().getColor(R.color.white_99));
                    iv_night_mode.setImageResource(R.mipmap.icon_night_mode_n);
                } else {
                    isNightModeClick = true;
                    cameraConfig.nightMode = true;
                    updateScreenBrightness();
                    tv_night_mode.setTextColor(0xFFFFFFFF);
                    iv_night_mode.setImageResource(R.mipmap.icon_night_mode_s);
                }
                break;
            //延迟拍摄
            case R.id.ll_camera_delay:
                // Each tap moves the delay from 0 to 3, 3 to 6, 6 to 10 and 10 back to 0 seconds,
                // and updates the icon. The text is white while any delay is set and dimmed at 0.
                if (countdownDelay == 0){
                    countdownDelay = 3;
                    iv_camera_delay.setImageResource(R.mipmap.icon_delay_three);
                    tv_camera_delay.setTextColor(getResources().getColor(R.color.white));
                }else if (countdownDelay == 3){
                    countdownDelay = 6;
                    iv_camera_delay.setImageResource(R.mipmap.icon_delay_six);
                    tv_camera_delay.setTextColor(getResources().getColor(R.color.white));
                }else if (countdownDelay == 6){
                    countdownDelay = 10;
                    iv_camera_delay.setImageResource(R.mipmap.icon_delay_ten);
                    tv_camera_delay.setTextColor(getResources().getColor(R.color.white));
                }else if (countdownDelay == 10){
                    countdownDelay = 0;
                    iv_camera_delay.setImageResource(R.mipmap.icon_camera_delay_n);
                    tv_camera_delay.setTextColor(getResources().getColor(R.color.white_99));
                }
                break;
            //美颜点击
            case R.id.tv_camera_beauty:
                // Opens the panel on the beauty tab. tv_camera_filter below opens it on the filter
                // tab.
                showFilterPanel(0);
                break;
            case R.id.tv_camera_filter:
                showFilterPanel(1);
                break;
            // Switching tabs inside the open panel is instant. The hidden list and bar become
            // GONE, not INVISIBLE, and the matching bar shows at once without animation.
            case R.id.ll_beauty_choose:
                tv_beauty_choose.setTextColor(0xFF2B2841);
                iv_beauty_choose.setVisibility(View.VISIBLE);
                tv_filter_choose.setTextColor(0xFFA9A7B6);
                iv_filter_choose.setVisibility(View.INVISIBLE);
                rc_camera_beauty.setVisibility(View.VISIBLE);
                rc_filter.setVisibility(View.GONE);
                csl_seekbar.setVisibility(View.VISIBLE);
                seekbar_filter.setVisibility(View.GONE);
                break;
            case R.id.ll_filter_choose:
                tv_beauty_choose.setTextColor(0xFFA9A7B6);
                iv_beauty_choose.setVisibility(View.INVISIBLE);
                tv_filter_choose.setTextColor(0xFF2B2841);
                iv_filter_choose.setVisibility(View.VISIBLE);
                rc_camera_beauty.setVisibility(View.GONE);
                rc_filter.setVisibility(View.VISIBLE);
                csl_seekbar.setVisibility(View.GONE);
                seekbar_filter.setVisibility(View.VISIBLE);
                break;
            //隐藏参数界面
            case R.id.iv_camera_pull:
                // Slides the panel down, unless a slide is already playing.
                hideFilterPanel();
                break;

            default:
                break;
        }
    }
}
