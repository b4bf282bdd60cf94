/*
 * Shows a portrait over a chosen background and exports the combined picture. initView reads the
 * size and type extras and sizes the preview frame to the pixel aspect ratio. It decodes the
 * shared photo bytes into two image views and builds four fixed lists of five backgrounds, plus
 * the tab titles that pick among them. A tab click stores the tab position in selectedIndex and
 * swaps the grid's list; a background click reads that same selectedIndex to find its list, then
 * sets the frame background and backgroundTitle. Export runs behind the exporting flag and a
 * storage permission check; saveAndExport captures the frame, saves it and the raw photo, and
 * opens the download screen, whose listed result codes are passed back to this screen's caller.
 */
package com.vr9.cv62.tvl;

import android.Manifest;
import android.animation.Animator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.fadai.particlesmasher.ParticleSmasher;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.bean.HistoryImageInfo;
import com.vr9.cv62.tvl.bean.ImagePhoto;

import idphoto.editor.app.core.adapter.BackgroundAdapter;
import idphoto.editor.app.core.adapter.BackgroundTypeAdapter;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.callback.PermissionCallback;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.blankj.utilcode.util.SizeUtils;

public class PhotoEditActivity extends BaseActivity {


    @BindView(R.id.csl_edit_alp)
    public ConstraintLayout csl_edit_alp;
    @BindView(R.id.ban_click)
    public ConstraintLayout ban_click;
    @BindView(R.id.iv_top)
    public ImageView iv_top;
    /**
     * Preview frame: initView replaces its layout params to set the aspect ratio, each background
     * click swaps its background drawable, and saveAndExport renders this view into the exported
     * bitmap.
     */
    @BindView(R.id.csl_photo_background)
    public ConstraintLayout csl_photo_background;
    @BindView(R.id.iv_edit_marker)
    public TextView iv_edit_marker;
    @BindView(R.id.iv_edit_marker_two)
    public TextView iv_edit_marker_two;
    /**
     * Both portrait views get their own Bitmap, each decoded separately from the same photoData
     * bytes.
     */
    @BindView(R.id.iv_portrait)
    public ImageView iv_portrait;
    @BindView(R.id.iv_portrait_origin_photo)
    public ImageView iv_portrait_origin_photo;
    /**
     * Set INVISIBLE before the frame is captured in saveAndExport and again in the export click
     * path.
     */
    @BindView(R.id.iv_water)
    public ImageView iv_water;
    @BindView(R.id.rc_background_type)
    public RecyclerView rc_background_type;
    @BindView(R.id.rc_background)
    public RecyclerView rc_background;
    @BindView(R.id.iv_edit_export)
    public TextView iv_edit_export;
    @BindView(R.id.ll_tips)
    public LinearLayout ll_tips;
    @BindView(R.id.iv_tips)
    public ImageView iv_tips;
    @BindView(R.id.tv_tips)
    public TextView tv_tips;
    @BindView(R.id.cl_show_ad_over_tips)
    public ConstraintLayout cl_show_ad_over_tips;
    /**
     * Shows the title of the background just picked; fadeOutFilterTip shows its container and then
     * fades it out.
     */
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    /**
     * Built before backgroundAdapter in initView, so its click listener checks backgroundAdapter
     * for null before swapping lists.
     */
    public BackgroundTypeAdapter typeAdapter;
    public BackgroundAdapter backgroundAdapter;
    public String title;
    public String background;
    /**
     * All five come from int extras that default to 0 when missing. The pixel pair sets the
     * preview aspect ratio, and all five are copied into the history record on export.
     */
    public int pixelWidth, pixelHeight, printWidth, printHeight, printStandard;
    /**
     * Label of the background now on the frame. It starts from photoType and the white marker,
     * each background click replaces it, and saveAndExport stores it as the record's background
     * colour.
     */
    public String backgroundTitle;
    /**
     * The four tab titles. Their order depends on photoType, and that order decides which
     * background list each tab position opens.
     */
    public List<CertificateType> certificateTypes = new ArrayList();
    /**
     * Only holds the list the grid starts with; later tab clicks pass other lists to the adapter
     * directly, without updating this field.
     */
    public ArrayList<BackgroundBean> currentBackgrounds = new ArrayList<>();
    /**
     * Four background lists, each filled once in initView with five entries. The clear methods
     * below reset selection flags on these lists directly.
     */
    public ArrayList<BackgroundBean> standardBackgrounds = new ArrayList<BackgroundBean>();
    public ArrayList<BackgroundBean> fashionBackgrounds = new ArrayList<BackgroundBean>();
    public ArrayList<BackgroundBean> elegantBackgrounds = new ArrayList<BackgroundBean>();
    public ArrayList<BackgroundBean> formalBackgrounds = new ArrayList<BackgroundBean>();
    /**
     * Tab position (0 to 3) last clicked, not an index into a background list. The same number
     * points to different lists depending on photoType, and saveAndExport also uses it to pick the
     * event it logs.
     */
    public int selectedIndex = 0;
    /**
     * 1 when the background extra contains the marker text tested in initView, else 0. It decides
     * which entry starts selected and the starting backgroundTitle.
     */
    public int whiteBackground = 0;
    /**
     * From the "type" extra (default 0). The value 8 selects a different tab order, the icon_bg
     * icon set and the default frame background.
     */
    public int photoType = 0;
    /**
     * Photo bytes taken from the shared AppState field. They are decoded for display and saved
     * unchanged on export; when null, nothing is decoded and the portrait views keep their layout
     * content.
     */
    public byte[] photoData;
    /**
     * Re-entry guard for export. It is set on the export click and cleared in onResume or when the
     * permission dialog is cancelled.
     */
    public boolean exporting = false;

