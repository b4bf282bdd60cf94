package com.vr9.cv62.tvl.aiface;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ImageUtils;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.ApiSettings;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.photoutil.FolderPopup;
import com.vr9.cv62.tvl.utils.photoutil.MediaLoader;

import org.json.JSONObject;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.shared.core.main.module.helper.NetUtil;
import shared.app.core.module.util.media.PhotoItem;

/**
 * The photo picker of the cut-out, sky and nine-grid editors: the device's photos by folder, or
 * one taken with the camera (CutCameraActivity). The chosen photo goes to the editor that the
 * prefs name (isJigsaw first: the nine-grid entry leaves isSky as it was): the nine-grid cutter
 * with its path; the sky editor after the first sky change; else the cut-out editor after the body
 * cut-out service has cut the person out (homeInto: opened from home; else the editor replaces
 * its photo: result 131).
 */
public class AllPhotoActivity extends BaseActivity {
    private static final int CAMERA = 1;
    private static final int REPLACED = 131;

    public ImageView iv_all_cancel;
    public RecyclerView rc_all_photo;
    public TextView tv_get_title;
    public FrameLayout fl_banner_ad;
    public TextView tv_camera;
    public ImageView cl_photo_test;
    public TextView tv_sky_tips;
    public ConstraintLayout csl_main;
    public ImageView iv_ad_close;

