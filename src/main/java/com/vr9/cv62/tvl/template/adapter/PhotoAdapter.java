package com.vr9.cv62.tvl.template.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.aiface.AllPhotoActivity;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.util.ArrayList;

import shared.app.core.module.util.media.PhotoItem;

/**
 * The grid of an album screen: the photos of a folder (the camera entry and empty cells among
 * them); a tap on a photo goes to the screen that shows the grid.
 */
public class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public final ArrayList<PhotoItem> items;

    public PhotoAdapter(Activity activity, ArrayList<PhotoItem> items) {
        this.activity = activity;
        this.items = items;
    }

    /** Shows the items anew, from the top (anchorView: the view the folder was chosen from). */
    public void refresh(View anchorView) {
        notifyDataSetChanged();
    }

    /**
     * The photo at the path goes to the picker that shows the grid; the template picker sends it
     * where its prefs say: face merge (changeFace), the user's template (chooseTemplate) or the
     * head background (changeHead).
     */
    public void pick(String path) {
        if (activity instanceof AllPhotoActivity) {
            ((AllPhotoActivity) activity).choosePhoto(path);
        } else if (activity instanceof com.vr9.cv62.tvl.template.AllPhotoActivity) {
            com.vr9.cv62.tvl.template.AllPhotoActivity host = (com.vr9.cv62.tvl.template.AllPhotoActivity) activity;
            if (PrefsUtils.getBoolean("changeFace", false)) {
                host.startFaceFuse(path);
            } else if (PrefsUtils.getBoolean("chooseTemplate", false)) {
                host.applyUserTemplate(path);
            } else if (PrefsUtils.getBoolean("changeHead", false)) {
                host.applyCustomHeadBg(path);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_all_photo, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        PhotoItem item = items.get(position);
        ImageView photo = (ImageView) holder.itemView;
        photo.setContentDescription(item.isCamera() ? activity.getString(R.string.camera) : null);
        if (item.isCamera() || item.getPath().isEmpty()) {
            Glide.with(activity).clear(photo);
        } else {
            Glide.with(activity).load(item.getPath()).centerCrop().into(photo);
        }
        photo.setOnClickListener(v -> {
            if (!item.isCamera() && !item.getPath().isEmpty()) {
                pick(item.getPath());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
