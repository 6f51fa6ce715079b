/*
 * Renders the settings list from three row kinds: section headers, switch rows and navigation
 * rows. getItemViewType maps each row class to view type 0, 1 or 2, onCreateViewHolder inflates
 * the matching layout and checks that its child views exist, and onBindViewHolder casts the holder
 * back to the type created for that row and fills it. Rows of any other class throw
 * NoWhenBranchMatchedException. List diffing is done by ListAdapter with the callback passed to
 * the constructor.
 */
package app.settings.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ListAdapter;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.DiffUtil;

import app.binding.RowBinding;
import app.calendar.ClickHandler;
import app.diff.DiffCallbacks;
import kotlin.NoWhenBranchMatchedException;
import app.ids.LayoutIds;
import app.ids.ViewIds;
import app.ui.CheckedChangeListener;
import app.views.ItemViews;

import com.google.android.gms.internal.ads.j51;

public final class SettingsAdapter extends ListAdapter {
    /**
     * Diff callback built once when the class loads.
     */
    public static final DiffCallbacks diffCallback;

    static {
        diffCallback = new DiffCallbacks(1);
    }

    public SettingsAdapter(DiffUtil.ItemCallback config) {
        super(config);
    }

    /**
     * The numbers returned here must match onCreateViewHolder, which treats 0 as header, 1 as
     * switch and every other value as navigation.
     */
    @Override
    public final int getItemViewType(int position) {
        Object item = this.getItem(position);

        if(item instanceof HeaderRow) {
            return 0;
        }
        if(item instanceof SwitchItem) {
            return 1;
        }
        if(item instanceof NavigationItem) {
            return 2;
        }
        // An unknown row type fails here.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        holder.getClass();
        Object item = this.getItem(position);

        if(item instanceof HeaderRow) {
            ((TextView)((TextHeaderViewHolder)holder).binding.d).setText(((HeaderRow)item).title);
            return;
        }
        if(item instanceof SwitchItem) {
            SwitchViewHolder switchHolder = (SwitchViewHolder)holder;
            TextView titleView = (TextView)switchHolder.binding.fourth;
            TextView summaryView = (TextView)switchHolder.binding.second;
            SwitchCompat rowSwitch = (SwitchCompat)switchHolder.binding.first;
            titleView.setText(((SwitchItem)item).title);
            CharSequence summary = ((SwitchItem)item).summary;
            summaryView.setText(summary);
            // An empty or null summary is hidden so the title sits alone.
            summaryView.setVisibility((summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE));
            // The old listener is removed before setChecked, so restoring the bound state of a
            // recycled row does not fire the listener left from the row this view showed before.
            rowSwitch.setOnCheckedChangeListener(null);
            rowSwitch.setChecked(((SwitchItem)item).checked);
            ((ConstraintLayout)switchHolder.binding.third).setOnClickListener(new ClickHandler(19, switchHolder));
            // Attached only after setChecked, so only later toggles reach it.
            rowSwitch.setOnCheckedChangeListener(new CheckedChangeListener(2, item));
            return;
        }
        if(item instanceof NavigationItem) {
            NavigationViewHolder navigationHolder = (NavigationViewHolder)holder;
            TextView titleView = (TextView)navigationHolder.binding.third;
            TextView summaryView = (TextView)navigationHolder.binding.second;
            titleView.setText(((NavigationItem)item).title);
            CharSequence summary = ((NavigationItem)item).summary;
            summaryView.setText(summary);
            // Same hiding rule for an empty or null summary as in switch rows.
            summaryView.setVisibility((summary == null || summary.length() == 0 ? View.GONE : View.VISIBLE));
            ((ConstraintLayout)navigationHolder.binding.first).setOnClickListener(new ClickHandler(18, item));
            return;
        }
        // Any other row class fails here, as it does in getItemViewType.
        throw new NoWhenBranchMatchedException();
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        parent.getClass();
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // View type 0 is the header, whose layout root is itself the TextView.
        if(viewType == 0) {
            View view = inflater.inflate(LayoutIds.item_settings_header, parent, false);
            if(view != null) {
                TextView headerView = (TextView)view;
                // The same TextView fills both view slots of the header binding, and
                // TextHeaderViewHolder takes its item view from the binding.
                j51 headerBinding = new j51(headerView, 1, headerView);
                return new TextHeaderViewHolder(headerBinding);
            }
            throw new NullPointerException("rootView");
        }
        if(viewType == 1) {
            View view = inflater.inflate(LayoutIds.item_settings_switch, parent, false);
            // Holds the id of the view being looked up, reported if it is missing.
            int missingId = ViewIds.row_switch;
            SwitchCompat rowSwitch = (SwitchCompat)ViewBindings.findChildViewById(view, missingId);
            if(rowSwitch != null) {
                missingId = ViewIds.summary;
                TextView summaryView = (TextView)ViewBindings.findChildViewById(view, missingId);
                if(summaryView != null) {
                    ConstraintLayout root = (ConstraintLayout)view;
                    missingId = ViewIds.title;
                    TextView titleView = (TextView)ViewBindings.findChildViewById(view, missingId);
                    if(titleView != null) {
                        // The root fills two slots, as binding root and as the clickable row that
                        // onBindViewHolder reads from the third slot; the switch, summary and
                        // title take the first, second and fourth.
                        return new SwitchViewHolder(new RowBinding(root, rowSwitch, summaryView, root, titleView));
                    }
                }
            }
            // Reports the first missing view of the switch layout.
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
        else {
            // Every view type other than 0 and 1 gets the navigation layout.
            View view = inflater.inflate(LayoutIds.item_settings_navigation, parent, false);
            ConstraintLayout root = (ConstraintLayout)view;
            // Same missing-view tracking as the switch layout; the root needs no lookup because
            // the inflated view is the root.
            int missingId = ViewIds.summary;
            TextView summaryView = (TextView)ViewBindings.findChildViewById(view, missingId);
            if(summaryView != null) {
                missingId = ViewIds.title;
                TextView titleView = (TextView)ViewBindings.findChildViewById(view, missingId);
                if(titleView != null) {
                    // The root is both binding root and click target, followed by summary and
                    // title, matching the first, second and third slots read in onBindViewHolder.
                    return new NavigationViewHolder(new ItemViews(root, root, summaryView, titleView, 1));
                }
            }
            throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
        }
    }
}
