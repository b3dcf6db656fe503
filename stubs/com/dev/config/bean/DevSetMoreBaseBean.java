// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the results of a write to several channels.
package com.dev.config.bean;

import java.util.List;

public class DevSetMoreBaseBean {
    private boolean result;
    private List<DevSetBaseBean> params;

    public boolean isResult() {
        return result;
    }

    public List<DevSetBaseBean> getParams() {
        return params;
    }
}
