/*
 * Runs a home screen of print-sized photo options: a four-page top carousel, a three-card home
 * carousel of preset sizes, and two lists of certificate types and sizes read from an asset JSON
 * file and cached in preferences. Taps on any of these check a permission, show a request dialog
 * if it is missing, and otherwise launch a camera, crop or album screen with size extras. The
 * paths share the chosen type id, the chosen size item or card, the last click time and the panel
 * animation flag. finishCreateView must run first, because it builds every list the other methods
 * index into.
 */
package com.vr9.cv62.tvl.aiface.fragment;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.CameraActivity;
import com.vr9.cv62.tvl.CropActivity;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.PostCropActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.SettingActivity;
import com.vr9.cv62.tvl.TestCameraActivity;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.template.bean.HomeBanner;
import com.vr9.cv62.tvl.bean.ImageData;

import com.vr9.cv62.tvl.adapter.CertificateTypeAdapter;
import com.vr9.cv62.tvl.adapter.SizeAdapter;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.utils.AlbumUtils;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import common.idphoto.app.core.banner.BannerClickHandler;
import modules.idphoto.app.core.loader.BannerImageLoader;
import common.idphoto.app.core.banner.TopBannerLoader;
import com.ms.banner.listener.BannerItemClickListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import per.goweii.anylayer.AnimHelper;
import per.goweii.anylayer.AnyLayer;
import per.goweii.anylayer.LayerManager;
import com.blankj.utilcode.util.SizeUtils;

/**
 * The host must be a MainActivity, because top carousel page changes cast requireActivity() to it.
 * It must also be a BaseActivity, because every permission dialog casts to that type.
 */
public class CutFragment extends BaseFragment {

    @BindView(R.id.iv_top)
    public ImageView iv_top;

    @BindView(R.id.iv_vip)
    public ImageView iv_vip;

    @BindView(R.id.banner)
    public Banner banner;

    @BindView(R.id.banner_home)
    public Banner banner_home;

    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;

    @BindView(R.id.ll_point_group_id_photo)
    public LinearLayout ll_point_group_id_photo;

    @BindView(R.id.tv_cut_make)
    public TextView tv_cut_make;

    @BindView(R.id.rc_type_certificate)
    public RecyclerView rc_type_certificate;

    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;

    @BindView(R.id.iv_setting)
    public ImageView iv_setting;

    @BindView(R.id.cl_photo_content)
    public ConstraintLayout cl_photo_content;


    /**
     * Pages of the top carousel, filled once by initTopBanner with four pairs of image and title
     * resources. Its size sets how many indicator dots are built.
     */
    public List<ImageData> imageDataList = new ArrayList<>();
    /**
     * Preset cards of the home carousel. Carousel position i maps to index i here, so a click
     * reads the card directly by its position.
     */
    public ArrayList<HomeBanner> homeBanners = new ArrayList<>();

    /**
     * Counts home carousel page selections, but only once autoPlay is on. The third selection sets
     * it to 3 and calls banner_home.c; after that it only grows past 2.
     */
    public int scrollCount = 0;
    /**
     * Set when the fourth top page is dispatched. Until then, home carousel page changes leave
     * scrollCount untouched.
     */
    public boolean autoPlay;
    /**
     * Guard for the home card click. Once it is true, further card taps return before logging or
     * launching anything.
     */
    public boolean isNavigating = false;

