package com.raldator.jigsaweight.imagepicker.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.raldator.jigsaweight.R;
import com.raldator.security.SecurityVerify;

import java.io.File;
import java.util.ArrayList;

import lib.app.jigsaw.core.PhotoPicker;
import lib.app.jigsaw.core.PickerEnvironment;

/**
 * Stand-in for the photo picker of the maker's jigsaw module (not served): the device's photos,
 * newest first, PARAM_ROW_COUNT a row; up to PARAM_MAX_COUNT are chosen and handed to
 * PhotoPicker.callback. Like the module, it shows the licence label unless the key passes.
 */
public class PhotoPickerActivity extends AppCompatActivity {
    public final ArrayList<String> photos = new ArrayList<>();
    public final ArrayList<String> selected = new ArrayList<>();
    public RecyclerView photoList;
    private int maxCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_picker_j8);
        findViewById(R.id.tvSecurity).setVisibility(SecurityVerify.securityPackageName(getPackageName(),
                getIntent().getStringExtra("security")) ? View.GONE : View.VISIBLE);
        maxCount = getIntent().getIntExtra("PARAM_MAX_COUNT", 1);
        TextView send = findViewById(R.id.tv_send);
        send.setText(getIntent().getIntExtra("PARAM_CUSTOM_PICK_TEXT_RES", R.string.general_send));
        send.setOnClickListener(v -> {
            if (selected.isEmpty()) {
                Toast.makeText(this, "请选择照片", Toast.LENGTH_SHORT).show();
                return;
            }
            onPicked(new ArrayList<>(selected));
            finish();
        });
        findViewById(R.id.tv_back).setOnClickListener(v -> finish());

        String[] projection = {MediaStore.MediaColumns.DATA};
        try (Cursor cursor = PickerEnvironment.context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).length() > 0) {
                    photos.add(path);
                }
            }
        }
        int columns = getIntent().getIntExtra("PARAM_ROW_COUNT", 4);
        photoList = findViewById(R.id.rv_photos);
        photoList.setLayoutManager(new GridLayoutManager(this, columns));
        photoList.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ImageView view = new ImageView(parent.getContext());
                view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        parent.getMeasuredWidth() / columns));
                return new RecyclerView.ViewHolder(view) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ImageView view = (ImageView) holder.itemView;
                String path = photos.get(position);
                int frame = selected.contains(path) ? 8 : 1;
                view.setPadding(frame, frame, frame, frame);
                view.setBackgroundColor(selected.contains(path) ? 0xfff08a24 : 0xffffffff);
                PhotoPicker.config.imageLoader.load(view, path);
                view.setOnClickListener(v -> {
                    if (selected.contains(path)) {
                        selected.remove(path);
                    } else if (maxCount == 1) {
                        selected.clear();
                        selected.add(path);
                    } else if (selected.size() < maxCount) {
                        selected.add(path);
                    } else {
                        Toast.makeText(PhotoPickerActivity.this, "最多选择" + maxCount + "张", Toast.LENGTH_SHORT).show();
                    }
                    notifyDataSetChanged();
                });
            }

            @Override
            public int getItemCount() {
                return photos.size();
            }
        });
    }

    /**
     * Hands the chosen paths on.
     */
    protected void onPicked(ArrayList<String> paths) {
        PhotoPicker.callback.onPicked(paths);
    }
}
