/*
 * Groups MediaSelectorFile items under one folder, together with a cover path and flags for
 * selection, visibility, all photos and all videos, and passes the group around as a Parcelable.
 * Folders are equal only when this folder's path is non-null and matches the other folder's path.
 */
package com.raldator.sketch_master.util.photoutil;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

public class MediaSelectorFolder implements Parcelable {
    public String name;
    public String path;
    public String coverPath;
    /**
     * Starts empty so a new folder can take files at once. The Parcel constructor replaces it with
     * the list it reads back.
     */
    public List<MediaSelectorFile> files = new ArrayList<>();
    public boolean selected;
    public boolean visible;//是否可见
    public boolean isAllPhotos;//全部照片
    public boolean isAllVideos;//全部视频


    public MediaSelectorFolder() {
    }

    @Override
    public boolean equals(Object obj) {
        // A folder with a null path equals nothing, not even itself. An argument that is not a
        // folder falls to the identity check, which gives false.
        if (obj != null && path != null) {
            if (obj instanceof MediaSelectorFolder) {
                return path.equals(((MediaSelectorFolder) obj).path);
            }
            return super.equals(obj);
        }
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Write order is name, path, files, selected, coverPath, visible, isAllPhotos, isAllVideos;
     * the Parcel constructor must
     * read in this order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeTypedList(this.files);
        dest.writeByte(this.selected ? (byte) 1 : (byte) 0);
        dest.writeString(this.coverPath);
        dest.writeByte(this.visible ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllPhotos ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isAllVideos ? (byte) 1 : (byte) 0);
    }

    public MediaSelectorFolder(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        // Each file is rebuilt through MediaSelectorFile.CREATOR, so the file class's own field
        // order governs this part of the parcel.
        this.files = in.createTypedArrayList(MediaSelectorFile.CREATOR);
        this.selected = in.readByte() != 0;
        this.coverPath = in.readString();
        this.visible = in.readByte() != 0;
        this.isAllPhotos = in.readByte() != 0;
        this.isAllVideos = in.readByte() != 0;
    }

    public static final Creator<MediaSelectorFolder> CREATOR = new Creator<MediaSelectorFolder>() {
        @Override
        public MediaSelectorFolder createFromParcel(Parcel source) {
            return new MediaSelectorFolder(source);
        }

        @Override
        public MediaSelectorFolder[] newArray(int size) {
            return new MediaSelectorFolder[size];
        }
    };
}