    /**
     * Routes the four bound clicks. isFastClick is checked first for all of them. Settings and VIP
     * add a 500 ms window on lastClickTime, which the size list and size dialog also use with 1000
     * ms, so a tap on one can swallow a quick tap on another.
     */
    @OnClick({R.id.iv_vip, R.id.iv_photo_close, R.id.tv_cut_make, R.id.iv_setting})
    public void onViewClicked(View view) {
        if (isFastClick()) {//防止快速点击
            return;
        }
        int id = view.getId();
        switch (id) {
            case R.id.tv_cut_make:
                // Makes the button act like a tap on the current top page. topBannerPosition 0, 1
                // or 2 opens the photo picker with that page's flags; any other value shows the
                // photo panel.
                dispatchTypeAction(topBannerPosition);
                break;
            case R.id.iv_setting: {
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                Intent intent = new Intent(requireActivity(), SettingActivity.class);
                startActivity(intent);
                break;
            }
            case R.id.iv_vip: {
                if (System.currentTimeMillis() - lastClickTime < 500) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Two dialogs run in sequence: closing the VIP dialog opens the result dialog, and
                // closing that one hides the VIP icon. The null check covers the view being
                // unbound by the time the dialogs close.
                PermissionHelper.showVipDialog(requireActivity(), 0, new PermissionHelper.CloseListener() {
                    @Override
                    public void onClose() {
                        PermissionHelper.showVipResult(requireActivity(), new PermissionHelper.CloseListener() {
                            @Override
                            public void onClose() {
                                if (iv_vip != null) {
                                    iv_vip.setVisibility(View.INVISIBLE);
                                }
                            }
                        });
                    }
                });
                break;
            }
            case R.id.iv_photo_close: {
                hidePhotoPanel();
                break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_cut;
    }


    /**
     * Cameras receive this id minus one as the type extra, so the default of 1 sends type 0.
     */
    public int selectedTypeId = 1;//不选默认普通证件照
    /**
     * Holds the last size introduction dialog that was built, so startCropForSelectedItem can
     * dismiss it if it is still showing.
     */
    public AnyLayer sizeDialog = null;

    /**
     * Resumes the action that asked for a permission. Only permissions[0] and grantResults[0] are
     * read, so for the two-permission request from dispatchTypeAction only the write grant
     * decides. A camera grant with code 103 resumes a home card, and other camera codes resume the
     * size item. Storage with code 102 opens the album, and other storage codes open the picker.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty array arrives when the request is interrupted, and indexing [0] would then
        // throw.
        if (permissions.length == 0) return;

        if (permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            // Code 103 comes from the home card click, and this branch rebuilds the same intent
            // from selectedBanner. It is launched from the activity, so the result goes to the
            // activity's onActivityResult rather than this fragment's.
            if (requestCode == 103) {
                Intent intent;
                // As in the click path, the title check sends card 0 to TestCameraActivity and the
                // other cards to CameraActivity.
                if (selectedBanner.getTitle().equals("个人形象照")) {
                    intent = new Intent(requireActivity(), TestCameraActivity.class);
                } else {
                    intent = new Intent(requireActivity(), CameraActivity.class);
                }
                intent.putExtra("type", selectedBanner.getType());
                intent.putExtra("title", selectedBanner.getItemTitle());
                intent.putExtra("pixelWidth", selectedBanner.getPixelWidth());
                intent.putExtra("pixelHeight", selectedBanner.getPixelHeight());
                intent.putExtra("printWidth", selectedBanner.getPrintWidth());
                intent.putExtra("printHeight", selectedBanner.getPrintHeight());
                intent.putExtra("background", selectedBanner.getBackground());
                intent.putExtra("printStandard", selectedBanner.getPrintStandard());
                requireActivity().startActivityForResult(intent, 0);
                return;
            }
            // Any other camera code, such as 102 from the size list or the size dialog, launches
            // for selectedItem. That method returns early if no item was chosen.
            startCameraForSelectedItem();
            return;
        }
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // Code 102 is the album request from the size dialog's upload button.
            if (requestCode == 102) {
                if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                    return;
                }
                AlbumUtils.openAlbum(requireActivity(), 102);
                return;
            }
            // Other storage codes, such as 0 from dispatchTypeAction, open the photo picker with
            // its result coming back to this fragment.
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(requireActivity(), getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                return;
            }
            Intent intent = new Intent(requireContext(), AllPhotoActivity.class);
            startActivityForResult(intent, 0);
        }
    }

    public void hideVipIcon() {
        // The icon is hidden only when BitmapUtils.isVip() allows it. It is never shown
        // again here.
        if (BitmapUtils.isVip()) {
            if (iv_vip != null) {
                iv_vip.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Size row last tapped in the list or passed to the size dialog. Both the camera launch and
     * the crop launch read their size extras from it.
     */
    public CertificateType.ItemsBean selectedItem;
    /**
     * Parsed certificate types, each holding its own size items. Index 0 seeds the size list.
     */
    public List<CertificateType> certificateTypes;
    public CertificateTypeAdapter typeAdapter;
    public SizeAdapter sizeAdapter;
    /**
     * Size items currently shown by the size adapter. It is kept in step with the adapter so that
     * a click position indexes the same list the user sees.
     */
    public List<CertificateType.ItemsBean> itemBeans;
    /**
     * Home card last tapped. It is read again when a camera grant arrives with code 103.
     */
    public HomeBanner selectedBanner;
    /**
     * Shared timestamp for every debounced tap on this screen. The window is 500 ms for settings
     * and VIP and 1000 ms for the size list and size dialog.
     */
    public long lastClickTime = 0;

    /**
     * Runs after views are bound. It builds the top carousel first, then the home cards, whose
     * setup ends by loading the certificate lists, so every list and adapter exists once this
     * returns.
     */
    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(iv_top);
        addScaleTouch(iv_vip);
        addScaleTouch(iv_setting);
        addScaleTouch(tv_cut_make);
        initTopBanner();
        initHomeBanners();
    }

    /**
     * Builds three preset cards, binds them to banner_home, adds one dot per card and wires card
     * clicks to a camera launch. Each call appends to homeBanners and to the dot group, so a
     * second call would leave six cards and six dots.
     */
    public final void initHomeBanners() {
        if (!isAdded()) return;
        // The photo panel starts hidden; only showPhotoPanel makes it visible.
        cl_photo_content.setVisibility(View.INVISIBLE);
        // Card 0 gets type 8, card 1 type 3 and card 2 type 2. Cards 0 and 2 receive the shared 25
        // by 35 mm size below, while card 1 sets its own larger size inline.
        for (int i = 0; i < 3; i++) {
            HomeBanner homeBanner = new HomeBanner();
            if (i == 0) {
                homeBanner.setResSrc(R.mipmap.icon_social_avatar);
                homeBanner.setTitle("个人形象照");
                homeBanner.setContent("打造职场美好初印象");
                homeBanner.setType(8);
            } else if (i == 1) {
                homeBanner.setResSrc(R.mipmap.pic_home_exam);
                homeBanner.setTitle("职业考试");
                homeBanner.setContent("向前向上·步履不停");
                homeBanner.setType(3);
                homeBanner.setItemTitle("国家公务员");
                homeBanner.setPrintWidth(35);
                homeBanner.setPrintHeight(45);
                // Pixel sizes match the print size at 300 dots per inch. 35 mm is 1.378 in, and
                // times 300 that gives 413; 45 mm gives 531.
                homeBanner.setPixelWidth(413);
                homeBanner.setPixelHeight(531);
                homeBanner.setFileSize("无");
                homeBanner.setBackground("近期免冠照");
            } else if (i == 2) {
                homeBanner.setResSrc(R.mipmap.pic_home_resume);
                homeBanner.setTitle("简历照片");
                homeBanner.setContent("提升HR好感度·求职必备");
                homeBanner.setType(2);
            }

            // 25 by 35 mm at 300 dots per inch: 25 / 25.4 × 300 is about 295 pixels, and 35 / 25.4
            // × 300 is about 413.
            if (i == 0 || i == 2) {
                homeBanner.setItemTitle("一寸");
                homeBanner.setPrintWidth(25);
                homeBanner.setPrintHeight(35);
                homeBanner.setPixelWidth(295);
                homeBanner.setPixelHeight(413);
                homeBanner.setFileSize("60KB-200KB");
                homeBanner.setBackground("无要求");
            }
            // Set after the branches so that every card gets the same print standard value.
            homeBanner.setPrintStandard(8);
            homeBanners.add(homeBanner);
        }
        BannerClickHandler bannerClickHandler = new BannerClickHandler();
        bannerClickHandler.setOnItemClickListener(new ItemClickListener() {
            @Override
            public void onButtonClick(int positon) {

            }

            @Override
            public void onItemClick(int position) {
                // The permission check comes before the isNavigating guard, so a missing camera
                // permission shows the dialog on every tap. A grant resumes through code 103 in
                // onRequestPermissionsResult.
                selectedBanner = homeBanners.get(position);
                if (selectedBanner == null) {
                    return;
                }
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 10, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 103);
                        }
                    });
                    return;
                }
                // Set before launching so that a second quick tap cannot start a second camera
                // screen.
                if (isNavigating) return;
                isNavigating = true;
                if (selectedBanner.getType() == 8) {//个人形象照
                    BitmapUtils.logEvent(requireActivity(), "026_.2.0.0_function3");
                    BitmapUtils.logEvent(requireActivity(), "click_poster_image");
                } else if (selectedBanner.getType() == 3) {//职业考试
                    BitmapUtils.logEvent(requireActivity(), "027_.2.0.0_function4");
                    BitmapUtils.logEvent(requireActivity(), "click_poster_exam");
                } else if (selectedBanner.getType() == 2) {//简历照片
                    BitmapUtils.logEvent(requireActivity(), "028_.2.0.0_function5");
                    BitmapUtils.logEvent(requireActivity(), "click_poster_resume");
                }

