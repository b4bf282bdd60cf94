/*
 * Tests the sky-replacement editor under Robolectric with native graphics. Before each test, a
 * 300x200 two-tone photo is written to app storage and uploaded to the local test server. Its
 * path, its URL and a first sky result from a ChangeSky request are then stored in preferences.
 * Each test opens SkyActivity and waits for its background work to finish. It taps through click
 * so the editor's tap window never drops a tap, and compares shown pixels with the known photo
 * colours and the server's sky images.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.vr9.cv62.tvl.aiface.SkyActivity;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

import app.shared.core.main.module.helper.NetUtil;
import standin.StandInServer;

/**
 * The sky editor, opened as the picker opens it: the photo on the device, its uploaded URL, and
 * the first sky already changed by the stand-in server. (Its save to the VIP offer, from the
 * app's start: HomeTest.)
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SkyTest extends AppTest {
    /**
     * Colour of the photo's upper half; a pixel at the top still equal to it means the sky was not
     * replaced.
     */
    private static final int BRIGHT = 0xFFF0F4F8;
    /**
     * Colour of the photo's lower half; every sky result must keep it, so pixel (0, 199) is
     * checked against it.
     */
    private static final int GROUND = 0xFF2E5E2E;
    private StandInServer server;

    @Before
    public void pickPhoto() throws Exception {
        // The server's base URL serves the upload endpoint and the sky images sky_0.jpg onward.
        server = serve();
        // a 300x200 photo: bright sky above, dark ground below
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(GROUND);
        // The whole bitmap is ground first; clipping to rows 0..99 before the second fill makes
        // only the top half bright, so rows 100..199 stay ground.
        canvas.clipRect(0, 0, 300, 100);
        canvas.drawColor(BRIGHT);
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "sky.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the colours read back later are exactly BRIGHT and GROUND.
            photo.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // uploaded, as the picker does, for the server to fetch it by URL
        String url = BitmapUtils.parseImageUrl(HttpHelper.postTo(server.url() + "/upload",
                "application/x-www-form-urlencoded", "image=" + URLEncoder.encode(BitmapUtils.toBase64(photo), "UTF-8")));
        PrefsUtils.putString("userSkyPicture", file.getPath());
        PrefsUtils.putString("userSkyUrl", url);
        Map<String, String> params = new HashMap<>();
        params.put("ImageURL", url);
        params.put("ReplaceImageURL", server.url() + "/comm/sky_0.jpg");
        // The index 0 sky is computed here, with the uploaded photo and sky_0.jpg as the
        // replacement, and its result URL is stored; assertSky(sky, 0) then expects the editor to
        // show it.
        PrefsUtils.putString("firstSkyUrl", BitmapUtils.parseImageUrl(NetUtil.request("ChangeSky", params)));
    }

    @Test
    public void eachSkyIsChangedByTheServerAndShown() throws Exception {
        SkyActivity sky = openSky();
        assertSky(sky, 0);
        // Slots 1 to 6 of the sky row; slots 3 to 6 are the locked ones.
        for (int i = 1; i < 7; i++) {
            click(sky, row(sky.rl_mb, i));
            if (i >= 3) {
                // locked: the reward video first, then the unlock tip, then the sky
                AlertDialog unlock = (AlertDialog) ShadowDialog.getLatestDialog();
                // Accepting the dialog starts the reward video; idling the main looper 3.2 seconds
                // runs its posted callbacks and anything delayed behind them, after which the
                // slot's skyAdOver flag must be set.
                unlock.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
                assertTrue(PrefsUtils.getBoolean("skyAdOver" + i, false));
            }
            // Copied so the lambda captures an effectively final value.
            int slot = i;
            // Both are needed: templateIndex alone can change before the new result is drawn.
            waitFor(() -> sky.templateIndex == slot && !sky.loadingLayer.isShow());
            assertSky(sky, i);
        }
        click(sky, sky.findViewById(R.id.iv_mb_select));
        // Confirming records the last chosen slot, 6 after the loop, and returns to the base
        // panel.
        assertEquals(6, PrefsUtils.getInt("skyMbSelect", 0));
        assertEquals(View.VISIBLE, sky.cl_base.getVisibility());
    }

    @Test
    public void cropFilterUndoAndRedo() throws Exception {
        SkyActivity sky = openSky();
        click(sky, sky.findViewById(R.id.iv_mb_select));
        click(sky, sky.tv_cut);
        // Ratio row 2 gives a square crop, as the next two asserts check.
        click(sky, row(sky.rl_size, 2));
        click(sky, sky.findViewById(R.id.iv_cut_select));
        assertEquals(sky.imageWidth, sky.imageHeight);
        // The image area's dimension ratio is stored as "width:height" of the crop.
        assertEquals(sky.imageWidth + ":" + sky.imageHeight, ratio(sky));

        click(sky, sky.tv_beauty);
        // (5, 150) lies in the ground half, so the filter's effect is read on a known colour.
        int plain = shown(sky).getPixel(5, 150);
        click(sky, row(sky.rl_beauty_left, 1));
        assertEquals("90", sky.tv_filter_num.getText().toString());
        int strong = shown(sky).getPixel(5, 150);
        sky.seek_bar_filter.setProgress(30f);
        assertEquals("30", sky.tv_filter_num.getText().toString());
        int weak = shown(sky).getPixel(5, 150);
        assertNotEquals(plain, strong);
        // Only the low byte (blue) is compared: at 30 the colour must sit nearer the unfiltered
        // one than at 90.
        assertTrue(Math.abs((weak & 0xFF) - (plain & 0xFF)) < Math.abs((strong & 0xFF) - (plain & 0xFF)));
        click(sky, sky.findViewById(R.id.iv_beauty_select));
        waitFor(() -> sky.ban_click.getVisibility() != View.VISIBLE);

        click(sky, sky.iv_back_left);
        // The first undo removes the filter step.
        assertEquals(plain, shown(sky).getPixel(5, 150));
        click(sky, sky.iv_back_left);
        // The second undo removes the crop, restoring the photo's own 300:200 ratio.
        assertEquals("300:200", ratio(sky));
        click(sky, sky.iv_back_right);
        click(sky, sky.iv_back_right);
        // Two redos replay crop and filter, and the filter comes back at its last value 30, not
        // 90.
        assertEquals(weak, shown(sky).getPixel(5, 150));
    }

    @Test
    public void failedFirstDownloadShowsThePhotoAndTheSkiesButKeepsThePanel() throws Exception {
        // Points the first sky at a file the server does not have, so the first download fails.
        PrefsUtils.putString("firstSkyUrl", server.url() + "/comm/missing.png");
        SkyActivity sky = Robolectric.buildActivity(SkyActivity.class).setup().get();
        waitFor(() -> sky.ban_click.getVisibility() != View.VISIBLE);
        // With no first sky, the original photo is shown: its top is still BRIGHT.
        assertEquals(BRIGHT, shown(sky).getPixel(5, 5));
        click(sky, row(sky.rl_mb, 1));
        waitFor(() -> sky.templateIndex == 1 && !sky.loadingLayer.isShow());
        assertEquals(GROUND, shown(sky).getPixel(0, 199));
        assertNotEquals(BRIGHT, shown(sky).getPixel(5, 5));
        click(sky, sky.findViewById(R.id.iv_mb_select));
        click(sky, sky.findViewById(R.id.iv_mb_close));
        // The sky panel stays open after closing when no sky had been applied at the start.
        assertEquals(View.VISIBLE, sky.cl_mb.getVisibility());
    }

    @Test
    public void undoAtTheFirstStepDoesNothing() throws Exception {
        SkyActivity sky = openSky();
        Bitmap first = shown(sky);
        click(sky, sky.iv_back_left);
        assertEquals(first, shown(sky));
        // Undo at position 0 leaves the step index and the history list unchanged.
        assertEquals(0, sky.currentPos);
        assertTrue(sky.skyDataList.isEmpty());
    }

    private SkyActivity openSky() throws InterruptedException {
        SkyActivity sky = Robolectric.buildActivity(SkyActivity.class).setup().get();
        // Returns only once skyBytesList holds an entry, so the first sky is ready for assertions.
        waitFor(() -> !sky.skyBytesList.isEmpty());
        return sky;
    }

    /** The result's top keeps the server's sky, its bottom the photo's ground. */
    private void assertSky(SkyActivity sky, int index) throws Exception {
        // Decodes the server's image with the JDK's ImageIO and takes its top-left colour as the
        // expected top of the result.
        int top = ImageIO.read(new URL(server.url() + "/comm/sky_" + index + ".jpg")).getRGB(0, 0);
        assertEquals(top, shown(sky).getPixel(0, 0));
        assertEquals(GROUND, shown(sky).getPixel(0, 199));
    }

    private static Bitmap shown(SkyActivity sky) {
        // Assumes iv_bg holds a BitmapDrawable; any other drawable throws ClassCastException here.
        return ((BitmapDrawable) sky.iv_bg.getDrawable()).getBitmap();
    }

    private static String ratio(SkyActivity sky) {
        return ((ConstraintLayout.LayoutParams) sky.cl_image.getLayoutParams()).dimensionRatio;
    }

    /** A tap, outside the editor's own 500 ms window. */
    private static void click(SkyActivity sky, View view) {
        tap(view);
        // Clearing lastClickTime makes the editor treat the next tap as outside its 500 ms window.
        sky.lastClickTime = 0;
    }
}
