/*
 * Binds a View to a one-argument function. Kinds 0 and 1 pass an Mj argument to Up.a or Up.b with
 * the view, and any other kind unboxes a Double for bq_2.a.
 */
package app.dispatch;

import android.view.View;

import com.inmobi.media.Mj;
import com.inmobi.media.Up;

import jm.FunctionDescriptorRef;

import yads.bq_2;

public final class ViewValueFunction implements FunctionDescriptorRef {
    public final int kind;
    public final View view;

    public ViewValueFunction(View view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public Object invoke(Object obj) {
        switch (kind) {
            case 0: 
                return Up.a(view, (Mj) obj);
            case 1: 
                return Up.b(view, (Mj) obj);
            default: 
                // A null argument throws NullPointerException during unboxing, and a non-Double
                // argument fails the cast.
                double doubleValue = (Double) obj;
                return  bq_2.a(view, doubleValue);
        }
    }
}