                Intent intent;
                // The screen is chosen by the card's title, not its type: card 0 goes to
                // TestCameraActivity and the other cards go to CameraActivity.
                if (selectedBanner.getTitle().equals("个人形象照")) {
                    intent = new Intent(requireActivity(), TestCameraActivity.class);
                } else {
                    intent = new Intent(requireActivity(), CameraActivity.class);
                }
                intent.putExtra("type", selectedBanner.getType());
                intent.putExtra("title", selectedBanner.getItemTitle());
                intent.putExtra("pixelWidth", selectedBanner.getPixelWidth());
                intent.putExtra("pixelHeight", selectedBanner.getPixelHeight());
                intent.putExtra("printWidth", selectedBanner.getPrintWidth());
                intent.putExtra("printHeight", selectedBanner.getPrintHeight());
                intent.putExtra("background", selectedBanner.getBackground());
                intent.putExtra("printStandard", selectedBanner.getPrintStandard());
                requireActivity().startActivityForResult(intent, 0);

            }
        });
        //设置轮播
        banner_home.a(homeBanners, bannerClickHandler);
        banner_home.a(0);
        banner_home.d(homeBanners.size() - 1);
        banner_home.g();

        // Adds one dot per card, sized in raw pixels (15 by 15, with a 30 pixel gap). Only the
        // first starts enabled, matching page 0. The dot count must equal the card count, because
        // page selection indexes the children by position.
        for (int i = 0; i < homeBanners.size(); i++) {
            ImageView imageView = new ImageView(requireActivity());
            imageView.setBackgroundResource(R.drawable.point_download_selector);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                params.leftMargin = 30;
            }
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            ll_point_group_id_photo.addView(imageView);
        }
        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page events can arrive after the fragment is detached or its views are unbound,
                // so both are checked before the dots are touched.
                if (!isAdded()) return;
                if (ll_point_group_id_photo == null) return;
                bannerPosition = position;
                // Enables the dot for the new page and disables the other two. The three-way
                // branch assumes exactly three dots.
                ll_point_group_id_photo.getChildAt(position).setEnabled(true);
                if (position == 0) {
                    ll_point_group_id_photo.getChildAt(1).setEnabled(false);
                    ll_point_group_id_photo.getChildAt(2).setEnabled(false);
                } else if (position == 1) {
                    ll_point_group_id_photo.getChildAt(0).setEnabled(false);
                    ll_point_group_id_photo.getChildAt(2).setEnabled(false);
                } else if (position == 2) {
                    ll_point_group_id_photo.getChildAt(0).setEnabled(false);
                    ll_point_group_id_photo.getChildAt(1).setEnabled(false);
                }
                // Trace with autoPlay on and scrollCount at 0: the first two selections move it to
                // 1 and then 2. On the third it becomes 3 and banner_home.c is called with
                // Integer.MAX_VALUE. Later selections raise it to 4, 5 and up, so the call happens
                // once for the life of the field.
                if (autoPlay) {
                    if (scrollCount == 2) {
                        scrollCount = 3;
                        banner_home.c(Integer.MAX_VALUE);
                    } else {
                        scrollCount++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initCertificateLists();

    }

    /**
     * Reads the type list from the jsonData preference, or on first run from the asset file, then
     * stores the parsed list back so later runs skip the asset. Because a non-empty cache always
     * wins, edits to the asset reach the screen only after that preference is cleared. It then
     * builds the vertical size list for the first type and the horizontal type list.
     */
    public final void initCertificateLists() {
        String jsonData = PrefsUtils.getString("jsonData", "");
        if (jsonData.equals("")) {
            Gson gson = new Gson();
            String json = readCertificateJson();
            certificateTypes = gson.fromJson(json, new TypeToken<List<CertificateType>>() {
            }.getType());
            //将解析的结果进行存储
            Gson gson1 = new Gson();
            // Gson writes only the fields that the CertificateType classes map, so the cache holds
            // those fields rather than the raw asset text.
            String strJson = gson1.toJson(certificateTypes);
            PrefsUtils.putString("jsonData", strJson);
        } else {
            Gson gson = new Gson();
            certificateTypes = gson.fromJson(jsonData, new TypeToken<List<CertificateType>>() {
            }.getType());
        }

        // The first type's items fill the size list before any type is tapped, so the parsed list
        // must hold at least one type.
        itemBeans = certificateTypes.get(0).getItems();
        sizeAdapter = new SizeAdapter(requireActivity(), itemBeans, new ItemClickListener() {
            @Override
            public void onButtonClick(int position) {
                //立即制作
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Stored before the permission check so that startCameraForSelectedItem can read
                // it once the grant arrives with code 102.
                selectedItem = itemBeans.get(position);
                if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 11, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 102);
                        }
                    });
                    return;
                }
                startCameraForSelectedItem();
            }

            @Override
            public void onItemClick(int position) {
                //了解更多
                if (System.currentTimeMillis() - lastClickTime < 1000) {
                    return;
                }
                lastClickTime = System.currentTimeMillis();
                // Opens the size dialog for this row. selectedItem is kept so the dialog's buttons
                // and a later crop launch act on the same item.
                selectedItem = itemBeans.get(position);
                if (selectedItem == null) {
                    return;
                }
                showSizeIntroDialog(selectedItem);
            }
        }, 2);

        typeAdapter = new CertificateTypeAdapter(requireActivity(), certificateTypes, new ItemClickListener() {
            @Override
            public void onButtonClick(int positon) {

            }

            @Override
            public void onItemClick(int position) {
                // Replaces selectedTypeId, itemBeans and the adapter data together. If itemBeans
                // were not replaced, a size tap would index the previous type's list. The scroll
                // returns the list to its top for the new type.
                selectedTypeId = certificateTypes.get(position).getCertificateType();
                itemBeans = certificateTypes.get(position).getItems();
                if (sizeAdapter != null) {
                    sizeAdapter.setData(certificateTypes.get(position).getItems());
                    rc_common_size.smoothScrollToPosition(0);
                }
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(requireActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rc_type_certificate.setLayoutManager(linearLayoutManager);
        rc_type_certificate.setAdapter(typeAdapter);

        LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(requireActivity());
        linearLayoutManager1.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(linearLayoutManager1);
        rc_common_size.setAdapter(sizeAdapter);

    }

    /**
     * Shows a bottom sheet that describes one size, with a four-image carousel and two actions.
     * Upload opens the album and leaves the sheet open; take-now dismisses the sheet and opens the
     * camera. The layer is kept in sizeDialog so a later crop launch can close it.
     */
    public final void showSizeIntroDialog(CertificateType.ItemsBean item) {

        (sizeDialog = AnyLayer.with(requireActivity()))
                .contentView(R.layout.dialog_size_introduce)
                .backgroundColorInt(ContextCompat.getColor(requireActivity(), R.color.update_bg))
                .cancelableOnTouchOutside(true)
                .gravity(Gravity.BOTTOM)
                .contentAnim(new LayerManager.IAnim() {
                    @NonNull
                    @Override
                    public Animator inAnim(@NonNull View content) {
                        return AnimHelper.createBottomInAnim(content);
                    }

                    @NonNull
                    @Override
                    public Animator outAnim(@NonNull View content) {
                        return AnimHelper.createBottomOutAnim(content);
                    }
                })
                .onClickToDismiss(R.id.iv_size_dialog_close)
                .bindData(new LayerManager.IDataBinder() {
                    @Override
                    public void bind(@NonNull AnyLayer anyLayer) {

                        RelativeLayout rl_size_warn = (RelativeLayout) anyLayer.getView(R.id.rl_size_warn);
                        View view_size_line = anyLayer.getView(R.id.view_size_line);
                        // The warning row appears only while AppState.sizeWarnShown is false, and
                        // the flag is set here. Later dialogs therefore show the divider line
                        // instead.
                        if (!AppState.sizeWarnShown) {
                            rl_size_warn.setVisibility(View.VISIBLE);
                            view_size_line.setVisibility(View.GONE);
                            AppState.sizeWarnShown = true;
                        } else {
                            rl_size_warn.setVisibility(View.GONE);
                            view_size_line.setVisibility(View.VISIBLE);
                        }
                        TextView iv_size_dialog_title = (TextView) anyLayer.getView(R.id.tv_size_dialog_title);
                        TextView tv_print_size = (TextView) anyLayer.getView(R.id.tv_print_size);
                        TextView tv_pixed_size = (TextView) anyLayer.getView(R.id.tv_pixed_size);
                        TextView tv_file_size = (TextView) anyLayer.getView(R.id.tv_file_size);
                        TextView tv_size_background = (TextView) anyLayer.getView(R.id.tv_size_background);

                        iv_size_dialog_title.setText(item.getItemTitle());
                        // Formats sizes as width x height with a unit, for example 25x35mm and
                        // 295x413px for the card size set above.
                        tv_print_size.setText(item.getPrintWidth() + "x" + item.getPrintHeight() + "mm");
                        tv_pixed_size.setText(item.getPixelWidth() + "x" + item.getPixelHeight() + "px");
                        tv_file_size.setText(item.getFileSize());
                        tv_size_background.setText(item.getBackground());

                        //轮播
                        Banner banner_dialog = (Banner) anyLayer.getView(R.id.banner_home);
                        // Four images feed the dialog carousel; the dot loop and the page listener
                        // below assume exactly four.
                        List<Integer> listData = new ArrayList<>();
                        listData.add(R.mipmap.bg_home_dialog_1);
                        listData.add(R.mipmap.bg_home_dialog_2);
                        listData.add(R.mipmap.bg_home_dialog_3);
                        listData.add(R.mipmap.bg_home_dialog_4);
                        banner_dialog.a(listData, new BannerImageLoader());
                        banner_dialog.d(4);
                        banner_dialog.a(0);
                        banner_dialog.g();
                        LinearLayout pointGroup = (LinearLayout) anyLayer.getView(R.id.ll_point_group);
                        // Dots are 15 by 15 raw pixels with a 10 pixel gap and a 10 pixel bottom
                        // margin. Only the first starts enabled, matching page 0.
                        for (int i = 0; i < listData.size(); i++) {
                            ImageView imageView = new ImageView(requireActivity());
                            imageView.setBackgroundResource(R.drawable.point_download_selector2);
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(15, 15);
                            if (i == 0) {
                                imageView.setEnabled(true);
                            } else {
                                imageView.setEnabled(false);
                                params.leftMargin = 10;
                            }
                            params.bottomMargin = 10;
                            imageView.setLayoutParams(params);
                            pointGroup.addView(imageView);
                        }
                        banner_dialog.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                            @Override
                            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                            }

                            @Override
                            public void onPageSelected(int position) {
                                // pointGroup is read from this dialog's own view, so page changes
                                // update only this dialog's dots.
                                if (pointGroup != null) {
                                    pointGroup.getChildAt(position).setEnabled(true);
                                    if (position == 0) {
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 1) {
                                        pointGroup.getChildAt(0).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 2) {
                                        pointGroup.getChildAt(0).setEnabled(false);
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(3).setEnabled(false);
                                    } else if (position == 3) {
                                        pointGroup.getChildAt(0).setEnabled(false);
                                        pointGroup.getChildAt(1).setEnabled(false);
                                        pointGroup.getChildAt(2).setEnabled(false);
                                    }
                                }
                            }

                            @Override
                            public void onPageScrollStateChanged(int state) {

                            }
                        });
                    }
                })
                .onClick(R.id.tv_upload_photo, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        // Checks storage, not the camera. Without the permission, the dialog
                        // offers a request with code 102, whose grant opens the album in
                        // onRequestPermissionsResult. With it, the album opens directly under the
                        // same code, and the sheet stays open either way.
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        BitmapUtils.logEvent(requireActivity(), "058_.2.0.0_function20");
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 18, new PermissionCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 102);
                                }
                            });
                            return;
                        }
                        AlbumUtils.openAlbum(requireActivity(), 102);
                    }
                })
                .onClick(R.id.tv_take_soon, new LayerManager.OnLayerClickListener() {
                    @Override
                    public void onClick(@NonNull AnyLayer anyLayer, @NonNull View view) {
                        if (System.currentTimeMillis() - lastClickTime < 1000) {
                            return;
                        }
                        lastClickTime = System.currentTimeMillis();
                        // Dismissed before the permission check, so the sheet closes even when the
                        // camera dialog follows. A grant, with code 102, resumes through
                        // startCameraForSelectedItem.
                        anyLayer.dismiss();
                        if (ContextCompat.checkSelfPermission(requireActivity(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                            PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 19, new PermissionCallback() {
                                @Override
                                public void onCancel() {
                                }

                                @Override
                                public void onConfirm() {
                                    ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.CAMERA}, 102);
                                }
                            });
                            return;
                        }
                        startCameraForSelectedItem();
                    }
                }).show();
    }

    /**
     * Current top carousel page, from 0 to 3; the make button dispatches this value.
     */
    public int topBannerPosition;
    /**
     * Current home carousel page, written on every page change.
     */
    public int bannerPosition;

    /**
     * Fills the four top pages, binds them with TopBannerLoader, adds 8 dp dots with 13 dp gaps,
     * and wires the page and click listeners. Like initHomeBanners, a second call would append
     * four more pages and four more dots.
     */
    @SuppressLint("ClickableViewAccessibility")
    public final void initTopBanner() {
        TopBannerLoader topBannerLoader = new TopBannerLoader();
        imageDataList.add(new ImageData(R.mipmap.icon_home_cut_img, R.mipmap.icon_home_cut_title2));
        imageDataList.add(new ImageData(R.mipmap.icon_home_sky_img, R.mipmap.icon_home_sky_title));
        imageDataList.add(new ImageData(R.mipmap.icon_home_jiu_img, R.mipmap.icon_home_jiu_title));
        imageDataList.add(new ImageData(R.mipmap.icon_home_photo_img, R.mipmap.icon_home_photo_title));
//        设置轮播
        banner.a(imageDataList, topBannerLoader);
        banner.d(imageDataList.size());
        banner.a(0);
        banner.g();
        for (int i = 0; i < imageDataList.size(); i++) {
            ImageView imageView = new ImageView(requireActivity());
            imageView.setBackgroundResource(R.drawable.point_download_selector_cut);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(SizeUtils.dp2px(8.0F), SizeUtils.dp2px(8.0F));
            if (i == 0) {
                imageView.setEnabled(true);
            } else {
                imageView.setEnabled(false);
                params.leftMargin = SizeUtils.dp2px(13.0F);
            }
            params.gravity = Gravity.CENTER;
            imageView.setLayoutParams(params);
            ll_point_group.addView(imageView);
        }
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (!isAdded()) {
                    return;
                }
                ((MainActivity) requireActivity()).onBannerPageSelected(position);
                if (ll_point_group == null) {
                    return;
                }
                // Recorded so that tv_cut_make acts on the page the user is looking at.
                topBannerPosition = position;
                ll_point_group.getChildAt(position).setEnabled(true);
                if (position == 0) {
                    ll_point_group.getChildAt(1).setEnabled(false);
                    ll_point_group.getChildAt(2).setEnabled(false);
                    ll_point_group.getChildAt(3).setEnabled(false);
                } else if (position == 1) {
                    ll_point_group.getChildAt(0).setEnabled(false);
                    ll_point_group.getChildAt(2).setEnabled(false);
                    ll_point_group.getChildAt(3).setEnabled(false);
                } else if (position == 2) {
                    ll_point_group.getChildAt(0).setEnabled(false);
                    ll_point_group.getChildAt(1).setEnabled(false);
                    ll_point_group.getChildAt(3).setEnabled(false);
                } else if (position == 3) {
                    ll_point_group.getChildAt(0).setEnabled(false);
                    ll_point_group.getChildAt(1).setEnabled(false);
                    ll_point_group.getChildAt(2).setEnabled(false);
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {
                if (state == ViewPager.SCROLL_STATE_DRAGGING) {
                    banner.a(false);
                }
            }
        });
        banner.a(new BannerItemClickListener() {
            @Override
            public void onBannerClick(List list, int position) {
                if (BaseFragment.isFastClick()) {
                    return;
                }
                // Positions 0 to 3 cover all four pages. A tap on page 3 falls into the default
                // branch of dispatchTypeAction and opens the photo panel.
                if (position <= 3) {
                    dispatchTypeAction(position);
                }
            }
        });
    }

    /**
     * 从assets目录中读取证件照规格json文件
     */
    public final String readCertificateJson() {
        // Lines are joined without line breaks, which JSON allows between tokens. On an
        // IOException the stack trace is printed and whatever was read so far, possibly an empty
        // string, is returned. Both streams close in either case.
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = requireActivity().getAssets().open("certificate.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String jsonLine;
            while ((jsonLine = bufferedReader.readLine()) != null) {
                stringBuilder.append(jsonLine);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    //处理类型的分发
    public final void dispatchTypeAction(int type) {
        // type is a top carousel page. Pages 0 to 2 write their preference flags, then open
        // AllPhotoActivity if storage is granted, or show a permission dialog otherwise. That
        // request uses the fragment's own requestPermissions with code 0, so the result comes back
        // here and a grant opens the picker. The flags are written before the check, so they are
        // stored even when nothing launches.
        Intent intent;
        switch (type) {
            // Page 1 needs both read and write storage, while page 0 needs only write.
            case 1:
                BitmapUtils.logEvent(requireContext(), "047_.1.0.0_function16");
                PrefsUtils.putBoolean("isJigsaw", false);
                PrefsUtils.putBoolean("isSky", true);
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 26, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    });
                    return;
                } else {
                    intent = new Intent(requireContext(), AllPhotoActivity.class);
                }
                break;
            case 2:
                // Page 2 sets isJigsaw only, leaving isSky at whatever an earlier page stored.
                PrefsUtils.putBoolean("isJigsaw", true);
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 25, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 0);
                        }
                    });
                    return;
                } else {
                    intent = new Intent(requireContext(), AllPhotoActivity.class);
                }
                break;
            case 0:
                BitmapUtils.logEvent(requireContext(), "035_.1.0.0_function4");
                PrefsUtils.putBoolean("isJigsaw", false);
                PrefsUtils.putBoolean("isSky", false);
                PrefsUtils.putBoolean("homeInto", true);
                if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog((BaseActivity) requireActivity(), 28, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                            requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 0);
                        }
                    });
                    return;
                } else {
                    intent = new Intent(requireContext(), AllPhotoActivity.class);
                }
                break;
            // Any other page, in practice page 3, turns on autoPlay so scrollCount starts
            // counting. It then calls banner_home.b(0) and slides the photo panel up.
            default:
                autoPlay = true;
                banner_home.b(0);
                showPhotoPanel();
                return;
        }
        // Only pages 0 to 2 reach this launch, because each of their branches either assigns
        // intent or returns.
        startActivityForResult(intent, 0);
    }


    /**
     * True while a show or hide slide runs. While it is set, neither slide starts another and
     * resetPhotoPanel does nothing.
     */
    public boolean panelAnimating;

    /**
     * Makes the panel visible before the slide so the motion can be seen. The flag is cleared only
     * when the slide ends.
     */
    public final void showPhotoPanel() {
        if (cl_photo_content == null) return;
        if (panelAnimating) return;
        panelAnimating = true;
        cl_photo_content.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(requireContext(),
                R.anim.preview_slide_up);
        cl_photo_content.startAnimation(animation);
        // The listener is attached after startAnimation, but the animation begins on a later
        // frame, so the end callback still arrives.
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelAnimating = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    /**
     * The reverse of showPhotoPanel: the view stays visible during the slide and is made invisible
     * only when it ends, otherwise it would vanish before moving.
     */
    public void hidePhotoPanel() {
        if (!isAdded()) {
            return;
        }
        if (panelAnimating) return;
        panelAnimating = true;
        Animation animation = AnimationUtils.loadAnimation(requireContext(), R.anim.preivew_slide_down);
        cl_photo_content.startAnimation(animation);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                panelAnimating = false;
                if (cl_photo_content != null) {
                    cl_photo_content.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides the panel at once with no animation, but does nothing while a slide is running.
     */
    public void resetPhotoPanel() {
        if (!isAdded()) {
            return;
        }
        if (panelAnimating) return;
        panelAnimating = false;
        if (cl_photo_content != null) {
            cl_photo_content.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Launches a camera screen for selectedItem with the type extra set to selectedTypeId - 1.
     * Events are logged for ids 1 to 9; other ids log nothing but still launch. For example, id 9
     * gives type 8 and TestCameraActivity, while id 3 gives type 2 and CameraActivity. It is
     * started from the fragment, so the result returns to this fragment.
     */
    public final void startCameraForSelectedItem() {
        if (selectedItem == null) {
            return;
        }
        if (selectedTypeId == 1) {
            BitmapUtils.logEvent(requireActivity(), "common_size_use");
            BitmapUtils.logEvent(requireActivity(), "035_.2.0.0_function12");
        } else if (selectedTypeId == 2) {
            BitmapUtils.logEvent(requireActivity(), "common_certificate_use");
            BitmapUtils.logEvent(requireActivity(), "036_.2.0.0_function13");
        } else if (selectedTypeId == 3) {
            BitmapUtils.logEvent(requireActivity(), "resume_photo_use");
        } else if (selectedTypeId == 4) {
            BitmapUtils.logEvent(requireActivity(), "professional_qualification_use");
        } else if (selectedTypeId == 5) {
            BitmapUtils.logEvent(requireActivity(), "tourist_visa_use");
            BitmapUtils.logEvent(requireActivity(), "037_.2.0.0_function14");
        } else if (selectedTypeId == 6) {
            BitmapUtils.logEvent(requireActivity(), "language_exam_use");
        } else if (selectedTypeId == 7) {
            BitmapUtils.logEvent(requireActivity(), "academic_examination_use");
            BitmapUtils.logEvent(requireActivity(), "038_.2.0.0_function15");
        } else if (selectedTypeId == 8) {
            BitmapUtils.logEvent(requireActivity(), "promote_name_use");
        } else if (selectedTypeId == 9) {
            BitmapUtils.logEvent(requireActivity(), "image_use");
        }

        Intent intent;
        if (8 == selectedTypeId - 1) {
            intent = new Intent(requireActivity(), TestCameraActivity.class);
        } else {
            intent = new Intent(requireActivity(), CameraActivity.class);
        }
        intent.putExtra("type", selectedTypeId - 1);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }


    /**
     * Lets callers read the page that tv_cut_make would dispatch.
     */
    public int getTopBannerPosition() {
        return topBannerPosition;
    }

    /**
     * Logs the same events and puts the same extras as startCameraForSelectedItem, but opens a
     * crop screen: id 9 goes to PostCropActivity and other ids to CropActivity. It first closes
     * the size dialog if it is still showing, because the upload path leaves that dialog open.
     */
    public void startCropForSelectedItem() {
        if (!isAdded()) return;
        if (selectedItem == null) {
            return;
        }
        if (sizeDialog != null && sizeDialog.isShow()) {
            sizeDialog.dismiss();
        }
        if (selectedTypeId == 1) {
            BitmapUtils.logEvent(requireActivity(), "common_size_use");
            BitmapUtils.logEvent(requireActivity(), "035_.2.0.0_function12");
        } else if (selectedTypeId == 2) {
            BitmapUtils.logEvent(requireActivity(), "common_certificate_use");
            BitmapUtils.logEvent(requireActivity(), "036_.2.0.0_function13");
        } else if (selectedTypeId == 3) {
            BitmapUtils.logEvent(requireActivity(), "resume_photo_use");
        } else if (selectedTypeId == 4) {
            BitmapUtils.logEvent(requireActivity(), "professional_qualification_use");
        } else if (selectedTypeId == 5) {
            BitmapUtils.logEvent(requireActivity(), "tourist_visa_use");
            BitmapUtils.logEvent(requireActivity(), "037_.2.0.0_function14");
        } else if (selectedTypeId == 6) {
            BitmapUtils.logEvent(requireActivity(), "language_exam_use");
        } else if (selectedTypeId == 7) {
            BitmapUtils.logEvent(requireActivity(), "academic_examination_use");
            BitmapUtils.logEvent(requireActivity(), "038_.2.0.0_function15");
        } else if (selectedTypeId == 8) {
            BitmapUtils.logEvent(requireActivity(), "promote_name_use");
        } else if (selectedTypeId == 9) {
            BitmapUtils.logEvent(requireActivity(), "image_use");
        }

        Intent intent;
        if (8 == selectedTypeId - 1) {
            intent = new Intent(requireActivity(), PostCropActivity.class);
        } else {
            intent = new Intent(requireActivity(), CropActivity.class);
        }
        intent.putExtra("type", selectedTypeId - 1);
        intent.putExtra("title", selectedItem.getItemTitle());
        intent.putExtra("pixelWidth", selectedItem.getPixelWidth());
        intent.putExtra("pixelHeight", selectedItem.getPixelHeight());
        intent.putExtra("printWidth", selectedItem.getPrintWidth());
        intent.putExtra("printHeight", selectedItem.getPrintHeight());
        intent.putExtra("background", selectedItem.getBackground());
        intent.putExtra("printStandard", selectedItem.getPrintStandard());
        startActivityForResult(intent, 0);
    }
}
