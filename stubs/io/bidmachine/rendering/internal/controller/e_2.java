// Stand-in for the BidMachine SDK: an ad controller (only passed around).
package io.bidmachine.rendering.internal.controller;

public class e_2 {
}
