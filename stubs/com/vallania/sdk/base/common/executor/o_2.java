// Stand-in for the ad SDK internal (not served): called members only.
package com.vallania.sdk.base.common.executor;

public interface o_2 {
    Object H();
}
