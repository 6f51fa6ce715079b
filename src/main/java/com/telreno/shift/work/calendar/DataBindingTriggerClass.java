/*
 * Declares an empty public class with no fields, methods or constructors.
 */
package com.telreno.shift.work.calendar;

public class DataBindingTriggerClass {
}
