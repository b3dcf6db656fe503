/*
 * Holds a string Vcode and an int code, each with a plain getter and setter and no checks.
 */
package com.belvetro.camera.bean;

public class EmailCodeBean {
    private String Vcode;
    private int code;

    public String getVcode() {
        return Vcode;
    }

    public void setVcode(String vcode) {
        Vcode = vcode;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }
}
