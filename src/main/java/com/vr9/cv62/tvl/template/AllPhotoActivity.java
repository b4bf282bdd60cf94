/*
 * Lists the device's photos in a three-column grid so the user can pick a picture or take one with
 * the camera. It then routes the chosen path by flags saved in PrefsUtils: to a face-merge
 * request, a template screen or a head-background screen. loadMedia fills the shared items list
 * from MediaLoader, and loadFolderPhotos rebuilds it when a folder is chosen in FolderPopup;
 * PhotoAdapter reads that list. The exiting flag is shared by every step; once set, loading,
 * dialogs and further picks are ignored. A 60-second timer and a dot animation run while the
 * face-merge dialog is shown, and dismissLoading and onDestroy stop them.
 */
package com.vr9.cv62.tvl.template;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Base64;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.template.bean.PlayBean;
import com.vr9.cv62.tvl.template.util.SquareProgressBar;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;

import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.template.adapter.PhotoAdapter;
import com.vr9.cv62.tvl.feature.api.FaceMergeApi;
import com.vr9.cv62.tvl.callback.RewardCallback;
import shared.app.core.module.template.net.TokenRequester;
import shared.app.core.module.template.net.UnlockRecorder;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.utils.AdHelper;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.photoutil.FolderPopup;
import shared.app.core.module.util.media.MediaLoadCallback;
import com.vr9.cv62.tvl.utils.photoutil.MediaLoader;
import shared.app.core.module.util.media.PhotoItem;
import com.blankj.utilcode.util.ImageUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.SizeUtils;

public class AllPhotoActivity extends BaseActivity {

    @BindView(R.id.cl_top)
    public ImageView cl_top;
    @BindView(R.id.iv_all_cancel)
    public ImageView iv_all_cancel;
    @BindView(R.id.tv_get_title)
    public TextView tv_get_title;

    @BindView(R.id.cl_screen)
    public ConstraintLayout cl_screen;
    @BindView(R.id.tv_sky_tips)
    public TextView tv_sky_tips;
    @BindView(R.id.rc_all_photo)
    public RecyclerView rc_all_photo;
    @BindView(R.id.tv_camera)
    public ConstraintLayout tv_camera;

    @BindView(R.id.fl_banner_ad)
    public FrameLayout fl_banner_ad;
    @BindView(R.id.iv_ad_close)
    public ImageView iv_ad_close;
    @BindView(R.id.cl_photo_test)
    public ImageView cl_photo_test;
    /**
     * Scanner animation built in startScanAnimation; a new instance is created each time the
     * production dialog binds.
     */
    public Animation scanAnimation;

    /**
     * Album folders from MediaLoader. Index 0 is the one listed on first load; loadMedia appends
     * when the list already exists.
     */
    public List<MediaSelectorFolder> folders;
    public FolderPopup folderPopup;
    /**
     * Template image sent to FaceMergeApi.merge with the user's face. initView sets it from
     * changeFacePos; if it is empty, the merge worker returns without a request.
     */
    public String imageUrl = "";
    /**
     * Once true, loadMedia, showProductionDialog, dismissLoading, showChooseBackgroundTip and the
     * pick handlers return at once. It is set just before moving to the next screen and in
     * onDestroy.
     */
    public boolean exiting;
    public PhotoAdapter photoAdapter;
    /**
     * Backing list shared with PhotoAdapter, so it is changed in place and the adapter is then
     * notified rather than replaced.
     */
    public ArrayList<PhotoItem> items = new ArrayList<>();

    /**
     * Time of the last accepted click, used for the 600 ms debounce in onViewClicked.
     */
    public long lastClickTime;
    public MediaLoader mediaLoader = new MediaLoader(this);
    /**
     * When true, a camera cell with path "a0" is put first; startFaceFuse and applyCustomHeadBg
     * treat that path as a request to open the camera.
     */
    public boolean showCameraItem = false;

    /**
     * Face photo decoded in startFaceFuse; it is shown in the dialog and encoded for the merge
     * request on the worker thread.
     */
    public Bitmap faceBitmap;
    public TextView idContentText;
    /**
     * Guards the merge dialog: if it is not cancelled within 60 s, it dismisses the dialog and
     * shows a retry toast.
     */
    public CountDownTimer timeoutTimer;
    public String loadingText;

