/*
 * Maps a template id and a screen orientation to the layer that renders it, and returns null for
 * ids it does not recognize.
 */
package com.vallania.sdk.flow.components.video.template;

import android.content.res.Configuration;

import com.vallania.sdk.flow.components.video.template.hybrid.HybridTemplateLayer;

public abstract class TemplateLayerFactory {

    public static TemplateLayer create(int templateId, int orientation) {
        // Accepted ids are 12990001 to 12999999, which all get the hybrid layer whatever the
        // orientation, and 1200 to 1210; any other id, such as 1211, returns null here.
        if ((templateId < 12990001 || templateId > 12999999)
                && (templateId < 1200 || templateId > 1210)) {
            return null;
        }
        if (templateId >= 12990001 && templateId <= 12999999) {
            return new HybridTemplateLayer();
        }
        switch (templateId) {
            case 1200:
                return new Template1200Layer();
            // Ids 1201, 1202 and 1203 all use Template1203Layer in landscape, as in create(1202,
            // ORIENTATION_LANDSCAPE); in portrait each id gets its own layer.
            case 1201:
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return new Template1203Layer();
                }
                return new Template1201Layer();
            case 1202:
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return new Template1203Layer();
                }
                return new Template1202Layer();
            case 1203:
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    return new Template1203Layer();
                }
                return new Template1203PortraitLayer();
            // The remaining ids ignore orientation here; Template1210Layer picks its landscape
            // layout itself in getLayoutId.
            case 1204:
                return new Template1204Layer();
            case 1205:
                return new Template1205Layer();
            case 1206:
                return new Template1206Layer();
            case 1207:
                return new Template1207Layer();
            case 1208:
                return new Template1208Layer();
            case 1209:
                return new Template1209Layer();
            case 1210:
                return new Template1210Layer();
            default:
                return null;
        }
    }

}
