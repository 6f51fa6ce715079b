package image;

import android.content.Context;

import lock.Releasable;

/**
 * An interface for transforming loaded resources.
 */
public interface Transformation
  extends Key
{
    /**
     * Transforms the given resource.
     * @param context The context.
     * @param resource        The resource to transform.
     * @param outWidth        The ideal width of the transformed resource.
     * @param outHeight       The ideal height of the transformed resource.
     */
    Releasable transform(Context context, Releasable resource, int outWidth, int outHeight);
}
