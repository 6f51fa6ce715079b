/*
 * Holds the binding of one settings header row and uses its TextView as the item view.
 */
package app.settings.ui;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.internal.ads.j51;

public final class TextHeaderViewHolder extends RecyclerView.ViewHolder {
    public final j51 binding;

    public TextHeaderViewHolder(j51 binding) {
        super(((TextView)binding.c));
        this.binding = binding;
    }
}
