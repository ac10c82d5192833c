package com.dorleno.indon.uangcash.bean;

/**
 * A home banner: its image, and a link that is a web URL or a product id.
 */
public class BannerBean {
    private String title;
    private String imageUrl;
    private String linkUrl;

    public String getTitle() {
        return title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLinkUrl() {
        return linkUrl;
    }
}
