/*
 * A small stand-in for TimePickerDialog's OnDateSetListener
 * (com.jzxiang.pickerview.listener.OnDateSetListener), written from this app's calls (objects,
 * lambdas and SAM constructors from Kotlin, hence a Java interface).
 */
package com.jzxiang.pickerview.listener;

import com.jzxiang.pickerview.TimePickerDialog;

public interface OnDateSetListener {

    /** Called with the chosen time in epoch milliseconds when the sure button is pressed. */
    void onDateSet(TimePickerDialog timePickerView, long millseconds);
}
