package com.belvetro.camera.utils;

import com.belvetro.camera.bean.AlarmsBean;

import java.util.Comparator;

/**
 * Orders alarms newest first (by alarm time, descending).
 */
public class AlarmsComparator implements Comparator<AlarmsBean> {
    @Override
    public int compare(AlarmsBean o1, AlarmsBean o2) {
        return Long.compare(o2.getAlarmTime(), o1.getAlarmTime());
    }
}
