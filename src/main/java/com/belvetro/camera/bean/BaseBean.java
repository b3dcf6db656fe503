package com.belvetro.camera.bean;

import java.io.Serializable;

/**
 * The fields every cloud answer carries: code (2000 success, 3000 token no longer valid) and msg.
 */
public class BaseBean implements Serializable {
    private int code;
    private String msg;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
