/*
 * Posted after a rewarded video closes, it hands the success to the RewardCallback held by the
 * given listener.
 */
package com.vr9.cv62.tvl;

public class RewardSuccessRunnable implements Runnable {
    public final RewardVideoListener listener;


    public RewardSuccessRunnable(RewardVideoListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onRewardSuccessShow();
    }
}
