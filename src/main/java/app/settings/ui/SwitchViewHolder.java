package app.settings.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.binding.LazyContext;

/**
 * Holder for a switch row built on a ConstraintLayout root.
 */
public final class SwitchViewHolder extends RecyclerView.ViewHolder {
    public final LazyContext binding;

    public SwitchViewHolder(LazyContext binding) {
        super(((ConstraintLayout)binding.root));
        this.binding = binding;
    }
}
