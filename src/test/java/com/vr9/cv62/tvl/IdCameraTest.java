/*
 * Builds the ID-photo screens straight from intents with Robolectric, not from the launcher, and
 * checks where each tap or returned result leads. size makes the intent with one-inch extras and a
 * type, shoot opens a camera on it and takes a photo with or without a face, and crop draws a
 * photo into AppState.photoBase64 before building a crop screen, since the crop reads its photo
 * from there. started and make wait for the next activity start, which comes after background
 * work, before anything inspects it. Results the screens return are fed back with receiveResult,
 * so each test checks both the code a screen sets and what the receiving screen does with it.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The ID photo's camera, face check and crop, started as the Home tab's size panel starts them
 * (one-inch size extras), with the stand-in face detection: no face, the album's photo, a new size
 * on the crop, the personal-image type, the size screens, the result codes. (A photo with a face
 * through the crop to the editor: HomeTest, from the app's start.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdCameraTest extends AppTest {

    @Before
    public void startServer() throws Exception {
        // The returned server is not kept: no test here reads its URL.
        serve();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    private static Intent size(Class<? extends Activity> screen, int type) {
        // The extras the panel sends for one-inch: 295x413 px, 25x35 print size, print standard 8,
        // no background demand; type picks the flow, 8 being the personal-image one.
        return new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("type", type).putExtra("title", "一寸")
                .putExtra("pixelWidth", 295).putExtra("pixelHeight", 413).putExtra("printWidth", 25)
                .putExtra("printHeight", 35).putExtra("background", "无要求").putExtra("printStandard", 8);
    }

    /** Opens the camera (or its type-8 version), lets it see a face or one grey, and takes the photo. */
    private static <T extends CameraActivity> T shoot(Class<T> screen, int type, boolean face) {
        // setup runs the activity up to resumed, so its views exist before see and the tap.
        T camera = Robolectric.buildActivity(screen, size(screen, type)).setup().get();
        see(camera, face);
        tap(camera.findViewById(R.id.iv_camera_take));
        return camera;
    }

    private static Intent started(Activity from) throws InterruptedException {
        // The start follows background work, so it is awaited; then taken, so a later wait sees
        // only a newer start.
        waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        return shadowOf(from).getNextStartedActivity();
    }

    private static void make(CropActivity crop) throws InterruptedException {
        // Tapping "make" sends the framed photo out, and the editor is started once that finishes.
        tap(crop.iv_result_make);
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
    }

    /** A crop screen on a photo: a dark square on white. */
    private static <T extends CropActivity> T crop(Class<T> screen, int type) {
        // 270x400 white with a dark rectangle from (90,100) to (180,220), so the person-like area
        // is centred near x 135.
        Bitmap photo = Bitmap.createBitmap(270, 400, Bitmap.Config.ARGB_8888);
        photo.eraseColor(Color.WHITE);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        new Canvas(photo).drawRect(90, 100, 180, 220, dark);
        // Set before the screen is built, so its setup finds the photo.
        AppState.photoBase64 = BitmapUtils.toBase64(photo);
        return Robolectric.buildActivity(screen, size(screen, type)).setup().get();
    }

    @Test
    public void photoWithoutAFaceShowsTheTipAndStays() throws Exception {
        CameraActivity camera = shoot(CameraActivity.class, 0, false);
        // The no-face tip is shown in the window's decor view once detection finishes, so the test
        // waits for it there.
        waitFor(() -> camera.getWindow().getDecorView().findViewById(R.id.tv_update_tip) != null);
        TextView tip = camera.getWindow().getDecorView().findViewById(R.id.tv_update_tip);
        assertEquals(camera.getString(R.string.no_face), tip.getText().toString());
        assertNull(shadowOf(camera).getNextStartedActivity());
        // The camera stays open and its dialogLayer is not showing.
        assertTrue(!camera.isFinishing() && !camera.dialogLayer.isShow());
    }

    @Test
    public void albumPhotoGoesThroughTheFaceCheckToTheCrop() throws Exception {
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, size(CameraActivity.class, 0)).setup().get();
        // The album button opens the system picker rather than shooting.
        tap(camera.findViewById(R.id.tv_camera_album));
        Intent pick = shadowOf(camera).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // The photo from putPhoto is handed back as the picker's result and then goes through the
        // face check.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(putPhoto("face", Color.RED)));
        Intent crop = started(camera);
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        // The album photo is left in AppState for the crop, as a shot one would be.
        assertNotNull(AppState.photoBase64);
    }

    @Test
    public void cropChangesTheSizeAndHandsTheFramedPhotoToTheEditor() throws Exception {
        CropActivity crop = crop(CropActivity.class, 0);
        // the strip: the common sizes, the second is two-inch; the size also goes back to the camera
        tap(row(crop.rc_crop, 1));
        // A size from the strip is returned at once with code 1002, so the camera gets it too;
        // two-inch is 579 px high.
        assertEquals(1002, shadowOf(crop).getResultCode());
        assertEquals(579, shadowOf(crop).getResultIntent().getIntExtra("pixelHeight", 0));
        // more sizes: the picker's ID card size
        tap(row(crop.rc_type, crop.types.size() - 1));
        Intent more = shadowOf(crop).getNextStartedActivity();
        // The picker is built from the intent the crop started, as a started activity is not
        // opened here.
        ChooseSizeActivity choose = Robolectric.buildActivity(ChooseSizeActivity.class, more).setup().get();
        tap(row(choose.rc_type_certificate, 1));
        tap(row(choose.rc_common_size, 0));
        // The picker answers 1002 with the chosen size, which the crop is then given back.
        assertEquals(1002, shadowOf(choose).getResultCode());
        shadowOf(crop).receiveResult(more, 1002, shadowOf(choose).getResultIntent());
        assertEquals("身份证", crop.tv_filter_tip.getText().toString());

        // the framed photo, its person cut out by the service
        make(crop);
        PhotoEditActivity editor = next(crop, PhotoEditActivity.class);
        // The ID-card size's background demand reaches the editor as "白底".
        assertEquals("白底", editor.background);
        assertEquals(358, editor.pixelWidth);
        Bitmap photo = BitmapFactory.decodeByteArray(AppState.photoBytes, 0, AppState.photoBytes.length);
        // The photo is framed to the ID-card size, 358x441.
        assertEquals(358, photo.getWidth());
        assertEquals(441, photo.getHeight());
        // The corner is transparent, since only the person is kept from the service's cut-out.
        assertEquals(0, Color.alpha(photo.getPixel(2, 2)));
        // x 179 is the middle of 358, where the dark area lands after framing, so it keeps its
        // colour.
        assertEquals(Color.DKGRAY, photo.getPixel(179, 220));
    }

    @Test
    public void personalImageCameraAndAlbumCropKeepTheirType() throws Exception {
        TestCameraActivity camera = shoot(TestCameraActivity.class, 8, true);
        // The type-8 camera passes type 8 on to the screen it starts.
        assertEquals(8, started(camera).getIntExtra("type", 0));

        PostCropActivity crop = crop(PostCropActivity.class, 8);
        // typePosition points at the personal-image entry in the crop's type list.
        assertEquals("个人形象照", crop.types.get(crop.typePosition).getTitle());
        make(crop);
        // The type reaches the editor as photoType.
        assertEquals(8, next(crop, PhotoEditActivity.class).photoType);
    }

    @Test
    public void sizeScreensOpenTheCameraWithTheChosenSize() throws Exception {
        CertificateTypeActivity types = Robolectric.buildActivity(CertificateTypeActivity.class).setup().get();
        // Type row 1 is the ID card; its first common size starts the camera with that title.
        tap(row(types.rc_type_certificate, 1));
        tap(row(types.rc_common_size, 0));
        Intent camera = shadowOf(types).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals("身份证", camera.getStringExtra("title"));

        CommonSizeActivity common = Robolectric.buildActivity(CommonSizeActivity.class).setup().get();
        // In the common-size list, row 1's "make" is two-inch.
        tap(row(common.rc_common_size, 1).findViewById(R.id.tv_size_make));
        assertEquals("二寸", shadowOf(common).getNextStartedActivity().getStringExtra("title"));
    }

    @Test
    public void resultCodesGoUpAndANewSizeReachesTheCamera() throws Exception {
        CropActivity crop = crop(CropActivity.class, 0);
        make(crop);
        // The editor's 1004 result reaches the crop, which finishes and passes the same code up.
        shadowOf(crop).receiveResult(shadowOf(crop).getNextStartedActivityForResult().intent, 1004, null);
        assertTrue(crop.isFinishing());
        assertEquals(1004, shadowOf(crop).getResultCode());

        CameraActivity camera = shoot(CameraActivity.class, 0, true);
        Intent toCrop = started(camera);
        // A 1002 result from the crop replaces the camera's size with the returned one.
        shadowOf(camera).receiveResult(toCrop, 1002, new Intent().putExtra("title", "二寸").putExtra("pixelWidth", 413));
        assertEquals("二寸", camera.title);
        assertEquals(413, camera.pixelWidth);
        // For each of these codes the camera sets the same code as its own result and finishes;
        // the request code 0 plays no part.
        for (int code : new int[]{1001, 1003, 1005}) {
            CameraActivity another = Robolectric.buildActivity(CameraActivity.class, size(CameraActivity.class, 0)).setup().get();
            another.onActivityResult(0, code, null);
            assertEquals(code, shadowOf(another).getResultCode());
            assertTrue(another.isFinishing());
        }
    }
}
