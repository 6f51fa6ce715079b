/*
 * Runs one of three static wl3 methods on the stored target, chosen by kind.
 */
package app.dispatch2;

import yads.wl3;

public final class RunnableDispatcher implements Runnable {
  public final int kind;
  public final wl3 target;


  public RunnableDispatcher(wl3 target, int kind) {
    this.kind = kind;
    this.target = target;

  }


  @Override
  public final void run() {


    // Any kind other than 0 or 1 runs wl3.a.
    switch (kind) {
      case 0:
        wl3.b(target);
        return;
      case 1:
        wl3.c(target);
        return;
      default:
        wl3.a(target);
    }


  }

}
