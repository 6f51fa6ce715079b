// Stand-in for the Vungle ad SDK's file-backed preferences (ad services are not rebuilt); called
// members only.
package com.vungle.ads.internal.persistence;

import java.io.File;
import java.util.HashMap;

public final class FilePreferences {
    private FilePreferences() {
    }

    public static void a(File file, HashMap values) {
    }
}
