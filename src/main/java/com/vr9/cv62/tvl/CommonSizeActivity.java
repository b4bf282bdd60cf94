/*
 * Lists the sizes of the first catalogue category and starts photo capture for the chosen size,
 * either from the camera or from an album picture. A row's button opens the camera directly;
 * tapping the row opens a detail sheet offering album or camera. Both actions are gated by runtime
 * permissions requested with code 102. An album pick (request 101) is decoded and cropped on a
 * worker thread, stored in AppState, and sent to a face detection web service. Exactly one face
 * opens CropActivity; otherwise an explanatory dialog appears. The shared fields selectedItem and
 * lastClickTime carry the chosen size and a one-second tap debounce across all of these paths.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.FaceResult;

import com.vr9.cv62.tvl.adapter.SizeAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.AlbumUtils;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.JsonUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

public class CommonSizeActivity extends BaseActivity {


    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;
    /**
     * Shows certificateTypes.get(0).getItems(); every position from its callbacks indexes that
     * list.
     */
    public SizeAdapter adapter;
    public List<CertificateType> certificateTypes;
    /**
     * The size that openCamera and detectFace send onward; it must be set before either runs.
     */
    public CertificateType.ItemsBean selectedItem;
    /**
     * Created by showLoading on each album pick and null before the first one; it is dismissed
     * through runOnUiThread because detectFace runs on a worker thread.
     */
    public AnyLayer loadingDialog = null;
    /**
     * Shared by the row button, the row tap and both sheet buttons, so any tap within 1000 ms of
     * the last accepted one is ignored. For example, an accepted tap at 5000 ms makes a tap at
     * 5600 ms (600 < 1000) return early, while a tap at 6100 ms is accepted.
     */
    public long lastClickTime = 0;

    @Override
    public int getLayout() {
        return R.layout.activity_common_size;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapter();
    }

    public final void initAdapter() {
        // 从本地获取json
        if (PrefsUtils.getString("jsonData", "").equals("")) {
            String jsonString = readJsonFromAssets();
            certificateTypes = new Gson().fromJson(jsonString, new TypeToken<List<CertificateType>>() {
            }.getType());
            PrefsUtils.putString("jsonData", new Gson().toJson(certificateTypes));
        } else {
            certificateTypes = new Gson().fromJson(PrefsUtils.getString("jsonData", ""), new TypeToken<List<CertificateType>>() {
            }.getType());
        }
        //初始化常用规格SIZE_ADAPTER
        adapter = new SizeAdapter(this, certificateTypes.get(0).getItems(), new ItemClickListener() {
            @Override
            public void onButtonClick(int position) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Stored before the permission check so that a later grant, handled in
                // onRequestPermissionsResult, opens the camera for this row.
                selectedItem = certificateTypes.get(0).getItems().get(position);
                if (ContextCompat.checkSelfPermission(CommonSizeActivity.this,
                        Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    // Code 102 is shared with the storage request; the callback tells them apart
                    // by the permission name.
                    ActivityCompat.requestPermissions(CommonSizeActivity.this,
                            new String[]{Manifest.permission.CAMERA}, 102);
                } else {
                    openCamera();
                }
            }

            @Override
            public void onItemClick(int position) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Also used by the sheet's buttons and by detectFace once an album picture comes
                // back.
                selectedItem=certificateTypes.get(0).getItems().get(position);
                if (selectedItem != null) {
                    showSizeDialog(selectedItem);
                }
            }
        }, 1);
        LinearLayoutManager linearLayout = new LinearLayoutManager(this);
        linearLayout.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(linearLayout);
        rc_common_size.setAdapter(adapter);
    }

    // 读取Assets目录下的JSON数据
    public final String readJsonFromAssets() {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = getAssets().open("certificate.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_size_close:
                finish();
                break;

        }
    }

    /**
     * 打开相机
     */
    public final void openCamera() {
        BitmapUtils.logEvent(this, "common_size_use");
        BitmapUtils.logEvent(this, "directory_into_camera");
        Intent intent = new Intent(CommonSizeActivity.this, CameraActivity.class);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }

    // 展示规格详情
    public final void showSizeDialog(CertificateType.ItemsBean itemsBean) {
        AnyLayer anyLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                });
        anyLayer.onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        //填充数据
                        RelativeLayout rl_size_warn = (RelativeLayout) anyLayer.getView(R.id.rl_size_warn);
                        View view_size_line = (View) anyLayer.getView(R.id.view_size_line);
                        // The size warning is shown on the first sheet opened while
                        // AppState.sizeWarnShown is false; after that, the divider line
                        // replaces it.
                        if (!AppState.sizeWarnShown) {
                            rl_size_warn.setVisibility(View.VISIBLE);
                            view_size_line.setVisibility(View.GONE);
                            AppState.sizeWarnShown=true;
                        } else {
                            rl_size_warn.setVisibility(View.GONE);
                            view_size_line.setVisibility(View.VISIBLE);
                        }
                        TextView tv_size_dialog_title = (TextView) anyLayer.getView(R.id.tv_size_dialog_title);
                        TextView tv_print_size = (TextView) anyLayer.getView(R.id.tv_print_size);
                        TextView tv_pixed_size = (TextView) anyLayer.getView(R.id.tv_pixed_size);
                        TextView tv_file_size = (TextView) anyLayer.getView(R.id.tv_file_size);
                        TextView tv_size_background = (TextView) anyLayer.getView(R.id.tv_size_background);
                        tv_size_dialog_title.setText(itemsBean.getItemTitle());
                        // Builds labels such as "25x35mm" from printWidth 25 and printHeight 35;
                        // the pixel line follows the same pattern with "px".
                        tv_print_size.setText(itemsBean.getPrintWidth() + "x" + itemsBean.getPrintHeight() + "mm");
                        tv_pixed_size.setText(itemsBean.getPixelWidth() + "x" + itemsBean.getPixelHeight() + "px");
                        tv_file_size.setText(itemsBean.getFileSize());
                        tv_size_background.setText(itemsBean.getBackground());
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        if (ContextCompat.checkSelfPermission(CommonSizeActivity.this,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CommonSizeActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        } else {
                            // 101 is the request code onActivityResult treats as an album pick.
                            AlbumUtils.openAlbum(CommonSizeActivity.this, 101);
                        }
                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View v) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        if (ContextCompat.checkSelfPermission(CommonSizeActivity.this,
                                android.Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CommonSizeActivity.this,
                                    new String[]{Manifest.permission.CAMERA}, 102);
                        } else {
                            openCamera();
                        }
                    }
                })
                .show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null intent means no picture was chosen, so no loading overlay is shown and the method
        // returns early.
        if (requestCode == 101) {
            if (data == null) {
                return;
            }
            showLoading();
            Uri selectedImageUri = data.getData();
            // 获取手机屏幕尺寸
            DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
            int screenWidth = displayMetrics.widthPixels;
            int screenHeight = displayMetrics.heightPixels;

            // Half the screen's pixel size, e.g. (540, 1170) on a 1080x2340 display, is passed to
            // BitmapCropper.crop as its start point.
            int startX = screenWidth / 2;
            int startY = screenHeight / 2;
            // Decoding, cropping and the network call happen off the UI thread; detectFace posts
            // its dialog work back to the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Bitmap sourceBitmap = BitmapUtils.decodeUri(CommonSizeActivity.this, selectedImageUri);
                    Bitmap croppedAngleBitmap = BitmapCropper.crop(sourceBitmap, startX, startY);
                    // The cropped picture is kept as bytes in the shared AppState.
                    AppState.croppedBitmap = BitmapUtils.bitmapToBytes(croppedAngleBitmap);

                    Bitmap sourceBitmap2 = BitmapUtils.decodeUri(CommonSizeActivity.this, selectedImageUri);
                    Bitmap croppedAngleBitmap2 = BitmapCropper.crop(sourceBitmap2, startX, startY);
                    // A second decode and crop feeds the Base64 upload; detectFace itself opens
                    // CropActivity or the no-face dialog, so its returned string only carries the
                    // raw response.
                    String result = detectFace(BitmapConverter.toBase64(BitmapUtils.bitmapToBytes(croppedAngleBitmap2)));
                }
            }).start();
        }
        // Codes 1001, 1003, 1004 and 1005 from a child screen are passed on unchanged, since the
        // nested conditional yields the received code for each of them, and this screen then
        // finishes.
        if (resultCode == 1001 || resultCode == 1003 || resultCode == 1004 || resultCode == 1005) {
            setResult(resultCode == 1001 ? resultCode : resultCode == 1003 ? resultCode :
                    resultCode == 1004 ? resultCode : resultCode == 1005 ? resultCode : 0);
            finish();
        }
    }

    /**
     * Runs on the worker thread started in onActivityResult. It posts a JSON body holding the
     * Base64 image, the requested face fields and the image type, authorized by the provider's
     * access token, then parses the reply into FaceResult. A null reply or any exception only
     * dismisses the loading overlay; an exception also makes the method return null, otherwise the
     * raw reply is returned.
     */
    public final String detectFace(String base64Data) {
        try {
            // 请求url
            String url = "https://aip.baidubce.com/rest/2.0/face/v3/detect";
            Map<String, Object> map = new HashMap<>();
            map.put("image", base64Data);
            map.put("face_field", "faceshape,facetype");
            map.put("image_type", "BASE64");
            String param = JsonUtils.toJson(map);
            String accessToken = AccessTokenProvider.getAccessToken();
            String result = HttpHelper.post(url, accessToken, "application/json", param);
            System.out.println(result);
            if (result != null) {
                Gson gson = new Gson();
                FaceResult faceResult = gson.fromJson(result, FaceResult.class);
                // A nonzero error_code shows the no-face dialog with code 0 (the layout's default
                // text); with error_code 0, exactly one face proceeds, and any other count, 0 or 2
                // alike, shows the dialog with code 1.
                if (faceResult.getError_code() == 0) {
                    if (faceResult.getResult().getFace_num() == 1) {
                        BitmapUtils.logEvent(this, "common_size_use");
                        dismissLoading();
                        Intent intent = new Intent(CommonSizeActivity.this, CropActivity.class);
                        intent.putExtra("title", selectedItem.getItemTitle());
                        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
                        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
                        intent.putExtra("printWidth", selectedItem.getPrintWidth());
                        intent.putExtra("printHeight", selectedItem.getPrintHeight());
                        intent.putExtra("background", selectedItem.getBackground());
                        intent.putExtra("printStandard", selectedItem.getPrintStandard());
                        startActivityForResult(intent, 0);
                    } else {
                        // Dialogs must be built on the UI thread, so the overlay is closed and the
                        // dialog shown inside runOnUiThread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingDialog != null && loadingDialog.isShow()) {
                                    loadingDialog.dismiss();
                                }
                                showNoFaceDialog(1);
                            }
                        });
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingDialog != null && loadingDialog.isShow()) {
                                loadingDialog.dismiss();
                            }
                            showNoFaceDialog(0);
                        }
                    });
                }
            } else {
                dismissLoading();
            }
            return result;
        } catch (Exception e) {
            dismissLoading();
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Can be called from any thread; it does nothing if the overlay was never created or is
     * already closed.
     */
    public final void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null && loadingDialog.isShow()) {
                    loadingDialog.dismiss();
                }
            }
        });
    }

    // 图片检测无人脸的提示
    public final void showNoFaceDialog(int error_code) {
        AnyLayer anyLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createAlphaInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createAlphaOutAnim(target);
                    }
                });
        anyLayer.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                //填充数据
                TextView tv_update_tip = (TextView) anyLayer.getView(R.id.tv_update_tip);
                if (error_code == 1) {
                    tv_update_tip.setText(getResources().getString(R.string.more_face));
                }
            }
        })
                .onClickToDismiss(R.id.iv_data_error_close, R.id.btn_get_pro)
                .show();
    }

    // 展示加载中
    public final void showLoading() {
        loadingDialog = AnyLayer.with(this)
                .contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View target) {
                        return AnimHelper.createBottomInAnim(target);
                    }

                    @Override
                    public Animator outAnim(View target) {
                        return AnimHelper.createBottomOutAnim(target);
                    }
                });
        loadingDialog.bindData(new LayerManager.IDataBinder() {
            @Override
            public void bind(AnyLayer anyLayer) {
                LinearLayout ll_dialog_production = (LinearLayout) anyLayer.getView(R.id.ll_dialog_production);
                Animation rotateAnim = AnimationUtils.loadAnimation(CommonSizeActivity.this, R.anim.rotate);
                LinearInterpolator interpolator = new LinearInterpolator();
                rotateAnim.setInterpolator(interpolator);
                ll_dialog_production.startAnimation(rotateAnim);
            }
        }).show();
    }

    /**
     * Both requests use code 102, so the branch is chosen by permissions[0]. A grant resumes the
     * action the user asked for: the album for storage, or openCamera for the camera using the
     * selectedItem stored earlier. A denial shows a toast. An empty permissions array does
     * nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0) {
            if (permissions[0].equals(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AlbumUtils.openAlbum(this, 101);
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openCamera();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
