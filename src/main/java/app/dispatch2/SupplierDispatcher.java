/*
 * Supplies a value by calling one of thirty distinct static bx2 accessors on the stored target,
 * with kind as the selector. The order from kind to method name is not alphabetical, so a caller
 * must take the kind from this switch and not guess it from the name. Kinds 29 and above, and
 * negative kinds, all reach bx2.T.
 */
package app.dispatch2;

import yads.bx2;

public final class SupplierDispatcher implements jm.a_2 {
  /**
   * Set once at construction, so a given instance always calls the same accessor.
   */
  public final int kind;
  public final bx2 target;


  public SupplierDispatcher(bx2 target, int kind) {
    this.kind = kind;
    this.target = target;

  }


  @Override
  public final Object invoke() {


    // Each case returns the accessor's result directly, and nothing is cached between calls.
    switch (kind) {
      case 0:
        return bx2.a(target);
      case 1:
        return bx2.v(target);
      case 2:
        return bx2.w(target);
      case 3:
        return bx2.z(target);
      case 4:
        return bx2.A(target);
      case 5:
        return bx2.B(target);
      case 6:
        return bx2.C(target);
      case 7:
        return bx2.D(target);
      case 8:
        return bx2.E(target);
      case 9:
        return bx2.F(target);
      case 10:
        return bx2.c(target);
      case 11:
        return bx2.h1(target);
      case 12:
        return bx2.H(target);
      case 13:
        return bx2.G(target);
      case 14:
        return bx2.I(target);
      case 15:
        return bx2.J(target);
      case 16:
        return bx2.K(target);
      case 17:
        return bx2.x(target);
      case 18:
        return bx2.y(target);
      case 19:
        return bx2.L(target);
      case 20:
        return bx2.M(target);
      case 21:
        return bx2.N(target);
      case 22:
        return bx2.k(target);
      case 23:
        return bx2.d(target);
      case 24:
        return bx2.O(target);
      case 25:
        return bx2.P(target);
      case 26:
        return bx2.Q(target);
      case 27:
        return bx2.R(target);
      case 28:
        return bx2.S(target);
      default:
        return bx2.T(target);
    }


  }

}
