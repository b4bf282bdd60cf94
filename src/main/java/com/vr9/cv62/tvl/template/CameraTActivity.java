package com.vr9.cv62.tvl.template;

import com.vr9.cv62.tvl.aiface.CutCameraActivity;

/**
 * The template picker's camera (AllPhotoActivity, camera permission given): the app's camera; the
 * photo's path goes back to the picker (extra "path", RESULT_OK), which uses it as a picked photo.
 */
public class CameraTActivity extends CutCameraActivity {
}
