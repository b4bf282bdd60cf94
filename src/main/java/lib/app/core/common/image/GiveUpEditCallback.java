package lib.app.core.common.image;

import com.vr9.cv62.tvl.aijigsaw.CutPicActivity;
import com.vr9.cv62.tvl.helper.common.PermissionHelper;

/**
 * The nine-grid editor's answer to "give up the edit?": the editor closes.
 */
public class GiveUpEditCallback implements PermissionHelper.ConfirmCallback {
    private final CutPicActivity activity;

    public GiveUpEditCallback(CutPicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm() {
        activity.finish();
    }
}
