/*
 * Read-only iterator over a placement group that yields only placements of one network type with a
 * positive weight in at least one weight row. The next match is always found one step ahead, so
 * hasNext only checks nextAdapter and next returns the held match before searching again.
 */
package com.velvovik.internal.content;

import com.velvovik.internal.main.PlacementGroup;
import com.velvovik.internal.mediation.MediationPlacement;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class AdapterIterator implements Iterator, KMappedMarker {

    public final PlacementGroup adapters;
    public final int adType;
    public int index;
    public MediationPlacement nextAdapter;

    public AdapterIterator(PlacementGroup adapters, int adType) {
        this.adapters = adapters;
        this.adType = adType;

        // Finding the first match here lets hasNext and nextAdapter be used right after
        // construction.
        findNext();
    }

    /**
     * Moves to the next placement of the requested network type
     * that has a positive weight in any of the weight rows.
     */
    public final void findNext() {
        nextAdapter = null;
        PlacementGroup adapters = this.adapters;
        if (adapters == null) return;

        while (index < adapters.placements.length) {
            // The index advances before the checks, so each placement is examined once. For adType
            // 4, placements of types 4, 5, 4 and one weight row {0, 1, 0.2}: position 0 is skipped
            // for zero weight, 1 for its type, and 2 is returned.
            int position = index++;
            MediationPlacement adapter = adapters.placements[position];
            if (adapter.network.id != adType)
                continue;

            for (float[] weights : adapters.weights) {
                if (weights == null) continue;
                // Rows shorter than the placement list count as zero weight at the missing
                // positions.
                if (position >= 0 && position < weights.length
                        && weights[position] > 0.0) {
                    nextAdapter = adapter;
                    return;
                }
            }
        }
    }

    @Override
    public final boolean hasNext() {
        return nextAdapter != null;
    }

    @Override
    public final Object next() {
        MediationPlacement adapter = nextAdapter;
        // Throws NullPointerException once the iterator is exhausted.
        adapter.getClass();
        findNext();
        return adapter;
    }

    @Override
    public final void remove() {
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
