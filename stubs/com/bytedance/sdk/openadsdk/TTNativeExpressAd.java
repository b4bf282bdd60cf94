package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the ByteDance ad SDK's native express ad (not served): the type of an ad page of
 * the template pager. The ad SDK stand-in has no native fill, so there are none.
 */
public interface TTNativeExpressAd {
}
