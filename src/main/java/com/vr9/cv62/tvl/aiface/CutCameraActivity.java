/*
 * Drives android.hardware.Camera on a SurfaceView. The camera is opened on resume and released on
 * pause, and preview starts only once both the camera and the surface exist, whichever arrives
 * last. The shutter's JPEG is decoded as a check, written to a file and shown while the preview
 * stays stopped. Retake clears the file and restarts the preview; use returns the file's path as
 * the result.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.cgfay.camera.widget.CameraMeasureFrameLayout;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * The camera of the photo picker: the live preview (flip, flash), the shutter, then the photo
 * with retake or use; a used photo (a JPEG file) goes back to the picker (extra PATH).
 */
public class CutCameraActivity extends BaseActivity implements SurfaceHolder.Callback {
    public static final String PATH = "path";

    public CameraMeasureFrameLayout mPreviewLayout;
    public ImageView iv_camera_flip;
    public ImageView iv_cancel;
    public ImageView iv_camera_take;
    public ImageView iv_camera_flash;
    public ImageView iv_test;
    public ConstraintLayout csl_photo_crop;
    public ConstraintLayout csl_bottom_over;
    public ConstraintLayout csl_bottom_gone;
    public TextView tv_restart;
    public ImageView iv_camera_take_over;
    public ConstraintLayout csl_main;

    public Camera camera;
    public int cameraId;
    /**
     * Applied only when the camera is opened, which is why the flash button reopens it.
     */
    public boolean flashOn;
    public SurfaceHolder holder;
    /** The photo taken, once the shutter has been pressed. */
    public File photo;

    @Override
    public int getLayout() {
        return R.layout.activity_cut_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(iv_camera_take);
        // The preview surface is created in code; its callback is registered before it joins the
        // layout.
        SurfaceView preview = new SurfaceView(this);
        preview.getHolder().addCallback(this);
        mPreviewLayout.addView(preview);
        showPhoto(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        openCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Released on every pause so the camera is free; onResume opens it again.
        releaseCamera();
    }

    public final void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    public final void openCamera() {
        try {
            // Opening fails with a RuntimeException when the camera is missing or busy; camera
            // then stays null and the shutter does nothing.
            camera = Camera.open(cameraId);
            Camera.CameraInfo info = new Camera.CameraInfo();
            Camera.getCameraInfo(cameraId, info);
            camera.setDisplayOrientation(90);
            Camera.Parameters parameters = camera.getParameters();
            // the photo upright as the phone is held (portrait)
            parameters.setRotation(info.orientation);
            List<String> flashModes = parameters.getSupportedFlashModes();
            // Torch mode is used, and only if the camera lists it; otherwise the flash button has
            // no effect.
            if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH)) {
                parameters.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
            }
            camera.setParameters(parameters);
            startPreview();
        } catch (RuntimeException e) {
            camera = null;
            BitmapUtils.showToast(this, "无法打开相机");
        }
    }

    public final void startPreview() {
        // All three checks are needed because the camera and the surface arrive in either order
        // and each path calls this method. A non-null photo keeps the preview stopped while the
        // taken picture is shown, including after a pause and resume.
        if (camera != null && holder != null && photo == null) {
            try {
                camera.setPreviewDisplay(holder);
                camera.startPreview();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so that no later preview is aimed at a destroyed surface.
        this.holder = null;
    }

    /** The taken photo with retake and use, or the preview with the shutter. */
    public final void showPhoto(boolean shown) {
        // INVISIBLE keeps each group's space in the layout, and the hidden buttons take no taps.
        csl_photo_crop.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        csl_bottom_over.setVisibility(shown ? View.VISIBLE : View.INVISIBLE);
        csl_bottom_gone.setVisibility(shown ? View.INVISIBLE : View.VISIBLE);
    }

    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_cancel:
                finish();
                break;
            case R.id.iv_camera_flip:
                if (Camera.getNumberOfCameras() > 1) {
                    releaseCamera();
                    // The old camera is released before reopening with the other id: 0 becomes 1,
                    // and 1 becomes 0.
                    cameraId = 1 - cameraId;
                    openCamera();
                }
                break;
            case R.id.iv_camera_flash:
                flashOn = !flashOn;
                iv_camera_flash.setSelected(flashOn);
                releaseCamera();
                openCamera();
                break;
            case R.id.iv_camera_take:
                if (camera != null) {
                    // Only the JPEG callback is passed. The camera stops its preview after taking
                    // a picture, so retake and each failure path restart it.
                    camera.takePicture(null, null, (data, taken) -> onPictureTaken(data));
                }
                break;
            case R.id.tv_restart:
                photo = null;
                showPhoto(false);
                startPreview();
                break;
            case R.id.iv_camera_take_over:
                // The use button is visible only after onPictureTaken has set photo.
                setResult(RESULT_OK, new Intent().putExtra(PATH, photo.getPath()));
                finish();
                break;
            default:
                break;
        }
    }

    /** Keeps the JPEG in the app's pictures and shows it. */
    public final void onPictureTaken(byte[] jpeg) {
        // Decoding only checks the data and yields the bitmap to show; the file receives the
        // original JPEG bytes, not a re-encoding.
        Bitmap shot = jpeg == null ? null : BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        if (shot == null) {
            BitmapUtils.showToast(this, "拍照失败，请重试");
            startPreview();
            return;
        }
        File file = new File(getExternalFilesDir(Environment.DIRECTORY_PICTURES), "camera_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(jpeg);
        } catch (IOException e) {
            // A failed write shows the same message and restarts the preview, leaving photo unset.
            BitmapUtils.showToast(this, "拍照失败，请重试");
            startPreview();
            return;
        }
        photo = file;
        iv_test.setImageBitmap(shot);
        showPhoto(true);
    }
}
