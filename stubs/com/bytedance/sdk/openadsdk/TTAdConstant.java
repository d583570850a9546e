/*
 * Stand-in for the tt ad network SDK (an ad service, not rebuilt here): the constant the union SDK reads.
 */
package com.bytedance.sdk.openadsdk;

public final class TTAdConstant {
    public static final int INTERACTION_TYPE_DOWNLOAD = 4;

    private TTAdConstant() {
    }
}
