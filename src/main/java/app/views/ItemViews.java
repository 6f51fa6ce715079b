/*
 * Stores one navigation row's views, so an adapter can reuse them.
 */
package app.views;

import android.view.View;

import androidx.viewbinding.ViewBinding;

/**
 * View binding of a settings navigation row: the root, the click target and the summary and
 * title views.
 */
public final class ItemViews implements ViewBinding {
    public final int kind;
    public final View root;
    public final View first;
    public final View second;
    public final View third;

    /**
     * kind comes last in the arguments but is stored first; callers pass the root, then the three
     * views.
     */
    public ItemViews(View root, View first, View second, View third, int kind) {
        this.kind = kind;
        this.root = root;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public View getRoot() {
        return root;
    }
}
