package com.raldator.time_watermarking_one;

import android.Manifest;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import g.a.k.h0.a;
import standin.PhotoToolActivity;

/**
 * Stand-in for the entry screen of the maker's time watermark module
 * (com.raldator.time_watermarking_one, not served): stamps the date and time, or the date, in the
 * photo's lower right corner.
 */
public class AllPhotosActivity extends PhotoToolActivity {
    private static final String[] FORMAT = {"yyyy-MM-dd HH:mm", "yyyy-MM-dd"};

    public static void startActivity(BFYBaseActivity activity, String security, a requester) {
        requester.a(activity, "apply_watermark_rights", "存储权限：用于读写设备上的照片。",
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                () -> open(activity, AllPhotosActivity.class, security));
    }

    @Override
    protected String[] options() {
        return new String[]{"日期时间", "仅日期"};
    }

    @Override
    protected Bitmap render(Bitmap photo, int option) {
        Bitmap stamped = photo.copy(Bitmap.Config.ARGB_8888, true);
        Paint text = new Paint(Paint.ANTI_ALIAS_FLAG);
        text.setColor(0xffffc107);
        text.setTextSize(Math.max(12, stamped.getWidth() / 16f));
        text.setTextAlign(Paint.Align.RIGHT);
        text.setShadowLayer(3, 1, 1, 0xff000000);
        float margin = text.getTextSize() / 2;
        new Canvas(stamped).drawText(new SimpleDateFormat(FORMAT[option], Locale.CHINA).format(new Date()),
                stamped.getWidth() - margin, stamped.getHeight() - margin, text);
        return stamped;
    }
}
