package com.vr9.cv62.tvl.utils;

/**
 * Images and flags that one screen hands to the next (too big for an Intent): the writer sets a
 * field, then starts the screen that reads it.
 */
public class AppState {
    /** The photo of the AI effect screens: their input on entry, the saved result on leaving. */
    public static byte[] imageBytes;
    /** The first AI result, handed from the photo picker to the effect screen. */
    public static byte[] resultBytes;
    /** The copy of the result without the watermark, for "remove watermark" on the save screens. */
    public static byte[] noWaterBytes;
    /** The cut-out editor's input and the matting, sky or nine-grid result for the save screen. */
    public static byte[] imageData;
    /** The photo (Base64) for the crop screen. */
    public static String photoBase64;
    /** The photo of the size panel (CommonSizeActivity) for the crop screen. */
    public static byte[] croppedBitmap;
    /** The cropped photo for the ID-photo editor. */
    public static byte[] photoBytes;
    /**
     * The print sheets: the photo's own background, and white, red and blue (the ID-photo detail
     * pages through them).
     */
    public static byte[] printImageBytes;
    public static byte[] whitePhotoBytes;
    public static byte[] redPhotoBytes;
    public static byte[] bluePhotoBytes;
    /** The cut-out person of the ID photo, for the extra background colours. */
    public static byte[] foregroundBytes;
    /** Which screen opened the download screens. */
    public static int pageFlag;
    public static int entryType;
    /** The size warning was shown in this run of the app. */
    public static boolean sizeWarnShown;
}
