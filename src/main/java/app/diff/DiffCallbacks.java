/*
 * Lets a list adapter tell moved rows from changed rows: key equality decides whether two rows are
 * the same item, and full equality decides whether a row is redrawn.
 */
package app.diff;

import androidx.recyclerview.widget.DiffUtil;

import app.settings.ui.Row;

/**
 * List diffing of settings rows (kind 1): rows are the same item when their keys match and show
 * the same contents when they are equal.
 */
public final class DiffCallbacks extends DiffUtil.ItemCallback<Row> {
    public final int kind;

    public DiffCallbacks(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean areItemsTheSame(Row oldItem, Row newItem) {
        // Keys of old rows must not be null, since equals is called on them.
        return oldItem.getKey().equals(newItem.getKey());
    }

    @Override
    public boolean areContentsTheSame(Row oldItem, Row newItem) {
        return oldItem.equals(newItem);
    }
}
