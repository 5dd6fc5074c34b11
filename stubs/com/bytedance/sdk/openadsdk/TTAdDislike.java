// Stand-in for Pangle (TTAdSdk): the dislike dialog of a feed ad.
package com.bytedance.sdk.openadsdk;

public class TTAdDislike {
    public interface DislikeInteractionCallback {
        void onShow();
        void onSelected(int position, String value, boolean enforce);
        void onCancel();
    }

    private DislikeInteractionCallback callback;
    public void setDislikeInteractionCallback(DislikeInteractionCallback c) { callback = c; }
    public void showDislikeDialog() { if (callback != null) callback.onShow(); }
}
