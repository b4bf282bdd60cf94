package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * What the app's tests share: the start as the device runs it, taps, and clean-up of the statics
 * that live across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @After
    public void tearDownApp() {
        // ButterKnife's debouncer is re-armed by a message on the main looper.
        shadowOf(getMainLooper()).idle();
        BaseActivity.lastFastClickTime = 0;
        Glide.tearDown();
    }

    /** Starts the launcher and follows it to the screen it opens, as the device does. */
    static Activity launch() {
        Activity launcher = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent next = shadowOf(launcher).getNextStartedActivity();
        if (!launcher.isFinishing() || next == null) {
            return launcher;
        }
        return Robolectric.buildActivity(FirstActivity.class, next).setup().get();
    }

    /** The launcher after the intro has been seen once. */
    static MainActivity launchMain() {
        PrefsUtils.putString("isFirst", "1");
        return (MainActivity) launch();
    }

    /** Taps the view, then lets the main looper run what the tap posted. */
    static void tap(View view) {
        view.performClick();
        shadowOf(getMainLooper()).idle();
        BaseActivity.lastFastClickTime = 0;
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Draws the activity's window to target/screenshots/NAME.png (needs @GraphicsMode(NATIVE)). */
    static void screenshot(Activity activity, String name) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        File out = new File("target/screenshots/" + name + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
    }
}
