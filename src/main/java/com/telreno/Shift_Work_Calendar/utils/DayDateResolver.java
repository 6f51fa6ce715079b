/*
 * Turns a day index counted from a pattern's start into a shift code, with each numbered algorithm
 * a fixed-length cycle tested on day % cycle length. chooseMethod sends algorithm numbers 1–22 to
 * one method apiece, and codes 0–3 are the values NotificationTextCreator maps to day, evening,
 * night and off settings. The class keeps no state, so ShiftResolver creates one per lookup.
 * Java's % keeps the sign of day, so a day before the start gives a negative remainder that
 * matches no listed case and yields 3, while exact multiples of the cycle still give remainder 0.
 */
package com.telreno.Shift_Work_Calendar.utils;

/**
 * We know global algorithm number and pick needed method to put color on the day.
 */
public class DayDateResolver {
    
    /**
     * The algorithm number comes from ShiftResolver, which parses it from a string preference
     * defaulting to "2"; each case returns at once, so none needs a break.
     */
    public int chooseMethod(int algorithm, int day) {

        // Branching based on algorithm - choose appropriate method from the list below
        switch (algorithm) {
            case 1: {
                return getShift(day);
            }
            case 2: {
                return getShift2(day);
            }
            case 3: {
                return getShift3(day);
            }
            case 4: {
                return getShift4(day);
            }
            case 5: {
                return getShift5(day);
            }
            case 6: {
                return getShift6(day);
            }
            case 7: {
                return getShift7(day);
            }
            case 8: {
                return getShift8(day);
            }
            case 9: {
                return getShift9(day);
            }
            case 10: {
                return getShift10(day);
            }
            case 11: {
                return getShift11(day);
            }
            case 12: {
                return getShift12(day);
            }
            case 13: {
                return getShift13(day);
            }
            case 14: {
                return getShift14(day);
            }
            case 15: {
                return getShift15(day);
            }
            case 16: {
                return getShift16(day);
            }
            case 17: {
                return getShift17(day);
            }
            case 18: {
                return getShift18(day);
            }
            case 19: {
                return getShift19(day);
            }
            case 20: {
                return getShift20(day);
            }
            case 21: {
                return getShift21(day);
            }
            case 22: {
                return getShift22(day);
            }
            // Any other number, including 0, returns 4, which DayGridAdaptor shows as "*" instead
            // of a shift letter.
            default:
                return 4;
        }
    }


