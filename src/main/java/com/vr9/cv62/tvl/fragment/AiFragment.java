/*
 * Shows a banner carousel fed from a remote config string and seven tappable cards, each naming an
 * effect style. finishCreateView adds a touch effect to the cards, then builds the carousel in
 * initBanner, which parses the config into bannerList and turns its first entry's URLs into
 * HomeBanner items. Banner taps and card taps both end in openStyle. It stores the style name in
 * preferences, may log an event, and passes the name with the fixed mainTag and subTag to a
 * MainActivity host. Card and back taps closer than 800 ms apart are dropped through
 * lastClickTime.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.config.BFYConfig;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.MainActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.application.App;
import com.vr9.cv62.tvl.base.BaseFragment;
import com.vr9.cv62.tvl.template.bean.BannerData;
import com.vr9.cv62.tvl.template.bean.HomeBanner;

import shared.app.main.core.template.util.BannerDataParser;
import shared.app.main.core.template.util.OnBannerClickListener;
import shared.app.main.core.template.adapter.BannerHolderCreator;
import com.vr9.cv62.tvl.utils.PrefsUtils;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class AiFragment extends BaseFragment {
    @BindView(R.id.banner)
    public Banner banner_home;
    @BindView(R.id.cl_home_1)
    public ConstraintLayout cl_home_1;
    @BindView(R.id.cl_home_2)
    public ConstraintLayout cl_home_2;
    @BindView(R.id.cl_home_3)
    public ConstraintLayout cl_home_3;
    @BindView(R.id.cl_home_4)
    public ConstraintLayout cl_home_4;
    @BindView(R.id.cl_home_5)
    public ConstraintLayout cl_home_5;
    @BindView(R.id.cl_home_6)
    public ConstraintLayout cl_home_6;
    @BindView(R.id.cl_home_7)
    public ConstraintLayout cl_home_7;
    @BindView(R.id.cl_top)
    public ImageView cl_top;


    /**
     * Time in ms of the last accepted click in onViewClicked; it is zero until the first click, so
     * the first click always passes the 800 ms check.
     */
    public long lastClickTime;
    /**
     * Fixed tags passed unchanged to openAiEffect on every openStyle call; nothing in this class
     * changes them.
     */
    public String mainTag = "清新少女";
    public String subTag = "少女心";

    @Override
    public void finishCreateView(Bundle state) {
        setStatusHeight(cl_top);
        //对点击事件加点击缩放动画
        addScaleTouch(cl_home_1);
        addScaleTouch(cl_home_2);
        addScaleTouch(cl_home_3);
        addScaleTouch(cl_home_4);
        addScaleTouch(cl_home_5);
        addScaleTouch(cl_home_6);
        addScaleTouch(cl_home_7);

        // Runs after the cards are set up; the carousel and its click and page listeners are all
        // built inside initBanner.
        initBanner();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_ai;
    }


    /*首页轮播图数据bean*/
    public List<BannerData> bannerList = new ArrayList<>();

    /**
     * Builds the carousel from the remote param HomeBannerData, whose empty default means no
     * images. Items are made only when the parsed list holds exactly one BannerData: one item per
     * URL except index 5, so 7 URLs give 6 items from indexes 0 to 4 and 6. Any other count, a
     * null parse result or an empty param leaves the carousel empty.
     */
    public final void initBanner() {
        ArrayList<HomeBanner> bannerImages = new ArrayList<>();
        /*获取首页轮播图数据*/
        String homeBannerData = BFYConfig.getOtherParamsForKey("HomeBannerData", "");
        bannerList.clear();
        if (!homeBannerData.equals("")) {
            // Reassigns the field rather than filling it, so the clear() above only matters when
            // the param is empty.
            bannerList = BannerDataParser.parse(homeBannerData);
            // A null parse result becomes an empty list, so the click listener's size() calls
            // never see null.
            if (bannerList == null) {
                bannerList = new ArrayList<>();
            }
            if (bannerList != null && bannerList.size() == 1) {
                //去除首页第6个轮播图
                for (int i = 0; i < bannerList.get(0).getUrl().size(); i++) {
                    if (i != 5) {
                        HomeBanner banner = new HomeBanner();
                        banner.setUrl(bannerList.get(0).getUrl().get(i));
                        bannerImages.add(banner);
                    }
                }
            }
        }
        bannerImages.size();

        BannerHolderCreator bannerAdapter = new BannerHolderCreator();
        banner_home.a(bannerImages, bannerAdapter);
        banner_home.a(0);
        // Passes the last item index; with no parsed items this is -1.
        banner_home.d(bannerImages.size() - 1);
        banner_home.g();
        // Set after the adapter is handed to the banner. A tap at position p opens the style at
        // index p of entry 0's type list, but only if p falls within that list.
        bannerAdapter.setOnBannerClickListener(new OnBannerClickListener() {
            /**
             * 轮播图的点击事件监听
             *
             * @param position 列表数据下标
             */
            @Override
            public void onBannerClick(int position) {
                // Taps arriving after the fragment is detached are ignored, since openStyle needs
                // the activity.
                if (!isAdded()) {
                    return;
                }
                if (bannerList.size() == 1 && position < bannerList.get(0).getType().size()) {
                    openStyle(bannerList.get(0).getType().get(position));
                }
            }
        });

        banner_home.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The binding's unbind nulls banner_home, so a page event after that returns here.
                if (banner_home == null) {
                    return;
                }
                // Page 0 passes 5000 and pages 1 to 4 pass 3000; page 5 and later skip this call
                // and keep the last value set. i() and h() then run for every page.
                if (position == 0) {
                    banner_home.c(5000);
                } else if (position == 1 || position == 2 || position == 3 || position == 4) {
                    banner_home.c(3000);
                }
                banner_home.i();
                banner_home.h();
                // Stores the selected page in the field and logs it under a fixed tag.
                bannerPosition = position;
                Log.e("as2fsa1f", "bannerPos222 = " + bannerPosition);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    /**
     * Handles the back button and the seven cards: back finishes the host activity, and each card
     * opens one fixed style name through openStyle.
     */
    @OnClick({R.id.iv_back, R.id.cl_home_1, R.id.cl_home_2, R.id.cl_home_3, R.id.cl_home_4, R.id.cl_home_5, R.id.cl_home_6, R.id.cl_home_7})
    @SuppressLint("NonConstantResourceId")
    public void onViewClicked(View view) {
        // Drops a click within 800 ms of the last accepted one. With lastClickTime 10000, a click
        // at 10500 is ignored, and one at 10800 is accepted and becomes the new lastClickTime.
        if (System.currentTimeMillis() - lastClickTime < 800) return;
        lastClickTime = System.currentTimeMillis();
        switch (view.getId()) {
            case R.id.iv_back:
                requireActivity().finish();
                break;
            case R.id.cl_home_1:
                openStyle("轻颜发廊");
                break;
            case R.id.cl_home_2:

                openStyle("漫画脸");
                break;
            case R.id.cl_home_3:
                openStyle("一起变老");
                break;
            case R.id.cl_home_4:
                openStyle("回到小时候");
                break;
            case R.id.cl_home_5:
                openStyle("老照片修复");
                break;
            case R.id.cl_home_6:
                openStyle("古代的你");
                break;
            case R.id.cl_home_7:
                openStyle("Cosplay");
                break;
        }
    }

    /**
     * Last page reported by onPageSelected; starts at 0.
     */
    public int bannerPosition = 0;

    /**
     * The name is saved under air_name before any check, so it is stored even when the fragment is
     * detached and nothing opens.
     */
    public void openStyle(String air_name) {
        PrefsUtils.putString("air_name", air_name);
        // The event is logged only when entrySource is not "none".
        if (!App.entrySource.equals("none")) {
            BitmapUtils.logEvent(requireActivity(), "006-2.0.1-new6", App.entrySource, "特效");
        }
        // Guards requireContext below, which needs an attached fragment.
        if (!isAdded()) {
            return;
        }
        Context context = requireContext();
        // Only a MainActivity host opens the effect; any other host gets no call and no error.
        if (context instanceof MainActivity) {
            ((MainActivity) context).openAiEffect(air_name, mainTag, subTag);
        }
    }

}
