/*
 * Plain data holder made of a numeric code and one nested VODBean. The bean holds a set of string
 * values and two lists, one of AdImgsBean image and open address pairs and one of QrcodeBean mode
 * and address pairs. Every field is public and also has a matching getter and setter, so callers
 * may use either. Nothing is given a default, so unset strings, lists and the VOD bean stay null
 * and the code stays 0.
 */
package com.yc.netlib.model;

import java.util.List;

public class AiMode {


    /**
     * Defaults to 0 when never set; no range is checked here.
     */
    public int code;
    /**
     * Field and accessors keep the upper-case name VOD; getVOD returns null until a bean is set.
     */
    public VODBean VOD;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public VODBean getVOD() {
        return VOD;
    }

    public void setVOD(VODBean VOD) {
        this.VOD = VOD;
    }

    /**
     * Each string here is stored exactly as given, with no parsing or checking, and is null when
     * absent.
     */
    public static class VODBean {

        public String bs_tm;
        public String bindmobile;
        public String bs_broak;
        public String bs_auth;
        public String login;
        public String utc;
        public String upgrade;
        public String upgrade_google;
        public String renewal;
        public String register;
        public String detail;
        public String dl_tracker;
        public String dl_config;
        public String home_type_content;
        public String search;
        public String live_list;
        public String second_page;
        public String filter;
        public String second_right;
        /**
         * Stays null, not empty, when never set; check for null before iterating.
         */
        public List<AdImgsBean> ad_imgs;
        /**
         * Same rule as ad_imgs: stays null unless set, so guard before iterating.
         */
        public List<QrcodeBean> qrcode;

        public String getBs_tm() {
            return bs_tm;
        }

        public void setBs_tm(String bs_tm) {
            this.bs_tm = bs_tm;
        }

        public String getBindmobile() {
            return bindmobile;
        }

        public void setBindmobile(String bindmobile) {
            this.bindmobile = bindmobile;
        }

        public String getBs_broak() {
            return bs_broak;
        }

        public void setBs_broak(String bs_broak) {
            this.bs_broak = bs_broak;
        }

        public String getBs_auth() {
            return bs_auth;
        }

        public void setBs_auth(String bs_auth) {
            this.bs_auth = bs_auth;
        }

        public String getLogin() {
            return login;
        }

        public void setLogin(String login) {
            this.login = login;
        }

        public String getUtc() {
            return utc;
        }

        public void setUtc(String utc) {
            this.utc = utc;
        }

        public String getUpgrade() {
            return upgrade;
        }

        public void setUpgrade(String upgrade) {
            this.upgrade = upgrade;
        }

        public String getUpgrade_google() {
            return upgrade_google;
        }

        public void setUpgrade_google(String upgrade_google) {
            this.upgrade_google = upgrade_google;
        }

        public String getRenewal() {
            return renewal;
        }

        public void setRenewal(String renewal) {
            this.renewal = renewal;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getDetail() {
            return detail;
        }

        public void setDetail(String detail) {
            this.detail = detail;
        }

        public String getDl_tracker() {
            return dl_tracker;
        }

        public void setDl_tracker(String dl_tracker) {
            this.dl_tracker = dl_tracker;
        }

        public String getDl_config() {
            return dl_config;
        }

        public void setDl_config(String dl_config) {
            this.dl_config = dl_config;
        }

        public String getHome_type_content() {
            return home_type_content;
        }

        public void setHome_type_content(String home_type_content) {
            this.home_type_content = home_type_content;
        }

        public String getSearch() {
            return search;
        }

        public void setSearch(String search) {
            this.search = search;
        }

        public String getLive_list() {
            return live_list;
        }

        public void setLive_list(String live_list) {
            this.live_list = live_list;
        }

        public String getSecond_page() {
            return second_page;
        }

        public void setSecond_page(String second_page) {
            this.second_page = second_page;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getSecond_right() {
            return second_right;
        }

        public void setSecond_right(String second_right) {
            this.second_right = second_right;
        }

        public List<AdImgsBean> getAd_imgs() {
            return ad_imgs;
        }

        /**
         * Stores the caller's list reference itself, so later changes to that list show through
         * this getter too.
         */
        public void setAd_imgs(List<AdImgsBean> ad_imgs) {
            this.ad_imgs = ad_imgs;
        }

        public List<QrcodeBean> getQrcode() {
            return qrcode;
        }

        /**
         * Keeps the given list by reference, exactly like setAd_imgs.
         */
        public void setQrcode(List<QrcodeBean> qrcode) {
            this.qrcode = qrcode;
        }

    }

    /**
     * Holds just two strings, an image address and an address to open, with no link between them
     * enforced here.
     */
    public static class AdImgsBean {

        public String imgurl;
        public String openurl;

        public String getImgurl() {
            return imgurl;
        }

        public void setImgurl(String imgurl) {
            this.imgurl = imgurl;
        }

        public String getOpenurl() {
            return openurl;
        }

        public void setOpenurl(String openurl) {
            this.openurl = openurl;
        }
    }

    /**
     * Pairs a mode string with a url string; neither value is checked.
     */
    public static class QrcodeBean {

        public String mode;
        public String url;

        public String getMode() {
            return mode;
        }

        public void setMode(String mode) {
            this.mode = mode;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
