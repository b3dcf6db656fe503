// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the alert light mode.
package com.dev.config.bean;

public class AlartBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private int lightType;

        public int getLightType() {
            return lightType;
        }
    }
}
