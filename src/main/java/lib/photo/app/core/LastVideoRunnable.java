package lib.photo.app.core;

import com.vr9.cv62.tvl.DownloadActivity;

/**
 * The free save's second step (DownloadActivity.startFreeSave, once the first reward video has
 * been watched): the tip "最后一段视频即将播放" closes, the last reward video plays, and when it
 * has been watched the photo is saved.
 */
public class LastVideoRunnable implements Runnable {
    public final DownloadActivity activity;

    public LastVideoRunnable(DownloadActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (DownloadActivity.getDialogLayer(activity) != null && DownloadActivity.getDialogLayer(activity).isShow()) {
            DownloadActivity.getDialogLayer(activity).dismiss();
        }
        DownloadActivity.callHandleReward(activity, () -> DownloadActivity.callSaveToAlbum(activity), 2);
    }
}
