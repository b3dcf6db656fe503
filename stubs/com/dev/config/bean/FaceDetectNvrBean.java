// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the face detection of every channel of a recorder.
package com.dev.config.bean;

import java.util.List;

public class FaceDetectNvrBean {
    private boolean result;
    private List<FaceDetectBean> params;

    public boolean isResult() {
        return result;
    }

    public List<FaceDetectBean> getParams() {
        return params;
    }
}
