/*
 * Tests the launch path with Robolectric and native graphics. A first launch shows FirstActivity,
 * whose start button stores isFirst as "1" and hands over to MainActivity. Once that flag is set,
 * MainActivity opens directly. Recreating MainActivity must leave only one page in its tab
 * container. The first-launch test also draws the window to a PNG.
 */
package com.vr9.cv62.tvl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The app's start. Running this class alone is the README's start command: it writes the launcher's
 * screen to target/screenshots/start.png.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest extends AppTest {

    @Test
    public void firstLaunchShowsTheIntro() throws Exception {
        Activity shown = launch();
        assertTrue(shown instanceof FirstActivity);
        // Saved as target/screenshots/start.png through screenshot below.
        screenshot(shown, "start");
    }

    @Test
    public void startButtonOpensMainAndRecordsIsFirst() {
        FirstActivity first = Robolectric.buildActivity(FirstActivity.class).setup().get();
        tap(first.findViewById(R.id.tv_start));

        // The intro finishes itself after starting MainActivity and leaves the flag behind.
        next(first, MainActivity.class);
        assertTrue(first.isFinishing());
        assertEquals("1", PrefsUtils.getString("isFirst", ""));
    }

    @Test
    public void laterLaunchGoesStraightToMain() {
        MainActivity shown = launchMain();
        assertFalse(shown.isFinishing());
        // No further activity is started, so main does not bounce back to the intro.
        assertNull(shadowOf(shown).getNextStartedActivity());
    }

    @Test
    public void recreatedMainShowsOneSetOfTabPages() {
        // Set before building, so MainActivity is built as on a later launch.
        PrefsUtils.putString("isFirst", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        main.recreate();
        long pages = main.get().getSupportFragmentManager().getFragments().stream()
                .filter(page -> page.getId() == R.id.fl_container).count();
        // Counting only fragments in fl_container; exactly one means recreation did not add a
        // second tab page.
        assertEquals(1, pages);
    }

    /** Draws the activity's window to target/screenshots/NAME.png. */
    private static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        // Sized from the decor view, so the window must already be laid out, else the size is zero
        // and createBitmap throws.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File out = new File("target/screenshots/" + name + ".png");
        // Creates target/screenshots when it does not exist yet; the write would fail without it.
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
