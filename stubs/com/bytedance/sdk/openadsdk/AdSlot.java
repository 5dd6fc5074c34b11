// Stand-in for Pangle (TTAdSdk): an ad request.
package com.bytedance.sdk.openadsdk;

public class AdSlot {
    final String codeId;
    private AdSlot(String codeId) { this.codeId = codeId; }

    public static class Builder {
        private String codeId;
        public Builder setCodeId(String id) { codeId = id; return this; }
        /**
         * Keeps only the code id; Pangle also uses the sizes and the ad count.
         */
        public Builder setImageAcceptedSize(int width, int height) { return this; }
        public Builder setExpressViewAcceptedSize(float width, float height) { return this; }
        public Builder setAdCount(int count) { return this; }
        public AdSlot build() { return new AdSlot(codeId); }
    }
}
