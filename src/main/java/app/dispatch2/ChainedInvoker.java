/*
 * Binds four objects, unboxes an Integer argument and forwards everything to one of two static ph1
 * methods chosen by kind.
 */
package app.dispatch2;

import yads.ih1;
import yads.ph1;
import yads.qy1;
import yads.vh1;

public final class ChainedInvoker implements jm.l_2 {
  public final int kind;
  public final ph1 source;
  public final vh1 target;
  public final qy1 listener;
  public final ih1 options;


  public ChainedInvoker(ph1 source, vh1 target, qy1 listener, ih1 options, int kind) {
    this.kind = kind;
    this.source = source;
    this.target = target;
    this.listener = listener;
    this.options = options;

  }


  @Override
  public final Object invoke(Object value) {


    int kind = this.kind;
    // Unboxing happens before the switch, so a null argument throws whatever the kind.
    int intValue = ((Integer) value).intValue();


    // Only kind 0 selects ph1.a, and every other value goes to ph1.b.
    switch (kind) {
      case 0:
        return ph1.a(source, target, listener, options, intValue);
      default:
        return ph1.b(source, target, listener, options, intValue);
    }


  }

}
