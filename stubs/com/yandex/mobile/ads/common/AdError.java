// Stand-in for Yandex Mobile Ads: a show error.
package com.yandex.mobile.ads.common;

public class AdError {}
