// Stand-in for Bigo Ads: banner sizes.
package sg.bigo.ads.api;

public final class AdSize { public static final AdSize BANNER = new AdSize(); }
