/*
 * Plays a short timed intro on launch and leaves it for MainActivity when the start text is
 * tapped. initView resets stepCount and posts stepRunnable. Each run advances stepCount and hands
 * it to showStage, which swaps images and starts slide animations, then reposts itself until the
 * count passes 6. The shared Handler, stepCount and isNavigating tie the pieces together: the
 * click handler and onDestroy both remove the pending runnable so no step runs after the screen is
 * left.
 */
package com.vr9.cv62.tvl;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.vr9.cv62.tvl.base.BaseActivity;

import com.vr9.cv62.tvl.utils.PrefsUtils;

public class FirstActivity extends BaseActivity {
    @BindView(R.id.iv_first_bg)
    public ImageView iv_first_bg;
    @BindView(R.id.iv_first_picture)
    public ImageView iv_first_picture;
    @BindView(R.id.iv_bg)
    public ImageView iv_bg;
    @BindView(R.id.tv_start)
    public TextView tv_start;
    public boolean isNavigating = false; // 避免重复点击
    public int stepCount;
    public Handler handler = new Handler();
    /**
     * nextStep increments the field before applyStep reads it, so the first run shows stage 1 and
     * the last shows stage 7. With the 500 ms start delay, stages 1 to 4 land at 500, 800, 1100
     * and 1400 ms and stages 5 to 7 at 2900, 4400 and 5900 ms. A final run at 7400 ms sees 7 > 6
     * and stops without reposting.
     */
    public Runnable stepRunnable = new Runnable() {
        @Override
        public void run() {
            if (stepCount <= 6) {

                // If the view is already null, the loop ends here, because nothing is reposted.
                if (iv_first_bg != null) {
                    Log.e("asf","a1");
                    nextStep();
                    applyStep(stepCount);


                    if (stepCount <=3) {
                        handler.postDelayed(this, 300);
                    } else {
                        // From stage 4 on, the gap matches the 1500 ms slide duration, so each
                        // slide finishes before the next one starts.
                        handler.postDelayed(this, 1500);
                    }

                }
            }
        }
    };


    private int nextStep() {
        return stepCount++;
    }

    private void applyStep(int step) {
        showStage(step);
    }

    /**
     * Stages 1 to 3 switch the picture between two images; stages 4 to 7 reveal iv_bg and
     * alternate slides of iv_first_bg from the right and from the left. Any other step value
     * changes nothing.
     */
    public final void showStage(int step) {
        int resId = R.mipmap.icon_mb_people_0;
        switch (step) {
            case 1:
            case 3:
                iv_first_picture.setImageResource(R.mipmap.icon_mb_people_0_s);
                break;
            case 2:
                iv_first_picture.setImageResource(resId);
                break;
            case 4:
                iv_bg.setVisibility(View.VISIBLE);
                iv_first_bg.setImageResource(R.mipmap.touming_big);
                iv_first_picture.setImageResource(R.mipmap.icon_mb_people_0);
                slideInFromRight(iv_first_bg);
                break;
            case 5:
                iv_bg.setImageResource(R.mipmap.touming_big);
                slideInFromLeft(iv_first_bg);
                break;
            case 6:
                slideInFromRight(iv_first_bg);
                break;
            case 7:
                iv_bg.setImageResource(R.mipmap.touming_big);
                slideInFromLeft(iv_first_bg);
                break;

        }

    }

    public final void slideInFromLeft(ImageView imageView) {
        if (imageView != null) {
            AnimatorSet set = new AnimatorSet();
            // Animates translationX from minus the view's current width to 0; for example, a 300
            // px wide view starts 300 px to the left of its place.
            ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "translationX", -imageView.getWidth(), 0f);
            anim.setDuration(1500);
            set.play(anim);
            set.start();
        }
    }

    public final void slideInFromRight(ImageView imageView) {
        if (imageView != null) {
            AnimatorSet set = new AnimatorSet();
            ObjectAnimator anim = ObjectAnimator.ofFloat(imageView, "translationX", imageView.getWidth(), 0f);
            anim.setDuration(1500);
            set.play(anim);
            set.start();
        }
    }


    @Override
    public int getLayout() {
        return R.layout.activity_first;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        stepCount = 0;
        handler.postDelayed(stepRunnable, 500);

        addScaleTouch(tv_start);
        getSwipeBackLayout().setEnableGesture(false);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeCallbacks(stepRunnable);
        }
    }

    @OnClick({R.id.tv_start})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_start) {
            // Stops a second tap from starting MainActivity again before finish takes effect.
            if (isNavigating) return;
            isNavigating = true;

            PrefsUtils.putString("isFirst", "1");
            if (handler != null) {
                handler.removeCallbacks(stepRunnable);
            }
            startActivity(new Intent(this, MainActivity.class));
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        isNavigating = false; // 防止回来后卡死
    }

}
