/*
 * Describes one picked media item, image or video, with its location, dimensions, size, timing and
 * selection flags, and carries it between components as a Parcelable. Two items are equal when
 * both have a non-null path and the paths match; otherwise equality falls back to identity.
 * writeToParcel and the Parcel constructor must keep the same field order, because the parcel
 * holds only values, not names.
 */
package com.raldator.sketch_master.util.photoutil;

import android.os.Parcel;
import android.os.Parcelable;

public class MediaSelectorFile implements Parcelable {

    public String name;//文件名
    public String path;//文件路径
    public int width;//图片的宽
    public int height;//图片的高
    public int mediaType;//文件类型
    public String mimeType;//多媒体类型
    public String thumbPath;
    public boolean checked;//是否被选中
    public boolean compressed;//图片是否压缩了
    public boolean original;//是否显示原图
    public long size;//文件大小
    public long dateModified;
    public long addTime;//添加时间
    public String folderName;//所在文件夹名
    public String folderPath;//所在文件夹路径
    public boolean isVideo;//是否视频
    public long duration;//视频时长
    public boolean isCamera;//拍照入口

    public MediaSelectorFile() {
    }

    @Override
    public boolean equals(Object obj) {
        // A null path on either side skips the path comparison, so such an item equals only
        // itself.
        if (obj != null && (obj instanceof MediaSelectorFile)) {
            String objPath = ((MediaSelectorFile) obj).path;
            if (objPath != null && path != null) {
                return objPath.equals(path);
            }
        }
        return super.equals(obj);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fields are written in declaration order, with each boolean as one byte, 1 or 0. Changing
        // this order without changing the constructor below shifts every later value.
        dest.writeString(this.name);
        dest.writeString(this.path);
        dest.writeInt(this.width);
        dest.writeInt(this.height);
        dest.writeInt(this.mediaType);
        dest.writeString(this.mimeType);
        dest.writeString(this.thumbPath);
        dest.writeByte(this.checked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.compressed ? (byte) 1 : (byte) 0);
        dest.writeByte(this.original ? (byte) 1 : (byte) 0);
        dest.writeLong(this.size);
        dest.writeLong(this.dateModified);
        dest.writeLong(this.addTime);
        dest.writeString(this.folderName);
        dest.writeString(this.folderPath);
        dest.writeByte(this.isVideo ? (byte) 1 : (byte) 0);
        dest.writeLong(this.duration);
        dest.writeByte(this.isCamera ? (byte) 1 : (byte) 0);
    }

    /**
     * Reads back in exactly the order writeToParcel wrote, and any non-zero byte becomes true.
     */
    public MediaSelectorFile(Parcel in) {
        this.name = in.readString();
        this.path = in.readString();
        this.width = in.readInt();
        this.height = in.readInt();
        this.mediaType = in.readInt();
        this.mimeType = in.readString();
        this.thumbPath = in.readString();
        this.checked = in.readByte() != 0;
        this.compressed = in.readByte() != 0;
        this.original = in.readByte() != 0;
        this.size = in.readLong();
        this.dateModified = in.readLong();
        this.addTime = in.readLong();
        this.folderName = in.readString();
        this.folderPath = in.readString();
        this.isVideo = in.readByte() != 0;
        this.duration = in.readLong();
        this.isCamera = in.readByte() != 0;
    }

    /**
     * Required by Parcelable. The framework uses it to rebuild items, including the typed lists of
     * them inside MediaSelectorFolder.
     */
    public static final Parcelable.Creator<MediaSelectorFile> CREATOR = new Parcelable.Creator<MediaSelectorFile>() {
        @Override
        public MediaSelectorFile createFromParcel(Parcel source) {
            return new MediaSelectorFile(source);
        }

        @Override
        public MediaSelectorFile[] newArray(int size) {
            return new MediaSelectorFile[size];
        }
    };
}
