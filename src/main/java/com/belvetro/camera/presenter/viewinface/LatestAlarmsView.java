package com.belvetro.camera.presenter.viewinface;

import com.belvetro.camera.bean.AlarmsBean;

import java.util.List;

public interface LatestAlarmsView {
    /**
     * alarms is the device's latest alarms (empty when there are none), null when the request
     * failed.
     */
    void onLatestAlarms(String sn, List<AlarmsBean> alarms);
}
