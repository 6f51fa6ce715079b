/*
 * Base class for named features. Each constructor adds the new instance to a shared static
 * registry, which keeps every feature reachable. isEnabled is true when the provider's feature set
 * contains flagName. On eng or userdebug builds it is also true when the set contains flagName
 * followed by ":dev". Subclasses decide support on their own.
 */
package app.webkit.compat;

import android.os.Build;

import java.util.HashSet;

public abstract class WebFeature {
    public static final HashSet<WebFeature> registry = new HashSet();
    public final String name;
    public final String flagName;

    public WebFeature(String name, String flagName) {
        this.name = name;
        this.flagName = flagName;
        registry.add(this);
    }

    public abstract boolean isSupported();

    public boolean isEnabled() {
        if (!FeatureSet.supportedFeatures.contains(this.flagName)) {
            String buildType = Build.TYPE;
            // For example, flag "X" is also accepted on a debug build when the set holds "X:dev".
            if (("eng".equals(buildType) || "userdebug".equals(buildType)) && FeatureSet.supportedFeatures.contains(this.flagName.concat(":dev"))) {
                return true;
            }
            return false;
        }
        return true;
    }
}
