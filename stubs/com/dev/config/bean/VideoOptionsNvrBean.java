// Stand-in for a bean of the camera SDK's device configuration (com.dev.config.bean of the maker's SDK): the picture options of every channel of a recorder.
package com.dev.config.bean;

import java.util.List;

public class VideoOptionsNvrBean {
    private boolean result;
    private List<VideoOptionsBean.ParamsBean> params;

    public boolean isResult() {
        return result;
    }

    public List<VideoOptionsBean.ParamsBean> getParams() {
        return params;
    }
}
