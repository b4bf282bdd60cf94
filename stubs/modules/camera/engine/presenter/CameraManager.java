package modules.camera.engine.presenter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;

import java.io.IOException;

import modules.camera.engine.callback.PictureCallback;
import modules.camera.engine.config.CameraParams;

/**
 * Stand-in for the cgfay camera engine (not served; its GL renderer with beauty and face shaping is
 * not rebuilt): drives android.hardware.Camera itself, front camera first. The preview goes to the
 * view's SurfaceTexture; a picture goes to the PictureCallback of CameraParams: the JPEG that the
 * camera returns, else its last preview frame (NV21), else a black frame of the preview's size.
 */
public class CameraManager {
    public Camera camera;
    private SurfaceTexture surface;
    private boolean front = true;
    private byte[] frame;

    public CameraManager(Activity activity) {
    }

    /** The engine's renderer follows the activity; the stand-in's camera needs none. */
    public void onAttach(Activity activity) {
    }

    /** Opens the camera of the side in use. */
    public void prepare() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        int id = 0;
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if ((info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) == front) {
                id = i;
            }
        }
        camera = Camera.open(id);
        camera.setPreviewCallback((data, c) -> frame = data);
        if (surface != null) {
            bindSurface(surface);
        }
    }

    public void bindSurface(SurfaceTexture surfaceTexture) {
        surface = surfaceTexture;
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewTexture(surfaceTexture);
        } catch (IOException e) {
            return;
        }
        camera.startPreview();
    }

    /** The preview keeps the camera's size; the view scales it to its own. */
    public void changePreviewSize(int width, int height) {
    }

    public void releaseSurface() {
        surface = null;
        if (camera != null) {
            camera.stopPreview();
        }
    }

    public void resumePreview() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void pausePreview() {
        if (camera != null) {
            camera.stopPreview();
        }
    }

    /** Before/after: the stand-in shows the camera's picture as taken, so both are the same. */
    public void showCompare(boolean compare) {
    }

    public void takePicture() {
        if (camera == null) {
            return;
        }
        camera.takePicture(null, null, (data, c) -> {
            Bitmap picture = data == null || data.length == 0 ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
            PictureCallback callback = CameraParams.getInstance().pictureCallback;
            if (callback != null) {
                callback.onPictureTaken(picture != null ? picture : lastFrame());
            }
        });
    }

    /** The last preview frame (NV21) as a picture; black if there is none. */
    private Bitmap lastFrame() {
        Camera.Size size = camera.getParameters().getPreviewSize();
        int width = size.width;
        int height = size.height;
        int[] pixels = new int[width * height];
        byte[] nv21 = frame;
        if (nv21 != null && nv21.length >= width * height * 3 / 2) {
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    int luma = nv21[y * width + x] & 0xff;
                    int uv = width * height + (y / 2) * width + (x & ~1);
                    int v = (nv21[uv] & 0xff) - 128;
                    int u = (nv21[uv + 1] & 0xff) - 128;
                    pixels[y * width + x] = 0xff000000 | clamp(luma + 1.402f * v) << 16
                            | clamp(luma - 0.344f * u - 0.714f * v) << 8 | clamp(luma + 1.772f * u);
                }
            }
        } else {
            java.util.Arrays.fill(pixels, 0xff000000);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private static int clamp(float value) {
        return Math.max(0, Math.min(255, Math.round(value)));
    }

    /** Front to back or back to front. */
    public void switchCamera() {
        release();
        front = !front;
        prepare();
    }

    public void setFlashLight(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
        camera.setParameters(parameters);
    }

    public void release() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
        frame = null;
    }

    /** The screen is shown again: the camera comes back if it was let go. */
    public void onStart() {
        if (camera == null) {
            prepare();
        }
    }

    /** The screen is hidden: the camera is let go for other apps. */
    public void onStop() {
        release();
    }
}
