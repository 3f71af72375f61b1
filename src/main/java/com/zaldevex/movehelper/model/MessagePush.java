/*
 * Mutable holder for one push message, with a getter and setter for each field.
 */
package com.zaldevex.movehelper.model;

/**
 * 推送消息，target决定点击后打开的页面
 */
public class MessagePush {
    private String orderId;
    private String orderCode;
    private String title;
    private String content;
    /**
     * Kept beside the int target, so a message can name a screen and carry a link at the same
     * time.
     */
    private String targetUrl;
    private String messageType;
    private int target;
    /**
     * A string, the same type CallNotifyUtil.showNotification takes for its notification id and
     * timeStamp extra.
     */
    private String sendTime;
    /**
     * An int flag rather than a boolean; callers compare it as a number.
     */
    private int unRead;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getTargetUrl() {
        return targetUrl;
    }

    public void setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
    }

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    public int getTarget() {
        return target;
    }

    public void setTarget(int target) {
        this.target = target;
    }

    public String getSendTime() {
        return sendTime;
    }

    public void setSendTime(String sendTime) {
        this.sendTime = sendTime;
    }

    public int getUnRead() {
        return unRead;
    }

    public void setUnRead(int unRead) {
        this.unRead = unRead;
    }
}
