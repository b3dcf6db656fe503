/*
 * Extends BaseBean with a list of PrePositionBean entries, read and replaced through a plain
 * getter and setter.
 */
package com.belvetro.camera.bean;

import java.util.List;

public class PrePositionGetBean extends BaseBean {
    private List<PrePositionBean> list;

    public List<PrePositionBean> getList() {
        return list;
    }

    public void setList(List<PrePositionBean> list) {
        this.list = list;
    }
}
