/*
 * A screen of three image buttons, each opening a different library activity with the same key
 * string. Once the layout is inflated and bound, finishCreateView first adjusts iv_screen through
 * setStatusHeight and then wires one shared click handler to the three views.
 */
package com.vr9.cv62.tvl.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.widget.ImageView;

import butterknife.BindView;

import com.raldator.barrage.ui.BarrageActivity;
import com.raldator.educationofficialdoc.ui.EducationOfficialDocActivity;
import com.raldator.tax.ui.TaxAvtivity;
import com.vr9.cv62.tvl.R;
import com.vr9.cv62.tvl.base.BaseFragment;

@SuppressLint("NonConstantResourceId")
public class GeneralFragment extends BaseFragment {

    @BindView(R.id.iv_screen)
    public ImageView iv_screen;
    @Override
    public int getLayoutId() {
        return R.layout.fragment_general;
    }

    @Override
    public void finishCreateView(Bundle savedInstanceState) {
        // iv_screen is bound by the time finishCreateView runs, so it can be passed to
        // setStatusHeight here.
        setStatusHeight(iv_screen);
        initClicks();
    }

    public final void initClicks() {
        // One listener serves all three ids. The switch on the clicked view's id picks which
        // activity to start, and any other id does nothing.
        addClick(new int[]{R.id.iv_deu, R.id.iv_tax, R.id.iv_light}, view -> {
            // When isFastClick reports true, the tap is dropped before any activity is started.
            if (isFastClick()){
                return;
            }
            switch (view.getId()){
                case R.id.iv_deu:
                    EducationOfficialDocActivity.startActivity(requireContext(), "YOUR_APP_KEY");
                    break;
                case R.id.iv_light:
                    BarrageActivity.startActivity(requireContext(), "YOUR_APP_KEY");
                    break;
                case R.id.iv_tax:
                    TaxAvtivity.startActivity(requireContext(), "YOUR_APP_KEY");
                    break;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
