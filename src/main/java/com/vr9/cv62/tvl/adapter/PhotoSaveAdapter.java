/*
 * Shows one list row per colour resource, each layering the same encoded image over that colour,
 * with a button whose look depends on whether the row has been marked. The selected list runs
 * parallel to colors: the constructor fills it with one false per colour, markSelected flips an
 * entry to true, and onBindViewHolder reads it to pick the button style and to decide whether a
 * tap on the image reaches the listener. Marking a row does not redraw it by itself; the row
 * changes only when it is bound again.
 */
package com.vr9.cv62.tvl.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;

import com.vr9.cv62.tvl.callback.PrintItemClickListener;
import com.vr9.cv62.tvl.utils.BitmapUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class PhotoSaveAdapter extends RecyclerView.Adapter<PhotoSaveAdapter.ViewHolder> {
    public Context context;
    public List<Integer> colors;
    /**
     * Parallel to colors by index; it only grows in the constructor, so its size is fixed at
     * colors.size() as it was then.
     */
    public List<Boolean> selected = new ArrayList<>();
    public PrintItemClickListener listener;
    /**
     * Encoded image bytes passed to Glide for every row, so each row's foreground shows the same
     * picture.
     */
    public byte[] imageData;

    public PhotoSaveAdapter(Context context, byte[] imageData, ArrayList<Integer> colors, PrintItemClickListener listener) {
        this.context = context;
        this.colors = colors;
        this.imageData = imageData;
        this.listener = listener;
        for (int i = 0; i < colors.size(); i++) {
            selected.add(false);
        }
    }

    /**
     * Positions at or past the end of selected are ignored; for example with 3 colours,
     * markSelected(3) changes nothing while markSelected(2) marks the last row.
     */
    public void markSelected(int adapterPosition) {
        if (adapterPosition < selected.size()) {
            selected.set(adapterPosition, true);
        }
    }

    @Override
    public int getItemCount() {
        return colors.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Read once here for the styling below; the click handler reads the list again at tap
        // time, so a row marked after binding already ignores taps.
        final Boolean cur_print = selected.get(position);
        int col = position % 2;
        holder.rtl_main.setPadding(SizeUtils.dp2px(16.0F), 0, SizeUtils.dp2px(16.0F), SizeUtils.dp2px(10.0F));
        // setFlags replaces all of the paint's flags with the strike-through flag alone.
        holder.tv_origin_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        holder.iv_bg_color.setBackgroundResource(colors.get(position));
        Glide.with(context).load(imageData).into(holder.iv_foreground);

        holder.rtl_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Taps on a row already marked are swallowed; otherwise the listener gets the
                // position captured at bind time.
                if (selected.get(position)) {
                    return;
                } else {
                    listener.onItemClick(position);
                }

            }
        });


        if (cur_print) {
            holder.iv_ad.setVisibility(View.GONE);
            holder.tv_down.setText("\u4e0b\u8f7d\u6210\u529f");
            holder.tv_down.setTextColor(0x66ffffff);
            holder.iv_llt_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_grey_2));
        } else {
            holder.tv_down.setText("\u4e0b\u8f7d\u5230\u624b\u673a");

            // For an unmarked row, iv_ad is shown only when BitmapUtils.isVip() is false and
            // App.adEnabled is true; both other cases hide it.
            if (BitmapUtils.isVip()) {
                holder.iv_ad.setVisibility(View.GONE);
            } else {
                if (App.adEnabled) {
                    holder.iv_ad.setVisibility(View.VISIBLE);
                } else {
                    holder.iv_ad.setVisibility(View.GONE);
                }
            }

            holder.tv_down.setTextColor(0xff000000);
            holder.iv_llt_btn.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_red_12));
        }

    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false so the RecyclerView attaches the row itself, while parent still
        // supplies the layout params.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_photo_save, parent, false));
    }


    /**
     * Non-static inner class, so each holder keeps a reference to its adapter; ButterKnife.bind
     * fills the annotated fields through PhotoSaveAdapter$ViewHolder_ViewBinding.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_llt_btn)
        public LinearLayout iv_llt_btn;

        @BindView(R.id.rtl_main)
        public RelativeLayout rtl_main;

        @BindView(R.id.rtl_image)
        public ConstraintLayout rtl_image;

        @BindView(R.id.iv_ad)
        public ImageView iv_ad;

        @BindView(R.id.tv_down)
        public TextView tv_down;

        @BindView(R.id.iv_bg_color)
        public ImageView iv_bg_color;

        @BindView(R.id.iv_foreground)
        public ImageView iv_foreground;

        @BindView(R.id.tv_down_success)
        public TextView tv_down_success;

        @BindView(R.id.tv_origin_price)
        public TextView tv_origin_price;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }

    }
}
