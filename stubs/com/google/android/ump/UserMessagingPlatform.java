// Stand-in for Google's User Messaging Platform (ad services are not rebuilt).
package com.google.android.ump;

public final class UserMessagingPlatform {
    private UserMessagingPlatform() {
    }
}
