// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the motion detection of every channel of a recorder.
package com.dev.config.bean;

import java.util.List;

public class MotionDetectNvrBean {
    private boolean result;
    private List<MotionDetectBean> params;

    public boolean isResult() {
        return result;
    }

    public List<MotionDetectBean> getParams() {
        return params;
    }
}
