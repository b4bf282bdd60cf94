/*
 * Puts a text on the system clipboard as a plain-text clip labelled "text", replacing the current
 * clip, then shows a short toast saying it was copied.
 */
package shared.feature.officialdoc.tools;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.blankj.utilcode.util.ToastUtils;
import com.raldator.zh.bafenyilib.base.BFYBaseActivity;

/**
 * Copies the proverbs page's texts to the clipboard.
 */
public class ClipboardHelper {
    public final BFYBaseActivity activity;

    public ClipboardHelper(BFYBaseActivity activity, String security) {
        this.activity = activity;
    }

    public void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
        ToastUtils.showShort("已复制到剪贴板");
    }
}
