/*
 * Holds one pattern row's bound views together with the day-colour map and the click callback used
 * when the row is bound. The callback is stored as a Function1, which the assignment requires
 * PatternClickCallback to be.
 */
package app.settings.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBinding;
import app.ui.PatternClickCallback;

import java.util.Map;

import kotlin.jvm.functions.Function1;

public final class PatternViewHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;
    public final Map dayColors;
    public final Function1 listener;

    public PatternViewHolder(RowBinding binding, Map dayColors, PatternClickCallback listener) {
        super(((ConstraintLayout)binding.root));
        // A null map or callback throws NullPointerException at construction.
        dayColors.getClass();
        listener.getClass();
        this.binding = binding;
        this.dayColors = dayColors;
        this.listener = listener;
    }
}
