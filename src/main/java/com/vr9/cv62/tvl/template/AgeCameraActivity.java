/*
 * Lets the user pick a source, asks for camera permission only on the camera path, and turns the
 * returned photo into a scaled Bitmap in onActivityResult before routing it. The capture goes to a
 * fixed cache file that both the capture intent and the result handler use, and the screen
 * finishes once the photo is handed on.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.oldphoto.OldPhotoActivity;
import com.vr9.cv62.tvl.utils.AlbumUtils;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.io.File;

/**
 * The photo of the age and cartoon effects and of the old-photo repair: taken with the camera or
 * picked in the gallery, then handed (AppState.imageBytes) to the effect that the prefs name: the
 * cartoon face (isMFFace), the age change (isAgeChange; intoAgeIsOld: older or younger), else the
 * old-photo repair (OldPhotoActivity.sourceBitmap).
 */
public class AgeCameraActivity extends BaseActivity {
    /**
     * Request codes; CAMERA serves both the permission request and the capture result.
     */
    private static final int ALBUM = 1;
    private static final int CAMERA = 2;
    /**
     * Shared between the capture intent and onActivityResult; it has the same name each time, so
     * each shot overwrites the last.
     */
    private File cameraFile;

    @Override
    public int getLayout() {
        return R.layout.activity_age_camera;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(findViewById(R.id.iv_screen));
        cameraFile = new File(getCacheDir(), "age_camera.jpg");
        addClick(new int[]{R.id.iv_back, R.id.tv_camera, R.id.tv_album}, v -> {
            if (v.getId() == R.id.iv_back) {
                finish();
            } else if (v.getId() == R.id.tv_album) {
                AlbumUtils.openAlbum(this, ALBUM);
            } else {
                PermissionRequester.request(this, "apply_camera_rights", CAMERA, "拍照需要相机权限，请允许。",
                        new String[]{Manifest.permission.CAMERA}, granted -> {
                            if (granted) {
                                // The camera app gets a content URI with write permission instead
                                // of a file path, and writes the full-size shot there rather than
                                // returning a thumbnail.
                                Uri output = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", cameraFile);
                                startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                                        .putExtra(MediaStore.EXTRA_OUTPUT, output)
                                        .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION), CAMERA);
                            }
                        });
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Besides the base handling, the grant results for this request code also go to
        // PermissionRequester, the helper that issued the camera request.
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or capture leaves the screen open with nothing changed.
        if (resultCode != RESULT_OK) {
            return;
        }
        // An album result decodes its URI and a camera result reads cameraFile; an album result
        // without a URI, or any other code, gives null and the toast below.
        Bitmap photo = requestCode == ALBUM && data != null && data.getData() != null
                ? BitmapUtils.decodeUri(this, data.getData())
                : requestCode == CAMERA ? BitmapFactory.decodeFile(cameraFile.getPath()) : null;
        if (photo == null) {
            BitmapUtils.showToast(this, "无法读取这张照片");
            return;
        }
        // Rescaled with filtering to the width and height BitmapUtils derives from the original
        // size, before either branch uses it.
        photo = Bitmap.createScaledBitmap(photo, BitmapUtils.fitWidth(photo.getWidth(), photo.getHeight()),
                BitmapUtils.fitHeight(photo.getWidth(), photo.getHeight()), true);
        // With neither isAgeChange nor isMFFace set, the photo goes to the old-photo repair as a
        // Bitmap rather than as bytes.
        if (!PrefsUtils.getBoolean("isAgeChange", false) && !PrefsUtils.getBoolean("isMFFace", false)) {
            // the old-photo repair: the photo goes in OldPhotoActivity.sourceBitmap
            OldPhotoActivity.sourceBitmap = photo;
            PrefsUtils.putBoolean("AgeCameraTwoActivity", true);
            OldPhotoActivity.start3(this, "", false);
            finish();
            return;
        }
        AppState.imageBytes = BitmapUtils.bitmapToBytes(photo);
        AppState.resultBytes = null;
        // isMFFace wins when both flags are true: cartoon is then true and the cartoon screen
        // opens, whatever isAgeChange says.
        boolean cartoon = PrefsUtils.getBoolean("isMFFace", false);
        startActivity(new Intent(this, cartoon ? CartoonFaceActivity.class : AgeChangeActivity.class));
        finish();
    }
}
