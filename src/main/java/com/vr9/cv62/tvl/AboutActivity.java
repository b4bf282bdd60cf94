/*
 * Runs the about screen. It shows the version and app name, plus a red dot that marks a privacy
 * policy value the user has not yet opened. Its rows open the contact, agreement, privacy and
 * notice pages, or check for an update. On start it asks the update service whether an update is
 * offered and shows the update dialog if so. The update row asks again and either shows a toast
 * that the app is current or opens the same dialog. The isNavigating flag lets only one navigation
 * tap through until onResume runs again, and lastClickTime throttles the update row.
 */
package com.vr9.cv62.tvl;

import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.BFYMethod;
import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.raldator.zh.bafenyilib.util.Enum.UrlType;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.utils.AppConstants;
import com.vr9.cv62.tvl.utils.MessageEvent;
import com.vr9.cv62.tvl.utils.DeviceUtils;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.blankj.utilcode.util.AppUtils;

import java.text.SimpleDateFormat;

import org.greenrobot.eventbus.EventBus;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;

import static com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeForceUpdate;
import static com.raldator.zh.bafenyilib.util.Enum.ShowUpdateType.ShowUpdateTypeNone;

public class AboutActivity extends BaseActivity {


    @BindView(R.id.tv_about_version)
    public TextView tv_about_version;
    @BindView(R.id.tv_about_score_en)
    public TextView tv_about_score_en;
    @BindView(R.id.tv_about_invited_en)
    public TextView tv_about_invited_en;
    @BindView(R.id.tv_update_en)
    public TextView tv_update_en;
    @BindView(R.id.tv_about_title_en)
    public TextView tv_about_title_en;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;

    @BindView(R.id.rl_about_update)
    public RelativeLayout rl_about_update;
    @BindView(R.id.rl_setting_score)
    public RelativeLayout rl_setting_score;
    @BindView(R.id.rl_setting_invited)
    public RelativeLayout rl_setting_invited;
    @BindView(R.id.rl_test_google)
    public RelativeLayout rl_test_google;
    @BindView(R.id.rl_about_notice)
    public RelativeLayout rl_about_notice;
    @BindView(R.id.iv_about_back)
    public ImageView iv_about_back;
    @BindView(R.id.iv_point)
    public ImageView iv_point;


    /**
     * Time in milliseconds of the last accepted update-row tap; because it starts at 0, the first
     * tap always passes the one-second check.
     */
    public long lastClickTime = 0;
    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
    @Override
    public int getLayout() {
        return R.layout.activity_about;
    }

    public final void initTitle() {
        mImmersionBar.statusBarDarkFont(true, 0f);
        mImmersionBar.init();
    }

    /**
     * Set by the first navigation tap and cleared in onResume, so further taps are ignored while
     * the next screen is opening.
     */
    public boolean isNavigating = false;

