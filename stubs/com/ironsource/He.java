// Stand-in for an ironSource ad SDK internal (ad services are not rebuilt); called members only.
package com.ironsource;

import com.ironsource.mediationsdk.logger.IronSourceError;

public class He {
    public static void h(ye_2 target) {
    }

    public static void i(IronSourceError error) {
    }
}
