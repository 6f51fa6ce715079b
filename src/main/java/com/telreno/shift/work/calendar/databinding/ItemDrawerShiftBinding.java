/*
 * Declares the data-binding holder for R.layout.item_drawer_shift: five view fields plus a
 * bindable ScheduleItem, with setItem left abstract for ItemDrawerShiftBindingImpl. Each inflate
 * overload ends in ViewDataBinding.inflateInternal, and bind ends in ViewDataBinding.bind. Both
 * are given this layout ID and a binding component, which is DataBindingUtil's default one unless
 * a deprecated overload supplies its own.
 */
package com.telreno.shift.work.calendar.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.telreno.shift.work.calendar.R;
import com.telreno.shifts.drawer.ScheduleItem;

public abstract class ItemDrawerShiftBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox checkedShift;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView primary;

  @NonNull
  public final TextView secondary;

  @NonNull
  public final ConstraintLayout shiftItem;

  /**
   * The current row data, written by setItem and read by getItem and by the binding pass; null
   * until set.
   */
  @Bindable
  protected ScheduleItem mItem;

  /**
   * _localFieldCount tells the base class how many observable fields the binding tracks.
   */
  protected ItemDrawerShiftBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox checkedShift, TextView name, TextView primary, TextView secondary,
      ConstraintLayout shiftItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkedShift = checkedShift;
    this.name = name;
    this.primary = primary;
    this.secondary = secondary;
    this.shiftItem = shiftItem;
  }

  /**
   * Implementations store the item and schedule a rebind, so the views change on the next binding
   * pass rather than at once.
   */
  public abstract void setItem(@Nullable ScheduleItem item);

  @Nullable
  public ScheduleItem getItem() {
    return mItem;
  }

  @NonNull
  public static ItemDrawerShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemDrawerShiftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemDrawerShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerShiftBinding>inflateInternal(inflater, R.layout.item_drawer_shift, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static ItemDrawerShiftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemDrawerShiftBinding>inflateInternal(inflater, R.layout.item_drawer_shift, null, false, component);
  }

  public static ItemDrawerShiftBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemDrawerShiftBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_drawer_shift.
    return (ItemDrawerShiftBinding)bind(component, view, R.layout.item_drawer_shift);
  }
}
