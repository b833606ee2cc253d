/*
 * A small stand-in for TimePickerDialog's Type (com.jzxiang.pickerview.data.Type), written from
 * this app's calls: the fields the picker shows. Only the values the app uses.
 */
package com.jzxiang.pickerview.data;

public enum Type {
    /** year, month, day, hour and minute */
    ALL,
    /** year, month and day */
    YEAR_MONTH_DAY,
    /** year and month */
    YEAR_MONTH
}
