/*
 * Computes a retry deadline in wall-clock milliseconds from the service's configured base and
 * maximum delays, starting at one attempt.
 */
package app.measurement2;

import common.Preconditions;
import db.Clock;

public final class DeadlineTimer {
    public final AppMeasurement service;
    public int attempts;
    public long deadline;

    public DeadlineTimer(AppMeasurement appMeasurement) {
        this.service = appMeasurement;
        this.attempts = 1;
        this.deadline = computeDeadline();
    }

    // The base delay doubles for every attempt after the first, capped at the configured maximum.
    public final long computeDeadline() {
        AppMeasurement appMeasurement = this.service;
        Preconditions.checkNotNull(appMeasurement);
        long longValue = ((Long) DeadlineConfig.baseDelay.get(null)).longValue();
        long longValue2 = ((Long) DeadlineConfig.maxDelay.get(null)).longValue();
        // With attempts 3, base 1000 and max 10000, the loop doubles twice to 4000; an attempts
        // value of 1 or less keeps the base.
        int i = 1;
        while (true) {
            int i2 = this.attempts;
            if (i >= i2) {
                break;
            }
            longValue += longValue;
            if (longValue >= longValue2) {
                longValue = longValue2;
                break;
            }
            i++;
        }
        ((Clock) appMeasurement.getClock()).getClass();
        // Math.min also caps a base delay that already exceeds the maximum.
        return System.currentTimeMillis() + Math.min(longValue, longValue2);
    }
}
