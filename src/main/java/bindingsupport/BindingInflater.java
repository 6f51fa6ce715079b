/*
 * Inflates a layout id and returns its binding; only the drawer layout is mapped.
 */
package bindingsupport;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.telreno.shifts.R;

import binding.FragmentDrawerBinding;

/**
 * Inflates a layout without attaching it and returns the binding class that belongs to it.
 */
public final class BindingInflater {
    private BindingInflater() {
    }

    public static Object inflate(int layoutId, LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false: parent only supplies layout params, and the caller adds the view
        // itself.
        View view = inflater.inflate(layoutId, parent, false);
        if (layoutId == R.layout.fragment_drawer) {
            return FragmentDrawerBinding.bind(view);
        }
        // Any other id is still inflated first, then rejected with its resource name.
        throw new IllegalArgumentException("No binding for layout "
                + view.getResources().getResourceName(layoutId));
    }
}
