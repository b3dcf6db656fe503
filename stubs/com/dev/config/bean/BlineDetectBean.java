// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the blind (cover) detection state.
package com.dev.config.bean;

public class BlineDetectBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean blineDetect;

        public boolean isBlineDetect() {
            return blineDetect;
        }
    }
}
