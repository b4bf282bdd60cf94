package com.vr9.cv62.tvl;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.vr9.cv62.tvl.aiface.fragment.CutFragment;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.fragment.AiFragment;
import com.vr9.cv62.tvl.fragment.GeneralFragment;
import com.vr9.cv62.tvl.fragment.HistoryFragment;
import com.vr9.cv62.tvl.template.AgeCameraActivity;
import com.vr9.cv62.tvl.template.AllPhotoActivity;
import com.vr9.cv62.tvl.template.TemplateDetailActivity;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapCropper;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PermissionRequester;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import app.permission.PhotoToolsFragment;

/**
 * The launcher: the intro on the first run, then the app's tabs over a bottom bar.
 */
public class MainActivity extends BaseActivity {
    /**
     * The fragment of each button of the bottom bar.
     */
    public final SparseArray<Fragment> tabs = new SparseArray<>();
    /**
     * The Home tab (the first).
     */
    public final CutFragment home = new CutFragment();
    /**
     * The page that the Home tab's carousel shows: 0 cut-out, 1 sky, 2 nine-grid, 3 ID photo.
     */
    public int bannerPage;

    @Override
    public int getLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // The intro shows until its start button records isFirst.
        if (!"1".equals(PrefsUtils.getString("isFirst", ""))) {
            startActivity(new Intent(this, FirstActivity.class));
            finish();
            return;
        }
        // the tab pages that the system restored give way to this instance's pages
        if (savedInstanceState != null) {
            FragmentTransaction restored = getSupportFragmentManager().beginTransaction();
            for (Fragment fragment : getSupportFragmentManager().getFragments()) {
                if (fragment.getId() == R.id.fl_container) {
                    restored.remove(fragment);
                }
            }
            restored.commitNow();
        }
        tabs.put(R.id.rb_home, home);
        tabs.put(R.id.rb_ai, new AiFragment());
        tabs.put(R.id.rb_tools, new PhotoToolsFragment());
        tabs.put(R.id.rb_general, new GeneralFragment());
        tabs.put(R.id.rb_history, new HistoryFragment());
        RadioGroup rg_tab = findViewById(R.id.rg_tab);
        rg_tab.setOnCheckedChangeListener((group, checkedId) -> showTab(checkedId));
        rg_tab.check(R.id.rb_home);
    }

    /**
     * The answers to the permissions that the tabs' tools ask for.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester.onRequestPermissionsResult(requestCode, grantResults);
        // the Home tab asks for the camera (102, 103) and the album (102) through this activity
        if (requestCode == 102 || requestCode == 103) {
            home.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    public void onBannerPageSelected(int position) {
        bannerPage = position;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // back from the camera of a promo card (the Home tab starts it from here): cards work again
        if (requestCode == 0) {
            home.isNavigating = false;
        }
        // the size sheet's album photo, cut to half the screen as the camera's photos are, to the crop
        if (requestCode == 102 && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            DisplayMetrics dm = getResources().getDisplayMetrics();
            new Thread(() -> {
                AppState.photoBase64 = BitmapUtils.toBase64(BitmapCropper.crop(BitmapUtils.decodeUri(this, uri),
                        dm.widthPixels / 2, dm.heightPixels / 2));
                runOnUiThread(home::startCropForSelectedItem);
            }).start();
        }
        // an ID photo done (saved, kept as a draft, or given up) on the download screen: the panel goes
        switch (resultCode) {
            case 1001:
            case 1003:
            case 1004:
            case 1005:
                home.resetPhotoPanel();
                break;
            default:
                break;
        }
    }

    /**
     * The VIP icon goes once VIP is bought (on whichever screen).
     */
    @Override
    public void onResume() {
        super.onResume();
        home.hideVipIcon();
    }

    /**
     * Opens the AI effect that a tile or the banner of the AI tab names, after setting the prefs
     * that its screens read. (mainTag and subTag: the tags the AI tab sends with every effect; the
     * templates open the main tag's class, the other effects do not use them.)
     */
    public void openAiEffect(String name, String mainTag, String subTag) {
        switch (name) {
            case "一起变老":
            case "回到小时候":
                PrefsUtils.putBoolean("isAgeChange", true);
                PrefsUtils.putBoolean("isMFFace", false);
                PrefsUtils.putBoolean("intoAgeIsOld", name.equals("一起变老"));
                startActivity(new Intent(this, AgeCameraActivity.class));
                break;
            case "漫画脸":
                PrefsUtils.putBoolean("isAgeChange", false);
                PrefsUtils.putBoolean("isMFFace", true);
                startActivity(new Intent(this, AgeCameraActivity.class));
                break;
            case "古代的你":
            case "Cosplay":
                // the face merge: the picker merges the picked face into the class's first template
                PrefsUtils.putBoolean("chooseBg", false);
                PrefsUtils.putBoolean("aiFace", false);
                PrefsUtils.putBoolean("changeFace", true);
                PrefsUtils.putBoolean("changeHead", false);
                PrefsUtils.putBoolean("chooseTemplate", false);
                PrefsUtils.putInt("changeFacePos", name.equals("古代的你") ? 1 : 6);
                PermissionRequester.request(this, "apply_album_rights", 1090, "选择照片需要存储权限，请允许。",
                        new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        granted -> {
                            if (granted) {
                                startActivity(new Intent(this, AllPhotoActivity.class));
                            }
                        });
                break;
            case "老照片修复":
                // the photo screen hands the photo to the old-photo repair
                PrefsUtils.putBoolean("isAgeChange", false);
                PrefsUtils.putBoolean("isMFFace", false);
                startActivity(new Intent(this, AgeCameraActivity.class));
                break;
            case "精美模板":
                // the template gallery of the tab's main tag (from the tab's banner)
                TemplateDetailActivity.start2(this, mainTag, 0);
                break;
            // 轻颜发廊 (hair): no screen of the app makes it.
            default:
                break;
        }
    }

    private void showTab(int id) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.size(); i++) {
            Fragment fragment = tabs.valueAt(i);
            if (tabs.keyAt(i) == id) {
                if (!fragment.isAdded()) {
                    transaction.add(R.id.fl_container, fragment);
                }
                transaction.show(fragment);
            } else if (fragment.isAdded()) {
                transaction.hide(fragment);
            }
        }
        transaction.commitNow();
    }
}
