/*
 * Renders a pattern preview as a horizontal strip of rounded squares, looking up each day's colour
 * in the map.
 */
package app.widgets;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;
import java.util.Map;

/**
 * Fills a row with one small coloured square per day of a pattern preview.
 */
public final class DaySquares {
    private DaySquares() {
    }

    public static void fill(LinearLayout layout, List days, Map dayColors) {
        // Rows are reused, so the previous squares are removed first.
        layout.removeAllViews();
        // Sizes are in dp and scaled by density: at density 2.0 a square is 28 px with 4 px
        // spacing, 4 px corners and a 2 px outline.
        float density = layout.getResources().getDisplayMetrics().density;
        int size = Math.round(14 * density);
        int margin = Math.round(2 * density);
        for (Object day : days) {
            // A day missing from the map, or mapped to something other than an Integer, gets
            // colour 0.
            Object color = dayColors.get(day);
            GradientDrawable square = new GradientDrawable();
            square.setCornerRadius(2 * density);
            // Shifts without a colour (and unset days) show as transparent squares with an outline.
            square.setColor(color instanceof Integer ? (Integer) color : 0);
            // max keeps the outline at least 1 px wide: at density 0.4 the rounded width would be
            // 0.
            square.setStroke(Math.max(1, Math.round(density)), 0x99888888);
            View view = new View(layout.getContext());
            view.setBackground(square);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size, size);
            params.setMarginEnd(margin);
            layout.addView(view, params);
        }
    }
}
