/*
 * Builds each ViewPager page on demand as a ConstraintLayout with an ImageView, plus a translucent
 * text over unbought photos. The page itself is the key object, so isViewFromObject compares by
 * identity and destroyItem removes it. Photo pages (types 0 and 1) are inset 40 dp and held to the
 * ratio string; other pages fill the pager.
 */
package support.idphoto.core.common.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.PagerAdapter;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.vr9.cv62.tvl.bean.ImageBean;

import java.util.List;

/**
 * The pages of the ID-photo detail: the finished photo (type 0) or the cut-out on its background
 * (type 1) in the photo's pixel proportions, marked as a sample while the photo is not bought
 * (singleBuy 0); a whole picture (type 2: guide, sample, print sheet, layout).
 */
public class ImagePagerAdapter extends PagerAdapter {
    private final Context context;
    private final List<ImageBean> images;
    private final int singleBuy;
    private final String ratio;

    public ImagePagerAdapter(Context context, List<ImageBean> images, int singleBuy, int pixelWidth, int pixelHeight) {
        this.context = context;
        this.images = images;
        this.singleBuy = singleBuy;
        // This is a ConstraintLayout dimensionRatio string. Width 600 and height 800 give
        // "600:800"; a zero or negative side falls back to "295:413".
        this.ratio = pixelWidth > 0 && pixelHeight > 0 ? pixelWidth + ":" + pixelHeight : "295:413";
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageBean bean = images.get(position);
        // Every type other than 2 counts as a photo, so an unknown type is laid out like a photo.
        boolean photo = bean.getType() != 2;
        ConstraintLayout page = new ConstraintLayout(context);
        ImageView image = new ImageView(context);
        // FIT_XY does not distort photos because their view already has the photo's ratio; whole
        // pictures keep theirs with FIT_CENTER.
        image.setScaleType(photo ? ImageView.ScaleType.FIT_XY : ImageView.ScaleType.FIT_CENTER);
        if (bean.getType() == 1) {
            image.setBackgroundResource(bean.getBackground());
        }
        int margin = photo ? SizeUtils.dp2px(40) : 0;
        page.addView(image, fill(photo ? ratio : null, margin));
        // A bean without bytes leaves the image empty, showing only its background for type 1.
        if (bean.getBytes() != null) {
            Glide.with(context).load(bean.getBytes()).into(image);
        }
        if (photo && singleBuy == 0) {
            TextView marker = new TextView(context);
            marker.setText("样片");
            marker.setTextSize(28);
            marker.setTextColor(0x80ffffff);
            marker.setGravity(Gravity.CENTER);
            // Added after the image, so it lies on top; with no ratio and no margin it covers the
            // whole page.
            page.addView(marker, fill(null, 0));
        }
        container.addView(page);
        return page;
    }

    private static ConstraintLayout.LayoutParams fill(String ratio, int margin) {
        // Zero width and height mean match-constraint, so the view stretches between the parent's
        // four edges. A ratio, when set, then shortens one side.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(0, 0);
        params.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
        params.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
        params.topToTop = ConstraintLayout.LayoutParams.PARENT_ID;
        params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
        params.dimensionRatio = ratio;
        params.setMargins(margin, margin, margin, margin);
        return params;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }
}
