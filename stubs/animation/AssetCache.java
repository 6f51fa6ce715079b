// Stand-in for animation SDK asset cache (not served): called members only.
package animation;

public class AssetCache {
    public static java.util.HashMap cache;

    public static Releasable fromAsset(android.content.Context context, String assetName, String cacheKey) {
        return null;
    }
}
