/*
 * Declares two operations on an image Key: resolving it to a File and applying it with
 * MediationInfo.
 */
package app.support;

import java.io.File;

import appset.MediationInfo;

import image.Key;

public interface TileResolver {
    File resolveFile(Key key);

    void applyTo(Key key, MediationInfo info);
}
