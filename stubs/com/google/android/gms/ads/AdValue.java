// Stand-in for Google Mobile Ads (AdMob): the value of one paid event.
package com.google.android.gms.ads;

public final class AdValue {
    private final long valueMicros;
    public AdValue(long valueMicros) { this.valueMicros = valueMicros; }
    public long getValueMicros() { return valueMicros; }
    public int getPrecisionType() { return 1; }
}
