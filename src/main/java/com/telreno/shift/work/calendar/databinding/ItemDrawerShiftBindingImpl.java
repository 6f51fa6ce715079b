/*
 * Pushes a ScheduleItem into a drawer row. setItem records the item and sets a dirty bit, and
 * requestRebind schedules executeBindings. That pass reads the item's shift name and its primary
 * and secondary flags, then sets the checkbox, the name text and the visibility of two marker
 * views. mDirtyFlags is guarded by synchronizing on this and is shared between the setters and the
 * pass: bit 0x1 means the item changed and bit 0x2 means everything must be rebound.
 */
package com.telreno.shift.work.calendar.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.CompoundButtonBindingAdapter;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.telreno.shifts.drawer.ScheduleItem;

public class ItemDrawerShiftBindingImpl extends ItemDrawerShiftBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemDrawerShiftBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the layout's five views into an array: index 0 is the root
        // ConstraintLayout, and 1 to 4 are the checkbox, name, primary and secondary views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemDrawerShiftBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[1]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
            , (TextView) bindings[4]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the tags that mapBindings matched on, ties this binding to the root, then forces
        // a first full binding pass.
        this.checkedShift.setTag(null);
        this.name.setTag(null);
        this.primary.setTag(null);
        this.secondary.setTag(null);
        this.shiftItem.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so a pending 0x1 is folded into the full rebind.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only ID 1, the item, is accepted; any other ID returns false. A value that is not a
     * ScheduleItem throws ClassCastException at the cast.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 1 is the variable id of "item"
        if (1 == variableId) {
            setItem((ScheduleItem) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable ScheduleItem Item) {
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked (the local field count is 0), so nothing here triggers
        // a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The flags are copied and cleared under the lock, so a setItem arriving mid-pass sets a
        // fresh bit and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean javaLangBooleanItemSecondary = false;
        String itemShiftName = null;
        boolean itemSecondary = false;
        boolean javaLangBooleanItemPrimary = false;
        ScheduleItem item = mItem;
        int primaryItemSecondaryViewVISIBLEViewGONE = 0;
        boolean itemPrimary = false;
        int itemSecondaryViewVISIBLEViewGONE = 0;

        // 0x3 covers both item-changed and rebind-all; with neither bit set, the views keep their
        // current state.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves both flags false and the name null, so the checkbox is
                // unchecked and both markers are GONE.
                if (item != null) {
                    // read item.secondary
                    itemSecondary = item.getSecondary();
                    // read item.shiftName
                    itemShiftName = item.getShiftName();
                    // read item.primary
                    itemPrimary = item.getPrimary();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemSecondary) {
                        dirtyFlags |= 0x28L;
                }
                else {
                        dirtyFlags |= 0x14L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemPrimary) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }


                // read item.secondary ? true : false
                javaLangBooleanItemSecondary = (itemSecondary) ? true : false;
                // read item.primary ? true : false
                javaLangBooleanItemPrimary = (itemPrimary) ? true : false;

                itemSecondaryViewVISIBLEViewGONE = (javaLangBooleanItemSecondary) ? View.VISIBLE : View.GONE;
                primaryItemSecondaryViewVISIBLEViewGONE = (javaLangBooleanItemPrimary) ? View.VISIBLE : View.GONE;
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: secondary true, primary false and shift name Night give a checked box, the
            // text Night, primary GONE and secondary VISIBLE.
            CompoundButtonBindingAdapter.setChecked(this.checkedShift, javaLangBooleanItemSecondary || javaLangBooleanItemPrimary);
            TextViewBindingAdapter.setText(this.name, itemShiftName);
            this.primary.setVisibility(primaryItemSecondaryViewVISIBLEViewGONE);
            this.secondary.setVisibility(itemSecondaryViewVISIBLEViewGONE);
        }
    }
    /**
     * Starts with every bit set, though the constructor's invalidateAll then narrows it to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
