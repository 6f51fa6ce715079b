/*
 * Same shape as SupplierDispatcher, but over a separate set of thirty bx2 accessors that shares no
 * method with it. The same kind number therefore reads a different accessor in each class, so
 * callers must pair each kind with the right class.
 */
package app.dispatch2;

import yads.bx2;

public final class SupplierDispatcherB implements jm.a_2 {
  /**
   * Fixed at construction; kinds 29 and above, and negative kinds, reach bx2.g.
   */
  public final int kind;
  public final bx2 target;


  public SupplierDispatcherB(bx2 target, int kind) {
    this.kind = kind;
    this.target = target;

  }


  @Override
  public final Object invoke() {


    // Each case returns the accessor's result directly, with no caching or conversion.
    switch (kind) {
      case 0:
        return bx2.U(target);
      case 1:
        return bx2.V(target);
      case 2:
        return bx2.W(target);
      case 3:
        return bx2.g1(target);
      case 4:
        return bx2.X(target);
      case 5:
        return bx2.e(target);
      case 6:
        return bx2.Y(target);
      case 7:
        return bx2.Z(target);
      case 8:
        return bx2.a0(target);
      case 9:
        return bx2.b0(target);
      case 10:
        return bx2.c0(target);
      case 11:
        return bx2.d0(target);
      case 12:
        return bx2.e0(target);
      case 13:
        return bx2.f0(target);
      case 14:
        return bx2.j1(target);
      case 15:
        return bx2.g0(target);
      case 16:
        return bx2.h0(target);
      case 17:
        return bx2.f(target);
      case 18:
        return bx2.i0(target);
      case 19:
        return bx2.j0(target);
      case 20:
        return bx2.k0(target);
      case 21:
        return bx2.l0(target);
      case 22:
        return bx2.m0(target);
      case 23:
        return bx2.n0(target);
      case 24:
        return bx2.o0(target);
      case 25:
        return bx2.i1(target);
      case 26:
        return bx2.p0(target);
      case 27:
        return bx2.q0(target);
      case 28:
        return bx2.s0(target);
      default:
        return bx2.g(target);
    }


  }

}
