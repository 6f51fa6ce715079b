/*
 * Builds grid cells from a position-keyed SparseIntArray of day states, colouring each cell by its
 * state and labelling it with the shift's configured letters, cut to four code points. Text starts
 * at 18sp and shrinks to fit the column width, and the chosen size is cached per width in this
 * adapter's fields. Colours and letters come from preferences whose keys carry the shift_code_name
 * prefix.
 */
package calendar;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Paint;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;

import app.ids.StringIds;

import prefs.PackageUtils;

import ui.DayState;
import ui.ShiftCellView;

public final class ShiftGridAdapter extends BaseAdapter {
    /**
     * Keyed by position, so keys must run from 0 to size-1; a missing key reads as 0.
     */
    public final SparseIntArray shiftIds;
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float textSize;
    /**
     * -1 marks the cache as empty, because a real column width is positive.
     */
    public int lastColumnWidth = -1;
    /**
     * The six shift codes whose labels are measured when the text is sized.
     */
    public static final int[] shiftIndices = {0, 1, 2, 3, 4, 5};

    @Override
    public final int getCount() {
        return shiftIds.size();
    }

    @Override
    public final Object getItem(int position) {
        return shiftIds.get(position);
    }

    @Override
    public final long getItemId(int position) {
        return shiftIds.get(position);
    }

    /**
     * Returns the profile's letters for shift codes 0 to 5, falling back to a string resource, and
     * an empty string for any other code. A missing shift_code_name makes the prefix empty, so
     * keys such as first_letter_day are read unprefixed.
     */
    public static String shiftLabel(Context context, int shift) {
        SharedPreferences prefs = PackageUtils.getPreferences(context);
        String codeName = prefs.getString("shift_code_name", null);
        if (codeName == null) codeName = "";
        switch (shift) {
            case 0:
                return prefs.getString(codeName + "first_letter_day", context.getString(StringIds.d));
            case 2:
                return prefs.getString(codeName + "first_letter_night", context.getString(StringIds.n));
            case 3:
                return prefs.getString(codeName + "first_letter_off", context.getString(StringIds.w));
            case 1:
                return prefs.getString(codeName + "first_letter_evening", context.getString(StringIds.e));
            case 4:
                return prefs.getString(codeName + "first_letter_fix", context.getString(StringIds.f));
            case 5:
                return prefs.getString(codeName + "first_letter_aft", context.getString(StringIds.a));
            default:
                return "";
        }
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ShiftCellView cell = (ShiftCellView) convertView;
        if (cell == null) {
            cell = new ShiftCellView(parent.getContext(), null);
            cell.state = DayState.NONE;
            // Code 6 is the value that makes the cell show an asterisk further down.
            cell.shiftCode = 6;
            // Colours are read only when a cell is created; a recycled cell keeps the colours it
            // was built with.
            SharedPreferences prefs = PackageUtils.getPreferences(cell.getContext());
            String codeName = prefs.getString("shift_code_name", null);
            if (codeName == null) codeName = "";
            cell.dayShiftColor = prefs.getInt(codeName + "day_shift_color", -1084373337);
            cell.eveningShiftColor = prefs.getInt(codeName + "evening_shift_color", -1083860277);
            cell.nightShiftColor = prefs.getInt(codeName + "night_shift_color", -1083871285);
            cell.offShiftColor = prefs.getInt(codeName + "off_shift_color", 0);
            cell.fixShiftColor = prefs.getInt(codeName + "fix_shift_color", -1077189275);
            cell.aftShiftColor = prefs.getInt(codeName + "aft_shift_color", -1077172123);
        }
        // The stored id must be a valid DayState ordinal, or this indexing throws.
        cell.setState(DayState.values()[shiftIds.get(position)]);
        cell.setGravity(Gravity.CENTER);
        int sidePadding = Math.round(TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 3, parent.getResources().getDisplayMetrics()));
        cell.setPadding(sidePadding, 0, sidePadding, 0);
        cell.setSingleLine(true);
        Context context = parent.getContext();
        float targetTextSize = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 18, context.getResources().getDisplayMetrics());
        // Width is 0 when the parent is not a GridView; the unscaled 18sp size is then used and
        // the cache is left unchanged.
        int columnWidth = (parent instanceof GridView) ? ((GridView) parent).getColumnWidth() : 0;
        if (columnWidth > 0) {
            // The cache is keyed only by width, so changed labels are remeasured only once the
            // width changes.
            if (columnWidth == this.lastColumnWidth) {
                targetTextSize = this.textSize;
            } else {
                Paint tp = this.textPaint;
                tp.setTypeface(cell.getTypeface());
                tp.setTextSize(targetTextSize);
                float maxW = 0f;
                for (int shift : shiftIndices) {
                    String lbl = shiftLabel(context, shift).trim();
                    // Each label is measured as it will be shown, cut to four code points so that
                    // surrogate pairs are never split.
                    if (lbl.codePointCount(0, lbl.length()) > 4)
                        lbl = lbl.substring(0, lbl.offsetByCodePoints(0, 4)).trim();
                    maxW = Math.max(maxW, tp.measureText(lbl));
                }
                float available = columnWidth - 2f * sidePadding;
                float minText = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP, 9, context.getResources().getDisplayMetrics());
                // Shrinks in proportion but never below 9sp. At density 2, a 60 px column leaves
                // 48 px after 6 px of padding per side, and a widest label of 72 px at 36 px text
                // gives 36*48/72 = 24 px, above the 18 px floor.
                if (maxW > available)
                    targetTextSize = Math.max(minText, targetTextSize * available / maxW);
                this.textSize = targetTextSize;
                this.lastColumnWidth = columnWidth;
            }
        }
        cell.setTextSize(TypedValue.COMPLEX_UNIT_PX, targetTextSize);
        cell.setBackgroundColor(cell.getStateColor());
        int shiftCode = cell.getShiftCode();
        // Code 6 gets an asterisk in its own colour instead of a label.
        if (shiftCode == 6) {
            cell.setText("*");
            cell.setTextColor(-1275068417);
        } else {
            String label = shiftLabel(cell.getContext(), shiftCode).trim();
            if (label.codePointCount(0, label.length()) > 4)
                label = label.substring(0, label.offsetByCodePoints(0, 4)).trim();
            cell.setText(label);
            cell.setTextColor(0xffffffff);
        }
        return cell;
    }

    public ShiftGridAdapter(SparseIntArray shiftIds) {
        this.shiftIds = shiftIds;
    }
}
