/*
 * Builds one large single-line TextView per item for a RecyclerView and cycles through messages
 * endlessly by taking the position modulo the list size. A non-empty list reports
 * Integer.MAX_VALUE items, so scrolling never reaches an end. The colour is worked out from color
 * on every bind, so a new key shows on views bound after it is set.
 */
package shared.feature.barrage.common;

import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The LED text: the messages one after another without end, in large letters of the chosen colour.
 */
public class BarrageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public List<String> messages = new ArrayList<>();
    /**
     * The colour key of the input screen: first, second, third or four.
     */
    public String color;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        TextView text = new TextView(parent.getContext());
        // Width wraps the text and height fills the list, so each message is one horizontal run as
        // tall as the list.
        text.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        text.setGravity(Gravity.CENTER_VERTICAL);
        text.setSingleLine();
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 160);
        return new RecyclerView.ViewHolder(text) {
        };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TextView text = (TextView) holder.itemView;
        // The position wraps round the messages: with three messages, position 7 shows
        // messages.get(1). The size is never zero here, since getItemCount reports no items for an
        // empty list.
        text.setText(messages.get(position % messages.size()));
        text.setTextColor(textColor());
    }

    @Override
    public int getItemCount() {
        return messages.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    private int textColor() {
        // String.valueOf turns a null key into "null", which falls to the default red instead of
        // making the switch throw.
        switch (String.valueOf(color)) {
            case "second":
                return Color.parseColor("#FFD60A");
            case "third":
                return Color.parseColor("#30D158");
            case "four":
                return Color.parseColor("#0A84FF");
            default:
                return Color.parseColor("#FF375F");
        }
    }
}
