/*
 * Builds each carousel page in code: a FrameLayout holding the background image, stretched to fill
 * the page, and a second image, the title art. The title art is centred horizontally and sits 24dp
 * above the bottom edge.
 */
package common.idphoto.app.core.banner;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.blankj.utilcode.util.SizeUtils;
import com.ms.banner.holder.HolderCreator;
import com.vr9.cv62.tvl.bean.ImageData;

/**
 * The pages of the Home tab's carousel: each its picture, with its title (a picture too) near the
 * bottom.
 */
public class TopBannerLoader implements HolderCreator<ImageData> {

    @Override
    public View createView(Context context, int position, ImageData data) {
        FrameLayout page = new FrameLayout(context);
        ImageView picture = new ImageView(context);
        // FIT_XY stretches the picture to the page's size without keeping its aspect ratio.
        picture.setScaleType(ImageView.ScaleType.FIT_XY);
        picture.setImageResource(data.getBackground());
        page.addView(picture, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        ImageView title = new ImageView(context);
        title.setImageResource(data.getTittle());
        // Wrap-content params with bottom and centre-horizontal gravity, so the title keeps its
        // own size.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        // dp2px converts 24dp to pixels; for example, it gives 72 px on a screen with density 3.
        params.bottomMargin = SizeUtils.dp2px(24);
        // Added after the picture, so it draws on top of it.
        page.addView(title, params);
        return page;
    }
}
