/*
 * Lets the user pick a certificate category and a photo size, then starts either a camera flow or
 * an album pick whose image must show exactly one face before cropping. Category data is parsed
 * from a bundled JSON asset, cached as a string in preferences, and shown in two lists: choosing a
 * category swaps the size list, and choosing a size sets selectedItem. The dimensions, background
 * and print standard of selectedItem travel as extras to the next screen. Album images are
 * decoded, cropped and Base64-encoded on a worker thread, then posted to a remote face-detection
 * service, and only a single-face reply opens the crop screen. A loading overlay covers that wait,
 * and selected result codes from later screens are passed back up by finishing this one.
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
import androidx.recyclerview.widget.GridLayoutManager;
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
import com.vr9.cv62.tvl.adapter.CertificateTypeAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.JsonUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.AlbumUtils;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;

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

public class CertificateTypeActivity  extends BaseActivity {

    /**
     * Loading overlay shown while an album image is checked; it is replaced on each showLoading
     * call and dismissed from several places, each of which first checks for null and isShow so a
     * second dismiss does nothing.
     */
    AnyLayer loadingLayer = null;

    @BindView(R.id.rc_type_certificate)
    RecyclerView rc_type_certificate;

    @BindView(R.id.rc_common_size)
    RecyclerView rc_common_size;

    private CertificateTypeAdapter typeAdapter;
    private SizeAdapter sizeAdapter;



    /**
     * Size row last tapped in the size list; openCameraActivity and the crop launch in detectFace
     * read its fields, so it must be set before either runs.
     */
    private CertificateType.ItemsBean selectedItem;

    private List<CertificateType> certificateTypes;

    /**
     * Size rows of the category currently shown; replaced when a category button is pressed so
     * that positions reported by the size adapter index the same list that is displayed.
     */
    private List<CertificateType.ItemsBean> items;

    /**
     * Time of the last accepted tap, shared by every click handler here, so a tap on any control
     * within 1000 ms of an accepted one is dropped; e.g. an accepted tap at 5000 ms blocks another
     * at 5600 ms but not one at 6100 ms.
     */
    private long lastClickTime = 0;
    /**
     * Certificate type of the chosen category, starting at 1; values 1 to 5 each pick an analytics
     * event name when a flow starts, and any other value logs none of them.
     */
    private int usageType = 1;

    /**
     * Runs on the worker thread started in onActivityResult and blocks on the network call. Sends
     * the Base64 image as a JSON body asking for face shape and type fields, then branches on the
     * parsed reply: a nonzero error code shows the error dialog with 0, a face count other than
     * one shows it with 1, and exactly one face logs the usage event and opens the crop screen for
     * the selected size. Returns the raw reply, or null when any step throws.
     */
    private String detectFace(String imageBase64) {
        try {
            Map<String, String> map = new HashMap<>();
            map.put("image", imageBase64);
            map.put("face_field", "faceshape,facetype");
            map.put("image_type", "BASE64");
            String params = JsonUtils.toJson(map);
            String json = HttpHelper.post("https://aip.baidubce.com/rest/2.0/face/v3/detect", AccessTokenProvider.getAccessToken(), "application/json", params);
            System.out.println(json);
            // A null reply gives nothing to parse, so only the overlay is dismissed and no dialog
            // appears.
            if (json != null) {
                Gson gson=new Gson();
                FaceResult faceResult = gson.fromJson(json, FaceResult.class);
                if (faceResult.getError_code() == 0) {
                    if (faceResult.getResult().getFace_num() != 1) {
                        // Dialog work is posted to the main thread because this method runs on the
                        // worker thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (loadingLayer != null && loadingLayer.isShow()) {
                                    loadingLayer.dismiss();
                                }
                                showNoFaceDialog(1);
                            }
                        });
                    }else {
                        if (usageType==1){
                            BitmapUtils.logEvent(this,"common_size_use");
                        }else if (usageType==2){
                            BitmapUtils.logEvent(this,"common_certificate_use");
                        }else if (usageType==3){
                            BitmapUtils.logEvent(this,"language_exam_use");
                        }else if (usageType==4){
                            BitmapUtils.logEvent(this,"professional_qualification_use");
                        }else if (usageType==5){
                            BitmapUtils.logEvent(this,"tourist_visa_use");
                        }
                        // The crop screen gets the same seven extras that openCameraActivity
                        // sends, so both flows hand the next screen identical size data.
                        hideLoading();
                        Intent intent = new Intent(CertificateTypeActivity.this, CropActivity.class);
                        intent.putExtra("title", selectedItem.getItemTitle());
                        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
                        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
                        intent.putExtra("printWidth", selectedItem.getPrintWidth());
                        intent.putExtra("printHeight", selectedItem.getPrintHeight());
                        intent.putExtra("background",selectedItem.getBackground());
                        intent.putExtra("printStandard",selectedItem.getPrintStandard());
                        startActivityForResult(intent, 0);
                    }
                }else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (loadingLayer != null && loadingLayer.isShow()) {
                                loadingLayer.dismiss();
                            }
                            showNoFaceDialog(0);
                        }
                    });

                }
            } else {
                hideLoading();
            }
            return json;
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Posts the dismiss so it can be called from the worker thread as well as from the main
     * thread.
     */
    private void hideLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingLayer != null && loadingLayer.isShow()) {
                    loadingLayer.dismiss();
                }
            }
        });
    }

    /**
     * Modal dialog that back and outside taps cannot close; only its close and action buttons
     * dismiss it. faceNumber 1 swaps the tip text for the multiple-face message, and any other
     * value keeps the layout's default text.
     */
    private void showNoFaceDialog(int faceNumber) {
        AnyLayer.with(this).contentView(R.layout.dialog_detect_no_face)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createAlphaInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createAlphaOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    TextView tv_update_tip = layer.getView(R.id.tv_update_tip);
                    if (faceNumber == 1) {
                        tv_update_tip.setText(getResources().getString(R.string.more_face));
                    }
                })
                .onClickToDismiss(R.id.iv_data_error_close, R.id.btn_get_pro)
                .show();

    }

    /**
     * Bottom sheet describing one size: title, print size in millimetres, pixel size, file size
     * and background, e.g. print 25 and 35 with pixels 295 and 413 render as "25x35mm" and
     * "295x413px". Its two buttons start the album or camera flow behind the shared tap debounce.
     */
    private void showSizeDialog(CertificateType.ItemsBean selectedItem) {
        AnyLayer.with(this).contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(this, R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(AnyLayer anyLayer) {
                        RelativeLayout rl_size_warn = anyLayer.getView(R.id.rl_size_warn);
                        View view_size_line = anyLayer.getView(R.id.view_size_line);
                        // The warning row is shown only the first time the dialog opens
                        if (!AppState.sizeWarnShown) {
                            rl_size_warn.setVisibility(View.VISIBLE);
                            view_size_line.setVisibility(View.GONE);
                            // The flag is a static field on AppState, so it is shared by every
                            // instance of this activity within the process.
                            AppState.sizeWarnShown = true;
                        } else {
                            rl_size_warn.setVisibility(View.GONE);
                            view_size_line.setVisibility(View.VISIBLE);
                        }
                        TextView tv_size_dialog_title = anyLayer.getView(R.id.tv_size_dialog_title);
                        TextView tv_print_size = anyLayer.getView(R.id.tv_print_size);
                        TextView tv_pixed_size = anyLayer.getView(R.id.tv_pixed_size);
                        TextView tv_file_size = anyLayer.getView(R.id.tv_file_size);
                        TextView tv_size_background = anyLayer.getView(R.id.tv_size_background);
                        tv_size_dialog_title.setText(selectedItem.getItemTitle());
                        tv_print_size.setText(selectedItem.getPrintWidth() + "x" + selectedItem.getPrintHeight() + "mm");
                        tv_pixed_size.setText(selectedItem.getPixelWidth() + "x" + selectedItem.getPixelHeight() + "px");
                        tv_file_size.setText(selectedItem.getFileSize());
                        tv_size_background.setText(selectedItem.getBackground());
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // Without storage access the permission is requested and
                        // onRequestPermissionsResult opens the album once granted; album results
                        // return under request code 101.
                        if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                        } else {
                            AlbumUtils.openAlbum(CertificateTypeActivity.this, 101);
                        }
                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(AnyLayer anyLayer, View view) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // Both permission requests use code 102; the result handler tells them
                        // apart by permission name instead.
                        if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                        } else {
                            openCameraActivity();
                        }
                    }
                })
                .show();

    }


    @Override
    public int getLayout() {
        return R.layout.activity_certificate_type;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initData();
    }

    /**
     * The close button ends this screen without setting a result.
     */
    @OnClick(R.id.iv_size_close)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_size_close:
                finish();
                break;
        }
    }

    /**
     * Builds both lists. Once preferences hold "jsonData" the asset is not read again, so the
     * content of certificate.json reaches the list only while that key is empty.
     */
    public void initData() {
        // The certificate list is read from assets once and cached in preferences
        if (PrefsUtils.getString("jsonData","").equals("")){
            certificateTypes = new Gson().fromJson(readCertificateJson(), new TypeToken<List<CertificateType>>() {
            }.getType());
            PrefsUtils.putString("jsonData",new Gson().toJson(certificateTypes));
        }else {
            certificateTypes = new Gson().fromJson(PrefsUtils.getString("jsonData",""), new TypeToken<List<CertificateType>>() {
            }.getType());
        }
        // The first category's sizes are shown at start; usageType keeps its initial value 1 until
        // a category button is pressed.
        items = certificateTypes.get(0).getItems();
        sizeAdapter = new SizeAdapter(this, items, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Tapping a size row goes straight to the camera, asking for camera permission
                // first; the permission callback opens the camera once granted.
                selectedItem = items.get(position);
                if (ContextCompat.checkSelfPermission(CertificateTypeActivity.this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    ActivityCompat.requestPermissions(CertificateTypeActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                } else {
                    openCameraActivity();
                }

            }

            @Override
            public void onButtonClick(int position) {
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // The row's button opens the size sheet instead, from which the album or the
                // camera can be chosen.
                selectedItem = items.get(position);

                if (selectedItem != null) {
                    showSizeDialog(selectedItem);
                }

            }
        }, 2);

        typeAdapter = new CertificateTypeAdapter(this, certificateTypes, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {

            }

            @Override
            public void onButtonClick(int position) {
                // Category switch updates usageType and items together, so later taps log the new
                // category's event and index the new list; the size list then scrolls back to its
                // top.
                usageType = certificateTypes.get(position).getCertificateType();
                items = certificateTypes.get(position).getItems();
                if (sizeAdapter != null) {
                    sizeAdapter.setData(certificateTypes.get(position).getItems());
                    rc_common_size.smoothScrollToPosition(0);
                }
            }
        });


        // Category buttons are laid out five per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 5);
        rc_type_certificate.setLayoutManager(gridLayoutManager);
        rc_type_certificate.setAdapter(typeAdapter);


        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        rc_common_size.setLayoutManager(layoutManager);
        rc_common_size.setAdapter(sizeAdapter);


    }

    /**
     * Lines are joined without separators, which JSON parsing tolerates; if opening or reading
     * fails, whatever was read so far is returned, possibly an empty string.
     */
    private String readCertificateJson() {
        StringBuilder sb = new StringBuilder();
        try (InputStream inputStream = getAssets().open("certificate.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String content;
            while ((content = bufferedReader.readLine()) != null) {
                sb.append(content);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return sb.toString();
    }

    private void showLoading() {
        // Creates a new overlay on each call and keeps it in loadingLayer for later dismissal; it
        // ignores back and outside taps, so only code closes it.
        loadingLayer = AnyLayer.with(this).contentView(R.layout.dialog_id_production)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_cc))
                .gravity(Gravity.CENTER)
                .contentAnim(new LayerManager.IAnim() {
                    @Override
                    public Animator inAnim(View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @Override
                    public Animator outAnim(View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .bindData(layer -> {
                    LinearLayout ll_dialog_production = layer.getView(R.id.ll_dialog_production);
                    Animation animation = AnimationUtils.loadAnimation(this, R.anim.rotate);
                    // A linear interpolator keeps the rotation at constant speed instead of easing
                    // at each turn.
                    LinearInterpolator linearInterpolator = new LinearInterpolator();
                    animation.setInterpolator(linearInterpolator);
                    ll_dialog_production.startAnimation(animation);
                });
        loadingLayer.show();
    }

    /**
     * Requires selectedItem to be set. Logs the category event for usageType 1 to 5 plus a
     * camera-entry event, then starts the camera screen with request code 0, passing the size's
     * title, pixel and print dimensions, background and print standard.
     */
    private void openCameraActivity() {
        if (usageType==1){
            BitmapUtils.logEvent(this,"common_size_use");
        }else if (usageType==2){
            BitmapUtils.logEvent(this,"common_certificate_use");
        }else if (usageType==3){
            BitmapUtils.logEvent(this,"language_exam_use");
        }else if (usageType==4){
            BitmapUtils.logEvent(this,"professional_qualification_use");
        }else if (usageType==5){
            BitmapUtils.logEvent(this,"tourist_visa_use");
        }
        BitmapUtils.logEvent(this,"directory_into_camera");
        Intent intent = new Intent(this, CameraActivity.class);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background",selectedItem.getBackground());
        intent.putExtra("printStandard",selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 101 is the album pick; when it returns no data nothing further happens and
        // no overlay is shown.
        if (requestCode==101){
            if (data==null){
                return;
            }
            showLoading();
            Uri uri = data.getData();
            // Crop target is half the screen in each dimension, e.g. a 1080 by 2340 screen gives
            // 540 by 1170.
            DisplayMetrics display = getResources().getDisplayMetrics();
            int visionWidth = display.widthPixels/2;
            int visionHeight = display.heightPixels/2;
            // Decoding, cropping and the network call run off the main thread; detectFace posts
            // its own UI changes back.
            new Thread(() -> {

                Bitmap bitmap = BitmapUtils.decodeUri(this, uri);
                Bitmap cropped = BitmapCropper.crop(bitmap, visionWidth, visionHeight);
                String imageBase64 = BitmapUtils.toBase64(cropped);
                // This encoding is kept in AppState for later screens; the image is then decoded
                // and cropped again and encoded through BitmapConverter for the face-detection
                // request.
                AppState.photoBase64 = imageBase64;

                Bitmap bitmap1 = BitmapUtils.decodeUri(CertificateTypeActivity.this, uri);
                Bitmap cropped1 = BitmapCropper.crop(bitmap1, visionWidth, visionHeight);
                String imageData = BitmapConverter.toBase64(BitmapUtils.bitmapToBytes(cropped1));
                detectFace(imageData);
            }).start();
        }

        // These result codes from later screens are handed to this activity's caller and close it,
        // whatever the request code; any other code leaves this screen open.
        if (resultCode==1001||resultCode==1003||resultCode==1004||resultCode==1005){
            setResult(resultCode);
            finish();
            return;
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length>0){
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    AlbumUtils.openAlbum(CertificateTypeActivity.this,101);
                }else {
                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }else if (permissions[0].equals(Manifest.permission.CAMERA)){
                if (grantResults[0]== PackageManager.PERMISSION_GRANTED){
                    openCameraActivity();
                }else {
                    Toast.makeText(CertificateTypeActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
