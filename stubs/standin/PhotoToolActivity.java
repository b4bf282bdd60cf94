package standin;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.raldator.security.SecurityVerify;
import com.vr9.cv62.tvl.R;

import java.util.Collections;
import java.util.List;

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
        photo = Pictures.decode(this, data.getData());
        if (photo == null) {
            Toast.makeText(this, "无法读取这张照片", Toast.LENGTH_SHORT).show();
        }
        show();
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
        Pictures.save(this, getClass().getSimpleName().replace("Activity", ""), outputs());
    }
}
