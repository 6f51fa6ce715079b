/*
 * Holds the provider's feature names in a set, loaded once when the class initializes.
 */
package app.webkit.compat;

import java.util.Arrays;
import java.util.HashSet;

public abstract class FeatureSet {
    public static final HashSet<String> supportedFeatures =
            new HashSet(Arrays.asList(FunctionDescriptorRef.provider.supportedFeatures()));
}
