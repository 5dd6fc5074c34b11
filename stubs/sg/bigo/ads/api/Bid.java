// Stand-in for Bigo Ads: the winning bid of an ad.
package sg.bigo.ads.api;

public interface Bid { double getPrice(); }
