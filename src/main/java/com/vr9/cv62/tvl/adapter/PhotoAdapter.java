/*
 * Shows fixed-height tiles, each an image with a sample label laid over it; the tile width and the
 * label's visibility are chosen on each bind from the item type and the current buy state. The
 * items and the buy state can be replaced later, and each replacement rebinds the whole row. Type
 * 1 items load their own print picture; every other item loads the same photo bytes over its
 * background resource.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.bean.BackgroundBean;
import com.vr9.cv62.tvl.callback.ItemClickListener;

import java.util.ArrayList;

/**
 * The download screens' row of the photo on other backgrounds (the cut-out over the background
 * picture, in the photo's proportions) and of its print sheets (type 1, the sheet's picture);
 * marked as samples while the photo is not bought (buy state 0). A tap opens the item.
 */
public class PhotoAdapter extends RecyclerView.Adapter<PhotoAdapter.Holder> {
    private final Context context;
    private ArrayList<BackgroundBean> items;
    private final ItemClickListener listener;
    private final byte[] photo;
    private int buyState;
    private final int pixelWidth;
    private final int pixelHeight;

    public PhotoAdapter(Context context, ArrayList<BackgroundBean> items, ItemClickListener listener, byte[] photo,
                        int buyState, int pixelWidth, int pixelHeight) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.photo = photo;
        this.buyState = buyState;
        // Non-positive sizes fall back to fixed defaults, so the width sums below never divide by
        // zero.
        this.pixelWidth = pixelWidth > 0 ? pixelWidth : 295;
        this.pixelHeight = pixelHeight > 0 ? pixelHeight : 413;
    }

    /**
     * A row of print sheets alone (type 1 items, as DownloadActivity's extra-prints dialog lists
     * them): no sample marks, no taps.
     */
    public PhotoAdapter(Context context, ArrayList<BackgroundBean> items) {
        // Buy state 1 keeps the label hidden, the null listener sets no click handlers and zero
        // sizes take the defaults. With no photo, only type 1 items have a picture to load.
        this(context, items, null, null, 1, 0, 0);
    }

    public void updateBackgrounds(ArrayList<BackgroundBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    public void setBuyState(int buyState) {
        this.buyState = buyState;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        FrameLayout item = new FrameLayout(context);
        // Tile height is 140dp, and the image width follows the photo's proportions: at 420 px
        // height with the default sizes, 420*295/413 = 300 px.
        int height = SizeUtils.dp2px(140);
        item.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
        item.setPadding(SizeUtils.dp2px(6), 0, SizeUtils.dp2px(6), 0);
        ImageView image = new ImageView(context);
        image.setScaleType(ImageView.ScaleType.FIT_XY);
        item.addView(image, new FrameLayout.LayoutParams(height * pixelWidth / pixelHeight, height));
        TextView marker = new TextView(context);
        marker.setText("样片");
        // White at about half alpha, drawn over the picture across the whole tile.
        marker.setTextColor(0x80ffffff);
        marker.setGravity(Gravity.CENTER);
        item.addView(marker, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return new Holder(item, image, marker);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        BackgroundBean bean = items.get(position);
        boolean print = bean.getType() == 1;
        holder.image.setBackgroundResource(bean.getColor());
        // The width is set again on every bind because a recycled tile may have held the other
        // kind. At 420 px height a print tile is 420*1795/1205 = 625 px wide (integer division),
        // and a photo tile is 300 px with the defaults.
        holder.image.getLayoutParams().width = print ? holder.image.getLayoutParams().height * 1795 / 1205
                : holder.image.getLayoutParams().height * pixelWidth / pixelHeight;
        Glide.with(context).load(print ? bean.getPrint() : photo).into(holder.image);
        // Only buy state 0 shows the label; any other value hides it.
        holder.marker.setVisibility(buyState == 0 ? TextView.VISIBLE : TextView.GONE);
        if (listener != null) {
            // The position is read at tap time so it matches the current list.
            holder.itemView.setOnClickListener(v -> listener.onItemClick(holder.getAdapterPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView marker;

        Holder(FrameLayout item, ImageView image, TextView marker) {
            super(item);
            this.image = image;
            this.marker = marker;
        }
    }
}
