// Stand-in for the ad SDK's init event reporter (ad services are not rebuilt); called members only.
package com.vallania.sdk.base.common;

public interface InitEventReporter {
    void report(String message, String event);
}
