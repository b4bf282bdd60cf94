/*
 * Describes one media folder: its name, path, cover image path, list of files and two selection
 * flags. It can travel inside an Intent or Bundle as a Parcelable. Two folders count as equal when
 * their paths match, whatever their names or files; for example, two folders with path /a and
 * different names are equal.
 */
package com.vr9.cv62.tvl.aiface.mediaUtil;

import android.os.Parcel;
import android.os.Parcelable;

import com.raldator.sketch_master.util.photoutil.MediaSelectorFile;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorFolder implements Parcelable {
    /**
     * 文件夹名
     */
    public String name;

    /**
     * 文件夹路径
     */
    public String path;

    /**
     * 文件列表
     */
    public List<MediaSelectorFile> files = new ArrayList<>();

    /**
     * 是否被选中
     */
    public boolean selected;

    /**
     * 文件夹封面图路径
     */
    public String coverPath;

    public boolean checked;

    public MediaSelectorFolder() {
    }

    @Override
    public boolean equals(Object obj) {
        // A folder whose path is null never equals anything, not even itself.
        if (obj == null || path == null) {
            return false;
        }

        if (obj instanceof MediaSelectorFolder) {
            MediaSelectorFolder mediaSelectorFolder = (MediaSelectorFolder) obj;
            return path.equals(mediaSelectorFolder.path);
        }

        // For any other type this falls back to Object identity, which is always false here
        // because obj is not a folder.
        return super.equals(obj);
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; changing one side without the
     * other shifts every later field.
     */
    public MediaSelectorFolder(Parcel in) {
        name = in.readString();
        path = in.readString();
        files = in.createTypedArrayList(MediaSelectorFile.CREATOR);
        // Each boolean travels as one byte, 1 for true and 0 for false, and any non-zero byte
        // reads back as true.
        selected = in.readByte() != 0;
        coverPath = in.readString();
        checked = in.readByte() != 0;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(path);
        // On the reading side, files is rebuilt through MediaSelectorFile.CREATOR.
        dest.writeTypedList(files);
        dest.writeByte((byte) (selected ? 1 : 0));
        dest.writeString(coverPath);
        dest.writeByte((byte) (checked ? 1 : 0));
    }

    public static final Creator<MediaSelectorFolder> CREATOR = new Creator<MediaSelectorFolder>() {
        @Override
        public MediaSelectorFolder createFromParcel(Parcel in) {
            return new MediaSelectorFolder(in);
        }

        @Override
        public MediaSelectorFolder[] newArray(int size) {
            return new MediaSelectorFolder[size];
        }
    };
}
