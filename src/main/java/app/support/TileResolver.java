package app.support;

import java.io.File;

import mediation.MediationInfo;

import tiles.TileKey;

/**
 * Maps a tile key to its backing file and copies the key's details into a mediation info object.
 */
public interface TileResolver {
    File resolveFile(TileKey key);

    void applyTo(TileKey key, MediationInfo info);
}
