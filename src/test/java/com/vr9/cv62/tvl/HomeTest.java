/*
 * Drives the app with Robolectric from launchMain into the Home tab's CutFragment, stepping the
 * main looper and waiting on background work, and checks each screen it reaches by its views,
 * intents, prefs, database rows and saved files. Before each test, startServer starts the local
 * server through serve(), stores the guide flag and grants camera and storage permissions. The
 * helpers build on one another: make turns the carousel and taps "make", pick follows that into
 * the photo picker and the editor its first photo opens, and panel uses make on the last page to
 * bring up the ID-photo panel, whose promo cards card finds by title. Many checks read state the
 * app leaves behind, such as AppState's image data and PrefsUtils keys.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.aiface.MattingActivity;
import com.vr9.cv62.tvl.aiface.SkyActivity;
import com.vr9.cv62.tvl.aiface.WaterSaveActivity;
import com.vr9.cv62.tvl.aiface.fragment.CutFragment;
import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.ImagePhoto;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.List;

import standin.StandInServer;

/**
 * The Home tab, from the launcher: the carousel's pages to the cut-out, sky and nine-grid editors,
 * the ID-photo panel to the camera, crop, download, save and print page, VIP, settings and about.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTest extends AppTest {
    /**
     * Kept so the tests can build the URLs they expect from server.url(); a new one is assigned
     * before every test.
     */
    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        // serve() comes from AppTest and returns the running server, which the app's network calls
        // reach.
        server = serve();
        // Stored before any activity is launched, so the app reads the flag as set from its first
        // start.
        PrefsUtils.putBoolean("hasGuide", true);
        // Granted on the application's shadow, so permission checks in the camera and picker flows
        // report these as held and no request dialog interrupts the taps.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** The carousel turned to the page, then "make". */
    private static CutFragment make(MainActivity main, int page) {
        CutFragment home = main.home;
        // banner.b moves the carousel; idling the looper runs the posted page-change callbacks,
        // and only then does main.bannerPage hold the new page, so the assert proves the turn
        // landed before "make" is tapped for that page.
        home.banner.b(page);
        shadowOf(getMainLooper()).idle();
        assertEquals(page, main.bannerPage);
        tap(home.tv_cut_make);
        return home;
    }

    /** The picker that "make" on the page opens, its first photo picked (the editor it opens). */
    private static <T extends Activity> T pick(MainActivity main, int page, Class<T> editor) throws Exception {
        make(main, page);
        // next takes the activity that main started and asserts its class, so a wrong destination
        // fails here.
        AllPhotoActivity picker = next(main, AllPhotoActivity.class);
        // The picker loads its folders in the background, so rows are only there once this list is
        // filled.
        waitFor(() -> !picker.folders.isEmpty());
        assertEquals("全部照片", picker.tv_get_title.getText().toString());
        // One item: putPhoto stored a single photo.
        assertEquals(1, picker.items.size());
        tap(row(picker.rc_all_photo, 0));
        // The editor is started after background work on the picked photo, so the started intent
        // is awaited before next consumes it.
        waitFor(() -> shadowOf(picker).peekNextStartedActivity() != null);
        return next(picker, editor);
    }

    /** The promo card of the ID-photo panel with that title. */
    private static View card(CutFragment home, String title) {
        // The banner's first child is the container holding one view per promo card.
        ViewGroup pages = (ViewGroup) home.banner_home.getChildAt(0);
        for (int i = 0; i < pages.getChildCount(); i++) {
            TextView shown = pages.getChildAt(i).findViewById(R.id.tv_banner_title);
            if (shown.getText().toString().equals(title)) {
                return pages.getChildAt(i);
            }
        }
        // Failing with the title names the card that no page showed.
        throw new AssertionError(title);
    }

    /** The ID-photo panel, slid up from the carousel's last page. */
    private static CutFragment panel(MainActivity main) {
        // Page 3 is the carousel's last, as the four dots counted in the first test show.
        CutFragment home = make(main, 3);
        // One second covers the slide-up animation; the panel only reads VISIBLE after it runs.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, home.cl_photo_content.getVisibility());
        return home;
    }

    @Test
    public void cutOutPageOpensThePickerAndTheEditorWhichSaves() throws Exception {
        putPhoto("person", 0xFF2040D0);
        MainActivity main = launchMain();
        assertTrue(main.home.isVisible());
        // One dot per carousel page.
        assertEquals(4, main.home.ll_point_group.getChildCount());
        // Turning to page 1 first means pick's turn to page 0 is a real change, which its
        // bannerPage assert then proves.
        main.home.banner.b(1);
        MattingActivity matting = pick(main, 0, MattingActivity.class);
        assertTrue(PrefsUtils.getBoolean("homeInto", false));
        // The cut-out image is left in AppState as encoded bytes.
        Bitmap cutOut = BitmapFactory.decodeByteArray(AppState.imageData, 0, AppState.imageData.length);
        // the blue half meets the border first: it is the background, the white half the person
        assertEquals(0, Color.alpha(cutOut.getPixel(10, 100)));
        assertEquals(Color.WHITE, cutOut.getPixel(290, 100));
        // The image view's width is the value stored under "initWeight".
        assertEquals(PrefsUtils.getInt("initWeight", 0), matting.iv.getLayoutParams().width);
        // The editor is ready once its image bytes are set and the ban_click overlay no longer
        // shows.
        waitFor(() -> matting.imageBytes != null && matting.ban_click.getVisibility() != View.VISIBLE);
        // 300 px wide, the picked photo's width, so x 290 above lies inside it.
        assertEquals(300, ((BitmapDrawable) matting.iv.getDrawable()).getBitmap().getWidth());

        tap(matting.iv_save);
        // Saving finishes the editor and then starts the watermark offer.
        waitFor(matting::isFinishing);
        // Tapping the offer's "pro" button tries to pay, and the billing answers with the failure
        // toast.
        tap(next(matting, WaterSaveActivity.class).tv_get_pro);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // The saved file sits under the storage path's "shard" folder, its name stored under
        // "mattingSaveFileName".
        Bitmap saved = BitmapFactory.decodeFile(BitmapUtils.getStoragePath() + "/shard/" + PrefsUtils.getString("mattingSaveFileName", ""));
        // with no background the PNG is transparent round the person (the photo's right half),
        // watermarked bottom right
        assertEquals(matting.cl_image.getWidth(), saved.getWidth());
        assertEquals(0, Color.alpha(saved.getPixel(2, 2)));
        assertEquals(Color.WHITE, saved.getPixel(saved.getWidth() * 3 / 4, saved.getHeight() / 2));
        // The point 20 px in from the right and 16 px up from the bottom lies on the watermark, so
        // it is opaque.
        assertNotEquals(0, Color.alpha(saved.getPixel(saved.getWidth() - 20, saved.getHeight() - 16)));
        assertEquals(View.VISIBLE, matting.iv_bg.getVisibility());
    }

    @Test
    public void skyPageOpensThePickerAndTheSkyEditorWhichSaves() throws Exception {
        putPhoto("view", 0xFF2040D0);
        MainActivity main = launchMain();
        SkyActivity sky = pick(main, 1, SkyActivity.class);
        // The sky editor stores the picked file's path.
        assertTrue(PrefsUtils.getString("userSkyPicture", "").endsWith("/DCIM/Camera/view.png"));
        // Both stored URLs point at the local server: the uploaded photo and the first sky result.
        assertTrue(PrefsUtils.getString("userSkyUrl", "").startsWith(server.url() + "/comm/upload_"));
        assertTrue(PrefsUtils.getString("firstSkyUrl", "").startsWith(server.url() + "/comm/sky_result_"));
        // The sky templates' bytes arrive in the background; the save is only tried once at least
        // one is there.
        waitFor(() -> !sky.skyBytesList.isEmpty());
        tap(sky.findViewById(R.id.iv_mb_select));
        // Clearing lastClickTime makes the save tap count, where a tap right after the template
        // tap would be dropped by the editor's click guard.
        sky.lastClickTime = 0;
        tap(sky.iv_save);
        waitFor(sky::isFinishing);
        WaterSaveActivity offer = next(sky, WaterSaveActivity.class);
        // The offer's button names the price that the VIP dialog shows too.
        assertEquals("支付¥12.5开通", offer.tv_get_pro.getText().toString());
        // The saved file's name is read from the same pref key as the cut-out editor's.
        assertTrue(new File(BitmapUtils.getStoragePath() + "/shard/" + PrefsUtils.getString("mattingSaveFileName", "")).isFile());
        Bitmap picture = BitmapFactory.decodeByteArray(AppState.imageData, 0, AppState.imageData.length);
        // The picture left in AppState is cut to the on-screen frame cl_image in both width and
        // height.
        assertEquals(sky.cl_image.getWidth(), picture.getWidth());
        assertEquals(sky.cl_image.getHeight(), picture.getHeight());
    }

    @Test
    public void nineGridPageOpensThePickerAndTheCutterWhichSavesNinePieces() throws Exception {
        putPhoto("view", 0xFF2040D0);
        // the nine-grid page leaves isSky as the sky page set it
        PrefsUtils.putBoolean("isSky", true);
        MainActivity main = launchMain();
        CutPicActivity cutter = pick(main, 2, CutPicActivity.class);
        // The picker hands the cutter the photo's path in the "FILE_PATH" extra.
        assertTrue(new File(cutter.getIntent().getStringExtra("FILE_PATH")).isFile());
        // A short idle lets the cutter's posted setup run before "make" is tapped.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        tap(cutter.iv_make);
        waitFor(cutter::isFinishing);
        File out = new File(cutter.getOutputDir());
        // Nine pieces, one per cell of the 3x3 grid, each named with a "small" prefix.
        assertEquals(9, out.list((dir, name) -> name.startsWith("small")).length);
        // The whole picture is saved beside them with a "big" prefix; the first match is read.
        Bitmap picture = BitmapFactory.decodeFile(out.listFiles((dir, name) -> name.startsWith("big"))[0].getPath());
        // the watermark (a blue mark, bottom right) on a picture without VIP
        int mark = picture.getPixel(picture.getWidth() * 85 / 100, picture.getHeight() - picture.getWidth() / 40 - 3);
        // mark & 0xff is the blue byte and mark >> 8 & 0xff the green one, so the pixel is bluer
        // than it is green.
        assertTrue((mark & 0xff) > (mark >> 8 & 0xff));
        // Without VIP the cutter ends on the watermark offer.
        next(cutter, WaterSaveActivity.class);
    }

    @Test
    public void idPhotoSizeThroughCameraCropAndEditToTheSaveAndThePrintPage() throws Exception {
        MainActivity main = launchMain();
        CutFragment home = panel(main);
        // Nine certificate types in the panel's type list.
        assertEquals(9, home.rc_type_certificate.getAdapter().getItemCount());
        // Row 1 of the common sizes is two-inch; its "make" button starts the camera straight
        // away.
        tap(row(home.rc_common_size, 1).findViewById(R.id.tv_size_make));
        Intent open = shadowOf(main).getNextStartedActivity();
        assertEquals("二寸", open.getStringExtra("title"));
        assertEquals(0, open.getIntExtra("type", -1));
        // Robolectric records the started intent but does not open it, so the camera is built from
        // that intent.
        CameraActivity camera = Robolectric.buildActivity(CameraActivity.class, open).setup().get();
        // see, from AppTest, lets the camera see a face (true) or none.
        see(camera, true);
        // a filter over the photo, and the three-second timer
        tap(camera.findViewById(R.id.tv_camera_filter));
        tap(row(camera.rc_filter, 1));
        assertEquals("自然", camera.tv_filter_tip.getText().toString());
        tap(camera.findViewById(R.id.ll_camera_delay));
        tap(camera.findViewById(R.id.iv_camera_take));
        // With the delay on, the take button starts a countdown from 3 rather than shooting.
        assertEquals("3", camera.mCountDownView.getText().toString());
        // Three seconds of looper time run the countdown down to the shot.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        waitFor(() -> shadowOf(camera).peekNextStartedActivity() != null);
        CropActivity crop = next(camera, CropActivity.class);
        assertEquals("二寸", crop.getIntent().getStringExtra("title"));
        // The size extras go on from the camera to the crop: 579 px high and print standard 4 for
        // two-inch.
        assertEquals(579, crop.getIntent().getIntExtra("pixelHeight", 0));
        assertEquals(4, crop.getIntent().getIntExtra("printStandard", 0));
        // The shot is left in AppState as a Base64 string.
        byte[] taken = Base64.decode(AppState.photoBase64, 0);
        Bitmap photo = BitmapFactory.decodeByteArray(taken, 0, taken.length);
        // The photo is half the screen's width in pixels.
        assertEquals(camera.getResources().getDisplayMetrics().widthPixels / 2, photo.getWidth());
        tap(crop.iv_result_make);
        waitFor(() -> shadowOf(crop).peekNextStartedActivity() != null);
        PhotoEditActivity editor = next(crop, PhotoEditActivity.class);
        // the editor's second kind of background, its first colour, then export
        tap(row(editor.rc_background_type, 1));
        tap(row(editor.rc_background, 0));
        assertEquals("粉夏", editor.tv_filter_tip.getText().toString());
        tap(editor.iv_edit_export);
        // Peeked, not taken, so next can still consume this intent below.
        Intent download = shadowOf(editor).peekNextStartedActivity();
        assertEquals(0, download.getIntExtra("type", -1));
        HistoryImageInfo record = (HistoryImageInfo) download.getSerializableExtra("historyBean");
        assertEquals("粉夏", record.getBackgroundColor());
        // The file's corner pixel has the chosen background colour, so the record holds the edited
        // photo.
        assertEquals(0xFFF6C1C7, BitmapFactory.decodeFile(record.getFilePath()).getPixel(1, 1));
        // The export stores an ImagePhoto row whose currentTime equals the "time" extra; exactly
        // one matches.
        List<ImagePhoto> photos = LitePal.where("currentTime=?", download.getStringExtra("time")).find(ImagePhoto.class);
        assertEquals(1, photos.size());
        // That row's file is 413 px wide.
        assertEquals(413, BitmapFactory.decodeFile(photos.get(0).getFilePath()).getWidth());
        DownloadImageActivity downloadScreen = next(editor, DownloadImageActivity.class);
        // saved after a reward video; the save screen's print entry, which the remote config opens,
        // leads to the print service's page after another
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        tap(downloadScreen.findViewById(R.id.ll_save_certificate));
        // One more second lets the save finish and start the save screen.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        DownloadSaveActivity saved = next(downloadScreen, DownloadSaveActivity.class);
        // The print entry is shown because the remote config turns it on.
        assertEquals(View.VISIBLE, saved.csl_print.getVisibility());
        tap(saved.csl_print);
        UrlActivity print = next(saved, UrlActivity.class);
        // The print page is loaded from the local server's "/print" path.
        assertEquals(server.url() + "/print", shadowOf((WebView) print.findViewById(R.id.web_view)).getLastLoadedUrl());

        // the download screen's "back home" (1005) comes down to the Home tab: the panel goes
        shadowOf(main).receiveResult(open, 1005, null);
        assertEquals(View.INVISIBLE, home.cl_photo_content.getVisibility());
    }

    @Test
    public void sizeSheetAndPromoCardsOpenTheCameraAndTheAlbumTheCrop() throws Exception {
        MainActivity main = launchMain();
        CutFragment home = panel(main);
        tap(card(home, "职业考试"));
        // A promo card starts the camera straight away, with that card's size and type in the
        // extras.
        Intent exam = shadowOf(main).getNextStartedActivity();
        assertEquals(CameraActivity.class.getName(), exam.getComponent().getClassName());
        assertEquals(531, exam.getIntExtra("pixelHeight", 0));
        assertEquals(3, exam.getIntExtra("type", 0));
        // a second card waits until the first camera is back
        tap(card(home, "职业考试"));
        // While the first camera is open, a second tap on a card starts nothing.
        assertEquals(null, shadowOf(main).getNextStartedActivity());
        // A cancelled result from that camera lets cards start the camera again.
        shadowOf(main).receiveResult(exam, Activity.RESULT_CANCELED, null);
        tap(card(home, "职业考试"));
        assertEquals(CameraActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // Tapping a size row itself, not its "make" button, opens the size sheet.
        tap(row(home.rc_common_size, 0));
        // Row 0 is one-inch: 295x413 px.
        assertEquals("295x413px", ((TextView) home.sizeDialog.getView(R.id.tv_pixed_size)).getText().toString());
        assertEquals(View.VISIBLE, home.sizeDialog.getView(R.id.rl_size_warn).getVisibility());
        // Four dots, one per page of the sheet's examples.
        assertEquals(4, ((ViewGroup) home.sizeDialog.getView(R.id.ll_point_group)).getChildCount());
        // Clearing lastClickTime lets the next tap through the fragment's click guard.
        home.lastClickTime = 0;
        tap(home.sizeDialog.getView(R.id.tv_upload_photo));
        Intent album = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The album answers with a red photo's URI from putPhoto.
        shadowOf(main).receiveResult(album, Activity.RESULT_OK, new Intent().setData(putPhoto("me", Color.RED)));
        // The crop is started only after the photo has been read and encoded, hence the wait.
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("一寸", crop.getStringExtra("title"));
        // The picked photo is left in AppState as Base64 for the crop.
        assertTrue(AppState.photoBase64.length() > 0);
        // Starting the crop closes the size sheet.
        assertFalse(home.sizeDialog.isShow());
    }

    @Test
    public void personalImageTypeTakesItsCameraAndCrop() throws Exception {
        MainActivity main = launchMain();
        CutFragment home = panel(main);
        tap(card(home, "个人形象照"));
        Intent camera = shadowOf(main).getNextStartedActivity();
        // The personal-image card starts TestCameraActivity, not CameraActivity, and passes type
        // 8.
        assertEquals(TestCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(8, camera.getIntExtra("type", 0));
        shadowOf(main).receiveResult(camera, Activity.RESULT_CANCELED, null);

        // Row 8 of the type list is the personal-image type; choosing it makes later size taps
        // keep type 8.
        tap(row(home.rc_type_certificate, 8));
        home.lastClickTime = 0;
        tap(row(home.rc_common_size, 0).findViewById(R.id.tv_size_make));
        camera = shadowOf(main).getNextStartedActivity();
        assertEquals(TestCameraActivity.class.getName(), camera.getComponent().getClassName());
        assertEquals(8, camera.getIntExtra("type", 0));

        home.lastClickTime = 0;
        // Each tap is preceded by clearing lastClickTime, so the fragment's click guard lets it
        // through.
        tap(row(home.rc_common_size, 0));
        home.lastClickTime = 0;
        tap(home.sizeDialog.getView(R.id.tv_upload_photo));
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().setData(putPhoto("me", Color.RED)));
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent crop = shadowOf(main).getNextStartedActivity();
        // With type 8 an album photo goes to PostCropActivity, and the type goes along.
        assertEquals(PostCropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals(8, crop.getIntExtra("type", 0));
    }

    @Test
    public void panelSlidesDownOnClose() {
        MainActivity main = launchMain();
        CutFragment home = panel(main);
        tap(main.findViewById(R.id.iv_photo_close));
        // One second covers the slide-down animation; only after it is the panel INVISIBLE.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.INVISIBLE, home.cl_photo_content.getVisibility());
    }

    @Test
    public void vipDialogPaysThroughTheBillingWhichFailsSoVipStaysOff() {
        MainActivity main = launchMain();
        tap(main.home.iv_vip);
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        // The dialog's message is the price.
        assertEquals("¥12.5", ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        tap(offer.getButton(AlertDialog.BUTTON_POSITIVE));
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        // After the failed payment the dialog stays open and the VIP button stays, so VIP is still
        // off.
        assertTrue(offer.isShowing());
        assertEquals(View.VISIBLE, main.home.iv_vip.getVisibility());
    }

    @Test
    public void settingsShowTheSettingsViewAndLeadToAboutAndItsPages() {
        MainActivity main = launchMain();
        tap(main.home.iv_setting);
        SettingActivity settings = next(main, SettingActivity.class);
        // the maker's view shows what the settings fragment hands it: the title, the dependencies
        ViewGroup shown = (ViewGroup) ((ViewGroup) settings.findViewById(R.id.settingView)).getChildAt(0);
        assertEquals(settings.getString(R.string.app_name), ((TextView) shown.getChildAt(1)).getText().toString());
        // The dependency list includes the Glide entry.
        assertTrue(((TextView) shown.getChildAt(3)).getText().toString().contains("glide:4.11.0"));
        tap(settings.findViewById(R.id.rl_setting_about));
        Intent open = shadowOf(settings).getNextStartedActivity();
        // The controller is kept so the About screen can be paused and resumed further down.
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class, open).setup();
        AboutActivity about = controller.get();
        assertEquals("Version 1.0.0 / 3.0.0", about.tv_about_version.getText().toString());
        tap(about.rl_about_update);
        // utilcode's toast shows its text in a view of its own
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        // The toast's text is "lastest_version", the up-to-date message.
        assertEquals(about.getString(R.string.lastest_version), toast.getText().toString());
        tap(about.rl_setting_score);
        next(about, ContactUsActivity.class);
        // Pausing and resuming puts About back in the foreground after ContactUsActivity was
        // started, before the next tap.
        controller.pause().resume();
        tap(about.rl_about_notice);
        AboutNoticeActivity notice = next(about, AboutNoticeActivity.class);
        tap(notice.findViewById(R.id.iv_back));
        // The back arrow finishes the notice screen.
        assertTrue(notice.isFinishing());
    }
}
