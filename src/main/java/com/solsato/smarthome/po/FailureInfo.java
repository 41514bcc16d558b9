/*
 * Repair request record whose description, address, phone, submit time and handling status are all
 * strings stored as given. The class declares only setters, so it carries values and does no
 * checks.
 */
package com.solsato.smarthome.po;

/**
 * 故障报修信息
 */
public class FailureInfo {
    // 故障描述
    private String failureInfo;

    // 用户地址
    private String userAddress;

    // 用户电话
    private String userPhone;

    // 提交时间
    private String createTime;

    // 处理状态
    private String dealStatus;

    public void setFailureInfo(String failureInfo) {
        this.failureInfo = failureInfo;
    }

    public void setUserAddress(String userAddress) {
        this.userAddress = userAddress;
    }

    public void setUserPhone(String userPhone) {
        this.userPhone = userPhone;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDealStatus(String dealStatus) {
        this.dealStatus = dealStatus;
    }
}
