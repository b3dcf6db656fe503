// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): whether the picture frames detected people.
package com.dev.config.bean;

public class HumenShapeBoxBean {
    private boolean result;
    private ParamsBean params;

    public boolean isResult() {
        return result;
    }

    public ParamsBean getParams() {
        return params;
    }

    public static class ParamsBean {
        private boolean humenShapeBox;

        public boolean isHumenShapeBox() {
            return humenShapeBox;
        }
    }
}
