/*
 * Holds one HashMap, which the constructor creates empty whatever kind is passed.
 */
package app.lock;

import java.util.HashMap;

public final class MapHolder {

    public final HashMap entries;

    public MapHolder(int kind) {
        switch (kind) {
            case 1:
                entries = new HashMap<>();
                break;
            default:
                entries = new HashMap<>();
                new HashMap<>();
        }
    }
}
