/*
 * Sub-account record that keeps everything as strings, times, status and relationship included, so
 * no parsing or checking happens here.
 */
package com.solsato.smarthome.po;

/**
 * 子账号信息
 */
public class AccountInfo {
    // 关系id
    private String relationshipID;

    // 登录用户id
    private String userID;

    // 手机号
    private String mobile;

    // 创建时间
    private String createTime;

    // 状态
    private String status;

    // 与主账号的关系
    private String relationship;

    // 描述
    private String desc;

    // 最后登录时间
    private String lastLoginTime;

    /**
     * Only setters are declared. Each one stores its argument as given, null included, and nothing
     * in this class reads the fields back.
     */
    public void setRelationshipID(String relationshipID) {
        this.relationshipID = relationshipID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setRelationship(String relationship) {
        this.relationship = relationship;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setLastLoginTime(String lastLoginTime) {
        this.lastLoginTime = lastLoginTime;
    }
}
