// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the result of one write.
package com.dev.config.bean;

public class DevSetBaseBean {
    private boolean result;
    private int code;

    public boolean isResult() {
        return result;
    }

    public int getCode() {
        return code;
    }
}