    /**
     * Set from the "mainInto" preference; decides whether a chosen template picture opens
     * TemplateActivity or returns result code 129 to the caller.
     */
    public boolean mainInto;

    @Override
    public int getLayout() {
        return R.layout.activity_all_photo2;
    }

    /**
     * Passed to PhotoAdapter.refresh after a folder is loaded.
     */
    public View anchorView;

    @Override
    public void initView(Bundle savedInstanceState) {
        // Both storage permissions are needed before media can be read; without them the screen
        // closes with a toast in the else branch.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            getSwipeBackLayout().setEnableGesture(false);
            setStatusHeight(cl_top);
            addScaleTouch(iv_all_cancel);
            exiting = false;
            // Head- and face-change flows turn on the "show_insert_2" preference for later
            // screens.
            if (PrefsUtils.getBoolean("changeHead", false) || PrefsUtils.getBoolean("changeFace", false)) {
                PrefsUtils.putBoolean("show_insert_2", true);
            }
            if (PrefsUtils.getBoolean("mainInto", false)) {
                mainInto = true;
            }
            // The hint text depends on which flow opened the picker; chooseBg takes precedence
            // over chooseTemplate.
            if (PrefsUtils.getBoolean("chooseBg", false)) {
                tv_sky_tips.setText("点击拍照或选择一张背景图");
            } else if (PrefsUtils.getBoolean("chooseTemplate", false)) {
                tv_sky_tips.setText("点击拍照或选择一张图片");
                PrefsUtils.getInt("chooseTemplateType", 0);
            }
            photoAdapter = new PhotoAdapter(this, items);
            GridLayoutManager manager = new GridLayoutManager(this, 3);
            // Position 9 spans all three columns. It matches the filler item with an empty path
            // inserted when the list reaches nine entries.
            manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    return position == 9 ? 3 : 1;
                }
            });
            rc_all_photo.setLayoutManager(manager);
            rc_all_photo.setAdapter(photoAdapter);
            loadMedia();
            // Banner slot suffix: 0 when aiFace is set or no flag matches, otherwise 1 background,
            // 2 head, 3 face, 4 or 5 by chooseTemplateType. For example, changeHead without aiFace
            // gives "banner_ai_effect_2".
            int type = 0;
            Log.e("343124141","initView: banner_ai_effect_"+PrefsUtils.getInt("changeFacePos",1));
            if (!PrefsUtils.getBoolean("aiFace", false)) {
                if (PrefsUtils.getBoolean("chooseBg", false)) {
                    type = 1;
                } else if (PrefsUtils.getBoolean("changeHead", false)) {
                    type = 2;
                } else if (PrefsUtils.getBoolean("changeFace", false)) {
                    type = 3;
                } else if (PrefsUtils.getBoolean("chooseTemplate", false)) {
                    if (PrefsUtils.getInt("chooseTemplateType", 0) == 0) {
                        type = 4;
                    } else if (PrefsUtils.getInt("chooseTemplateType", 0) == 1) {
                        type = 5;
                    }
                }
            }
            AdHelper.showBanner(this, fl_banner_ad, iv_ad_close, "banner_ai_effect_" + type);

            // Picks the template image for face merging. Positions 2 to 5 use fixed images.
            // Positions 1 and 6 first set a fixed image, then replace it with a PlayBean URL from
            // LitePal if that class has rows. Position 100 keeps the default.
            if (PrefsUtils.getBoolean("changeFace", false)) {
                facePos = PrefsUtils.getInt("changeFacePos", 1);
                imageUrl="http://assets.example/album/icon_play_1_1.jpg";
                if (facePos == 100) {

                } else {
                    if (facePos == 1) {
                        imageUrl = "http://assets.example/album/icon_play_1_1.jpg";
                        List<PlayBean> list = LitePal.where("classes = ?", "古代的你").find(PlayBean.class);
                        // An empty table leaves the default image and ends initView here; the
                        // banner and media loading have already started.
                        if (list.size() <= 0) {
                            return;
                        }
                        String img = list.get(0).getUrl();
                        imageUrl = img;
                    } else if (facePos == 2) {
                        imageUrl = "http://assets.example/album/icon_play_2_1.jpg";
                    } else if (facePos == 3) {
                        imageUrl = "http://assets.example/album/icon_play_3_1.jpg";
                    } else if (facePos == 4) {
                        imageUrl = "http://assets.example/album/icon_play_4_1.jpg";
                    } else if (facePos == 5) {
                        imageUrl = "http://assets.example/album/icon_play_5_1.jpg";
                    }else if (facePos == 6){
                        imageUrl = "http://assets.example/album/icon_play_6_1.jpg";
                        List<PlayBean> list = LitePal.where("classes = ?", "角色扮演").find(PlayBean.class);
                        if (list.size() <= 0) {
                            return;
                        }
                        // Position 6 uses the saved "cos_mPosition" as the row index into the
                        // role-play list, so that index has to be within the list's size.
                        int mPosition = PrefsUtils.getInt("cos_mPosition", 0);
                        String img = list.get(mPosition).getUrl();
                        imageUrl = img;
                    }
                }
            }
        }else {
            finish();
            BitmapUtils.showToast(this,"存储权限缺失请重启应用");
        }
    }

    /**
     * Rebuilds the grid for the folder at folderPosition, chosen in FolderPopup, and sets the
     * title to the folder's name. Folder 0 starts from file index 1 and may get the camera cell.
     * Other folders list every file from index 0. Both insert one empty full-width item so that it
     * lands at grid position 9.
     */
    public final void loadFolderPhotos(int folderPosition) {
        items.clear();
        tv_get_title.setText(folders.get(folderPosition).name);
        if(folderPosition==0){
            if (showCameraItem) {
                // Runs once, adding a single camera cell with path "a0".
                for (int i = 0; i < 1; i++) {
                    PhotoItem item = new PhotoItem();
                    item.setPath("a"+i);
                    item.setCamera(true);
                    items.add(item);
                }
            }
            // The count check comes before each add. With a camera cell, the filler goes in after
            // eight photos; without one, after nine.
            for (int j = 1; j < folders.get(folderPosition).files.size(); j++) {
                if (items.size() == 9) {
                    PhotoItem item = new PhotoItem();
                    item.setPath("");
                    item.setCamera(false);
                    items.add(item);
                }
                PhotoItem item = new PhotoItem();
                item.setPath(folders.get(folderPosition).files.get(j).path);
                item.setCamera(false);
                items.add(item);
            }
        }else{
            for (int j = 0; j < folders.get(folderPosition).files.size(); j++) {
                // With no camera cell here, the filler comes before the tenth file and so sits at
                // position 9, the full-width span.
                if (j == 9) {
                    PhotoItem item = new PhotoItem();
                    item.setPath("");
                    item.setCamera(false);
                    items.add(item);
                }
                PhotoItem item = new PhotoItem();
                item.setPath(folders.get(folderPosition).files.get(j).path);
                item.setCamera(false);
                items.add(item);
            }
        }
        photoAdapter.refresh(anchorView);
    }

    @OnClick({R.id.cl_mid, R.id.iv_all_cancel, R.id.tv_get_title, R.id.tv_camera})
    public void onViewClicked(View view) {
        // Clicks less than 600 ms after the last accepted one are dropped, so a double tap cannot
        // open the popup twice or start two camera screens.
        if (System.currentTimeMillis() - lastClickTime < 600) {
            return;
        }
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.cl_mid:
            case R.id.tv_get_title:
                showFolderPopup(view);
                break;
            case R.id.iv_all_cancel:
                finish();
                break;
            case R.id.tv_camera:
                // Without camera permission, an explanation dialog is shown first. On confirm, the
                // system request uses code 102, and onRequestPermissionsResult opens the camera
                // when it is granted.
                if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog(this, 5, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            Toast.makeText(AllPhotoActivity.this, getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(AllPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                        }
                    });
                } else {
                    openCameraScreen();
                }
                break;
        }
    }

    /**
     * Creates the popup lazily on first use and shows it. Later calls close it if it is showing,
     * so the title acts as a toggle.
     */
    public final void showFolderPopup(View anchorView) {
        if (folderPopup == null) {
            folderPopup = new FolderPopup(this, folders);
            folderPopup.setOnItemClickListener(new FolderPopup.OnItemClickListener() {
                @Override
                public void onItemClick(@NonNull View anchorView, int position) {
                    loadFolderPhotos(position);
                }
            });
        }else{
            if(folderPopup.getPopupWindow().isShowing()){
                folderPopup.dismiss();
                return;
            }
        }
        folderPopup.show(anchorView);
    }

    /**
     * Asks MediaLoader for folders and fills items from folder 0 in onLoaded. It appends to items
     * without clearing them, and adds to an existing folders list rather than replacing it.
     */
    public final void loadMedia() {
        if (exiting) return;
        mediaLoader.loadFolders(true, false, new MediaLoadCallback() {
            @Override
            public void onLoaded(List<MediaSelectorFolder> folders) {
                if (showCameraItem) {
                    for (int i = 0; i < 1; i++) {
                        PhotoItem item = new PhotoItem();
                        item.setPath("a"+i);
                        item.setCamera(true);
                        items.add(item);
                    }
                }
                if (folders != null && folders.size() > 0) {
                    if (AllPhotoActivity.this.folders == null) {
                        AllPhotoActivity.this.folders = folders;
                    } else {
                        AllPhotoActivity.this.folders.addAll(folders);
                    }
                    // Starts at index 1, as loadFolderPhotos does for folder 0. The filler check
                    // runs before the null/"jpush_uid" skip, so a skipped file can still trigger
                    // the filler.
                    for (int j = 1; j < AllPhotoActivity.this.folders.get(0).files.size(); j++) {
                        if (items.size() == 9) {
                            PhotoItem item = new PhotoItem();
                            item.setPath("");
                            item.setCamera(false);
                            items.add(item);
                        }
                        PhotoItem item = new PhotoItem();
                        item.setPath(AllPhotoActivity.this.folders.get(0).files.get(j).path);
                        item.setCamera(false);
                        if(AllPhotoActivity.this.folders.get(0).files.get(j).path==null||AllPhotoActivity.this.folders.get(0).files.get(j).path.contains("jpush_uid"))continue;
                        items.add(item);
                    }
                }
                // The adapter is notified only when something was added; an empty album leaves the
                // grid as it was.
                if (items.size() > 0) {
                    photoAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Drives the animated dots on the production dialog; dotsRunnable reschedules itself on it.
     */
    public Handler dotsHandler = new Handler();
    /**
     * Step counter for the dots; its remainder modulo 3 picks one, two or three dots.
     */
    public int dotCount;
    public boolean loadingDotsFlag;

    /**
     * Shows the face-merge progress dialog and restarts the 60-second timeout; only idText and
     * loadingText are used. When the dialog is dismissed, the dot callbacks and the scanner
     * animation are stopped.
     */
    public final void showProductionDialog(@NonNull final String idText, final String st,
                                      @NonNull final String loadingText) {
        if (exiting) return;
        this.loadingText = loadingText;
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        timeoutTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                dismissLoading();
                BitmapUtils.showToast(AllPhotoActivity.this, "数据异常，请重试");
            }
        }.start();

        mAnyLayer = AnyLayer.with(this)
                .contentView(R.layout.dialog_photo_production2)
                .cancelableOnTouchOutside(false)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.black_1b))
                .gravity(Gravity.CENTER)
                .onLayerDismissListener(new LayerManager.OnLayerDismissListener() {
                    @Override
                    public void onDismissing(AnyLayer layer) {

                    }

                    @Override
                    public void onDismissed(AnyLayer layer) {
                        if (dotsHandler != null) {
                            dotsHandler.removeCallbacks(dotsRunnable);
                        }
                        RelativeLayout scanner = layer.getView(R.id.rtl_scanner);
                        if (scanner != null) {
                            scanner.clearAnimation();
                        }
                    }
                })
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
                    RelativeLayout relativeLayout = layer.getView(R.id.rtl_scanner);
                    startScanAnimation(relativeLayout);

                    ConstraintLayout clProgress = layer.getView(R.id.cl_dialog_production);
                    ImageView ivPhoto = layer.getView(R.id.iv_photo);

                    idContentText = layer.getView(R.id.tv_id_content);
                    idContentText.setText(idText);
                    // The first dot update comes after 1.5 s; dotsRunnable then updates every 400
                    // ms.
                    dotsHandler.postDelayed(dotsRunnable, 1500);
                    SquareProgressBar progressBar = layer.getView(R.id.progress);
                    progressBar.setProgress(100);

                    ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) clProgress.getLayoutParams();
                    // The photo preview is sized only for selectYP 0, the value openCameraScreen
                    // stores; the other listed values leave the layout unchanged.
                    if (PrefsUtils.getInt("selectYP", 0) == 1) {
                    } else if (PrefsUtils.getInt("selectYP", 0) == 2) {
                    } else if (PrefsUtils.getInt("selectYP", 0) == 3) {
                    } else if (PrefsUtils.getInt("selectYP", 0) == 0) {
                        if (faceBitmap != null) {
                            // Keeps the photo's aspect ratio at a width of 203 dp, using integer
                            // division. For example, a 1000×1500 bitmap gives 203·1500/1000 = 304
                            // dp, and the frame becomes 304 + 24 = 328 dp tall.
                            int imgHeight = 203 * faceBitmap.getHeight() / faceBitmap.getWidth();
                            params.height = SizeUtils.dp2px(imgHeight + 24);
                            clProgress.setLayoutParams(params);
                            ivPhoto.setImageBitmap(faceBitmap);
                        }
                    }

                }).show();
    }

    /**
     * Cycles the loading text through one, two and three dots: dotCount 1 gives ".", 2 gives "..",
     * 3 gives "...". It stops rescheduling once idContentText is null.
     */
    public Runnable dotsRunnable = new Runnable() {
        @Override
        public void run() {
            dotCount++;
            if (idContentText != null) {
                if (dotCount % 3 == 0) {
                    loadingDotsFlag = true;
                    idContentText.setText(loadingText + "...");
                } else if (dotCount % 3 == 1) {
                    idContentText.setText(loadingText + ".");
                } else {
                    idContentText.setText(loadingText + "..");
                }

                dotsHandler.postDelayed(this, 400);
            }
        }
    };

    /**
     * Moves the scanner view from the top down by 80% of its parent's height and back, over 1.5 s
     * each way, repeating until cleared on dismiss.
     */
    public final void startScanAnimation(RelativeLayout view) {
        scanAnimation = new TranslateAnimation(
                Animation.ABSOLUTE, 0f,                  //Start X
                Animation.ABSOLUTE, 0f,                  //End X
                Animation.RELATIVE_TO_PARENT, 0f,      //Start Y
                Animation.RELATIVE_TO_PARENT, 0.8f      //End Y
        );
        scanAnimation.setRepeatMode(Animation.REVERSE);//Play top to bottom, then back up
        scanAnimation.setRepeatCount(Animation.INFINITE);
        scanAnimation.setInterpolator(new LinearInterpolator());
        scanAnimation.setDuration(1500);

        if (view != null) {
            view.startAnimation(scanAnimation);
        }
    }

    /**
     * Handles a picked photo in the face-change flow. "a0" opens the camera. Any other path is
     * decoded at the size of cl_photo_test, shown in the dialog, and sent with imageUrl to
     * FaceMergeApi on a new thread. On success the merged image goes into AppState and
     * FaceActivity opens.
     */
    public void startFaceFuse(String imgUrl2) {
        BitmapUtils.logEvent(this, "086-2.1.0-function71", "人脸融合", "次数");
        if (exiting) return;
        if (tv_camera == null) return;
        if (imgUrl2 != null && !imgUrl2.equals("")) {
            if (imgUrl2.equals("a0")) {
                requestCameraAndOpen(1);
            } else {
                if (cl_photo_test == null) return;
                // Decoding is limited to the preview view's size; a null result, as from an
                // unreadable file, ends the pick with no dialog.
                faceBitmap = ImageUtils.getBitmap(imgUrl2, cl_photo_test.getWidth(), cl_photo_test.getHeight());
                if (faceBitmap == null) return;
                Log.e("saffsaf", "startFaceFuse: " + faceBitmap.getHeight() + "/" + faceBitmap.getWidth());
                Log.e("saffsaf", "startFaceFuse: " + imageUrl);
                showProductionDialog("图像扫描中...", "人像识别中...", "人像融合中");
                new Thread(new Runnable() {
                    public void run() {
                        if (faceBitmap == null) {
                            return;
                        }
                        // Clears the previous result first, so FaceActivity cannot pick up an
                        // older merge when this one fails.
                        AppState.resultBytes = null;
                        AppState.imageBytes = BitmapUtils.bitmapToBytes(faceBitmap);
                        String facePic = BitmapConverter.toBase64(AppState.imageBytes);
                        if (imageUrl.equals("")) return;
                        String msg = FaceMergeApi.merge(imageUrl, facePic);
                        Log.e("saffsaf", "msg= " + msg);
                        // A reply with neither "success" nor "SUCCESS" counts as failure. The
                        // dialog closes, the hint to pick a clearer photo is shown, and for the
                        // two token-error messages a new token is stored under "baiduToken" for
                        // later requests.
                        if (msg == null || !(msg.contains("success") || msg.contains("SUCCESS"))) {
                            dismissLoading();
                            showChooseBackgroundTip();
                            if (msg != null && (msg.equals("Access token invalid or no longer valid") || msg.equals("Access token expired"))) {
                                String token = TokenRequester.requestToken();
                                if (token == null || TokenRequester.requestToken().equals("")) return;
                                PrefsUtils.putString("baiduToken", token);
                            }
                        } else {
                            // The timer is cancelled before parsing; a JSON error or an empty
                            // image closes the dialog and shows the tip.
                            if (timeoutTimer != null) timeoutTimer.cancel();
                            try {
                                JSONObject jsonObject = new JSONObject(msg);
                                String result = jsonObject.getString("result");
                                // The reply nests a JSON string: "result" is parsed again to reach
                                // "merge_image", which is Base64-decoded into
                                // AppState.resultBytes.
                                jsonObject = new JSONObject(result);
                                result = jsonObject.getString("merge_image");
                                if (!result.equals("")) {
                                    AppState.resultBytes = Base64.decode(result, Base64.DEFAULT);
                                    // Set before the next screen opens, so the dialog and tip
                                    // helpers do nothing once the user has moved on.
                                    exiting = true;
                                    Intent intent = new Intent(AllPhotoActivity.this, FaceActivity.class);
                                    startActivityForResult(intent, 0);
                                    finish();
                                } else {
                                    dismissLoading();
                                    showChooseBackgroundTip();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                dismissLoading();
                                showChooseBackgroundTip();
                                e.printStackTrace();
                            }

                        }
                    }
                }).start();
            }
        }
    }

    /**
     * Asks the user to choose another portrait; it is skipped once the screen is leaving.
     */
    public final void showChooseBackgroundTip() {
        if (exiting) return;
        LoadingDialog.showTip(this, "请选择背景清晰的人像照片", "去换一张");
    }


    /**
     * Set once the rewarded ad finishes, so a later pick skips the ad gate.
     */
    public boolean rewarded;


    /**
     * Stores the chosen picture as "userTemplatePicture". It then opens TemplateActivity when
     * entered from main, or returns code 129 to the caller. When the "mattingIntoVip" preference
     * is on and this is a main entry, a rewarded ad must finish first; the ad's success records
     * the unlock and clears that preference.
     */
    public void applyUserTemplate(String uPicPath) {
        if (exiting) return;
        if (tv_camera == null) return;
        if (uPicPath != null && !uPicPath.equals("")) {
            if (!rewarded && mainInto && PrefsUtils.getBoolean("mattingIntoVip", false)) {
                // The path is also saved as "zPath" before the ad dialog opens.
                PrefsUtils.putString("zPath", uPicPath);
                LoadingDialog.showRewardDialog(this, BitmapUtils.getAdSetting(), new RewardCallback() {
                    @Override
                    public void onRewardSuccessShow() {
                        if (PrefsUtils.getBoolean("026-2.0.1-function11", false))
                            BitmapUtils.logEvent(AllPhotoActivity.this, "027-2.0.1-function12", "type", PrefsUtils.getString("templateClasses", ""));
                        rewarded = true;
                        // The screen may have been closed while the ad was playing, so the guards
                        // are checked again before continuing.
                        if (exiting) return;
                        if (tv_camera == null) return;
                        PrefsUtils.putBoolean("mattingIntoVip", false);
                        UnlockRecorder.record(PrefsUtils.getString("mattingIntoName", ""), System
                                .currentTimeMillis());
                        PrefsUtils.putString("ab_name", PrefsUtils.getString("mattingIntoName", ""));
                        postEventBus(20);
                        exiting = true;
                        PrefsUtils.putString("userTemplatePicture", uPicPath);

                        if (mainInto) {
                            Intent intent = new Intent(AllPhotoActivity.this, TemplateActivity.class);
                            startActivityForResult(intent, 0);
                        } else {
                            Intent intent = new Intent();
                            setResult(129, intent);
                        }

                        finish();
                    }

                    @Override
                    public void onCancel() {
                        // Cancelling the ad closes the picker without a result.
                        finish();
                    }
                }, 887);
            } else {
                exiting = true;
                PrefsUtils.putString("userTemplatePicture", uPicPath);

                if (mainInto) {
                    Intent intent = new Intent(AllPhotoActivity.this, TemplateActivity.class);
                    startActivityForResult(intent, 0);
                } else {
                    Intent intent = new Intent();
                    setResult(129, intent);
                }

                finish();
            }


        }

    }

    /**
     * Template position from "changeFacePos"; initView maps it to imageUrl.
     */
    public int facePos = 1;

    /**
     * Head-background flow: the camera cell opens the camera; any other path is stored as
     * "customHeadBg" and HeadActivity opens. Empty or null paths are ignored.
     */
    public void applyCustomHeadBg(String uPicPath) {
        if (exiting) return;
        if (tv_camera == null) return;
        if (uPicPath == null || uPicPath.equals("")) return;
        if (uPicPath.equals("a0")) {
            requestCameraAndOpen(1);
            return;
        }
        exiting = true;
        PrefsUtils.putString("customHeadBg", uPicPath);

        Intent intent = new Intent(AllPhotoActivity.this, HeadActivity.class);
        startActivityForResult(intent, 0);
        finish();


    }

    /**
     * Code passed to the permission explanation dialog for camera picks from the grid; the system
     * request itself uses 102.
     */
    private final static int SDK_PERMISSION_REQUEST_1 = 21;

    public final void requestCameraAndOpen(int requestCode) {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            PermissionHelper.showPermissionDialog(this, SDK_PERMISSION_REQUEST_1, new PermissionCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    ActivityCompat.requestPermissions(AllPhotoActivity.this, new String[]{Manifest.permission.CAMERA}, 102);
                }

            });
        } else {
            openCameraScreen();
        }
    }

    /**
     * Any result whose first permission is CAMERA is handled, whatever the request code, and only
     * the first grant result is read.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions.length > 0 && permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                openCameraScreen();
            } else {
                BitmapUtils.showToast(this, "当前功能需要获取相机权限");
            }
        }
    }

    /**
     * Resets selectYP to 0 so the production dialog sizes its preview from the photo, then opens
     * the camera with request code 0 so its result comes back through onActivityResult.
     */
    public final void openCameraScreen() {
        PrefsUtils.putInt("selectYP", 0);
        Intent intent = new Intent(AllPhotoActivity.this, CameraTActivity.class);
        startActivityForResult(intent, 0);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Posts event code 22 through BaseActivity each time the screen pauses.
        postEventBus(22);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0) {
            // The camera's photo (CameraTActivity) goes where a photo of the grid goes.
            if (resultCode == RESULT_OK && data != null) {
                photoAdapter.pick(data.getStringExtra("path"));
            }
            // Result codes 1028 and 1030 from the next screen are passed on to this screen's
            // caller as 181 and 129; 1029 just closes the picker.
            if (resultCode == 1028) {
                setResult(181, new Intent());
                finish();
            }
            if (resultCode == 1029) {
                finish();
            }
            if (resultCode == 1030) {
                setResult(129, new Intent());
                finish();
            }

        }
    }

    /**
     * Cancels the timeout and closes the dialog on the UI thread, since the merge worker and the
     * timer both call it. It does nothing once exiting is set.
     */
    public final void dismissLoading() {
        if (exiting) return;
        if (timeoutTimer != null)
            timeoutTimer.cancel();

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mAnyLayer != null && mAnyLayer.isShow()) {
                    mAnyLayer.dismiss();
                }
            }
        });
    }

    /**
     * Stops the dot callbacks and the timer so they do not run against a destroyed screen. Setting
     * exiting makes a merge reply that comes back late return without effect.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dotsHandler != null) {
            dotsHandler.removeCallbacks(dotsRunnable);
        }
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
        }
        exiting = true;
    }

}
