// Stand-in for InMobi ad SDK internal (ad services are not rebuilt): called members only.
package com.inmobi.media;

public class Ao {
    public static void a(com.inmobi.media.Bo p0, android.view.View p1) {
        // nothing to do here
    }
}
