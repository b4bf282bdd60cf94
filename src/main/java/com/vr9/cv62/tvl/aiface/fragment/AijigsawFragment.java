/*
 * Shows one make button for the jigsaw mode. A tap logs an event, marks the mode in preferences
 * and opens AllPhotoActivity for a result. If external storage write permission is missing, it
 * asks for that permission first. The click path and the permission callback both end at the same
 * step, opening the picker with request code 0, either directly or once the grant arrives.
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

//拼图
public class AijigsawFragment extends BaseFragment {

    @BindView(R.id.tv_jiu_make)
    public TextView tv_jiu_make;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_aijigsaw;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // Gives the make button the scale touch feedback from BaseFragment; this runs after
        // binding, so tv_jiu_make is already set.
        addScaleTouch(tv_jiu_make);
    }


    @OnClick({R.id.tv_jiu_make})
    public void onViewClicked(View view) {
        // Drops taps that isFastClick reports as too quick, so one burst of taps cannot open the
        // picker twice.
        if (isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_jiu_make:

                BitmapUtils.logEvent(requireContext(), "041_.1.0.0_function10");

                // Stored before the permission branch, so the flag is set whether the picker opens
                // now or only after the grant.
                PrefsUtils.putBoolean("isJigsaw", true);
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
        // Only the first requested permission and its first result are checked, and the request
        // code is not, so any grant of write storage arriving here opens the picker.
        if (permissions.length != 0) {
            if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startActivityForResult(new Intent(requireContext(), AllPhotoActivity.class), 0);
                }
            }
        }
    }

}
