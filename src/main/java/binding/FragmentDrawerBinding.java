/*
 * Binds the drawer layout's three required views once, so callers can use typed fields. bind
 * checks each view by id in turn and fails naming the first one that is absent.
 */
package binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.telreno.shifts.R;

/**
 * View binding of fragment_drawer: the schedule list, the "show N schedules" line and the
 * purchase button.
 */
public final class FragmentDrawerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView drawerList;

  @NonNull
  public final Button purchaseButton;

  @NonNull
  public final TextView showShiftsText;

  private FragmentDrawerBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView drawerList,
      @NonNull Button purchaseButton, @NonNull TextView showShiftsText) {
    this.rootView = rootView;
    this.drawerList = drawerList;
    this.purchaseButton = purchaseButton;
    this.showShiftsText = showShiftsText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDrawerBinding bind(@NonNull View rootView) {
    // The first view that is missing names the failure.
    int id = R.id.drawer_list;
    // id always holds the last id looked up, so when a lookup fails that is the id reported.
    RecyclerView drawerList = ViewBindings.findChildViewById(rootView, id);
    if (drawerList != null) {
      id = R.id.purchase_button;
      Button purchaseButton = ViewBindings.findChildViewById(rootView, id);
      if (purchaseButton != null) {
        id = R.id.show_shifts_text;
        TextView showShiftsText = ViewBindings.findChildViewById(rootView, id);
        if (showShiftsText != null) {
          // The root itself must be a LinearLayout; the cast throws otherwise.
          return new FragmentDrawerBinding((LinearLayout) rootView, drawerList, purchaseButton,
              showShiftsText);
        }
      }
    }
    // getResourceName gives the full package:type/name form, so a missing purchase button is
    // reported by its id name rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
