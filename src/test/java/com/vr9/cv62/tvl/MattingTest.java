/*
 * Tests the cut-out editor MattingActivity and its picker AllPhotoActivity. Before each test,
 * startServer runs serve(), marks the guide as seen and grants storage and camera, so screens open
 * without those prompts. picker(page) writes the prefs that the home carousel writes and waits for
 * the folders to load. editor() puts a drawn person in AppState.imageData with its size in prefs,
 * then waits until the editor holds the bytes and its ban_click overlay is gone. Editor tests tap
 * through click(), which zeroes lastClickTime so that quick taps in a row all count, and they read
 * the displayed bitmap through shown(). ShutterCamera takes over Camera.takePicture so the camera
 * test chooses the JPEG.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.GradientDrawable;
import android.hardware.Camera;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.aiface.CutCameraActivity;
import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;
import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.ColorPalette;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;

/**
 * The cut-out editor and its picker, with the stand-in server: the picker opened as the Home tab
 * opens it (its prefs) for a photo with nothing to cut out and for its camera; the editor on a
 * cut-out as the picker leaves it. (A photo picked from the app's start, cut out and saved with no
 * background: HomeTest.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MattingTest extends AppTest {
    /**
     * Both colours are opaque and far apart in their red and blue channels, which the camera
     * test's thresholds (blue over 180, red under 60) rely on.
     */
    private static final int BLUE = 0xFF2040D0;
    private static final int RED = 0xFFD02020;

    @Before
    public void startServer() throws Exception {
        serve();
        // Every test depends on these prefs and permissions being in place before any activity is
        // built.
        PrefsUtils.putBoolean("hasGuide", true);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
    }

    /** The picker as the home tab's carousel page (0 cut-out, 1 sky, 2 nine-grid) opens it. */
    private static AllPhotoActivity picker(int page) throws InterruptedException {
        // isJigsaw is true only for page 2. isSky is written only for pages 0 and 1, so a page-2
        // call leaves whatever isSky value was stored before.
        PrefsUtils.putBoolean("isJigsaw", page == 2);
        if (page < 2) {
            PrefsUtils.putBoolean("isSky", page == 1);
        }
        PrefsUtils.putBoolean("homeInto", true);
        AllPhotoActivity picker = Robolectric.buildActivity(AllPhotoActivity.class).setup().get();
        // Waiting for a non-empty folders list keeps the test from tapping rows before the photos
        // are loaded.
        waitFor(() -> !picker.folders.isEmpty());
        return picker;
    }

    @Test
    public void replaceCutsOutAnotherPhotoForTheEditor() throws Exception {
        MattingActivity matting = editor();
        // The first bitmap is kept so the test can later check that the display changed to another
        // instance.
        Bitmap first = shown(matting);
        // the editor's "replace": the picker again, its cut-out back as result 131
        putPhoto("second", RED);
        matting.ivLeft.performClick();
        // Robolectric records the started intent instead of opening the screen, so the test builds
        // the picker from that same intent.
        Intent replace = shadowOf(matting).getNextStartedActivityForResult().intent;
        AllPhotoActivity again = Robolectric.buildActivity(AllPhotoActivity.class, replace).setup().get();
        // One item is expected: the editor's own photo came from AppState, so only "second" is in
        // the media store.
        waitFor(() -> again.items.size() == 1);
        tap(row(again.rc_all_photo, 0));
        waitFor(again::isFinishing);
        assertEquals(131, shadowOf(again).getResultCode());
        // Delivering 131 to the editor for its own request, as Android would, must swap the shown
        // Bitmap. Bitmap does not override equals, so the assertion compares instances.
        shadowOf(matting).receiveResult(replace, 131, null);
        assertNotEquals(first, shown(matting));
    }

    @Test
    public void aPhotoWithNothingToCutOutAsksForAnother() throws Exception {
        // An all-white photo gives the picker no person to cut out.
        putPhoto("wall", Color.WHITE);
        AllPhotoActivity picker = picker(0);
        tap(row(picker.rc_all_photo, 0));
        // The test waits until the picker's work flag clears, then checks that it neither finished
        // nor opened a screen and shows the tip instead.
        waitFor(() -> !picker.working);
        assertFalse(picker.isFinishing());
        assertNull(shadowOf(picker).getNextStartedActivity());
        AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        assertEquals("请选择背景清晰的人像照片", ((android.widget.TextView) tip.findViewById(android.R.id.message)).getText().toString());
    }

    /** The device's camera: its shutter gives the picture set here (a JPEG). */
    @Implements(Camera.class)
    public static class ShutterCamera extends ShadowCamera {
        /**
         * Static, because Robolectric creates the shadow instance itself; the test sets the bytes
         * before each shutter press.
         */
        static byte[] picture;

        @Implementation
        protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
            // Only the jpeg callback is called, and it is called synchronously, so the picture
            // arrives within the tap on the shutter.
            jpeg.onPictureTaken(picture, null);
        }
    }

    @Test
    @Config(shadows = ShutterCamera.class)
    public void cameraPhotoIsRetakenThenUsedAsAPickedOne() throws Exception {
        // Camera info for id 0 with orientation 90 gives CutCameraActivity a back camera. This
        // info is static and is cleared at the end of the test.
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.orientation = 90;
        ShadowCamera.addCameraInfo(0, back);
        putPhoto("other", RED);
        // Page 2 is the nine-grid entry; its camera result later goes on to CutPicActivity.
        AllPhotoActivity picker = picker(2);
        tap(picker.tv_camera);
        Intent open = shadowOf(picker).getNextStartedActivityForResult().intent;
        CutCameraActivity camera = Robolectric.buildActivity(CutCameraActivity.class, open).setup().get();
        assertEquals(View.VISIBLE, camera.csl_bottom_gone.getVisibility());
        // Red is shot first. For blue, the test first taps retake, so only the blue shot should
        // reach the picker.
        for (int colour : new int[]{RED, BLUE}) {
            Bitmap shot = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
            shot.eraseColor(colour);
            ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
            // A flat colour at JPEG quality 100 decodes close to its value but not exactly, which
            // is why the later check uses thresholds.
            shot.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
            ShutterCamera.picture = jpeg.toByteArray();
            if (colour == BLUE) {
                tap(camera.tv_restart);
                assertEquals(View.INVISIBLE, camera.csl_photo_crop.getVisibility());
            }
            tap(camera.iv_camera_take);
            assertEquals(View.VISIBLE, camera.csl_bottom_over.getVisibility());
        }
        tap(camera.iv_camera_take_over);
        assertTrue(camera.isFinishing());
        // The camera's own result code and intent go back to the picker, as Android would deliver
        // them.
        shadowOf(picker).receiveResult(open, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        String path = next(picker, CutPicActivity.class).getIntent().getStringExtra("FILE_PATH");
        // (20,30) is the middle of the 40 by 60 shot. High blue and low red there show that the
        // retaken blue shot was used, not the first red one.
        int taken = BitmapFactory.decodeFile(path).getPixel(20, 30);
        assertTrue(Color.blue(taken) > 180 && Color.red(taken) < 60);
        ShadowCamera.clearCameraInfo();
    }

    /** The editor as the picker leaves it: a 100x200 cut-out, a blue person with a red left side. */
    private static MattingActivity editor() throws InterruptedException {
        // The first clip fills x 20 to 80, y 20 to 180 with blue. clipRect intersects with the
        // current clip, so the second call narrows it to x 20 to 40, which turns red. Everything
        // else stays transparent.
        Bitmap person = Bitmap.createBitmap(100, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(person);
        canvas.clipRect(20, 20, 80, 180);
        canvas.drawColor(BLUE);
        canvas.clipRect(20, 20, 40, 180);
        canvas.drawColor(RED);
        // The editor reads the bytes from AppState; the two prefs give it the same 100 by 200 size
        // as the bitmap.
        AppState.imageData = BitmapUtils.bitmapToBytes(person);
        PrefsUtils.putInt("initWeight", 100);
        PrefsUtils.putInt("initHeight", 200);
        MattingActivity matting = Robolectric.buildActivity(MattingActivity.class).setup().get();
        // Both conditions matter: bytes loaded, and the ban_click overlay hidden so that taps
        // reach the editor.
        waitFor(() -> matting.imageBytes != null && matting.ban_click.getVisibility() != View.VISIBLE);
        return matting;
    }

    /** A tap, outside the editor's own 500 ms window. */
    private static void click(MattingActivity matting, View view) {
        tap(view);
        // Zeroing lastClickTime after the tap makes the next click appear more than 500 ms later.
        matting.lastClickTime = 0;
    }

    private static void click(MattingActivity matting, int id) {
        click(matting, matting.findViewById(id));
    }

    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // Down time and event time are the same and metaState is 0. Because the event is
        // dispatched to the view directly, x and y are in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    private static Bitmap shown(MattingActivity matting) {
        // The cast assumes that iv holds a BitmapDrawable.
        return ((BitmapDrawable) matting.iv.getDrawable()).getBitmap();
    }

    @Test
    public void cutOutIsMovedTurnedAndMirrored() throws Exception {
        MattingActivity matting = editor();
        View person = matting.flEditImage;
        // A down and an up at one point form a tap, which shows the cl_edit frame.
        touch(person, MotionEvent.ACTION_DOWN, 50, 50);
        touch(person, MotionEvent.ACTION_UP, 50, 50);
        assertEquals(View.VISIBLE, matting.cl_edit.getVisibility());
        float x = person.getTranslationX();
        float y = person.getTranslationY();
        touch(person, MotionEvent.ACTION_DOWN, 50, 50);
        // Moving from (50,50) to (90,80) drags the person by (40,30), which the two translation
        // checks expect.
        touch(person, MotionEvent.ACTION_MOVE, 90, 80);
        touch(person, MotionEvent.ACTION_UP, 90, 80);
        assertEquals(x + 40, person.getTranslationX(), 0.5f);
        assertEquals(y + 30, person.getTranslationY(), 0.5f);
        // After the drag, cl_edit's translation trails the person's by 13 px.
        assertEquals(person.getTranslationX() - matting.cl_edit.getTranslationX(), 13f, 0.5f);

        // the corner handle: the finger turned round the person, twice as far from its corner as
        // its diagonal (224)
        int[] corner = new int[2];
        // The finger starts at the bottom-right corner, (100,200) from the top-left, at distance
        // sqrt(100²+200²) ≈ 224. It moves to (447,0), distance 447 ≈ 2 × 224, so the scale is 2.
        // The direction changes from down-right to right, so the rotation is not zero.
        person.getLocationOnScreen(corner);
        touch(matting.ivBRight, MotionEvent.ACTION_DOWN, corner[0] + 100, corner[1] + 200);
        touch(matting.ivBRight, MotionEvent.ACTION_MOVE, corner[0] + 447, corner[1]);
        assertEquals(2f, person.getScaleX(), 0.01f);
        assertNotEquals(0f, person.getRotation());

        // (30,100) is in the red band, x 20 to 40. After the mirror, x maps to 99 − x: the red
        // band moves to 59 to 79, so 30 becomes blue and 69 red.
        assertEquals(RED, shown(matting).getPixel(30, 100));
        matting.ivBLeft.performClick();
        assertEquals(BLUE, shown(matting).getPixel(30, 100));
        assertEquals(RED, shown(matting).getPixel(69, 100));
    }

    @Test
    public void backgroundsTemplatesCropAndFilters() throws Exception {
        MattingActivity matting = editor();
        click(matting, matting.tv_background);
        click(matting, matting.tv_background_left);
        // Row 2 of the colour list picks palette colour 2, which the background's GradientDrawable
        // must then hold.
        click(matting, row(matting.rl_background_left, 2));
        assertEquals(ColorPalette.getColor(2), ((GradientDrawable) matting.iv_bg.getDrawable()).getColor().getDefaultColor());
        click(matting, R.id.iv_background_select);
        // Confirming row 2 stores 3, not 2. The undo test reads the same 3 in bgSelectIndex.
        assertEquals(3, PrefsUtils.getInt("mattingBackgroundSelect", 0));

        click(matting, matting.tv_mb);
        click(matting, row(matting.rl_mb, 1));
        // Template row 1 shows the foreground overlay, and confirming it turns useBackground off.
        assertEquals(View.VISIBLE, matting.iv_bg_foreground.getVisibility());
        click(matting, R.id.iv_mb_select);
        assertEquals(1, PrefsUtils.getInt("mattingMbSelect", 0));
        assertFalse(PrefsUtils.getBoolean("useBackground", true));

        click(matting, matting.tv_cut);
        click(matting, row(matting.rl_size, 2));
        click(matting, R.id.iv_cut_select);
        String[] ratio = ((ConstraintLayout.LayoutParams) matting.cl_image.getLayoutParams()).dimensionRatio.split(":");
        // The third size row gives a near-square dimension ratio: its two parts differ by at most
        // 2.
        assertEquals(Float.parseFloat(ratio[0]), Float.parseFloat(ratio[1]), 2f);

        click(matting, matting.tv_beauty);
        click(matting, row(matting.rl_beauty_left, 1));
        // Filter row 1 starts at 90. (50,100) lies in the blue part (x 40 to 80), so lowering the
        // filter to 30 changes it, though not back to plain BLUE.
        assertEquals("90", matting.tv_filter_num.getText().toString());
        int strong = shown(matting).getPixel(50, 100);
        matting.seek_bar_filter.setProgress(30f);
        assertEquals("30", matting.tv_filter_num.getText().toString());
        assertNotEquals(strong, shown(matting).getPixel(50, 100));
        assertNotEquals(BLUE, shown(matting).getPixel(50, 100));
        click(matting, R.id.iv_beauty_select);
        waitFor(() -> matting.ban_click.getVisibility() != View.VISIBLE);
        // Once confirmed and the overlay is gone, baseBitmap is the same instance as the displayed
        // bitmap.
        assertEquals(shown(matting), matting.baseBitmap);
    }

    @Test
    public void onAColourTheSavedPngIsOpaqueWithoutWatermark() throws Exception {
        MattingActivity matting = editor();
        click(matting, matting.tv_background);
        click(matting, matting.tv_background_left);
        click(matting, row(matting.rl_background_left, 2));
        click(matting, R.id.iv_background_select);
        // Save finishes the editor and opens WaterSaveActivity. The file already exists when
        // tv_get_pro's payment fails, and its name is in the mattingSaveFileName pref.
        click(matting, matting.iv_save);
        waitFor(matting::isFinishing);
        tap(next(matting, WaterSaveActivity.class).tv_get_pro);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        File file = new File(BitmapUtils.getStoragePath() + "/shard/" + PrefsUtils.getString("mattingSaveFileName", ""));
        assertTrue(file.isFile());
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        // Palette colour 2 at (2,2) and near the bottom-right corner shows that the background
        // fills the image out to its corners, with nothing drawn over the lower-right area.
        assertEquals(ColorPalette.getColor(2), saved.getPixel(2, 2));
        assertEquals(ColorPalette.getColor(2), saved.getPixel(saved.getWidth() - 20, saved.getHeight() - 16));
    }

    @Test
    public void undoStopsAtTheFirstStepAndRedoReturns() throws Exception {
        MattingActivity matting = editor();
        // Undo on a fresh editor stays at history index 0.
        click(matting, matting.iv_back_left);
        assertEquals(0, matting.historyIndex);
        click(matting, matting.tv_background);
        click(matting, matting.tv_background_left);
        click(matting, row(matting.rl_background_left, 2));
        click(matting, R.id.iv_background_select);
        // One undo after picking a colour resets bgSelectIndex to 0. A second undo stays at the
        // first step, and redo brings back 3 and the colour.
        click(matting, matting.iv_back_left);
        assertEquals(0, matting.bgSelectIndex);
        click(matting, matting.iv_back_left);
        assertEquals(0, matting.historyIndex);
        assertEquals(0, matting.bgSelectIndex);
        click(matting, matting.iv_back_right);
        assertEquals(3, matting.bgSelectIndex);
        assertEquals(ColorPalette.getColor(2), ((GradientDrawable) matting.iv_bg.getDrawable()).getColor().getDefaultColor());
    }
}
