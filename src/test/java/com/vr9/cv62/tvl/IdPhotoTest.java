/*
 * Tests the ID-photo flow that follows the editor's export button. download() builds the export
 * screen and every test except the permission one starts from it: it puts a drawn cut-out in
 * AppState.photoBytes, grants storage, opens PhotoEditActivity through editor() and taps export,
 * then lets three seconds of main-looper time pass. The tests then cover a declined permission
 * question, the preview and its sheets, the detail pager, a failed payment that must write
 * nothing, and a reward save that writes files and LitePal rows and opens DownloadSaveActivity for
 * the extra colours. Output files are counted through shared().
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.ImagePhoto;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import org.junit.Test;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

/**
 * The ID photo from the editor's export on: download (unpaid and after a reward video), the extra
 * colours and the detail pages. (The editor itself, from the app's start through the camera and
 * the crop: HomeTest.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IdPhotoTest extends AppTest {

    /**
     * The download screen of a photo exported from the editor, opened as the crop screen opens it
     * (the one-inch size in the extras, the cut-out, a dark figure on transparent ground, in
     * AppState.photoBytes; storage granted), on its default background (standard blue); its print
     * sheets drawn.
     */
    static DownloadImageActivity download() {
        // A new ARGB_8888 bitmap starts fully transparent. The dark rectangle spans x 15 to 44 and
        // y 20 to 83, so transparent ground is left round and above the figure, and a background
        // colour can show through there.
        Bitmap cutOut = Bitmap.createBitmap(59, 83, Bitmap.Config.ARGB_8888);
        Paint dark = new Paint();
        dark.setColor(Color.DKGRAY);
        new Canvas(cutOut).drawRect(15, 20, 44, 83, dark);
        // The editor reads the cut-out from this static field, so it has to be set before editor()
        // builds the activity.
        AppState.photoBytes = ImageUtils.bitmap2Bytes(cutOut);
        // With both storage permissions granted up front, export goes straight on to the download
        // screen instead of raising the permission question that the second test declines.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        PhotoEditActivity editor = editor();
        tap(editor.iv_edit_export);
        DownloadImageActivity download = next(editor, DownloadImageActivity.class);
        // Three seconds of looper time let delayed main-thread work run, so the print sheets are
        // in place before the caller asserts on them.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(3));
        return download;
    }

    /** The editor of a one-inch blue photo, as the crop screen opens it. */
    private static PhotoEditActivity editor() {
        // The extras give a 295 by 413 pixel size with print values 25 and 35, type 0 and an empty
        // imgUrl. The 295 reappears as the width of the saved single file in the reward test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoEditActivity.class)
                .putExtra("type", 0).putExtra("title", "一寸").putExtra("background", "蓝底")
                .putExtra("pixelWidth", 295).putExtra("pixelHeight", 413).putExtra("printWidth", 25)
                .putExtra("printHeight", 35).putExtra("printStandard", 4).putExtra("imgUrl", "");
        // setup() takes the activity through create, start and resume, so its views exist and can
        // be tapped.
        return Robolectric.buildActivity(PhotoEditActivity.class, intent).setup().get();
    }

    @Test
    public void exportTurnedDownInThePermissionDialogAsksAgainOnTheNextTap() {
        // A blank transparent cut-out is enough here. Storage is not granted, so export raises the
        // permission question instead of opening the download screen.
        AppState.photoBytes = ImageUtils.bitmap2Bytes(Bitmap.createBitmap(59, 83, Bitmap.Config.ARGB_8888));
        PhotoEditActivity editor = editor();
        tap(editor.iv_edit_export);
        AlertDialog asked = (AlertDialog) ShadowDialog.getLatestDialog();
        // Pressing the negative button declines the question, and idling lets the dismissal finish
        // before the second tap.
        asked.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        shadowOf(getMainLooper()).idle();

        tap(editor.iv_edit_export);
        // A different dialog instance that is showing proves that the refusal is not remembered:
        // each export tap asks again.
        assertNotSame(asked, ShadowDialog.getLatestDialog());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    private static String[] shared() {
        // list() returns null while the folder does not exist yet, for example before any save.
        // Mapping that to an empty array lets tests compare the count with zero.
        String[] files = new File(BitmapUtils.getStoragePath(), "shard").list();
        return files == null ? new String[0] : files;
    }

    @Test
    public void downloadShowsThePhotoAndItsPrintSheets() {
        DownloadImageActivity download = download();
        assertEquals("一寸", download.tv_title_left.getText().toString());
        assertNotNull(download.iv_single_photo.getDrawable());
        // its own sheet and, for a blue photo, the white and red ones
        assertNotNull(AppState.printImageBytes);
        // For a blue photo, allBackgrounds holds only the two other colours, white and red, not
        // the photo's own blue.
        assertEquals(2, download.allBackgrounds.size());
        assertNotNull(AppState.redPhotoBytes);
        // the red four-copy sheet lays out its own fourth tile
        assertNotSame(download.iv_four_four.getLayoutParams(), download.iv_red_four_four.getLayoutParams());
        assertEquals(download.iv_red_four_three.getWidth(), download.iv_red_four_four.getWidth());
        assertEquals(download.iv_red_four_three.getRight(), download.iv_red_four_four.getLeft() - 8);
    }

    @Test
    public void detailPagesThroughThePhotoAndItsPrintSheets() {
        DownloadImageActivity download = download();
        tap(download.iv_vip_print);
        // The print button opens the pager on its second and last page, hence "2/2".
        ImageDetailActivity detail = next(download, ImageDetailActivity.class);
        assertEquals("2/2", detail.tv_page_num.getText().toString());
        // assertSame checks that the page holds the very array stored in AppState.
        assertSame(AppState.printImageBytes, detail.images.get(1).getBytes());

        // the colours of a certificate record, as the history's download screen opens them
        HistoryImageInfo record = download.historyImage;
        // Saving the record lets the detail screen find it by the currentTime passed in the "time"
        // extra.
        record.save();
        Intent intent = new Intent(download, ImageDetailActivity.class).putExtra("time", record.getCurrentTime())
                .putExtra("type", 1).putExtra("position", 0);
        detail = Robolectric.buildActivity(ImageDetailActivity.class, intent).setup().get();
        // Type 1 at position 0 gives seven pages, starting on the first. Page 0 uses the blue
        // background resource, and pages 5 and 6 hold the print sheet and the white photo.
        assertEquals("1/7", detail.tv_page_num.getText().toString());
        assertEquals(R.mipmap.bg_blue, detail.images.get(0).getBackground());
        assertSame(AppState.printImageBytes, detail.images.get(5).getBytes());
        assertSame(AppState.whitePhotoBytes, detail.images.get(6).getBytes());
    }

    @Test
    public void unpaidSaveWritesNothing() {
        DownloadImageActivity download = download();
        // Picking the third price option and then saving goes through payment, which fails here.
        // The assertions check that neither a screen, a file nor a record follows.
        tap(download.findViewById(R.id.csl_price_three));
        tap(download.findViewById(R.id.ll_save_certificate));

        assertEquals("支付失败", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(download).getNextStartedActivity());
        assertEquals(0, shared().length);
        assertTrue(LitePal.findAll(HistoryImageInfo.class).isEmpty());
    }

    @Test
    public void rewardSaveWritesThePhotoAndItsPrintSheetAndLeavesTheRecords() {
        DownloadImageActivity download = download();
        // Saving on the default option goes the reward way. One second of looper time lets it
        // finish and start the colours screen.
        tap(download.findViewById(R.id.ll_save_certificate));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        DownloadSaveActivity colours = next(download, DownloadSaveActivity.class);
        // The download screen has set result code 1001 by the time the colours screen is open.
        assertEquals(1001, shadowOf(download).getResultCode());
        List<HistoryImageInfo> records = LitePal.findAll(HistoryImageInfo.class);
        assertEquals(1, records.size());
        HistoryImageInfo record = records.get(0);
        assertEquals(1, record.isSingleBuy());
        // The single file keeps the 295 px width from the editor's extras. The unlimited file is
        // the print sheet, 1795 px wide.
        assertEquals(295, BitmapFactory.decodeFile(record.getSingleFilePath()).getWidth());
        assertEquals(1795, BitmapFactory.decodeFile(record.getUnlimitedFilePath()).getWidth());
        // Exactly one ImagePhoto row carries the record's currentTime, tying it to this record.
        assertEquals(1, LitePal.where("currentTime=?", record.getCurrentTime()).find(ImagePhoto.class).size());
    }

    @Test
    public void extraColourSavesThatColourAfterItsVideoAndMarksItsCard() throws Exception {
        DownloadImageActivity download = download();
        tap(download.findViewById(R.id.ll_save_certificate));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        DownloadSaveActivity colours = next(download, DownloadSaveActivity.class);
        RecyclerView cards = colours.image_recyclerview;
        assertEquals(19, cards.getAdapter().getItemCount());
        // Counting beforehand makes the later check measure only the file that this card's
        // download adds.
        int before = shared().length;

        // standard blue is the photo's own: the second card is standard red
        tap(row(cards, 1).findViewById(R.id.rtl_image));
        // Card 1 turns selected in the adapter once its video and save are done. The test waits
        // for that before it reads the button text.
        waitFor(() -> colours.photoAdapter.selected.get(1));
        TextView button = row(cards, 1).findViewById(R.id.tv_down);
        assertEquals("下载成功", button.getText().toString());
        String[] files = shared();
        assertEquals(before + 1, files.length);
        Arrays.sort(files);
        // The test takes the last name after sorting as the new file. Pixel (1,1) lies in the
        // transparent ground of the cut-out, so it shows the new card's background colour.
        assertEquals(0xFFD9001B, BitmapFactory.decodeFile(BitmapUtils.getStoragePath() + "/shard/" + files[files.length - 1]).getPixel(1, 1));
    }
}
