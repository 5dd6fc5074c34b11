// Stand-in for the Kwai ad SDK: an ad loader.
package com.kwai.network.sdk.loader.common.interf;

public interface IKwaiAdLoader<R> { void loadAd(R request); }
