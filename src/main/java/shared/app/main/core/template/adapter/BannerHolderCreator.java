package shared.app.main.core.template.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.ms.banner.holder.HolderCreator;
import com.vr9.cv62.tvl.template.bean.HomeBanner;

import shared.app.main.core.template.util.OnBannerClickListener;

/**
 * The pages of the AI tab's banner: each its image, loaded from its URL; a tap goes to the
 * listener with the page's position.
 */
public class BannerHolderCreator implements HolderCreator<HomeBanner> {
    private OnBannerClickListener listener;

    public void setOnBannerClickListener(OnBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public View createView(Context context, int position, HomeBanner data) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.CENTER_CROP);
        Glide.with(context).load(data.getUrl()).into(page);
        page.setOnClickListener(v -> {
            if (listener != null) {
                listener.onBannerClick(position);
            }
        });
        return page;
    }
}
