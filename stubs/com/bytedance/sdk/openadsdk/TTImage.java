// Stand-in for Pangle (TTAdSdk): an image of a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTImage {
    private final String imageUrl;
    public TTImage(String imageUrl) { this.imageUrl = imageUrl; }
    public boolean isValid() { return imageUrl != null && !imageUrl.isEmpty(); }
    public String getImageUrl() { return imageUrl; }
}
