/*
 * Shows album photos as a grid of thumbnails loaded with Glide. The chosen photo is not stored
 * here but in the AlbumActivity's imagePath. Each bind compares the item's path with it to draw
 * either an 8px orange frame or a 1px white one. A tap writes the item's path into imagePath and
 * rebinds every cell.
 */
package lib.app.sketch;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.raldator.sketch_master.AlbumActivity;
import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;

import java.io.File;
import java.util.ArrayList;

/**
 * The album's grid of photos: a tap chooses the photo (the album's imagePath) and frames it.
 */
public class MediaAdapter extends RecyclerView.Adapter<MediaAdapter.Holder> {
    private final Activity activity;
    private final ArrayList<MediaSelectorFile> items;

    public interface Listener {
    }

    public MediaAdapter(Activity activity, ArrayList<MediaSelectorFile> items, Listener listener) {
        this.activity = activity;
        this.items = items;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        // The height is a third of the parent's measured width, so the cells come out square when
        // the grid has three equal columns.
        view.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, parent.getMeasuredWidth() / 3));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        MediaSelectorFile item = items.get(position);
        // The activity must be an AlbumActivity, since imagePath lives there.
        AlbumActivity album = (AlbumActivity) activity;
        // Compared by path string; a null imagePath matches no item.
        boolean chosen = item.path.equals(album.imagePath);
        // The padding is in raw pixels: 8 shows a thick frame and 1 a thin grid line.
        int frame = chosen ? 8 : 1;
        holder.image.setPadding(frame, frame, frame, frame);
        holder.image.setBackgroundColor(chosen ? 0xfff08a24 : 0xffffffff);
        Glide.with(activity).load(new File(item.path)).into(holder.image);
        holder.image.setOnClickListener(v -> {
            // Only one path is stored, so choosing a photo deselects the previous one, and the
            // full refresh redraws both.
            album.imagePath = item.path;
            notifyDataSetChanged();
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final ImageView image;

        Holder(ImageView image) {
            super(image);
            this.image = image;
        }
    }
}
