/*
 * Wraps one of two deferred computations as a Callable chosen by kind; the three untyped fields
 * are cast only when call runs, so a kind paired with objects of the wrong types fails there with
 * ClassCastException, not at construction.
 */
package app.dispatch2;

import android.graphics.Point;
import android.view.Display;

import java.util.concurrent.Callable;

import u0.h0_2;

import yads.ni4;

public final class CallableDispatcher implements Callable {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public CallableDispatcher(int kind, Object first, Object second, Object third) { this.kind = kind; this.first = first; this.second = second; this.third = third; }
    @Override public Object call() {
        // Kind 0 hands a Display, Point and ni4 to ni4.a; any other kind wraps the task and the
        // h0_2 in a TaskDispatcher of kind 27, submits it through holder.b and returns what submit
        // returns.
        switch (kind) {
            case 0: return ni4.a((Display)first, (Point)second, (ni4)third);
            default: {
                zd.e_2 holder = (zd.e_2)first;
                Callable task = (Callable)second;
                h0_2 future = (h0_2)third;
                return holder.b.submit(new TaskDispatcher(task, 27, future));
            }
        }
    }
}