    @Override
    public int getLayout() {
        return R.layout.activity_photo_edit;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        setStatusHeight(iv_top);
        // The entry-source event is logged only when App.entrySource is something other than
        // "none".
        if (!App.entrySource.equals("none")) {
            BitmapUtils.logEvent(PhotoEditActivity.this, "006-2.0.1-new6", App.entrySource, "证件照");
        }
        new ParticleSmasher(PhotoEditActivity.this);
        photoType = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        // Stores the incoming title in preferences under "mTitle_temp" before any other setup.
        PrefsUtils.putString("mTitle_temp", title);
        BitmapUtils.logEvent(PhotoEditActivity.this, "064-2.0.1-function49", "type", title);
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        getIntent().getStringExtra("imgUrl");
        //设置照片尺寸
        ConstraintLayout.LayoutParams layoutParams = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, 0);
        // Width MATCH_PARENT with height 0, held between the top bar and the bottom panel, lets
        // ConstraintLayout work out the height from the width and dimensionRatio set below.
        layoutParams.topToBottom = R.id.csl_edit_top;
        layoutParams.bottomToTop = R.id.csl_edit_alp;
        layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        // 50 dp on each side narrows the frame, and through the ratio this also shrinks its
        // height.
        layoutParams.leftMargin = (int) SizeUtils.dp2px(50);
        layoutParams.rightMargin = (int) SizeUtils.dp2px(50);
        // For example, pixelWidth 295 and pixelHeight 413 give "295:413", so a frame 300 px wide
        // is 300 × 413 / 295 = 420 px tall. If either extra is 0 or missing, "1:1.4" is used,
        // which for the same width also gives 420 px.
        if (pixelWidth != 0 && pixelHeight != 0) {
            layoutParams.dimensionRatio = pixelWidth + ":" + pixelHeight;
            Log.e("2004", "dimensionRatio: " + layoutParams.dimensionRatio);
        } else {
            layoutParams.dimensionRatio = "1:1.4";
        }
        csl_photo_background.setLayoutParams(layoutParams);


        // The marker is hidden only when BitmapUtils.isVip() returns true; otherwise it keeps its
        // layout visibility.
        if (BitmapUtils.isVip()) {
            iv_edit_marker.setVisibility(View.GONE);
        }

