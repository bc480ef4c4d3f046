/*
 * Holds the common response fields; isSuccess is true only when code equals 200, and any other
 * code counts as a failure.
 */
package com.bridarex.footbathtools.bean;

/**
 * 接口返回的公共部分：{"code":200,"msg":"..."}，code 为 200 时成功
 */
public class BaseResBean {

    private int code;
    private String msg;

    public String getMsg() {
        return msg;
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
