/*
 * A square text cell holding one DayState, which getStateColor turns into a colour and a shift
 * code. The six colour fields are public and set from outside. setState stores a new state and
 * requests a redraw. shiftCode starts at 6 to match the starting NONE state.
 */
package ui;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * One day cell of the custom pattern grid; the adapter sets the shift colours once when it
 * creates the cell.
 */
public class ShiftCellView extends AppCompatTextView {

    public DayState state = DayState.NONE;
    public int shiftCode = 6;
    public int dayShiftColor;
    public int eveningShiftColor;
    public int nightShiftColor;
    public int offShiftColor;
    public int fixShiftColor;
    public int aftShiftColor;

    public ShiftCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns what the last getStateColor call left. After setState(NIGHTSHIFT) the old code stays
     * until getStateColor runs; after that it is 2.
     */
    public int getShiftCode() {
        return shiftCode;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, which makes each cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setState(DayState state) {
        this.state = state;
        // invalidate requests a redraw; assigning the public state field directly does not.
        invalidate();
    }

    /**
     * shiftCode is set as a side effect, so it only matches the state after getStateColor has
     * been called.
     */
    public int getStateColor() {
        int stateColor;
        switch (state) {
            case DAYSHIFT:
                shiftCode = 0;
                stateColor = dayShiftColor;
                break;
            case EVENINGSHIFT:
                shiftCode = 1;
                stateColor = eveningShiftColor;
                break;
            case NIGHTSHIFT:
                shiftCode = 2;
                stateColor = nightShiftColor;
                break;
            case WEEKEND:
                shiftCode = 3;
                stateColor = offShiftColor;
                break;
            case FIXSHIFT:
                shiftCode = 4;
                stateColor = fixShiftColor;
                break;
            case AFTSHIFT:
                shiftCode = 5;
                stateColor = aftShiftColor;
                break;
            case NONE:
                shiftCode = 6;
                // Unset days use a fixed grey rather than a stored colour.
                stateColor = 0xDD888888;
                break;
            // No current constant reaches this branch; it returns black and leaves shiftCode as it
            // was.
            default:
                stateColor = Color.BLACK;
                break;
        }
        // A colour field that was never set is 0, which is fully transparent.
        return stateColor;
    }
}
