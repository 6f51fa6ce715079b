// Stand-in for the ad SDK's init event reporter (not served); called members only.
package com.vallania.sdk.base.common;

public interface InitEventReporter {
    void report(String message, String event);
}
