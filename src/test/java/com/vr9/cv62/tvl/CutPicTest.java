/*
 * Drives the nine-grid cutter on a generated two-colour photo that is written to external storage
 * and handed over by path. The helpers open the screen, pick an item from a tool tab's list, tap
 * the make button and wait until the activity finishes. Tests then read pixels from the crop
 * view's bitmap, from resultBitmap or from the cut pieces. Colours are compared per channel within
 * a tolerance. NATIVE graphics mode is needed so that drawing, encoding and decoding give real
 * pixels.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.utils.ColorPalette;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * The nine-grid cutter, opened on a picked photo as the picker opens it (extra FILE_PATH). (Its
 * make with the default template, the pieces and the watermarked picture saved, from the app's
 * start: HomeTest.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CutPicTest extends AppTest {

    /** A 300x200 photo, the left half of one colour and the right half of another. */
    private static CutPicActivity open(int left, int right) throws IOException {
        // The whole bitmap is filled with the right colour first. The clip then limits the second
        // fill to columns 0–149, so x 0–149 hold the left colour and x 150–299 the right.
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(right);
        canvas.clipRect(0, 0, 150, 200);
        canvas.drawColor(left);
        File file = new File(Environment.getExternalStorageDirectory(), "DCIM/photo.png");
        // FileOutputStream cannot create missing folders, so DCIM is made before writing.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent().putExtra("FILE_PATH", file.getPath());
        CutPicActivity screen = Robolectric.buildActivity(CutPicActivity.class, intent).setup().get();
        // Lets 100 ms of main-looper work posted during start-up run, so the crop view holds the
        // photo before a test reads or drags it.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
        return screen;
    }

    /** The tool tab's list item at position, shown. */
    private static View item(CutPicActivity screen, int tab, int list, int position) {
        // The tab is tapped first so its list is the one shown. row then scrolls to the position
        // and lays it out so its view holder exists.
        tap(screen.findViewById(tab));
        return row(screen.findViewById(list), position);
    }

    /** Taps "完成" and waits for the cut and the saves. */
    private static void make(CutPicActivity screen) throws InterruptedException {
        tap(screen.iv_make);
        // The cut and saves run off the main thread. waitFor keeps running the main looper until
        // the screen finishes, and fails after 30 s.
        waitFor(screen::isFinishing);
    }

    private static int shown(CutPicActivity screen, int x, int y) {
        // Assumes the crop view shows a BitmapDrawable. Any other drawable makes the cast throw.
        return ((BitmapDrawable) screen.cropImageView.getDrawable()).getBitmap().getPixel(x, y);
    }

    /** The colours are the same, but for what the JPEG steps leave (a few levels per channel). */
    private static void assertNear(int expected, int actual) {
        // Shifts 0, 8 and 16 compare blue, green and red, and alpha is never checked. For example,
        // expected 0xffff0000 against actual 0xffe90808 passes: each difference is 22 or 8, below
        // 24.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Integer.toHexString(actual), Math.abs((expected >> shift & 0xff) - (actual >> shift & 0xff)) < 24);
        }
    }

    private static void drag(View view, float dx) {
        long now = SystemClock.uptimeMillis();
        // A down at (100, 100), a move by dx and an up, with event times 10 ms apart. A positive
        // dx drags right.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_MOVE, 100 + dx, 100, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_UP, 100 + dx, 100, 0));
    }

    @Test
    public void cropIsTheSquareUnderTheFrameWhereThePhotoWasMoved() throws Exception {
        CutPicActivity screen = open(0xffff0000, 0xffffffff);
        // 400 px is more than the photo can move, so it stops at its rightmost position.
        drag(screen.cropImageView, 400);
        make(screen);

        Bitmap merged = screen.resultBitmap;
        // The square's side is the photo's 200 px height. Red covers 150 of those 200 columns, so
        // the sample at 70 % lies inside the red part.
        assertEquals(merged.getWidth(), merged.getHeight());
        // moved right as far as it goes, the square holds the photo's left 200 px: red up to 75 %
        assertNear(0xffff0000, merged.getPixel(merged.getWidth() * 70 / 100, merged.getHeight() / 2));
    }

    @Test
    public void templatesBorderColourAndFiltersLockedUntilTheirVideo() throws Exception {
        CutPicActivity screen = open(0xffff0000, 0xff0000ff);
        // Style item 6 is the one whose ratio, per these asserts, is 2:3.
        tap(item(screen, R.id.tv_tool_style, R.id.rl_style, 6));
        assertEquals(2, screen.ratioX);
        assertEquals(3, screen.ratioY);
        // Progress is set directly. borderWidth follows the value one to one: 7 gives 7.
        screen.<android.widget.SeekBar>findViewById(R.id.seekbar).setProgress(7);
        assertEquals(7, screen.borderWidth);
        tap(item(screen, R.id.tv_tool_border_color, R.id.rv_color, 2));
        assertEquals(ColorPalette.getColor(2), screen.borderColor);

        // Point (10, 10) is in the photo's red left half. Filter 4 must lower the red channel and
        // raise the blue one.
        int red = shown(screen, 10, 10);
        tap(item(screen, R.id.tv_tool_filter, R.id.rl_filter, 4));
        int grey = shown(screen, 10, 10);
        assertTrue((grey >> 16 & 0xff) < (red >> 16 & 0xff) && (grey & 0xff) > (red & 0xff));

        // Item 6 is still locked, so its label contains 看视频. Tapping it must leave the shown image
        // unchanged.
        TextView locked = (TextView) item(screen, R.id.tv_tool_filter, R.id.rl_filter, 6);
        assertTrue(locked.getText().toString().contains("看视频"));
        tap(locked);
        assertEquals(grey, shown(screen, 10, 10));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE));
        // After the dialog is confirmed, 4 s of main-looper time let the reward flow finish and
        // store the filterAdOver6 flag.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(4));
        assertTrue(PrefsUtils.getBoolean("filterAdOver6", false));
        View unlocked = item(screen, R.id.tv_tool_filter, R.id.rl_filter, 6);
        // Once unlocked, the item shows the filter's own name and applies it when tapped.
        assertEquals("胶片", ((TextView) unlocked).getText().toString());
        tap(unlocked);
        assertNotEquals(grey, shown(screen, 10, 10));
    }

    @Test
    public void roundPiecesNarrowedByTheBorderFromNoneToWidest() throws Exception {
        // Two runs, with no border and with the widest one. At 28 px right of the centre, a round
        // piece stays blue without a border and turns white with width 20.
        int[] widths = {0, 20};
        int[] expected = {0xff0000ff, 0xffffffff};
        for (int i = 0; i < 2; i++) {
            // Each run opens a fresh screen. Both halves are blue, so every piece is plain blue
            // inside its shape.
            CutPicActivity screen = open(0xff0000ff, 0xff0000ff);
            tap(item(screen, R.id.tv_tool_style, R.id.rl_style, 3));
            screen.<android.widget.SeekBar>findViewById(R.id.seekbar).setProgress(widths[i]);
            make(screen);

            assertTrue(screen.round);
            // Index 4 is the middle of the nine pieces. Its corner at (1, 1) must lie outside the
            // round shape, where the piece is white.
            Bitmap centre = screen.pieces.get(4).bitmap;
            int cx = centre.getWidth() / 2;
            assertEquals(0xffffffff, centre.getPixel(1, 1));
            assertNear(0xff0000ff, centre.getPixel(cx, cx));
            assertNear(expected[i], centre.getPixel(cx + 28, cx));
        }
    }
}
