/*
 * Shows the photo held in AppState.imageData after it has been saved, sizes the frame to the
 * photo's aspect ratio, and offers three actions through onViewClicked: close, share the saved
 * file, or open the device gallery. initView has to run first, because it decodes the bytes into
 * bitmap and sets the width and height that drive the frame ratio. Sharing depends on two
 * preference values written elsewhere, the saved file name and the jigsaw flag, which together
 * decide where the file is looked up.
 */
package com.vr9.cv62.tvl.aiface;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.io.File;

public class MattingVipSaveActivity extends BaseActivity {

    @BindView(R.id.iv_close)
    public ImageView iv_close;

    @BindView(R.id.iv_photo)
    public ImageView iv_photo;

    @BindView(R.id.cl_bg)
    public ConstraintLayout cl_bg;

    @BindView(R.id.tv_go_pictures)
    public TextView tv_go_pictures;

    @BindView(R.id.tv_go_share)
    public TextView tv_go_share;

    @BindView(R.id.iv_bg_tm)
    public ImageView iv_bg_tm;

    @BindView(R.id.tv_zss)
    public TextView tv_zss;

    public byte[] photoBytes;
    public Bitmap bitmap;
    /**
     * Both start at 1, so when there is no image data the frame ratio string becomes "1:1".
     */
    public int imageWidth = 1, imageHeight = 1;

    @Override
    public int getLayout() {
        return R.layout.activity_matting_vip_save;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(iv_close);
        addScaleTouch(tv_go_share);
        addScaleTouch(tv_go_pictures);
        photoBytes = AppState.imageData;
        if (null != photoBytes) {
            bitmap = BitmapFactory.decodeByteArray(photoBytes,0,photoBytes.length);
            imageWidth = bitmap.getWidth();
            imageHeight = bitmap.getHeight();
            iv_photo.setImageBitmap(bitmap);
        }

        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) cl_bg.getLayoutParams();
        // ConstraintLayout reads a "width:height" string. A 1080 by 1920 photo gives "1080:1920",
        // so the frame keeps the photo's proportions.
        layoutParams.dimensionRatio = imageWidth+":"+imageHeight;
        cl_bg.setLayoutParams(layoutParams);

        //判断是否要开启广告
        if(!BFYMethod.isShowAdState()||BFYMethod.isReviewState()){
            tv_zss.setText("\n已为您保存高清图片至系统相册");
        }
    }

    /**
     * 关闭、分享或跳转相册
     */
    @OnClick({R.id.iv_close,R.id.tv_go_share,R.id.tv_go_pictures})
    public void onViewClicked(View view) {

        Uri uri;
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.iv_close:
                finish();
                break;

            case R.id.tv_go_share:
                // An empty stored name means no saved file is known, so the click ends without
                // doing anything.
                String name = PrefsUtils.getString("mattingSaveFileName", "");
                if (!name.equals("")) {
                    File file;

                    //判断是否拼图
                    if (PrefsUtils.getBoolean("isJigsaw", false)) {
                        file = new File(name);
                    } else {
                        file = new File(BitmapUtils.getStoragePath() + "/shard/" + name);
                    }
                    // A name whose file no longer exists also ends the click silently.
                    if (file.exists()){
                        Log.e("asfsa1","分享");
                        // The authority must match a FileProvider declared under this package name
                        // plus ".fileprovider", and the file must lie under one of that provider's
                        // configured paths, or getUriForFile throws.
                        uri = FileProvider.getUriForFile(this, this.getPackageName() + ".fileprovider", file);
                        Intent shareIntent = new Intent();

                        shareIntent.setAction(Intent.ACTION_SEND);
                        shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                        shareIntent.setType("image/*");
                        // The image travels as a content URI inside a send intent, and the chooser
                        // lets the user pick the receiving app on each share.
                        Intent chooserIntent = Intent.createChooser(shareIntent, "分享到");
                        startActivity(chooserIntent);
                    }else {
                        return;
                    }
                }else {
                    return;
                }
                break;

            case R.id.tv_go_pictures:
                        // When Build.MANUFACTURER equals the checked maker name, an image content
                        // picker is opened. On every other device a view intent on the image
                        // directory type is started instead.
                        if (Build.MANUFACTURER.equals("OPPO")) {
                            String permission = "image/*";
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.setType(permission);
                            startActivity(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW);
                            intent.setType("vnd.android.cursor.dir/image");
                            startActivity(intent);
                        }

                break;
        }
    }

}
