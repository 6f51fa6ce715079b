/*
 * A Runnable that changes a ScreenTracker's current and pending fields according to a mode that is
 * fixed when it is constructed.
 */
package app.measurement2;

import java.util.Objects;

/*
 * mode 为 0 时把待定值提升为当前值，否则清除待定值。
 */
public final class StateResetTask implements Runnable {
    public final int mode;

    public final ScreenTracker target;

    public StateResetTask(ScreenTracker target, int mode) {
        this.mode = mode;
        // Both branches do the same thing, so every mode rejects a null target.
        switch (mode) {
            case 1 -> {
                Objects.requireNonNull(target);
                this.target = target;
            }
            default -> {
                Objects.requireNonNull(target);
                this.target = target;
            }
        }
    }

    @Override
    public final void run() {
        switch (mode) {
            // Pending is copied into current but is not cleared.
            case 0 -> target.current = target.pending;

            // Any mode other than 0, for example 1, clears pending and leaves current unchanged.
            default -> target.pending = null;
        }
    }
}
