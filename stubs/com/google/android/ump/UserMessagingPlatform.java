// Stand-in for Google's User Messaging Platform (not served).
package com.google.android.ump;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }
}
