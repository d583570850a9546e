/*
 * A reward video ad, which the loaders' reward callback names.
 */
package com.lannevel.union.sdk;

public interface UnionRewardVideoAd {
}