    public List<MediaSelectorFolder> folders = new ArrayList<>();
    public final ArrayList<PhotoItem> items = new ArrayList<>();
    public PhotoAdapter photoAdapter;
    public FolderPopup folderPopup;
    /** A chosen photo is on its way to its editor: further taps wait. */
    public boolean working;

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        getSwipeBackLayout().setEnableGesture(false);
        addScaleTouch(iv_all_cancel);
        tv_sky_tips.setText(PrefsUtils.getBoolean("isJigsaw", false) ? R.string.pick_jigsaw_tips
                : PrefsUtils.getBoolean("isSky", false) ? R.string.pick_sky_tips : R.string.pick_cut_tips);
        photoAdapter = new PhotoAdapter(this, items);
        rc_all_photo.setLayoutManager(new GridLayoutManager(this, 3));
        rc_all_photo.setAdapter(photoAdapter);
        AdHelper.showBanner(this, fl_banner_ad, iv_ad_close, "banner_all_photo");
        new MediaLoader(this).loadFolders(true, false, found -> {
            folders = found;
            showFolder(0);
        });
    }

    /** Shows the photos of the folder (0: all of them) in the grid. */
    public void showFolder(int position) {
        items.clear();
        if (position < folders.size()) {
            tv_get_title.setText(folders.get(position).name);
            for (MediaSelectorFile file : folders.get(position).files) {
                if (!file.isCamera) {
                    PhotoItem item = new PhotoItem();
                    item.setPath(file.path);
                    items.add(item);
                }
            }
        }
        photoAdapter.refresh(tv_get_title);
    }

    public void onViewClicked(View view) {
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.iv_all_cancel:
                finish();
                break;
            case R.id.tv_get_title:
            case R.id.iv_get_title:
                if (folderPopup == null) {
                    folderPopup = new FolderPopup(this, folders);
                    folderPopup.listener = (anchorView, position) -> {
                        showFolder(position);
                        folderPopup.animateShow(false);
                    };
                }
                if (folderPopup.popupWindow.isShowing()) {
                    folderPopup.animateShow(false);
                } else {
                    folderPopup.anchorView = view;
                    folderPopup.popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
                    folderPopup.animateShow(true);
                }
                break;
            case R.id.tv_camera:
                PermissionRequester.request(this, "apply_camera_rights", CAMERA, getString(R.string.camera_rights),
                        new String[]{Manifest.permission.CAMERA}, granted -> {
                            if (granted) {
                                startActivityForResult(new Intent(this, CutCameraActivity.class), CAMERA);
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
    }

    /** The camera's photo continues as a picked one. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == CAMERA && resultCode == RESULT_OK && data != null) {
            choosePhoto(data.getStringExtra(CutCameraActivity.PATH));
        }
    }

    /** Takes the photo at the path to the editor that the prefs name. */
    public void choosePhoto(String path) {
        if (working) {
            return;
        }
        if (PrefsUtils.getBoolean("isJigsaw", false)) {
            startActivity(new Intent(this, CutPicActivity.class).putExtra("FILE_PATH", new File(path).getAbsolutePath()));
            finish();
            return;
        }
        Bitmap photo = ImageUtils.getBitmap(path, 1080, 1080);
        if (photo == null) {
            BitmapUtils.showToast(this, "无法读取这张照片");
            return;
        }
        working = true;
        cl_photo_test.setImageBitmap(photo);
        boolean sky = PrefsUtils.getBoolean("isSky", false);
        LoadingDialog.show(this, sky ? "正在更换天空" : "正在抠图");
        new Thread(() -> {
            Runnable next;
            try {
                next = sky ? changeSky(path, photo) : cutOut(photo);
            } catch (Exception e) {
                e.printStackTrace();
                next = () -> BitmapUtils.showToast(this, "网络异常，请重试");
            }
            Runnable then = next;
            runOnUiThread(() -> {
                LoadingDialog.dismiss();
                working = false;
                then.run();
            });
        }).start();
    }

    /**
     * The sky editor's input: the photo, its URL and its first sky, changed by the service. The
     * service fetches the photo by URL, so the photo is uploaded to the image service first.
     */
    private Runnable changeSky(String path, Bitmap photo) throws Exception {
        String url = BitmapUtils.parseImageUrl(HttpHelper.postTo(ApiSettings.baseUrl() + "/upload",
                "application/x-www-form-urlencoded", "image=" + URLEncoder.encode(BitmapUtils.toBase64(photo), "UTF-8")));
        Map<String, String> params = new HashMap<>();
        params.put("ImageURL", url);
        params.put("ReplaceImageURL", ApiSettings.baseUrl() + "/comm/sky_0.jpg");
        String firstSky = BitmapUtils.parseImageUrl(NetUtil.request("ChangeSky", params));
        PrefsUtils.putString("userSkyPicture", path);
        PrefsUtils.putString("userSkyUrl", url);
        PrefsUtils.putString("firstSkyUrl", firstSky);
        return () -> {
            startActivity(new Intent(this, SkyActivity.class));
            finish();
        };
    }

    /**
     * The cut-out editor's input: the person cut out by the body cut-out service (a PNG, the rest
     * transparent) and the size it is first shown at.
     */
    private Runnable cutOut(Bitmap photo) throws Exception {
        String reply = HttpHelper.post("https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg", AccessTokenProvider.getAccessToken(),
                "application/x-www-form-urlencoded", "type=foreground&image=" + URLEncoder.encode(BitmapUtils.toBase64(photo), "UTF-8"));
        JSONObject result = new JSONObject(reply);
        if (result.has("error_code")) {
            throw new IllegalStateException(result.optString("error_msg"));
        }
        if (result.optInt("person_num") == 0) {
            return () -> LoadingDialog.showTip(this, "请选择背景清晰的人像照片", "去换一张");
        }
        AppState.imageData = Base64.decode(result.getString("foreground"), Base64.DEFAULT);
        // shown in half the screen's width, or its height if the person is tall
        DisplayMetrics screen = getResources().getDisplayMetrics();
        int width = screen.widthPixels / 2;
        int height = width * photo.getHeight() / photo.getWidth();
        if (height > screen.heightPixels / 2) {
            height = screen.heightPixels / 2;
            width = height * photo.getWidth() / photo.getHeight();
        }
        PrefsUtils.putInt("initWeight", width);
        PrefsUtils.putInt("initHeight", height);
        return () -> {
            if (PrefsUtils.getBoolean("homeInto", false)) {
                startActivity(new Intent(this, MattingActivity.class));
            } else {
                setResult(REPLACED);
            }
            finish();
        };
    }
}
