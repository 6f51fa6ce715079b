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
    public int dayNumber = 6;
    public int dayShiftColor;
    public int eveningShiftColor;
    public int nightShiftColor;
    public int offShiftColor;
    public int fixShiftColor;
    public int aftShiftColor;

    public ShiftCellView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public int getDayNumber() {
        return dayNumber;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The width spec is passed for both dimensions, which makes each cell square.
        super.onMeasure(widthMeasureSpec, widthMeasureSpec);
    }

    public void setState(DayState state) {
        this.state = state;
        invalidate();
    }

    /**
     * dayNumber is set as a side effect, so it only matches the state after getStateColor has
     * been called.
     */
    public int getStateColor() {
        int stateColor;
        switch (state) {
            case DAYSHIFT:
                dayNumber = 0;
                stateColor = dayShiftColor;
                break;
            case EVENINGSHIFT:
                dayNumber = 1;
                stateColor = eveningShiftColor;
                break;
            case NIGHTSHIFT:
                dayNumber = 2;
                stateColor = nightShiftColor;
                break;
            case WEEKEND:
                dayNumber = 3;
                stateColor = offShiftColor;
                break;
            case FIXSHIFT:
                dayNumber = 4;
                stateColor = fixShiftColor;
                break;
            case AFTSHIFT:
                dayNumber = 5;
                stateColor = aftShiftColor;
                break;
            case NONE:
                dayNumber = 6;
                // Unset days use a fixed grey rather than a stored colour.
                stateColor = 0xDD888888;
                break;
            default:
                stateColor = Color.BLACK;
                break;
        }
        return stateColor;
    }
}