    @Override
    public void initView(Bundle savedInstanceState) {


        // The dot shows when the privacy-policy value the user last opened differs from the
        // current remote value; both default to "0". Example: stored "2" and remote "3" show the
        // dot; once the privacy row stores "3", the next visit hides it.
        if(!PrefsUtils.getString("HomeFragment_point","0").equals(BFYConfig.getOtherParamsForKey("PrivacyPolicy","0"))){
            iv_point.setVisibility(View.VISIBLE);
        }

        addScaleTouch(rl_about_update);
        addScaleTouch(rl_setting_score);
        addScaleTouch(rl_setting_invited);
        addScaleTouch(rl_test_google);
        addScaleTouch(rl_about_notice);
        addScaleTouch(iv_about_back);
        if(DeviceUtils.hasNotch(this)){
            ll_top.setVisibility(View.VISIBLE);
        }
        initTitle();
        try {
            PackageManager manager = getPackageManager();
            PackageInfo info = manager.getPackageInfo(this.getPackageName(), 0);
            int vCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Rendered as "Version <versionName> / <rely version>".
        tv_about_version.setText("Version " + BitmapUtils.getVersionName(this) + " / " + BFYMethod.getRelyVersion(AppConstants.relyVersionParam));
        tv_about_title_en.setText(AppUtils.getAppName());

        BFYMethod.getUpdateType(false, false, showUpdateType -> {
            if (showUpdateType != ShowUpdateTypeNone) {
                // A forced update passes true, which hides the close icon in the dialog; any other
                // offered update passes false and keeps the icon visible.
                boolean isCanClose = showUpdateType == ShowUpdateTypeForceUpdate;
                showUpdateDialog(isCanClose);
            }
        });
    }

    @OnClick({R.id.rl_about_update, R.id.rl_setting_score, R.id.rl_setting_invited, R.id.rl_test_google, R.id.rl_about_notice, R.id.iv_about_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_about_update:
                // ignore repeated taps within one second
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                // Only accepted taps move the mark. With taps at 5000, 5800 and 6100 ms, the
                // second is dropped (800 < 1000) and the third passes (1100 ≥ 1000).
                lastClickTime = System.currentTimeMillis();
                BFYMethod.getUpdateType(false, true, showUpdateType -> {
                    // None means the installed version is current, so only a toast appears; any
                    // other result opens the dialog with its close icon visible.
                    if (showUpdateType == ShowUpdateTypeNone) {
                        BitmapUtils.showToast(AboutActivity.this, getResources().getString(R.string.lastest_version));
                    } else {
                        showUpdateDialog(false);
                    }
                });
                break;
            case R.id.rl_setting_score:
                // Stops a second tap from opening a second screen before this activity has been
                // paused and resumed.
                if(isNavigating){
                    return;
                }
                isNavigating = true;
                startActivity(new Intent(this, ContactUsActivity.class));
                break;

            case R.id.rl_setting_invited:
                if(isNavigating){
                    return;
                }
                isNavigating = true;
                BFYMethod.openUrl(this, UrlType.UrlTypeUserAgreement);
                break;

            case R.id.rl_test_google:
                if(isNavigating){
                    return;
                }
                isNavigating = true;

                // The opened value is saved only when the remote value is not "0", but iv_point is
                // hidden for this visit either way.
                if(!BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0").equals("0")) {
                    PrefsUtils.put("HomeFragment_point",BFYConfig.getOtherParamsForKey("PrivacyPolicy", "0"));
                }

                iv_point.setVisibility(View.GONE);
                EventBus.getDefault().post(new MessageEvent(28));
                BFYMethod.openUrl(this, UrlType.UrlTypePrivacy);
                break;
            case R.id.rl_about_notice:
                if(isNavigating){
                    return;
                }
                isNavigating = true;
                startActivity(new Intent(this, AboutNoticeActivity.class));
                break;

            case R.id.iv_about_back:
                // Not guarded by isNavigating; it only closes this screen.
                finish();
                break;
            default:
                break;
        }
    }

    public final void showUpdateDialog(boolean isCanClose) {
        // Tapping outside dismisses the dialog even for a forced update, while the back key does
        // not; the fade-in and fade-out animations run for 1000 ms.
        AnyLayer.with(this).contentView(R.layout.dialog_update).cancelableOnTouchOutside(true)
                .cancelableOnClickKeyBack(false)
                .backgroundColorInt(getResources().getColor(R.color.dialog_bg))
                .gravity(Gravity.CENTER)
                .defaultContentAnimDuration(1000)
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
                .bindData((AnyLayer anyLayer) -> {
                    ImageView close = anyLayer.getView(R.id.iv_data_error_close);
                    // isCanClose true hides the close icon and false shows it.
                    close.setVisibility(isCanClose ? View.GONE : View.VISIBLE);
                })
                .onClickToDismiss(R.id.iv_data_error_close)
                .onClickToDismiss(R.id.btn_update, (anyLayer, view1) -> {
                    // The update button both dismisses the dialog and starts the APK update
                    // through the update library.
                    BFYMethod.updateApk(AboutActivity.this);
                }).show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reopens the navigation guard when the user returns from a screen opened here.
        isNavigating = false;
    }
}