    // 1-1-1
    public int getShift(int day) {

        int color;

        // Cycle of 3: remainder 0 gives 0, 1 gives 2 and 2 gives 3; day 7 has remainder 1, so it
        // gives 2.
        if (day % 3 == 0) {
            color = 0;
        } else if (day % 3 == 1) {
            color = 2;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-2
    public int getShift2(int day) {

        int color;

        // Cycle of 4: one 0 day, one 2 day, then two 3 days; day 6 has remainder 2, so it gives 3.
        if (day % 4 == 0) {
            color = 0;
        } else if (day % 4 == 1) {
            color = 2;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-2-2
    public int getShift3(int day) {

        int color;

        // Cycle of 8: remainders 0–1 give 0, 2–3 give 2, and 4–7 fall to the default 3; day 10 has
        // remainder 2, so it gives 2.
        switch (day % 8) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 2:
            case 3: {
                color = 2;
                break;
            }
            default: {
                color = 3;
            }
        }
        return color;
    }

    // 1-1
    public int getShift4(int day) {

        int color;

        // Alternates, with even days giving 0 and odd days giving 3.
        if (day % 2 == 0) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-2
    public int getShift5(int day) {

        int color;

        // Cycle of 3 with only remainder 0 working; day 9 gives 0, and days 10 and 11 give 3.
        if (day % 3 == 0) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-3
    public int getShift6(int day) {

        int color;

        // Cycle of 4: one 0 day followed by three 3 days.
        if (day % 4 == 0) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-5
    public int getShift7(int day) {

        int color;

        // Cycle of 6: remainders 0–2 give 0 and 3–5 give 3; day 8 has remainder 2, so it gives 0.
        if (day % 6 == 0 || day % 6 == 1 || day % 6 == 2) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-1-1-fri
    public int getShift8(int day) {

        int color;

        // The >= 0 test only rules out negative remainders. In this cycle of 7, remainders 0–3
        // give 0 and 4–6 give 3, so day 11 (remainder 4) gives 3.
        if (day % 7 >= 0 && day % 7 < 4) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-1-1-sat
    public int getShift9(int day) {

        int color;

        // Cycle of 6: four 0 days, then two 3 days.
        if (day % 6 >= 0 && day % 6 < 4) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-1-1-sun
    public int getShift10(int day) {

        int color;

        // Cycle of 8: four 0 days, then four 3 days.
        if (day % 8 >= 0 && day % 8 < 4) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-1-1-1 a week
    public int getShift11(int day) {

        int color;

        // Cycle of 7: remainders 0–4 give 0 and 5–6 give 3; day 12 has remainder 5, so it gives 3.
        if (day % 7 >= 0 && day % 7 < 5) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 1-1-1-1-1 until 4
    public int getShift12(int day) {

        int color;

        // Cycle of 14: seven 0 days, then seven 3 days.
        if (day % 14 >= 0 && day % 14 < 7) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 4-4
    private int getShift13(int day) {

        int color;

        // Cycle of 4: two 0 days, then two 3 days. This method and the ones after it are private
        // and are reached only through chooseMethod.
        if (day % 4 == 0 || day % 4 == 1) {
            color = 0;
        } else {
            color = 3;
        }
        return color;
    }

    // 2-2-2-2 - Fri
    private int getShift14(int day) {

        int color;
        
        // Cycle of 8: 0–1 give 0, 3–4 give 2, and remainders 2 and 5–7 give 3; day 11 has
        // remainder 3, so it gives 2.
        switch (day % 8) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 3:
            case 4: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 2-2-2-2 - Tue
    private int getShift15(int day) {

        int color;

        // Cycle of 7: 0–4 give 2, 5 gives 3 and 6 gives 0; the default is reached only by negative
        // remainders.
        switch (day % 7) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                color = 2;
                break;
            }
            case 5: {
                color = 3;
                break;
            }
            case 6: {
                color = 0;
                break;
            }
            default: {
                color = 3;
            }
        }
        return color;
    }

    // 2-2-2-2 - Tue
    private int getShift16(int day) {

        int color;

        // Cycle of 8: 0–1 give 0, 4–5 give 2, and 2–3 and 6–7 give 3.
        switch (day % 8) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 4:
            case 5: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 3-3-2-3
    private int getShift17(int day) {

        int color;

        // Cycle of 11 with one 3 day after each working pair and three at the end: 0–1 give 0, 3–4
        // give 1 and 6–7 give 2. Day 15 has remainder 4, so it gives 1.
        switch (day % 11) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 3:
            case 4: {
                color = 1;
                break;
            }
            case 6:
            case 7: {
                color = 2;
                break;
            }
            default: {
                color = 3;
            }
        }
        return color;
    }

    // 3-3-2-2
    private int getShift18(int day) {

        int color;

        // Cycle of 10: two days each of 0, 1 and 2, then four 3 days.
        switch (day % 10) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 2:
            case 3: {
                color = 1;
                break;
            }
            case 4:
            case 5: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 3-3-3-3
    private int getShift19(int day) {

        int color;

        // Cycle of 12: 0–2 give 0, 6–8 give 2, and 3–5 and 9–11 give 3.
        switch (day % 12) {
            case 0:
            case 1:
            case 2: {
                color = 0;
                break;
            }
            case 6:
            case 7:
            case 8: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 4-4-4-4
    private int getShift20(int day) {

        int color;

        // Cycle of 16: 0–3 give 0, 5–8 give 1, 10–13 give 2, and 4, 9, 14 and 15 give 3; day 20
        // has remainder 4, so it gives 3.
        switch (day % 16) {
            case 0:
            case 1:
            case 2:
            case 3: {
                color = 0;
                break;
            }
            case 5:
            case 6:
            case 7:
            case 8: {
                color = 1;
                break;
            }
            case 10:
            case 11:
            case 12:
            case 13: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 4-4-3-3
    private int getShift21(int day) {

        int color;

        // Cycle of 14: 0–4 give 0, 7–11 give 1, and 5–6 and 12–13 give 3.
        switch (day % 14) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4: {
                color = 0;
                break;
            }
            case 7:
            case 8:
            case 9:
            case 10:
            case 11: {
                color = 1;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

    // 2-2-2-1
    private int getShift22(int day) {

        int color;

        // Cycle of 8: pairs of 0, 1 and 2 days, then 6–7 give 3; day 13 has remainder 5, so it
        // gives 2.
        switch (day % 8) {
            case 0:
            case 1: {
                color = 0;
                break;
            }
            case 2:
            case 3: {
                color = 1;
                break;
            }
            case 4:
            case 5: {
                color = 2;
                break;
            }
            default: {
                color = 3;
                break;
            }
        }
        return color;
    }

}
