// Stand-in for Mintegral (MBridge): a native campaign.
package com.mbridge.msdk.out;

public class Campaign {}
