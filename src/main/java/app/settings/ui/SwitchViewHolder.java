/*
 * Holds the bound views of one switch row in the settings list; the binding's root layout becomes
 * the holder's item view.
 */
package app.settings.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.RowBinding;

public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final RowBinding binding;

    public SwitchViewHolder(RowBinding binding) {
        super(((ConstraintLayout)binding.root));
        this.binding = binding;
    }
}
