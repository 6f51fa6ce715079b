// Stand-in for the ad SDK's result task (ad services are not rebuilt); called members only.
package com.vallania.sdk.base.common;

public class ResultTask {
    public static void deliver(ResultTask task, String result) {
    }
}
