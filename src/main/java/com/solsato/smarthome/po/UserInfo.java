/*
 * User contact record with mobile, email and dpn strings, written only through setters and kept as
 * given.
 */
package com.solsato.smarthome.po;

/**
 * 用户信息
 */
public class UserInfo {
    // 手机号
    private String mobile;

    // 邮箱
    private String email;

    private String dpn;

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setDpn(String dpn) {
        this.dpn = dpn;
    }
}
