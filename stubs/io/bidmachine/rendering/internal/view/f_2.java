// Stand-in for the BidMachine SDK: a rendering view handle (only passed around).
package io.bidmachine.rendering.internal.view;

public class f_2 {
}
