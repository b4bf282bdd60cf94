package com.vr9.cv62.tvl.callback;

/**
 * What follows a reward video: the reward once the video was watched, or the cancel when the user
 * turned the video down or closed it early.
 */
public interface RewardCallback {
    void onRewardSuccessShow();

    default void onCancel() {
    }
}
