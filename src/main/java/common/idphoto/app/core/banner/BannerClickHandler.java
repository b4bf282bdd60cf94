/*
 * Builds each banner card from a HomeBanner by inflating the card layout and filling in its image,
 * title and content. Taps are reported by position to an optional listener. Because the listener
 * is read at tap time, it may be set before or after the cards are built.
 */
package common.idphoto.app.core.banner;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ms.banner.holder.HolderCreator;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.callback.ItemClickListener;
import com.vr9.cv62.tvl.template.bean.HomeBanner;

/**
 * The promo cards of the Home tab's ID-photo panel: picture, title and line; a tap goes to the
 * listener's onItemClick with the card's position.
 */
public class BannerClickHandler implements HolderCreator<HomeBanner> {
    private ItemClickListener listener;

    public void setOnItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, HomeBanner data) {
        // Inflated with no parent, so the root's layout params from the XML are dropped and the
        // banner library lays the card out.
        View card = LayoutInflater.from(context).inflate(R.layout.item_home_banner, null);
        ((ImageView) card.findViewById(R.id.iv_banner)).setImageResource(data.getResSrc());
        ((TextView) card.findViewById(R.id.tv_banner_title)).setText(data.getTitle());
        ((TextView) card.findViewById(R.id.tv_banner_content)).setText(data.getContent());
        // The listener field is read on each tap rather than captured here, so a listener set
        // later still receives the click. With no listener set, taps do nothing.
        card.setOnClickListener(v -> {
            if (listener != null) {
                // This is the position that the banner library passed in when it created this
                // card.
                listener.onItemClick(position);
            }
        });
        return card;
    }
}
