/*
 * Turns an image file, whose path arrives in the "img_path" intent extra, into a pencil sketch
 * that the user can tune and save. initViews decodes the file, shrinks it by sample size until it
 * fits a byte limit, and hands it to a SketchGenerator whose output is shown in the PhotoView. The
 * seek bar moves a percentage label along with its thumb. On release it asks the same generator
 * for a new sketch, which replaces sketchBitmap. Tapping save writes whichever bitmap sketchBitmap
 * holds at that moment to the public DCIM folder on a worker thread, then closes the screen.
 */
package com.raldator.sketch_master;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ImageUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.github.chrisbanes.photoview.PhotoView;
import com.vr9.cv62.tvl.base.BaseActivity;

import lib.feature.sketch.SketchGenerator;
import lib.feature.sketch.PressTouchListener;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class SketchMasterActivity extends BFYBaseActivity {

    // 存放照片的imageView
    public PhotoView photoView;

    // 保存按钮
    public TextView saveText;
    // 素描程度默认值
    public int sketchLevel = 5;

    // 素描程度调节器
    public SeekBar degreeSeekBar;
    // 调节的数值
    public TextView degreeText;

    // 显示的bitmap
    public Bitmap sketchBitmap;

    // 采样率
    public int sampleRate;

    // 是否正在保存
    public boolean saving = false;
    /**
     * Built once in initViews from the downsampled source, and every later createSketch call
     * reuses it, so changing the level never reloads the file.
     */
    public SketchGenerator sketcher;

    @Override
    public int getBaseLayout() {
        return R.layout.activity_sketch_master_sketch_master;
    }

    @Override
    public void onPrepareCreate() {

    }

    @Override
    public void initAnylayerShow() {

    }

    @Override
    public void initBaseView(Bundle bundle) {
        initViews();
    }

    /**
     * Runs once from initBaseView. The seek bar and save listeners are attached last, after
     * sketcher exists, so a handler never finds it unset. When the image cannot be loaded, the
     * method returns before attaching any of them.
     */
    public final void initViews() {
        ConstraintLayout photoLayout = findViewById(R.id.cl_photoView);
        photoView = findViewById(R.id.photoView);
        saveText = findViewById(R.id.tv_save);
        degreeSeekBar = findViewById(R.id.sb_sketch_degree);
        degreeText = findViewById(R.id.tv_sketch_degree);
        setSwipeBackEnable(false);
        BaseActivity.setStatusHeight(findViewById(R.id.iv_screen));
        saveText.setOnTouchListener(new PressTouchListener());


        // 前一个activity传过来的图片的绝对路径
        String imgAbsolutePath = getIntent().getStringExtra("img_path");
        BitmapDrawable drawable = null;
        if (imgAbsolutePath != null && !imgAbsolutePath.isEmpty()) {
            // 存放获取得到的Bitmap
            Bitmap bitmap;
            // Try-with-resources closes the stream even when decoding fails. An IOException is
            // only printed, which leaves drawable null.
            try (FileInputStream fis = new FileInputStream(imgAbsolutePath)) {
                bitmap = BitmapFactory.decodeStream(fis);
                drawable = new BitmapDrawable(getResources(), bitmap);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        // If no path was passed or the file could not be opened, drawable stays null, and the
        // screen closes, because the byte-count log on the next line needs a non-null bitmap.
        if (drawable == null) {
            finish();
            return;
        }
        Bitmap srcBitmap = ImageUtils.drawable2Bitmap(drawable);
        Log.e("SketchMasterActivityLog", "bitmap.getByteCount(): " + srcBitmap.getByteCount());

        // 处理太大Bitmap
        sampleRate = 1;
        // Tries sample sizes 1, 2, 3 and so on, stopping at the first whose sampled bitmap is at
        // most 4 * 1024 * 1024 = 4194304 bytes. Each try builds a new sampled bitmap and keeps
        // only its byte count.
        while (ImageUtils.compressBySampleSize(srcBitmap, sampleRate).getByteCount() > 1024 * 1024 * 4) {
            sampleRate++;
        }

        Log.e("SketchMasterActivityLog", "srcBitmap.getByteCount() before: " + srcBitmap.getByteCount());
        Log.e("SketchMasterActivityLog", "采样率: " + sampleRate);
        // The chosen rate is applied once more to produce the bitmap that is actually sketched,
        // replacing the full-size one.
        srcBitmap = ImageUtils.compressBySampleSize(srcBitmap, sampleRate);
        Log.e("SketchMasterActivityLog", "srcBitmap.getByteCount(): " + srcBitmap.getByteCount());

        SketchGenerator.Builder builder = new SketchGenerator.Builder(SketchMasterActivity.this, srcBitmap);
        sketcher = new SketchGenerator(builder);
        // The first sketch passes 50 as the second argument, and later ones pass the seek bar's
        // progress instead. A null result leaves the PhotoView without an image.
        sketchBitmap = sketcher.createSketch(sketchLevel, 50);
        if (sketchBitmap != null) {
            photoView.setImageBitmap(sketchBitmap);
        }

        findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);
        // 调节器监听事件
        degreeSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                degreeText.setText(progress + "%");
                float textWidth = degreeText.getWidth();
                float left = seekBar.getLeft();
                float max = Math.abs(seekBar.getMax());
                float padding = SizeUtils.dp2px(15.0F);
                // Centres the label over the thumb, treating 15dp at each end as inset. For
                // example, left 0, width 1000 px, padding 45 px, max 100, progress 50 and a 60 px
                // label give -30 + 45 + 910 / 100 * 50 = 470, so the label spans 470 to 530 around
                // the thumb at 500.
                float x = left - textWidth / 2 + padding + (seekBar.getWidth() - padding*2) / max * progress;
                degreeText.setX(x);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The sketch is rebuilt once, when the finger lifts, rather than on every progress
                // step. sketchLevel is the first argument and the released progress the second.
                sketchBitmap = sketcher.createSketch(sketchLevel, seekBar.getProgress());
                if (sketchBitmap != null) {
                    photoView.setImageBitmap(sketchBitmap);
                }
            }
        });

        // 保存事件
        saveText.setOnClickListener(this::saveSketch);

    }

    /**
     * Writes the current sketch as a PNG under DCIM/SketchMaster on a background thread; the
     * saving flag blocks repeat taps and is cleared only when the save fails, because the screen
     * finishes after a successful one.
     */
    private void saveSketch(View v) {
        if (saving) {
            return;
        }
        saving = true;
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Reads the field once so the whole write uses a single bitmap, even if a seek bar
                // release replaces sketchBitmap meanwhile. If the field is null, compress throws
                // and the catch reports a failure.
                final Bitmap srcBitmap = sketchBitmap;

                // The timestamp has one-second resolution and uses US-locale digits, so the name
                // does not depend on the device language.
                String fileName = "SketchBitmap_" + new SimpleDateFormat("yy-MM-dd-HH-mm-ss", Locale.US).format(new Date()) + ".png";
                Context mContext = SketchMasterActivity.this;
                String sketchPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() + "/SketchMaster";
                FileOutputStream fileOutputStream = null;
                String filePath;
                try {
                    File parentFile = new File(sketchPath);
                    File file = new File(sketchPath + "/" + fileName);
                    filePath = sketchPath + "/" + fileName;
                    // If the folder or the file cannot be created, opening the FileOutputStream
                    // below throws and the catch reports the failure.
                    if (!parentFile.exists()){
                        parentFile.mkdirs();
                    }
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    fileOutputStream = new FileOutputStream(file);
                    srcBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    fileOutputStream.flush();
                    fileOutputStream.close();

                    mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + filePath)));
                    ToastUtils.showShort("已保存至相册");
                } catch (Exception e) {
                    e.printStackTrace();
                    // The screen stays open, so the sketch is not lost and can be saved again.
                    ToastUtils.showShort("存入相册失败");
                    saving = false;
                    return;
                } finally {
                    // Closes the stream when an exception skipped the close inside the try. After
                    // a normal write, the stream is closed a second time here.
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Finishes only if this screen is still on top; this runs after a successful save.
                if (ActivityUtils.getTopActivity() instanceof SketchMasterActivity) {
                    SketchMasterActivity.this.finish();
                }
            }
        }).start();

    }


    /**
     * Ignored unless this screen is the top activity.
     */
    private void onBackClick(View v) {
        if (ActivityUtils.getTopActivity() instanceof SketchMasterActivity) {
            finish();
        }
    }
}
