/*
 * Pairs an event code with the id of the object it concerns, plus an optional extra payload that
 * can be attached after construction.
 */
package org.wb.frame.config;

/**
 * RxBus 通知：code 区分事件类型，id 为相关对象的 id，extra 携带附加数据
 */
public class Notification {
    private int code;
    private long id;
    private Object extra;

    public Notification(int code, long id) {
        this.code = code;
        this.id = id;
    }

    public int getCode() {
        return code;
    }

    public long getId() {
        return id;
    }

    public Object getExtra() {
        return extra;
    }

    /**
     * Returns this, so a notification can be built and given its payload in one expression.
     */
    public Notification setExtra(Object extra) {
        this.extra = extra;
        return this;
    }
}
