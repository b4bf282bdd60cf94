/*
 * Shows one make button for the sky mode. A tap logs an event, sets isSky and clears isJigsaw in
 * preferences, then opens AllPhotoActivity for a result. If external storage write permission is
 * not granted, it asks for that permission first. When the permission callback reports a grant, it
 * opens the same picker, so both paths end at request code 0.
 */
package com.vr9.cv62.tvl.aiface.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.base.BaseFragment;

import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

//天空
public class SkyFragment extends BaseFragment {


    @BindView(R.id.tv_sky_make)
    public TextView tv_sky_make;


    @Override
    public int getLayoutId() {
        return R.layout.fragment_sky;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Scale touch feedback from BaseFragment, applied once the view has been bound.
        addScaleTouch(tv_sky_make);

    }

    @OnClick({R.id.tv_sky_make})
    public void onViewClicked(View view) {
        // Repeat taps inside the isFastClick window are ignored.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sky_make:

                BitmapUtils.logEvent(requireContext(), "047_.1.0.0_function16");

                // Both flags are written before the permission branch, so the stored mode is the
                // same whether the picker opens now or after the grant.
                PrefsUtils.putBoolean("isJigsaw", false);
                PrefsUtils.putBoolean("isSky", true);
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                } else {
                    startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
                }
                break;
            default:
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, skips the picker. Otherwise only
        // the first permission and its first result decide.
        if (permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
                }
            }
        }
    }
}
