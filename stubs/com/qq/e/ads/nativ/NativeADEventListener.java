/*
 * Stand-in for the gdt ad network SDK (an ad service, not rebuilt here): the events of a bound ad.
 */
package com.qq.e.ads.nativ;

import com.qq.e.comm.util.AdError;

public interface NativeADEventListener {
    void onADExposed();

    void onADClicked();

    void onADError(AdError error);

    void onADStatusChanged();
}
