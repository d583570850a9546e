/*
 * Drives SplashAdLoader with a waterfall handed in directly, not taken from the ad setting. The
 * gdt and tt entries come first, yet the ad served is ssp's, and the slot then takes that entry's
 * sort, cpm and valid time while the list ends empty. A waterfall of noah and smb that yields
 * nothing ends in one error 20001, with no splash ad.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.lannevel.adx.sdk.entity.AdSetting.Data.As.Wf.So;
import com.lannevel.union.sdk.SdkTestBase;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class SplashAdLoaderTest extends SdkTestBase {

    @Test
    public void walksTheWaterfallToTheFirstEntryThatFills() {
        List<So> waterfall = new ArrayList<>(Arrays.asList(so("gdt", null, null), so("tt", "", null),
                new So("ssp", "ssp-splash", 3, 60000, "9.5", null)));
        slot.setSlotId("splash");
        new SplashAdLoader(slot, waterfall, rec, 3000).loadAd("adx");
        idle(0);

        assertEquals(Collections.singletonList("load"), rec.calls);
        assertEquals("ssp ad ssp-splash-0 (app ssp-app)", ((TextView) rec.splashAd.getSplashView()).getText().toString());
        assertEquals(Arrays.asList("3", "1", "9.5"), Arrays.asList(slot.getWf_sort(), slot.getWf_switch(), slot.getCpm()));
        assertEquals(60000, slot.getValid_time());
        assertTrue(waterfall.isEmpty());
    }

    @Test
    public void endsInOneErrorWhenTheWaterfallRunsOut() {
        List<So> waterfall = new ArrayList<>(Arrays.asList(so("noah", null, null), so("smb", null, null)));
        slot.setSlotId("splash");
        new SplashAdLoader(slot, waterfall, rec, 3000).loadAd("adx");
        idle(0);

        assertEquals(Collections.singletonList("error 20001"), rec.calls);
        assertNull(rec.splashAd);
    }
}
