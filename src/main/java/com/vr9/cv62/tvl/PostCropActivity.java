package com.vr9.cv62.tvl;

/**
 * The crop of a personal-image photo (type 8) picked in the album: the ID-photo crop, for that
 * type's sizes, on to its editor.
 */
public class PostCropActivity extends CropActivity {
}
