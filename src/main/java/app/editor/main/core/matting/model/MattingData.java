/*
 * Holds one snapshot of the cut-out editor's state as plain getters and setters with no logic of
 * its own. The code that saves an undo step fills the fields, and the code that restores it reads
 * them back. Nothing is checked, clamped or defaulted beyond Java's zeros, false and null, so a
 * field left unset restores as 0, false or a null image.
 */
package app.editor.main.core.matting.model;

/**
 * One undo step of the cut-out editor: the background's offset, the person's image, the crop ratio
 * and zoom of the edit area, the background or template chosen, and the person's place, scale and
 * rotation.
 */
public class MattingData {
    private float bgTranslateX;
    private float bgTranslateY;
    /**
     * The setter keeps the caller's array itself rather than a copy, so writing into that array
     * after saving the step changes the saved step too.
     */
    private byte[] imageBytes;
    /**
     * The crop ratio is kept as a width and height pair; neither part is reduced or checked for
     * zero here, so a divide by either belongs to the reader.
     */
    private int ratioWidth;
    private int ratioHeight;
    private float zoneScale;
    /**
     * Whether a background is used, which index was picked and which list it came from are three
     * independent values, and nothing in this class keeps them consistent with one another.
     */
    private boolean useBackground;
    private int bgSelectIndex;
    private boolean backgroundLeft;
    private int mbSelect;
    private int transX;
    private int transY;
    /**
     * Unlike transX and transY, which are whole numbers, the edit position, scale and rotation are
     * floats, so a round trip through this class keeps their fractions.
     */
    private float editX;
    private float editY;
    private float editScale;
    private float rotation;
    private int index;

    public float getBgTranslateX() {
        return bgTranslateX;
    }

    public void setBgTranslateX(float bgTranslateX) {
        this.bgTranslateX = bgTranslateX;
    }

    public float getBgTranslateY() {
        return bgTranslateY;
    }

    public void setBgTranslateY(float bgTranslateY) {
        this.bgTranslateY = bgTranslateY;
    }

    public byte[] getImageBytes() {
        return imageBytes;
    }

    public void setImageBytes(byte[] imageBytes) {
        this.imageBytes = imageBytes;
    }

    public int getRatioWidth() {
        return ratioWidth;
    }

    public void setRatioWidth(int ratioWidth) {
        this.ratioWidth = ratioWidth;
    }

    public int getRatioHeight() {
        return ratioHeight;
    }

    public void setRatioHeight(int ratioHeight) {
        this.ratioHeight = ratioHeight;
    }

    public float getZoneScale() {
        return zoneScale;
    }

    public void setZoneScale(float zoneScale) {
        this.zoneScale = zoneScale;
    }

    public boolean isUseBackground() {
        return useBackground;
    }

    public void setUseBackground(boolean useBackground) {
        this.useBackground = useBackground;
    }

    public int getBgSelectIndex() {
        return bgSelectIndex;
    }

    public void setBgSelectIndex(int bgSelectIndex) {
        this.bgSelectIndex = bgSelectIndex;
    }

    public boolean isBackgroundLeft() {
        return backgroundLeft;
    }

    public void setBackgroundLeft(boolean backgroundLeft) {
        this.backgroundLeft = backgroundLeft;
    }

    public int getMbSelect() {
        return mbSelect;
    }

    public void setMbSelect(int mbSelect) {
        this.mbSelect = mbSelect;
    }

    public int getTransX() {
        return transX;
    }

    public void setTransX(int transX) {
        this.transX = transX;
    }

    public int getTransY() {
        return transY;
    }

    public void setTransY(int transY) {
        this.transY = transY;
    }

    public float getEditX() {
        return editX;
    }

    public void setEditX(float editX) {
        this.editX = editX;
    }

    public float getEditY() {
        return editY;
    }

    public void setEditY(float editY) {
        this.editY = editY;
    }

    public float getEditScale() {
        return editScale;
    }

    public void setEditScale(float editScale) {
        this.editScale = editScale;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
