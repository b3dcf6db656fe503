// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the external (wake event) alarm state.
package com.dev.config.bean;

public class ExternAlarmBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean externAlarm;

        public boolean isExternAlarm() {
            return externAlarm;
        }
    }
}
