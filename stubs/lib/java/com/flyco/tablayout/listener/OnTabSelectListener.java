/*
 * A small stand-in for FlycoTabLayout's OnTabSelectListener
 * (com.flyco.tablayout.listener.OnTabSelectListener), written from this app's calls
 * (MyStudentsActivity, MyTeacherActivity, AuditingTaskActivity implement it).
 */
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was clicked. */
    void onTabSelect(int position);

    /** The current tab was clicked again. */
    void onTabReselect(int position);
}
