/*
 * Loads the certificate catalogue and lets the user pick a photo size from it, returning that size
 * to the calling screen. The catalogue JSON comes from preferences if cached, otherwise from the
 * bundled asset, which is then cached. A five-column grid shows the categories, and a vertical
 * list shows the sizes of the current category. A category tap swaps the list contents and records
 * the category's type. A size tap logs an event chosen by that type, returns the size's fields
 * with result code 1002, and finishes.
 */
package com.vr9.cv62.tvl;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.vr9.cv62.tvl.base.BaseActivity;
import com.vr9.cv62.tvl.bean.CertificateType;

import com.vr9.cv62.tvl.adapter.CertificateTypeAdapter;
import com.vr9.cv62.tvl.adapter.SizeAdapter;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class ChooseSizeActivity extends BaseActivity {
    @BindView(R.id.rc_type_certificate)
    public RecyclerView rc_type_certificate;
    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;
    /**
     * Parsed catalogue; index 0 is the category whose sizes are listed before any category is
     * tapped.
     */
    public List<CertificateType> certificateTypes;
    /**
     * Holds getCertificateType of the last tapped category; it stays 1 until a category is tapped,
     * so a size picked first is logged as type 1.
     */
    public int type = 1;// 照片类型
    public SizeAdapter commonSizeAdapter;
    /**
     * Tracks the list the size adapter currently shows, so a position from onItemClick indexes the
     * same list the user saw.
     */
    public List<CertificateType.ItemsBean> items;
    public CertificateTypeAdapter typeAdapter;
    public  CertificateType.ItemsBean selectedItem;
    @Override
    public int getLayout() {
        return R.layout.activity_choose_size;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initAdapters();
    }
    // 初始化Adapter
    public final void initAdapters() {
        // An empty cached string means nothing is cached yet: the asset is parsed and
        // re-serialized into "jsonData", and later launches parse that cached copy instead.
        if (PrefsUtils.getString("jsonData","").equals("")) {
            String jsonString = readJsonFromAssets();
            certificateTypes = new Gson().fromJson(jsonString, new TypeToken<List<CertificateType>>() {
            }.getType());
                PrefsUtils.putString("jsonData", new Gson().toJson(certificateTypes));
        } else {
            certificateTypes=new Gson().fromJson(PrefsUtils.getString("jsonData",""), new TypeToken<List<CertificateType>>() {}.getType());
        }
        items = certificateTypes.get(0).getItems();
        commonSizeAdapter = new SizeAdapter(this, items, new ItemClickListener() {
            @Override
            public void onButtonClick(int position) {
              }

            @Override
            public void onItemClick(int position) {
                // Only types 1 to 5 map to an event name; any other type logs nothing but still
                // returns the item.
                if (type==1){
                    BitmapUtils.logEvent(ChooseSizeActivity.this,"common_size_use");
                }else  if (type==2){
                    BitmapUtils.logEvent(ChooseSizeActivity.this,"common_certificate_use");
                }else  if (type==3){
                    BitmapUtils.logEvent(ChooseSizeActivity.this,"language_exam_use");
                }else  if (type==4){
                    BitmapUtils.logEvent(ChooseSizeActivity.this,"professional_qualification_use");
                }else  if (type==5){
                    BitmapUtils.logEvent(ChooseSizeActivity.this,"tourist_visa_use");
                }
                selectedItem=items.get(position);
                Intent intent = new Intent();
                intent.putExtra("title",selectedItem.getItemTitle());
                intent.putExtra("pixelWidth",selectedItem.getPixelWidth());
                intent.putExtra("pixelHeight",selectedItem.getPixelHeight());
                intent.putExtra("printWidth",selectedItem.getPrintWidth());
                intent.putExtra("printHeight",selectedItem.getPrintHeight());
                intent.putExtra("background",selectedItem.getBackground());
                intent.putExtra("printStandard",selectedItem.getPrintStandard());
                // The caller receives the seven size fields under these extra keys with result
                // code 1002.
                setResult(1002, intent);
                finish();
            }
        }, 0);
        typeAdapter = new CertificateTypeAdapter(this, certificateTypes, new ItemClickListener() {
            @Override
            public void onButtonClick(int position) {
            }

            @Override
            public void onItemClick(int position) {
                // type, items and the adapter data change together, so later size taps read from
                // the newly chosen category.
                type=certificateTypes.get(position).getCertificateType();
                items = certificateTypes.get(position).getItems();
                if (commonSizeAdapter!=null){
                    commonSizeAdapter.setData(certificateTypes.get(position).getItems());
                }
            }
        });
        GridLayoutManager typeLayoutManager = new GridLayoutManager(this, 5);
        rc_type_certificate.setLayoutManager(typeLayoutManager);
        rc_type_certificate.setAdapter(typeAdapter);
        LinearLayoutManager commonSizeLayoutManager = new LinearLayoutManager(this);
        commonSizeLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rc_common_size.setLayoutManager(commonSizeLayoutManager);
        rc_common_size.setAdapter(commonSizeAdapter);
    }
    /**
     * Joins the asset's lines without separators, which JSON tolerates as whitespace; after an
     * IOException it returns whatever was read, possibly an empty string.
     */
    public final String readJsonFromAssets() {
        StringBuilder stringBuilder = new StringBuilder();
        try (InputStream inputStream = getAssets().open("certificate.json");
             BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }


    /**
     * Closing this way finishes without calling setResult.
     */
    @OnClick({R.id.iv_size_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_size_close:
                finish();
                break;

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen answering with 1001 closes this screen as well.
        if (resultCode==1001){
            finish();
        }
    }
}
