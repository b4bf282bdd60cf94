package com.vr9.cv62.tvl.utils;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;

import androidx.core.content.FileProvider;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.vr9.cv62.tvl.feature.api.ImageSaver;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The screens' shared work on pictures (capture, encode, save to the gallery, share), the user's
 * state (VIP, statistics) and the remote settings they read.
 */
public class BitmapUtils {
    /** The longer side of a picture that the nine-grid cutter saves. */
    private static final int FIT_SIDE = 1080;

    /** Receives a picture loaded from the network, on the loading thread (null if it failed). */
    public interface ImageCallback {
        void onBitmapLoaded(Bitmap bitmap);
    }

    /** Statistics event: there is no statistics service, so it is not sent anywhere. */
    public static void logEvent(Context context, String eventId) {
    }

    /** Statistics event with one attribute: not sent anywhere either. */
    public static void logEvent(Context context, String eventId, String key, String value) {
    }

    /** VIP is bought through the billing service, which never answers paid: no user is VIP. */
    public static boolean isVip() {
        return false;
    }

    /** The ad settings (JSON) that the remote config gives the ad calls. */
    public static String getAdSetting() {
        return BFYConfig.getOtherParamsForKey("adJson", "");
    }

    /** The order id of a VIP purchase: the time of the order. */
    public static String getPayGoodId() {
        return TimeUtils.millis2String(System.currentTimeMillis(), "yyyy-MM-dd_HH:mm:ss");
    }

    public static String getPayGoodName() {
        return AppUtils.getAppName() + "VIP";
    }

    /** The VIP price shown on the buy button. */
    public static String getPrice() {
        return BFYConfig.getOtherParamsForKey("price", "12.5");
    }

    public static String getVersionName(Context context) {
        return AppUtils.getAppVersionName();
    }

    public static int getScreenWidth(Activity activity) {
        return activity.getResources().getDisplayMetrics().widthPixels;
    }

    /** The value of key in the JSON text, "" if the text has none. */
    public static String getJsonValue(String key, String json) {
        try {
            return new JSONObject(json).optString(key);
        } catch (JSONException e) {
            return "";
        }
    }

    /** The result image's address in the reply of the sky change: Data.ImageURL. */
    public static String parseImageUrl(String reply) throws JSONException {
        return new JSONObject(reply).getJSONObject("Data").getString("ImageURL");
    }

    /** Shows a short message; may be called from any thread. */
    public static void showToast(Context context, String message) {
        ToastUtils.showShort(message);
    }

    public static String formatTime(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd HH:mm");
    }

    /** The moment of a save, which identifies its records. */
    public static String formatCurrentTime(long millis) {
        return String.valueOf(millis);
    }

    public static String formatDay(long millis) {
        return TimeUtils.millis2String(millis, "yyyy-MM-dd");
    }

    /** The picture as PNG bytes. */
    public static byte[] bitmapToBytes(Bitmap bitmap) {
        return ImageUtils.bitmap2Bytes(bitmap);
    }

    /** The picture as Base64 PNG. */
    public static String toBase64(Bitmap bitmap) {
        return BitmapConverter.toBase64(bitmapToBytes(bitmap));
    }

    /** What the view shows, drawn at its laid-out size. */
    public static Bitmap createBitmapFromView(View view) {
        return ImageUtils.view2Bitmap(view);
    }

    /** The picture of Base64 data (the old-photo screen's photo and repair). */
    public static Bitmap decodeBitmap(String base64) {
        return BitmapConverter.decode(base64);
    }

    /** The picture behind a content Uri (e.g. one picked in the gallery), null if unreadable. */
    public static Bitmap decodeUri(Activity activity, Uri uri) {
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Loads the picture at url on a thread of its own and hands it to the callback there. */
    public static void loadBitmap(String url, ImageCallback callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            try (InputStream in = new URL(url).openStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
            callback.onBitmapLoaded(bitmap);
        }).start();
    }

    /** The width of a width x height picture scaled so its longer side is at most FIT_SIDE. */
    public static int fitWidth(int width, int height) {
        return Math.round(width * fitScale(width, height));
    }

    public static int fitHeight(int width, int height) {
        return Math.round(height * fitScale(width, height));
    }

    private static float fitScale(int width, int height) {
        return Math.min(1f, FIT_SIDE / (float) Math.max(width, height));
    }

    /** The picture with the mark drawn in its bottom-right corner, a quarter of its width wide. */
    public static Bitmap addWatermark(Bitmap bitmap, Bitmap mark) {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        int width = result.getWidth() / 4;
        int height = width * mark.getHeight() / mark.getWidth();
        int margin = result.getWidth() / 40;
        int right = result.getWidth() - margin;
        int bottom = result.getHeight() - margin;
        new Canvas(result).drawBitmap(mark, null, new Rect(right - width, bottom - height, right, bottom), null);
        return result;
    }

    /** Where the app keeps its files: Pictures/ (the gallery) and shard/ (copies for sharing). */
    public static String getStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * Writes the picture as a PNG into the gallery (MediaStore, Pictures/fileName) and a copy for
     * sharing to getStoragePath()/shard/fileName. Returns the copy's path.
     */
    public static String saveToGallery(Bitmap bitmap, String fileName, Context context) throws IOException {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, fileName);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        } else {
            File picture = new File(getStoragePath() + "/Pictures/" + fileName);
            picture.getParentFile().mkdirs();
            values.put(MediaStore.Images.Media.DATA, picture.getPath());
        }
        Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            throw new IOException("the gallery refused " + fileName);
        }
        try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String copy = ImageSaver.save(bitmap, fileName);
        if (copy == null) {
            throw new IOException("the copy of " + fileName + " could not be written");
        }
        return copy;
    }

    /** Saves the picture scaled to width x height (the print size) to the gallery; its copy's path. */
    public static String saveBitmap(Activity activity, Bitmap bitmap, int width, int height) throws IOException {
        Bitmap scaled = Bitmap.createScaledBitmap(bitmap, width, height, true);
        return saveToGallery(scaled, System.currentTimeMillis() + ".png", activity);
    }

    /** Keeps the picture's bytes in the app's own files; the file's path. */
    public static String saveImage(Activity activity, byte[] bytes) throws IOException {
        File dir = new File(activity.getFilesDir(), "photo");
        dir.mkdirs();
        File file = File.createTempFile("photo", ".png", dir);
        try (OutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
        return file.getPath();
    }

    /** Has the media scanner add the file to the gallery. */
    public static void scanFile(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }

    /** Shares the picture to a WeChat friend (through the system share sheet). */
    public static void shareToWechatFriend(Activity activity, String path) {
        share(activity, Collections.singletonList(path), "分享给微信好友");
    }

    /** Shares the pictures to WeChat Moments (through the system share sheet). */
    public static void shareToWechat(Activity activity, List<String> paths) {
        share(activity, paths, "分享到朋友圈");
    }

    private static void share(Activity activity, List<String> paths, String title) {
        ArrayList<Uri> uris = new ArrayList<>();
        for (String path : paths) {
            uris.add(FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", new File(path)));
        }
        Intent intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        intent.setType("image/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        activity.startActivity(Intent.createChooser(intent, title));
    }
}
