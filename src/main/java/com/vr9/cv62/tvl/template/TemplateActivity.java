/*
 * Renders the chosen template picture with the user's photo in the shared template layout. On save
 * it captures the whole flRoot view as one bitmap. A background thread writes that bitmap to the
 * gallery and into AppState. On success the UI thread records the save in prefs and opens
 * SaveActivity for a result. A failed save shows a toast and stays on this screen.
 */
package com.vr9.cv62.tvl.template;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ImageUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.TemplateData;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import org.litepal.LitePal;

import java.io.IOException;
import java.util.List;

/**
 * The user's photo in the chosen template (prefs templateName, userTemplatePicture, from the
 * picker): saved to the gallery without a watermark, then the save screen (SaveActivity), whose
 * "done" closes this one.
 */
public class TemplateActivity extends BaseActivity {
    /**
     * The container captured by save, so whatever it draws, template and photo together, ends up
     * in the saved image.
     */
    public View flRoot;

    @Override
    public int getLayout() {
        return R.layout.activity_template;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        flRoot = findViewById(R.id.flRoot);
        // The stored template name serves both as the title and as the key for the database lookup
        // below.
        String name = PrefsUtils.getString("templateName", "");
        ((TextView) findViewById(R.id.tv_title)).setText(name);
        // A parameterised LitePal query. With no matching row the template view keeps whatever the
        // layout gives it, and with duplicate names the first row is used.
        List<TemplateData> template = LitePal.where("name = ?", name).find(TemplateData.class);
        if (!template.isEmpty()) {
            Glide.with(this).load(template.get(0).getUrl()).into((ImageView) findViewById(R.id.iv_template));
        }
        ImageView photo = findViewById(R.id.iv_photo);
        photo.setImageBitmap(ImageUtils.getBitmap(PrefsUtils.getString("userTemplatePicture", ""), 1080, 1080));
        // isFastClick filters out rapid repeat taps, so a double tap on save does not start two
        // save threads.
        addClick(new int[]{R.id.iv_back, R.id.iv_save}, v -> {
            if (isFastClick()) {
                return;
            }
            if (v.getId() == R.id.iv_back) {
                finish();
            } else {
                save();
            }
        });
    }

    public void save() {
        // Captured on the UI thread before the worker starts, so the thread works only on a
        // finished bitmap and never touches views.
        Bitmap picture = ImageUtils.view2Bitmap(flRoot);
        // The name comes from the Bitmap object's string form plus .png, and the same name is
        // later stored under mattingSaveFileName.
        String fileName = picture + ".png";
        LoadingDialog.show(this, "正在存入相册");
        new Thread(() -> {
            // The bytes go into shared AppState and noWaterBytes is cleared before the gallery
            // write. Both happen even if that write then fails.
            AppState.imageBytes = BitmapUtils.bitmapToBytes(picture);
            AppState.noWaterBytes = null;
            try {
                BitmapUtils.saveToGallery(picture, fileName, this);
            } catch (IOException e) {
                e.printStackTrace();
                runOnUiThread(() -> {
                    LoadingDialog.dismiss();
                    BitmapUtils.showToast(this, "存入相册失败");
                });
                return;
            }
            // The dialog, the prefs and the next screen are all handled back on the UI thread.
            // hasWater and isGif are set to false and saveItem to 0 just before SaveActivity
            // starts.
            runOnUiThread(() -> {
                LoadingDialog.dismiss();
                PrefsUtils.putBoolean("hasWater", false);
                PrefsUtils.putBoolean("isGif", false);
                PrefsUtils.putString("mattingSaveFileName", fileName);
                PrefsUtils.putInt("saveItem", 0);
                startActivityForResult(new Intent(this, SaveActivity.class), 1048);
            });
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only SaveActivity's result code 1181 under request 1048 closes this screen. Any other
        // result, including a plain back press, leaves it open so the user can save again.
        if (requestCode == 1048 && resultCode == 1181) {
            finish();
        }
    }
}
