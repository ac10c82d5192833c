/*
 * A product as the server sends it. Every field is a String, including the amounts and the rate,
 * so the numbers stay as text until a screen formats them. The adapters read the display fields,
 * and the link and package fields describe how a tap opens the product.
 */
package com.dorleno.indon.uangcash.bean;

/**
 * One product row: what the list shows and how a tap opens it. orderCode is the paging cursor.
 */
public class UangCrashBean {
    private String id;
    private String name;
    private String logo;
    /**
     * Plain digit strings that FormatUtils.formatNumber groups; a value that is not a number is
     * shown unchanged.
     */
    private String amountMin;
    private String amountMax;
    /**
     * Shown as sent, with no formatting applied.
     */
    private String dayRate;
    /**
     * Sent back when asking for the next page, so it must be kept exactly as received.
     */
    private String orderCode;
    private String linkType;
    private String openType;
    private String activityUrl;
    private String downloadUrl;
    private String packageName;
    private String afAppid;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getAmountMin() {
        return amountMin;
    }

    public String getAmountMax() {
        return amountMax;
    }

    public String getDayRate() {
        return dayRate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public String getLinkType() {
        return linkType;
    }

    public String getOpenType() {
        return openType;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAfAppid() {
        return afAppid;
    }
}
