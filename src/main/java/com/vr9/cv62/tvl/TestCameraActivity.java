package com.vr9.cv62.tvl;

/**
 * The camera of the personal-image photo (type 8): the ID-photo camera, its face check and crop,
 * for that type's sizes.
 */
public class TestCameraActivity extends CameraActivity {
}
