/*
 * Plain holder for one scraped app's store data: package id, title, subtitle, thumbnail URL and
 * display price. LoadAppsTask fills it through the setters, and the adapter reads the title, price
 * and thumbnail.
 */
package com.ixravia.uygulamapaylas.RecommendApps;

public class AppInfo {
    private String packageId;
    private String title;
    private String subtitle;
    private String thumbnailUrl;
    /**
     * Kept as the page's display text, not as a number.
     */
    private String price;

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }


    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }
}
