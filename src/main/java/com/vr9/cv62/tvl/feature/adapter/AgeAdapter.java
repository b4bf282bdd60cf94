package com.vr9.cv62.tvl.feature.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.template.AgeChangeActivity;
import com.vr9.cv62.tvl.template.CartoonFaceActivity;
import com.vr9.cv62.tvl.template.bean.AgeData;
import com.vr9.cv62.tvl.utils.PrefsUtils;

import java.util.List;

/**
 * The result slots of the age screen (the photo, then one slot per age) and of the cartoon screen
 * (the photo, the cartoon): the selected one is marked, a locked one shows its lock. A tap selects
 * the slot and shows it on the screen.
 */
public class AgeAdapter extends RecyclerView.Adapter<AgeAdapter.Holder> {
    /** The age of each slot of the age screen, older (一起变老) and younger (回到小时候). */
    private static final int[] OLDER = {0, 40, 50, 60, 70};
    private static final int[] YOUNGER = {0, 25, 18, 10};
    private final Activity activity;
    private final List<AgeData> list;

    public AgeAdapter(Activity activity, List<AgeData> list) {
        this.activity = activity;
        this.list = list;
    }

    private int age(int position) {
        return (PrefsUtils.getBoolean("intoAgeIsOld", false) ? OLDER : YOUNGER)[position];
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(activity).inflate(R.layout.item_age, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        AgeData data = list.get(position);
        boolean ages = activity instanceof AgeChangeActivity;
        holder.tv_age.setText(position == 0 ? "原图" : ages ? age(position) + "岁" : "漫画脸");
        holder.tv_age.setSelected(data.isSelect());
        holder.iv_lock.setVisibility(data.isUnLock() ? View.INVISIBLE : View.VISIBLE);
        holder.itemView.setOnClickListener(v -> {
            int at = holder.getAdapterPosition();
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelect(i == at);
            }
            notifyDataSetChanged();
            if (ages) {
                ((AgeChangeActivity) activity).selectAge(at, age(at));
            } else if (activity instanceof CartoonFaceActivity) {
                ((CartoonFaceActivity) activity).selectTemplate(at);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final TextView tv_age;
        final View iv_lock;

        Holder(View itemView) {
            super(itemView);
            tv_age = itemView.findViewById(R.id.tv_age);
            iv_lock = itemView.findViewById(R.id.iv_lock);
        }
    }
}
