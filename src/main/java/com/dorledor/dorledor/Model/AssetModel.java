/*
 * Five strings are set once by the constructor and only read back through getters. Unlike
 * ViewAssetModel, there is no id, notification, group or image. Dates stay as the text passed in,
 * with no parsing or format check.
 */
package com.dorledor.dorledor.Model;

/**
 * The descriptive fields of a locally tracked asset, as copied into the archive.
 */
public class AssetModel {

    String assetname, assetsl, assetnum, purchedate, assetcexpdate;

    public AssetModel(String assetname, String assetsl, String assetnum, String purchedate, String assetcexpdate) {
        this.assetname = assetname;
        this.assetsl = assetsl;
        this.assetnum = assetnum;
        this.purchedate = purchedate;
        this.assetcexpdate = assetcexpdate;
    }

    public String getAssetname() {
        return assetname;
    }

    public String getAssetsl() {
        return assetsl;
    }

    public String getAssetnum() {
        return assetnum;
    }

    public String getPurchedate() {
        return purchedate;
    }

    public String getAssetcexpdate() {
        return assetcexpdate;
    }
}
