// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the memory card state as the device configuration holds it.
package com.dev.config.bean;

public class TFStateConfigBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private String state;

        public String getState() {
            return state;
        }
    }
}
