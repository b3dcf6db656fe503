package com.belvetro.camera.widget.calendar;

/**
 * Day filter callbacks: a day picked, "all days" picked, and the day view closed.
 */
public interface OnDayClickLinstener {
    /**
     * @param month 1-based month, as CalendarUtil.getTimeKey takes it
     */
    void onDayClick(int year, int month, int day);

    void onAllDayClick();

    void onDayViewDismiss();
}
