/*
 * Maps the motion push level answer, nested as params, then table, then Sensitivity, to one int.
 * There are getters and setters only, and params or table stay null when the answer leaves them
 * out, so check both before reading.
 */
package com.belvetro.camera.bean;

/**
 * The device's motion push level answer (MotionPushLevel through the message tunnel).
 */
public class GetMotionPushLevelBean {
    private ParamsBean params;

    public ParamsBean getParams() {
        return params;
    }

    public void setParams(ParamsBean params) {
        this.params = params;
    }

    public static class ParamsBean {
        private TableBean table;

        public TableBean getTable() {
            return table;
        }

        public void setTable(TableBean table) {
            this.table = table;
        }

        public static class TableBean {
            private int Sensitivity;

            public int getSensitivity() {
                return Sensitivity;
            }

            public void setSensitivity(int Sensitivity) {
                this.Sensitivity = Sensitivity;
            }
        }
    }
}
