package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.security.SecurityVerify;
import com.vr9.cv62.tvl.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * What the stand-ins for the maker's photo-tool modules (nine-grid cutting, geometry cutting, photo
 * frame, time watermark, retro filter; not served) share: the user picks a photo from the
 * gallery, chooses one of the tool's options, sees the result and saves it to DCIM/<tool>.
 * Like the modules, the screen shows the licence label unless the licence check accepts the key.
 */
public abstract class PhotoToolActivity extends AppCompatActivity {
    public static final int PICK_PHOTO = 1;
    /**
     * The picked photo, at most 2048 pixels on its longer side.
     */
    public Bitmap photo;
    public Bitmap result;
    public int option;
    public ImageView preview;
    private LinearLayout options;

    /**
     * The labels of the tool's options (none: one way only).
     */
    protected abstract String[] options();

    protected abstract Bitmap render(Bitmap photo, int option);

    /**
     * The images that saving writes: the result.
     */
    protected List<Bitmap> outputs() {
        return Collections.singletonList(result);
    }

    /**
     * The middle square of the photo.
     */
    protected static Bitmap square(Bitmap photo) {
        int side = Math.min(photo.getWidth(), photo.getHeight());
        return Bitmap.createBitmap(photo, (photo.getWidth() - side) / 2, (photo.getHeight() - side) / 2, side, side);
    }

    /**
     * Opens the tool with its licence key: what each module's startActivity does once the
     * permissions are granted.
     */
    protected static void open(Context context, Class<? extends Activity> tool, String security) {
        context.startActivity(new Intent(context, tool).putExtra("security", security));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_tool);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(),
                getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        ((TextView) findViewById(R.id.tv_title)).setText(getTitle());
        preview = findViewById(R.id.iv_preview);
        options = findViewById(R.id.ll_options);
        String[] labels = options();
        for (int i = 0; i < labels.length; i++) {
            TextView label = (TextView) getLayoutInflater().inflate(R.layout.item_photo_tool_option, options, false);
            label.setText(labels[i]);
            int chosen = i;
            label.setOnClickListener(v -> {
                option = chosen;
                show();
            });
            options.addView(label);
        }
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());
        findViewById(R.id.tv_pick).setOnClickListener(v -> pick());
        findViewById(R.id.tv_save).setOnClickListener(v -> save());
        show();
        if (savedInstanceState == null) {
            pick();
        }
    }

    private void pick() {
        startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), PICK_PHOTO);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_PHOTO || resultCode != RESULT_OK || data == null || data.getData() == null) {
            return;
        }
        try {
            photo = decode(data.getData());
        } catch (IOException e) {
            photo = null;
        }
        if (photo == null) {
            Toast.makeText(this, "无法读取这张照片", Toast.LENGTH_SHORT).show();
        }
        show();
    }

    private Bitmap decode(Uri uri) throws IOException {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            BitmapFactory.decodeStream(in, null, bounds);
        }
        BitmapFactory.Options sampled = new BitmapFactory.Options();
        sampled.inSampleSize = 1;
        while (Math.max(bounds.outWidth, bounds.outHeight) / sampled.inSampleSize > 2048) {
            sampled.inSampleSize *= 2;
        }
        try (InputStream in = getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, sampled);
        }
    }

    /**
     * Renders the chosen option and marks it.
     */
    private void show() {
        for (int i = 0; i < options.getChildCount(); i++) {
            options.getChildAt(i).setSelected(i == option);
        }
        findViewById(R.id.tv_hint).setVisibility(photo == null ? View.VISIBLE : View.GONE);
        if (photo != null) {
            result = render(photo, option);
            preview.setImageBitmap(result);
        }
    }

    private void save() {
        if (result == null) {
            Toast.makeText(this, "请先选择一张照片", Toast.LENGTH_SHORT).show();
            return;
        }
        String tool = getClass().getSimpleName().replace("Activity", "");
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), tool);
        String name = tool + "_" + new SimpleDateFormat("yyMMdd_HHmmss", Locale.US).format(new Date());
        List<Bitmap> images = outputs();
        try {
            folder.mkdirs();
            for (int i = 0; i < images.size(); i++) {
                File file = new File(folder, name + (images.size() > 1 ? "_" + (i + 1) : "") + ".png");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    images.get(i).compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
            }
            Toast.makeText(this, "已保存至相册", Toast.LENGTH_SHORT).show();
        } catch (IOException e) {
            Toast.makeText(this, "保存失败", Toast.LENGTH_SHORT).show();
        }
    }
}
