/*
 * Holds the already-found views of one row, so an adapter can fill them without searching the view
 * tree again; getRoot gives the row's top view to the holder.
 */
package app.binding;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a pattern or switch row: the root and the four views the adapter fills.
 */
public final class RowBinding implements ViewBinding {
    public final View root;
    public final View first;
    public final View second;
    public final View third;
    public final View fourth;

    public RowBinding(View root, View first, View second, View third, View fourth) {
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
