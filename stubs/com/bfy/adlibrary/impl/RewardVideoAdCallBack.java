package com.bfy.adlibrary.impl;

/**
 * Stand-in for the ad SDK's reward-video callback (com.bfy.adlibrary, not served).
 */
public interface RewardVideoAdCallBack {
    void onShowRewardVideo(boolean showSuccess);

    void onGetReward(boolean isVerify, int amount, String amountDesc, int code, String message);

    void onCloseRewardVideo(boolean isReward);

    void onErrorRewardVideo(boolean isShowCache, String error, int errorCode, boolean isLoad);
}
