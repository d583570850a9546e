/*
 * Loads the inter slot, which holds gdt then ssp, and reads the shown ad's text, which names the
 * network, the unit id and the app id. Loading after tt reaches gdt with gdt's ids, while
 * dispatchLoad on the __sdk__ssp channel goes straight to ssp.
 */
package com.lannevel.union.sdk.loader;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lannevel.union.sdk.SdkTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class InteractionAdLoaderTest extends SdkTestBase {

    private String shownAd() {
        // Showing opens a dialog, whose content's first child is a TextView with the ad's text.
        rec.interactionAd.show(activity);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }

    @Test
    public void fallsBackFromTtToGdtWithGdtsIds() {
        slot.setSlotId("inter");
        new InteractionAdLoader(slot, rec).loadAd("tt");
        idle(0);

        assertEquals("gdt ad gdt-inter-0 (app gdt-app)", shownAd());
    }

    @Test
    public void dispatchesTheSspChannelToSsp() {
        slot.setSlotId("inter");
        new InteractionAdLoader(slot, rec).dispatchLoad("__sdk__ssp", "tt");
        idle(0);

        assertEquals("ssp ad ssp-inter-0 (app ssp-app)", shownAd());
    }
}
