/*
 * Holds one photo in a frame shaped by the current size. The size arrives in the intent extras and
 * is replaced by changeSize, whether the user taps a size in the strip or ChooseSizeActivity
 * returns one. The type strip drives the size strip through items and typePosition. The make
 * button clips the frame and hands it to make, which sends it to the cut-out service on a worker
 * thread and opens PhotoEditActivity on the UI thread. The editor's result codes come back through
 * onActivityResult.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.adapter.CertificateTypeAdapter;
import com.vr9.cv62.tvl.adapter.SizeAdapter;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.AccessTokenProvider;
import com.vr9.cv62.tvl.utils.AppState;
import com.vr9.cv62.tvl.utils.BitmapConverter;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.DeviceUtils;
import com.vr9.cv62.tvl.utils.HttpHelper;
import com.vr9.cv62.tvl.utils.LoadingDialog;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.view.ClipViewLayout;

import org.json.JSONObject;

import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The ID photo's crop: the photo (AppState.photoBase64, or croppedBitmap) under a frame in the
 * size's proportions, dragged and scaled into place; the type tabs and their sizes (and "more
 * sizes", ChooseSizeActivity) change the size, which also goes back to the camera (result 1002);
 * "make" hands the framed photo at the size's pixels, its person cut out (AppState.photoBytes), to
 * PhotoEditActivity.
 * The editor's results 1001, 1003, 1004, 1005 are passed up. A two-step guide shows on the first
 * visit.
 */
public class CropActivity extends BaseActivity {
    @BindView(R.id.rc_crop)
    public RecyclerView rc_crop;
    @BindView(R.id.rc_crop_guide)
    public RecyclerView rc_crop_guide;
    @BindView(R.id.iv_dialog_result_photo)
    public ClipViewLayout iv_dialog_result_photo;
    @BindView(R.id.iv_crop_origin)
    public ImageView iv_crop_origin;
    @BindView(R.id.iv_result_make)
    public ImageView iv_result_make;
    @BindView(R.id.iv_crop_model)
    public ImageView iv_crop_model;
    @BindView(R.id.csl_crop_guide_one)
    public ConstraintLayout csl_crop_guide_one;
    @BindView(R.id.csl_crop_guide_two)
    public ConstraintLayout csl_crop_guide_two;
    @BindView(R.id.iv_scale_point)
    public ImageView iv_scale_point;
    @BindView(R.id.csl_crop_toast)
    public ConstraintLayout csl_crop_toast;
    @BindView(R.id.rc_type)
    public RecyclerView rc_type;
    @BindView(R.id.rc_type_guide)
    public RecyclerView rc_type_guide;
    @BindView(R.id.iv_finger)
    public ImageView iv_finger;
    @BindView(R.id.ll_filter_tip)
    public LinearLayout ll_filter_tip;
    @BindView(R.id.tv_filter_tip)
    public TextView tv_filter_tip;
    @BindView(R.id.ll_top)
    public LinearLayout ll_top;

    /**
     * The current size: filled from the launching intent, then overwritten by every changeSize;
     * make sends these values on to the editor.
     */
    public int type, pixelWidth, pixelHeight, printWidth, printHeight, printStandard;
    public String title, background;
    /** The certificate types, then the "more sizes" tab. */
    public List<CertificateType> types = new ArrayList<>();
    public List<CertificateType.ItemsBean> items = new ArrayList<>();
    /**
     * Index into types of the tab whose sizes are shown; it never points at the last ("more
     * sizes") tab.
     */
    public int typePosition;
    public CertificateTypeAdapter typeAdapter;
    public SizeAdapter sizeAdapter;

