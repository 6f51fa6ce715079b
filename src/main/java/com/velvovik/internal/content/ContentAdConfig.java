/*
 * Holds the parameter map passed to ParameterHolder together with a unit id, a tag and a mediation
 * network, all fixed at construction.
 */
package com.velvovik.internal.content;

import com.velvovik.internal.mediation.AdNetwork;

import java.util.HashMap;

public final class ContentAdConfig extends ParameterHolder {

    public final String unitId;
    public final String tag;
    public final AdNetwork mediationConfig;

    public ContentAdConfig(
            HashMap<String, String> parameters,
            String unitId,
            String id,
            AdNetwork mediationConfig
    ) {
        super(parameters);
        this.unitId = unitId;
        // The id argument is stored as tag, while getUnitId returns unitId.
        this.tag = id;
        this.mediationConfig = mediationConfig;
    }

    @Override
    public final String getUnitId() {
        return unitId;
    }

}
