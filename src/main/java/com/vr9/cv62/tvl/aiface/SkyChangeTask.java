/*
 * Requests one sky slot on a worker thread. NetUtil sends params under tag, and if the loading
 * dialog is still showing, the reply's image URL is parsed and the timeout cancelled. The URL is
 * then stored in skyUrls at index and the image downloaded, with the result reaching the UI
 * through SkyChangeCallback. A null reply or any exception closes the dialog instead.
 */
package com.vr9.cv62.tvl.aiface;

import app.shared.core.main.module.helper.NetUtil;
import com.vr9.cv62.tvl.utils.BitmapUtils;

import java.util.Map;

public class SkyChangeTask implements Runnable {

    public final SkyActivity activity;
    public final String tag;
    public final Map params;
    public final int index;

    public SkyChangeTask(SkyActivity activity, String tag, Map params, int index) {
        this.activity = activity;
        this.tag = tag;
        this.params = params;
        this.index = index;
    }

    @Override
    public void run() {
        try {
            String result = NetUtil.request(tag, params);

            if (result != null) {
                if (activity.loadingLayer != null) {
                    if (activity.loadingLayer.isShow()) {
                        String imageUrl = BitmapUtils.parseImageUrl(result);
                        activity.countDownTimer.cancel();
                        // From here on the slot no longer reads "1", so switchSky treats it as
                        // generated.
                        activity.skyUrls.set(index, imageUrl);
                        BitmapUtils.loadBitmap(imageUrl, new SkyChangeCallback(this));

                    }
                }
            } else {
                if (activity.loadingLayer != null) {
                    if (activity.loadingLayer.isShow()) {
                        activity.loadingLayer.dismiss();
                        activity.clearPendingLocal();
                    }
                }
            }


        } catch (Exception e) {

            if (activity.loadingLayer != null) {
                if (activity.loadingLayer.isShow()) {
                    activity.loadingLayer.dismiss();
                    activity.clearPendingLocal();
                }
            }
            e.printStackTrace();
        }
    }
}
