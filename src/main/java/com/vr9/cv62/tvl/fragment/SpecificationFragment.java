/*
 * Declares ButterKnife-bound views on a library base fragment: two RecyclerViews, a Banner, a
 * LinearLayout, a ConstraintLayout and a TextView. Clicks on the close image, the TextView and the
 * ConstraintLayout all reach onViewClicked.
 */
package com.vr9.cv62.tvl.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.raldator.zh.bafenyilib.base.BFYBaseFragment;
import com.ms.banner.Banner;
import com.vr9.cv62.tvl.R;

public class SpecificationFragment extends BFYBaseFragment {

    @BindView(R.id.rc_common_size)
    public RecyclerView rc_common_size;

    @BindView(R.id.rc_type_certificate)
    public RecyclerView rc_type_certificate;

    @BindView(R.id.banner_home)
    public Banner banner_home;

    @BindView(R.id.ll_point_group)
    public LinearLayout ll_point_group;
    @BindView(R.id.cl_photo_content)
    public ConstraintLayout cl_photo_content;
    @BindView(R.id.tv_photo_make)
    public TextView tv_photo_make;

    /**
     * The close image has no field here; its click is wired only through this handler.
     */
    @OnClick({R.id.iv_photo_close, R.id.tv_photo_make, R.id.cl_photo_content})
    public void onViewClicked(View view) {
        throw null;
    }

}
