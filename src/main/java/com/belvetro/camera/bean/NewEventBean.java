/*
 * Holds a device name, a title with a numeric title id, and two lists of AlarmsBean named family
 * and stronger; the fields are public and also have plain getters and setters.
 */
package com.belvetro.camera.bean;

import java.util.List;

public class NewEventBean {

    public NewEventBean() {
    }

    /**
     * The int argument is ignored, so this builds the same empty object as the no-argument
     * constructor.
     */
    public NewEventBean(int i) {
    }

    public List<AlarmsBean> getAlarmsFamily() {
        return alarmsFamily;
    }

    public void setAlarmsFamily(List<AlarmsBean> alarmsFamily) {
        this.alarmsFamily = alarmsFamily;
    }

    public List<AlarmsBean> getAlarmsStronger() {
        return alarmsStronger;
    }

    public void setAlarmsStronger(List<AlarmsBean> alarmsStronger) {
        this.alarmsStronger = alarmsStronger;
    }

    public String devname;
    public List<AlarmsBean> alarmsFamily;
    public List<AlarmsBean> alarmsStronger;
    public String title;
    public long titleid;

    public long getTitleid() {
        return titleid;
    }

    public void setTitleid(long titleid) {
        this.titleid = titleid;
    }

    public String getDevname() {
        return devname;
    }

    public void setDevname(String devname) {
        this.devname = devname;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
