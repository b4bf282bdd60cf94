package shared.app.core.module.util.media;

/**
 * A cell of the photo grid: a photo's path, the camera tile, or (an empty path) the full-width
 * row between the rows of photos.
 */
public class PhotoItem {
    private String path;
    private boolean camera;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public boolean isCamera() {
        return camera;
    }

    public void setCamera(boolean camera) {
        this.camera = camera;
    }
}
