/*
 * Robolectric tests of the AI tab's age change and cartoon face screens. Each opens the app,
 * answers the photo screen's album pick with a RED photo, and unlocks a slot: tap cl_ad, idle the
 * looper past the celebration, wait for the answer. It then checks pixels, visibility and prefs.
 * Two tests cover leaving mid-unlock and a base URL with no service behind it.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.AgeChangeActivity;
import com.vr9.cv62.tvl.template.CartoonFaceActivity;
import com.vr9.cv62.tvl.template.SaveActivity;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * The AI tab: the age change and the cartoon face from the launched app, on a photo picked in the
 * gallery, with the stand-in server answering; their save screen; a service out of reach.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiTest extends AppTest {
    private static final int RED = 0xffd04020;

    @Before
    public void startServer() throws Exception {
        serve();
    }

    /** Taps the AI tab's tile and answers the photo screen's gallery pick with a photo. */
    private static <T extends Activity> T open(int tile, Class<T> type) throws Exception {
        MainActivity main = launchMain();
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.rb_ai));
        tap(main.findViewById(tile));
        // Every tile here first opens AgeCameraActivity; its album result leads on to the wanted
        // screen type.
        AgeCameraActivity camera = next(main, AgeCameraActivity.class);
        tap(camera.findViewById(R.id.tv_album));
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(putPhoto("face", RED)));
        return next(camera, type);
    }

    /** Unlocks the selected slot: the reward video, the celebration, then the service's answer. */
    private static void unlock(Activity screen, BooleanSupplier answered) throws Exception {
        tap(screen.findViewById(R.id.cl_ad));
        // Idling 3200 ms lets the timed celebration run out before the wait for the service's
        // answer.
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        waitFor(answered);
    }

    @Test
    public void olderShowsThePhotoAgedInTheUnlockedSlot() throws Exception {
        AgeChangeActivity age = open(R.id.cl_home_3, AgeChangeActivity.class);
        // Five age slots are expected, with the unlock control visible before anything is
        // unlocked.
        assertEquals(5, age.ageList.size());
        assertEquals(View.VISIBLE, age.cl_ad.getVisibility());
        unlock(age, () -> age.resultReady);
        Bitmap older = age.result1Bitmap;
        assertEquals(older, ((BitmapDrawable) age.iv_bg.getDrawable()).getBitmap());
        int face = older.getPixel(75, 100);
        // The aged face must be less red and more blue than the RED original at the same point.
        assertTrue(Color.red(face) < Color.red(RED) && Color.blue(face) > Color.blue(RED));
        assertTrue(age.ageList.get(1).isUnLock());
        assertEquals(View.VISIBLE, age.iv_save.getVisibility());
    }

    @Test
    public void cartoonShowsThePhotoPosterisedWithEdges() throws Exception {
        CartoonFaceActivity cartoon = open(R.id.cl_home_2, CartoonFaceActivity.class);

        unlock(cartoon, () -> cartoon.rewarded);
        int face = cartoon.resultBitmap.getPixel(75, 100);
        // The face is posterised to near-pure orange (red above 230, green within 20 of 85, blue
        // under 20). The point at (150, 100) must be dark, as an edge line.
        assertTrue(Color.red(face) > 230 && Math.abs(Color.green(face) - 85) < 20 && Color.blue(face) < 20);
        assertTrue(Color.red(cartoon.resultBitmap.getPixel(150, 100)) < 60);
    }

    @Test
    public void leavingDuringTheUnlockCelebrationStartsNoReplacement() throws Exception {
        CartoonFaceActivity cartoon = open(R.id.cl_home_2, CartoonFaceActivity.class);
        tap(cartoon.findViewById(R.id.cl_ad));
        // Keeps the dialog the tap showed. Destroying the screen before the 3200 ms pass must
        // leave it as the latest dialog.
        Dialog shown = ShadowDialog.getLatestDialog();
        cartoon.finish();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(cartoon);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(3200));
        // no loading dialog on the closed screen
        assertSame(shown, ShadowDialog.getLatestDialog());
    }

    @Test
    public void saveScreenShowsTheSavedPictureSavesItCleanSharesAndReturns() throws Exception {
        AgeChangeActivity age = open(R.id.cl_home_4, AgeChangeActivity.class);
        unlock(age, () -> age.resultReady);
        // Drains earlier started activities, so the next one recorded is the save tap's.
        while (shadowOf(age).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        tap(age.iv_save);
        waitFor(() -> shadowOf(age).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(age).getNextStartedActivityForResult();
        assertEquals(1048, started.requestCode);
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, started.intent).setup().get();
        assertNotNull(((ImageView) save.findViewById(R.id.iv_photo)).getDrawable());
        assertEquals(View.VISIBLE, save.cl_cancel_water.getVisibility());

        // Removing the watermark must write a new file under shard in storage, so the pref's file
        // name changes. The shown bitmap must then be the save screen's own bitmap.
        String marked = PrefsUtils.getString("mattingSaveFileName", "");
        tap(save.cl_cancel_water);
        String clean = PrefsUtils.getString("mattingSaveFileName", "");
        waitFor(() -> new File(BitmapUtils.getStoragePath() + "/shard/" + clean).exists());
        assertNotEquals(marked, clean);
        assertEquals(save.bitmap, ((BitmapDrawable) save.iv_photo.getDrawable()).getBitmap());
        // The cancel-watermark control then turns INVISIBLE, which keeps its space.
        assertEquals(View.INVISIBLE, save.cl_cancel_water.getVisibility());

        tap(save.findViewById(R.id.tv_more_share));
        Intent chooser = shadowOf(save).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // Sharing goes through a chooser that wraps an ACTION_SEND intent.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        tap(save.findViewById(R.id.iv_save));
        assertTrue(save.isFinishing());
        // Saving closes the screen with result 1181; handed back, it finishes the age screen too.
        assertEquals(1181, shadowOf(save).getResultCode());
        shadowOf(age).receiveResult(started.intent, 1181, null);
        assertTrue(age.isFinishing());
    }

    @Test
    public void unreachableServiceLeavesTheOriginalInTheUnlockedSlot() throws Exception {
        // Points api_base_url at port 1 on loopback so the call fails. The slot must still unlock
        // but show the original bitmap, with result1Bitmap left null.
        PrefsUtils.putString("api_base_url", "http://127.0.0.1:1");
        AgeChangeActivity age = open(R.id.cl_home_3, AgeChangeActivity.class);

        unlock(age, () -> age.resultReady);
        assertNull(age.result1Bitmap);
        assertEquals(age.originBitmap, ((BitmapDrawable) age.iv_bg.getDrawable()).getBitmap());
        assertTrue(age.ageList.get(1).isUnLock());
    }
}
