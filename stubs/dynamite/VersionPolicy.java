// Stand-in for Play services DynamiteModule.VersionPolicy.
package dynamite;

import android.content.Context;

import com.google.android.gms.internal.ads.v0_2;

public interface VersionPolicy {
    v0_2 selectModule(Context context, String moduleId, ModuleVersions versions);
}
