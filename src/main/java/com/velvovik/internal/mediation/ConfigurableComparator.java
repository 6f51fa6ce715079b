/*
 * Compares two objects by a rule picked by the kind set at construction, with source holding
 * whatever that rule needs. Kind 0 calls a two-argument function and uses the int value of its
 * result. Kind 1 orders buttons of a toggle group. Kind 3 orders by score, highest first. Kind 2
 * and every other kind pass source and both objects to a static helper.
 */
package com.velvovik.internal.mediation;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.vallania.sdk.video.exo.mediacodec.a0_2;
import com.vallania.sdk.video.exo.mediacodec.b0_2;

import ads.func.DispatchFunction2;

import java.util.Comparator;

import ranking.ScoreSource;

import yads.u53;
import yads.v53;

public final class ConfigurableComparator implements Comparator {

    public final int kind;
    public final Object source;

    public ConfigurableComparator(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int compare(Object k, Object v) {
        switch (this.kind) {
            case 0:
                return ((Number) ((DispatchFunction2) this.source).invoke(k, v)).intValue();
            case 1:
                MaterialButtonToggleGroup materialButtonToggleGroup = (MaterialButtonToggleGroup) this.source;
                MaterialButton materialButton = (MaterialButton) k;
                MaterialButton materialButton2 = (MaterialButton) v;
                // Boolean.compareTo puts false before true, so the v flag decides first, then
                // pressed state, and last each button's child index, which keeps layout order
                // among ties.
                int checkedStateCompare = Boolean.valueOf(materialButton.v).compareTo(materialButton2.v);
                if (checkedStateCompare == 0) {
                    checkedStateCompare = Boolean.valueOf(materialButton.isPressed()).compareTo(Boolean.valueOf(materialButton2.isPressed()));
                    if (checkedStateCompare == 0) {
                        return Integer.compare(materialButtonToggleGroup.indexOfChild(materialButton), materialButtonToggleGroup.indexOfChild(materialButton2));
                    }
                }
                return checkedStateCompare;
            case 2:
                return v53.a(((u53) this.source), k, v);
            case 3:
                // Higher score first.
                ScoreSource scorer = (ScoreSource) this.source;
                // Subtracting the first score from the second sorts descending: a score of 3
                // against 7 gives 7 - 3 = 4, which places the score-3 object after the other.
                return (scorer.scoreOf(v)) - (scorer.scoreOf(k));
            default:
                return b0_2.a(((a0_2) this.source), k, v);
        }
    }
}
