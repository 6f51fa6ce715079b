// Stand-in for the bundled ad SDK's click helper (renamed; ad services are not rebuilt): a click
// is handed on with the screen point where its touch went down.
package com.vallania.sdk.flow.components.helper;

import android.view.MotionEvent;
import android.view.View;

public final class ClickHelper {
    private ClickHelper() {
    }

    public interface OnClick {
        void onClick(View view, float x, float y);
    }

    public static void setOnClickListener(View view, OnClick listener) {
        float[] down = new float[2];
        view.setOnTouchListener((v, event) -> {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                down[0] = event.getRawX();
                down[1] = event.getRawY();
            }
            return false;
        });
        view.setOnClickListener(v -> listener.onClick(v, down[0], down[1]));
    }
}
