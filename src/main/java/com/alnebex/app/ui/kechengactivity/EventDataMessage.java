package com.alnebex.app.ui.kechengactivity;

/**
 * 播放页记下的上次观看位置，存成 JSON，支付后在 EventBus 上发给课程详情页重新打开播放器。
 * type 为 1 时打开播放器。
 */
public class EventDataMessage {

    public int type;
    public String name;
    public String url;
    public String startTime;
    public String endAVTime;
    public String CID;
    public String CCID;
    public String CCPID;

    public String getCID() {
        return CID;
    }

    public String getCCID() {
        return CCID;
    }

    public String getCCPID() {
        return CCPID;
    }
}
