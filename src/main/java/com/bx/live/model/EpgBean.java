/*
 * Data holder for one programme entry on a channel's guide. Its public fields can be read directly
 * or through the accessors, and both reach the same state. TimeShiftControlBarView filters entries
 * by the ending of startTime, and UnevenHorizontalScaleView joins epgData and startTime to place
 * each entry on its timeline.
 */
package com.bx.live.model;

public class EpgBean {
    public int channelId;

    /**
     * When it is non-empty, UnevenHorizontalScaleView puts it in front of startTime to form the
     * full start; when it is empty, today's date is used instead.
     */
    public String epgData;
    /**
     * TimeShiftControlBarView.loadEpgList calls endsWith on this value, so it must be non-null
     * whenever a list of more than 15 entries is loaded.
     */
    public String startTime;
    public String endTime;
    public String name;
    public String desc;
    public String type;
    /**
     * This is an int, and both getStatue and isStatue return it.
     */
    public int statue;

    public String epgId;
    public String url;
    public int position;

    /**
     * Leaves every string null and every int at 0.
     */
    public EpgBean() {

    }


    /**
     * Sets only the name; all other fields keep their defaults.
     */
    public EpgBean(String name) {
        this.name = name;
    }

    public int getChannelId() {
        return channelId;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
    }

    public String getDesc() {
        return desc;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getEpgData() {
        return epgData;
    }


    public String getName() {
        return name;
    }


    public String getStartTime() {
        return startTime;
    }

    public int getStatue() {
        return statue;
    }

    public String getType() {
        return type;
    }


    /**
     * Returns the same int as getStatue, despite the "is" prefix.
     */
    public int isStatue() {
        return statue;
    }


    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setEpgData(String epgData) {
        this.epgData = epgData;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatue(int statue) {
        this.statue = statue;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getEpgId() {
        return epgId;
    }

    public void setEpgId(String epgId) {
        this.epgId = epgId;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }


}
