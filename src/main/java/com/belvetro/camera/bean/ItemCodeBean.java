/*
 * Carries five string fields, nc, reg_info, idm_info, web_info and ets_info, each reached through
 * a plain getter and setter with no validation or defaults, so any field that is not set stays
 * null.
 */
package com.belvetro.camera.bean;

public class ItemCodeBean {
    private String nc;
    private String reg_info;
    private String idm_info;
    private String web_info;
    private String ets_info;

    public String getNc() {
        return nc;
    }

    public void setNc(String nc) {
        this.nc = nc;
    }

    public String getReg_info() {
        return reg_info;
    }

    public void setReg_info(String reg_info) {
        this.reg_info = reg_info;
    }

    public String getIdm_info() {
        return idm_info;
    }

    public void setIdm_info(String idm_info) {
        this.idm_info = idm_info;
    }

    public String getWeb_info() {
        return web_info;
    }

    public void setWeb_info(String web_info) {
        this.web_info = web_info;
    }

    public String getEts_info() {
        return ets_info;
    }

    public void setEts_info(String ets_info) {
        this.ets_info = ets_info;
    }
}
