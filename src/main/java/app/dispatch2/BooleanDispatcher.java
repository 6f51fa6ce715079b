/*
 * Adapts a one-argument function to static sj1 calls that take the stored owner first, with kind
 * choosing both the overload and how the argument is unboxed.
 */
package app.dispatch2;

import yads.sj1;
import yads.yj1;

public final class BooleanDispatcher implements jm.l_2 {
  public final int kind;
  public final yj1 owner;


  public BooleanDispatcher(yj1 owner, int kind) {
    this.kind = kind;
    this.owner = owner;

  }


  @Override
  public final Object invoke(Object value) {


    // Any kind other than 0, 1 or 2 takes the default Boolean branch, and unboxing throws on null
    // or on an argument of the wrong type.
    switch (kind) {
      case 0: {
        boolean booleanValue = ((Boolean) value).booleanValue();
        return sj1.b(owner, booleanValue);
      }
      case 1:
        return sj1.a(owner, value);
      case 2: {
        int intValue = ((Integer) value).intValue();
        return sj1.a(owner, intValue);
      }
      default: {
        boolean booleanValue = ((Boolean) value).booleanValue();
        return sj1.a(owner, booleanValue);
      }
    }


  }

}
