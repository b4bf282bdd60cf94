package com.vr9.cv62.tvl.bean;

import java.util.List;

/**
 * A kind of certificate photo: its title (as a tab of the background groups, its group's name),
 * its number (certificateType, 1.. as in assets/certificate.json) and its sizes (items).
 */
public class CertificateType {
    private String title;
    private int certificateType;
    private List<ItemsBean> items;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getCertificateType() {
        return certificateType;
    }

    public List<ItemsBean> getItems() {
        return items;
    }

    /**
     * One photo size: its name, pixels, print size in mm, the background it asks for, the copies on
     * a print sheet (printStandard 1, 2, 4 or 8) and the file size it allows.
     */
    public static class ItemsBean {
        private String itemTitle;
        private int pixelWidth;
        private int pixelHeight;
        private int printWidth;
        private int printHeight;
        private String background;
        private int printStandard;
        private String fileSize;

        public String getItemTitle() {
            return itemTitle;
        }

        public int getPixelWidth() {
            return pixelWidth;
        }

        public int getPixelHeight() {
            return pixelHeight;
        }

        public int getPrintWidth() {
            return printWidth;
        }

        public int getPrintHeight() {
            return printHeight;
        }

        public String getBackground() {
            return background;
        }

        public int getPrintStandard() {
            return printStandard;
        }

        public String getFileSize() {
            return fileSize;
        }
    }
}
