/*
 * Captures six objects and a kind, then on invoke casts them to the types that one of nine static
 * helpers expects and passes them along with the incoming value. The fields are untyped, so the
 * constructor used and the kind chosen must agree with the casts in invoke. A mismatch surfaces as
 * ClassCastException only at call time. Kinds 0 to 8 each have their own case, and any other kind
 * reaches the xa3 branch.
 */
package app.dispatch2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.DisplayMetrics;
import android.util.SparseArray;
import android.view.View;

import java.util.List;

import yads.b51;
import yads.dp0;
import yads.dt;
import yads.ge3;
import yads.gg1;
import yads.h51;
import yads.hw0;
import yads.ik4;
import yads.jm3;
import yads.kb1;
import yads.kw0;
import yads.lc1;
import yads.m41;
import yads.mb1;
import yads.my1;
import yads.nk1;
import yads.np0;
import yads.op4;
import yads.ou1;
import yads.p41;
import yads.pg1;
import yads.ph1;
import yads.pz0;
import yads.qy1;
import yads.s41;
import yads.sb1;
import yads.sk1;
import yads.u51;
import yads.us4;
import yads.vh1;
import yads.w7_2;
import yads.w8;
import yads.xa3;
import yads.xo0;
import yads.y91;
import yads.yg1;
import yads.yy0;

public final class ViewBindingDispatcher implements jm.l_2 {
  public final int kind;
  /**
   * Position, not name, decides meaning: each case reads these six fields in its own order, for
   * example case 5 treats primary as vh1 and quinary as DisplayMetrics.
   */
  public final Object primary, secondary, tertiary, quaternary, quinary, view;


  /**
   * Argument order differs from the field order: the fourth parameter fills quaternary and the
   * fifth fills tertiary.
   */
  public ViewBindingDispatcher(Object primary, View view, Object secondary, qy1 quaternary, Object tertiary, Object quinary, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.view = view;
    this.secondary = secondary;
    this.quaternary = quaternary;
    this.tertiary = tertiary;
    this.quinary = quinary;

  }

  /**
   * Parameters map in field declaration order, so callers must arrange them to match the casts of
   * the case they target.
   */
  public ViewBindingDispatcher(Object primary, Object view, Object secondary, Object tertiary, Object quaternary, Object quinary, int kind) {
    this.kind = kind;
    this.primary = primary;
    this.view = view;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quaternary = quaternary;
    this.quinary = quinary;

  }

  /**
   * Fixes kind at 3, the op4 case; the third parameter becomes quaternary and the View becomes
   * secondary, in the same order case 3 passes them on.
   */
  public ViewBindingDispatcher(op4 primary, xo0 view, qy1 quaternary, View secondary, dp0 tertiary, pg1 quinary) {
    this.kind = 3;
    this.primary = primary;
    this.view = view;
    this.quaternary = quaternary;
    this.secondary = secondary;
    this.tertiary = tertiary;
    this.quinary = quinary;

  }


  @Override
  public final Object invoke(Object value) {


    // The default label sits among the cases, but Java matches labels by value, so only kinds
    // outside 0 to 8 reach it.
    switch (kind) {


      case 3:
        // The value is unboxed as a Boolean here, so a null value throws.
        return op4.a((op4) primary, (xo0) view, (qy1) quaternary, (View) secondary, (dp0) tertiary, (pg1) quinary, ((Boolean) value).booleanValue());

      case 6:
        return pz0.a((pz0) primary, (View) view, (yy0) secondary, (kw0) tertiary, (qy1) quaternary, (qy1) quinary, value);


      case 7:
        return sb1.a((sb1) primary, (lc1) view, (kb1) secondary, (qy1) quaternary, (SparseArray) tertiary, (mb1) quinary, value);


      default:
        // Only this branch reads primary as a Context and casts value to ge3.
        return xa3.a((Context) primary, (w8) view, (ik4) secondary, (jm3) tertiary, (w7_2) quaternary, (xa3) quinary, (ge3) value);


      // Cases 0, 1, 2, 6, 7 and 8 pass value uncast, while cases 3, 4, 5 and the default cast it,
      // so a wrong type there fails before the helper runs.
      case 0:
        return h51.a((u51) primary, (h51) view, (dt) secondary, (b51) tertiary, (qy1) quaternary, (ou1) quinary, value);

      case 1:
        return hw0.a((hw0) primary, (View) view, (dt) secondary, (Drawable) tertiary, (List) quaternary, (List) quinary, value);

      case 2:
        return np0.a((np0) primary, (View) view, (my1) secondary, (qy1) quaternary, (my1) tertiary, (kw0) quinary, value);

      case 4:
        // Case 4 requires a Uri value.
        return p41.a((p41) primary, (s41) view, (xo0) secondary, (qy1) quaternary, (m41) tertiary, (ou1) quinary, (Uri) value);

      case 5:
        // Here quaternary holds the qy1 and quinary a DisplayMetrics, whereas case 8 takes its
        // DisplayMetrics from tertiary.
        return ph1.a((vh1) primary, (my1) view, (my1) secondary, (us4) tertiary, (qy1) quaternary, (DisplayMetrics) quinary, (yg1) value);

      case 8:
        return sk1.a((sk1) primary, (y91) view, (gg1) secondary, (qy1) quaternary, (DisplayMetrics) tertiary, (nk1) quinary, value);


    }


  }

}
