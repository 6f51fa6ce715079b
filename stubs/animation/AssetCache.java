// Stand-in for animation SDK asset cache (called by R8-renamed names that the served Lottie doesn't
// have): called members only.
package animation;

public class AssetCache {
    public static java.util.HashMap cache;

    public static Releasable fromAsset(android.content.Context context, String assetName, String cacheKey) {
        return null;
    }
}
