/*
 * Covers the History tab and the download screens it opens. certificate stores a HistoryInfo and
 * an IDPhoto record under one time, with small PNGs in the app's files folder, and grants storage
 * writing. Most tests start the app past the intro, open the tab and follow a tapped row with
 * next, then move main-looper time with idleFor so the screen's delayed steps run. After that they
 * check views, the sheet bytes held in AppState, the LitePal records and the latest toast.
 * exported opens DownloadActivity directly with type 0 and the record as an extra. The editor's
 * saved-photo tests build their start from IdPhotoTest.download.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.HistoryInfo;
import com.vr9.cv62.tvl.bean.IDPhoto;
import com.vr9.cv62.tvl.bean.ImagePhoto;
import com.vr9.cv62.tvl.fragment.HistoryFragment;
import com.vr9.cv62.tvl.utils.AppState;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The History tab, and the saved certificate photo's download screen that it opens.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HistoryTest extends AppTest {

    /**
     * A certificate photo (standard blue, one inch, four copies a sheet) as its export leaves it:
     * the finished photo and the cut-out (a dark figure) in files, their records with one time.
     */
    private static HistoryInfo certificate(String time, int singleBuy) throws IOException {
        // currentTime and time share the given value. The print size is 25x35 with four copies a
        // sheet, and singleBuy is passed through: tests use 0 for unpaid and 1 for bought, and
        // expect 3 once a video has unlocked all colours.
        HistoryInfo record = new HistoryInfo();
        record.setCurrentTime(time);
        record.setTime(time);
        record.setTitle("一寸");
        record.setBackgroundColor("标准蓝");
        record.setPixelWidth(295);
        record.setPixelHeight(413);
        record.setPrintWidth(25);
        record.setPrintHeight(35);
        record.setPrintStandard(4);
        record.setSingleBuy(singleBuy);
        // The photo's background is the blue that later pixel checks expect on the photo and the
        // print sheet.
        record.setFilePath(photo(time + "_photo", 0xFF438EDB));
        record.save();
        IDPhoto cutOut = new IDPhoto();
        cutOut.setCurrentTime(time);
        // The cut-out keeps the dark figure on a transparent background.
        cutOut.setFilePath(photo(time + "_cut", Color.TRANSPARENT));
        cutOut.save();
        // Granted on the application before any screen opens, so the saves the tests trigger may
        // write to storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return record;
    }

    private static String photo(String name, int background) throws IOException {
        // 59x83 keeps roughly the 295x413 proportion. The dark figure spans x 15–43, with 15 px
        // each side, and runs from y 20 to the bottom edge.
        Bitmap photo = Bitmap.createBitmap(59, 83, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(background);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        canvas.drawRect(15, 20, 44, 83, dark);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getPath();
    }

    /** The History tab from the app's start. */
    private static HistoryFragment historyTab(MainActivity main) {
        tap(main.findViewById(R.id.rb_history));
        // The tab is tapped first so it is shown. The fragment is then read from main.tabs, keyed
        // by its button's id.
        return (HistoryFragment) main.tabs.get(R.id.rb_history);
    }

    /** The first certificate photo of the History tab, opened, its print sheets drawn. */
    private static DownloadActivity openCertificate() {
        MainActivity main = launchMain();
        tap(row(historyTab(main).rc_history, 0));
        DownloadActivity download = next(main, DownloadActivity.class);
        // 3 s of main-looper time let the screen draw its print sheets before tests read them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return download;
    }

    @Test
    public void certificateOpensWithItsPrintSheetsAndColours() throws IOException {
        certificate("2026-01-02_10:00:00", 0);
        DownloadActivity download = openCertificate();

        assertEquals("一寸", download.tv_title_left.getText().toString());
        // The pixel size text is built from the record's 295 and 413.
        assertEquals("295x413px", download.tv_pixed_size.getText().toString());
        assertNotNull(download.iv_single_photo.getDrawable());
        assertEquals(View.VISIBLE, download.iv_single_marker.getVisibility());
        // four copies on its own sheet, captured with the white and red sheets of a blue photo
        assertEquals(View.VISIBLE, download.ll_unlimited_center_four.getVisibility());
        assertEquals(View.VISIBLE, download.ll_white_four.getVisibility());
        assertNotNull(AppState.printImageBytes);
        assertNotNull(AppState.whitePhotoBytes);
        assertNotNull(AppState.redPhotoBytes);
        // 2 px inside the first four-copy image's corner on the captured sheet falls on the
        // photo's blue background.
        assertEquals(0xFF438EDB, BitmapFactory.decodeByteArray(AppState.printImageBytes, 0, AppState.printImageBytes.length)
                .getPixel(download.iv_four_one.getLeft() + 2, download.ll_unlimited_center_four.getTop() + 2));
        // the saved colour first, then the other 19, then the three sheets
        assertEquals(23, download.rc_photo.getAdapter().getItemCount());
        assertTrue(download.tv_back_to_main.isEnabled());
    }

    @Test
    public void priceTiersAskTheirPricesAndStayUnpaid() throws IOException {
        certificate("2026-01-02_10:00:00", 0);
        DownloadActivity download = openCertificate();

        // all colours: the twenty with the three sheets; standard colours: the five with two sheets
        assertEquals("付款29.8元保存电子照", download.tv_save_certificate.getText().toString());
        // The second tier lists 7 items: the five standard colours and two sheets.
        tap(download.findViewById(R.id.csl_price_two));
        assertEquals("付款9.9元保存电子照", download.tv_save_certificate.getText().toString());
        assertEquals(7, download.rc_photo.getAdapter().getItemCount());
        // The third tier hides the colour list altogether.
        tap(download.findViewById(R.id.csl_price_three));
        assertEquals("付款2.8元保存电子照", download.tv_save_certificate.getText().toString());
        assertEquals(View.GONE, download.rc_photo.getVisibility());

        // Payment fails in tests, so the record stays unbought, with no single file path, and the
        // paid-save option stays visible.
        tap(download.tv_save_certificate);
        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        HistoryInfo record = LitePal.findAll(HistoryInfo.class).get(0);
        assertEquals(0, record.isSingleBuy());
        assertEquals(null, record.getSingleFilePath());
        assertEquals(View.VISIBLE, download.csl_vip_save.getVisibility());
    }

    @Test
    public void boughtPhotoSavesThePhotoAndItsPrintSheet() throws IOException {
        certificate("2026-01-02_10:00:00", 1);
        DownloadActivity download = openCertificate();
        // A bought record shows the save button without a price.
        assertEquals("保存电子照", download.tv_save_certificate.getText().toString());

        tap(download.tv_save_certificate);
        // opened from the history, the screen stays
        assertEquals("证件照已保存至「系统相册」", toast());
        HistoryInfo record = LitePal.findAll(HistoryInfo.class).get(0);
        // The saved single photo keeps the record's 295 px width and the blue background. Its
        // print sheet is saved 1795 px wide.
        Bitmap single = BitmapFactory.decodeFile(record.getSingleFilePath());
        assertEquals(295, single.getWidth());
        assertEquals(0xFF438EDB, single.getPixel(1, 1));
        assertEquals(1795, BitmapFactory.decodeFile(record.getUnlimitedFilePath()).getWidth());
    }

    @Test
    public void giveMoreDialogUnlocksAllColoursAfterAVideo() throws IOException {
        certificate("2026-01-02_10:00:00", 1);
        DownloadActivity download = openCertificate();
        // nothing in the app sets the flag of this route (the save that stays and offers more)
        download.flagR = true;
        // With flagR set, the save opens a dialog that lists the 23 items.
        tap(download.tv_save_certificate);
        RecyclerView colours = download.findViewById(R.id.rc_dialog_photo);
        assertEquals(23, colours.getAdapter().getItemCount());

        tap(download.findViewById(R.id.btn_get_pro));
        // 3 s after the pro button, the video's reward has set singleBuy to 3 and hidden the
        // paid-save option.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(3, LitePal.findAll(HistoryInfo.class).get(0).isSingleBuy());
        assertEquals(View.GONE, download.csl_vip_save.getVisibility());
    }

    @Test
    public void colourOpensTheDetailPagesOfTheCertificate() throws IOException {
        certificate("2026-01-02_10:00:00", 0);
        DownloadActivity download = openCertificate();
        // Row 1 is the first colour after the saved one. It opens the detail screen with type 3 at
        // page 2 of 18.
        tap(row(download.rc_photo, 1));

        Intent intent = shadowOf(download).getNextStartedActivity();
        assertEquals(3, intent.getIntExtra("type", -1));
        ImageDetailActivity detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        assertEquals("2/18", detail.tv_page_num.getText().toString());
        assertEquals(R.mipmap.bg_blue, detail.images.get(0).getBackground());
        assertNotNull(detail.images.get(1).getBytes());
        // Page 15 must hold the very array AppState keeps, not a copy of its bytes.
        assertSame(AppState.printImageBytes, detail.images.get(15).getBytes());
    }

    /** A certificate photo just exported (type 0), as the export of the older editor opened it. */
    private static DownloadActivity exported() throws IOException {
        HistoryInfo record = certificate("2026-01-02_10:00:00", 0);
        // Deleting the stored record leaves only the export, so leaving it has to save it again
        // for the History tab to list it.
        LitePal.deleteAll(HistoryInfo.class, "currentTime = ?", record.getCurrentTime());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class)
                .putExtra("type", 0).putExtra("time", record.getCurrentTime()).putExtra("historyBean", record);
        DownloadActivity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return download;
    }

    @Test
    public void leavingAnExportKeepsItAsADraftInTheHistory() throws IOException {
        DownloadActivity download = exported();
        // Back brings up a dialog after a moment. Closing it keeps the photo as a draft, ends with
        // result code 1005 and finishes the screen.
        tap(download.tv_back_to_main);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(download.findViewById(R.id.iv_data_error_close));

        assertEquals("证件照已保存至草稿箱", toast());
        assertEquals(1005, shadowOf(download).getResultCode());
        assertTrue(download.isFinishing());
        // A new launch reads the History list from LitePal, so its single row is the draft.
        HistoryFragment history = historyTab(launchMain());
        assertEquals(1, history.rc_history.getAdapter().getItemCount());
    }

    @Test
    public void freeSaveSavesThePhotoAfterTwoVideos() throws IOException {
        DownloadActivity download = exported();
        tap(download.tv_back_to_main);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Not now starts the two-video route. Its messages change after 2 s, and 4 s later the
        // photo is saved with result code 1001.
        tap(download.findViewById(R.id.btn_not_now));
        assertEquals("第一段视频即将播放", ((TextView) download.findViewById(R.id.tv_id_content)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("最后一段视频即将播放", ((TextView) download.findViewById(R.id.tv_id_content)).getText().toString());
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));

        assertEquals(1001, shadowOf(download).getResultCode());
        assertTrue(download.isFinishing());
        assertEquals(295, BitmapFactory.decodeFile(download.historyInfo.getSingleFilePath()).getWidth());
    }

    @Test
    public void swipeMenuDeletesARecord() throws IOException {
        certificate("2026-01-02_10:00:00", 0);
        certificate("2026-01-03_10:00:00", 0);
        SwipeRecyclerView list = historyTab(launchMain()).rc_history;
        assertEquals(2, list.getAdapter().getItemCount());

        // The swipe menu opens on row 0, and the first child of its right menu is the delete
        // button. The remaining record is the earlier one, so row 0 held the later record.
        list.smoothOpenRightMenu(0);
        tap(((android.view.ViewGroup) row(list, 0).findViewById(R.id.swipe_right)).getChildAt(0));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("2026-01-02_10:00:00", LitePal.findAll(HistoryInfo.class).get(0).getCurrentTime());
    }

    @Test
    public void emptyListsSayNothingIsSaved() {
        // Nothing is seeded, so both lists show their empty tips.
        HistoryFragment history = historyTab(launchMain());
        assertEquals(View.VISIBLE, history.tv_no_history.getVisibility());
        assertEquals(View.GONE, history.rc_history.getVisibility());

        tap(history.rbt_history_image);
        assertEquals(View.GONE, history.csl_history.getVisibility());
        assertEquals(View.VISIBLE, history.csl_history_image.getVisibility());
        assertEquals(View.VISIBLE, history.tv_no_history_image.getVisibility());
    }

    @Test
    public void editorsSavedPhotoOpensInItsDownload() {
        // The editor's download screen saves through ll_save_certificate. One second of
        // main-looper time lets the HistoryImageInfo record be written.
        DownloadImageActivity saved = IdPhotoTest.download();
        tap(saved.findViewById(R.id.ll_save_certificate));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        HistoryImageInfo record = LitePal.findAll(HistoryImageInfo.class).get(0);

        MainActivity main = launchMain();
        HistoryFragment history = historyTab(main);
        tap(history.rbt_history_image);
        tap(row(history.rc_history_image, 0));
        DownloadImageActivity download = next(main, DownloadImageActivity.class);
        // The reopened screen loads the same record by its time and shows the back button.
        assertEquals(record.getCurrentTime(), download.historyImage.getCurrentTime());
        assertEquals(View.VISIBLE, download.iv_download_back.getVisibility());
    }

    @Test
    public void savedPhotoWhoseFileIsGoneClosesItsDownloadWithATip() {
        DownloadImageActivity saved = IdPhotoTest.download();
        tap(saved.findViewById(R.id.ll_save_certificate));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Deleting the saved image's file makes the reopened download fail to load, finish and
        // toast.
        assertTrue(new File(LitePal.findAll(ImagePhoto.class).get(0).getFilePath()).delete());

        MainActivity main = launchMain();
        HistoryFragment history = historyTab(main);
        tap(history.rbt_history_image);
        tap(row(history.rc_history_image, 0));
        DownloadImageActivity download = next(main, DownloadImageActivity.class);
        assertTrue(download.isFinishing());
        assertEquals("图片加载失败", toast());
    }

    @Test
    public void certificateWhosePhotoFileIsGoneClosesItsDownloadWithATip() throws IOException {
        // The certificate's photo file is deleted before the app starts, so opening its row fails
        // after the 3 s of drawing time.
        assertTrue(new File(certificate("2026-01-02_10:00:00", 0).getFilePath()).delete());
        MainActivity main = launchMain();
        tap(row(historyTab(main).rc_history, 0));
        DownloadActivity download = next(main, DownloadActivity.class);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(download.isFinishing());
        assertEquals("图片加载失败", toast());
    }
}
