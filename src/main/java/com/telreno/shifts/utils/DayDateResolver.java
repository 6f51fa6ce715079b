/*
 * Maps a count of days since a reference day to a shift code, using one of 25 fixed repeating
 * patterns. Each pattern method takes the remainder of the count by its cycle length and returns 0
 * for day, 1 for evening, 2 for night or 3 for off, the same codes DayGridAdaptor and
 * NotificationTextCreator map to their labels. An unknown method number returns 6. In Java a
 * negative count gives a negative remainder, which matches no case label, so every pattern then
 * returns 3.
 */
package com.telreno.shifts.utils;

public class DayDateResolver {

    /**
     * method selects the pattern by number from 1 to 25; anything else, including 0 or a negative
     * number, returns 6, the code DayGridAdaptor labels with an asterisk.
     */
    public int chooseMethod(int method, int daysSinceRefDay) {
        switch (method) {
            case 1:
                return getShift(daysSinceRefDay);
            case 2:
                return getShift2(daysSinceRefDay);
            case 3:
                return getShift3(daysSinceRefDay);
            case 4:
                return getShift4(daysSinceRefDay);
            case 5:
                return getShift5(daysSinceRefDay);
            case 6:
                return getShift6(daysSinceRefDay);
            case 7:
                return getShift7(daysSinceRefDay);
            case 8:
                return getShift8(daysSinceRefDay);
            case 9:
                return getShift9(daysSinceRefDay);
            case 10:
                return getShift10(daysSinceRefDay);
            case 11:
                return getShift11(daysSinceRefDay);
            case 12:
                return getShift12(daysSinceRefDay);
            case 13:
                return getShift13(daysSinceRefDay);
            case 14:
                return getShift14(daysSinceRefDay);
            case 15:
                return getShift15(daysSinceRefDay);
            case 16:
                return getShift16(daysSinceRefDay);
            case 17:
                return getShift17(daysSinceRefDay);
            case 18:
                return getShift18(daysSinceRefDay);
            case 19:
                return getShift19(daysSinceRefDay);
            case 20:
                return getShift20(daysSinceRefDay);
            case 21:
                return getShift21(daysSinceRefDay);
            case 22:
                return getShift22(daysSinceRefDay);
            case 23:
                return getShift23(daysSinceRefDay);
            case 24:
                return getShift24(daysSinceRefDay);
            case 25:
                return getShift25(daysSinceRefDay);
            default:
                return 6;
        }
    }

