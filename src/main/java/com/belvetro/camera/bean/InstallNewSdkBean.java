/*
 * Describes the picture-options answer as nested params, then table, with a day/night colour mode
 * and mirror and flip flags. The outer class declares no fields of its own; the data is held in
 * ParamsBean and TableBean.
 */
package com.belvetro.camera.bean;

/**
 * The device's picture options answer (VideoInOptions through the message tunnel).
 */
public class InstallNewSdkBean {

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        public static class TableBean {
            /**
             * SetVideoInOptBean sends the same three values back to the device, together with a
             * channel.
             */
            private int DayNightColor;
            private boolean Mirror;
            private boolean Flip;

            public int getDayNightColor() {
                return DayNightColor;
            }

            public void setDayNightColor(int DayNightColor) {
                this.DayNightColor = DayNightColor;
            }

            public boolean isMirror() {
                return Mirror;
            }

            public void setMirror(boolean Mirror) {
                this.Mirror = Mirror;
            }

            public boolean isFlip() {
                return Flip;
            }

            public void setFlip(boolean Flip) {
                this.Flip = Flip;
            }
        }
    }
}
