/*
 * Tests each tool on the Tools tab of MainActivity. tapTool launches the app, grants the given
 * permissions, switches tab and taps one tool. pickIn also answers that tool's ACTION_PICK request
 * with a Uri from putPhoto, so the tool's result bitmap is ready right after. saved(folder) lists
 * a tool's output folder under public DCIM, and decode reads a saved file back. The tests assert
 * on result pixels and saved-file counts. The last test grants nothing and feeds denial results
 * into onRequestPermissionsResult to check which toast appears.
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
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SeekBar;

import com.raldator.exquisitephotoframe.ui.ExquisitePhotoFrameActivity;
import com.raldator.filterretro.ui.FilterActivity;
import com.raldator.geometrycutting.ui.GeometryCuttingActivity;
import com.raldator.imagecuttingnine.ui.ImageCuttingNineActivity;
import com.raldator.jigsaweight.imagepicker.activity.PhotoPickerActivity;
import com.raldator.jigsaweight.ui.JigsawActivity;
import com.raldator.jigsaweight.ui.PuzzleActivity;
import com.raldator.sketch_master.AlbumActivity;
import com.raldator.sketch_master.SketchMasterActivity;
import com.raldator.time_watermarking_one.AllPhotosActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.time.Duration;

import standin.PhotoToolActivity;

/**
 * The Tools tab: each tool from the launched app, on a photo put in the media store.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoToolsTest extends AppTest {
    /**
     * Storage read, storage write and camera: the set the tool tests grant before tapping.
     */
    private static final String[] ALL = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /** Launches the app, grants the given permissions, opens the Tools tab and taps the tool. */
    private static MainActivity tapTool(int tool, String... granted) {
        MainActivity main = launchMain();
        // Granting happens after launch but before the tap. With no permissions given, as in the
        // refusal test, the tool asks instead of opening.
        shadowOf(main.getApplication()).grantPermissions(granted);
        tap(main.findViewById(R.id.rb_tools));
        tap(main.findViewById(tool));
        return main;
    }

    /** Opens the tool from the Tools tab and answers its gallery pick with the photo. */
    private static <T extends PhotoToolActivity> T pickIn(int tool, Class<T> type, Uri photo) {
        T screen = next(tapTool(tool, ALL), type);
        // The tool's first request for a result must be a gallery pick, which the next line
        // answers.
        Intent pick = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // RESULT_OK with the photo Uri as data answers the pick as a gallery would.
        shadowOf(screen).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(photo));
        return screen;
    }

    private static File[] saved(String folder) {
        // listFiles() returns null when the folder is missing or is not a directory, including the
        // sketch test's plain file. Both cases count as zero files.
        File[] files = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), folder).listFiles();
        return files == null ? new File[0] : files;
    }

    private static Bitmap decode(File file) throws IOException {
        // try-with-resources closes the stream even if decoding throws. decodeStream returns null
        // for bytes it cannot decode.
        try (FileInputStream in = new FileInputStream(file)) {
            return BitmapFactory.decodeStream(in);
        }
    }

    /** Only the system's permission question was started from the screen. */
    private static void assertNothingOpened(Activity screen) {
        // Every started intent is drained, and any that is not the permission request fails the
        // test.
        for (Intent next; (next = shadowOf(screen).getNextStartedActivity()) != null; ) {
            assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next.getAction());
        }
    }

    private static void drag(View view, float x, int action) {
        long now = SystemClock.uptimeMillis();
        // y is the view's vertical middle, and x is in the view's own coordinates.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, view.getHeight() / 2f, 0));
    }

    /** The sketch of a photo picked in the Camera folder of the tool's album. */
    private static SketchMasterActivity sketch() throws Exception {
        putPhoto("sketch", 0xffd04020);
        AlbumActivity album = next(tapTool(R.id.iv_sketch, ALL), AlbumActivity.class);
        // Waiting for dataLoaded keeps the folder popup from opening on an empty album.
        waitFor(() -> album.dataLoaded);
        tap(album.findViewById(R.id.tv_album));
        ((ListView) album.folderPopup.popupWindow.getContentView()).performItemClick(null, 1, 1);
        // Item 1 of the folder popup is expected to be the Camera folder, where the photo was put.
        assertEquals("Camera", album.albumTitle.getText().toString());
        tap(row(album.contentList, 0));
        tap(album.findViewById(R.id.tv_sure));
        return next(album, SketchMasterActivity.class);
    }

    @Test
    public void sketchDrawsThePickedPhotoAndSavesIt() throws Exception {
        SketchMasterActivity sketch = sketch();
        Bitmap plain = sketch.sketchBitmap;
        // (20,100) lies in a flat area, which sketches to white. At (149,100) the blue byte (&
        // 0xff) is below 0xc0, a dark line.
        assertEquals(0xffffffff, plain.getPixel(20, 100));
        int edge = plain.getPixel(149, 100) & 0xff;
        assertTrue(edge < 0xc0);
        SeekBar degree = sketch.findViewById(R.id.sb_sketch_degree);
        // Pressing and releasing at the last pixel sets the seek bar to its maximum, "100%", which
        // darkens that line further than before.
        drag(degree, degree.getWidth() - 1, MotionEvent.ACTION_DOWN);
        drag(degree, degree.getWidth() - 1, MotionEvent.ACTION_UP);
        assertEquals("100%", ((android.widget.TextView) sketch.findViewById(R.id.tv_sketch_degree)).getText().toString());
        assertTrue((sketch.sketchBitmap.getPixel(149, 100) & 0xff) < edge);

        tap(sketch.findViewById(R.id.tv_save));
        // Saving finishes later, so the test waits for exactly one file.
        waitFor(() -> saved("SketchMaster").length == 1);
    }

    @Test
    public void sketchThatCannotBeSavedStaysOpenWithATip() throws Exception {
        SketchMasterActivity sketch = sketch();
        // a file where the sketches' folder would go
        assertTrue(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "SketchMaster").createNewFile());
        tap(sketch.findViewById(R.id.tv_save));
        waitFor(() -> !sketch.saving);
        // Idling after the flag clears lets the failure toast post before it is read.
        shadowOf(getMainLooper()).idle();
        assertFalse(sketch.isFinishing());
        assertEquals("存入相册失败", toast());
    }

    @Test
    public void gridSavesNineTiles() throws Exception {
        ImageCuttingNineActivity grid = pickIn(R.id.iv_grid, ImageCuttingNineActivity.class, putPhoto("grid", 0xff2040d0));
        // The picked photo gives a 200 px wide result.
        assertEquals(200, grid.result.getWidth());
        tap(grid.findViewById(R.id.tv_save));

        File[] tiles = saved("ImageCuttingNine");
        assertEquals(9, tiles.length);
        java.util.Arrays.sort(tiles);
        // Sorted by name, tile 0 has the photo's blue at (10,10) and tile 2 has white there.
        assertEquals(0xff2040d0, decode(tiles[0]).getPixel(10, 10));
        assertEquals(0xffffffff, decode(tiles[2]).getPixel(10, 10));
    }

    @Test
    public void shapeCutsTheMiddleSquareToTheChosenShape() throws Exception {
        GeometryCuttingActivity shape = pickIn(R.id.iv_shape, GeometryCuttingActivity.class, putPhoto("shape", 0xff2040d0));
        // >>> 24 takes the alpha byte. Corner (5,5) is transparent, while (40,100) keeps the
        // photo's blue. The third shape option also clears (100,5).
        assertEquals(0, shape.result.getPixel(5, 5) >>> 24);
        assertEquals(0xff2040d0, shape.result.getPixel(40, 100));
        tap(((LinearLayout) shape.findViewById(R.id.ll_options)).getChildAt(2));
        assertEquals(0, shape.result.getPixel(100, 5) >>> 24);
        tap(shape.findViewById(R.id.tv_save));
        assertEquals(1, saved("GeometryCutting").length);
    }

    @Test
    public void frameDrawsTheChosenFrameAround() throws Exception {
        ExquisitePhotoFrameActivity frame = pickIn(R.id.iv_photo_frames, ExquisitePhotoFrameActivity.class, putPhoto("frame", 0xff2040d0));
        // The framed result is 336 wide, with a white border at (2,2) and the photo at (30,100).
        // The second option turns the border 0xff202020.
        assertEquals(336, frame.result.getWidth());
        assertEquals(0xffffffff, frame.result.getPixel(2, 2));
        assertEquals(0xff2040d0, frame.result.getPixel(30, 100));
        tap(((LinearLayout) frame.findViewById(R.id.ll_options)).getChildAt(1));
        assertEquals(0xff202020, frame.result.getPixel(2, 2));
    }

    @Test
    public void timeWatermarkStampsTheLowerRightCorner() throws Exception {
        AllPhotosActivity watermark = pickIn(R.id.iv_time_watermark, AllPhotosActivity.class, putPhoto("time", 0xff2040d0));
        int stamped = 0;
        // Counts the changed pixels in x 150 to 299, y 150 to 199. More than 100 means a stamp;
        // (10,10) must stay as in the photo.
        for (int x = 150; x < 300; x++) {
            for (int y = 150; y < 200; y++) {
                stamped += watermark.result.getPixel(x, y) != watermark.photo.getPixel(x, y) ? 1 : 0;
            }
        }
        assertTrue(stamped > 100);
        assertEquals(watermark.photo.getPixel(10, 10), watermark.result.getPixel(10, 10));
        tap(watermark.findViewById(R.id.tv_save));
        assertEquals(1, saved("AllPhotos").length);
    }

    @Test
    public void filterTurnsThePhotoRetro() throws Exception {
        FilterActivity filter = pickIn(R.id.iv_filters, FilterActivity.class, putPhoto("filter", 0xff2040d0));
        int sepia = filter.result.getPixel(10, 10);
        // A sepia pixel has red over green over blue. The second option gives a grey one with
        // equal red and blue, unlike the photo's colour.
        assertTrue((sepia >> 16 & 0xff) > (sepia >> 8 & 0xff) && (sepia >> 8 & 0xff) > (sepia & 0xff));
        tap(((LinearLayout) filter.findViewById(R.id.ll_options)).getChildAt(1));
        int grey = filter.result.getPixel(10, 10);
        assertEquals(grey >> 16 & 0xff, grey & 0xff);
        assertNotEquals(0xff2040d0, grey);
    }

    @Test
    public void jigsawLaysOutThePhotosAndEditsTheChosenPiece() throws Exception {
        putPhoto("red", 0xffd04020);
        putPhoto("blue", 0xff2040d0);
        JigsawActivity picker = next(tapTool(R.id.iv_multiple_images, ALL), JigsawActivity.class);
        tap(row(picker.photoList, 0));
        tap(row(picker.photoList, 1));
        tap(picker.findViewById(R.id.tv_send));
        PuzzleActivity puzzle = next(picker, PuzzleActivity.class);
        // Picking two photos gives a two-piece layout.
        assertEquals(2, puzzle.puzzleView.getPuzzlePieces().size());

        View collage = puzzle.puzzleView;
        long now = SystemClock.uptimeMillis();
        // A lone ACTION_UP at (width/4, height/2) selects the piece there, which the later
        // assertions show is piece 0.
        collage.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, collage.getWidth() / 4f, collage.getHeight() / 2f, 0));
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(puzzle.findViewById(R.id.tv_to_right));
        tap(puzzle.findViewById(R.id.tv_mirror));
        tap(puzzle.findViewById(R.id.tv_flip));
        PuzzleActivity.PieceState piece = puzzle.puzzlePieces.get(0);
        // A single right turn gives 90 degrees, and mirror and flip each set their flag.
        assertEquals(90f, piece.rotation, 0);
        assertTrue(piece.mirrored && piece.flipped);

        Bitmap before = piece.bitmap;
        tap(puzzle.findViewById(R.id.tv_replace));
        PhotoPickerActivity replace = next(puzzle, PhotoPickerActivity.class);
        tap(row(replace.photoList, 1));
        tap(replace.findViewById(R.id.tv_send));
        // Replacing with row 1 changes the piece's bitmap, so the pixel at (10,10) differs from
        // before.
        assertNotEquals(before.getPixel(10, 10), piece.bitmap.getPixel(10, 10));

        tap(puzzle.findViewById(R.id.iv_done));
        // Done, then a second of looper time, before the collage is saved as one file.
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        tap(puzzle.findViewById(R.id.tv_puzzle_save));
        assertEquals(1, saved("Jigsaw").length);
    }

    @Test
    public void refusedPermissionShowsTheToolsToastAndOpensNothing() {
        // With nothing granted, the tool raises the app's dialog first. Its positive button leads
        // on to the system request, whose denial the test feeds in with code 1033.
        MainActivity main = tapTool(R.id.iv_sketch);
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        main.onRequestPermissionsResult(1033, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置-应用-权限管理中开启存储权限", ShadowToast.getTextOfLatestToast());
        assertNothingOpened(main);

        // the grid tool names what is still missing
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        tap(main.findViewById(R.id.iv_grid));
        tap(ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE));
        main.onRequestPermissionsResult(1085, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("请到设置-应用-权限管理中开启相机权限", ShadowToast.getTextOfLatestToast());
        assertNothingOpened(main);
    }
}
