package com.raldator.jigsaweight.ui;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.raldator.jigsaweight.R;
import com.raldator.jigsaweight.imagepicker.activity.PhotoPickerActivity;
import com.raldator.jigsaweight.puzzle.PuzzleView;

import java.util.ArrayList;

import g.a.g.b.r;
import lib.app.jigsaw.core.PhotoPicker;
import lib.app.jigsaw.core.PickerConfig;
import lib.app.jigsaw.core.PickerEnvironment;
import lib.app.jigsaw.core.PickerImageLoader;

/**
 * Stand-in for the entry screen of the maker's jigsaw module (com.raldator.jigsaweight, not
 * served): the photo picker, for up to the pieces a collage takes; they open the collage
 * (PuzzleActivity).
 */
public class JigsawActivity extends PhotoPickerActivity {
    /**
     * The licence key the module was opened with; its screens hand it on.
     */
    public static String security;

    public static void startActivity(Activity activity, String security, r requester) {
        requester.a(activity, "apply_jigsaw_rights", "存储和相机权限：用于读写设备上的照片和拍照。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA},
                () -> {
                    JigsawActivity.security = security;
                    PickerConfig.Builder builder = new PickerConfig.Builder();
                    builder.context = activity.getApplicationContext();
                    builder.imageLoader = new PickerImageLoader(activity);
                    PhotoPicker.config = new PickerConfig(builder);
                    PickerEnvironment.init(activity);
                    activity.startActivity(new Intent(activity, JigsawActivity.class)
                            .putExtra("PARAM_MAX_COUNT", PuzzleView.MAX_PIECES)
                            .putExtra("PARAM_CUSTOM_PICK_TEXT_RES", R.string.jigsaw_start)
                            .putExtra("security", security));
                });
    }

    @Override
    protected void onPicked(ArrayList<String> paths) {
        startActivity(new Intent(this, PuzzleActivity.class).putStringArrayListExtra("paths", paths));
    }
}
