// Stand-in for Play services DynamiteModule.VersionPolicy.IVersions.
package dynamite;

import android.content.Context;

public interface ModuleVersions {
    int getLocalVersion(Context context, String moduleId);

    int getRemoteVersion(Context context, String moduleId, boolean allowUpdate);
}