    @Override
    public int getLayout() {
        return R.layout.activity_crop;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Each extra that is absent becomes 0, or null for the strings, so a launch without them
        // gets a frame ratio built from 0 by 0.
        type = getIntent().getIntExtra("type", 0);
        title = getIntent().getStringExtra("title");
        background = getIntent().getStringExtra("background");
        pixelWidth = getIntent().getIntExtra("pixelWidth", 0);
        pixelHeight = getIntent().getIntExtra("pixelHeight", 0);
        printWidth = getIntent().getIntExtra("printWidth", 0);
        printHeight = getIntent().getIntExtra("printHeight", 0);
        printStandard = getIntent().getIntExtra("printStandard", 0);
        // On a notched screen the top spacer is shown.
        if (DeviceUtils.hasNotch(this)) {
            ll_top.setVisibility(View.VISIBLE);
        }
        // the common-size list hands its album photo over as bytes (once), the others as Base64
        Bitmap photo = AppState.croppedBitmap != null ? BitmapFactory.decodeByteArray(AppState.croppedBitmap, 0, AppState.croppedBitmap.length)
                : AppState.photoBase64 != null ? BitmapConverter.decode(AppState.photoBase64) : null;
        // Cleared at once, so the bytes are used for this opening only; a later opening falls back
        // to photoBase64.
        AppState.croppedBitmap = null;
        if (photo != null) {
            iv_crop_origin.setImageBitmap(photo);
            iv_dialog_result_photo.setImageBitmap(photo);
        }
        iv_dialog_result_photo.setFrameRatio(pixelWidth, pixelHeight);

        // A failure to read or parse the asset is only logged, which leaves just the "more sizes"
        // tab in the list.
        try (InputStreamReader json = new InputStreamReader(getAssets().open("certificate.json"), "UTF-8")) {
            types.addAll(new Gson().<List<CertificateType>>fromJson(json, new TypeToken<List<CertificateType>>() {
            }.getType()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Appended last, so index types.size() - 1 always means "more sizes" to the click handler
        // below.
        CertificateType more = new CertificateType();
        more.setTitle(getString(R.string.more_size));
        types.add(more);
        // For example, with five types from the JSON plus "more", types.size() is 6. A type of 3
        // selects tab 3. A type of 5 (the "more" tab), 9 or -1 falls back to tab 0.
        typePosition = type >= 0 && type < types.size() - 1 ? type : 0;
        items = types.get(typePosition).getItems();
        typeAdapter = new CertificateTypeAdapter(this, types, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The highlight is put back on the real tab, and ChooseSizeActivity opens with
                // request 0; its chosen size returns as result 1002.
                if (position == types.size() - 1) {
                    typeAdapter.setSelectedPosition(typePosition);
                    startActivityForResult(new Intent(CropActivity.this, ChooseSizeActivity.class), 0);
                    return;
                }
                typePosition = position;
                items = types.get(position).getItems();
                sizeAdapter.setData(items);
            }

            @Override
            public void onButtonClick(int position) {
            }
        });
        typeAdapter.setSelectedPosition(typePosition);
        // The tapped size is packed into the same extras that ChooseSizeActivity returns, so both
        // routes go through changeSize.
        sizeAdapter = new SizeAdapter(this, items, new ItemClickListener() {
            @Override
            public void onItemClick(int position) {
                CertificateType.ItemsBean item = items.get(position);
                changeSize(new Intent().putExtra("title", item.getItemTitle()).putExtra("background", item.getBackground())
                        .putExtra("pixelWidth", item.getPixelWidth()).putExtra("pixelHeight", item.getPixelHeight())
                        .putExtra("printWidth", item.getPrintWidth()).putExtra("printHeight", item.getPrintHeight())
                        .putExtra("printStandard", item.getPrintStandard()));
            }

            @Override
            public void onButtonClick(int position) {
            }
        }, 0);
        // Indexes 0 and 1 get typeAdapter and indexes 2 and 3 get sizeAdapter, so each guide strip
        // shares its adapter, and so its data and selection, with the strip it overlays.
        RecyclerView[] strips = {rc_type, rc_type_guide, rc_crop, rc_crop_guide};
        for (int i = 0; i < strips.length; i++) {
            strips[i].setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
            strips[i].setAdapter(i < 2 ? typeAdapter : sizeAdapter);
        }

        // The first guide step shows until the second step saves the flag.
        if (!PrefsUtils.getBoolean("isCropGuideShow", false)) {
            csl_crop_guide_one.setVisibility(View.VISIBLE);
        }
        csl_crop_toast.setVisibility(View.VISIBLE);
        // The crop hint hides itself after 3 seconds.
        csl_crop_toast.postDelayed(() -> csl_crop_toast.setVisibility(View.GONE), 3000);
    }

    /** The size in the extras of ChooseSizeActivity's result: the frame, the tip, and back to the camera. */
    public void changeSize(Intent size) {
        title = size.getStringExtra("title");
        background = size.getStringExtra("background");
        pixelWidth = size.getIntExtra("pixelWidth", 0);
        pixelHeight = size.getIntExtra("pixelHeight", 0);
        printWidth = size.getIntExtra("printWidth", 0);
        printHeight = size.getIntExtra("printHeight", 0);
        printStandard = size.getIntExtra("printStandard", 0);
        // The frame takes the new size's proportions; the photo stays in place.
        iv_dialog_result_photo.setFrameRatio(pixelWidth, pixelHeight);
        tv_filter_tip.setText(title);
        ll_filter_tip.setVisibility(View.VISIBLE);
        // INVISIBLE, not GONE, so the tip keeps its space in the layout.
        ll_filter_tip.postDelayed(() -> ll_filter_tip.setVisibility(View.INVISIBLE), 2000);
        // The newly chosen size becomes this activity's result (1002), so whoever started it
        // receives the last chosen size when it finishes, unless a later setResult replaces it.
        setResult(1002, size);
    }

    /**
     * The framed photo's person cut out by the body cut-out service (the rest transparent, for the
     * editor's backgrounds), then the editor with the size.
     */
    public void make(Bitmap framed) {
        // Shown before the worker thread starts; the UI-thread callback dismisses it on both
        // outcomes.
        LoadingDialog.show(this, getString(R.string.id_in_progress));
        new Thread(() -> {
            String foreground = null;
            try {
                // The form body carries the framed bitmap as Base64, URL-encoded as UTF-8, along
                // with a fetched access token. The network call and the parsing both run off the
                // UI thread.
                JSONObject reply = new JSONObject(HttpHelper.post("https://aip.baidubce.com/rest/2.0/image-classify/v1/body_seg",
                        AccessTokenProvider.getAccessToken(), "application/x-www-form-urlencoded",
                        "type=foreground&image=" + URLEncoder.encode(BitmapUtils.toBase64(framed), "UTF-8")));
                // A reply whose person_num is 0 or missing, or any exception on the way, leaves
                // foreground null, and the user gets the try-again toast.
                foreground = reply.optInt("person_num") > 0 ? reply.getString("foreground") : null;
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An effectively final copy, which the UI-thread lambda needs to capture the value.
            String cutOut = foreground;
            runOnUiThread(() -> {
                LoadingDialog.dismiss();
                if (cutOut == null) {
                    BitmapUtils.showToast(this, getString(R.string.try_again));
                    return;
                }
                // The decoded cut-out travels in AppState.photoBytes, not in the intent; only the
                // size and text go as extras.
                AppState.photoBytes = Base64.decode(cutOut, Base64.DEFAULT);
                Intent intent = new Intent(this, PhotoEditActivity.class);
                intent.putExtra("type", type);
                intent.putExtra("title", title);
                intent.putExtra("background", background);
                intent.putExtra("pixelWidth", pixelWidth);
                intent.putExtra("pixelHeight", pixelHeight);
                intent.putExtra("printWidth", printWidth);
                intent.putExtra("printHeight", printHeight);
                intent.putExtra("printStandard", printStandard);
                intent.putExtra("imgUrl", "");
                // Request 0; the editor's result codes are handled in onActivityResult.
                startActivityForResult(intent, 0);
            });
        }).start();
    }

    @OnClick({R.id.iv_result_make, R.id.csl_crop_guide_one, R.id.csl_crop_guide_two, R.id.tv_result_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_result_make:
                // The size's pixel dimensions are passed to clip along with the current framing.
                make(iv_dialog_result_photo.clip(pixelWidth, pixelHeight));
                break;
            case R.id.csl_crop_guide_one:
                csl_crop_guide_one.setVisibility(View.GONE);
                csl_crop_guide_two.setVisibility(View.VISIBLE);
                break;
            case R.id.csl_crop_guide_two:
                csl_crop_guide_two.setVisibility(View.GONE);
                // The flag is saved only at the end of step two, so leaving during step one shows
                // the guide again next time.
                PrefsUtils.putBoolean("isCropGuideShow", true);
                break;
            case R.id.tv_result_back:
                finish();
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The switch is on resultCode alone, whatever the request code. Codes 1001, 1003, 1004 and
        // 1005 finish this activity with the same code, passing it up. 1002 applies the returned
        // size, unless data is null. Any other code, such as a cancel, changes nothing.
        switch (resultCode) {
            case 1001:
            case 1003:
            case 1004:
            case 1005:
                setResult(resultCode);
                finish();
                break;
            case 1002:
                if (data != null) {
                    changeSize(data);
                }
                break;
        }
    }
}
