package com.vr9.cv62.tvl.utils.photoutil;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldator.sketch_master.util.photoutil.MediaSelectorFolder;

import java.util.ArrayList;
import java.util.List;

/**
 * The list of photo folders that drops over an album screen; a tap on a folder goes to the
 * listener.
 */
public class FolderPopup {
    public final PopupWindow popupWindow;
    public OnItemClickListener listener;
    /**
     * The view the popup was opened from.
     */
    public View anchorView;
    private final ListView list;

    public interface OnItemClickListener {
        void onItemClick(View anchorView, int position);
    }

    public FolderPopup(Activity activity, List<MediaSelectorFolder> folders) {
        List<String> names = new ArrayList<>();
        for (MediaSelectorFolder folder : folders) {
            names.add(folder.name + " (" + folder.files.size() + ")");
        }
        list = new ListView(activity);
        list.setBackgroundColor(0xffffffff);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (listener != null) {
                listener.onItemClick(anchorView, position);
            }
        });
        popupWindow = new PopupWindow(list, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0));
    }

    /**
     * Fades the list in, or out and then closes the popup.
     */
    public void animateShow(boolean show) {
        if (show) {
            list.setAlpha(0f);
            list.animate().alpha(1f).setDuration(200).withEndAction(null).start();
        } else {
            list.animate().alpha(0f).setDuration(200).withEndAction(popupWindow::dismiss).start();
        }
    }

    /** The listener of a tap on a folder, after which the list closes. */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = (anchorView, position) -> {
            dismiss();
            listener.onItemClick(anchorView, position);
        };
    }

    public PopupWindow getPopupWindow() {
        return popupWindow;
    }

    /** Drops the list below the view. */
    public void show(View anchorView) {
        this.anchorView = anchorView;
        popupWindow.showAsDropDown(anchorView);
        animateShow(true);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
