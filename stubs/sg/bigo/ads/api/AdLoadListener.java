// Stand-in for Bigo Ads: load listener.
package sg.bigo.ads.api;

public interface AdLoadListener<T> {
    void onAdLoaded(T ad);
    void onError(AdError error);
}
