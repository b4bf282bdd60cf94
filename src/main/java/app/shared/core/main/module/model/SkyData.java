/*
 * Holds one snapshot of the sky editor's image and view state as plain getters and setters. It has
 * no logic and no checks, so unset numbers restore as 0 and an unset image as null.
 */
package app.shared.core.main.module.model;

/**
 * One undo step of the sky editor: the image shown, its size, the zoom of the edit area and the
 * image's offset in it.
 */
public class SkyData {
    private float offsetX;
    private float offsetY;
    /**
     * The setter stores the caller's array rather than a copy, so later writes into that array
     * also change this saved step.
     */
    private byte[] imageBytes;
    /**
     * The pixel size of the stored image is kept beside the bytes, so a reader can know the
     * dimensions without decoding them first.
     */
    private int imageWidth;
    private int imageHeight;
    /**
     * The view's zoom is kept apart from the offsets, so restoring needs both to put the image
     * back where it was shown.
     */
    private float zoomScale;
    private int index;

    public float getOffsetX() {
        return offsetX;
    }

    public void setOffsetX(float offsetX) {
        this.offsetX = offsetX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public void setOffsetY(float offsetY) {
        this.offsetY = offsetY;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public void setImageWidth(int imageWidth) {
        this.imageWidth = imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public void setImageHeight(int imageHeight) {
        this.imageHeight = imageHeight;
    }

    public float getZoomScale() {
        return zoomScale;
    }

    public void setZoomScale(float zoomScale) {
        this.zoomScale = zoomScale;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
