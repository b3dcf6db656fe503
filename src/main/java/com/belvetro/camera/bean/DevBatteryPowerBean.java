/*
 * Maps the device's power-state answer, nested as params, then State, then a Battery list, where
 * each battery has a percentage and a charging flag. There are only getters and setters. Any level
 * can be null when the answer leaves it out, so readers walk params, State and Battery with null
 * checks before reading Percent.
 */
package com.belvetro.camera.bean;

import java.util.List;

/**
 * The device's power state answer (faceBoard.getPowerState through the message tunnel).
 */
public class DevBatteryPowerBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private StateBean State;

        public StateBean getState() {
            return State;
        }

        public void setState(StateBean State) {
            this.State = State;
        }

        public static class StateBean {
            /**
             * A list, so one answer can hold several battery entries.
             */
            private List<BatteryBean> Battery;

            public List<BatteryBean> getBattery() {
                return Battery;
            }

            public void setBattery(List<BatteryBean> Battery) {
                this.Battery = Battery;
            }

            public static class BatteryBean {
                private int Percent;
                private boolean Charging;

                public int getPercent() {
                    return Percent;
                }

                public void setPercent(int Percent) {
                    this.Percent = Percent;
                }

                public boolean isCharging() {
                    return Charging;
                }

                public void setCharging(boolean Charging) {
                    this.Charging = Charging;
                }
            }
        }
    }
}
