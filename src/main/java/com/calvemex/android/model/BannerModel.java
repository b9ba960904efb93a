/*
 * Holds a banner's image address and the address it opens; only the image address has a getter.
 */
package com.calvemex.android.model;

/**
 * One home banner, copied from the config's ad_imgs entry.
 */
public class BannerModel {

    public String imgUrl;
    public String openUrl;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
