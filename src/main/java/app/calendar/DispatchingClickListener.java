/*
 * Forwards a row tap to the callback of the pattern row's holder, passing the item given at
 * construction.
 */
package app.calendar;

import android.view.View;

import app.settings.ui.PatternViewHolder;

/**
 * Row click handler; kind 7 hands the bound pattern to the pattern row's callback.
 */
public final class DispatchingClickListener implements View.OnClickListener {
    /**
     * Must be a PatternViewHolder: onClick casts it whatever kind holds, and any other object
     * throws ClassCastException.
     */
    public final Object holder;
    public final int kind;
    public final Object item;

    public DispatchingClickListener(Object holder, int kind, Object item) {
        this.holder = holder;
        this.kind = kind;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        ((PatternViewHolder) holder).listener.invoke(item);
    }
}
