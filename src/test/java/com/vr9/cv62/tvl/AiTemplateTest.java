/*
 * Robolectric tests that drive the launched app through its AI tab by tapping views, then check
 * pixels of the resulting bitmaps, the activities started and the prefs left behind. Each test
 * puts a one-colour photo in the gallery, so a sampled pixel's colour tells whether the picked
 * photo or the template's own picture ended up at that point. Native graphics mode makes those
 * pixel reads reflect real drawing.
 */
package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.vr9.cv62.tvl.fragment.AiFragment;
import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.AllPhotoActivity;
import com.vr9.cv62.tvl.template.FaceActivity;
import com.vr9.cv62.tvl.template.SaveActivity;
import com.vr9.cv62.tvl.template.TemplateActivity;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.template.oldphoto.OldPhotoActivity;
import com.vr9.cv62.tvl.template.oldphoto.SaveTwoActivity;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The AI tab's face merge, template gallery (from its banner) and old-photo repair from the
 * launched app, with the stand-in server answering; a photo without a face, and a token the
 * service refuses.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AiTemplateTest extends AppTest {
    private static final int RED = 0xffd04020;
    private static final int BLUE = 0xff2050d0;

    @Before
    public void startServer() throws Exception {
        serve();
    }

    /** The launched app's AI tab, with a photo of the colour in the gallery and storage granted. */
    private static MainActivity aiTab(int color) throws Exception {
        putPhoto("me", color);
        MainActivity main = launchMain();
        // Granted before any tile is tapped, so the photo screens find storage and camera access
        // already given.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        tap(main.findViewById(R.id.rb_ai));
        return main;
    }

    /** Taps the row's item once the list shows it. */
    private static void tapItem(RecyclerView list, int position) throws Exception {
        // findViewHolderForAdapterPosition returns null until the row is laid out, and the next
        // line would then dereference null.
        waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
        tap(list.findViewHolderForAdapterPosition(position).itemView);
    }

    private static FaceActivity mergeFrom(AllPhotoActivity picker) throws Exception {
        tapItem(picker.rc_all_photo, 0);
        // Picking a photo finishes the picker; waiting for that lets the merge screen be started
        // before next looks for it.
        waitFor(picker::isFinishing);
        return next(picker, FaceActivity.class);
    }

    @Test
    public void ancientYouMergesThePickedFaceThenAnotherTemplateAndSaves() throws Exception {
        MainActivity main = aiTab(RED);
        tap(main.findViewById(R.id.cl_home_6));
        FaceActivity face = mergeFrom(next(main, AllPhotoActivity.class));

        Bitmap merged = ((BitmapDrawable) face.iv_bg.getDrawable()).getBitmap();
        // The cheek must carry the picked RED face (red above 150, green below 110) while the
        // corner at (5, 5) stays green above 140. This shows the face went into a picture, not the
        // photo shown alone.
        assertEquals(360, merged.getWidth());
        int cheek = merged.getPixel(150, 172);
        assertTrue(Color.red(cheek) > 150 && Color.green(cheek) < 110);
        assertTrue(Color.green(merged.getPixel(5, 5)) > 140);

        // Choosing template 1 merges again. The wait needs both the stored result for slot 1 and
        // the moved selection, and the shown bitmap must then differ from the first.
        tapItem(face.rv_mb, 1);
        waitFor(() -> face.resultImages.get(1) != null && face.adapter.getSelectedPosition() == 1);
        assertNotEquals(merged, ((BitmapDrawable) face.iv_bg.getDrawable()).getBitmap());

        // Drains the activities recorded so far, so the next one read is the one the save tap
        // starts.
        while (shadowOf(face).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        tap(face.findViewById(R.id.iv_save));
        waitFor(() -> shadowOf(face).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult save = shadowOf(face).getNextStartedActivityForResult();
        assertEquals(SaveActivity.class.getName(), save.intent.getComponent().getClassName());
        assertEquals(1048, save.requestCode);
        // This flow is expected to leave saveItem at 2.
        assertEquals(2, PrefsUtils.getInt("saveItem", 0));
    }

    @Test
    public void templateGalleryPutsThePickedPhotoInTheTemplateAndSaves() throws Exception {
        MainActivity main = aiTab(BLUE);
        // the banner's pages, from the remote config; the first opens the templates
        ViewPager pages = (ViewPager) ((AiFragment) main.tabs.get(R.id.rb_ai)).banner_home.getChildAt(0);
        waitFor(() -> pages.getChildCount() == 3 && ((ImageView) pages.getChildAt(0)).getDrawable() != null);
        tap(pages.getChildAt(0));
        TemplateDetailActivity gallery = next(main, TemplateDetailActivity.class);
        waitFor(() -> gallery.adapter != null);
        // the list settles in 700 ms, then takes touches
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(700));
        // ban_click must be GONE by then, because the test then expects taps to reach the list.
        assertEquals(View.GONE, gallery.ban_click.getVisibility());
        waitFor(() -> gallery.mRecyclerView.findViewHolderForAdapterPosition(0) != null);
        tap(gallery.mRecyclerView.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_use));
        assertEquals("樱花", PrefsUtils.getString("templateName", ""));

        AllPhotoActivity picker = next(gallery, AllPhotoActivity.class);
        tapItem(picker.rc_all_photo, 0);
        TemplateActivity template = next(picker, TemplateActivity.class);
        waitFor(() -> ((ImageView) template.findViewById(R.id.iv_template)).getDrawable() != null);
        while (shadowOf(template).getNextStartedActivityForResult() != null) {
            // the screens started before
        }
        tap(template.findViewById(R.id.iv_save));
        waitFor(() -> shadowOf(template).peekNextStartedActivityForResult() != null);
        assertEquals(1048, shadowOf(template).getNextStartedActivityForResult().requestCode);

        // AppState.imageBytes holds the encoded picture given to save. A point two fifths across
        // at mid height must be the BLUE photo (blue above 150, red below 80), and the corner at
        // (3, 3) red from the template.
        Bitmap saved = BitmapFactory.decodeByteArray(AppState.imageBytes, 0, AppState.imageBytes.length);
        int photo = saved.getPixel(saved.getWidth() * 2 / 5, saved.getHeight() / 2);
        assertTrue(Color.blue(photo) > 150 && Color.red(photo) < 80);
        assertTrue(Color.red(saved.getPixel(3, 3)) > 140);
    }

    @Test
    public void oldPhotoIsRepairedAfterTheVideoThenSavedAndLeadsToTheAgeEffect() throws Exception {
        MainActivity main = aiTab(RED);
        tap(main.findViewById(R.id.cl_home_5));
        AgeCameraActivity camera = next(main, AgeCameraActivity.class);
        tap(camera.findViewById(R.id.tv_album));
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The album tap starts a pick for result; answering it with the new photo's uri plays the
        // gallery's part.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(putPhoto("old", RED)));
        OldPhotoActivity old = next(camera, OldPhotoActivity.class);
        // Save stays hidden until the repair is unlocked through cl_ad.
        assertEquals(View.GONE, old.iv_save.getVisibility());

        tap(old.cl_ad);
        waitFor(() -> old.displayBitmap != null);
        int repaired = old.displayBitmap.getPixel(40, 100);
        assertTrue(Color.red(repaired) > 120 && Color.green(repaired) < 40);
        assertEquals(View.GONE, old.cl_ad.getVisibility());
        assertEquals(View.VISIBLE, old.iv_save.getVisibility());

        tap(old.iv_save);
        waitFor(() -> shadowOf(old).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(old).getNextStartedActivityForResult();
        // Built from the captured intent, because Robolectric records started activities instead
        // of launching them.
        SaveTwoActivity saved = Robolectric.buildActivity(SaveTwoActivity.class, started.intent).setup().get();
        tap(saved.findViewById(R.id.iv_image_future));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(getMainLooper()).idle();
        next(saved, AgeCameraActivity.class);
        assertTrue(PrefsUtils.getBoolean("intoAgeIsOld", false));
        assertEquals(1181, shadowOf(saved).getResultCode());
        // Result 1181 handed back must make the repair screen finish as well.
        shadowOf(old).receiveResult(started.intent, 1181, null);
        assertTrue(old.isFinishing());
    }

    @Test
    public void aPhotoWithoutAFaceGivesNoMergeAndATip() throws Exception {
        // An all-white photo holds no face. The pick must end with a tip dialog, the picker still
        // open and no result bytes.
        MainActivity main = aiTab(0xffffffff);
        tap(main.findViewById(R.id.cl_home_7));
        AllPhotoActivity picker = next(main, AllPhotoActivity.class);
        tapItem(picker.rc_all_photo, 0);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertFalse(picker.mAnyLayer.isShow());
        assertFalse(picker.isFinishing());
        assertNull(AppState.resultBytes);
    }

    @Test
    public void aRefusedTokenIsRenewedForTheNextMerge() throws Exception {
        // Seeds a token the service refuses. The pick must replace it with one of the form 24.
        // plus 32 word characters, while this attempt still ends in the tip dialog.
        PrefsUtils.putString("baiduToken", "24.expired");
        MainActivity main = aiTab(RED);
        tap(main.findViewById(R.id.cl_home_7));
        AllPhotoActivity picker = next(main, AllPhotoActivity.class);
        tapItem(picker.rc_all_photo, 0);
        waitFor(() -> PrefsUtils.getString("baiduToken", "").matches("24\\.\\w{32}"));
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertFalse(picker.isFinishing());

        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // A second pick then goes through with the renewed token and reaches the merge screen in
        // the 角色扮演 category.
        FaceActivity face = mergeFrom(picker);
        assertEquals("角色扮演", face.category);
    }
}