        photoData = AppState.photoBytes;
        if (photoData != null) {
            // decodeByteArray returns a new Bitmap on each call, so the two views never share one
            // instance. If the bytes cannot be decoded, it returns null and the view is cleared.
            Bitmap bitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
            iv_portrait.setImageBitmap(bitmap);
            Bitmap originBitmap = BitmapFactory.decodeByteArray(photoData, 0, photoData.length);
            iv_portrait_origin_photo.setImageBitmap(originBitmap);
        }

        // Type 8 lists professional, formal, fashions, common; other types list common, fashions,
        // professional, formal. In both orders the same title opens the same list (professional →
        // elegant, formal → formal, fashions → fashion, common → standard).
        if (photoType == 8) {
            backgroundTitle = getResources().getString(R.string.bg_subai);
            CertificateType professionalType = new CertificateType();
            professionalType.setTitle(getResources().getString(R.string.professional));
            certificateTypes.add(professionalType);
            CertificateType formalType = new CertificateType();
            formalType.setTitle(getResources().getString(R.string.bg_title_formal));
            certificateTypes.add(formalType);
            CertificateType fashionsType = new CertificateType();
            fashionsType.setTitle(getResources().getString(R.string.fashions));
            certificateTypes.add(fashionsType);
            CertificateType commonType = new CertificateType();
            commonType.setTitle(getResources().getString(R.string.bg_title_common));
            certificateTypes.add(commonType);
        } else {
            backgroundTitle = getResources().getString(R.string.standard_blue);
            CertificateType cetificateCommonType = new CertificateType();
            cetificateCommonType.setTitle(getResources().getString(R.string.bg_title_common));
            certificateTypes.add(cetificateCommonType);
            CertificateType cetificateCFashionsType = new CertificateType();
            cetificateCFashionsType.setTitle(getResources().getString(R.string.fashions));
            certificateTypes.add(cetificateCFashionsType);
            CertificateType cetificateProfessionalType = new CertificateType();
            cetificateProfessionalType.setTitle(getResources().getString(R.string.professional));
            certificateTypes.add(cetificateProfessionalType);
            CertificateType cetificateFormalType = new CertificateType();
            cetificateFormalType.setTitle(getResources().getString(R.string.bg_title_formal));
            certificateTypes.add(cetificateFormalType);
        }


