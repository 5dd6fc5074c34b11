// Stand-in for Mintegral (MBridge): a native frame.
package com.mbridge.msdk.out;

public class Frame {}