    /**
     * Three-day cycle: remainder 0 is day, 1 is night and 2 is off; for example, day 7 gives 7 % 3
     * = 1, a night.
     */
    private int getShift(int daysSinceRefDay) {
        int lookShift;
        switch (daysSinceRefDay % 3) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 2 and 3 both fall to default as off; day 10 gives 10 % 4 = 2, the first off day.
     */
    private int getShift2(int daysSinceRefDay) {
        /*
         * Shift day 1, night 1, off 2
         */
        int lookShift;
        switch (daysSinceRefDay % 4) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 0 and 1 are day, 2 and 3 night, and 4 to 7 reach default as off; day 13 gives 13
     * % 8 = 5, off.
     */
    private int getShift3(int daysSinceRefDay) {
        /*
         * Shift day 2, night 2, off 4
         */
        int lookShift;
        switch (daysSinceRefDay % 8) {
            case 0:
            case 1:
                lookShift = 0;
                break;
            case 2:
            case 3:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Even counts are day and odd counts off; day 9 gives remainder 1, off.
     */
    private int getShift4(int daysSinceRefDay) {
        /*
         * Shift day 1, off 1
         */
        int lookShift;
        switch (daysSinceRefDay % 2) {
            case 0:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Same cycle length as getShift but without the night: only remainder 0 works, so day 6 is a
     * day shift and days 7 and 8 are off.
     */
    private int getShift5(int daysSinceRefDay) {
        /*
         * Shift day 1,off 2
         */
        int lookShift;
        switch (daysSinceRefDay % 3) {
            case 0:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Only every fourth count from the reference day is a day shift; day 8 gives 0, a day shift,
     * and day 9 gives 1, off.
     */
    private int getShift6(int daysSinceRefDay) {
        /*
         * Shift day 1,off 3
         */
        int lookShift;
        switch (daysSinceRefDay % 4) {
            case 0:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 0 to 2 are day and 3 to 5 off; day 20 gives 20 % 6 = 2, the last day shift of its
     * cycle.
     */
    private int getShift7(int daysSinceRefDay) {
        /*
         * Shift day 3, off 3
         */
        int lookShift;
        switch (daysSinceRefDay % 6) {
            case 0:
            case 1:
            case 2:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * With a seven-day cycle the pattern falls on the same weekdays each week; day 11 gives 11 % 7
     * = 4, the first off day.
     */
    private int getShift8(int daysSinceRefDay) {
        /*
         * Shift day 4,off 3
         */
        int lookShift;
        switch (daysSinceRefDay % 7) {
            case 0:
            case 1:
            case 2:
            case 3:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Same six-day length as getShift7 but with four working days; day 16 gives 16 % 6 = 4, off.
     */
    private int getShift9(int daysSinceRefDay) {
        /*
         * Shift day 4,off 2
         */
        int lookShift;
        switch (daysSinceRefDay % 6) {
            case 0:
            case 1:
            case 2:
            case 3:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * From here on the remainder comes from daywrapper, which is the same % operation; day 12
     * gives 12 % 8 = 4, off.
     */
    private int getShift10(int daysSinceRefDay) {
        /*
         * Shift day 4,off 4
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 8)) {
            case 0:
            case 1:
            case 2:
            case 3:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 0 to 4 are day, 5 and 6 off; day 13 gives 13 % 7 = 6, the second off day.
     */
    private int getShift11(int daysSinceRefDay) {
        /*
         * Shift day 5,off 2
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 7)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * The first half of the 14-day cycle is day and the second half off; day 15 gives 15 % 14 = 1,
     * a day shift.
     */
    private int getShift12(int daysSinceRefDay) {
        /*
         * Shift day 7,off 7
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 14)) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Cases 0 and 1 are written separately but both return day; day 7 gives 7 % 4 = 3, off.
     */
    private int getShift13(int daysSinceRefDay) {
        /*
         * Shift day 2,off 2
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 4)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainder 2 and remainders 5 to 7 fall to default as off; day 11 gives 11 % 8 = 3, a night.
     */
    private int getShift14(int daysSinceRefDay) {
        /*
         * Shift day 2,off 1,night 2,off 3
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 8)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 3:
                lookShift = 2;
                break;
            case 4:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 0 to 4 are night, 5 is off and 6 is the single day shift, so the cycle ends on a
     * day; day 20 gives 20 % 7 = 6, a day.
     */
    private int getShift15(int daysSinceRefDay) {
        /*
         * Shift night 5,off 1,day 1
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 7)) {
            case 0:
                lookShift = 2;
                break;
            case 1:
                lookShift = 2;
                break;
            case 2:
                lookShift = 2;
                break;
            case 3:
                lookShift = 2;
                break;
            case 4:
                lookShift = 2;
                break;
            case 6:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 2, 3, 6 and 7 are the off days between the two blocks; day 21 gives 21 % 8 = 5,
     * the second night.
     */
    private int getShift16(int daysSinceRefDay) {
        /*
         * Shift day 2,off 2,night 2,off 2
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 8)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 4:
                lookShift = 2;
                break;
            case 5:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 2, 5 and 8 to 10 are off; day 25 gives 25 % 11 = 3, an evening (code 1).
     */
    private int getShift17(int daysSinceRefDay) {
        /*
         * Shift day 2,off 1,evening 2,off 1,night 2,off 3
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 11)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 3:
                lookShift = 1;
                break;
            case 4:
                lookShift = 1;
                break;
            case 6:
                lookShift = 2;
                break;
            case 7:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 6 to 9 reach default as the four off days; day 33 gives 33 % 10 = 3, the second
     * evening.
     */
    private int getShift18(int daysSinceRefDay) {
        /*
         * Shift day 2,evening 2,night 2,off 4
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 10)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 1;
                break;
            case 3:
                lookShift = 1;
                break;
            case 4:
                lookShift = 2;
                break;
            case 5:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 3 to 5 and 9 to 11 are off; day 30 gives 30 % 12 = 6, the first night.
     */
    private int getShift19(int daysSinceRefDay) {
        /*
         * Shift day 3,off 3,night 3,off 3
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 12)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 0;
                break;
            case 6:
                lookShift = 2;
                break;
            case 7:
                lookShift = 2;
                break;
            case 8:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * The gaps at 4, 9, 14 and 15 are the off days between the blocks; day 40 gives 40 % 16 = 8,
     * the last evening.
     */
    private int getShift20(int daysSinceRefDay) {
        /*
         * Shift day 4,off 1,evening 4,off 1,night 4,off 2
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 16)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 0;
                break;
            case 3:
                lookShift = 0;
                break;

            case 5:
                lookShift = 1;
                break;
            case 6:
                lookShift = 1;
                break;
            case 7:
                lookShift = 1;
                break;
            case 8:
                lookShift = 1;
                break;

            case 10:
                lookShift = 2;
                break;
            case 11:
                lookShift = 2;
                break;
            case 12:
                lookShift = 2;
                break;
            case 13:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Remainders 5, 6, 12 and 13 are off; day 23 gives 23 % 14 = 9, an evening.
     */
    private int getShift21(int daysSinceRefDay) {
        /*
         * Shift day 5,off 2,evening 5,off 2
         */

        int lookShift;
        switch (daywrapper(daysSinceRefDay, 14)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 0;
                break;
            case 3:
                lookShift = 0;
                break;
            case 4:
                lookShift = 0;
                break;

            case 7:
                lookShift = 1;
                break;
            case 8:
                lookShift = 1;
                break;
            case 9:
                lookShift = 1;
                break;
            case 10:
                lookShift = 1;
                break;
            case 11:
                lookShift = 1;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Like getShift18 but with only two off days, so the cycle is 8; day 14 gives 14 % 8 = 6, off.
     */
    private int getShift22(int daysSinceRefDay) {
        /*
         * Shift day 2,evening 2,night 2,off 2
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 8)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 1;
                break;
            case 3:
                lookShift = 1;
                break;
            case 4:
                lookShift = 2;
                break;
            case 5:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * The getShift2 cycle with one more off day; day 11 gives 11 % 5 = 1, a night.
     */
    private int getShift23(int daysSinceRefDay) {
        /*
         * Shift day 1,night 1,off 3
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 5)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 2;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Nine-day cycle; day 22 gives 22 % 9 = 4, the first off day.
     */
    private int getShift24(int daysSinceRefDay) {
        /*
         * Shift day 4,off 5
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 9)) {
            case 0:
            case 1:
            case 2:
            case 3:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * Only remainder 3 is off; day 11 gives 11 % 4 = 3, off, and day 12 starts the next cycle with
     * a day shift.
     */
    private int getShift25(int daysSinceRefDay) {
        /*
         * Shift day 3,off 1
         */
        int lookShift;
        switch (daywrapper(daysSinceRefDay, 4)) {
            case 0:
                lookShift = 0;
                break;
            case 1:
                lookShift = 0;
                break;
            case 2:
                lookShift = 0;
                break;
            default:
                lookShift = 3;
        }
        return lookShift;
    }

    /**
     * A plain remainder that takes the sign of daysSinceRefDay, so a negative count gives a
     * negative result; a patternCycleLength of 0 would throw ArithmeticException. Every caller
     * here passes a constant from 4 to 16.
     */
    private int daywrapper(int daysSinceRefDay, int patternCycleLength) {
        return daysSinceRefDay % patternCycleLength;
    }
}
