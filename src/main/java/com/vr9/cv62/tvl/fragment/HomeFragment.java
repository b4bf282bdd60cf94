/*
 * Hosts an EducationOfficialDocView under a status-bar-adjusted image. After the layout is bound,
 * finishCreateView adjusts ic_screen and then hands the view its activity and key string.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.educationofficialdoc.ui.EducationOfficialDocView;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class HomeFragment extends BaseFragment {

    @BindView(R.id.ic_screen)
    public ImageView ic_screen;

    @BindView(R.id.educationOfficialDocView)
    public EducationOfficialDocView educationOfficialDocView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        setStatusHeight(ic_screen);
        // The cast requires the host activity to be a BFYBaseActivity; any other host throws
        // ClassCastException at this point.
        educationOfficialDocView.bindActivity((BFYBaseActivity) requireActivity(), "YOUR_APP_KEY");
    }
}
