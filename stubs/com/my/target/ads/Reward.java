// Stand-in for myTarget: a reward.
package com.my.target.ads;

public class Reward {}
