/*
 * Touch listener that returns true for every event whatever its type, so the view it is set on
 * consumes each touch and the touch goes no further.
 */
package com.velvovik.internal.consent;

import android.view.MotionEvent;
import android.view.View;

public final class ConsentTouchListener implements View.OnTouchListener {

    public final int type;

    public ConsentTouchListener(int type) {
        this.type = type;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (type) {
            case 0: {
                // Intercept all touch
                return true;
            }

            case 1: {
                // Intercept all touch
                return true;
            }

            default: {
                // Intercept all touch
                return true;
            }
        }
    }
}
