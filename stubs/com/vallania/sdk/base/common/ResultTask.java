// Stand-in for the ad SDK's result task (not served); called members only.
package com.vallania.sdk.base.common;

public class ResultTask {
    public static void deliver(ResultTask task, String result) {
    }
}
