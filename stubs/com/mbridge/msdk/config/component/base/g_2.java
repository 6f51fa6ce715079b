// Stand-in for the ad SDK's string builder helper: appends prefix then the number.
package com.mbridge.msdk.config.component.base;

public final class g_2 {
    public static String g(int number, String prefix, StringBuilder builder) {
        builder.append(prefix);
        builder.append(number);
        return builder.toString();
    }
}
