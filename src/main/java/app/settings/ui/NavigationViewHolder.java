/*
 * Holds the bound views of one navigation row in the settings list; the binding's root layout
 * becomes the holder's item view.
 */
package app.settings.ui;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.views.ItemViews;

public final class NavigationViewHolder extends RecyclerView.ViewHolder {
    public final ItemViews binding;

    public NavigationViewHolder(ItemViews binding) {
        super(((ConstraintLayout)binding.root));
        this.binding = binding;
    }
}
