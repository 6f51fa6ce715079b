package com.telreno.shifts.utils;

/** Null-safe strings for preference values. */
public final class Shifts {
    private Shifts() {
    }

    public static String deNull(String value) {
        return value == null ? "" : value;
    }
}
