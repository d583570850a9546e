/*
 * Stand-in for the maker's adx SDK (outside code, not rebuilt here): answers for each slot and network from
 * the ad setting, null where the setting holds no such slot or network.
 */
package com.lannevel.adx.sdk;

import com.lannevel.adx.sdk.entity.AdSetting;

public final class AdxManager {
    private final AdSetting setting;

    AdxManager(AdSetting setting) {
        this.setting = setting;
    }

    public String getAdUnitId(String slotId, String network) {
        AdSetting.Data.As.Wf.So so = find(slotId, network);
        return so == null ? null : so.getSi();
    }

    public String getSlotType(String slotId, String network) {
        AdSetting.Data.As.Wf.So so = find(slotId, network);
        return so == null ? null : so.getSt();
    }

    private AdSetting.Data.As.Wf.So find(String slotId, String network) {
        if (setting == null || setting.getData() == null) {
            return null;
        }
        for (AdSetting.Data.As as : setting.getData().getAs()) {
            if (as.getId().equals(slotId)) {
                for (AdSetting.Data.As.Wf.So so : as.getWf().getSo()) {
                    if (so.getId().equals(network)) {
                        return so;
                    }
                }
            }
        }
        return null;
    }
}
