/*
 * Runs DrawVideoAdLoader on the base's single-network slots. gdt-only loaded after adx is filled
 * by gdt, and its AdInfo carries the ad's id and title, the slot id and the cpm set on the slot, a
 * 15000 ms video and a request id. tt-only loaded after tt has nothing left to try and ends in one
 * error 20001, with no ads.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.lannevel.union.sdk.SdkTestBase;
import com.lannevel.union.sdk.UnionDrawVideoAd;

import org.junit.Test;

import java.util.Arrays;
import java.util.Collections;

public class DrawVideoAdLoaderTest extends SdkTestBase {

    @Test
    public void fallsBackFromANetworkWithoutFillToTheNext() {
        slot.setSlotId("gdt-only");
        slot.setCpm("3.5");
        new DrawVideoAdLoader(slot, rec).loadAd("adx");
        idle(0);

        assertEquals(Collections.singletonList("load"), rec.calls);
        UnionDrawVideoAd ad = rec.drawAds.get(0);
        assertEquals("gdt", ad.getSource());
        UnionDrawVideoAd.AdInfo adInfo = ad.getAdInfo();
        assertEquals(Arrays.asList("gdt-unit-0", "gdt gdt-unit-0", "gdt-only", "3.5", "tt"),
                Arrays.asList(adInfo.adId, adInfo.title, adInfo.posId, adInfo.cpm, adInfo.source));
        assertEquals(15000, adInfo.videoDuration, 0);
        assertNotNull(adInfo.requestId);
    }

    @Test
    public void reportsOneErrorWhenNeitherNetworkFills() {
        slot.setSlotId("tt-only");
        new DrawVideoAdLoader(slot, rec).loadAd("tt");
        idle(0);

        assertEquals(Collections.singletonList("error 20001"), rec.calls);
        assertNull(rec.drawAds);
    }
}
