/*
 * Base for the app's fragments. It inflates the subclass's layout, binds its annotated views once
 * the view exists, and then hands over to finishCreateView; the helpers forward to BaseActivity's
 * statics.
 */
package com.vr9.cv62.tvl.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * The app's fragments: view from getLayoutId(), bound by ButterKnife, then finishCreateView.
 */
public abstract class BaseFragment extends Fragment {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void finishCreateView(Bundle savedInstanceState);

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // With attachToRoot false, the fragment manager adds the view to the container itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding waits for onViewCreated, so finishCreateView can use the bound fields. They are
        // cleared in onDestroyView, while the fragment object may live on.
        unbinder = ButterKnife.bind(this, view);
        finishCreateView(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public void addScaleTouch(View view) {
        BaseActivity.addScaleTouch(view);
    }

    public void setStatusHeight(View view) {
        BaseActivity.setStatusHeight(view);
    }

    public void addClick(int[] ids, View.OnClickListener listener) {
        for (int id : ids) {
            // requireView throws before the view exists or after it is destroyed. An id missing
            // from the layout makes findViewById return null.
            requireView().findViewById(id).setOnClickListener(listener);
        }
    }

    public static boolean isFastClick() {
        // Shares the activity's static last-tap time, so taps in a fragment and in its screen
        // within 500 ms count as one.
        return BaseActivity.isFastClick();
    }
}
