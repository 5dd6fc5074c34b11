// Stand-in for Bigo Ads: SDK init settings.
package sg.bigo.ads.api;

public class AdConfig {
    public String appId, channel;
    public boolean debug;
    public long activatedTime;

    public static class Builder {
        private final AdConfig c = new AdConfig();
        public Builder setAppId(String s) { c.appId = s; return this; }
        public Builder setDebug(boolean b) { c.debug = b; return this; }
        public Builder setChannel(String s) { c.channel = s; return this; }
        public Builder setActivatedTime(long t) { c.activatedTime = t; return this; }
        public AdConfig build() { return c; }
    }
}
