/*
 * Shows a list of patterns in a RecyclerView, each row with a name, a radio button marking the
 * selection and a strip of day squares coloured from dayColors. onCreateViewHolder inflates the
 * row layout and resolves its three child views, failing at once if one is missing.
 * onBindViewHolder fills them from the PatternRow at that position and attaches a click listener
 * to the whole row.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import app.binding.RowBinding;
import app.calendar.DispatchingClickListener;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.PatternClickCallback;
import app.widgets.DaySquares;

import java.util.ArrayList;
import java.util.Map;

public final class PatternAdapter extends RecyclerView.Adapter {
    /**
     * Every element is cast to PatternRow when bound. The reference can be replaced, and the
     * adapter itself issues no change notification when that happens.
     */
    public ArrayList items;
    /**
     * Declared as Object but handed to each PatternViewHolder as a Map.
     */
    public final Object dayColors;
    public final PatternClickCallback listener;

    public PatternAdapter(ArrayList items, Map dayColors, PatternClickCallback listener) {
        this.items = items;
        this.dayColors = dayColors;
        this.listener = listener;
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        PatternViewHolder holder = (PatternViewHolder)viewHolder;
        // The getClass() calls act as null checks: a null holder or row throws
        // NullPointerException here.
        holder.getClass();
        PatternRow pattern = (PatternRow)this.items.get(position);
        pattern.getClass();
        ((TextView)holder.binding.first).setText(pattern.name);
        ((RadioButton)holder.binding.third).setChecked(pattern.selected);
        ((ConstraintLayout)holder.binding.second).setOnClickListener(new DispatchingClickListener(holder, 7, pattern));
        // The colours come from the holder's map, which is the map given to this adapter.
        DaySquares.fill(((LinearLayout)holder.binding.fourth), pattern.days, holder.dayColors);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.item_pattern, parent, false);
        // Holds the id of the view being looked up, reported if it is missing.
        int missingId = ViewIds.pattern_name;
        TextView nameView = (TextView)ViewBindings.findChildViewById(view, missingId);
        if(nameView != null) {
            ConstraintLayout root = (ConstraintLayout)view;
            missingId = ViewIds.pattern_selected;
            RadioButton selectedButton = (RadioButton)ViewBindings.findChildViewById(view, missingId);
            if(selectedButton != null) {
                missingId = ViewIds.pattern_squares;
                LinearLayout squares = (LinearLayout)ViewBindings.findChildViewById(view, missingId);
                if(squares != null) {
                    // The root ConstraintLayout fills two slots of RowBinding, as the binding root
                    // and as the clickable row that onBindViewHolder reads from the second slot.
                    return new PatternViewHolder(new RowBinding(root, nameView, root, selectedButton, squares), ((Map)this.dayColors), this.listener);
                }
            }
        }

        // missingId still holds the id of the first lookup that returned null; a layout without
        // the radio button, for example, reports the resource name of pattern_selected.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    }
}
