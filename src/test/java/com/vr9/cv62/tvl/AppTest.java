package com.vr9.cv62.tvl;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.junit.After;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import standin.StandInServer;

/**
 * What the app's tests share: the start as the device runs it, taps, and clean-up of the statics
 * that live across tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    private static MediaProvider mediaStore;
    private static StandInServer server;

    @After
    public void tearDownApp() throws IllegalAccessException {
        if (server != null) {
            server.stop();
            server = null;
        }
        // ButterKnife's debouncer is re-armed by a message on the main looper.
        shadowOf(getMainLooper()).idle();
        BaseActivity.lastFastClickTime = 0;
        Glide.tearDown();
        mediaStore = null;
        // what the screens hand on in AppState outlives the test's app: back to each type's default
        for (Field field : AppState.class.getFields()) {
            field.set(null, Array.get(Array.newInstance(field.getType(), 1), 0));
        }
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

    /** The list's row at the position, scrolled into view and laid out. */
    static View row(RecyclerView list, int position) {
        list.scrollToPosition(position);
        shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20));
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Starts the activity that the given one started last. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + type.getSimpleName() + " to start, got " + intent);
        }
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Starts the stand-in API server on a free port, for this test, and points the app at it. */
    static StandInServer serve() throws IOException {
        server = StandInServer.start(0);
        PrefsUtils.putString("api_base_url", server.url());
        return server;
    }

    /** Lets the ID-photo camera's preview see a face (a ramp of greys), or a frame of one grey. */
    static void see(CameraActivity camera, boolean face) {
        byte[] frame = new byte[640 * 480 * 3 / 2];
        Arrays.fill(frame, (byte) 128);
        for (int i = 0; face && i < 640 * 480; i++) {
            frame[i] = (byte) (i % 640 * 255 / 640);
        }
        shadowOf(camera.cameraController.camera).invokePreviewCallback(frame);
    }

    /** The latest toast's text, also where utilcode's toast shows it in a view of its own. */
    static String toast() {
        TextView message = ShadowToast.getLatestToast().getView() == null ? null
                : ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        return message == null ? ShadowToast.getTextOfLatestToast() : message.getText().toString();
    }

    /**
     * Runs what other threads post to the main looper until done (for up to 30 s of their work).
     * The app's clock stands still meanwhile, so that its timeouts do not race the threads: a
     * test moves it on itself where the app waits.
     */
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        for (long end = System.nanoTime() + 30_000_000_000L; !done.getAsBoolean() && System.nanoTime() < end; ) {
            Thread.sleep(10);
            shadowOf(getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Puts a photo in the device's media store, as the camera leaves one: a 300x200 PNG under
     * DCIM/Camera, the left half of the given colour, the right half white (needs
     * {@code @GraphicsMode(NATIVE)}). Returns its content uri.
     */
    static Uri putPhoto(String name, int color) throws IOException {
        if (mediaStore == null) {
            mediaStore = Robolectric.setupContentProvider(MediaProvider.class, MediaStore.AUTHORITY);
        }
        Bitmap photo = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(photo);
        canvas.drawColor(0xffffffff);
        canvas.clipRect(0, 0, 150, 200);
        canvas.drawColor(color);
        File file = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DATA, file.getPath());
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        values.put(MediaStore.Files.FileColumns.MEDIA_TYPE, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE);
        values.put(MediaStore.MediaColumns.SIZE, file.length());
        values.put(MediaStore.MediaColumns.WIDTH, 300);
        values.put(MediaStore.MediaColumns.HEIGHT, 200);
        values.put(MediaStore.MediaColumns.DATE_ADDED, System.currentTimeMillis() / 1000);
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, System.currentTimeMillis() / 1000);
        Uri uri = RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                return new FileInputStream(file);
            } catch (FileNotFoundException e) {
                throw new IllegalStateException(e);
            }
        });
        return uri;
    }

    /**
     * The device's media store for the tests: one table of files (all of them images), read by
     * the media store's columns. (A row's uri opens its file through putPhoto's supplier, or here.)
     */
    public static class MediaProvider extends ContentProvider {
        private SQLiteDatabase db;

        @Override
        public boolean onCreate() {
            db = SQLiteDatabase.create(null);
            db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY, _data TEXT, _display_name TEXT, mime_type TEXT,"
                    + " media_type INTEGER, _size INTEGER, width INTEGER, height INTEGER, date_added INTEGER,"
                    + " date_modified INTEGER, duration INTEGER)");
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            return db.query("files", projection, selection, selectionArgs, null, null, sortOrder);
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // a save to the gallery names the folder (Pictures/ ...): its file goes there
            String folder = values.getAsString(MediaStore.MediaColumns.RELATIVE_PATH);
            if (folder != null) {
                values.remove(MediaStore.MediaColumns.RELATIVE_PATH);
                File file = new File(Environment.getExternalStoragePublicDirectory(folder), values.getAsString(MediaStore.MediaColumns.DISPLAY_NAME));
                values.put(MediaStore.MediaColumns.DATA, file.getPath());
            }
            return ContentUris.withAppendedId(uri, db.insert("files", null, values));
        }

        /** A row's file, to read or to write (a save to the gallery). */
        @Override
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            try (Cursor row = db.query("files", new String[]{"_data"}, "_id=?", new String[]{uri.getLastPathSegment()}, null, null, null)) {
                if (!row.moveToFirst()) {
                    throw new FileNotFoundException(uri.toString());
                }
                File file = new File(row.getString(0));
                file.getParentFile().mkdirs();
                return ParcelFileDescriptor.open(file, ParcelFileDescriptor.parseMode(mode));
            }
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
