// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): a battery device's charge (MNJni.GetDeviceBaseInfo(sn, 11) as JSON).
package com.dev.config.bean;

import java.util.List;

public class DoorBatteryBean {
    private boolean result;
    private List<ParamsBean> params;

    public boolean isResult() {
        return result;
    }

    public List<ParamsBean> getParams() {
        return params;
    }

    public static class ParamsBean {
        private int Percent;
        private boolean Charging;

        public int getPercent() {
            return Percent;
        }

        public boolean isCharging() {
            return Charging;
        }
    }
}