        typeAdapter = new BackgroundTypeAdapter(this, certificateTypes, 0, new ItemClickListener() {
            @Override
            public void onButtonClick(int postion) {

            }

            @Override
            public void onItemClick(int position) {
                // selectedIndex and the "photo_bg_type" preference are updated before the null
                // check, so a click that arrives before backgroundAdapter exists still records the
                // tab.
                selectedIndex = position;
                PrefsUtils.putString("photo_bg_type", certificateTypes.get(position).getTitle());
                // For type 8, for example, position 0 is the professional tab and opens
                // elegantBackgrounds; for other types, position 0 is common and opens
                // standardBackgrounds.
                if (photoType == 8) {
                    if (position == 0) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(elegantBackgrounds);
                    } else if (position == 1) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(formalBackgrounds);
                    } else if (position == 2) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(fashionBackgrounds);
                    } else if (position == 3) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(standardBackgrounds);
                    }
                } else {
                    if (position == 0) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(standardBackgrounds);
                    } else if (position == 1) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(fashionBackgrounds);
                    } else if (position == 2) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(elegantBackgrounds);
                    } else if (position == 3) {
                        if (backgroundAdapter == null) {
                            return;
                        }
                        backgroundAdapter.setData(formalBackgrounds);
                    }
                }
            }
        });
        // The marker is searched anywhere in the background extra, not matched exactly. When it is
        // found, the frame starts on the white drawable for every photoType and the label becomes
        // standard_white.
        if (background.contains("白底")) {
            whiteBackground = 1;
            csl_photo_background.setBackgroundResource(photoType == 8 ? R.mipmap.bg_white : R.mipmap.bg_white);
            backgroundTitle = getResources().getString(R.string.standard_white);
        } else {
            whiteBackground = 0;
            // Type 8 without the marker starts on the subai drawable, which matches elegant entry
            // 0, preselected below. Other types keep the frame's layout background here.
            if (photoType == 8) {
                csl_photo_background.setBackgroundResource(R.mipmap.bg_subai);
            }
        }
        // Four columns put the four tab titles in one row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(PhotoEditActivity.this, 4);
        rc_background_type.setLayoutManager(gridLayoutManager);
        rc_background_type.setAdapter(typeAdapter);

        // Standard list, named "biaozhun0" to "biaozhun4". Entry 0 starts selected only for a
        // non-8 type without the marker, and entry 1 is selected whenever the marker was found. So
        // for type 8 with the marker, the selected entry sits in the list opened by the fourth
        // tab, not the first one shown.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            backgroundBean.setName("biaozhun" + i);
            if (i == 0) {
                if (photoType == 8 || whiteBackground == 1) {
                    backgroundBean.setSelect(false);
                } else {
                    backgroundBean.setSelect(true);
                }
                backgroundBean.setTitle(getResources().getString(R.string.standard_blue));
                // setColor gets the thumbnail icon (icon_bg set for type 8, icon_certificate set
                // otherwise). setOriginSrc gets the full drawable that a click on this entry puts
                // on the frame.
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_fresh : R.mipmap.icon_certificate_fresh);
                backgroundBean.setOriginSrc(R.mipmap.bg_blue);
            } else if (i == 1) {
                if (whiteBackground == 1) {
                    backgroundBean.setSelect(true);
                } else {
                    backgroundBean.setSelect(false);
                }
                backgroundBean.setTitle(getResources().getString(R.string.standard_white));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_deep : R.mipmap.icon_certificate_deep);
                backgroundBean.setOriginSrc(R.mipmap.bg_white);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_red));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_formal : R.mipmap.icon_certificate_formal);
                backgroundBean.setOriginSrc(R.mipmap.bg_red);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_blue_white));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_lively : R.mipmap.icon_certificate_lively);
                backgroundBean.setOriginSrc(R.mipmap.bg_gradient);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.standard_gray_white));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_cute : R.mipmap.icon_certificate_cute);
                backgroundBean.setOriginSrc(R.mipmap.bg_gray);
            }
            standardBackgrounds.add(backgroundBean);
        }
        // Fashion list, named "surun0" to "surun4", with nothing preselected; the icons come from
        // the icon_bg or icon_fashion set.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            backgroundBean.setName("surun" + i);
            if (i == 0) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_fenxia));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_fenxia : R.mipmap.icon_fashion_fenxia);
                backgroundBean.setOriginSrc(R.mipmap.bg_fenxia);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_tianceng));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_tianceng : R.mipmap.icon_fashion_tianceng);
                backgroundBean.setOriginSrc(R.mipmap.bg_tianceng);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_chalv));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_tea : R.mipmap.icon_fashion_tea);
                backgroundBean.setOriginSrc(R.mipmap.bg_tea);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_naihuang));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_naihuang : R.mipmap.icon_fashion_naihuang);
                backgroundBean.setOriginSrc(R.mipmap.bg_naihuang);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_yingzi));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_yinzi : R.mipmap.icon_fashion_yinzi);
                backgroundBean.setOriginSrc(R.mipmap.bg_yinzi);
            }
            fashionBackgrounds.add(backgroundBean);
        }
        // Elegant group. Entry 0 (subai) is preselected only for photoType 8 without a white
        // background, which matches the initial list and backgroundTitle chosen above.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            backgroundBean.setName("yachun" + i);
            if (i == 0) {
                if (photoType == 8 && whiteBackground == 0) {
                    backgroundBean.setSelect(true);
                } else {
                    backgroundBean.setSelect(false);
                }
                backgroundBean.setTitle(getResources().getString(R.string.bg_subai));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_subai : R.mipmap.icon_image_subai);
                backgroundBean.setOriginSrc(R.mipmap.bg_subai);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_runhuang));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_sunhuang : R.mipmap.icon_image_runhuang);
                backgroundBean.setOriginSrc(R.mipmap.bg_runhuang);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_taihui));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_tanhui : R.mipmap.icon_image_tanhui);
                backgroundBean.setOriginSrc(R.mipmap.bg_tanhui);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_hailan));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_hailan : R.mipmap.icon_image_hailan);
                backgroundBean.setOriginSrc(R.mipmap.bg_hailan);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_lenghui));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_lenghui : R.mipmap.icon_image_lenghui);
                backgroundBean.setOriginSrc(R.mipmap.bg_lenghui);
            }
            elegantBackgrounds.add(backgroundBean);
        }
        // Formal list, named "jiaphei0" to "jiaphei4", with nothing preselected; the icons come
        // from the icon_bg or icon_formal set.
        for (int i = 0; i < 5; i++) {
            BackgroundBean backgroundBean = new BackgroundBean();
            backgroundBean.setName("jiaphei" + i);
            if (i == 0) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_yahong));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_yahong : R.mipmap.icon_formal_yahong);
                backgroundBean.setOriginSrc(R.mipmap.bg_yahong);
            } else if (i == 1) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_chunlan));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_chunlan : R.mipmap.icon_formal_chunlan);
                backgroundBean.setOriginSrc(R.mipmap.bg_chunlan);
            } else if (i == 2) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_jiaohei));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_jiaohei : R.mipmap.icon_formal_jiaohei);
                backgroundBean.setOriginSrc(R.mipmap.bg_jiaohei);
            } else if (i == 3) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_shelv));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_shelv : R.mipmap.icon_formal_shelv);
                backgroundBean.setOriginSrc(R.mipmap.bg_shelv);
            } else if (i == 4) {
                backgroundBean.setSelect(false);
                backgroundBean.setTitle(getResources().getString(R.string.bg_lengzi));
                backgroundBean.setColor(photoType == 8 ? R.mipmap.icon_bg_lengzi : R.mipmap.icon_formal_lengzi);
                backgroundBean.setOriginSrc(R.mipmap.bg_lengzi);
            }
            formalBackgrounds.add(backgroundBean);
        }
        // The first list shown is the one behind tab position 0 in each order, so it matches the
        // initial selectedIndex of 0.
        if (photoType == 8) {
            currentBackgrounds = elegantBackgrounds;
        } else {
            currentBackgrounds = standardBackgrounds;
        }
        // Position here indexes the list chosen by selectedIndex, not the list first passed in.
        // This relies on the tab listener having swapped the adapter to that same list.
        backgroundAdapter = new BackgroundAdapter(PhotoEditActivity.this, currentBackgrounds, new ItemClickListener() {
            @Override
            public void onButtonClick(int postion) {

            }

            @Override
            public void onItemClick(int position) {
                // Each branch clears the selection flags of the three other lists, then shows the
                // picked title, stores it as backgroundTitle, puts its origin drawable on the
                // frame and starts the tip fade. The open list's own flags are not touched here.
                if (photoType == 8) {
                    if (selectedIndex == 0) {
                        clearFashionSelection();
                        clearStandardSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(elegantBackgrounds.get(position).getTitle());
                        backgroundTitle = elegantBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(elegantBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 1) {
                        clearFashionSelection();
                        clearStandardSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(formalBackgrounds.get(position).getTitle());
                        backgroundTitle = formalBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(formalBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 2) {
                        clearStandardSelection();
                        clearFormalSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(fashionBackgrounds.get(position).getTitle());
                        backgroundTitle = fashionBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(fashionBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 3) {
                        // Tab 3 for type 8 is the common tab, so the standard list is used, and
                        // the fashion, formal and elegant flags are cleared.
                        clearFashionSelection();
                        clearFormalSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(standardBackgrounds.get(position).getTitle());
                        backgroundTitle = standardBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(standardBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    }
                } else {
                    // The same four steps as the type-8 branch, with the tab-to-list mapping of
                    // the non-8 order.
                    if (selectedIndex == 0) {
                        clearFashionSelection();
                        clearFormalSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(standardBackgrounds.get(position).getTitle());
                        backgroundTitle = standardBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(standardBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 1) {
                        clearStandardSelection();
                        clearFormalSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(fashionBackgrounds.get(position).getTitle());
                        backgroundTitle = fashionBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(fashionBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 2) {
                        clearFashionSelection();
                        clearStandardSelection();
                        clearFormalSelection();
                        tv_filter_tip.setText(elegantBackgrounds.get(position).getTitle());
                        backgroundTitle = elegantBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(elegantBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    } else if (selectedIndex == 3) {
                        clearFashionSelection();
                        clearStandardSelection();
                        clearElegantSelection();
                        tv_filter_tip.setText(formalBackgrounds.get(position).getTitle());
                        backgroundTitle = formalBackgrounds.get(position).getTitle();
                        csl_photo_background.setBackgroundResource(formalBackgrounds.get(position).getOriginSrc());
                        fadeOutFilterTip();
                    }
                }
            }
        });
        // Five columns put each five-entry list in one row.
        GridLayoutManager layoutManager = new GridLayoutManager(PhotoEditActivity.this, 5);
        rc_background.setLayoutManager(layoutManager);
        rc_background.setAdapter(backgroundAdapter);

    }

    /**
     * Resets every entry's flag in the standard list; an empty list makes this a no-op. The three
     * methods below do the same for their own lists.
     */
    public final void clearStandardSelection() {
        for (int i = 0; i < standardBackgrounds.size(); i++) {
            standardBackgrounds.get(i).setSelect(false);
        }
    }

    public final void clearElegantSelection() {
        for (int i = 0; i < elegantBackgrounds.size(); i++) {
            elegantBackgrounds.get(i).setSelect(false);
        }
    }

    public final void clearFormalSelection() {
        for (int i = 0; i < formalBackgrounds.size(); i++) {
            formalBackgrounds.get(i).setSelect(false);
        }
    }

    public final void clearFashionSelection() {
        for (int i = 0; i < fashionBackgrounds.size(); i++) {
            fashionBackgrounds.get(i).setSelect(false);
        }
    }

    /**
     * Each call restarts a 2000 ms fade on the tip container. The container is made visible when
     * the animation starts, so a tip that faded out earlier shows again for the new title.
     */
    public final void fadeOutFilterTip() {
        YoYo.with(Techniques.FadeOut)
                .duration(2000)
                .pivot(Float.MAX_VALUE, Float.MAX_VALUE)
                .interpolate(new AccelerateDecelerateInterpolator())
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animator) {
                        // Guards against the bound view reference being null when the start
                        // callback runs.
                        if (ll_filter_tip != null) {
                            ll_filter_tip.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animator animator) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animator) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animator) {

                    }
                })
                .playOn(ll_filter_tip);
    }

    /**
     * Branches on resultCode, not requestCode. Any child returning 1001, 1003, 1004 or 1005 makes
     * this screen return that same code to its own caller and close; other codes are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 1001:
            case 1003:
            case 1004:
            case 1005:
                setResult(resultCode);
                finish();
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first entry of the result is checked. The export request lists
        // WRITE_EXTERNAL_STORAGE first, so its grant alone decides the outcome.
        if (permissions.length > 0 && (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE) || permissions[0].equals(Manifest.permission.READ_EXTERNAL_STORAGE))) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // 101 matches the request made from the permission dialog's confirm callback; a
                // grant under any other code starts nothing.
                if (requestCode == 101) {
                    saveAndExport();
                }
            } else {
                // On denial, only a toast is shown; exporting stays true until the next onResume.
                Toast.makeText(this, this.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void saveAndExport() {
        // A single timestamp feeds both records and the "time" extra, so all of them carry the
        // same time.
        long time = System.currentTimeMillis();
        // Tab position picks the event to log; the final else covers position 3 and any other
        // value.
        if (selectedIndex == 0) {
            BitmapUtils.logEvent(PhotoEditActivity.this, "042_.2.0.0_function19");
        } else if (selectedIndex == 1) {
            BitmapUtils.logEvent(PhotoEditActivity.this, "043_.2.0.0_function20");
        } else if (selectedIndex == 2) {
            BitmapUtils.logEvent(PhotoEditActivity.this, "041_.2.0.0_function18");
        } else {
            BitmapUtils.logEvent(PhotoEditActivity.this, "040_.2.0.0_function17");
        }
        HistoryImageInfo imageInfo = new HistoryImageInfo();
        imageInfo.setTime(BitmapUtils.formatTime(time));
        imageInfo.setCurrentTime(BitmapUtils.formatCurrentTime(time));
        imageInfo.setTitle(title);
        imageInfo.setBackgroundColor(backgroundTitle);
        imageInfo.setPixelWidth(pixelWidth);
        imageInfo.setPixelHeight(pixelHeight);
        imageInfo.setPrintWidth(printWidth);
        imageInfo.setPrintHeight(printHeight);
        imageInfo.setPrintStandard(printStandard);
        // Both views are hidden before the frame is rendered, so they are out of view at the
        // moment of capture.
        iv_water.setVisibility(View.INVISIBLE);
        iv_edit_marker_two.setVisibility(View.GONE);
        // If saving throws IOException, the trace is printed, the file path is left unset, and
        // export continues with the record.
        try {
            imageInfo.setFilePath(BitmapUtils.saveImage(PhotoEditActivity.this,
                    BitmapUtils.bitmapToBytes(BitmapUtils.createBitmapFromView(csl_photo_background))));
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The undecoded photo bytes are saved as a second file, separate from the composed frame
        // image.
        ImagePhoto imagePhoto = new ImagePhoto();
        imagePhoto.setTime(BitmapUtils.formatTime(time));
        imagePhoto.setCurrentTime(BitmapUtils.formatCurrentTime(time));
        try {
            imagePhoto.setFilePath(BitmapUtils.saveImage(PhotoEditActivity.this, photoData));
        } catch (IOException e) {
            e.printStackTrace();
        }
        imagePhoto.save();
        // Opened with request code 0; what comes back is handled by onActivityResult through
        // resultCode only.
        Intent intent = new Intent(PhotoEditActivity.this, DownloadImageActivity.class);
        intent.putExtra("time", BitmapUtils.formatCurrentTime(time));
        intent.putExtra("historyBean", imageInfo);
        intent.putExtra("type", 0);
        startActivityForResult(intent, 0);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the export guard whenever the screen comes back to the front, for example after
        // the download screen or a system permission prompt.
        exporting = false;
    }

    @OnClick({R.id.iv_edit_back, R.id.iv_edit_export})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_edit_back:
                finish();
                break;
            // The back control just finishes; the export control goes through the guard, then the
            // permission check, then saveAndExport.
            case R.id.iv_edit_export:
                // The flag is set before the permission check, so a pending request keeps export
                // blocked until onResume or a cancel in the explanatory dialog clears it.
                if (exporting) {
                    return;
                } else {
                    exporting = true;
                }
                // Only WRITE_EXTERNAL_STORAGE is checked here, although both storage permissions
                // are requested when the dialog is confirmed.
                int permission = ContextCompat.checkSelfPermission(PhotoEditActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    PermissionHelper.showPermissionDialog(PhotoEditActivity.this, 9, new PermissionCallback() {
                        @Override
                        public void onCancel() {
                            exporting = false;
                            Toast.makeText(PhotoEditActivity.this, PhotoEditActivity.this.getResources().getString(R.string.no_permission), Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onConfirm() {

                            // The request code 101 must match the check in
                            // onRequestPermissionsResult, or a grant will not lead to
                            // saveAndExport.
                            ActivityCompat.requestPermissions(PhotoEditActivity.this,
                                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            Manifest.permission.READ_EXTERNAL_STORAGE}, 101);
                        }
                    });
                    // Returns with exporting still true; export goes ahead only after a grant
                    // arrives through onRequestPermissionsResult.
                    return;
                }

                iv_water.setVisibility(View.INVISIBLE);
                saveAndExport();
                break;
        }
    }
}
