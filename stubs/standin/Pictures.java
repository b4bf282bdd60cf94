package standin;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the Android stand-ins share about pictures (the photo-tool and jigsaw modules, uCrop's crop
 * view): a photo read from a uri, sampled down to at most 2048 pixels on its longer side, and
 * pictures saved to the gallery under DCIM/<tool>.
 */
public class Pictures {
    private static final int MAX_SIDE = 2048;

    /** The photo at the uri, sampled down to MAX_SIDE; null if it cannot be read. */
    public static Bitmap decode(Context context, Uri uri) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        try {
            options.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, options);
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = 1;
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (IOException e) {
            return null;
        }
    }

    /** Saves the pictures as DCIM/tool/tool_time.png (numbered _1, _2 ... when several), then says so in a toast. */
    public static void save(Context context, String tool, List<Bitmap> pictures) {
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), tool);
        String name = tool + "_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.US).format(new Date());
        try {
            folder.mkdirs();
            for (int i = 0; i < pictures.size(); i++) {
                File file = new File(folder, name + (pictures.size() > 1 ? "_" + (i + 1) : "") + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    pictures.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            Toast.makeText(context, "已保存至相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(context, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
