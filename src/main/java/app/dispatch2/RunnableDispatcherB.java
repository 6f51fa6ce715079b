/*
 * Runs one of three static e84 methods on the stored target, chosen by kind.
 */
package app.dispatch2;

import yads.e84;

public final class RunnableDispatcherB implements Runnable {
  public final int kind;
  public final e84 target;


  public RunnableDispatcherB(e84 target, int kind) {
    this.kind = kind;
    this.target = target;

  }


  @Override
  public final void run() {


    // Any kind other than 0 or 1 runs e84.c.
    switch (kind) {
      case 0:
        e84.a(target);
        return;
      case 1:
        e84.b(target);
        return;
      default:
        e84.c(target);
    }


  }

}
