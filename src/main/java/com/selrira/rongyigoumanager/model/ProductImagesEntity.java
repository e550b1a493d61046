package com.selrira.rongyigoumanager.model;

/**
 * One image of a goods item: a local file not yet uploaded, or the server's sizes of it. All empty
 * means the add-photo slot.
 */
public class ProductImagesEntity {
    private String localFile;
    private String source;
    private String thumbnail;
    private String large;
    private String medium;

    public String getLocalFile() { return localFile; }

    public void setLocalFile(String localFile) { this.localFile = localFile; }

    public String getSource() { return source; }

    public String getThumbnail() { return thumbnail; }

    public String getLarge() { return large; }

    public String getMedium() { return medium; }
}
