/*
 * Notification with a time and content, both plain strings with matching getters and setters; the
 * time is never parsed.
 */
package com.solsato.smarthome.po;

/**
 * 家居系统通知信息
 */
public class NotifyInfo {
    // 通知时间
    private String time;

    // 通知内容
    private String content;

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
