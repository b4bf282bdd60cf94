/*
 * Hosts the photo tools page. Once the view is created, it registers one shared click handler on
 * seven tool icons. The handler ignores clicks that come too fast, then starts the matching tool
 * activity and gives it a new permission request object bound to this fragment. Each tool's
 * permission results are then handled by one of the request classes in this package.
 */
package app.permission;

import android.Manifest;
import android.os.Bundle;

import com.raldator.exquisitephotoframe.ui.ExquisitePhotoFrameActivity;
import com.raldator.filterretro.ui.FilterActivity;
import com.raldator.geometrycutting.ui.GeometryCuttingActivity;
import com.raldator.imagecuttingnine.ui.ImageCuttingNineActivity;
import com.raldator.jigsaweight.ui.JigsawActivity;
import com.raldator.sketch_master.AlbumActivity;
import com.raldator.time_watermarking_one.AllPhotosActivity;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

/**
 * 照片工具页
 */
public class PhotoToolsFragment extends BaseFragment {
    /**
     * 设置布局id
     *
     * @return 布局id
     */
    @Override
    public int getLayoutId() {
        return R.layout.fragment_id_photo;
    }

    /**
     * 子类可以直接加载视图和赋值
     */
    @Override
    public void finishCreateView(Bundle state) {
        setupClickListeners();
    }

    public final void setupClickListeners() {
        // 手绘
        // 格子
        // 异形
        // 相框
        // 时间
        // 拼图
        // 滤镜

        addClick(new int[]{R.id.iv_sketch, R.id.iv_grid, R.id.iv_shape,
                R.id.iv_photo_frames, R.id.iv_time_watermark, R.id.iv_multiple_images,
                R.id.iv_filters}, v -> {
            // A click that isFastClick reports as too quick returns here, before any activity
            // starts or any request object is created.
            if (isFastClick()) {
                return;
            }

            // Only the grid case assigns this variable. Every case returns, and only the seven
            // registered ids reach the handler, so each click matches exactly one case.
            String[] storagePermissions;
            switch (v.getId()) {
                case R.id.iv_filters:
                    // requireActivity and requireContext throw IllegalStateException when the
                    // fragment is not attached, so these calls depend on clicks arriving only
                    // while it is attached.
                    FilterActivity.startActivity(requireActivity(), "YOUR_APP_KEY", new FilterPermissionRequest(this));
                    return;
                case R.id.iv_grid:
                    // The grid tool gets explicit storage and camera groups so that
                    // CuttingPermissionRequest can tell which one is still missing after a denial.
                    // The other tools build no arrays here.
                    storagePermissions = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
                    String[] cameraPermissions = new String[]{Manifest.permission.CAMERA};

                    ImageCuttingNineActivity.startActivity(requireContext(), "YOUR_APP_KEY",
                            new CuttingPermissionRequest(this, storagePermissions, cameraPermissions));
                    return;
                case R.id.iv_multiple_images:
                    JigsawActivity.startActivity(requireActivity(), "YOUR_APP_KEY", new JigsawPermissionRequest(this));
                    return;
                case R.id.iv_photo_frames:
                    ExquisitePhotoFrameActivity.startActivity(requireContext(), "YOUR_APP_KEY",
                            new PhotoFramePermissionRequest(this));
                    return;
                case R.id.iv_shape:
                    GeometryCuttingActivity.startActivity(requireContext(), "YOUR_APP_KEY", new GeometryPermissionRequest(this));
                    return;
                case R.id.iv_sketch:
                    // Each tool gets a new request object bound to this fragment; a result that
                    // arrives after the fragment detaches takes its Context from the activity.
                    AlbumActivity.startActivity(requireActivity(), "YOUR_APP_KEY", new AlbumPermissionRequest(this));
                    return;
                case R.id.iv_time_watermark:
                    // The cast requires the host activity to be a BFYBaseActivity; any other host
                    // throws ClassCastException at this point.
                    AllPhotosActivity.startActivity((BFYBaseActivity) requireActivity(), "YOUR_APP_KEY",
                            new TimeWatermarkPermissionRequest(this));
                    return;
            }
        });
    }
}
