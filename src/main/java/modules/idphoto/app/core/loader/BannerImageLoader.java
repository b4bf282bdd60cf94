package modules.idphoto.app.core.loader;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.ms.banner.holder.HolderCreator;

/**
 * The pages of the camera's tutorial: each page its picture (a drawable resource).
 */
public class BannerImageLoader implements HolderCreator<Integer> {

    @Override
    public View createView(Context context, int position, Integer data) {
        ImageView page = new ImageView(context);
        page.setScaleType(ImageView.ScaleType.FIT_CENTER);
        page.setImageResource(data);
        return page;
    }
}
